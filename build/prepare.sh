#!/usr/bin/env bash
# Puts the support library AARs on the class paths, makes R with Debian's aapt, writes
# Robolectric's config and makes the stand-in web API's certificate.
# Usage: prepare.sh <target dir> <keystore> <keystore password>
set -euo pipefail
target=$1 keystore=$2 password=$3
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/tmp" \
    "$target/generated-test-config/com/android/tools"

# unpack <aar> <n> <classes dir>: its classes (and libs) go to <classes dir>
unpack() {
    local dir=$aars/$2
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$3"
    done
    return 0
}

res_args=() packages=() n=0
IFS=: read -r -a compile_aars < "$target/aars-compile.txt" || true
for aar in "${compile_aars[@]}"; do
    n=$((n + 1))
    unpack "$aar" "$n" "$target/classes"
    [ -d "$aars/$n/res" ] && res_args+=(-S "$aars/$n/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aars/$n/AndroidManifest.xml" | head -n 1)")
done
IFS=: read -r -a test_aars < "$target/aars-test.txt" || true
for aar in "${test_aars[@]}"; do
    case ":$(cat "$target/aars-compile.txt"):" in *":$aar:"*) continue ;; esac
    n=$((n + 1))
    unpack "$aar" "$n" "$target/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.elriro.tanami | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res_args[@]}" -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/generated-test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.elriro.tanami
EOF

rm -f "$keystore"
keytool -genkeypair -keyalg RSA -alias lms -dname CN=register-api.example -ext SAN=dns:register-api.example,dns:lms.example,dns:training-api.example,dns:courses-portal.example \
    -validity 3650 -storetype PKCS12 -keystore "$keystore" -storepass "$password" -keypass "$password" 2>/dev/null

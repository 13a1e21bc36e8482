// Stand-in for the Google Maps SDK (a renderer inside the Google Play services host): only what ContactActivity calls.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}

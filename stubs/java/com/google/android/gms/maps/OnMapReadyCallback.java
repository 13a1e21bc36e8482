// Stand-in for the Google Maps SDK (a renderer inside the Google Play services host): only what ContactActivity calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

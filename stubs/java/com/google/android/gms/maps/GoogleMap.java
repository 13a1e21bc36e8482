// Stand-in for the Google Maps SDK (a renderer inside the Google Play services host): only what ContactActivity calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers it was given and the camera position it was moved to.
 */
public final class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraPosition cameraPosition;

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker();
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }
}

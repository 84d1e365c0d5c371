// Stand-in for Google Play services' OnMapReadyCallback (Play services is not available here);
// written from the app's calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

// Stand-in for Google Play services' UiSettings (Play services is not available here); written
// from the app's calls. Keeps the map's on-screen control switches.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}

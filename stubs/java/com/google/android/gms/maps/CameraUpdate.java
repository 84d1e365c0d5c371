// Stand-in for Google Play services' CameraUpdate (Play services is not available here); written
// from the app's calls. A camera move; all the moves the app makes are to a fixed position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}

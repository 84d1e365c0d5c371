// Stand-in for Google Play services' LocationServices (Play services is not available here);
// written from the app's calls. Hands out a FusedLocationProviderClient backed by LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

// Stand-in for Google Play services' LocationCallback (Play services is not available here);
// written from the app's calls. Apps subclass it to receive location results.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}

// Stand-in for Google Play services' LocationResult (Play services is not available here);
// written from the app's calls. The batch of locations handed to a LocationCallback.
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationResult {

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = Collections.unmodifiableList(new ArrayList<>(locations));
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    /** The locations, oldest first. */
    public List<Location> getLocations() {
        return locations;
    }
}

// Stand-in for Google Play services' FusedLocationProviderClient (Play services, which provides
// the fused location service, is not available here); written from the app's calls. It reads
// the platform LocationManager: last known GPS fix, else network fix.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    /** Active callbacks and the platform listener registered for each (null if none). */
    private final Map<LocationCallback, LocationListener> active = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /** The last known location (GPS, then network), or a null result when there is none. */
    public Task<Location> getLastLocation() {
        return Task.forResult(lastKnownLocation());
    }

    /**
     * Delivers the current last known location (if any) to the callback, then every GPS update
     * while the callback stays registered. A null looper means the main looper.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback,
                                       Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();

        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(callback, location);
            }

            // Implemented because these have no default body before API 30 (minSdk is 21).
            @Override
            @SuppressWarnings("deprecation")
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        active.put(callback, null);
        if (locationManager != null) {
            try {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            request.getFastestInterval(), 0f, listener, target);
                    active.put(callback, listener);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no GPS provider: only the last known location is delivered
            }
        }

        final Location last = lastKnownLocation();
        if (last != null) {
            new Handler(target).post(new Runnable() {
                @Override
                public void run() {
                    deliver(callback, last);
                }
            });
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        if (!active.containsKey(callback)) {
            return;
        }
        LocationListener listener = active.remove(callback);
        if (listener != null && locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    private void deliver(LocationCallback callback, Location location) {
        if (location != null && active.containsKey(callback)) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }
    }

    private Location lastKnownLocation() {
        if (locationManager == null) {
            return null;
        }
        Location location = lastKnown(LocationManager.GPS_PROVIDER);
        return location != null ? location : lastKnown(LocationManager.NETWORK_PROVIDER);
    }

    private Location lastKnown(String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}

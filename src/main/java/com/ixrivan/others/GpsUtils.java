package com.ixrivan.others;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.ixrivan.R;

/**
 * Checks that location (GPS) is on. When it is, the listener hears true at once, before
 * turnGPSOn returns; when it is not, the listener hears false and the user is asked to turn
 * location on in the settings.
 */
public class GpsUtils {

    private final Context context;
    private final LocationManager locationManager;

    public GpsUtils(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void turnGPSOn(onGpsListener onGpsListener) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (onGpsListener != null) {
                onGpsListener.gpsStatus(true);
            }
            return;
        }
        if (onGpsListener != null) {
            onGpsListener.gpsStatus(false);
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.gps_turn_on)
                .setPositiveButton(R.string.gps_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }
}

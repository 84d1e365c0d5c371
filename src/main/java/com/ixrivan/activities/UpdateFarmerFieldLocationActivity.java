package com.ixrivan.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.ixrivan.R;

import org.ksoap2.serialization.SoapObject;

/**
 * The farmer home's "field location" tile: shows the device's position (no map) and sends it as the
 * field location of the registered farmer with the signed-in mobile number (prefs MOBILE_NO).
 */
public class UpdateFarmerFieldLocationActivity extends UpdateOffice_LocationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isGPS) {
            Toast.makeText(mContext, "Please turn on GPS", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int layout() {
        return R.layout.activity_update_farmer_field_location;
    }

    @Override
    protected String methodName() {
        return "PostUpdateWeatherFarmerFieldLocation";
    }

    @Override
    protected void addOwner(SoapObject request, SharedPreferences sp) {
        request.addProperty("Farmer_Mobileno", sp.getString("MOBILE_NO", ""));
    }
}

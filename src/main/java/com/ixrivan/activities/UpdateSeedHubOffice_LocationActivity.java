package com.ixrivan.activities;

import android.content.SharedPreferences;

import org.ksoap2.serialization.SoapObject;

/**
 * The seed-hub card's "update office location" tile: the same screen as the minikit card's, sending
 * the position as the office location of the officer's seed hub (its GIS address on the seed-hub map).
 */
public class UpdateSeedHubOffice_LocationActivity extends UpdateOffice_LocationActivity {

    @Override
    protected String methodName() {
        return "PostSeedHubOfficeLocation";
    }

    @Override
    protected void addOwner(SoapObject request, SharedPreferences sp) {
        request.addProperty("OrganizationId", sp.getString("OrganizationId", "0"));
        request.addProperty("LoginuserId", sp.getString("USER_ID", "0"));
    }
}

/*
 * Checks the two office-position screens, each of which shows the device position, lets a map tap
 * move it and submits it. The minikit screen stores the point against the user id, and the
 * seed-hub screen writes it onto the organization row, which the public seed-hub map then shows. A
 * third test opens with GPS off and gets the position only after GPS is on and the screen resumes.
 * moveAndSubmit holds the steps all three share.
 */
package com.ixrivan.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.ixrivan.AppTestBase;
import com.ixrivan.R;
import com.ixrivan.activities.DashbordMapActivity;
import com.ixrivan.activities.UpdateOffice_LocationActivity;
import com.ixrivan.activities.UpdateSeedHubOffice_LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class OfficeLocationTest extends AppTestBase {

    /**
     * Sets only the login status, user id and organization id, which is all these tests need from
     * a login.
     */
    private void logIn(String userId, String organizationId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit()
                .putString("LOGINSTATUS", "1").putString("USER_ID", userId).putString("OrganizationId", organizationId).commit();
    }

    /** Shows the device position, lets a tap move it, sends it and shows the reply. */
    private Dialog moveAndSubmit(Activity activity, double lat, double lng) {
        TextView latitude = activity.findViewById(R.id.txt_lattitude_value);
        // The latitude text stays empty until a position arrives, so this wait marks the device
        // fix.
        waitUntil(() -> latitude.getText().length() > 0);
        assertEquals(String.valueOf(LATITUDE), latitude.getText().toString());
        GoogleMap map = map(activity);
        map.performMapClick(new LatLng(lat, lng));
        // The single marker follows the tap.
        assertEquals(new LatLng(lat, lng), map.getMarkers().get(0).getPosition());
        activity.findViewById(R.id.btn_submit).performClick();
        // Waits until the newest dialog is showing and holds txt_dia, the reply to the submit.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void minikitOfficeLocationIsStoredForTheOfficer() {
        logIn("103", "0");
        Activity activity = Robolectric.setupActivity(UpdateOffice_LocationActivity.class);
        Dialog dialog = moveAndSubmit(activity, 26.2, 91.8);

        // The row is keyed by LoginUserId, so logging in as 103 decides which row receives
        // 26.2,91.8.
        Map<String, String> stored = server.store.first("office_locations", "LoginUserId", "103");
        assertEquals("26.2", stored.get("Latitude"));
        assertEquals("91.8", stored.get("Longitude"));
        assertEquals("Office location updated successfully", ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seedHubOfficeLocationIsStoredOnTheOfficersSeedHub() {
        logIn("102", "5003");
        Activity activity = Robolectric.setupActivity(UpdateSeedHubOffice_LocationActivity.class);
        moveAndSubmit(activity, 23.1, 77.4);

        // With OrganizationId 5003, the point goes onto that organization's row.
        Map<String, String> hub = server.store.first("organizations", "ID", "5003");
        assertEquals("23.1", hub.get("Latitude"));
        assertEquals("77.4", hub.get("Longitude"));

        // the public seed-hub map now shows the hub there
        GoogleMap map = map(Robolectric.setupActivity(DashbordMapActivity.class));
        // Other hubs have markers too, so the wait looks for any marker at the new point.
        waitUntil(() -> map.getMarkers().stream().anyMatch(m -> m.getPosition().equals(new LatLng(23.1, 77.4))));
    }

    @Test
    public void theLocationIsTakenOnceGpsIsTurnedOnThroughThePrompt() {
        logIn("103", "0");
        setGps(false);
        ActivityController<UpdateOffice_LocationActivity> controller = Robolectric.buildActivity(UpdateOffice_LocationActivity.class).setup();
        waitForLoads();
        // An empty latitude after loads settle shows that no position was taken on open.
        assertEquals("", ((TextView) controller.get().findViewById(R.id.txt_lattitude_value)).getText().toString());

        setGps(true);
        // Pausing and resuming, as when returning from settings, is what makes the screen take the
        // position.
        controller.pause().resume();
        moveAndSubmit(controller.get(), 26.2, 91.8);
        assertEquals("26.2", server.store.first("office_locations", "LoginUserId", "103").get("Latitude"));
    }
}

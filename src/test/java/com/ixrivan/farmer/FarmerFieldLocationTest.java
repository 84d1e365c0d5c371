/*
 * Checks that submitting the field location screen writes the shown position into the farmer's
 * stored row. The test waits for the coordinates to appear, submits, waits for the confirmation
 * dialog, then reads the row. Confirming the dialog closes the screen.
 */
package com.ixrivan.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixrivan.AppTestBase;
import com.ixrivan.R;
import com.ixrivan.activities.UpdateFarmerFieldLocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class FarmerFieldLocationTest extends AppTestBase {

    /** The device's position is stored as the farmer's field location, on the row GetWeatherFarmerProfile answers from. */
    @Test
    public void fieldLocationIsStoredOnTheFarmersProfile() {
        // The test keeps the returned map and reads it after the submit, expecting the server's
        // update to appear in it.
        Map<String, String> farmer = server.store.insert("weather_farmers", Farmer.row());
        Farmer.signIn("3501");

        Activity activity = Robolectric.setupActivity(UpdateFarmerFieldLocationActivity.class);
        TextView latitude = activity.findViewById(R.id.txt_lattitude_value);
        // The latitude field stays empty until a position has been shown.
        waitUntil(() -> latitude.getText().length() > 0);
        assertEquals(String.valueOf(LONGITUDE), ((TextView) activity.findViewById(R.id.txt_longitude_value)).getText().toString());
        activity.findViewById(R.id.btn_submit).performClick();
        // Waits for a dialog whose layout holds txt_dia, so an earlier dialog without that view
        // does not count.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Field location updated successfully", ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        // Farmer.row() leaves Latitude and Longitude empty, so a match proves the submit wrote
        // them.
        assertEquals(String.valueOf(LATITUDE), farmer.get("Latitude"));
        assertEquals(String.valueOf(LONGITUDE), farmer.get("Longitude"));
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the farmer's weather report screen. The farmer is stored at the test base's
 * LATITUDE/LONGITUDE, with advisories for KOTRI, next to another farmer whose village has its own
 * advisory. The screen must show the signed-in farmer's name, village and position, and list only
 * KOTRI's advisories as one row per day.
 */
package com.ixrivan.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixrivan.AppTestBase;
import com.ixrivan.R;
import com.ixrivan.activities.WeathorReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Store;

public class FarmerWeatherReportTest extends AppTestBase {

    /** The days' weather of the farmer's own position, not of another registered farmer's village. */
    @Test
    public void weatherOfTheFarmersPositionIsListedByDay() {
        // Clears both tables so only the rows below can answer.
        server.store.table("weather_farmers").clear();
        server.store.table("weather_advisories").clear();
        Map<String, String> farmer = Farmer.row();
        // Puts the test base's coordinates on this farmer's row, which Farmer.row() leaves empty.
        farmer.put("Latitude", String.valueOf(LATITUDE));
        farmer.put("Longitude", String.valueOf(LONGITUDE));
        server.store.insert("weather_farmers", farmer);
        // a farmer of another village at the place the app once sent for everybody
        server.store.insert("weather_farmers", Store.row("farmerId", "2", "Farmer_Name", "Ram Singh", "Farmer_Mobileno", "9812345671",
                "LG_DISTRICTCODE", "396", "DISTRICTNAME", "SEHORE", "LG_BLOCKCODE", "3502", "BLOCKNAME", "ICHHAWAR",
                "LG_VILLAGECODE", "482201", "VILLAGENAME", "DIWADIYA", "Latitude", "23.1695294", "Longitude", "77.331904",
                "UpdatedBy", "103", "LoginUserID", "103"));
        // The KOTRI advisories are stored with 19/12 before 18/12. The expected list puts 18/12
        // first, so insertion order cannot pass the test.
        server.store.insert("weather_advisories", Store.row("LG_VILLAGECODE", "482101", "AdvisoryDate", "19/12/2026", "Weatheradvisory", "Light rain, 22-29 C"));
        server.store.insert("weather_advisories", Store.row("LG_VILLAGECODE", "482101", "AdvisoryDate", "18/12/2026", "Weatheradvisory", "Clear sky, 20-30 C"));
        // "Heavy rain" belongs to the other farmer's village 482201 and must not be listed.
        server.store.insert("weather_advisories", Store.row("LG_VILLAGECODE", "482201", "AdvisoryDate", "18/12/2026", "Weatheradvisory", "Heavy rain"));
        Farmer.signIn("3501");

        Activity activity = Robolectric.setupActivity(WeathorReportActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview_weather_report);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals("Mohan Lal", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("KOTRI", ((TextView) activity.findViewById(R.id.txt_village)).getText().toString());
        // The location text only has to contain the latitude, not match it exactly.
        assertTrue(((TextView) activity.findViewById(R.id.txt_location)).getText().toString().contains(String.valueOf(LATITUDE)));
        List<List<String>> rows = Farmer.rows(list);
        // Each row shows the date and then the advisory text.
        assertEquals(Arrays.asList(Arrays.asList("18/12/2026", "Clear sky, 20-30 C"), Arrays.asList("19/12/2026", "Light rain, 22-29 C")), rows);
    }
}

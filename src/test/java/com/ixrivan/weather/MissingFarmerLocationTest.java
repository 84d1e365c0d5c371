/*
 * Checks that the missing-location screen lists only the farmers of the picked district, block and
 * village that are stored without a position. It also checks that setting a position from the
 * device removes the farmer from the list once the list reloads. The position written is the
 * LATITUDE and LONGITUDE that the weather test base provides.
 */
package com.ixrivan.weather;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixrivan.R;
import com.ixrivan.activities.MissingFarmerLocationActivity;

import org.junit.Test;

import java.util.Map;

public class MissingFarmerLocationTest extends WeatherTestBase {

    @Test
    public void onlyFarmersWithoutLocationAreListedUntilOneIsSetFromTheDevice() {
        login("101");
        MissingFarmerLocationActivity screen = open(MissingFarmerLocationActivity.class);
        pick(screen, R.id.sp_district, "SEHORE");
        pick(screen, R.id.sp_block, "ASHTA");
        pick(screen, R.id.sp_village, "KOTRI");
        // KOTRI has three farmers; only Kamla Bai has no position.
        waitUntil(() -> rows(screen).size() == 1);
        // A farmer with no position shows an empty value after the label.
        View kamla = row(screen, "Kamla Bai");
        assertEquals("District Name : SEHORE", text(kamla, R.id.txt_district_name));
        assertEquals("Block Name : ASHTA", text(kamla, R.id.txt_block_name));
        assertEquals("Lattitude : ", text(kamla, R.id.txt_lattitude));
        View link = kamla.findViewById(R.id.txt_see_location);
        assertEquals(View.VISIBLE, link.getVisibility());

        // The link stores the device position for this farmer, hides itself and shows the result
        // dialog.
        link.performClick();
        assertEquals("Farmer location updated successfully", text(resultDialog().getWindow().getDecorView(), R.id.txt_dia));
        assertEquals(View.GONE, link.getVisibility());
        Map<String, String> stored = server.store.first("weather_farmers", "Farmer_Name", "Kamla Bai");
        assertEquals(String.valueOf(LATITUDE), stored.get("Latitude"));
        assertEquals(String.valueOf(LONGITUDE), stored.get("Longitude"));

        resultDialog().findViewById(R.id.btn_yes).performClick();
        // Switching to another village and back reloads the list. BHAWARI has no farmer without a
        // position, and KOTRI now has none either.
        pick(screen, R.id.sp_village, "BHAWARI");
        waitUntil(() -> rows(screen).isEmpty());
        pick(screen, R.id.sp_village, "KOTRI");
        waitUntil(() -> rows(screen).isEmpty());
    }
}

/*
 * Checks the list of farmers registered for weather forecasts. Unfiltered, it shows every stored
 * farmer. Each district entry carries a farmer count. Picking district, block and village narrows
 * the rows. The see-location link is shown only where no officer has set the position yet.
 * Clicking it stores the device position along with the id of the logged-in user.
 */
package com.ixrivan.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.AllWeatherforcastFarmerList;

import org.junit.Test;

import java.util.Map;

public class WeatherFarmerListTest extends WeatherTestBase {

    @Test
    public void villageNarrowsTheListAndSeeLocationStoresTheDevicePosition() {
        login("101");
        AllWeatherforcastFarmerList screen = open(AllWeatherforcastFarmerList.class);
        // The expected count comes from the store, so the test does not depend on how many farmers
        // were seeded.
        int all = server.store.table("weather_farmers").size();
        waitUntil(() -> rows(screen).size() == all);
        Spinner district = screen.findViewById(R.id.sp_district);
        waitUntil(() -> district.getAdapter() != null && district.getAdapter().getCount() > 1);
        // District entries carry their farmer count in brackets, here four for SEHORE.
        assertEquals("SEHORE (4)", district.getAdapter().getItem(1));

        pick(screen, R.id.sp_district, "SEHORE");
        pick(screen, R.id.sp_block, "ASHTA");
        pick(screen, R.id.sp_village, "KOTRI");
        waitUntil(() -> rows(screen).size() == 3);
        View located = row(screen, "Ramprasad Patel");
        assertEquals("Village Name : KOTRI", text(located, R.id.txt_village_name));
        assertEquals("Mobile No. : 9425000001", text(located, R.id.txt_mobile_number));
        // A farmer whose position is already set has the link hidden.
        assertEquals(View.GONE, located.findViewById(R.id.txt_see_location).getVisibility());
        // Mohan Lal's position was taken at registration; no officer has set it yet.
        assertEquals(View.VISIBLE, row(screen, "Mohan Lal Verma").findViewById(R.id.txt_see_location).getVisibility());

        View link = row(screen, "Kamla Bai").findViewById(R.id.txt_see_location);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Dialog dialog = resultDialog();
        assertEquals("Farmer location updated successfully", text(dialog.getWindow().getDecorView(), R.id.txt_dia));
        // The link hides itself as soon as the position is saved.
        assertEquals(View.GONE, link.getVisibility());
        Map<String, String> kamla = server.store.first("weather_farmers", "Farmer_Name", "Kamla Bai");
        assertEquals(String.valueOf(LATITUDE), kamla.get("Latitude"));
        assertEquals(String.valueOf(LONGITUDE), kamla.get("Longitude"));
        // UpdatedBy records user 101, who set the position. Registration leaves it at 0.
        assertEquals("101", kamla.get("UpdatedBy"));
        dialog.findViewById(R.id.btn_yes).performClick();
        // Confirming only dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}

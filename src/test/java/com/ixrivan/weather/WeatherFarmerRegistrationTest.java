/*
 * Drives the weather-forecast farmer registration form for a district-bound officer and for a
 * national one. The district spinner is filled from the server; when the session names a district,
 * that district is preselected and the spinner locked. Submit checks the district, the farmer name
 * and the mobile in turn. A mobile already registered is refused by a toast that arrives
 * asynchronously. Each refusal leaves weather_farmers at its previous size. A saved farmer carries
 * the picked codes, the device position and the registering user's id.
 */
package com.ixrivan.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.WeatherForcastActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class WeatherFarmerRegistrationTest extends WeatherTestBase {

    @Test
    public void officerRegistersAFarmerOfHisDistrictWithTheDevicePosition() {
        login("103"); // block officer of SEHORE (396)
        WeatherForcastActivity screen = open(WeatherForcastActivity.class);
        Spinner district = screen.findViewById(R.id.sp_district);
        waitUntil(() -> district.getAdapter() != null && district.getAdapter().getCount() > 1);
        assertEquals("SEHORE", district.getSelectedItem());
        assertFalse(district.isEnabled());
        // Searching from android.R.id.content reaches the label anywhere in the activity's layout.
        assertEquals("District *", text(screen.findViewById(android.R.id.content), R.id.txt_district_name));

        pick(screen, R.id.sp_block, "ASHTA");
        pick(screen, R.id.sp_village, "BHAWARI");
        ((EditText) screen.findViewById(R.id.edt_farmer_name)).setText("Lakhan Singh");
        EditText mobile = screen.findViewById(R.id.edt_mobile_number);
        // Nine digits fail the mobile check, so submit stops with a field error and stores
        // nothing.
        mobile.setText("987654321");
        int before = server.store.table("weather_farmers").size();
        screen.findViewById(R.id.btnSubmitData).performClick();
        // waitForLoads lets any work started by the submit finish, so the unchanged size below is
        // not read too early.
        waitForLoads();
        assertEquals("Please Enter Valid Mobile Number", mobile.getError().toString());
        assertEquals(before, server.store.table("weather_farmers").size());

        mobile.setText("9876543210");
        screen.findViewById(R.id.btnSubmitData).performClick();
        Dialog dialog = resultDialog();
        assertEquals("Farmer registered successfully for weather forecast messages", text(dialog.getWindow().getDecorView(), R.id.txt_dia));
        Map<String, String> stored = server.store.first("weather_farmers", "Farmer_Mobileno", "9876543210");
        assertEquals("Lakhan Singh", stored.get("Farmer_Name"));
        // District, block and village are stored as codes, next to the village name.
        assertEquals(List.of("396", "3501", "482102", "BHAWARI"), List.of(stored.get("LG_DISTRICTCODE"), stored.get("LG_BLOCKCODE"),
                stored.get("LG_VILLAGECODE"), stored.get("VILLAGENAME")));
        assertEquals(String.valueOf(LATITUDE), stored.get("Latitude"));
        assertEquals(String.valueOf(LONGITUDE), stored.get("Longitude"));
        // LoginUserID records who registered the farmer. UpdatedBy stays 0 because no officer has
        // set the position yet.
        assertEquals("103", stored.get("LoginUserID"));
        assertEquals("0", stored.get("UpdatedBy"));

        dialog.findViewById(R.id.btn_yes).performClick();
        // Confirming the success dialog finishes the registration screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nationalOfficerChoosesTheDistrictAndADuplicateMobileIsRefused() {
        login("101"); // not bound to a district
        WeatherForcastActivity screen = open(WeatherForcastActivity.class);
        Spinner district = screen.findViewById(R.id.sp_district);
        waitUntil(() -> district.getAdapter() != null && district.getAdapter().getCount() > 1);
        // For an unbound user every district follows the prompt entry, and the spinner is enabled.
        assertEquals(List.of("Select District", "SEHORE", "RAISEN", "AMRAVATI", "JHANSI"), items(district));
        assertTrue(district.isEnabled());
        // Submitting before a district is picked is refused with a toast.
        screen.findViewById(R.id.btnSubmitData).performClick();
        assertEquals("Please Select District", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.sp_district, "RAISEN");
        pick(screen, R.id.sp_block, "BARELI");
        pick(screen, R.id.sp_village, "CHHIND");
        screen.findViewById(R.id.btnSubmitData).performClick();
        // Once the location is complete, an empty farmer name is refused with a field error.
        assertEquals("Please Enter Farmer Name", ((EditText) screen.findViewById(R.id.edt_farmer_name)).getError().toString());
        ((EditText) screen.findViewById(R.id.edt_farmer_name)).setText("Gita Devi");
        ((EditText) screen.findViewById(R.id.edt_mobile_number)).setText("9425000005"); // Gita Devi's, already registered
        int before = server.store.table("weather_farmers").size();
        screen.findViewById(R.id.btnSubmitData).performClick();
        // The duplicate refusal arrives asynchronously, so the test waits for its toast. The
        // unchanged size and the still-open screen show that nothing was saved.
        waitUntil(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.store.table("weather_farmers").size());
        assertFalse(screen.isFinishing());
    }
}

/*
 * Tests the farmer OTP sign-in on WeatherForcastandSoilMoistureActivity, reached through the home
 * screen's register button. registerFarmer inserts a weather_farmers row, and FarmerHomeTest
 * reuses it. The test asks for an OTP and reads the code from the server's otps table, as the SMS
 * would deliver it, then submits a wrong code and the right one. dialogSaying waits for a dialog
 * with a given text, so each step sees the server's answer before pressing yes. The second test
 * covers a short number, an unregistered number and an OTP made stale by moving its SentAt back.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivan.MainActivity;
import com.ixrivan.R;
import com.ixrivan.activities.ProfileBeforeLoginActivity;
import com.ixrivan.activities.WeatherForcastandSoilMoistureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/** Job 11: a registered weather farmer signs in with the OTP sent to the mobile. */
public class FarmerSignInTest extends HomeScreenTestBase {

    /**
     * Store.row takes column name and value pairs; Latitude, Longitude and UpdatedBy start empty
     * for a newly registered farmer.
     */
    static void registerFarmer(String id, String name, String mobile, String district, String districtName,
                               String block, String blockName, String village, String villageName) {
        server.store.insert("weather_farmers", Store.row("farmerId", id, "Farmer_Name", name, "Farmer_Mobileno", mobile,
                "LG_DISTRICTCODE", district, "DISTRICTNAME", districtName, "LG_BLOCKCODE", block, "BLOCKNAME", blockName,
                "LG_VILLAGECODE", village, "VILLAGENAME", villageName, "Latitude", "", "Longitude", "",
                "UpdatedBy", "", "LoginUserID", "103"));
    }

    private static WeatherForcastandSoilMoistureActivity open() {
        MainActivity home = startHome();
        home.findViewById(R.id.btn_register).performClick();
        // Building from the intent the register button started also checks that the button leads
        // to this screen.
        return Robolectric.buildActivity(WeatherForcastandSoilMoistureActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void type(WeatherForcastandSoilMoistureActivity a, String mobile, String otp) {
        ((EditText) a.findViewById(R.id.edt_mobile_number)).setText(mobile);
        ((EditText) a.findViewById(R.id.edt_otp)).setText(otp);
    }

    private static Dialog dialogSaying(String text) {
        // Matching the text, not just any dialog, stops a dialog left from an earlier step from
        // ending the wait too soon.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void registeredFarmerSignsInAndGetsTheFarmerHome() {
        registerFarmer("9001", "Mohan Lal", "9123456780", "396", "SEHORE", "3501", "ASHTA", "482101", "KOTRI");
        WeatherForcastandSoilMoistureActivity a = open();
        type(a, "9123456780", "");
        a.findViewById(R.id.btngetotp).performClick();
        dialogSaying("OTP has been sent to your mobile number").findViewById(R.id.btn_yes).performClick();
        // The code is read from the server's store because the test has no SMS to read.
        String otp = server.store.first("otps", "Mobile", "9123456780").get("OTP");   // the SMS

        // Picks a code sure to differ from the real one: 222222 when the real code is 111111,
        // otherwise 111111.
        type(a, "9123456780", otp.equals("111111") ? "222222" : "111111");
        a.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> "Wrong Otp\nPlease try again".equals(ShadowToast.getTextOfLatestToast()));

        type(a, "9123456780", otp);
        a.findViewById(R.id.btnSubmit).performClick();
        dialogSaying("User successfully verified").findViewById(R.id.btn_yes).performClick();
        // MOBILE_NO is written only after a verified OTP; the expired case below checks that it
        // stays empty.
        assertEquals("9123456780", prefs().getString("MOBILE_NO", ""));
        assertTrue(a.isFinishing());
        assertEquals(ProfileBeforeLoginActivity.class.getName(), next(a));

        // Starting the profile screen loads the farmer's record, which fills NAME, R_DISTRICT with
        // the district name and DISTRICT with its code, SEHORE and 396 here.
        Robolectric.buildActivity(ProfileBeforeLoginActivity.class).setup();
        waitUntil(() -> "Mohan Lal".equals(prefs().getString("NAME", "")));
        assertEquals("SEHORE", prefs().getString("R_DISTRICT", ""));
        assertEquals("396", prefs().getString("DISTRICT", ""));
    }

    @Test
    public void mobileChecksUnregisteredNumbersAndExpiredOtps() {
        registerFarmer("9002", "Sita Bai", "9123456781", "396", "SEHORE", "3501", "ASHTA", "482102", "BHAWARI");
        WeatherForcastandSoilMoistureActivity a = open();
        // Nine digits fail the local check, and the error is asserted at once with no wait.
        type(a, "912345678", "");
        a.findViewById(R.id.btngetotp).performClick();
        assertEquals("Plese Enter valid Mobile Number", ((EditText) a.findViewById(R.id.edt_mobile_number)).getError().toString());

        type(a, "9000000000", "");
        a.findViewById(R.id.btngetotp).performClick();
        waitUntil(() -> "This mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));

        type(a, "9123456781", "");
        a.findViewById(R.id.btngetotp).performClick();
        dialogSaying("OTP has been sent to your mobile number").findViewById(R.id.btn_yes).performClick();
        Map<String, String> sent = server.store.first("otps", "Mobile", "9123456781");
        // SentAt is moved 181 000 ms back, one second past three minutes (180 000 ms), so the
        // submitted code must count as expired.
        sent.put("SentAt", String.valueOf(System.currentTimeMillis() - 181_000));   // past its three minutes
        type(a, "9123456781", sent.get("OTP"));
        a.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> "OTP Session expired".equals(ShadowToast.getTextOfLatestToast()));
        // After expiry the mobile field asks for a fresh verification and the OTP field is
        // cleared.
        assertEquals("Please Verify Mobile number again!!", ((EditText) a.findViewById(R.id.edt_mobile_number)).getError().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.edt_otp)).getText().toString());
        assertEquals("", prefs().getString("MOBILE_NO", ""));
    }
}

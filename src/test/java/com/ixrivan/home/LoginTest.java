/*
 * Logs officers in through LoginActivity with logInFromHome and checks what follows from each
 * role. These checks cover the preference keys the login writes, the officer home's cards and
 * drawer items, and where the seed hub and dashboard cards lead. Other tests cover blank fields
 * and a wrong password. The last test changes a password through ChangePasswordActivity, after
 * which only the new password logs in.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.ixrivan.MainActivity;
import com.ixrivan.R;
import com.ixrivan.activities.ChangePasswordActivity;
import com.ixrivan.activities.LoginActivity;
import com.ixrivan.activities.SeedHubCardActivity;
import com.ixrivan.activities.WeatherForecastCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 2 (and the log in half of job 6): officers log in and the home screen follows their role. */
public class LoginTest extends HomeScreenTestBase {

    @Test
    public void blockOfficerLogsInAndSeesTheOfficerHome() {
        // The block officer's login fills every key that HomeTestBase.logIn writes, and each value
        // is read back here.
        MainActivity home = logInFromHome("blockofficer", "Block@123");
        SharedPreferences p = prefs();
        assertEquals("1", p.getString("LOGINSTATUS", ""));
        assertEquals("103", p.getString("USER_ID", ""));
        assertEquals("Ramesh Yadav", p.getString("USER_NAME", ""));
        assertEquals("9876500003", p.getString("Mobile", ""));
        assertEquals("block.ashta@nfsm.example", p.getString("Email", ""));
        assertEquals("4", p.getString("USER_POSTED", ""));
        assertEquals("23", p.getString("LG_STATECODE", ""));
        assertEquals("396", p.getString("LG_DISTRICTCODE", ""));
        assertEquals("3501", p.getString("LG_BLOCKCODE", ""));
        assertEquals("0", p.getString("OrganizationId", ""));

        assertEquals(View.GONE, home.findViewById(R.id.login_or_register).getVisibility());
        // The weather forecast card stays hidden for this officer; of the officers tested, only
        // the admin sees it.
        assertEquals(View.GONE, home.findViewById(R.id.card_weather_forcast).getVisibility());
        assertEquals(View.VISIBLE, drawerItem(home, R.id.menu_constrain_profile).getVisibility());
        assertEquals(View.VISIBLE, drawerItem(home, R.id.menu_constrain_weather_forcast).getVisibility()); // district 396
        // This officer is refused the seed hub map with a toast, while the admin and the seed hub
        // officer below open SeedHubCardActivity.
        home.findViewById(R.id.card_seed_hubs_gis_map).performClick();
        assertEquals("You are not authorized to access this functionality", ShadowToast.getTextOfLatestToast());
        // The dashboard card starts a browser view intent, not an activity of the app.
        home.findViewById(R.id.card_dashbord).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://dashboard.example/Agriculture/admin/gisModule", browser.getDataString());
    }

    @Test
    public void adminAndSeedHubOfficerGetTheirCards() {
        MainActivity admin = logInFromHome("admin", "Admin@123");
        assertEquals(View.VISIBLE, admin.findViewById(R.id.card_weather_forcast).getVisibility());
        admin.findViewById(R.id.card_weather_forcast).performClick();
        assertEquals(WeatherForecastCardActivity.class.getName(), next(admin));
        admin.findViewById(R.id.card_seed_hubs_gis_map).performClick();
        assertEquals(SeedHubCardActivity.class.getName(), next(admin));

        // The preferences are cleared between the two logins, so the seed hub officer's values,
        // such as OrganizationId 5003, cannot be left over from the admin.
        prefs().edit().clear().commit();
        MainActivity seedHub = logInFromHome("seedhub", "Seed@123");
        assertEquals("5003", prefs().getString("OrganizationId", ""));
        assertEquals(View.GONE, seedHub.findViewById(R.id.card_weather_forcast).getVisibility());
        seedHub.findViewById(R.id.card_seed_hubs_gis_map).performClick();
        assertEquals(SeedHubCardActivity.class.getName(), next(seedHub));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheirMessages() {
        LoginActivity login = openLogin(startHome());
        // Each attempt fixes one field, so the errors come in order: user name, then password,
        // then the server's refusal of a password with the wrong case.
        typeLogin(login, "", "");
        assertEquals("Please Enter Username", ((EditText) login.findViewById(R.id.edt_user_name)).getError().toString());
        typeLogin(login, "blockofficer", "");
        assertEquals("Please Enter Password", ((EditText) login.findViewById(R.id.edt_password)).getError().toString());
        typeLogin(login, "blockofficer", "block@123");
        waitUntil(() -> "Please Enter valid Username or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open and writes no LOGINSTATUS.
        assertFalse(login.isFinishing());
        assertTrue(prefs().getString("LOGINSTATUS", "").isEmpty());
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneNoLongerDoes() {
        MainActivity home = logInFromHome("seedhub", "Seed@123");
        drawerItem(home, R.id.menu_change_password).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.edt_old_password)).setText("Seed@123");
        ((EditText) change.findViewById(R.id.edt_new_password)).setText("Seed@456");
        ((EditText) change.findViewById(R.id.edt_reenter_password)).setText("Seed@456");
        change.findViewById(R.id.btnSubmitData).performClick();
        // Waits until officer 102's row holds the new hash, so the later logins run against the
        // changed password.
        waitUntil(() -> server.store.first("officers", "USER_ID", "102").get("Password_MD5")
                .equals(ChangePasswordActivity.getMd5Responce("Seed@456")));

        // Clearing the preferences puts the home back in its logged-out state for a fresh login.
        prefs().edit().clear().commit();
        LoginActivity old = openLogin(startHome());
        typeLogin(old, "seedhub", "Seed@123");
        waitUntil(() -> "Please Enter valid Username or password".equals(ShadowToast.getTextOfLatestToast()));
        // The new password must succeed and log in the same officer, USER_ID 102.
        logInFromHome("seedhub", "Seed@456");
        assertEquals("102", prefs().getString("USER_ID", ""));
    }
}

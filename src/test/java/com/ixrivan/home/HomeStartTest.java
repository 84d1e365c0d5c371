/*
 * Covers MainActivity started without a login and with one. The logged-out test checks the
 * four-page slider, which cards and drawer items show, and that each card plus the Contact us and
 * Feedback items start their screens, read through next(). The logged-in test seeds officer 103,
 * says no to the exit dialog and presses back once, then confirms logout and checks the
 * preferences are emptied. The last test denies location, answers the permission request by hand
 * and pauses and resumes twice to count NetworkChangeReceiver registrations.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixrivan.ContactUsActivity;
import com.ixrivan.MainActivity;
import com.ixrivan.NetworkChangeReceiver;
import com.ixrivan.R;
import com.ixrivan.activities.DashBoardBeforeLoginActivity;
import com.ixrivan.activities.DemonstrationMiniKitReportActivity;
import com.ixrivan.activities.DemonstrationReportActivity;
import com.ixrivan.activities.DemonstrationseedHubReportActivity;
import com.ixrivan.activities.FeedbackActivity;
import com.ixrivan.activities.MachineriesDistributionDashbordActivity;
import com.ixrivan.activities.WeatherForcastandSoilMoistureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 10: the logged-out home screen (Contact us among its drawer items), logging out and the exit question. */
public class HomeStartTest extends HomeScreenTestBase {

    @Test
    public void loggedOutHomeOpensThePublicScreens() {
        MainActivity home = startHome();
        // The slider and its dot indicator must agree at four pages.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_slider)).getAdapter().getCount());
        assertEquals(4, ((TabLayout) home.findViewById(R.id.tabDots)).getTabCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_or_register).getVisibility());
        // The weather forecast card stays hidden when no one is logged in.
        assertEquals(View.GONE, home.findViewById(R.id.card_weather_forcast).getVisibility());

        // cards[i] must start opened[i]; the register button is included because it leads to the
        // farmer OTP screen.
        int[] cards = {R.id.card_crop_demonstrate, R.id.card_mini_kit_distribution, R.id.card_seed_hubs_gis_map,
                R.id.card_machineries, R.id.card_dashbord, R.id.btn_register};
        Class<?>[] opened = {DemonstrationReportActivity.class, DemonstrationMiniKitReportActivity.class,
                DemonstrationseedHubReportActivity.class, MachineriesDistributionDashbordActivity.class,
                DashBoardBeforeLoginActivity.class, WeatherForcastandSoilMoistureActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(opened[i].getName(), next(home));
        }

        // Drawer items that need a login are hidden, and the public ones are shown.
        for (int id : new int[]{R.id.menu_constrain_profile, R.id.menu_change_password, R.id.menu_constrain_logout,
                R.id.menu_constrain_weather_forcast, R.id.menu_constrain_all_wether_farmer_list}) {
            assertEquals(View.GONE, drawerItem(home, id).getVisibility());
        }
        for (int id : new int[]{R.id.menu_contact_us, R.id.menu_feedback, R.id.menu_readme, R.id.menu_constrain_exit}) {
            assertEquals(View.VISIBLE, drawerItem(home, id).getVisibility());
        }
        drawerItem(home, R.id.menu_contact_us).performClick();
        Intent contact = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        // Contact us is built from its started intent so that its back image can be pressed and
        // shown to finish the screen.
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
        contactUs.findViewById(R.id.imageView_back).performClick();
        assertTrue(contactUs.isFinishing());
        drawerItem(home, R.id.menu_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(home));
    }

    @Test
    public void logoutClearsThePreferencesAndExitAsksFirst() {
        logIn("103");
        MainActivity home = startHome();
        assertEquals(View.GONE, home.findViewById(R.id.login_or_register).getVisibility());

        drawerItem(home, R.id.menu_constrain_exit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Exit?", ((TextView) exit.findViewById(R.id.txt_dia)).getText().toString());
        // No closes the dialog and keeps the home screen open.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // A single back press only warns with a toast and does not finish the home screen.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        drawerItem(home, R.id.menu_constrain_logout).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Logout?", ((TextView) logout.findViewById(R.id.txt_dia)).getText().toString());
        logout.findViewById(R.id.btn_yes).performClick();
        // Logout empties the whole preference file, not just LOGINSTATUS, and restarts
        // MainActivity, which then shows the login and register row again.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), next(home));
        assertEquals(View.VISIBLE, startHome().findViewById(R.id.login_or_register).getVisibility());
    }

    @Test
    public void aDeniedLocationIsNotUsedAndTheNetworkReceiverIsHeldOnlyWhileShown() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Resetting drops any toast from start-up, so the next check sees only the result of this
        // answer.
        ShadowToast.reset();
        // the start-up request's first answer is the internet permission's
        controller.get().onRequestPermissionsResult(1000,
                new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The two denied location answers bring the Permission denied toast, even though the
        // internet entry was granted.
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        // Exactly one registration after two pause and resume cycles shows that each pause
        // released the receiver its resume took; a leak would leave two or three.
        controller.pause().resume().pause().resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof NetworkChangeReceiver).count());
    }
}

/*
 * Repeats one check over five locating screens, resetting the login preferences and GPS for each
 * and closing the screen at the end of its pass.
 */
package com.ixrivan.others;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixrivan.AppTestBase;
import com.ixrivan.SeedHubGeoTaggingActivity;
import com.ixrivan.activities.KitDistributionScheduleActivity;
import com.ixrivan.activities.MachinariesDistributionScheduleActivity;
import com.ixrivan.activities.WeatherForcastActivity;
import com.ixrivan.activities.WeatherForecastSentMessagesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A screen opened with GPS off takes the location once the user has turned GPS on and comes back to it. */
public class GpsTurnedOnLaterTest extends AppTestBase {

    @Test
    public void eachLocatingScreenTakesTheLocationOnResume() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
        // Clearing the preferences at the start of each pass removes a Latitude stored by the
        // previous screen, so it cannot satisfy this screen's checks.
        for (Class<? extends Activity> screen : java.util.List.of(WeatherForecastSentMessagesActivity.class, WeatherForcastActivity.class,
                KitDistributionScheduleActivity.class, MachinariesDistributionScheduleActivity.class, SeedHubGeoTaggingActivity.class)) {
            // officer 103 (SEHORE, ASHTA) as login leaves him
            prefs.edit().clear().putString("LOGINSTATUS", "1").putString("USER_ID", "103").putString("USER_NAME", "Ramesh Yadav")
                    .putString("USER_POSTED", "4").putString("Mobile", "9876500003").putString("LG_STATECODE", "23")
                    .putString("LG_DISTRICTCODE", "396").putString("LG_BLOCKCODE", "3501").putString("OrganizationId", "0").commit();
            setGps(false);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            waitForLoads();
            // The screen's simple name is the failure message, which tells which screen took a
            // position with GPS off.
            assertNull(screen.getSimpleName(), prefs.getString("Latitude", null));

            setGps(true);
            controller.pause().resume();
            // The stored text must match the device latitude exactly as String.valueOf renders it.
            waitUntil(() -> String.valueOf(LATITUDE).equals(prefs.getString("Latitude", null)));
            // Destroying the screen ends it before the next pass opens another.
            controller.pause().stop().destroy();
        }
    }
}

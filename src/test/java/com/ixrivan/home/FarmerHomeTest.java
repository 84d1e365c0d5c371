/*
 * Checks the farmer home screen that follows the OTP sign-in. registerFarmer from FarmerSignInTest
 * seeds a weather_farmers row. signedIn then writes the MOBILE_NO that sign-in leaves and builds
 * the profile screen. Each tile click is matched, through next(), against the activity it starts.
 * A farmer in district 396 can open every tile and log out, while a farmer in district 170 gets a
 * refusal toast from the weather tile and no started activity.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrivan.MainActivity;
import com.ixrivan.R;
import com.ixrivan.activities.FarmerCompletedCropDemonstrationActivity;
import com.ixrivan.activities.FarmerCompletedMinikitDistributionActivity;
import com.ixrivan.activities.FarmerPlannedCropDemonstrationActivity;
import com.ixrivan.activities.FarmerPlannedMinikitDistributionActivity;
import com.ixrivan.activities.FarmerProfileActivity;
import com.ixrivan.activities.ProfileBeforeLoginActivity;
import com.ixrivan.activities.UpdateFarmerFieldLocationActivity;
import com.ixrivan.activities.WeathorReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the farmer home's tiles, and the weather report only for the districts the code allows. */
public class FarmerHomeTest extends HomeScreenTestBase {

    private static ProfileBeforeLoginActivity signedIn(String mobile, String name) {
        prefs().edit().putString("MOBILE_NO", mobile).commit();   // what the OTP sign-in leaves
        ProfileBeforeLoginActivity a = Robolectric.buildActivity(ProfileBeforeLoginActivity.class).setup().get();
        // NAME only appears once the screen has loaded the registered farmer's record, so waiting
        // for it keeps tile clicks from racing that load.
        waitUntil(() -> name.equals(prefs().getString("NAME", "")));
        return a;
    }

    @Test
    public void tilesOpenTheFarmerScreens() {
        FarmerSignInTest.registerFarmer("9101", "Mohan Lal", "9123456790", "396", "SEHORE", "3501", "ASHTA", "482101", "KOTRI");
        ProfileBeforeLoginActivity a = signedIn("9123456790", "Mohan Lal");
        int[] tiles = {R.id.constraint_profile, R.id.constraint_farmer_field_location, R.id.constraint_weather_report,
                R.id.constraint_planned_crop_demonstration, R.id.constraint_completed_crop_demonstration,
                R.id.constraint_planned_minikit_distribution, R.id.constraint_completed_minikit_distribution};
        Class<?>[] opened = {FarmerProfileActivity.class, UpdateFarmerFieldLocationActivity.class, WeathorReportActivity.class,
                FarmerPlannedCropDemonstrationActivity.class, FarmerCompletedCropDemonstrationActivity.class,
                FarmerPlannedMinikitDistributionActivity.class, FarmerCompletedMinikitDistributionActivity.class};
        // tiles and opened are parallel arrays, so a click on tiles[i] must start opened[i];
        // next() takes that intent off the queue, so each click is read fresh.
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            assertEquals(opened[i].getName(), next(a));
        }
        // Logout sends the farmer back to MainActivity and closes the farmer home.
        a.findViewById(R.id.btn_logout).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void weatherReportOnlyForTheAllowedDistricts() {
        FarmerSignInTest.registerFarmer("9102", "Ram Singh", "9123456791", "170", "LALITPUR", "1701", "BAR", "152101", "BANSI");
        ProfileBeforeLoginActivity a = signedIn("9123456791", "Ram Singh");
        a.findViewById(R.id.constraint_weather_report).performClick();
        assertEquals("You are not authorized to access this functionality", ShadowToast.getTextOfLatestToast());
        // A null from next() means the refused tile started nothing, and the later tile still
        // opens, so the refusal does not block the rest of the screen.
        assertEquals(null, next(a));
        a.findViewById(R.id.constraint_planned_minikit_distribution).performClick();
        assertEquals(FarmerPlannedMinikitDistributionActivity.class.getName(), next(a));
    }
}

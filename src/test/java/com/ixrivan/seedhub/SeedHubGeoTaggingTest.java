/*
 * Exercises the seed-hub geotagging form end to end: a hub-bound officer and an unbound admin fill
 * the location, crop and season spinners, supply a photo through the camera intent and submit. The
 * activity loads the hub, the financial year and the device position by itself, and keeps the
 * latitude in the crop_demonstrate preferences. Each test therefore waits for those loads before
 * picking anything. Saved plots are read back from the seedhub_plots table, and the photo from the
 * server's file store. That file must hold exactly one PNG, counted by its IEND markers.
 */
package com.ixrivan.seedhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.SeedHubGeoTaggingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SeedHubGeoTaggingTest extends SeedHubTestBase {

    @Test
    public void aPlotIsStoredWithItsPhotoAndPositionButNotWithoutAPhoto() {
        logInSeedHubOfficer();
        Activity activity = Robolectric.setupActivity(SeedHubGeoTaggingActivity.class);
        Spinner organization = activity.findViewById(R.id.sp_name_of_organization);
        // Waiting for the preselected hub, then the year and the saved latitude, keeps the later
        // picks from racing those background loads.
        waitUntil(() -> "KVK Sehore Seed Hub".equals(organization.getSelectedItem()));
        assertFalse(organization.isEnabled());
        // The state row is hidden for the officer, whose session sets state 23. For the admin it
        // is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_state).getVisibility());
        waitUntil(() -> "2026-27".equals(((Spinner) activity.findViewById(R.id.sp_financial_year)).getSelectedItem()));
        // The activity stores the latitude as text, so the comparison uses
        // String.valueOf(LATITUDE), the exact value the test expects it to write.
        waitUntil(() -> String.valueOf(LATITUDE).equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Latitude", "")));

        // District, block and village cascade: each pick loads the next spinner's options, and
        // pick waits for them before selecting.
        pick(activity.findViewById(R.id.sp_type_seed_hub), "Pulses Seed Hub");
        pick(activity.findViewById(R.id.sp_district), "SEHORE");
        pick(activity.findViewById(R.id.sp_block), "ASHTA");
        pick(activity.findViewById(R.id.sp_village), "BHAWARI");
        ((EditText) activity.findViewById(R.id.edt_area_inha)).setText("1.5");
        pick(activity.findViewById(R.id.sp_crop_name), "Urad");
        ((EditText) activity.findViewById(R.id.edt_seedhub_variety_name)).setText("PU 31");
        ((EditText) activity.findViewById(R.id.edt_field_identification)).setText("Khasra 52");
        pick(activity.findViewById(R.id.sp_season), "Kharif");

        // Every field except the photo is filled, so the only refusal left is the photograph. The
        // table keeps the two rows it already held.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please upload Photograph", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.table("seedhub_plots").size());

        // Tapping add image starts an ACTION_IMAGE_CAPTURE request. takePhoto answers it with a
        // 64x48 green bitmap in the "data" extra.
        activity.findViewById(R.id.txt_add_image).performClick();
        takePhoto(activity);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Seed hub geotagging saved successfully", text(resultDialog(), R.id.txt_dia));

        // The new plot is the third row, index 2, and is stored with Slno 70003.
        Map<String, String> plot = server.store.table("seedhub_plots").get(2);
        assertEquals("70003", plot.get("Slno"));
        assertEquals("5003", plot.get("SeedhubId"));
        assertEquals("2026-27", plot.get("FinancialYear"));
        assertEquals("1", plot.get("SeedTypeId"));
        // District, block, village, seed-hub type, crop and season are stored as codes or ids, not
        // as the names that were picked.
        assertEquals("396", plot.get("Districtcode"));
        assertEquals("3501", plot.get("Blockcode"));
        assertEquals("482102", plot.get("Villagecode"));
        assertEquals("1.5", plot.get("DemonstrationArea"));
        assertEquals("5", plot.get("CropI"));
        assertEquals("PU 31", plot.get("Seedvariety"));
        assertEquals("Khasra 52", plot.get("FieldIdentification"));
        assertEquals("1", plot.get("Season"));
        // Mobilenumber is the mobile from the officer's session.
        assertEquals("9876500002", plot.get("Mobilenumber"));
        assertEquals(String.valueOf(LATITUDE), plot.get("Latitude"));
        assertEquals(String.valueOf(LONGITUDE), plot.get("Longitude"));
        // one image, not two joined together
        assertEquals(1, new String(server.file(plot.get("PLOTIMAGE_URL")), StandardCharsets.ISO_8859_1).split("IEND", -1).length - 1);
    }

    @Test
    public void theAdminChoosesStateAndOrganisationAndIsCheckedForThem() {
        // The admin's session holds zeros for state and organisation, so the organisation spinner
        // is enabled and the state row is shown.
        logInAdmin();
        Activity activity = Robolectric.setupActivity(SeedHubGeoTaggingActivity.class);
        Spinner organization = activity.findViewById(R.id.sp_name_of_organization);
        waitUntil(() -> organization.getAdapter() != null && organization.getAdapter().getCount() > 1);
        assertTrue(organization.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_state).getVisibility());
        waitUntil(() -> "2026-27".equals(((Spinner) activity.findViewById(R.id.sp_financial_year)).getSelectedItem()));
        // Only the type is picked, so the first submit fails on organisation. The next submits
        // show that state is checked before block.
        pick(activity.findViewById(R.id.sp_type_seed_hub), "Oilseed Seed Hub");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select Organization", ShadowToast.getTextOfLatestToast());
        pick(organization, "KVK Raisen Oilseed Seed Hub");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select State", ShadowToast.getTextOfLatestToast());
        // Picking the state loads its districts, so AKOLA can only be picked after this.
        pick(activity.findViewById(R.id.sp_state), "MAHARASHTRA");
        pick(activity.findViewById(R.id.sp_district), "AKOLA");
        pick(activity.findViewById(R.id.sp_crop_name), "Soybean");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select Block", ShadowToast.getTextOfLatestToast());

        // the plot is filed under the chosen hub and state
        pick(activity.findViewById(R.id.sp_block), "BALAPUR");
        pick(activity.findViewById(R.id.sp_village), "PARAS");
        ((EditText) activity.findViewById(R.id.edt_area_inha)).setText("2");
        ((EditText) activity.findViewById(R.id.edt_seedhub_variety_name)).setText("JS 335");
        ((EditText) activity.findViewById(R.id.edt_field_identification)).setText("Survey 7");
        pick(activity.findViewById(R.id.sp_season), "Kharif");
        activity.findViewById(R.id.txt_add_image).performClick();
        takePhoto(activity);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Seed hub geotagging saved successfully", text(resultDialog(), R.id.txt_dia));
        // The plot is found by the picked village's code rather than by position, because the
        // table also holds the earlier rows.
        Map<String, String> plot = server.store.first("seedhub_plots", "Villagecode", "532202");
        // Joining hub and state checks both in one assertion. 5005 and 27 come from the admin's
        // picks, not from the session's zeros.
        assertEquals("5005/27", plot.get("SeedhubId") + "/" + plot.get("Statecode"));
    }
}

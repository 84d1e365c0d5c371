/*
 * Covers the list of a hub's plots for the year and the actions on each row: adding a farmer
 * through a dialog, listing that plot's farmers and taking a sowing photo. openPlots returns the
 * laid-out rows and passes the activity back through a one-element array. A test can then open the
 * screen again and still reach the newest instance for shadowOf. Each check covers both what the
 * user sees and what the server stored.
 */
package com.ixrivan.seedhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.UpcomingCropDemonstrationActivity;
import com.ixrivan.activities.UpcomingSeedHubGeoTagging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class SeedHubPlotsTest extends SeedHubTestBase {

    /** Opens the plots screen and gives the rows it lists. */
    private List<View> openPlots(Activity[] activity) {
        // Writes the new activity into slot 0, replacing any earlier instance.
        activity[0] = Robolectric.setupActivity(UpcomingSeedHubGeoTagging.class);
        RecyclerView list = activity[0].findViewById(R.id.recycler_view_geo_tagging);
        waitUntil(() -> list.getAdapter() != null);
        return rows(list);
    }

    @Test
    public void theYearsPlotsAreListedAndAFarmerAddedToOneIsShownInItsList() {
        logInSeedHubOfficer();
        Activity[] activity = new Activity[1];
        List<View> plots = openPlots(activity);
        // The officer's hub has a single plot this year. The farmer and photo steps below address
        // it as Slno 70001.
        assertEquals(1, plots.size());
        assertEquals("Village Name : KOTRI", text(plots.get(0), R.id.txt_village_name));
        assertEquals("Crop Name : Moong", text(plots.get(0), R.id.txt_crop_1));
        assertEquals("Land Identification : Khasra 114", text(plots.get(0), R.id.txt_land_identification));
        assertEquals("Geo Tagging Area : 2.5 ha", text(plots.get(0), R.id.txt_geo_tagging_area));

        // In the farmer dialog the state and district rows are hidden for this officer, so only
        // block and village are picked.
        plots.get(0).findViewById(R.id.txt__farmer_details).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, form.findViewById(R.id.relative_state).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.relative_district).getVisibility());
        pick(form.findViewById(R.id.sp_block), "ASHTA");
        pick(form.findViewById(R.id.sp_village), "KOTRI");
        ((EditText) form.findViewById(R.id.edt_farmer_name)).setText("Ram Prasad");
        ((EditText) form.findViewById(R.id.edt_father_name)).setText("Shiv Prasad");
        pick(form.findViewById(R.id.sp_gender), "Male");
        // Cast category, ID type and village are stored as codes: the category picked is stored as
        // 2, the ID type as 1, and the village as 482101.
        pick(form.findViewById(R.id.sp_cast_category), "OBC");
        ((EditText) form.findViewById(R.id.edt_farmer_mobile_no)).setText("9812345678");
        pick(form.findViewById(R.id.sp_id_type), "Aadhaar Card");
        ((EditText) form.findViewById(R.id.edt_identity_no)).setText("123412341234");
        ((EditText) form.findViewById(R.id.edt_land_size)).setText("1.2");
        ((EditText) form.findViewById(R.id.edt_khasra_plot_survey)).setText("114/2");
        form.findViewById(R.id.btn_submit).performClick();
        Dialog done = resultDialog();
        assertEquals("Farmer details saved successfully", text(done, R.id.txt_dia));
        // The farmer row points to its plot through ParentId, which is the plot's Slno 70001.
        Map<String, String> farmer = server.store.first("farmers", "ParentId", "70001");
        assertEquals("Ram Prasad", farmer.get("Farmername"));
        assertEquals("Male", farmer.get("Gender"));
        assertEquals("2", farmer.get("CastCategory"));
        assertEquals("1", farmer.get("IDType"));
        assertEquals("482101", farmer.get("Villagecode"));
        // Confirming starts the plots screen again, which is why the test reopens it below to see
        // the new farmer.
        done.findViewById(R.id.btn_yes).performClick();
        assertEquals(UpcomingSeedHubGeoTagging.class.getName(),
                shadowOf(activity[0]).getNextStartedActivity().getComponent().getClassName());

        plots = openPlots(activity);
        plots.get(0).findViewById(R.id.txt__view_farmer_detail).performClick();
        // The farmer list dialog fills its RecyclerView asynchronously, so the test waits for both
        // the view and its adapter before reading rows.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview)).getAdapter() != null);
        List<View> farmers = rows(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview));
        assertEquals(1, farmers.size());
        assertEquals(": Ram Prasad", text(farmers.get(0), R.id.txt_farmer_name_val));
        assertEquals(": Aadhaar Card", text(farmers.get(0), R.id.txt_document_val));
    }

    @Test
    public void aPhotoTakenForAPlotReachesTheServerWithThePosition() {
        logInSeedHubOfficer();
        // A known position is written before the screen opens. The upload must carry these values
        // as S1_Latitude and S1_Longitude.
        RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit()
                .putString("Latitude", "23.04").putString("Longitude", "76.72").commit();
        Activity[] activity = new Activity[1];
        List<View> plots = openPlots(activity);
        // The photo link starts the camera request that takePhoto answers.
        plots.get(0).findViewById(R.id.txt__photo).performClick();
        takePhoto(activity[0]);
        // The upload runs in the background, and its toast marks the point when the plot row can
        // be read.
        waitUntil(() -> "Picture saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> plot = server.store.first("seedhub_plots", "Slno", "70001");
        assertNotNull(server.file(plot.get("SOWINGIMAGE_URL_1")));
        assertEquals("23.04", plot.get("S1_Latitude"));
        assertEquals("76.72", plot.get("S1_Longitude"));
        // After the upload, the screen starts UpcomingCropDemonstrationActivity.
        assertEquals(UpcomingCropDemonstrationActivity.class.getName(),
                shadowOf(activity[0]).getNextStartedActivity().getComponent().getClassName());
    }
}

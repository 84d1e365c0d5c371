/*
 * Tests the farmer form opened from a machinery distribution's row on the schedule. Farmers are
 * stored in the server's farmers table with Module set to machineries and ParentId set to the
 * distribution, and the assertions use those two fields to find them. Each test adds a farmer and
 * relaunches the schedule so the row reloads. It then opens the farmer list and edits the only
 * farmer. Finally it checks that the form restored the saved choices and that the update kept the
 * other checked fields.
 */
package com.ixrivan.machinery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.MachinariesDistributionScheduleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class MachineryFarmerTest extends MachineryTestBase {

    private static void type(Dialog form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void submit(Dialog form) {
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> true);
    }

    /**
     * Returns the field's error text, or null when the field shows none.
     */
    private static String error(Dialog form, int id) {
        CharSequence e = ((EditText) form.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Opens the distribution's farmer list and presses Edit on its first farmer; returns the edit form. */
    private static Dialog editFirstFarmer(MachinariesDistributionScheduleActivity schedule, View row, String farmerName) {
        row.findViewById(R.id.txt_upload_view_farmer_detail).performClick();
        Dialog list = awaitDialog(R.id.recyclerview);
        RecyclerView farmers = list.findViewById(R.id.recyclerview);
        waitUntil(() -> farmers.getChildCount() == 1);
        assertEquals(": " + farmerName, text(farmers.getChildAt(0), R.id.txt_farmer_name_val));
        farmers.getChildAt(0).findViewById(R.id.txt_farmer_edit).performClick();
        waitUntil(() -> dialogWith(R.id.btn_submit) != null);
        waitForLoads();
        return dialogWith(R.id.btn_submit);
    }

    /**
     * Presses Yes on the result dialog, which starts a fresh schedule and finishes this one; the
     * new activity is built from that intent so its rows and their farmer counts are loaded again.
     */
    private static MachinariesDistributionScheduleActivity relaunch(MachinariesDistributionScheduleActivity schedule) {
        Dialog result = awaitDialog(R.id.btn_yes);
        result.findViewById(R.id.btn_yes).performClick();
        Intent again = shadowOf(schedule).getNextStartedActivity();
        assertTrue(schedule.isFinishing());
        return Robolectric.buildActivity(MachinariesDistributionScheduleActivity.class, again).setup().get();
    }

    @Test
    public void blockOfficerAddsListsAndEditsAFarmer() {
        login("103"); // state, district and block fixed
        MachinariesDistributionScheduleActivity schedule = Robolectric.setupActivity(MachinariesDistributionScheduleActivity.class);
        String date = day(-2); // seed distribution 8
        waitForLoads();
        row(schedule, 0, date).findViewById(R.id.txt_upload_farmer_detail).performClick();
        Dialog form = awaitDialog(R.id.btn_submit);
        waitForLoads();
        // For a block officer the state and block pickers are hidden, since login fixes the place.
        assertEquals(View.GONE, form.findViewById(R.id.relative_state).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.relative_block).getVisibility());

        // the checks, in order
        submit(form);
        assertEquals("Please Select Village", ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.sp_village), "BHAWARI");
        submit(form);
        assertEquals("Please Enter Farmer Name", error(form, R.id.edt_farmer_name));
        type(form, R.id.edt_farmer_name, "Ramu");
        submit(form);
        assertEquals("Please Enter Father Name", error(form, R.id.edt_father_name));
        type(form, R.id.edt_father_name, "Shyam");
        submit(form);
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.sp_gender), "Male");
        submit(form);
        assertEquals("Please Select Cast Category", ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.sp_cast_category), "OBC");
        submit(form);
        assertEquals("Please Enter Mobile No", error(form, R.id.edt_farmer_mobile_no));
        type(form, R.id.edt_farmer_mobile_no, "9812345678");
        submit(form);
        assertEquals("Please Select Document Type", ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.sp_id_type), "Aadhaar Card");
        submit(form);
        assertEquals("Please Enter Document Number", error(form, R.id.edt_identity_no));
        type(form, R.id.edt_identity_no, "123412341234");
        submit(form);
        assertEquals("Please Enter Land Size", error(form, R.id.edt_land_size));
        // Up to the land-size check nothing has been stored for distribution 8.
        assertTrue(server.store.where("farmers", "Module", "machineries", "ParentId", "8").isEmpty());
        type(form, R.id.edt_land_size, "1.5");
        // The survey number is typed but never checked; the second test saves without one.
        type(form, R.id.edt_khasra_plot_survey, "45/2");
        submit(form);
        waitUntil(() -> "Farmer details saved successfully".equals(ShadowToast.getTextOfLatestToast()));

        List<Map<String, String>> added = server.store.where("farmers", "Module", "machineries", "ParentId", "8");
        assertEquals(1, added.size());
        Map<String, String> f = added.get(0);
        // Gender is stored as its label, while cast category and ID type are stored as ids, OBC as
        // 2 and Aadhaar Card as 1; the survey number 45/2 supplies the last two parts of the
        // joined string.
        assertEquals("Ramu/Shyam/Male/2/1/123412341234/9812345678/1.5/45/2", f.get("Farmername") + "/" + f.get("Fathername") + "/" + f.get("Gender") + "/"
                + f.get("CastCategory") + "/" + f.get("IDType") + "/" + f.get("IDNumber") + "/" + f.get("Mobile") + "/" + f.get("LandSize") + "/" + f.get("Surveyno"));
        // Village BHAWARI is stored as 482102; block, district and state come from the officer's
        // login.
        assertEquals("482102/3501/396/23", f.get("Villagecode") + "/" + f.get("Blockcode") + "/" + f.get("Districtcode") + "/" + f.get("Statecode"));
        assertEquals("2026-27", f.get("FinancialYear"));
        assertEquals("103", f.get("LoginUserId"));

        // the row counts the farmer; list and edit
        schedule = relaunch(schedule);
        View row = row(schedule, 0, date);
        // The link label counts the distribution's farmers, now one.
        assertEquals("Farmer Details (1)", text(row, R.id.txt_view_farmer_detail));
        Dialog edit = editFirstFarmer(schedule, row, "Ramu");
        // The edit form restores the typed name and the village, gender, ID type and cast category
        // pickers from the saved farmer.
        assertEquals("Ramu", ((EditText) edit.findViewById(R.id.edt_farmer_name)).getText().toString());
        assertEquals("BHAWARI", ((Spinner) edit.findViewById(R.id.sp_village)).getSelectedItem());
        assertEquals("Male", ((Spinner) edit.findViewById(R.id.sp_gender)).getSelectedItem());
        assertEquals("Aadhaar Card", ((Spinner) edit.findViewById(R.id.sp_id_type)).getSelectedItem());
        assertEquals("OBC", ((Spinner) edit.findViewById(R.id.sp_cast_category)).getSelectedItem());
        type(edit, R.id.edt_farmer_name, "Ramu Lal");
        submit(edit);
        waitUntil(() -> "Farmer details updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // f is the same row map read before the edit, so the update is seen in place; cast
        // category and village keep their saved codes.
        assertEquals("Ramu Lal", f.get("Farmername"));
        assertEquals("2", f.get("CastCategory"));
        assertEquals("482102", f.get("Villagecode"));
    }

    @Test
    public void nationalOfficerPicksTheFarmersPlaceAndTheEditFormRestoresIt() {
        login("101");
        MachinariesDistributionScheduleActivity schedule = Robolectric.setupActivity(MachinariesDistributionScheduleActivity.class);
        String date = day(7); // seed distribution 2
        waitForLoads();
        row(schedule, 1, date).findViewById(R.id.txt_upload_farmer_detail).performClick();
        Dialog form = awaitDialog(R.id.btn_submit);
        pick(form.findViewById(R.id.sp_state), "UTTAR PRADESH");
        // The test waits for loads after each of state, district and block before picking at the
        // level below.
        waitForLoads();
        pick(form.findViewById(R.id.sp_district), "JHANSI");
        waitForLoads();
        pick(form.findViewById(R.id.sp_block), "BABINA");
        waitForLoads();
        pick(form.findViewById(R.id.sp_village), "DHIKOLI");
        type(form, R.id.edt_farmer_name, "Sita");
        type(form, R.id.edt_father_name, "Mohan");
        pick(form.findViewById(R.id.sp_gender), "Female");
        pick(form.findViewById(R.id.sp_cast_category), "ST");
        type(form, R.id.edt_farmer_mobile_no, "9898989898");
        pick(form.findViewById(R.id.sp_id_type), "Ration Card");
        type(form, R.id.edt_identity_no, "RC-77");
        // No survey number is typed, yet the save below succeeds.
        type(form, R.id.edt_land_size, "0.8");
        submit(form);
        waitUntil(() -> "Farmer details saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> f = server.store.first("farmers", "Module", "machineries", "ParentId", "2");
        // The four picked names are stored as codes: DHIKOLI 151102, BABINA 1871, JHANSI 187 and
        // UTTAR PRADESH 9.
        assertEquals("151102/1871/187/9", f.get("Villagecode") + "/" + f.get("Blockcode") + "/" + f.get("Districtcode") + "/" + f.get("Statecode"));

        schedule = relaunch(schedule);
        Dialog edit = editFirstFarmer(schedule, row(schedule, 1, date), "Sita");
        // The edit form puts back all four place pickers, not only the village as for the block
        // officer.
        assertEquals("UTTAR PRADESH", ((Spinner) edit.findViewById(R.id.sp_state)).getSelectedItem());
        assertEquals("JHANSI", ((Spinner) edit.findViewById(R.id.sp_district)).getSelectedItem());
        assertEquals("BABINA", ((Spinner) edit.findViewById(R.id.sp_block)).getSelectedItem());
        assertEquals("DHIKOLI", ((Spinner) edit.findViewById(R.id.sp_village)).getSelectedItem());
        type(edit, R.id.edt_farmer_mobile_no, "9000000000");
        submit(edit);
        waitUntil(() -> "Farmer details updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The new mobile number is saved while the village code is kept.
        assertEquals("9000000000", f.get("Mobile"));
        assertEquals("151102", f.get("Villagecode"));
    }
}

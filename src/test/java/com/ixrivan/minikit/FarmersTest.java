/*
 * Adds, lists, edits and locates farmers of a minikit distribution through dialogs opened from
 * rows of the kit schedule. Officer 103 submits the farmer form once per missing field, fixing
 * each in turn, until the farmer is stored. The test then checks the stored codes, the list shown
 * after the screen restarts, an edit that comes prefilled, and saving the device position as the
 * field location. A second test checks that an add form opened after an edit form does not keep
 * the edited farmer's values.
 */
package com.ixrivan.minikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.KitDistributionScheduleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

public class FarmersTest extends MinikitTestBase {
    /**
     * The farmer form dialog shown last; the spinner, edit and submit helpers read views from it,
     * so it must be set before they are used.
     */
    private Dialog form;

    private Spinner spinner(int id) {
        return form.findViewById(id);
    }

    private EditText edit(int id) {
        return form.findViewById(id);
    }

    private void submit() {
        ShadowToast.reset();
        form.findViewById(R.id.btn_submit).performClick();
        // Saving and the dialogs that follow run on the main looper, so it is drained after each
        // click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first farmer in the kit's farmer list, opened from its row. */
    private static View firstFarmer(View kitRow) {
        // The farmer list is a dialog holding a recycler view; waiting for cards covers its load.
        Dialog list = clickForDialog(kitRow.findViewById(R.id.txt__view_farmer_detail), R.id.recyclerview);
        waitUntil(() -> !findAll(list.findViewById(R.id.recyclerview), CardView.class).isEmpty());
        return findAll(list.findViewById(R.id.recyclerview), CardView.class).get(0);
    }

    @Test
    public void farmerIsAddedListedEditedAndLocated() {
        logIn("103");
        KitDistributionScheduleActivity a = openSchedule(null);
        // The farmer details link of the Wheat row in tab 1 opens the add form, which is known by
        // its village spinner.
        form = clickForDialog(row(a, 1, "Wheat").findViewById(R.id.txt__farmer_details), R.id.sp_village);
        // The officer's state, district and block are fixed: only the villages of the block.
        assertEquals(View.GONE, form.findViewById(R.id.relative_block).getVisibility());
        waitUntil(() -> spinner(R.id.sp_village).getCount() == 3);

        // Each submit reports only the first missing item: spinners by toast, text fields by
        // setError, in the order village, name, father name, gender, caste category, mobile,
        // document type, document number, land size.
        submit();
        assertEquals("Please Select Village", ShadowToast.getTextOfLatestToast());
        pick(spinner(R.id.sp_village), "KOTRI");
        submit();
        assertEquals("Please Enter Farmer Name", String.valueOf(edit(R.id.edt_farmer_name).getError()));
        edit(R.id.edt_farmer_name).setText("Mohan Lal");
        submit();
        assertEquals("Please Enter Father Name", String.valueOf(edit(R.id.edt_father_name).getError()));
        edit(R.id.edt_father_name).setText("Ram Lal");
        submit();
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        pick(spinner(R.id.sp_gender), "Male");
        submit();
        assertEquals("Please Select Cast Category", ShadowToast.getTextOfLatestToast());
        pick(spinner(R.id.sp_cast_category), "OBC");
        submit();
        assertEquals("Please Enter Mobile No", String.valueOf(edit(R.id.edt_farmer_mobile_no).getError()));
        edit(R.id.edt_farmer_mobile_no).setText("9800000001");
        submit();
        assertEquals("Please Select Document Type", ShadowToast.getTextOfLatestToast());
        pick(spinner(R.id.sp_id_type), "Aadhaar Card");
        submit();
        assertEquals("Please Enter Document Number", String.valueOf(edit(R.id.edt_identity_no).getError()));
        edit(R.id.edt_identity_no).setText("123412341234");
        submit();
        assertEquals("Please Enter Land Size", String.valueOf(edit(R.id.edt_land_size).getError()));
        // Up to the last missing field nothing is stored under ParentId 9, the key the saved
        // farmer gets below.
        assertTrue(server.store.where("farmers", "Module", "minikit", "ParentId", "9").isEmpty());
        edit(R.id.edt_land_size).setText("1.5");
        submit();

        Dialog saved = dialogSaying("Farmer details saved successfully");
        // A successful save closes the form before the confirmation shows.
        assertFalse(form.isShowing());
        Map<String, String> farmer = server.store.first("farmers", "Module", "minikit", "ParentId", "9");
        // The picked labels are stored as codes: OBC as 2, Aadhaar Card as 1, KOTRI as village
        // 482101; gender stays as the text Male.
        assertEquals("Mohan Lal|Ram Lal|Male|2|9800000001|1|123412341234|1.5|482101|2026-27|103",
                String.join("|", farmer.get("Farmername"), farmer.get("Fathername"), farmer.get("Gender"), farmer.get("CastCategory"),
                        farmer.get("Mobile"), farmer.get("IDType"), farmer.get("IDNumber"), farmer.get("LandSize"),
                        farmer.get("Villagecode"), farmer.get("FinancialYear"), farmer.get("LoginUserId")));

        // The screen starts again and the kit lists its farmer.
        saved.findViewById(R.id.btn_yes).performClick();
        Intent again = shadowOf(a).getNextStartedActivity();
        a = openSchedule(again);
        // The row's label counts the kit's farmers in brackets.
        assertEquals("Farmers Details (1)", text(row(a, 1, "Wheat"), R.id.txt_view_farmer_detail));
        View listed = firstFarmer(row(a, 1, "Wheat"));
        // Values in the farmer card carry a ": " prefix.
        assertEquals(": Mohan Lal", text(listed, R.id.txt_farmer_name_val));
        assertEquals(": Aadhaar Card", text(listed, R.id.txt_document_val));
        assertEquals(": 2026-27", text(listed, R.id.txt_financial_year_val));

        // Edit: the form comes filled in, the change is stored.
        form = clickForDialog(listed.findViewById(R.id.txt_farmer_edit), R.id.sp_village);
        // The edit form fills in asynchronously; the village is the last thing checked as
        // preselected.
        waitUntil(() -> "KOTRI".equals(spinner(R.id.sp_village).getSelectedItem()));
        assertEquals("Mohan Lal", edit(R.id.edt_farmer_name).getText().toString());
        assertEquals("Male|OBC|Aadhaar Card", spinner(R.id.sp_gender).getSelectedItem() + "|"
                + spinner(R.id.sp_cast_category).getSelectedItem() + "|" + spinner(R.id.sp_id_type).getSelectedItem());
        edit(R.id.edt_farmer_name).setText("Mohan Lal Patel");
        edit(R.id.edt_khasra_plot_survey).setText("45/2");
        pick(spinner(R.id.sp_village), "BHAWARI");
        submit();
        Dialog updated = dialogSaying("Farmer details updated successfully");
        // KOTRI changed to BHAWARI gives village 482102, while caste category stays 2 because it
        // was not touched.
        assertEquals("Mohan Lal Patel|45/2|482102|2", farmer.get("Farmername") + "|" + farmer.get("Surveyno") + "|"
                + farmer.get("Villagecode") + "|" + farmer.get("CastCategory"));

        // The farmer's field location is the device position.
        updated.findViewById(R.id.btn_yes).performClick();
        a = openSchedule(shadowOf(a).getNextStartedActivity());
        listed = firstFarmer(row(a, 1, "Wheat"));
        assertEquals(": Mohan Lal Patel", text(listed, R.id.txt_farmer_name_val));
        listed.findViewById(R.id.txt_see_location).performClick();
        dialogSaying("Farmer field location saved successfully");
        // The location link stores the device position on the farmer and then hides itself on the
        // card.
        assertEquals(LATITUDE + "," + LONGITUDE, farmer.get("Latitude") + "," + farmer.get("Longitude"));
        assertEquals(View.GONE, listed.findViewById(R.id.txt_see_location).getVisibility());
    }

    @Test
    public void anAddFormAfterAnEditDoesNotPreselectThatFarmersVillage() {
        // Seeds a farmer under ParentId 8 with village BHAWARI, so that an edit form opens with a
        // non-default village.
        server.store.insert("farmers", "FarmerId", Store.row("Module", "minikit", "ParentId", "8", "FinancialYear", "2026-27",
                "LoginUserId", "103", "Farmername", "Sita Bai", "Fathername", "Hari Ram", "Gender", "Female", "CastCategory", "3",
                "IDType", "2", "IDNumber", "V123", "Mobile", "9800000002", "LandSize", "1", "Surveyno", "", "Villagecode", "482102",
                "VillageName", "BHAWARI", "Blockcode", "3501", "Districtcode", "396", "Statecode", "23", "Latitude", "", "Longitude", ""));
        logIn("103");
        KitDistributionScheduleActivity a = openSchedule(null);
        // Tab 0 row for Gram, whose farmer list shows the seeded farmer.
        View kit = row(a, 0, "Gram");
        form = clickForDialog(firstFarmer(kit).findViewById(R.id.txt_farmer_edit), R.id.sp_village);
        waitUntil(() -> "BHAWARI".equals(spinner(R.id.sp_village).getSelectedItem()));
        // Cancelling the edit form and closing the list dialog with its image button leaves only
        // the schedule showing.
        form.findViewById(R.id.btn_cancel).performClick();
        dialogWith(R.id.recyclerview).findViewById(R.id.imageButton).performClick();

        form = clickForDialog(kit.findViewById(R.id.txt__farmer_details), R.id.sp_village);
        waitUntil(() -> spinner(R.id.sp_village).getCount() == 3);
        // The add form opened from the same row starts at village position 0 with an empty name,
        // not with the seeded farmer's BHAWARI and Sita Bai.
        assertEquals(0, spinner(R.id.sp_village).getSelectedItemPosition());
        assertEquals("", edit(R.id.edt_farmer_name).getText().toString());
    }
}

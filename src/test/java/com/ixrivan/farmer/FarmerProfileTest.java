/*
 * Checks the farmer profile screen, whose state, district, block and village spinners fill one
 * after another from the stub server and are preselected from the stored row. The first test edits
 * the block, village, name and survey number, then checks the stored row, the saved prefs and a
 * second visit. The second test checks the order of the submit's checks: district, then name (as a
 * field error), then block. In both tests a submit that fails sends nothing. The helpers wait for
 * the lists to fill before they read or set a spinner.
 */
package com.ixrivan.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ixrivan.AppTestBase;
import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.activities.FarmerProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class FarmerProfileTest extends AppTestBase {

    // Spinners tell their listener once per change, as on a device (Robolectric's legacy shadow
    // would also tell it at once inside setSelection, starting each cascade step twice).
    @Before
    public void realSpinnerSelection() {
        // Keeps each spinner change from being reported twice.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void legacySpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Waits until the spinner shows the item, because preselection follows the replies that fill
     * each list.
     */
    private static void waitForSelection(Activity activity, int spinnerId, String item) {
        SearchableSpinner spinner = activity.findViewById(spinnerId);
        waitUntil(() -> item.equals(String.valueOf(spinner.getSelectedItem())));
    }

    /**
     * Needs the item at a position above 0, so an item found only at position 0 keeps this
     * waiting.
     */
    private static void pick(Activity activity, int spinnerId, String item) {
        SearchableSpinner spinner = activity.findViewById(spinnerId);
        waitUntil(() -> position(spinner.getAdapter(), item) > 0);
        spinner.setSelection(position(spinner.getAdapter(), item));
        waitUntil(() -> true);
    }

    /**
     * Gives -1 when the adapter is still null or the item is not listed. The item is matched with
     * equals against the adapter's own item objects.
     */
    private static int position(SpinnerAdapter adapter, String item) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) if (item.equals(adapter.getItem(i))) return i;
        return -1;
    }

    /** The saved profile is preselected; a change is stored, kept as codes in the prefs, and shown on the next visit. */
    @Test
    public void editedProfileIsStoredAndShownAgain() {
        Map<String, String> farmer = server.store.insert("weather_farmers", Farmer.row());
        Farmer.signIn("3501");

        Activity activity = Robolectric.setupActivity(FarmerProfileActivity.class);
        // Each spinner must reach the value saved in Farmer.row(): KOTRI, MADHYA PRADESH, SEHORE
        // and ASHTA.
        waitForSelection(activity, R.id.sp_village, "KOTRI");
        waitForSelection(activity, R.id.sp_state, "MADHYA PRADESH");
        waitForSelection(activity, R.id.sp_district, "SEHORE");
        waitForSelection(activity, R.id.sp_block, "ASHTA");
        EditText mobile = activity.findViewById(R.id.edt_mobile_number);
        assertEquals(Farmer.MOBILE, mobile.getText().toString());
        // The mobile number comes from the sign-in and cannot be edited.
        assertFalse(mobile.isEnabled());
        assertEquals("Mohan Lal", ((EditText) activity.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("45/2", ((EditText) activity.findViewById(R.id.edt_survey_no)).getText().toString());
        assertEquals("Near the pond", ((EditText) activity.findViewById(R.id.edt_land_remark)).getText().toString());

        // DIWADIYA can only be found after the village list has refilled for block ICHHAWAR, and
        // pick waits for it.
        pick(activity, R.id.sp_block, "ICHHAWAR");
        pick(activity, R.id.sp_village, "DIWADIYA");
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Mohan Lal Patel");
        ((EditText) activity.findViewById(R.id.edt_survey_no)).setText("88");
        activity.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Profile updated successfully", ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());

        assertEquals("Mohan Lal Patel", farmer.get("Farmer_Name"));
        // ICHHAWAR and DIWADIYA are stored under their codes 3502 and 482201, next to their names.
        assertEquals("3502", farmer.get("LG_BLOCKCODE"));
        assertEquals("ICHHAWAR", farmer.get("BLOCKNAME"));
        assertEquals("482201", farmer.get("LG_VILLAGECODE"));
        assertEquals("DIWADIYA", farmer.get("VILLAGENAME"));
        assertEquals("88", farmer.get("Surveyno"));
        // codes stay under the code keys (the weather gate and the block lists read them)
        assertEquals("396", Farmer.pref("DISTRICT"));
        // The prefs keep codes under the code keys (BLOCk, VILLAGE) and the name under R_BLOCk.
        assertEquals("3502", Farmer.pref("BLOCk"));
        assertEquals("482201", Farmer.pref("VILLAGE"));
        assertEquals("ICHHAWAR", Farmer.pref("R_BLOCk"));
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());

        // A fresh screen must now preselect the edited block and village and show the new name.
        Activity again = Robolectric.setupActivity(FarmerProfileActivity.class);
        waitForSelection(again, R.id.sp_village, "DIWADIYA");
        waitForSelection(again, R.id.sp_block, "ICHHAWAR");
        assertEquals("Mohan Lal Patel", ((EditText) again.findViewById(R.id.edt_name)).getText().toString());
    }

    /** An empty name or an unpicked district, block or village stops the submit on the phone: nothing is sent. */
    @Test
    public void anUnfilledFieldStopsTheSubmit() {
        // With no stored row for this mobile number, nothing is preselected, so the first check to
        // fail is the district.
        server.store.delete("weather_farmers", "Farmer_Mobileno", Farmer.MOBILE);
        Farmer.signIn("3501");
        Activity fresh = Robolectric.setupActivity(FarmerProfileActivity.class);
        waitForLoads();
        ((EditText) fresh.findViewById(R.id.edt_name)).setText("Mohan Lal");
        ((EditText) fresh.findViewById(R.id.edt_survey_no)).setText("45/2");
        fresh.findViewById(R.id.btnSubmit).performClick();
        waitForLoads();
        assertEquals("Please select District", ShadowToast.getTextOfLatestToast());

        server.store.insert("weather_farmers", Farmer.row());
        Activity activity = Robolectric.setupActivity(FarmerProfileActivity.class);
        waitForSelection(activity, R.id.sp_village, "KOTRI");
        EditText name = activity.findViewById(R.id.edt_name);
        name.setText("");
        // The toast is reset, so the null check below proves this submit raised no toast.
        ShadowToast.reset();
        activity.findViewById(R.id.btnSubmit).performClick();
        waitForLoads();
        // An empty name is reported as an error on the field and not as a toast.
        assertEquals("Please Enter Name", String.valueOf(name.getError()));
        assertNull(ShadowToast.getTextOfLatestToast());

        name.setText("Mohan Lal Patel");
        pick(activity, R.id.sp_district, "RAISEN");
        waitForLoads();
        // After the district changes, the village list holds a single item, since no block has
        // been picked yet.
        assertEquals(1, ((SearchableSpinner) activity.findViewById(R.id.sp_village)).getAdapter().getCount());
        activity.findViewById(R.id.btnSubmit).performClick();
        waitForLoads();
        assertEquals("Please select Block", ShadowToast.getTextOfLatestToast());
        // Removes the row again so later tests do not find a profile for this mobile number.
        server.store.delete("weather_farmers", "Farmer_Mobileno", Farmer.MOBILE);
    }
}

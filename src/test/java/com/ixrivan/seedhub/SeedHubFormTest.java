/*
 * Drives the seed-hub production form and the seed-hub profile form under Robolectric, once as a
 * seed-hub officer and once as an admin, and checks what reaches the test server's store. Each
 * test logs in first, because login writes the session into the crop_demonstrate preferences, and
 * only then sets up the activity. Spinner choices go through pick, which waits for the option and
 * for the loads the selection starts. A refusal shows up as an EditText error or a toast. A
 * success shows up as the result dialog's text together with the stored row.
 */
package com.ixrivan.seedhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.SeedHubFormActivity;
import com.ixrivan.activities.SeedHubUpdateProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SeedHubFormTest extends SeedHubTestBase {

    /**
     * Sets the text of the EditText with that id in the activity's layout. If no such view exists,
     * setText throws a NullPointerException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void productionIsRecordedForTheOfficersOwnSeedHub() {
        // The officer's session holds OrganizationId 5003, so the form preselects that hub and
        // disables the organisation spinner.
        logInSeedHubOfficer();
        Activity activity = Robolectric.setupActivity(SeedHubFormActivity.class);
        Spinner organization = activity.findViewById(R.id.sp_name_of_organization);
        Spinner crop = activity.findViewById(R.id.sp_crop_name);
        // The organisation list loads asynchronously. Waiting on the selected item, not just the
        // adapter, makes sure the preselection has been applied before the disabled state is
        // checked.
        waitUntil(() -> "KVK Sehore Seed Hub".equals(organization.getSelectedItem()));
        assertFalse(organization.isEnabled());
        pick(activity.findViewById(R.id.sp_year), "2026-27");
        // The variety is typed with spaces on both sides, and the stored CropVariety is asserted
        // below as the trimmed "IPM 205-7".
        type(activity, R.id.edt_crop_variety, " IPM 205-7 ");
        pick(crop, "Moong");
        type(activity, R.id.edt_total_target_production, "120");
        type(activity, R.id.edt_total_production, "100.5");
        // Stock is left empty, so submit must stop at that field with its error and write nothing
        // to seedhub_production.
        activity.findViewById(R.id.btnSubmitData).performClick();
        EditText stock = activity.findViewById(R.id.edt_total_stock);
        assertEquals("Please Enter Stock Amount", String.valueOf(stock.getError()));
        assertTrue(server.store.table("seedhub_production").isEmpty());

        type(activity, R.id.edt_total_stock, "40");
        activity.findViewById(R.id.btnSubmitData).performClick();
        // resultDialog waits until the latest dialog is showing with a txt_dia view, so the save
        // has finished before the table is read.
        Dialog dialog = resultDialog();
        assertEquals("Seed hub production saved successfully", text(dialog, R.id.txt_dia));
        // Index 0 is the new row because the table was asserted empty just before this submit.
        Map<String, String> row = server.store.table("seedhub_production").get(0);
        assertEquals("5003", row.get("OrganizationId"));
        assertEquals("4", row.get("CropId"));
        assertEquals("IPM 205-7", row.get("CropVariety"));
        assertEquals("2026-27", row.get("FinancialYear"));
        assertEquals("120", row.get("TotalTargetProduction_Qtls"));
        assertEquals("100.5", row.get("TotalProduction_Qtl"));
        assertEquals("40", row.get("TotalAvalibility_Qtl"));
        // UpdatedBy is the USER_ID that logInSeedHubOfficer wrote, 102.
        assertEquals("102", row.get("UpdatedBy"));
        dialog.findViewById(R.id.btn_yes).performClick();
        // Confirming the success dialog finishes the form activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAdminPicksAnySeedHubAndFieldsAreCheckedInOrder() {
        // The admin's session has OrganizationId 0, so the organisation spinner stays enabled and
        // must be chosen by hand.
        logInAdmin();
        Activity activity = Robolectric.setupActivity(SeedHubFormActivity.class);
        Spinner organization = activity.findViewById(R.id.sp_name_of_organization);
        Spinner crop = activity.findViewById(R.id.sp_crop_name);
        // A count above one means the list has loaded. Entry 0 is not a valid choice, as the first
        // submit below shows.
        waitUntil(() -> organization.getAdapter() != null && organization.getAdapter().getCount() > 1);
        assertTrue(organization.isEnabled());
        // Validation stops at the first gap, in this order: organisation, financial year, crop
        // variety, crop name. The fields are filled one at a time to reach each message in turn.
        activity.findViewById(R.id.btnSubmitData).performClick();
        assertEquals("Please Select Organization name", ShadowToast.getTextOfLatestToast());

        pick(organization, "ICAR-IIPR Kanpur Seed Hub");
        // Picking an organisation reloads the crop list for that organisation: Lentil appears,
        // while Moong, which the officer's hub offers, is absent.
        waitUntil(() -> position(crop, "Lentil") > 0);
        assertEquals(-1, position(crop, "Moong"));
        activity.findViewById(R.id.btnSubmitData).performClick();
        assertEquals("Please Select Financial Year", ShadowToast.getTextOfLatestToast());
        pick(activity.findViewById(R.id.sp_year), "2025-26");
        activity.findViewById(R.id.btnSubmitData).performClick();
        assertEquals("Please Enter Crop variety", String.valueOf(((EditText) activity.findViewById(R.id.edt_crop_variety)).getError()));
        type(activity, R.id.edt_crop_variety, "IPL 316");
        activity.findViewById(R.id.btnSubmitData).performClick();
        assertEquals("Please Select Crop Name", ShadowToast.getTextOfLatestToast());
        // The last submit stopped at crop name, so no production row may exist under
        // OrganizationId 5001.
        assertTrue(server.store.table("seedhub_production").stream().noneMatch(r -> "5001".equals(r.get("OrganizationId"))));
    }

    @Test
    public void theProfileIsUpdatedAndAnInvalidEmailRefused() {
        // The profile screen preselects and locks the hub from the session's OrganizationId, the
        // same way the production form does.
        logInSeedHubOfficer();
        Activity activity = Robolectric.setupActivity(SeedHubUpdateProfileActivity.class);
        Spinner organization = activity.findViewById(R.id.sp_name_of_organization);
        waitUntil(() -> "KVK Sehore Seed Hub".equals(organization.getSelectedItem()));
        assertFalse(organization.isEnabled());
        EditText email = activity.findViewById(R.id.edt_email);
        assertEquals("seedhub@nfsm.example", email.getText().toString());
        assertEquals("9876500002", ((EditText) activity.findViewById(R.id.edt_mobile_no)).getText().toString());

        // The address ending in "@example" is refused with a field error, and the stored email
        // stays as it was. The same address with ".org" is accepted further down.
        email.setText("sehore.hub@example");
        activity.findViewById(R.id.btnSubmitData).performClick();
        assertEquals("Please Enter Valid Email id", String.valueOf(email.getError()));
        assertEquals("kvk.sehore@example.org", server.store.first("organizations", "ID", "5003").get("Email"));

        email.setText("sehore.hub@example.org");
        type(activity, R.id.edt_mobile_no, "9876511111");
        type(activity, R.id.edt_nodel_officers_name, "R. Meena");
        activity.findViewById(R.id.btnSubmitData).performClick();
        assertEquals("Seed hub profile updated successfully", text(resultDialog(), R.id.txt_dia));
        // The three edited fields land in the Email, Mobile and Nodalofficer columns of
        // organisation row 5003.
        Map<String, String> hub = server.store.first("organizations", "ID", "5003");
        assertEquals("sehore.hub@example.org", hub.get("Email"));
        assertEquals("9876511111", hub.get("Mobile"));
        assertEquals("R. Meena", hub.get("Nodalofficer"));
    }

    @Test
    public void anAdminUpdatesTheOrganisationPicked() {
        // With no organisation in the session the spinner is enabled, and the pick decides which
        // row is updated. The row checked afterwards is ID 5004.
        logInAdmin();
        Activity activity = Robolectric.setupActivity(SeedHubUpdateProfileActivity.class);
        Spinner organization = activity.findViewById(R.id.sp_name_of_organization);
        assertTrue(organization.isEnabled());
        pick(organization, "PDKV Akola Seed Hub");
        type(activity, R.id.edt_email, "akola.hub@example.org");
        type(activity, R.id.edt_mobile_no, "9876522222");
        type(activity, R.id.edt_nodel_officers_name, "P. Deshmukh");
        activity.findViewById(R.id.btnSubmitData).performClick();
        assertEquals("Seed hub profile updated successfully", text(resultDialog(), R.id.txt_dia));
        assertEquals("akola.hub@example.org", server.store.first("organizations", "ID", "5004").get("Email"));
    }
}

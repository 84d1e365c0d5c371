/*
 * Tests the machinery distribution form against the server's machinery_distributions table. A
 * district officer has state and district fixed by login and picks only the block, while a
 * national officer picks all three. In both cases the saved row carries codes rather than names.
 * The form's checks stop a submit without storing anything, and a saved distribution then appears
 * on the schedule.
 */
package com.ixrivan.machinery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixrivan.R;
import com.ixrivan.activities.MachinariesDistributionScheduleActivity;
import com.ixrivan.activities.MachinaryDistributionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MachineryDistributionTest extends MachineryTestBase {

    private static final String TABLE = "machinery_distributions";

    private static void type(MachinaryDistributionActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void submit(MachinaryDistributionActivity a) {
        a.findViewById(R.id.btnSubmitData).performClick();
        waitUntil(() -> true);
    }

    @Test
    public void districtOfficerRecordsADistributionThatTheScheduleShows() {
        login("102"); // state 23 and district 396 fixed, block picked
        MachinaryDistributionActivity form = Robolectric.setupActivity(MachinaryDistributionActivity.class);
        waitForLoads();

        View screen = form.getWindow().getDecorView();
        // Login fixes state and district for this officer, so they are shown as text and only the
        // block picker stays visible.
        assertEquals("Seedhub", text(screen, R.id.txt_username));
        assertEquals("Madhya pradesh", text(screen, R.id.txt_state_name));
        assertEquals("Sehore", text(screen, R.id.txt_district_name));
        assertEquals(View.VISIBLE, form.findViewById(R.id.txt_district_name).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.relative_state).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.relative_district).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.relative_block).getVisibility());

        // Row count before any submit; later checks compare against it to show that rejected
        // submits stored nothing.
        int stored = server.store.table(TABLE).size();
        submit(form);
        // An empty form is stopped first by the financial year check.
        assertEquals("Please Select Financialyear", ShadowToast.getTextOfLatestToast());

        pick(form.findViewById(R.id.sp_kit_type), "2026-27");
        pick(form.findViewById(R.id.sp_cropname), "Gram");
        // The date goes through the picker dialog, set to today and confirmed with its positive
        // button.
        form.findViewById(R.id.edt_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pick(form.findViewById(R.id.sp_scheme_name), "NFSM-Pulses");
        pick(form.findViewById(R.id.sp_season_id), "Rabi");
        pick(form.findViewById(R.id.sp_machineries), "Rotavator");
        pick(form.findViewById(R.id.sp_block), "ICHHAWAR");
        type(form, R.id.edt_quantity, "2");
        type(form, R.id.edt_machineriesitemcost, "120000");
        type(form, R.id.edt_MachineriesItemSubsidycost, "60000");
        submit(form);
        // Every other field is filled, so the missing total is what stops the submit, reported as
        // a field error rather than a toast.
        assertEquals("Please Total Item Distribute", ((EditText) form.findViewById(R.id.edt_totalitemdistribute)).getError().toString());
        assertEquals(stored, server.store.table(TABLE).size());

        type(form, R.id.edt_totalitemdistribute, "2");
        submit(form);
        // A successful save is reported in a dialog, found by its text view.
        Dialog done = awaitDialog(R.id.txt_dia);
        assertEquals("Machineries distribution event saved successfully", text(done.getWindow().getDecorView(), R.id.txt_dia));
        List<Map<String, String>> rows = server.store.table(TABLE);
        assertEquals(stored + 1, rows.size());
        Map<String, String> row = rows.get(rows.size() - 1);
        assertEquals("102", row.get("UserID"));
        assertEquals("2026-27", row.get("FinancialYear"));
        assertEquals(day(0), row.get("DistributionDate"));
        // The block picked by name is stored as its code, so ICHHAWAR becomes 3502.
        assertEquals("23/396/3502", row.get("Statecode") + "/" + row.get("Districtcode") + "/" + row.get("Blockcode"));
        // Crop, season, scheme and machinery are stored as ids, so Gram, Rabi, NFSM-Pulses and
        // Rotavator become 6, 2, 1 and 3.
        assertEquals("6/2/1/3", row.get("CropId") + "/" + row.get("SeasonId") + "/" + row.get("SchemeId") + "/" + row.get("MachineriesItemId"));
        // The typed numbers are stored as entered: quantity, item cost, subsidy cost and total
        // distributed.
        assertEquals("2/120000/60000/2", row.get("Quantity") + "/" + row.get("MachineriesItemCost") + "/" + row.get("MachineriesItemSubsidycost") + "/" + row.get("TotalItemDistribute"));
        // A new distribution starts with status Pending.
        assertEquals("Pending", row.get("STATUS"));

        // Yes leads on to the schedule and closes the form.
        done.findViewById(R.id.btn_yes).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MachinariesDistributionScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());

        // recorded today: upcoming, not pending
        MachinariesDistributionScheduleActivity schedule = Robolectric.buildActivity(MachinariesDistributionScheduleActivity.class, next).setup().get();
        // Looks in section 1 for the row dated today.
        View recorded = row(schedule, 1, day(0));
        assertEquals("Machineries Name : Rotavator", text(recorded, R.id.txt_machineries_name));
        // The schedule writes the location as block, district and state in capitals.
        assertEquals("Location : ICHHAWAR, SEHORE, MADHYA PRADESH", text(recorded, R.id.txt_location));
        for (View r : rows(schedule, 0)) assertTrue(!text(r, R.id.txt_date).endsWith(day(0)));
    }

    @Test
    public void nationalOfficerPicksStateDistrictAndBlock() {
        login("101");
        MachinaryDistributionActivity form = Robolectric.setupActivity(MachinaryDistributionActivity.class);
        waitForLoads();
        // A national officer has no fixed place, so all three name texts are hidden.
        assertEquals(View.GONE, form.findViewById(R.id.txt_state_name).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.txt_district_name).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.txt_block_name).getVisibility());

        pick(form.findViewById(R.id.sp_state), "MAHARASHTRA");
        pick(form.findViewById(R.id.sp_district), "AKOLA");
        pick(form.findViewById(R.id.sp_block), "BALAPUR");
        pick(form.findViewById(R.id.sp_kit_type), "2026-27");
        pick(form.findViewById(R.id.sp_cropname), "Maize");
        ((EditText) form.findViewById(R.id.edt_date)).setText(day(4));
        pick(form.findViewById(R.id.sp_scheme_name), "NFSM-Nutri Cereals");
        pick(form.findViewById(R.id.sp_season_id), "Kharif");
        pick(form.findViewById(R.id.sp_machineries), "Multi Crop Thresher");
        type(form, R.id.edt_quantity, "1");
        type(form, R.id.edt_machineriesitemcost, "250000");
        type(form, R.id.edt_MachineriesItemSubsidycost, "100000");
        type(form, R.id.edt_totalitemdistribute, "1");
        submit(form);
        awaitDialog(R.id.txt_dia);
        Map<String, String> row = server.store.table(TABLE).get(server.store.table(TABLE).size() - 1);
        // The picked names come back as codes: MAHARASHTRA 27, AKOLA 492, BALAPUR 4922.
        assertEquals("27/492/4922", row.get("Statecode") + "/" + row.get("Districtcode") + "/" + row.get("Blockcode"));
        // The location text joins block, district and state as they were picked.
        assertEquals("BALAPUR, AKOLA, MAHARASHTRA", row.get("DistributionLocation"));
        assertEquals("101", row.get("UserID"));
    }

    @Test
    public void aNationalOfficerWhoSkipsTheStateIsAskedForItAndNothingIsSent() {
        login("101");
        MachinaryDistributionActivity form = Robolectric.setupActivity(MachinaryDistributionActivity.class);
        waitForLoads();
        int stored = server.store.table(TABLE).size();
        pick(form.findViewById(R.id.sp_kit_type), "2026-27");
        pick(form.findViewById(R.id.sp_cropname), "Maize");
        ((EditText) form.findViewById(R.id.edt_date)).setText(day(4));
        pick(form.findViewById(R.id.sp_scheme_name), "NFSM-Nutri Cereals");
        pick(form.findViewById(R.id.sp_season_id), "Kharif");
        pick(form.findViewById(R.id.sp_machineries), "Multi Crop Thresher");
        for (int field : new int[]{R.id.edt_quantity, R.id.edt_machineriesitemcost, R.id.edt_MachineriesItemSubsidycost, R.id.edt_totalitemdistribute})
            type(form, field, "1");
        submit(form);
        // With everything else filled, the missing state is what stops the submit, reported as a
        // toast.
        assertEquals("Please Select State", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.store.table(TABLE).size());
    }
}

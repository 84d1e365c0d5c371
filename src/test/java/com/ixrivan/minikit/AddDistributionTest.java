/*
 * Fills in and submits the minikit distribution form as two kinds of officer. Officer 101 picks
 * state, district and block, takes the date from a date picker that reaches back 30 days, then
 * confirms the success dialog into the distribution schedule, where the new kit is listed as
 * upcoming. Officer 102 has a preset state and district; each submit stops at the first missing
 * field, with a toast for spinners and a field error for text boxes. The stored table row is
 * checked field by field after each successful save.
 */
package com.ixrivan.minikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.KitDistributionScheduleActivity;
import com.ixrivan.activities.MiniKitDistributionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class AddDistributionTest extends MinikitTestBase {
    /**
     * Dates are compared in the app's dd/MM/yyyy text, the same form the schedule's date line and
     * stored DISTRIBUTIONDATE use.
     */
    private static final DateTimeFormatter DDMMYYYY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Set by open; the spinner, edit and submit helpers all look views up in it, so open must run
     * first.
     */
    private MiniKitDistributionActivity form;

    private MiniKitDistributionActivity open(String userId) {
        logIn(userId);
        form = Robolectric.setupActivity(MiniKitDistributionActivity.class);
        // && binds tighter than ||, so loading ends in one of two ways: kit type, crop, scheme and
        // block spinners each hold more than one entry (a preset location), or the state spinner
        // is visible and filled along with kit type, crop and scheme.
        waitUntil(() -> spinner(R.id.sp_kit_type).getCount() > 1 && spinner(R.id.sp_cropname).getCount() > 1
                && spinner(R.id.sp_scheme_name).getCount() > 1 && spinner(R.id.sp_block).getCount() > 1
                || spinner(R.id.sp_state).getVisibility() == View.VISIBLE && spinner(R.id.sp_state).getCount() > 1
                && spinner(R.id.sp_kit_type).getCount() > 1 && spinner(R.id.sp_cropname).getCount() > 1 && spinner(R.id.sp_scheme_name).getCount() > 1);
        return form;
    }

    private Spinner spinner(int id) {
        return form.findViewById(id);
    }

    private EditText edit(int id) {
        return form.findViewById(id);
    }

    /**
     * Resetting first makes the latest toast belong to this click alone, and null if it showed
     * none.
     */
    private void submit() {
        ShadowToast.reset();
        form.findViewById(R.id.btnSubmitData).performClick();
    }

    @Test
    public void recordedDistributionIsStoredAndOpensTheSchedule() {
        open("101");
        assertEquals("Anil kumar", text(form.getWindow().getDecorView(), R.id.txt_username));
        // The kit type spinner holds financial years; the stored FinancialYear below comes from
        // this pick.
        pick(spinner(R.id.sp_kit_type), "2026-27");
        pick(spinner(R.id.sp_state), "MADHYA PRADESH");
        // District entries arrive only after the state is picked, so the test waits for them; the
        // same holds for blocks after the district.
        waitUntil(() -> spinner(R.id.sp_district).getCount() == 3);
        pick(spinner(R.id.sp_district), "SEHORE");
        waitUntil(() -> spinner(R.id.sp_block).getCount() == 3);
        pick(spinner(R.id.sp_block), "ICHHAWAR");
        pick(spinner(R.id.sp_scheme_name), "NFSM-Pulses");
        pick(spinner(R.id.sp_cropname), "Gram");
        edit(R.id.edt_crop_variety).setText("JG-11");
        // The date comes from the picker, which goes back no further than 30 days.
        form.findViewById(R.id.edt_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The minimum date is held in epoch millis and turned into a local date in the default
        // zone; it must be exactly today minus 30 days.
        assertEquals(LocalDate.now().minusDays(30),
                Instant.ofEpochMilli(picker.getDatePicker().getMinDate()).atZone(ZoneId.systemDefault()).toLocalDate());
        LocalDate day = LocalDate.now().plusDays(5);
        // DatePicker months run from 0, hence getMonthValue() − 1; for example, May (5) is passed
        // as 4.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The set-date listener runs on the main looper, so it is drained before the date field is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(day.format(DDMMYYYY), edit(R.id.edt_date).getText().toString());
        edit(R.id.edt_quantity_of_packet).setText("8 kg");
        edit(R.id.edt_number_of_packets_to_be_distributed).setText("40");
        edit(R.id.edt_minikitpktcost).setText("900");
        edit(R.id.edt_minikitpktsubsidycost).setText("750");
        submit();

        Dialog done = dialogSaying("Minikit distribution saved successfully");
        // Crop and variety pick out this new row among the officer's existing distributions.
        Map<String, String> kit = server.store.first("minikit_distributions", "UserID", "101", "CROPNAME", "Gram", "SeedVarietyname", "JG-11");
        assertEquals("2026-27", kit.get("FinancialYear"));
        assertEquals(day.format(DDMMYYYY), kit.get("DISTRIBUTIONDATE"));
        // The picked names are stored as codes: MADHYA PRADESH 23, SEHORE 396, ICHHAWAR 3502.
        assertEquals("23|396|3502", kit.get("Statecode") + "|" + kit.get("Districtcode") + "|" + kit.get("Blockcode"));
        assertEquals("ICHHAWAR, SEHORE, MADHYA PRADESH", kit.get("Location"));
        // NFSM-Pulses is stored as SchemeId 1; the packet size keeps its unit text "8 kg".
        assertEquals("8 kg|40|900|750|1", kit.get("PKTSIZE") + "|" + kit.get("TotalPktDistribute") + "|" + kit.get("PKTCost")
                + "|" + kit.get("PKTSubsidycost") + "|" + kit.get("SchemeId"));
        // The stored status is Pending even though the date is five days ahead.
        assertEquals("Pending", kit.get("STATUS"));

        // Yes on the success dialog opens the schedule and closes the form.
        done.findViewById(R.id.btn_yes).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(KitDistributionScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The new distribution is upcoming in the schedule.
        KitDistributionScheduleActivity schedule = openSchedule(next);
        // Tab 1 is where the test expects the future-dated kit, keyed by its crop name.
        assertEquals("Date : " + day.format(DDMMYYYY), text(row(schedule, 1, "Gram"), R.id.txt_date));
    }

    @Test
    public void fixedLevelsArePresetAndEachEmptyFieldStopsTheSubmit() {
        // Officer 102 has a fixed state and district, so only the block is picked.
        open("102");
        // State and district are the officer's: names instead of pickers, blocks of the district.
        assertEquals(View.GONE, form.findViewById(R.id.relative_state).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.relative_district).getVisibility());
        waitUntil(() -> text(form.getWindow().getDecorView(), R.id.txt_district_name).equals("Sehore"));
        assertEquals("Madhya pradesh", text(form.getWindow().getDecorView(), R.id.txt_state_name));
        assertEquals(View.VISIBLE, form.findViewById(R.id.relative_block).getVisibility());
        assertEquals(3, spinner(R.id.sp_block).getCount());
        // The row count before any submit lets the rejected submits be shown to store nothing.
        int before = server.store.table("minikit_distributions").size();

        submit();
        assertEquals("Please Select Financialyear", ShadowToast.getTextOfLatestToast());
        pick(spinner(R.id.sp_kit_type), "2026-27");
        submit();
        assertEquals("Please Select Crop name", ShadowToast.getTextOfLatestToast());
        pick(spinner(R.id.sp_cropname), "Urad");
        // fields, messages and values are parallel by index; the order follows the form's checks,
        // because each submit stops at the first empty text field.
        int[] fields = {R.id.edt_crop_variety, R.id.edt_date, R.id.edt_quantity_of_packet,
                R.id.edt_number_of_packets_to_be_distributed, R.id.edt_minikitpktcost, R.id.edt_minikitpktsubsidycost};
        String[] messages = {"Please Enter Crop variety", "Please Enter Distribution Date", "Please Enter Quantity of packet",
                "Please Enter Number of packets ", "Please Minikit packet cost", "Please Minikit packet subsidy cost"};
        String[] values = {"PU 31", LocalDate.now().format(DDMMYYYY), "4 kg", "45", "600", "500"};
        for (int i = 0; i < fields.length; i++) {
            submit();
            // Text fields report through setError and not a toast, so no toast may appear.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals(messages[i], String.valueOf(edit(fields[i]).getError()));
            edit(fields[i]).setText(values[i]);
        }
        submit();
        // Block is checked after all the text fields, so it shows up only once they are filled.
        assertEquals("Please Select Block", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Draining the looper lets any pending save run before the count is compared.
        assertEquals(before, server.store.table("minikit_distributions").size());

        pick(spinner(R.id.sp_block), "ASHTA");
        submit();
        dialogSaying("Minikit distribution saved successfully");
        Map<String, String> kit = server.store.first("minikit_distributions", "UserID", "102", "SeedVarietyname", "PU 31");
        // ASHTA is stored as block 3501 under the officer's preset state 23 and district 396.
        assertEquals("23|396|3501", kit.get("Statecode") + "|" + kit.get("Districtcode") + "|" + kit.get("Blockcode"));
        // No scheme was picked, so SchemeId is stored as an empty string.
        assertEquals("", kit.get("SchemeId"));
    }
}

/*
 * Drives the outcome update screen as officer 103, opened from the crop card. A demonstration is
 * picked from a dialog list, the sowing and harvest dates are set through date picker dialogs, and
 * production, field size and remarks are typed in before submitting. One test checks that every
 * field reached the server's demonstration row, with dates in dd/MM/yyyy, and that confirming the
 * success dialog finishes the activity. The other checks that each submit stops at the first empty
 * required field, in a fixed order, and that nothing is stored.
 */
package com.ixrivan.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixrivan.R;
import com.ixrivan.activities.UpdateOutcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class UpdateOutcomeActivityTest extends CropTestBase {

    private UpdateOutcomeActivity screen;

    @Before
    public void openUpdateOutcomes() {
        login("103");
        // The screen is built from the intent that the card's outcomes tile starts.
        screen = openFromCard(R.id.tv_update_outcomes, UpdateOutcomeActivity.class);
    }

    /** Picks one of officer 103's demonstrations of 2026-27 in KOTRI with Gram as crop I. */
    private void chooseDemonstration(String demonsId) {
        screen.findViewById(R.id.edt_demonstration).performClick();
        // The picker is the showing dialog that holds the report list. Crop and village are
        // checked only on the row whose id matches, and the values carry a leading space.
        Dialog picker = dialogWith(R.id.recyclerview_report_details);
        for (View row : rows(picker.findViewById(R.id.recyclerview_report_details))) {
            if (text(row, R.id.demonstration_id).equals(demonsId)) {
                assertEquals(" Gram", text(row, R.id.txt_crop_value));
                assertEquals(" KOTRI", text(row, R.id.txt_address_value));
                row.findViewById(R.id.card_demonstration_id).performClick();
            }
        }
        // Fails if no row matched, because the field then never receives the id.
        assertEquals(demonsId, text(screen.getWindow().getDecorView(), R.id.edt_demonstration));
    }

    private void pickDate(int field, LocalDate date) {
        screen.findViewById(field).performClick();
        // The click opens the date picker, so it is the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so the java.time month (1 to 12) is lowered by
        // one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work on the main looper so the chosen date is written into the field
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int field, String value) {
        ((EditText) screen.findViewById(field)).setText(value);
    }

    @Test
    public void theOutcomeIsStoredAndItsResponseShown() {
        chooseDemonstration("CD/2026-27/1");
        // Sowing is set to tomorrow and harvest to one hundred days after today.
        LocalDate sowing = LocalDate.now().plusDays(1), harvest = LocalDate.now().plusDays(100);
        pickDate(R.id.edt_date_of_sowing, sowing);
        pickDate(R.id.edt_date_of_harvest, harvest);
        type(R.id.edt_production, "12.5");
        type(R.id.edt_field_size, "0.4");
        type(R.id.edt_remarks, "Good pod setting");
        screen.findViewById(R.id.btnSubmitData).performClick();
        waitForLoads();

        Map<String, String> stored = server.store.first("demonstrations", "DEMONSTRATION_SLNO", "1");
        DateTimeFormatter ddMMyyyy = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        assertEquals(sowing.format(ddMMyyyy), stored.get("DateOfSowing"));
        assertEquals(harvest.format(ddMMyyyy), stored.get("DateOfHarvesting"));
        assertEquals("12.5", stored.get("Production_Qtl"));
        assertEquals("0.4", stored.get("FieldSize_Ha"));
        assertEquals("Good pod setting", stored.get("Remarks"));
        // OutcomeBy carries the signed-in user id, 103.
        assertEquals("103", stored.get("OutcomeBy"));
        Dialog done = dialogWith(R.id.txt_dia);
        assertEquals("Outcome of demonstration CD/2026-27/1 updated successfully", text(done.getWindow().getDecorView(), R.id.txt_dia));
        done.findViewById(R.id.btn_yes).performClick();
        // Pressing yes on the success dialog closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyRequiredFieldShowsItsMessageInOrderAndSendsNothing() {
        screen.findViewById(R.id.btnSubmitData).performClick();
        // With nothing chosen, the demonstration check fires before any field is checked.
        assertEquals("Please select Demonstration", ShadowToast.getTextOfLatestToast());

        chooseDemonstration("CD/2026-27/3");
        screen.findViewById(R.id.btnSubmitData).performClick();
        assertEquals("Please Enter Production value", ShadowToast.getTextOfLatestToast());
        // A missing production value is reported both as a toast and as the field's error.
        assertEquals("Please Enter Production value", ((EditText) screen.findViewById(R.id.edt_production)).getError().toString());

        type(R.id.edt_production, "12.5");
        screen.findViewById(R.id.btnSubmitData).performClick();
        waitForLoads();
        // Field size is checked next. Production is still empty on the server row, so the screen
        // stores nothing until all required fields pass.
        assertEquals("Please Enter Field Size", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.store.first("demonstrations", "DEMONSTRATION_SLNO", "3").get("Production_Qtl"));
    }
}

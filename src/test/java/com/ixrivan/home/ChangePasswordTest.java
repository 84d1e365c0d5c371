/*
 * Drives the logged-in change-password screen. open() seeds the login preferences for officer 103
 * and then builds the activity. fill() types the old, new and re-entered passwords and presses
 * submit. storedHash() reads that officer's Password_MD5 from the server's store, so a test can
 * compare it with getMd5Responce of a typed password. One test checks the success dialog and that
 * its yes button finishes the screen. The other checks that the field errors come one at a time
 * and that a wrong old password leaves the stored hash as it was.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivan.R;
import com.ixrivan.activities.ChangePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the drawer's Change password (logged in). */
public class ChangePasswordTest extends HomeTestBase {

    /**
     * logIn writes the preferences before setup() runs the activity's start-up, so the screen
     * opens as officer 103 already logged in.
     */
    private ChangePasswordActivity open() {
        logIn("103");
        return Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)).setup().get();
    }

    private static void fill(ChangePasswordActivity a, String old, String fresh, String again) {
        ((EditText) a.findViewById(R.id.edt_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.edt_new_password)).setText(fresh);
        ((EditText) a.findViewById(R.id.edt_reenter_password)).setText(again);
        // Every call presses submit, so one activity can be refilled and submitted again to step
        // through the checks in turn.
        a.findViewById(R.id.btnSubmitData).performClick();
    }

    private static String storedHash() {
        // Reads the first officers row with USER_ID 103; tests compare this stored hash, never a
        // plain password.
        return server.store.first("officers", "USER_ID", "103").get("Password_MD5");
    }

    @Test
    public void newPasswordIsStoredAndConfirmed() {
        ChangePasswordActivity a = open();
        fill(a, "Block@123", "Block@456", "Block@456");
        // The answer comes back after the click, so the test waits until a dialog holding the
        // txt_dia view exists before reading it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Password changed successfully", ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        // The store must now hold the hash the app itself computes for the new password,
        // getMd5Responce("Block@456").
        assertEquals(ChangePasswordActivity.getMd5Responce("Block@456"), storedHash());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void checksComeInOrderAndAWrongOldPasswordChangesNothing() {
        ChangePasswordActivity a = open();
        String before = storedHash();
        // Each fill leaves one problem, in the order old, new, re-enter, then mismatch, so each
        // error is read from the field that should be flagged first.
        fill(a, "", "x", "x");
        assertEquals("Please Enter Old Password", ((EditText) a.findViewById(R.id.edt_old_password)).getError().toString());
        fill(a, "old", "", "");
        assertEquals("Please Enter New Password", ((EditText) a.findViewById(R.id.edt_new_password)).getError().toString());
        fill(a, "old", "new1", "");
        assertEquals("Please Re-Enter New Password", ((EditText) a.findViewById(R.id.edt_reenter_password)).getError().toString());
        fill(a, "old", "new1", "new2");
        assertEquals("Password Doesn't match", ((EditText) a.findViewById(R.id.edt_reenter_password)).getError().toString());

        // Matching new passwords with a wrong old one pass every local check and reach the server,
        // which answers with a toast; the hash read before must be unchanged.
        fill(a, "Wrong@000", "Block@789", "Block@789");
        waitUntil(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, storedHash());
    }
}

/*
 * Exercises FeedbackActivity in both login states. open() builds it with an explicit intent. With
 * officer 103's preferences seeded, the name is prefilled and locked and the email row is shown.
 * With the preferences cleared, the email row is gone and name, mobile and feedback must be typed.
 * submitAndReadDialog presses submit and waits for the reply dialog, and each test then reads the
 * row the server stored in its feedbacks table.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivan.R;
import com.ixrivan.activities.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 7: the drawer's Feedback, logged in (prefilled) and logged out (typed). */
public class FeedbackTest extends HomeTestBase {

    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
    }

    private static void type(FeedbackActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The reply dialog appears only after the server answers, so this waits for the txt_dia view
     * and returns its text for the caller to check.
     */
    private static String submitAndReadDialog(FeedbackActivity a) {
        a.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString();
    }

    @Test
    public void loggedInFeedbackIsPrefilledAndStored() {
        logIn("103");
        FeedbackActivity a = open();
        EditText name = a.findViewById(R.id.edt_name);
        assertEquals("Ramesh Yadav", name.getText().toString());
        // A disabled name field means the logged-in name cannot be edited before it is sent.
        assertFalse(name.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.liner_email).getVisibility());
        assertEquals("block.ashta@nfsm.example", ((EditText) a.findViewById(R.id.edt_email)).getText().toString());
        type(a, R.id.edt_feedback, "The block report is very useful.");

        assertEquals("Thank you for your feedback", submitAndReadDialog(a));
        // The row is found by its feedback text, then checked for the name, mobile and email taken
        // from the login preferences.
        Map<String, String> stored = server.store.first("feedbacks", "Feedback", "The block report is very useful.");
        assertEquals("Ramesh Yadav", stored.get("UserName"));
        assertEquals("9876500003", stored.get("Mobile"));
        assertEquals("block.ashta@nfsm.example", stored.get("Email"));
    }

    @Test
    public void loggedOutFeedbackIsTypedAndChecked() {
        // Cleared preferences give the logged-out form, whose name label carries the required
        // marker.
        prefs().edit().clear().commit();
        FeedbackActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.liner_email).getVisibility());
        assertEquals("Name *", ((TextView) a.findViewById(R.id.txtName)).getText().toString());

        // A partial mobile is typed first, yet the missing name must still be the first failure;
        // each later press fixes one field, which shows the order name, mobile, feedback.
        type(a, R.id.edt_mobile, "98765");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_name, "Mohan Lal");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_mobile, "9123456780");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Your Feedback", ShadowToast.getTextOfLatestToast());
        // None of the refused presses stored a row.
        assertTrue(server.store.where("feedbacks", "UserName", "Mohan Lal").isEmpty());

        type(a, R.id.edt_feedback, "Please add my village.");
        assertEquals("Thank you for your feedback", submitAndReadDialog(a));
        Map<String, String> stored = server.store.first("feedbacks", "UserName", "Mohan Lal");
        assertEquals("9123456780", stored.get("Mobile"));
        // Logged-out feedback is stored with an empty Email, since no email field is shown.
        assertEquals("", stored.get("Email"));
        assertEquals("Please add my village.", stored.get("Feedback"));
    }
}

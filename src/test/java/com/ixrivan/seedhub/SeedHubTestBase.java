package com.ixrivan.seedhub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrivan.AppTestBase;
import com.ixrivan.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Logins as the seed data's officers, and the spinner, camera and dialog steps of a user. */
abstract class SeedHubTestBase extends AppTestBase {

    /** What login leaves for the seed-hub officer 102 (Posted 7, KVK Sehore Seed Hub 5003). */
    static void logInSeedHubOfficer() {
        logIn("102", "Sunita Verma", "7", "9876500002", "seedhub@nfsm.example", "23", "396", "0", "5003");
    }

    /** What login leaves for the national admin 101 (Posted 1, bound to no place or organisation). */
    static void logInAdmin() {
        logIn("101", "Anil Kumar", "1", "9876500001", "admin@nfsm.example", "0", "0", "0", "0");
    }

    private static void logIn(String id, String name, String posted, String mobile, String email,
                              String state, String district, String block, String organization) {
        RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit().clear()
                .putString("LOGINSTATUS", "1").putString("USER_ID", id).putString("USER_NAME", name)
                .putString("USER_POSTED", posted).putString("Mobile", mobile).putString("Email", email)
                .putString("LG_STATECODE", state).putString("LG_DISTRICTCODE", district).putString("LG_BLOCKCODE", block)
                .putString("OrganizationId", organization).commit();
    }

    /**
     * Waits until the spinner offers the item, picks it, and waits for the loads it starts (each
     * shows a "Please wait..." dialog; Robolectric calls the listener twice for one selection).
     */
    static void pick(Spinner spinner, String item) {
        waitUntil(() -> position(spinner, item) >= 0);
        spinner.setSelection(position(spinner, item));
        waitForLoads();
    }

    static int position(Spinner spinner, String item) {
        if (spinner.getAdapter() == null) return -1;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** The row views a list shows, laid out on a 1080x1920 screen. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Answers the camera request the activity just made with a photo, as the camera app does. */
    static void takePhoto(Activity activity) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertTrue(MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction()));
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the result dialog (submit_dialog_layout) and gives it. */
    static Dialog resultDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

/*
 * Static helpers shared by the weather-forecast tests, built on the server store and Robolectric.
 * A test calls login to write an officer's preferences, open to build a screen and pick to choose
 * spinner entries. It then reads the screen through rows, row, text or resultDialog. The steps
 * that trigger loading wait for it before returning, so assertions see settled views.
 */
package com.ixrivan.weather;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrivan.AppTestBase;
import com.ixrivan.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Officer login, spinner picks, list rows and result dialogs for the weather-forecast screens. */
abstract class WeatherTestBase extends AppTestBase {

    /** The preferences login leaves for a seed officer. */
    static void login(String userId) {
        // Copies the first officer with this USER_ID into the "crop_demonstrate" preferences.
        // commit writes synchronously, so a screen opened next already sees the login.
        Map<String, String> o = server.store.first("officers", "USER_ID", userId);
        RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit()
                .putString("LOGINSTATUS", "1").putString("USER_ID", userId).putString("USER_NAME", o.get("Name"))
                .putString("Mobile", o.get("Mobile")).putString("Email", o.get("Email")).putString("USER_POSTED", o.get("Posted"))
                .putString("LG_STATECODE", o.get("LG_STATECODE")).putString("LG_DISTRICTCODE", o.get("LG_DISTRICTCODE"))
                .putString("LG_BLOCKCODE", o.get("LG_BLOCKCODE")).putString("OrganizationId", o.get("OrganizationId")).commit();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup drives the activity through create, start and resume and makes it visible.
        // waitForLoads then lets its start-up loading finish.
        T activity = Robolectric.buildActivity(screen).setup().get();
        waitForLoads();
        return activity;
    }


    /** Waits for the spinner's list and picks the first item starting with name, as a user does. */
    static void pick(Activity activity, int spinnerId, String name) {
        Spinner spinner = activity.findViewById(spinnerId);
        // More than one item is required, so an adapter holding a single entry still counts as not
        // loaded.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // This is a prefix match: the first item starting with name wins, so "ASHTA" also
            // matches a longer label.
            if (spinner.getAdapter().getItem(i).toString().startsWith(name)) {
                spinner.setSelection(i);
                // Runs queued main-looper work, so the screen reacts to the selection before the
                // loads it starts are awaited.
                shadowOf(Looper.getMainLooper()).idle();
                waitForLoads();
                return;
            }
        }
        fail(name + " not offered");
    }

    static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) out.add(spinner.getAdapter().getItem(i).toString());
        return out;
    }

    /** The shown rows of the list, laid out on a phone-sized screen. */
    static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // RecyclerView creates row views only during layout, so it is measured and laid out at
        // 1080 by 4000 pixels. Only rows that fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row whose farmer name is name. */
    static View row(Activity activity, String name) {
        for (View r : rows(activity)) if (text(r, R.id.txt_farmer_name).equals(name)) return r;
        throw new AssertionError(name + " not listed");
    }

    /** Waits for the result dialog (submit_dialog_layout) and returns it. */
    static Dialog resultDialog() {
        // Skips progress dialogs and any dialog lacking txt_dia, and waits until the dialog is
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia) != null);
        return ShadowDialog.getLatestDialog();
    }
}

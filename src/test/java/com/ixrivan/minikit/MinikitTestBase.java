package com.ixrivan.minikit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrivan.AppTestBase;
import com.ixrivan.R;
import com.ixrivan.activities.KitDistributionScheduleActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Login as a seed officer, spinner picks, dialogs and the schedule's tab pages. */
abstract class MinikitTestBase extends AppTestBase {

    /** Spinners tell their listener of a new selection once, as on a device (not twice). */
    @BeforeClass
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The preferences login leaves for this seed officer. */
    static void logIn(String userId) {
        Map<String, String> o = server.store.first("officers", "USER_ID", userId);
        RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit()
                .putString("LOGINSTATUS", "1").putString("USER_ID", userId).putString("USER_NAME", o.get("Name"))
                .putString("Mobile", o.get("Mobile")).putString("Email", o.get("Email")).putString("USER_POSTED", o.get("Posted"))
                .putString("LG_STATECODE", o.get("LG_STATECODE")).putString("LG_DISTRICTCODE", o.get("LG_DISTRICTCODE"))
                .putString("LG_BLOCKCODE", o.get("LG_BLOCKCODE")).putString("OrganizationId", o.get("OrganizationId")).commit();
    }

    /** Selects the item with this text, as a user choosing it. */
    static void pick(Spinner spinner, String text) {
        waitForLoads();
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no item " + text + " in spinner");
    }

    /** The newest showing dialog that holds this view id (waits for it). */
    static Dialog dialogWith(int id) {
        return clickForDialog(null, id);
    }

    /** Clicks the view (if any) and returns the newest showing dialog opened since that holds this id. */
    static Dialog clickForDialog(View clicked, int id) {
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        if (clicked != null) clicked.performClick();
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && d.findViewById(id) != null && (clicked == null || !before.contains(d))) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The newest showing dialog whose txt_dia says this (waits for it). */
    static Dialog dialogSaying(String message) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.txt_dia) != null && message.equals(text(d.getWindow().getDecorView(), R.id.txt_dia))) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the schedule as the card does and waits for the year's tabs. */
    static KitDistributionScheduleActivity openSchedule(Intent intent) {
        KitDistributionScheduleActivity a = Robolectric.buildActivity(KitDistributionScheduleActivity.class,
                intent == null ? new Intent(RuntimeEnvironment.getApplication(), KitDistributionScheduleActivity.class) : intent)
                .setup().get();
        ViewPager pager = a.findViewById(R.id.viewpager1);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && page(a, 0) != null && page(a, 2) != null);
        return a;
    }

    /** The view of tab page 0 (Pending), 1 (Upcoming) or 2 (Completed), null before it exists. */
    static View page(Activity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewpager1);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The rows of a tab page, in order, each scrolled into view as a user would. */
    static List<View> rows(Activity a, int index) {
        RecyclerView list = page(a, index).findViewById(R.id.rv_upcoming_crop);
        List<View> out = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            out.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return out;
    }

    /** The crops listed on a tab page, in order (none while the empty picture shows). */
    static List<String> crops(Activity a, int index) {
        List<String> out = new ArrayList<>();
        for (View r : rows(a, index)) out.add(text(r, R.id.txt_crop_name).replace("Crop Name : ", ""));
        return out;
    }

    /** The row of this crop on a tab page. */
    static View row(Activity a, int index, String crop) {
        for (View r : rows(a, index)) if (text(r, R.id.txt_crop_name).equals("Crop Name : " + crop)) return r;
        fail("no row for " + crop);
        return null;
    }
}

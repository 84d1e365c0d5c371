package com.ixrivan.machinery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrivan.AppTestBase;
import com.ixrivan.R;
import com.ixrivan.fragment.MachineriesScheduleFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Login as a seed officer, spinner picks, dialogs and schedule rows of the machinery screens. */
@Config(qualifiers = "h2400dp") // a tall screen, so that every schedule row is laid out
abstract class MachineryTestBase extends AppTestBase {

    /** Spinners report a selection when laid out, as on a device (Robolectric's default also reports it at once, i.e. twice). */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The preferences login leaves for this seed officer. */
    static void login(String userId) {
        Map<String, String> o = server.store.first("officers", "USER_ID", userId);
        RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit().clear()
                .putString("LOGINSTATUS", "1").putString("USER_ID", userId).putString("USER_NAME", o.get("UserName"))
                .putString("Mobile", o.get("Mobile")).putString("Email", o.get("Email")).putString("USER_POSTED", o.get("Posted"))
                .putString("LG_STATECODE", o.get("LG_STATECODE")).putString("LG_DISTRICTCODE", o.get("LG_DISTRICTCODE"))
                .putString("LG_BLOCKCODE", o.get("LG_BLOCKCODE")).putString("OrganizationId", o.get("OrganizationId")).commit();
    }

    /** Today plus some days, as the app writes dates (dd/MM/yyyy). */
    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    /** Waits until the spinner lists the item, then selects it as the user would. */
    static void pick(Spinner spinner, String item) {
        waitUntil(() -> indexOf(spinner, item) > 0);
        spinner.setSelection(indexOf(spinner, item));
        waitUntil(() -> true);
    }

    private static int indexOf(Spinner spinner, String item) {
        if (spinner.getAdapter() == null) return -1;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }


    /** The latest showing dialog holding a view with this id. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** Waits for the dialog with this id to show. */
    static Dialog awaitDialog(int id) {
        waitUntil(() -> dialogWith(id) != null);
        return dialogWith(id);
    }

    /** The schedule tab's rows (0 Pending, 1 Upcoming, 2 Completed), once the schedule has loaded. */
    static List<View> rows(FragmentActivity activity, int tab) {
        waitUntil(() -> tabFragments(activity).size() == 3 && tabFragments(activity).get(2).getView() != null);
        RecyclerView list = tabFragments(activity).get(tab).getView().findViewById(R.id.rv_upcoming_crop);
        List<View> rows = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return rows;
        waitUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        for (View v : findAll(list, View.class)) if (v.getId() == R.id.cardView) rows.add(v);
        return rows;
    }

    private static List<Fragment> tabFragments(FragmentActivity activity) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof MachineriesScheduleFragment) tabs.add(f);
        return tabs;
    }

    /** The row of that tab whose date line reads "Distribution Date : date". */
    static View row(FragmentActivity activity, int tab, String date) {
        for (View r : rows(activity, tab)) if (text(r, R.id.txt_date).equals("Distribution Date : " + date)) return r;
        fail("no row dated " + date + " in tab " + tab);
        return null;
    }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        return ((TextView) v).getText().toString();
    }
}

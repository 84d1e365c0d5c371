package com.ixrivan.dashboards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixrivan.AppTestBase;
import com.ixrivan.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What the dashboard tests share: reading maps, lists and dialogs, and choosing spinner items. */
abstract class DashboardsTestBase extends AppTestBase {

    static final String YEAR = "2026-27"; // the first year GetFinancialYear gives, which the screens preselect

    /**
     * Spinners report a selection once, at layout, as on a phone (Robolectric otherwise also
     * reports it at once from setSelection, and these screens start a load for each report).
     */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Opens the screen as a phone shows it: its first layout (where spinners report their first
     * selection) comes before any reply, so the calls it starts run only once it is drawn.
     */
    static <T extends Activity> T open(Class<T> screen) {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        T activity = Robolectric.setupActivity(screen);
        ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "dashboards-async");
            t.setDaemon(true);
            return t;
        });
        ShadowPausedAsyncTask.overrideExecutor(worker);
        held.forEach(worker::execute);
        return activity;
    }

    static List<LatLng> positions(GoogleMap map) {
        List<LatLng> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) out.add(m.getPosition());
        return out;
    }

    /** Taps the marker and returns the info window the screen supplies. */
    static View tap(GoogleMap map, int index) {
        map.performMarkerClick(map.getMarkers().get(index));
        return map.getShownInfoWindow();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of all TextViews with this id under root (e.g. one per list row), in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView t : findAll(root, TextView.class)) if (t.getId() == id) out.add(t.getText().toString());
        return out;
    }

    /** Taps the row (its view with id rowId) that shows this text in the view with id textId. */
    static void tapRow(View root, int textId, String text, int rowId) {
        for (TextView t : findAll(root, TextView.class)) {
            if (t.getId() != textId || !t.getText().toString().equals(text)) continue;
            View v = t;
            while (v.getId() != rowId) v = (View) v.getParent();
            v.performClick();
            return;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Waits until the item is in the spinner's list, then chooses it as a pick in the list does. */
    static void choose(Spinner spinner, String item) {
        waitUntil(() -> indexOf(spinner, item) >= 0);
        spinner.setSelection(indexOf(spinner, item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        return -1;
    }

    /** Waits for the report dialog with this title to show its rows, and returns its view. */
    static View reportDialog(String title, int rowTextId) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.txt_report_name) != null
                    && title.equals(text(d.getWindow().getDecorView(), R.id.txt_report_name))
                    && !texts(d.getWindow().getDecorView(), rowTextId).isEmpty();
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Today plus the given days, as dd/MM/yyyy. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }
}

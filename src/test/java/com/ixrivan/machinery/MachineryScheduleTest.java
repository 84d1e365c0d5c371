/*
 * Checks that the machinery schedule of officer 101 sorts one financial year's distributions into
 * Pending, Upcoming and Completed tabs. The year spinner swaps the data set, and each tab's rows
 * are read through the base class's row helpers. Each date is compared against day(n), so the
 * expected text moves with today's date. A second test recreates the activity and expects its
 * three tabs to come back.
 */
package com.ixrivan.machinery;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.MachinariesDistributionScheduleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class MachineryScheduleTest extends MachineryTestBase {

    @Test
    public void tabsSplitTheYearsDistributionsByStatusAndDate() {
        login("101");
        MachinariesDistributionScheduleActivity activity = Robolectric.setupActivity(MachinariesDistributionScheduleActivity.class);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tabs are added once the schedule loads, so the labels are read only after all three are
        // there.
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("Pending", tabs.getTabAt(0).getText().toString());
        assertEquals("Upcoming", tabs.getTabAt(1).getText().toString());
        assertEquals("Completed", tabs.getTabAt(2).getText().toString());
        // The year spinner opens on 2026-27 without any pick, and the three row counts below
        // belong to that year.
        assertEquals("2026-27", ((Spinner) activity.findViewById(R.id.sp_year)).getSelectedItem());

        // rows waits until all three tab fragments exist and the third has a view, so reading tabs
        // 0 and 1 is safe once that call returns.
        List<View> pending = rows(activity, 0), upcoming = rows(activity, 1), completed = rows(activity, 2);
        assertEquals(1, pending.size());
        // A past date that is still pending (day(-5)) lands in Pending, not Completed; the split
        // goes by status as well as by date.
        assertEquals("Distribution Date : " + day(-5), text(pending.get(0), R.id.txt_date));
        assertEquals("Machineries Name : Seed Drill", text(pending.get(0), R.id.txt_machineries_name));
        assertEquals("Location : BABINA, JHANSI, UTTAR PRADESH", text(pending.get(0), R.id.txt_location));
        assertEquals("Add", text(pending.get(0), R.id.txt__photo));
        assertEquals(1, upcoming.size());
        // A date seven days ahead goes to Upcoming.
        assertEquals("Distribution Date : " + day(7), text(upcoming.get(0), R.id.txt_date));
        assertEquals("Location : ACHALPUR, AMRAVATI, MAHARASHTRA", text(upcoming.get(0), R.id.txt_location));
        assertEquals(1, completed.size());
        assertEquals("Distribution Date : " + day(-20), text(completed.get(0), R.id.txt_date));
        assertEquals("Location : BARELI, RAISEN, MADHYA PRADESH", text(completed.get(0), R.id.txt_location));
        // Completed rows offer View instead of Add for the photo.
        assertEquals("View", text(completed.get(0), R.id.txt__photo));

        // another year: only its own (completed) distribution
        pick(activity.findViewById(R.id.sp_year), "2025-26");
        // Date lines carry the "Distribution Date : " prefix, so endsWith matches day(-300)
        // without rebuilding the full text.
        waitUntil(() -> rows(activity, 2).size() == 1 && text(rows(activity, 2).get(0), R.id.txt_date).endsWith(day(-300)));
        assertEquals("Location : BAR, LALITPUR, UTTAR PRADESH", text(rows(activity, 2).get(0), R.id.txt_location));
        // Upcoming is read for the new year as well, so it cannot keep the previous year's row.
        assertEquals(0, rows(activity, 1).size());

        // a year without any distribution empties the pending tab too
        pick(activity.findViewById(R.id.sp_year), "2026-27");
        // Going back to 2026-27 first makes Pending hold one row again, so the switch to 2027-28
        // can be seen to empty it.
        waitUntil(() -> rows(activity, 0).size() == 1);
        pick(activity.findViewById(R.id.sp_year), "2027-28");
        // Waiting on the Completed tab ensures the reload for 2027-28 has finished before Pending
        // is counted.
        waitUntil(() -> rows(activity, 2).isEmpty());
        assertEquals(0, rows(activity, 0).size());
    }

    @Test
    public void theScheduleCanBeRecreatedWithItsTabs() {
        login("101");
        ActivityController<MachinariesDistributionScheduleActivity> controller = Robolectric.buildActivity(MachinariesDistributionScheduleActivity.class).setup();
        waitUntil(() -> ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabCount() == 3);
        // recreate rebuilds the activity and its fragments; the next wait reads controller.get(),
        // which is the new instance.
        controller.recreate();
        // The recreated screen must settle at exactly three tabs again.
        waitUntil(() -> ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabCount() == 3);
    }
}

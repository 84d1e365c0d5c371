/*
 * Checks the count dashboards for crop demonstrations, minikits, machinery and seed hubs against
 * rows this class writes into the server store. Each count report opens on a state list labelled
 * "NAME (count)". Tapping a state opens a dialog of districts, and tapping a district opens a
 * dialog of blocks. The states helper waits until the list shows exactly the expected labels in
 * order. The minikit and machinery tests add a row while the screen is open and expect both a new
 * tap and a newly opened activity to show the raised count. The seed-hub report groups hubs by
 * state and seed type and passes a tapped state to another screen in intent extras.
 */
package com.ixrivan.dashboards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.DemonstrationMiniKitReportActivity;
import com.ixrivan.activities.DemonstrationReportActivity;
import com.ixrivan.activities.DemonstrationseedHubReportActivity;
import com.ixrivan.activities.MachineriesDistributionDashbordActivity;
import com.ixrivan.activities.SeedHubStateviseDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;

public class CountReportsTest extends DashboardsTestBase {

    /** Block codes of the records: two in ASHTA and one in ICHHAWAR (SEHORE), one in BARELI (RAISEN), one in BABINA (JHANSI, UP). */
    private static final String[][] PLACES = {{"23", "396", "3501"}, {"23", "396", "3501"}, {"23", "396", "3502"},
            {"23", "457", "3511"}, {"9", "187", "1871"}};

    /**
     * Waits until the report names equal the given labels, in order and with nothing extra, and
     * then returns the list so its rows can be tapped.
     */
    private static View states(Activity activity, String... rows) {
        View list = activity.findViewById(R.id.recyclerview);
        waitUntil(() -> texts(list, R.id.txt_report_name).equals(List.of(rows)));
        return list;
    }

    @Test
    public void demonstrationReportCountsTheYearsDemonstrationsByStateDistrictAndBlock() {
        // Clears the table, then adds one demonstration for YEAR at each place (serials 1 to 5)
        // and one for 2025-26 in ASHTA that must not be counted.
        server.store.table("demonstrations").clear();
        int n = 0;
        for (String[] p : PLACES)
            server.store.insert("demonstrations", Store.row("DEMONSTRATION_SLNO", String.valueOf(++n), "FinancialYear", YEAR,
                    "DEMONSTRATIONDATE", "10/11/2026", "LG_STATECODE", p[0], "LG_DISTRICTCODE", p[1], "LG_BLOCKCODE", p[2]));
        server.store.insert("demonstrations", Store.row("DEMONSTRATION_SLNO", "9", "FinancialYear", "2025-26",
                "LG_STATECODE", "23", "LG_DISTRICTCODE", "396", "LG_BLOCKCODE", "3501"));

        // The title is checked because this layout id is shared by the report screens.
        Activity activity = Robolectric.setupActivity(DemonstrationReportActivity.class);
        assertEquals("Crop Demonstration", text(activity.getWindow().getDecorView(), R.id.title_crop_demonstrate));
        // Madhya Pradesh counts 4: three in SEHORE and one in RAISEN. The 2025-26 row would have
        // made it 5.
        View list = states(activity, "MADHYA PRADESH (4)", "UTTAR PRADESH (1)");

        // tapRow finds the row whose label reads this text and clicks the card with the given id.
        tapRow(list, R.id.txt_report_name, "MADHYA PRADESH (4)", R.id.cardView_state);
        // The district dialog is found by its title, the state name.
        View districts = reportDialog("MADHYA PRADESH", R.id.txt_district_value);
        assertEquals(List.of(": SEHORE", ": RAISEN"), texts(districts, R.id.txt_district_value));
        assertEquals(List.of(": 3", ": 1"), texts(districts, R.id.txt_total_demonstration_value));

        tapRow(districts, R.id.txt_district_value, ": SEHORE", R.id.cardView);
        View blocks = reportDialog("SEHORE", R.id.txt_blockname_value);
        // SEHORE's 3 splits into 2 for ASHTA and 1 for ICHHAWAR, the two rows at block 3501 and
        // one at 3502.
        assertEquals(List.of(": ASHTA", ": ICHHAWAR"), texts(blocks, R.id.txt_blockname_value));
        assertEquals(List.of(": 2", ": 1"), texts(blocks, R.id.txt_totaldemonstartion_value));

        choose(activity.findViewById(R.id.sp_year), "2027-28");  // a year without demonstrations
        // With no rows for 2027-28, the screen shows its empty image and hides the list.
        waitUntil(() -> activity.findViewById(R.id.imageView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void withoutFinancialYearsTheCropReportOpensOnItsPrompt() {
        // Copies the shared table before clearing it, and the finally block restores it so later
        // tests still have their years even if the assertion fails.
        List<Map<String, String>> years = new ArrayList<>(server.store.table("financial_years"));
        server.store.table("financial_years").clear();
        try {
            Activity activity = Robolectric.setupActivity(DemonstrationReportActivity.class);
            waitForLoads();
            // With no years from the server, the spinner holds a single entry.
            assertEquals(1, ((Spinner) activity.findViewById(R.id.sp_year)).getCount());
        } finally {
            server.store.table("financial_years").addAll(years);
        }
    }

    @Test
    public void minikitReportCountsDistributionsAndARecordedOneRaisesTheCounts() {
        server.store.table("minikit_distributions").clear();
        // Each place gets one kit row, numbered from the shared serial.
        for (String[] p : PLACES) server.store.insert("minikit_distributions", kit(p));

        Activity activity = Robolectric.setupActivity(DemonstrationMiniKitReportActivity.class);
        View list = states(activity, "MADHYA PRADESH (4)", "UTTAR PRADESH (1)");
        tapRow(list, R.id.txt_report_name, "MADHYA PRADESH (4)", R.id.cardView_state);
        View districts = reportDialog("MADHYA PRADESH", R.id.txt_district_value);
        assertEquals(List.of(": SEHORE", ": RAISEN"), texts(districts, R.id.txt_district_value));
        assertEquals(List.of(": 3", ": 1"), texts(districts, R.id.txt_total_demonstration_value));
        tapRow(districts, R.id.txt_district_value, ": SEHORE", R.id.cardView);
        View blocks = reportDialog("SEHORE", R.id.txt_blockname_value);
        assertEquals(List.of(": 2", ": 1"), texts(blocks, R.id.txt_totaldemonstartion_value));

        // one more distribution recorded in ICHHAWAR (as PostMinikitDistributionEvent stores it)
        server.store.insert("minikit_distributions", kit(new String[]{"23", "396", "3502"}));
        // Tapping SEHORE again fetches the blocks anew. ICHHAWAR rises from 1 to 2 and ASHTA stays
        // at 2.
        tapRow(districts, R.id.txt_district_value, ": SEHORE", R.id.cardView);
        waitUntil(() -> texts(reportDialog("SEHORE", R.id.txt_blockname_value), R.id.txt_totaldemonstartion_value).equals(List.of(": 2", ": 2")));
        // A newly opened report also counts the added kit, 5 for Madhya Pradesh.
        states(Robolectric.setupActivity(DemonstrationMiniKitReportActivity.class), "MADHYA PRADESH (5)", "UTTAR PRADESH (1)");
    }

    @Test
    public void machineryReportCountsDistributionsAndARecordedOneRaisesTheCounts() {
        server.store.table("machinery_distributions").clear();
        for (String[] p : PLACES) server.store.insert("machinery_distributions", machinery(p));

        Activity activity = Robolectric.setupActivity(MachineriesDistributionDashbordActivity.class);
        assertEquals("Machineries Distribution", text(activity.getWindow().getDecorView(), R.id.title_crop_demonstrate));
        View list = states(activity, "MADHYA PRADESH (4)", "UTTAR PRADESH (1)");
        // Uttar Pradesh holds one record, so its drill-down leads to one district and one block.
        tapRow(list, R.id.txt_report_name, "UTTAR PRADESH (1)", R.id.cardView_state);
        View districts = reportDialog("UTTAR PRADESH", R.id.txt_district_value);
        assertEquals(List.of(": JHANSI"), texts(districts, R.id.txt_district_value));
        tapRow(districts, R.id.txt_district_value, ": JHANSI", R.id.cardView);
        View blocks = reportDialog("JHANSI", R.id.txt_blockname_value);
        assertEquals(List.of(": BABINA"), texts(blocks, R.id.txt_blockname_value));
        assertEquals(List.of(": 1"), texts(blocks, R.id.txt_totaldemonstartion_value));

        // one more distribution recorded in LALITPUR (as PostMachineriesDistributionEvent stores it)
        server.store.insert("machinery_distributions", machinery(new String[]{"9", "170", "1701"}));
        // The added LALITPUR row gives Uttar Pradesh a second district; the new tap must list both
        // districts, with 1 each.
        tapRow(list, R.id.txt_report_name, "UTTAR PRADESH (1)", R.id.cardView_state);
        waitUntil(() -> texts(reportDialog("UTTAR PRADESH", R.id.txt_district_value), R.id.txt_district_value).size() == 2);
        assertEquals(List.of(": 1", ": 1"), texts(reportDialog("UTTAR PRADESH", R.id.txt_district_value), R.id.txt_total_demonstration_value));
        // A newly opened report shows Uttar Pradesh at 2, while Madhya Pradesh stays at 4.
        states(Robolectric.setupActivity(MachineriesDistributionDashbordActivity.class), "MADHYA PRADESH (4)", "UTTAR PRADESH (2)");
    }

    @Test
    public void seedHubReportCountsHubsByStateFiltersByTypeAndOpensAStatesHubs() {
        // Removes the existing organizations of TypeId 5, so only the four hubs below are counted.
        server.store.delete("organizations", "TypeId", "5");
        String[][] hubs = {{"23", "1"}, {"23", "1"}, {"23", "2"}, {"9", "3"}};  // state, seed type
        int n = 0;
        for (String[] h : hubs)
            server.store.insert("organizations", Store.row("ID", "70" + (++n), "ORGANIZATIONNAME", "Hub " + n, "TypeId", "5",
                    "SeedTypeId", h[1], "LG_STATECODE", h[0], "LG_DISTRICTCODE", "", "Address", "Campus " + n));

        Activity activity = Robolectric.setupActivity(DemonstrationseedHubReportActivity.class);
        // One row per state and seed type: two Madhya Pradesh hubs of type 1, one of type 2, and
        // one Uttar Pradesh hub of type 3, in that order.
        View list = states(activity, "MADHYA PRADESH (2)", "MADHYA PRADESH (1)", "UTTAR PRADESH (1)");
        choose(activity.findViewById(R.id.sp_seedhubtype), "Oilseed Seed Hub");
        // Filtering to one type leaves a single group of one hub, and choosing all types brings
        // back the three groups.
        states(activity, "MADHYA PRADESH (1)");
        choose(activity.findViewById(R.id.sp_seedhubtype), "All Seed Hub Types");
        states(activity, "MADHYA PRADESH (2)", "MADHYA PRADESH (1)", "UTTAR PRADESH (1)");

        tapRow(list, R.id.txt_report_name, "UTTAR PRADESH (1)", R.id.cardView_state);
        // Tapping a state does not open a dialog; it starts the state-wise screen with the state
        // code and name as extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeedHubStateviseDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("statecode"));
        assertEquals("UTTAR PRADESH", next.getStringExtra("statename"));
    }

    /**
     * A single counter numbers both kit and machinery rows. It is static, so it keeps rising
     * across tests; the ids only need to be distinct within the store.
     */
    private static int serial;

    private static Map<String, String> kit(String[] p) {
        // Every kit is a Pending row of 50 Gram packets for YEAR; only its codes come from p,
        // given as state, district and block.
        return Store.row("ID", String.valueOf(++serial), "UserID", "103", "FinancialYear", YEAR, "DISTRIBUTIONDATE", "12/01/2027",
                "Statecode", p[0], "Districtcode", p[1], "Blockcode", p[2], "CROPNAME", "Gram", "TotalPktDistribute", "50", "STATUS", "Pending");
    }

    private static Map<String, String> machinery(String[] p) {
        // Machinery rows are the same except that they use SlNo, DistributionDate and a machinery
        // item id.
        return Store.row("SlNo", String.valueOf(++serial), "UserID", "103", "FinancialYear", YEAR, "DistributionDate", "12/01/2027",
                "Statecode", p[0], "Districtcode", p[1], "Blockcode", p[2], "MachineriesItemId", "1", "STATUS", "Pending");
    }
}

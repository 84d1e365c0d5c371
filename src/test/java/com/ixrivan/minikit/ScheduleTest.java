/*
 * Checks how the schedule sorts a financial year's distributions into its Pending, Upcoming and
 * Completed tabs, and when a row offers its photo link. The first test reads the seeded rows and
 * switches years to see each reload refill every tab. The second inserts rows dated relative to
 * today so that each boundary is tried.
 */
package com.ixrivan.minikit;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.KitDistributionScheduleActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;

import stubserver.Store;

public class ScheduleTest extends MinikitTestBase {
    private static final DateTimeFormatter DDMMYYYY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Test
    public void tabsSplitTheYearsDistributionsAndAnotherYearReloads() {
        logIn("101");
        KitDistributionScheduleActivity a = openSchedule(null);
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals("Pending|Upcoming|Completed", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        assertEquals(1, tabs.getSelectedTabPosition());
        Spinner year = a.findViewById(R.id.sp_year);
        assertEquals("2026-27", year.getSelectedItem());
        assertEquals(Arrays.asList("Gram", "Lentil"), crops(a, 0));
        assertEquals(Collections.singletonList("Moong"), crops(a, 1));
        assertEquals(Collections.singletonList("Arhar (Tur)"), crops(a, 2));
        View gram = row(a, 0, "Gram");
        // Gram is dated five days back and still Pending, which places it on the Pending tab.
        assertEquals("Date : " + LocalDate.now().minusDays(5).format(DDMMYYYY), text(gram, R.id.txt_date));
        assertEquals("Packet Size : 8 kg", text(gram, R.id.txt_pktsize));
        // The photo area stays hidden on a distribution that is not yet completed.
        assertEquals(View.GONE, gram.findViewById(R.id.linear_horizontal).getVisibility());
        // The completed distribution shows its photo.
        assertEquals(View.VISIBLE, row(a, 2, "Arhar (Tur)").findViewById(R.id.linear_horizontal).getVisibility());

        pick(year, "2025-26");
        // The Completed tab showing Mustard marks the 2025-26 load as done, so the other tabs are
        // checked only after it.
        waitUntil(() -> crops(a, 2).equals(Collections.singletonList("Mustard")));
        assertEquals(Collections.emptyList(), crops(a, 0));
        assertEquals(Collections.emptyList(), crops(a, 1));
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.imageview).getVisibility());
        assertEquals(View.VISIBLE, page(a, 1).findViewById(R.id.imageview).getVisibility());

        // a year without any distribution empties the pending tab too
        pick(year, "2026-27");
        // Returning to 2026-27 refills Pending first, so an empty Pending tab afterwards can only
        // come from the 2027-28 reload.
        waitUntil(() -> crops(a, 0).equals(Arrays.asList("Gram", "Lentil")));
        server.store.delete("minikit_distributions", "UserID", "101", "FinancialYear", "2027-28");
        pick(year, "2027-28");
        waitUntil(() -> crops(a, 2).isEmpty());
        assertEquals(Collections.emptyList(), crops(a, 0));
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.imageview).getVisibility());
    }

    @Test
    public void todayIsUpcomingAndThePhotoLinkShowsWithin30Days() {
        // Each pair is a day offset from today and a status, and both go into the crop name so
        // every row names its own case.
        String[][] kits = {{"-30", "Pending"}, {"-29", "Pending"}, {"-1", "Pending"}, {"0", "Pending"},
                {"29", "Pending"}, {"31", "Pending"}, {"1", "Completed"}, {"-31", "Completed"}};
        for (String[] k : kits) {
            server.store.insert("minikit_distributions", "ID", Store.row("UserID", "101", "FinancialYear", "2027-28",
                    "DISTRIBUTIONDATE", LocalDate.now().plusDays(Integer.parseInt(k[0])).format(DDMMYYYY),
                    "CROPNAME", k[0] + " " + k[1], "PKTSIZE", "1 kg", "PKTCost", "100", "PKTSubsidycost", "80",
                    "STATUS", k[1], "IMAGE_URL", ""));
        }
        logIn("101");
        KitDistributionScheduleActivity a = openSchedule(null);
        pick(a.findViewById(R.id.sp_year), "2027-28");
        waitUntil(() -> crops(a, 2).size() == 2);

        // Past-dated Pending rows land on Pending, today and later on Upcoming, and Completed rows
        // on Completed whatever their date. Each tab keeps insertion order, which is why 1
        // Completed precedes -31 Completed.
        assertEquals(Arrays.asList("-30 Pending", "-29 Pending", "-1 Pending"), crops(a, 0));
        assertEquals(Arrays.asList("0 Pending", "29 Pending", "31 Pending"), crops(a, 1));
        assertEquals(Arrays.asList("1 Completed", "-31 Completed"), crops(a, 2));
        // The link shows for offsets from -29 to 29 and is gone at -30, 31 and -31, for either
        // status.
        String[] withPhotoLink = {"-29 Pending", "-1 Pending", "0 Pending", "29 Pending", "1 Completed"};
        String[] withoutPhotoLink = {"-30 Pending", "31 Pending", "-31 Completed"};
        for (String crop : withPhotoLink) assertEquals(crop, View.VISIBLE, photoLink(a, crop));
        for (String crop : withoutPhotoLink) assertEquals(crop, View.GONE, photoLink(a, crop));
    }

    private static int photoLink(KitDistributionScheduleActivity a, String crop) {
        // Picks the expected tab from the name: Completed gives 2, a leading minus gives 0, and
        // anything else gives 1, so 0 Pending is looked up on Upcoming.
        int tab = crop.endsWith("Completed") ? 2 : crop.startsWith("-") ? 0 : 1;
        return row(a, tab, crop).findViewById(R.id.txt__photo).getVisibility();
    }
}

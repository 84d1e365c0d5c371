/*
 * Checks the farmer's four block lists: planned and completed crop demonstrations, and planned and
 * completed minikit distributions. Before each test the stub store is refilled with rows dated
 * around today in blocks 3501 and 3502, plus beneficiary rows linked to them. A test signs the
 * farmer in with a block code, opens one screen, and compares the texts of each bound row with the
 * expected ones. For planned rows the date is today or later, for completed rows it is in the
 * past, and only the farmer's block is listed.
 */
package com.ixrivan.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrivan.AppTestBase;
import com.ixrivan.R;
import com.ixrivan.activities.FarmerCompletedCropDemonstrationActivity;
import com.ixrivan.activities.FarmerCompletedMinikitDistributionActivity;
import com.ixrivan.activities.FarmerPlannedCropDemonstrationActivity;
import com.ixrivan.activities.FarmerPlannedMinikitDistributionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

public class FarmerBlockListsTest extends AppTestBase {

    /**
     * Gives dates relative to today in the stored dd/MM/yyyy form, e.g. day(-10) is ten days ago,
     * so the past/future split holds whenever the tests run.
     */
    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /**
     * One demonstration by user 103 for 2026-27 in district 396, where only the number, block,
     * village, date and crop vary between rows.
     */
    private static void demonstration(String slno, String block, String village, String date, String crop) {
        server.store.insert("demonstrations", Store.row("DEMONSTRATION_SLNO", slno, "UserID", "103", "FinancialYear", "2026-27",
                "DEMONSTRATIONDATE", date, "LG_STATECODE", "23", "LG_DISTRICTCODE", "396", "LG_BLOCKCODE", block,
                "LG_VILLAGECODE", "", "VILLAGE", village, "CROPI", crop, "CROPII", "", "SeedVarietyname", "JG-11",
                "SeasonName", "Rabi", "DemonstrationArea", "2.5", "LandIdentification", "", "PLOTIMAGE_URL", "",
                "P_Latitude", "23.1", "P_Longitude", "77.1"));
    }

    /**
     * One minikit distribution of IPA-203 by user 103; only id, block, date and crop vary.
     */
    private static void minikit(String id, String block, String date, String crop) {
        server.store.insert("minikit_distributions", Store.row("ID", id, "UserID", "103", "FinancialYear", "2026-27",
                "DISTRIBUTIONDATE", date, "Statecode", "23", "Districtcode", "396", "Blockcode", block, "CropId", "3",
                "CROPNAME", crop, "SeedVarietyname", "IPA-203", "PKTSIZE", "4 kg", "TotalPktDistribute", "50",
                "Latitude", "23.1", "Longitude", "77.1", "STATUS", "Pending"));
    }

    /**
     * Empties the three tables first so each test sees exactly these rows.
     */
    @Before
    public void blocksHoldDemonstrationsAndMinikits() {
        server.store.delete("demonstrations");
        server.store.delete("minikit_distributions");
        server.store.delete("farmers");
        // Block 3501 holds a past demonstration (11), a future one (12) and one dated today (13).
        // Number 14 is in block 3502 and must never show.
        demonstration("11", "3501", "KOTRI", day(-10), "Gram");
        demonstration("12", "3501", "BHAWARI", day(10), "Lentil");
        demonstration("13", "3501", "KOTRI", day(0), "Pea");
        demonstration("14", "3502", "DIWADIYA", day(-5), "Wheat");
        // Two farmers with ParentId 11 under module "crop" make demonstration 11 show "Total
        // Beneficiary : 2".
        server.store.insert("farmers", Store.row("Module", "crop", "ParentId", "11", "Farmername", "A"));
        server.store.insert("farmers", Store.row("Module", "crop", "ParentId", "11", "Farmername", "B"));
        // Minikit 21 is past and 22 is future, both in block 3501; 23 is in block 3502. The one
        // "minikit" farmer gives 21 a beneficiary count of 1.
        minikit("21", "3501", day(-3), "Arhar (Tur)");
        minikit("22", "3501", day(7), "Moong");
        minikit("23", "3502", day(-3), "Urad");
        server.store.insert("farmers", Store.row("Module", "minikit", "ParentId", "21", "Farmername", "C"));
    }

    /**
     * Returns null when the screen shows the no-data image and never sets an adapter; otherwise it
     * returns the texts of every row.
     */
    private static List<List<String>> shownRows(Class<? extends Activity> screen) {
        Activity activity = Robolectric.setupActivity(screen);
        RecyclerView list = activity.findViewById(R.id.recycler_view_planned);
        View noData = activity.findViewById(R.id.imageView_no_data);
        waitUntil(() -> list.getAdapter() != null || noData.getVisibility() == View.VISIBLE);
        return list.getAdapter() == null ? null : Farmer.rows(list);
    }

    /** Planned: dated today or later, of the farmer's block only. */
    @Test
    public void plannedCropDemonstrationsOfTheBlock() {
        // Demonstration 12, ten days ahead, comes as #1 before 13, dated today, so today counts as
        // planned. Past 11 and the other block's 14 are left out.
        Farmer.signIn("3501");
        assertEquals(Arrays.asList(
                Arrays.asList("#1", "Date : " + day(10), "Demonstration Area (in ha.) : 2.5", "Block Name : ASHTA", "Village Name : BHAWARI",
                        "Crops Name : Lentil", "Seed Variety : JG-11", "Season : Rabi"),
                Arrays.asList("#2", "Date : " + day(0), "Demonstration Area (in ha.) : 2.5", "Block Name : ASHTA", "Village Name : KOTRI",
                        "Crops Name : Pea", "Seed Variety : JG-11", "Season : Rabi")),
                shownRows(FarmerPlannedCropDemonstrationActivity.class));
    }

    @Test
    public void completedCropDemonstrationsOfTheBlock() {
        // Only 11 is listed. Demonstration 13 is dated today, so it is planned and not completed.
        Farmer.signIn("3501");
        assertEquals(Arrays.asList(Arrays.asList("#1", "Date : " + day(-10), "Total Beneficiary : 2", "Block Name : ASHTA",
                        "Village Name : KOTRI", "Crops Name : Gram", "Seed Variety : JG-11", "Season : Rabi")),
                shownRows(FarmerCompletedCropDemonstrationActivity.class));
    }

    @Test
    public void plannedMinikitsOfTheBlock() {
        // Only minikit 22, seven days ahead, is listed. Its variety comes from SeedVarietyname.
        Farmer.signIn("3501");
        assertEquals(Arrays.asList(Arrays.asList("#1", "Date : " + day(7), "Block Name : ASHTA", "Crop variety : IPA-203", "Crops Name : Moong")),
                shownRows(FarmerPlannedMinikitDistributionActivity.class));
    }

    @Test
    public void completedMinikitsOfTheBlock() {
        // Minikit 21 is listed and 23 is not, although both are three days old, because 23 is in
        // block 3502.
        Farmer.signIn("3501");
        assertEquals(Arrays.asList(Arrays.asList("#1", "Date : " + day(-3), "Total Beneficiary : 1", "Block Name : ASHTA",
                        "Crop variety : IPA-203", "Crops Name : Arhar (Tur)")),
                shownRows(FarmerCompletedMinikitDistributionActivity.class));
    }

    /** A block with nothing stored shows the no-data image on each list. */
    @Test
    public void blockWithNoneShowsTheNoDataImage() {
        // Block 3511 has no stored rows at all.
        Farmer.signIn("3511");
        for (Class<? extends Activity> screen : Arrays.asList(FarmerPlannedCropDemonstrationActivity.class,
                FarmerCompletedCropDemonstrationActivity.class, FarmerPlannedMinikitDistributionActivity.class,
                FarmerCompletedMinikitDistributionActivity.class)) {
            // A null here means the no-data image was shown instead of a list.
            assertEquals(null, shownRows(screen));
        }
    }
}

/*
 * Checks how the home screen fills the local lookup tables. Each list sets its own preference flag
 * once it is stored, and the tests wait on those flags. A logged-in start also fills the financial
 * years and that officer's demonstrations, while a logged-out start never sets the year flag. A
 * list whose service failed keeps its flag false and is fetched by the next start.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrivan.sqlite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.ixrivan.model.UpComigCropDemonstrationModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Job 4: the home screen fills the local lookup tables from the stand-in (years and demonstrations when logged in). */
public class MasterDataTest extends HomeScreenTestBase {

    /**
     * Flags for the six lists that any start fills; the year flag is left out because only a
     * logged-in start sets it.
     */
    private static final String[] LISTS = {"is_crop_name_added", "is_season_added", "is_ecosystem_added", "is_scheme_added",
            "is_demonstrationby_added", "is_demonstrationtype_added"};

    /**
     * True only when every named flag is set; with no names it is true.
     */
    private static boolean filled(String... flags) {
        for (String f : flags) if (!prefs().getBoolean(f, false)) return false;
        return true;
    }

    @Test
    public void loggedInStartFillsTheListsYearsAndTheOfficersDemonstrations() {
        logIn("103");
        startHome();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        waitUntil(() -> filled(LISTS) && filled("is_financialyear_added")
                && !db.getUpComingCropPlotSelectionData("2026-27").isEmpty());

        // The expected list puts the prompt entry first and then the service's years in its order,
        // so order is checked as well as content.
        assertEquals(Arrays.asList("Select Financial Year", "2026-27", "2025-26", "2027-28"), db.getFinanciaYearList());
        assertTrue(db.getCropNameData(false).contains("Gram"));
        // the officer's demonstrations of the year, as the stand-in holds them
        List<String> stored = new ArrayList<>(), kept = new ArrayList<>();
        for (Map<String, String> d : server.store.where("demonstrations", "UserID", "103", "FinancialYear", "2026-27"))
            stored.add(d.get("DEMONSTRATION_SLNO") + " " + d.get("VILLAGE"));
        for (UpComigCropDemonstrationModel d : db.getUpComingCropPlotSelectionData("2026-27"))
            kept.add(d.getDEMONSTRATION_SLNO() + " " + d.getVILLAGE());
        // Both sides are sorted before comparing, so row order does not matter, while a missing or
        // doubled row still fails.
        Collections.sort(stored);
        Collections.sort(kept);
        assertEquals(stored, kept);
    }

    @Test
    public void loggedOutStartFillsTheListsButNotTheYears() {
        startHome();
        waitUntil(() -> filled(LISTS));
        // Idles after the six lists arrive, so a year fetch, if one had started, would have time
        // to store its rows before the checks.
        HomeScreenTestBase.idleFor(500);
        assertFalse(prefs().getBoolean("is_financialyear_added", false));
        assertEquals(0, new DatabaseHandler(RuntimeEnvironment.getApplication()).getFinanciaYearList().size());
    }

    @Test
    public void listsWhoseServiceFailsAreFetchedOnTheNextStart() throws Exception {
        String[] failing = {"GetDemonstrationType", "GetDemonstrationBy", "GetAllScheme", "GetAllEcosystem", "GetAllSeason"};
        // Each of these operations throws on the server, leaving the crop-name list as the only
        // one served.
        for (String op : failing) server.soap(op, p -> { throw new IllegalStateException("service down"); });
        startHome();
        waitUntil(() -> filled("is_crop_name_added"));
        waitForLoads();
        // Each flag must equal whether it is the crop-name flag; the flag name is the failure
        // message.
        for (String flag : LISTS) assertEquals(flag, flag.equals("is_crop_name_added"), prefs().getBoolean(flag, false));

        server.stop();
        // A fresh server has none of the throwing handlers, so the second start can fill the five
        // lists left unset.
        server = StubServer.start();
        startHome();
        waitUntil(() -> filled(LISTS));
    }
}

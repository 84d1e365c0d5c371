/*
 * Checks the public dashboards menu and its three map screens. The menu test pairs each card with
 * an expected label and screen, clicks the card, and reads the activity that started. Each map
 * test writes located rows into the server store, opens a map screen, waits for markers, compares
 * their positions in order, and taps a marker to read its info window. The crop and minikit maps
 * reload their markers when the type or year spinner changes. The two builders at the end fix
 * every other field, so the info-window texts expected by the tests follow from them.
 */
package com.ixrivan.dashboards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.ixrivan.R;
import com.ixrivan.activities.DashBoardBeforeLoginActivity;
import com.ixrivan.activities.DashboardCropDemonstrationActivity;
import com.ixrivan.activities.DashboardMinikitDistribution;
import com.ixrivan.activities.DashboardWeatherForcastActivity;
import com.ixrivan.activities.DashbordMapActivity;
import com.ixrivan.activities.MachineriesDistributionDashbordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Store;

public class DashboardMenuAndMapsTest extends DashboardsTestBase {

    @Test
    public void eachCardOfTheDashboardsMenuOpensTheScreenItNames() {
        Activity menu = Robolectric.setupActivity(DashBoardBeforeLoginActivity.class);
        // The three arrays are read by index and must have the same length. Entry i pairs a card
        // with the first text inside it and the class it starts; for example,
        // card_crop_demonstrate is expected to read "Seed Hub Map" and start DashbordMapActivity.
        int[] cards = {R.id.card_machineries, R.id.card_crop_demonstrate, R.id.card_mini_kit_distribution,
                R.id.card_seed_hubs_gis_map, R.id.card_dashbord, R.id.card_weather_forcast};
        Class<?>[] screens = {MachineriesDistributionDashbordActivity.class, DashbordMapActivity.class, DashboardMinikitDistribution.class,
                DashboardCropDemonstrationActivity.class, DashboardMinikitDistribution.class, DashboardWeatherForcastActivity.class};
        String[] labels = {"Machineries Distribution", "Seed Hub Map", "Minikit Distribution Map",
                "Crop Demonstration Map", "Minikit Distribution Map", "Weather Advisory"};
        for (int i = 0; i < cards.length; i++) {
            CardView card = menu.findViewById(cards[i]);
            // View.NO_ID is passed to texts, and the first of the texts returned must be the
            // label.
            assertEquals(labels[i], texts(card, View.NO_ID).get(0));
            card.performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void seedHubMapShowsOneMarkerPerLocatedHubWithItsInfoWindow() {
        // Clears coordinates from every organization, so only the two hubs placed below get
        // markers.
        for (Map<String, String> org : server.store.table("organizations")) { org.remove("Latitude"); org.remove("Longitude"); }
        // as the seed-hub card's office-location screen stores a hub's location
        Map<String, String> sehore = server.store.first("organizations", "ID", "5003");
        sehore.put("Latitude", "23.2");
        sehore.put("Longitude", "77.08");
        Map<String, String> akola = server.store.first("organizations", "ID", "5004");
        akola.put("Latitude", "20.7");
        akola.put("Longitude", "77.0");

        GoogleMap map = map(Robolectric.setupActivity(DashbordMapActivity.class));
        waitUntil(() -> !map.getMarkers().isEmpty());
        // Markers are compared in order: the Sehore hub first, then the Akola one.
        assertEquals(Arrays.asList(new LatLng(23.2, 77.08), new LatLng(20.7, 77.0)), positions(map));

        // Tapping the first marker opens the Sehore hub's info window with its state, name and
        // address.
        View window = tap(map, 0);
        assertEquals("Seed Hub Detail", text(window, R.id.title));
        assertEquals("MADHYA PRADESH", text(window, R.id.statename));
        assertEquals("KVK Sehore Seed Hub", text(window, R.id.seedhubname));
        assertEquals("KVK Campus, Sehore", text(window, R.id.address));
    }

    @Test
    public void cropDemonstrationMapShowsTheYearsPlannedOrCompletedPlots() {
        List<Map<String, String>> demonstrations = server.store.table("demonstrations");
        demonstrations.clear();
        // Row 1 is planned and located, row 2 is past and located, row 3 is past with no
        // coordinates, and row 4 belongs to 2025-26.
        server.store.insert("demonstrations", demonstration("1", YEAR, day(20), "23.1", "77.1"));
        server.store.insert("demonstrations", demonstration("2", YEAR, day(-20), "23.2", "77.2"));
        server.store.insert("demonstrations", demonstration("3", YEAR, day(-5), "", ""));        // not geo-tagged
        server.store.insert("demonstrations", demonstration("4", "2025-26", day(-400), "23.4", "77.4"));

        Activity activity = open(DashboardCropDemonstrationActivity.class);
        GoogleMap map = map(activity);
        waitUntil(() -> !map.getMarkers().isEmpty());  // the first year and "Planned" load on open
        // Only row 1 is planned for the opening year.
        assertEquals(List.of(new LatLng(23.1, 77.1)), positions(map));
        View window = tap(map, 0);
        assertEquals("Crop Demonstration", text(window, R.id.title));
        // The window shows crop and variety joined by "/", and the location as village, block and
        // district.
        assertEquals(day(20), text(window, R.id.tv_date_of_showing));
        assertEquals("Gram/JG-11", text(window, R.id.tv_crop_veriety));
        assertEquals("0.4", text(window, R.id.tv_demonstration_area));
        assertEquals("Rabi", text(window, R.id.tv_season));
        assertEquals("KOTRI, ASHTA, SEHORE", text(window, R.id.tv_location));

        choose(activity.findViewById(R.id.sp_type), "Completed");
        // Completed shows row 2 only, because row 3 has no coordinates.
        waitUntil(() -> positions(map).equals(List.of(new LatLng(23.2, 77.2))));
        choose(activity.findViewById(R.id.sp_year), "2025-26");
        // The type stays on Completed, so the older year shows its past row 4.
        waitUntil(() -> positions(map).equals(List.of(new LatLng(23.4, 77.4))));
    }

    @Test
    public void minikitMapShowsTheYearsUpcomingOrDistributedKits() {
        server.store.table("minikit_distributions").clear();
        // Pending kits appear under "Upcoming" and Completed kits under "Distributed".
        server.store.insert("minikit_distributions", kit("1", YEAR, "Pending", "23.1", "77.1"));
        server.store.insert("minikit_distributions", kit("2", YEAR, "Completed", "23.2", "77.2"));
        server.store.insert("minikit_distributions", kit("3", "2025-26", "Completed", "23.3", "77.3"));

        Activity activity = open(DashboardMinikitDistribution.class);
        GoogleMap map = map(activity);
        waitUntil(() -> !map.getMarkers().isEmpty());  // the first year and "Upcoming" load on open
        assertEquals(List.of(new LatLng(23.1, 77.1)), positions(map));

        Spinner type = activity.findViewById(R.id.sp_type);
        choose(type, "Distributed");
        waitUntil(() -> positions(map).equals(List.of(new LatLng(23.2, 77.2))));
        View window = tap(map, 0);
        assertEquals("Minikit Distribution", text(window, R.id.title));
        assertEquals("12/01/2027", text(window, R.id.dateOfDistribution));
        assertEquals("Gram/JG-14", text(window, R.id.cropOrVariety));
        assertEquals("50", text(window, R.id.distribution));
        // The packet size shown is the kit's PKTSIZE, and the location reads block, district and
        // state.
        assertEquals("8", text(window, R.id.edt_minikitPktSize));
        assertEquals("ASHTA, SEHORE, MADHYA PRADESH", text(window, R.id.location));

        choose(activity.findViewById(R.id.sp_year), "2025-26");
        // Distributed stays selected, so 2025-26 shows its completed kit 3.
        waitUntil(() -> positions(map).equals(List.of(new LatLng(23.3, 77.3))));
    }

    /** A demonstration in village KOTRI (block ASHTA), as the crop area stores it. */
    static Map<String, String> demonstration(String slno, String year, String date, String lat, String lng) {
        // Every field except serial, year, date and coordinates is fixed. Empty strings for lat
        // and lng leave a plot without a location.
        return Store.row("DEMONSTRATION_SLNO", slno, "UserID", "103", "FinancialYear", year, "DEMONSTRATIONDATE", date,
                "LG_STATECODE", "23", "LG_DISTRICTCODE", "396", "LG_BLOCKCODE", "3501", "LG_VILLAGECODE", "482101", "VILLAGE", "KOTRI",
                "CROPI", "Gram", "CROPII", "", "SeedVarietyname", "JG-11", "SeasonName", "Rabi", "DemonstrationArea", "0.4",
                "LandIdentification", "Khasra 12", "P_Latitude", lat, "P_Longitude", lng);
    }

    /** A minikit distribution in block ASHTA, as the minikit area stores it (located once its photo is sent). */
    static Map<String, String> kit(String id, String year, String status, String lat, String lng) {
        // Place, crop, variety, packet size and count are fixed, and the photo URL is empty. Only
        // id, year, status and coordinates vary.
        return Store.row("ID", id, "UserID", "103", "FinancialYear", year, "DISTRIBUTIONDATE", "12/01/2027",
                "Statecode", "23", "Districtcode", "396", "Blockcode", "3501", "CropId", "3", "CROPNAME", "Gram",
                "SeedVarietyname", "JG-14", "PKTSIZE", "8", "TotalPktDistribute", "50", "SchemeId", "1",
                "Latitude", lat, "Longitude", lng, "IMAGE_URL", "", "STATUS", status);
    }
}

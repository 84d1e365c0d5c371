/*
 * Checks the weather advisory dashboard against a stub server: farmers stored in two villages give
 * the district, block and village lists, and the selected village's advisory fills a card. The
 * same screen is then driven with the server stopped, so choosing another village gets no reply
 * and must end in a "Please try again" toast.
 */
package com.ixrivan.dashboards;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.ixrivan.R;
import com.ixrivan.activities.DashboardWeatherForcastActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

public class WeatherAdvisoryDashboardTest extends DashboardsTestBase {

    /**
     * Covers the whole cascade first, then the failure path, on one open screen.
     */
    @Test
    public void villageAdvisoryShowsAndAFailedReplyAsksToTryAgain() throws Exception {
        // farmers registered for advisories in KOTRI and BHAWARI, and two advisories sent to KOTRI (as the weather area stores them)
        String[][] villages = {{"482101", "KOTRI"}, {"482102", "BHAWARI"}};
        // Both villages use district 396 SEHORE and block 3501 ASHTA, so picking SEHORE and then
        // ASHTA offers KOTRI and BHAWARI.
        for (String[] village : villages)
            server.store.insert("weather_farmers", Store.row("farmerId", "90" + village[0], "Farmer_Name", "Ramesh", "Farmer_Mobileno", "9800000001",
                    "LG_DISTRICTCODE", "396", "DISTRICTNAME", "SEHORE", "LG_BLOCKCODE", "3501", "BLOCKNAME", "ASHTA",
                    "LG_VILLAGECODE", village[0], "VILLAGENAME", village[1], "Latitude", "", "Longitude", ""));
        // Uses the same dd/MM/yyyy form as the stored AdvisoryDate values.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // KOTRI holds an old advisory and one dated today, and the card must show today's text.
        server.store.insert("weather_advisories", Store.row("LG_VILLAGECODE", "482101", "AdvisoryDate", "01/01/2020", "Weatheradvisory", "Light rain expected."));
        server.store.insert("weather_advisories", Store.row("LG_VILLAGECODE", "482101", "AdvisoryDate", today, "Weatheradvisory", "Dry week: irrigate gram."));

        Activity activity = Robolectric.setupActivity(DashboardWeatherForcastActivity.class);
        View card = activity.findViewById(R.id.cardView8);
        // The card stays hidden until a village has been chosen.
        assertEquals(View.GONE, card.getVisibility());
        choose(activity.findViewById(R.id.sp_district), "SEHORE");
        choose(activity.findViewById(R.id.sp_block), "ASHTA");
        choose(activity.findViewById(R.id.sp_village), "KOTRI");
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("KOTRI", text(activity.getWindow().getDecorView(), R.id.txt_village_name));
        assertEquals("Dry week: irrigate gram.", text(activity.getWindow().getDecorView(), R.id.tv_weather_advisory));

        // BHAWARI has no advisory stored, so the toast can only come from the missing reply.
        server.stop();  // no reply at all
        try {
            choose(activity.findViewById(R.id.sp_village), "BHAWARI");
            waitUntil(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs in finally so the shared server field holds a running stub again, even when the
            // toast never comes.
            server = StubServer.start();
        }
    }
}

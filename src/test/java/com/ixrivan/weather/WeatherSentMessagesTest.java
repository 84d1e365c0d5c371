/*
 * Checks the sent-messages screen for one village. After the block and village picks, the single
 * row must show the village with its farmer count and that village's advisories from the server
 * store, joined as one text.
 */
package com.ixrivan.weather;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixrivan.R;
import com.ixrivan.activities.WeatherForecastSentMessagesActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class WeatherSentMessagesTest extends WeatherTestBase {

    @Test
    public void theVillagesAdvisoriesAreListedWithItsCount() {
        login("103"); // SEHORE officer: the district is locked
        WeatherForecastSentMessagesActivity screen = open(WeatherForecastSentMessagesActivity.class);
        pick(screen, R.id.sp_block, "ASHTA");
        pick(screen, R.id.sp_village, "KOTRI");
        // Rows load after the village pick, so the test waits until exactly one row is laid out.
        waitUntil(() -> rows(screen).size() == 1);
        View row = rows(screen).get(0);
        // The expected count comes from the store: for example, four farmer rows with code 482101
        // give "KOTRI (4)".
        int farmers = server.store.where("weather_farmers", "LG_VILLAGECODE", "482101").size();
        assertEquals("KOTRI (" + farmers + ")", text(row, R.id.txt_village_name_count));

        List<Map<String, String>> sent = server.store.where("weather_advisories", "LG_VILLAGECODE", "482101");
        // The seed data must hold exactly three advisories for this village, and the expected text
        // takes them in store order.
        assertEquals(3, sent.size());
        // Newest first, one advisory per paragraph.
        assertEquals(sent.get(0).get("AdvisoryDate") + " : " + sent.get(0).get("Weatheradvisory") + "\n\n"
                        + sent.get(1).get("AdvisoryDate") + " : " + sent.get(1).get("Weatheradvisory") + "\n\n"
                        + sent.get(2).get("AdvisoryDate") + " : " + sent.get(2).get("Weatheradvisory"),
                text(row, R.id.txt_weather_advisory));
    }
}

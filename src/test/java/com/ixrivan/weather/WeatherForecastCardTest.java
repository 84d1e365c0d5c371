/*
 * Logs in as seed officer "101", opens the forecast card screen and clicks its four tiles in turn.
 * Each click must start the activity at the same index in the screens array.
 */
package com.ixrivan.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ixrivan.R;
import com.ixrivan.activities.AllWeatherforcastFarmerList;
import com.ixrivan.activities.MissingFarmerLocationActivity;
import com.ixrivan.activities.WeatherForcastActivity;
import com.ixrivan.activities.WeatherForecastCardActivity;
import com.ixrivan.activities.WeatherForecastSentMessagesActivity;

import org.junit.Test;

public class WeatherForecastCardTest extends WeatherTestBase {

    @Test
    public void eachTileOpensItsScreen() {
        login("101");
        WeatherForecastCardActivity card = open(WeatherForecastCardActivity.class);
        int[] tiles = {R.id.constraintLayout_add_farmer, R.id.constraintLayout_weather_forecast_farmer_list,
                R.id.constraintLayout_missing_farm_location, R.id.constraintLayout_weather_sent_message};
        Class<?>[] screens = {WeatherForcastActivity.class, AllWeatherforcastFarmerList.class,
                MissingFarmerLocationActivity.class, WeatherForecastSentMessagesActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            card.findViewById(tiles[i]).performClick();
            // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so
            // each pass reads the intent its own click started. A tile that starts nothing yields
            // null and fails here.
            assertEquals(screens[i].getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

/*
 * Shows the activity_weather_report layout and adds no behaviour of its own beyond inflating it.
 */
package com.ixrivan.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixrivan.R;

public class WeatherReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_report);
    }
}

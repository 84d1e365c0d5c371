/*
 * Shows a menu of weather-forecast options, where each tappable row opens its own screen. onCreate
 * inflates the layout and hands off to initview, which binds every view by id and attaches the
 * click listeners. The back arrow uses the normal back behaviour. The four option rows each start
 * a separate activity with a plain intent that carries no extras. No state is kept between clicks,
 * so each tap starts a fresh instance of the target screen.
 */
package com.ixrivan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivan.R;

public class WeatherForecastCardActivity extends AppCompatActivity {
    /**
     * Holds the activity itself so the anonymous click listeners can build intents; inside a
     * listener, a bare this would refer to the listener, not to a Context.
     */
    private Context mContext = this;
    private String TAG = WeatherForecastCardActivity.class.getName();
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private CardView cardView2;
    private TextView tvTitle;
    private ImageView ivIcon0;
    private CardView cardView5;
    private ConstraintLayout constraintLayoutAddFarmer;
    private ImageView imageViewAddFarmer;
    private TextView tvAddFarmer;
    private ConstraintLayout constraintLayoutWeatherForecastFarmerList;
    private ImageView imageViewWeatherForecastFarmerList;
    private TextView tvWeatherForecastFarmerList;
    private ConstraintLayout constraintLayoutMissingFarmLocation;
    private ImageView imageViewMissingFarmLocation;
    private TextView tvMissingFarmLocation;
    private ConstraintLayout constraintLayoutWeatherSentMessage;
    private CardView cardviewWeatherSentMessage;
    private ImageView imageViewWeatherSentMessage;
    private TextView tvWeatherSentMessage;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forecast_card);

        // Must run after setContentView, because findViewById only finds views in the layout that
        // is already set; called earlier, every lookup would return null and the listener setup
        // would throw.
        initview();
    }

    /**
     * Binds the fields to the layout views by id, but only the back arrow and the four option rows
     * get listeners; the remaining views are kept as references and are not changed here.
     */
    private void initview() {
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        cardView2 = (CardView) findViewById(R.id.cardView2);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivIcon0 = (ImageView) findViewById(R.id.iv_icon0);
        cardView5 = (CardView) findViewById(R.id.cardView5);
        constraintLayoutAddFarmer = (ConstraintLayout) findViewById(R.id.constraintLayout_add_farmer);
        imageViewAddFarmer = (ImageView) findViewById(R.id.imageView_add_farmer);
        tvAddFarmer = (TextView) findViewById(R.id.tv_add_farmer);
        constraintLayoutWeatherForecastFarmerList = (ConstraintLayout) findViewById(R.id.constraintLayout_weather_forecast_farmer_list);
        imageViewWeatherForecastFarmerList = (ImageView) findViewById(R.id.imageView_weather_forecast_farmer_list);
        tvWeatherForecastFarmerList = (TextView) findViewById(R.id.tv_weather_forecast_farmer_list);
        constraintLayoutMissingFarmLocation = (ConstraintLayout) findViewById(R.id.constraintLayout_missing_farm_location);
        imageViewMissingFarmLocation = (ImageView) findViewById(R.id.imageView_missing_farm_location);
        tvMissingFarmLocation = (TextView) findViewById(R.id.tv_missing_farm_location);
        constraintLayoutWeatherSentMessage = (ConstraintLayout) findViewById(R.id.constraintLayout_weather_sent_message);
        cardviewWeatherSentMessage = (CardView) findViewById(R.id.cardview_weather_sent_message);
        imageViewWeatherSentMessage = (ImageView) findViewById(R.id.imageView_weather_sent_message);
        tvWeatherSentMessage = (TextView) findViewById(R.id.tv_weather_sent_message);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        // Tapping the back arrow behaves exactly like the system back button, so this screen
        // leaves the back stack the same way.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The add-farmer row opens WeatherForcastActivity; like the rows below, the intent has no
        // extras, so the target gets no farmer or location data from here.
        constraintLayoutAddFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(mContext, WeatherForcastActivity.class);
                startActivity(i);
            }
        });
        // Opens the list of farmers who have weather forecasts.
        constraintLayoutWeatherForecastFarmerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AllWeatherforcastFarmerList.class);
                startActivity(intent);
            }
        });
        // Opens the screen for farmers whose farm location is missing.
        constraintLayoutMissingFarmLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MissingFarmerLocationActivity.class);
                startActivity(intent);
            }
        });
        // Opens the list of weather messages that have already been sent.
        constraintLayoutWeatherSentMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WeatherForecastSentMessagesActivity.class);
                startActivity(intent);
            }
        });
    }
}

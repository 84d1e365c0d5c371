/*
 * Shows a grid of dashboard cards that can be used without logging in, where each card opens a
 * separate dashboard screen. No data is loaded here; the screen only connects the card views from
 * the layout to the screens they launch, plus a back arrow. Both the mini-kit card and the general
 * dashboard card open the same mini-kit distribution screen.
 */
package com.ixrivan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.ixrivan.R;

public class DashBoardBeforeLoginActivity extends AppCompatActivity {

    private CardView card_crop_demonstrate;
    private CardView card_mini_kit_distribution;
    private CardView card_seed_hubs_gis_map;
    private CardView card_dashbord;
    private CardView card_weather_forcast;
    private ImageView imageView_back;
    private CardView card_machineries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_dashboard_items);

        initView();
    }

    /**
     * Looks up every card by id and gives each one its own listener. Every listener starts a new
     * screen over this one and does not finish this activity, so pressing back returns here.
     */
    private void initView() {
        card_crop_demonstrate = (CardView) findViewById(R.id.card_crop_demonstrate);
        card_mini_kit_distribution = (CardView) findViewById(R.id.card_mini_kit_distribution);
        card_seed_hubs_gis_map = (CardView) findViewById(R.id.card_seed_hubs_gis_map);
        card_dashbord = (CardView) findViewById(R.id.card_dashbord);
        card_weather_forcast = (CardView) findViewById(R.id.card_weather_forcast);
        card_machineries = (CardView) findViewById(R.id.card_machineries);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);

        card_machineries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashBoardBeforeLoginActivity.this, MachineriesDistributionDashbordActivity.class);
                startActivity(intent);
            }
        });
        // The crop-demonstration card opens the map screen, while the seed-hub card below opens
        // the crop-demonstration dashboard.
        card_crop_demonstrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashBoardBeforeLoginActivity.this, DashbordMapActivity.class);
                startActivity(intent);
            }
        });
        card_mini_kit_distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashBoardBeforeLoginActivity.this, DashboardMinikitDistribution.class);
                startActivity(intent);
            }
        });

        card_seed_hubs_gis_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashBoardBeforeLoginActivity.this, DashboardCropDemonstrationActivity.class);
                startActivity(intent);
            }
        });
        // Starts the same screen as the mini-kit card, so the two cards lead to identical
        // destinations.
        card_dashbord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashBoardBeforeLoginActivity.this, DashboardMinikitDistribution.class);
                startActivity(intent);
            }
        });
        card_weather_forcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashBoardBeforeLoginActivity.this, DashboardWeatherForcastActivity.class);
                startActivity(intent);
            }
        });

        // The toolbar arrow behaves like the system back button and closes this screen.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}

/*
 * Shows a menu screen of tappable rows, each of which opens a different seed-hub screen: adding a
 * hub, updating the office location, updating the profile, geotagging and upcoming geotagging. The
 * layout is inflated in onCreate, then initView looks up the widgets and registers this activity
 * as the one click listener for all five rows. onClick tells the rows apart by view id and starts
 * the matching activity with no extras, leaving this menu on the back stack so back returns here.
 */
package com.ixrivan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivan.R;
import com.ixrivan.SeedHubGeoTaggingActivity;

public class SeedHubCardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Context for building the intents in onClick; it is this activity itself, so each started
     * screen sits on top of this one.
     */
    private Context mContext = this;
    private String TAG = SeedHubCardActivity.class.getName();
    private ConstraintLayout constraintLayout, constraintLayout2, constraintUpdateOfficeLocation, constraintLayoutAddSeedHub;
    private ImageView imageViewBack, imageViewIdol, imageView6, imageViewPlotSelection, imageViewUpcomingPloat, ivIcon0;
    private TextView tvTitle, tvPlotSelection, tvUpcomingCropDemonstration;
    private Toolbar toolbar2;
    private CardView cardView2, cardView5;
    private ConstraintLayout constraint_update_profile, constraint_seed_hub_geotagging, constraint_upcoing_seed_geo_tagging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_hub_card);
        // Must run after setContentView, because findViewById only finds views in the inflated
        // layout; called earlier, the lookups return null and the setOnClickListener calls in
        // initView throw.
        initView();
    }

    public void initView() {
        //Initialize Widget
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        cardView2 = (CardView) findViewById(R.id.cardView2);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivIcon0 = (ImageView) findViewById(R.id.iv_icon0);
        cardView5 = (CardView) findViewById(R.id.cardView5);
        imageViewPlotSelection = (ImageView) findViewById(R.id.imageView_plot_selection);
        tvPlotSelection = (TextView) findViewById(R.id.tv_plot_selection);
        imageViewUpcomingPloat = (ImageView) findViewById(R.id.imageView_upcoming_ploat);
        tvUpcomingCropDemonstration = (TextView) findViewById(R.id.tv_upcoming_crop_demonstration);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        constraintUpdateOfficeLocation = (ConstraintLayout) findViewById(R.id.constraint_update_office_location);
        constraintLayoutAddSeedHub = (ConstraintLayout) findViewById(R.id.constraintLayout_add_seed_hub);
        constraint_update_profile = (ConstraintLayout) findViewById(R.id.constraint_update_profile);
        constraint_seed_hub_geotagging = (ConstraintLayout) findViewById(R.id.constraint_seed_hub_geotagging);
        constraint_upcoing_seed_geo_tagging = (ConstraintLayout) findViewById(R.id.constraint_upcoing_seed_geo_tagging);


        // The on-screen back arrow calls onBackPressed, so it behaves exactly like the system back
        // key and simply finishes this menu.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeedHubCardActivity.this.onBackPressed();

            }
        });

        // Widget click listener
        constraintUpdateOfficeLocation.setOnClickListener(this);
        // All five rows share one listener, this activity, so onClick must branch on the id of the
        // tapped view.
        constraintLayoutAddSeedHub.setOnClickListener(this);
        constraint_update_profile.setOnClickListener(this);
        constraint_seed_hub_geotagging.setOnClickListener(this);
        constraint_upcoing_seed_geo_tagging.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id with no case falls through and does nothing,
        // and every case only starts a new screen without finishing this one.
        switch (v.getId()) {
            case R.id.constraintLayout_add_seed_hub:
                Intent addSeedHubIntent = new Intent(mContext, SeedHubFormActivity.class);
                startActivity(addSeedHubIntent);
                break;
            case R.id.constraint_update_office_location:
                Intent officeLocationIntent = new Intent(mContext, UpdateSeedHubOffice_LocationActivity.class);
                startActivity(officeLocationIntent);
                break;
            case R.id.constraint_update_profile:
                Intent updateProfileIntent = new Intent(mContext, SeedHubUpdateProfileActivity.class);
                startActivity(updateProfileIntent);
                break;
            case R.id.constraint_upcoing_seed_geo_tagging:
                Intent upcomingSeedHubGeoTaggingIntent = new Intent(mContext, UpcomingSeedHubGeoTagging.class);
                startActivity(upcomingSeedHubGeoTaggingIntent);
                break;
            case R.id.constraint_seed_hub_geotagging:
                Intent seedHubGeoTaggingIntent = new Intent(mContext, SeedHubGeoTaggingActivity.class);
                startActivity(seedHubGeoTaggingIntent);
                break;
        }
    }
}

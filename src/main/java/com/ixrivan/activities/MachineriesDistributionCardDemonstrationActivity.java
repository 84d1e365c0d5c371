/*
 * A two-card menu: tapping one card starts MachinaryDistributionActivity, tapping the other starts
 * MachinariesDistributionScheduleActivity, and both the toolbar's navigation icon and the back
 * image call onBackPressed.
 */
package com.ixrivan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.ixrivan.R;

/**
 * Menu screen of the machinery distribution, opened from the home screen's machinery card when
 * logged in: one card records a distribution, the other opens the distribution schedule.
 */
public class MachineriesDistributionCardDemonstrationActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar2;
    private ImageView imageView_back;
    private ConstraintLayout linearAddMachineriesDistribution;
    private ConstraintLayout linearMachineriesDistributionSchedule;

    /**
     * The activity itself, used as the context of both Intents in onClick.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machineries_distribution_card);
        initView();
    }

    /**
     * Must run after setContentView in onCreate; before that, findViewById finds none of these
     * views and returns null.
     */
    public void initView() {
        toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        linearAddMachineriesDistribution = (ConstraintLayout) findViewById(R.id.linear_add_machineries_distribution);
        linearMachineriesDistributionSchedule = (ConstraintLayout) findViewById(R.id.linear_machineries_distribution_schedule);

        /** Tool bar and Back press*/
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both back controls end in onBackPressed, which finishes this screen and returns to the
        // one that opened it.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The activity is the listener for both cards, so onClick tells them apart only by view
        // id; a new card needs its own case there.
        linearAddMachineriesDistribution.setOnClickListener(this);
        linearMachineriesDistributionSchedule.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each card starts its screen with no extras.
        switch (v.getId()) {
            // The ids match the layout's card containers; a click on any other view falls through
            // the switch and does nothing.
            case R.id.linear_add_machineries_distribution: // Add machinery distribution
                startActivity(new Intent(mContext, MachinaryDistributionActivity.class));
                break;
            case R.id.linear_machineries_distribution_schedule: // Machinery distribution schedule
                startActivity(new Intent(mContext, MachinariesDistributionScheduleActivity.class));
                break;
        }
    }
}

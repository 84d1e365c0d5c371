/*
 * Offers three tappable cards that each open a different screen for mini kit distribution work,
 * plus a toolbar navigation icon and a back image that both call onBackPressed. initView binds the
 * views from the layout and registers this activity as the click listener of the three card
 * layouts. onClick then routes by view id to a new activity through an explicit Intent.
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

public class MiniKitDistributionCardActivity extends AppCompatActivity implements View.OnClickListener {
    private android.support.v7.widget.Toolbar toolbar2;
    private android.widget.ImageView imageView_back;
    private android.widget.TextView tvTitle;
    private android.widget.ImageView ivIcon0;
    private android.support.v7.widget.CardView cardView2;

    private Context mContext = this;
    private String TAG = MiniKitDistributionCardActivity.class.getName();
    private android.widget.TextView tvPlotSelection;
    private android.widget.TextView tvUpdateOutcomes;
    private android.support.constraint.ConstraintLayout linearUpdateKitDistributio;
    private android.support.constraint.ConstraintLayout linearAddKitDistribution;
    private android.support.constraint.ConstraintLayout linearKitDistributio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_kit_distribution_card);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById only finds views in the layout already
     * set.
     */
    public void initView() {

        toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        cardView2 = (CardView) findViewById(R.id.cardView2);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivIcon0 = (ImageView) findViewById(R.id.iv_icon0);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        tvPlotSelection = (TextView) findViewById(R.id.tv_plot_selection);
        tvUpdateOutcomes = (TextView) findViewById(R.id.tv_update_outcomes);
        linearUpdateKitDistributio = (ConstraintLayout) findViewById(R.id.linear_update_kit_distributio);
        linearAddKitDistribution = (ConstraintLayout) findViewById(R.id.linear_add_kit_distribution);
        linearKitDistributio = (ConstraintLayout) findViewById(R.id.linear_kit_distributio);

        /** Tool bar and Back press*/
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        /** Intent */

        linearUpdateKitDistributio.setOnClickListener(this);
        // The activity itself handles these clicks, so every card tap arrives in onClick below.
        linearAddKitDistribution.setOnClickListener(this);
        linearKitDistributio.setOnClickListener(this);

    }

    /**
     * Routes by view id; any id outside the three cases is ignored. The Intent declared in the
     * first case is reused by the later ones because all cases of a switch share one scope.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_update_kit_distributio: // Update Mini kit Distribution
                Intent intent = new Intent(mContext, UpdateOffice_LocationActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_add_kit_distribution: // Add mini kit Distribution
                intent = new Intent(mContext, MiniKitDistributionActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_kit_distributio: // Mini kit Distribution schedule
                intent = new Intent(mContext, KitDistributionScheduleActivity.class);
                startActivity(intent);
                break;
        }
    }
}

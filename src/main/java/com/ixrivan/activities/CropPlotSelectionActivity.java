package com.ixrivan.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrivan.R;
import com.ixrivan.adapters.UpcomingCropAdapter;
import com.ixrivan.model.GetCropDemonstrationDatum;

import java.util.ArrayList;

/**
 * The "Plot selection" tile of the crop-demonstration card: the officer picks a financial year,
 * sees all of that year's stored demonstrations in one list (UpcomingCropAdapter rows, without the
 * sowing-upload label) and takes a row's plot-selection photo. The photo, the farmers and the
 * connection handling are those of UpcomingCropDemonstrationActivity: the photo is stamped with the
 * row's details and posted with the device position, or kept on the phone until MainActivity
 * uploads it.
 */
public class CropPlotSelectionActivity extends UpcomingCropDemonstrationActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_plot_selection;
    }

    @Override
    protected void showDemonstrations(ArrayList<GetCropDemonstrationDatum> list) {
        RecyclerView rvPlotSelection = (RecyclerView) findViewById(R.id.rv_plot_selection);
        rvPlotSelection.setLayoutManager(new LinearLayoutManager(mContext));
        rvPlotSelection.setAdapter(new UpcomingCropAdapter(list, mContext));
        rvPlotSelection.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.imageview).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    }
}

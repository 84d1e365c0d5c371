/*
 * Lists minikit distribution records in a RecyclerView, reusing the crop demonstration card layout
 * and filling only the fields a FarmerPlannedMinikitDistributionModel supplies. The constructor
 * stores the caller's list and a type string, onCreateViewHolder inflates the card, and
 * MyViewHolder caches its text views. onBindViewHolder fills them for one position. The type
 * "Planned" hides the beneficiary line, and any other type shows the total beneficiary count. The
 * seed variety and season lines are always hidden, and the village line is repurposed to show the
 * crop variety.
 */
package com.ixrivan.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivan.R;
import com.ixrivan.model.FarmerPlannedMinikitDistributionModel;

import java.util.ArrayList;

public class FarmerPlannedMiniKitAdapter extends RecyclerView.Adapter<FarmerPlannedMiniKitAdapter.MyViewHolder> {
    /**
     * Backing list; the constructor replaces this empty default with the caller's list, so passing
     * null makes getItemCount throw.
     */
    ArrayList<FarmerPlannedMinikitDistributionModel> geotaggingDataModelArraylist = new ArrayList<>();
    private String TAG = UpcomingCropAdapter.class.getName();
    private String type = "";
    private Context context;
    private ArrayList<String> dateList;

    public FarmerPlannedMiniKitAdapter(ArrayList<FarmerPlannedMinikitDistributionModel> geotaggingDataModelArraylist, Context context, String type) {
        this.geotaggingDataModelArraylist = geotaggingDataModelArraylist;
        this.context = context;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the crop demonstration adapter, which is why several of its views are
        // hidden or relabelled during binding.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_farmer_planned_crop_demonstration, parent, false);
        // Replaces the constructor's context with the one carried by the inflated view.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Exact, case-sensitive match; hiding is never undone here, which only holds because
            // each position has its own view type and so its own holder.
            if (type.equals("Planned")) {
                holder.txt_total_beneficiary.setVisibility(View.GONE);
            } else {
                holder.txt_total_beneficiary.setText("Total Beneficiary : " + geotaggingDataModelArraylist.get(position).getTotalBeneficiary());
            }
            // The serial number is one-based: position 2 shows "#3".
            int srtValue = position + 1;
            holder.tv_srt.setText("#" + srtValue);
            holder.txtDate.setText("Date : " + geotaggingDataModelArraylist.get(position).getDistributionDate());
            holder.txtBlockName.setText("Block Name : " + geotaggingDataModelArraylist.get(position).getBLOCKNAME());
            // The village-name view is reused to carry the crop variety label and value.
            holder.txtVillageName.setText("Crop variety : " + geotaggingDataModelArraylist.get(position).getCropVariety());
            holder.txtCrop.setText("Crops Name : " + geotaggingDataModelArraylist.get(position).getCropname());
            // The layout's seed variety and season rows have no counterpart in this model, so they
            // are removed from the card.
            holder.txtSeedVariety.setVisibility(View.GONE);
            holder.txtSeason.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any exception stops the remaining setText and visibility calls, so the card keeps
            // the state reached so far.
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: " + e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return geotaggingDataModelArraylist.size();
    }


    // Return the view type of the item at position for the purposes of view recycling.
    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder, and any visibility change made on it,
        // is reused only for that same position.
        return position;
    }



    /**
     * Holds the shared card layout's child views, found once per inflated card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView tv_srt;
        private LinearLayout linearFarmerPlannedCrop;
        private TextView txtDate;
        private TextView txt_total_beneficiary;
        private TextView txtBlockName;
        private TextView txtVillageName;
        private TextView txtCrop;
        private TextView txtSeedVariety;
        private TextView txtSeason;
        private TextView txtSeeLocation;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            tv_srt = (TextView) view.findViewById(R.id.tv_srt);
            linearFarmerPlannedCrop = (LinearLayout) view.findViewById(R.id.linear_farmer_planned_crop);
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            txt_total_beneficiary = (TextView) view.findViewById(R.id.txt_total_beneficiary);
            txtBlockName = (TextView) view.findViewById(R.id.txt_block_name);
            txtVillageName = (TextView) view.findViewById(R.id.txt_village_name);
            txtCrop = (TextView) view.findViewById(R.id.txt_crop);
            txtSeedVariety = (TextView) view.findViewById(R.id.txt_seed_variety);
            txtSeason = (TextView) view.findViewById(R.id.txt_season);
            txtSeeLocation = (TextView) view.findViewById(R.id.txt_see_location);
        }
    }
}

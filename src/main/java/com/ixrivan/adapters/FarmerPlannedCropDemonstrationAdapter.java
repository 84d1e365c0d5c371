/*
 * Lists crop demonstration records in a RecyclerView, one card per
 * FarmerPlannedCropDemonstrationModel. The constructor stores the caller's list and a type string,
 * onCreateViewHolder inflates the card layout, MyViewHolder looks up the card's text views once,
 * and onBindViewHolder fills them from the record at the bound position. The type decides what the
 * beneficiary line shows: the demonstration area when it is "Planned", the total beneficiary count
 * otherwise. The caller's list is kept by reference, so getItemCount reflects whatever that list
 * holds when RecyclerView asks.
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
import com.ixrivan.model.FarmerPlannedCropDemonstrationModel;

import java.util.ArrayList;

public class FarmerPlannedCropDemonstrationAdapter extends RecyclerView.Adapter<FarmerPlannedCropDemonstrationAdapter.MyViewHolder> {
    /**
     * Backing list; the constructor replaces this empty default with the caller's list, so passing
     * null makes getItemCount throw.
     */
    ArrayList<FarmerPlannedCropDemonstrationModel> geotaggingDataModelArraylist = new ArrayList<>();
    private String TAG = UpcomingCropAdapter.class.getName();
    /**
     * Compared with "Planned" in onBindViewHolder; every other value takes the Total Beneficiary
     * branch.
     */
    private String type = "";
    private Context context;
    private ArrayList<String> dateList;

    public FarmerPlannedCropDemonstrationAdapter(ArrayList<FarmerPlannedCropDemonstrationModel> geotaggingDataModelArraylist, Context context, String type) {
        this.geotaggingDataModelArraylist = geotaggingDataModelArraylist;
        this.context = context;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_farmer_planned_crop_demonstration, parent, false);
        // Replaces the constructor's context with the one carried by the inflated view.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Exact, case-sensitive match; a null type throws here, and the catch below leaves the
            // whole card unfilled.
            if (type.equals("Planned")) {
                holder.txt_total_beneficiary.setText("Demonstration Area (in ha.) : " + geotaggingDataModelArraylist.get(position).getDemoArea());
            } else {
                holder.txt_total_beneficiary.setText("Total Beneficiary : " + geotaggingDataModelArraylist.get(position).getTotalBeneficiary());
            }
            // The serial number is one-based: position 0 shows "#1" and position 4 shows "#5".
            int srtValue = position + 1;
            holder.tv_srt.setText("#" + srtValue);
            holder.txtDate.setText("Date : " + geotaggingDataModelArraylist.get(position).getDemonstrationDate());
            holder.txtBlockName.setText("Block Name : " + geotaggingDataModelArraylist.get(position).getBLOCKNAME());
            holder.txtVillageName.setText("Village Name : " + geotaggingDataModelArraylist.get(position).getVILLAGENAME());
            holder.txtCrop.setText("Crops Name : " + geotaggingDataModelArraylist.get(position).getCropname());
            holder.txtSeedVariety.setText("Seed Variety : " + geotaggingDataModelArraylist.get(position).getSeedVarietyname());
            holder.txtSeason.setText("Season : " + geotaggingDataModelArraylist.get(position).getSeasonName());

        } catch (Exception e) {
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
        // Every position becomes its own view type, so RecyclerView reuses a holder only for the
        // same position and never shares one card between rows.
        return position;
    }

    /**
     * Holds the card's child views, found once per inflated card; ids missing from the layout
     * leave fields null and binding falls into the catch.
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

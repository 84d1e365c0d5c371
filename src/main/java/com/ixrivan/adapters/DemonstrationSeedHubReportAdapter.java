/*
 * Binds seed-hub detail rows, each showing a hub's name, address, crops and nodal officer in
 * label/value text views. Rows come from a list of SeedHubStateDetailModel supplied by the caller.
 * No click handling or network work happens here.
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
import com.ixrivan.model.SeedHubStateDetailModel;

import java.util.ArrayList;

public class DemonstrationSeedHubReportAdapter extends RecyclerView.Adapter<DemonstrationSeedHubReportAdapter.MyViewHolder> {
    private String TAG = DemonstrationSeedHubReportAdapter.class.getName();
    /**
     * Rows indexed by adapter position; it must be non-null for getItemCount.
     */
    private ArrayList<SeedHubStateDetailModel> upcomingCropList;
    private Context context;
    private String financialYear;

    public DemonstrationSeedHubReportAdapter(ArrayList<SeedHubStateDetailModel> upcomingCropList, Context context, String financialYear) {
        this.upcomingCropList = upcomingCropList;
        this.financialYear = financialYear;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_demonstration_seedhub_report_detail, parent, false);
        // This replaces the constructor's context with the inflated view's context.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            final SeedHubStateDetailModel stateListModel = upcomingCropList.get(holder.getAdapterPosition());


            String SeedHubNameValue = stateListModel.getSeedHubname();
            String SeedAddressValue = stateListModel.getAddress();
            // Each ", " becomes a blank line and the result is trimmed; for example, "Rice, Wheat"
            // becomes "Rice", an empty line, then "Wheat". A null crops value throws, so the
            // remaining value fields keep their earlier text.
            String CropValue = stateListModel.getCrops().replaceAll(", ", "\n\n").trim();
            String NodelOfficersValue = stateListModel.getNodelOfficer();


            holder.txtSeedHubNameValue.setText(SeedHubNameValue);
            holder.txtSeedAddressValue.setText(SeedAddressValue);
            holder.txtCropValue.setText(CropValue);
            holder.txtNodelOfficersValue.setText(NodelOfficersValue);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: " + e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemCount() {
        return upcomingCropList.size();
    }

    /**
     * One view type per position, so holders are reused only for the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * This looks up both label and value views, but binding writes only to the four value views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private LinearLayout linearAddSeedHub;
        private TextView txtSeedHubName, txtSeedAddress, txtCrop, txtNodelOfficers,
                txtSeedHubNameValue, txtSeedAddressValue, txtCropValue, txtNodelOfficersValue;

        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            linearAddSeedHub = view.findViewById(R.id.linear_add_seed_hub);
            txtSeedHubName = view.findViewById(R.id.txt_seed_hub_name);
            txtSeedAddress = view.findViewById(R.id.txt_seed_address);
            txtCrop = view.findViewById(R.id.txt_crop);
            txtNodelOfficers = view.findViewById(R.id.txt_nodel_officers);
            txtSeedHubNameValue = view.findViewById(R.id.txt_seed_hub_name_value);
            txtSeedAddressValue = view.findViewById(R.id.txt_seed_address_value);
            txtCropValue = view.findViewById(R.id.txt_crop_value);
            txtNodelOfficersValue = view.findViewById(R.id.txt_nodel_officers_value);

        }
    }


}

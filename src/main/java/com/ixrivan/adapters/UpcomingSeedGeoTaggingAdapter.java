/*
 * Binds each seed geo-tagging record to a card showing its date, village, crop, land
 * identification, area in hectares and plot photo, and wires three tap targets on that card. Every
 * tap is handed back to the hosting context, which is cast to UploadImage_Crop. One target calls
 * addfarmerDetails, one calls viewfarmerDetails, and the photo target goes through
 * CaptureImageFromDevice to uploadImage_. Each callback passes the record's serial number parsed
 * as an int, so the host must implement that interface and serials must be numeric.
 */
package com.ixrivan.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixrivan.R;
import com.ixrivan.interfaces.UploadImage_Crop;
import com.ixrivan.model.SeedHubGeoTaggingModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpcomingSeedGeoTaggingAdapter extends RecyclerView.Adapter<UpcomingSeedGeoTaggingAdapter.MyViewHolder> {
    /**
     * Starts as the constructor's context and is overwritten in onCreateViewHolder; Glide loading,
     * the interface casts and the permission calls all read this field.
     */
    private Context context;
    /**
     * Kept by reference, so binding and getItemCount read it live and the caller must notify the
     * adapter after changing it.
     */
    private List<SeedHubGeoTaggingModel> upcomingCropList;
    private String TAG=UpcomingSeedGeoTaggingAdapter.class.getName();

    public UpcomingSeedGeoTaggingAdapter(List<SeedHubGeoTaggingModel> upcomingCropList, Context context) {
        this.upcomingCropList = upcomingCropList;
        this.context=context;
    }

    @Override
    public UpcomingSeedGeoTaggingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_seed_upcoming_geo_tagging, parent, false);
        // Replaces the constructor's context, so the host casts later see the context the row
        // views were inflated with.
        context=itemView.getContext();
        return new UpcomingSeedGeoTaggingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception while binding, such as a position past the list end, is logged and leaves
        // the remaining fields of this holder unset.
        try {
            final SeedHubGeoTaggingModel getCropDemonstrationDatum = upcomingCropList.get(position);
            String txtDateVAlue = getCropDemonstrationDatum.getGeotaggingDate();
            String txtVillageNameVAlue = getCropDemonstrationDatum.getVillage();
            String txtCrop1VAlue = getCropDemonstrationDatum.getCropI();
            String txtLandIdentificationVAlue=getCropDemonstrationDatum.getLandIdentification();
            String txtGeoTaggingAreaVAlue = getCropDemonstrationDatum.getGeotaggingArea();


            // Null fields are concatenated as the text null, e.g. a missing date shows "Date :
            // null".
            holder.txtDate.setText("Date : " + txtDateVAlue);
            holder.txtVillageName.setText("Village Name : " + txtVillageNameVAlue);
            holder.txtCrop1.setText("Crop Name : " + txtCrop1VAlue);
            holder.txtLandIdentification.setText("Land Identification : " + txtLandIdentificationVAlue);
            // The stored area is shown as hectares, e.g. a value of 1.5 gives "Geo Tagging Area :
            // 1.5 ha".
            holder.txtGeoTaggingArea.setText("Geo Tagging Area : " + txtGeoTaggingAreaVAlue+" ha");
            // The same URL decides in the photo handler below whether a new photo may be taken.
            Glide.with(context).load(getCropDemonstrationDatum.getPLOTIMAGE_URL()).fitCenter()
                    .placeholder(R.drawable.no_image_found).into(holder.cropImage1);
            holder.txt__farmer_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SimpleDateFormat simpDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

                        java.util.Date strDate1 = new Date(System.currentTimeMillis());

                        String dateT = simpDf.format(strDate1);
                        Date strDate12 = sdf1.parse(dateT + " 00:00:00");
                        // Throws ClassCastException unless the context implements
                        // UploadImage_Crop; the catch only logs it, so the tap does nothing.
                        UploadImage_Crop uploadImage = (UploadImage_Crop) context;
                        // parseInt fails on a null or non-numeric serial number, which the catch
                        // logs; the image slot is passed as the literal "one".
                        uploadImage.addfarmerDetails(Integer.parseInt(getCropDemonstrationDatum.getSlno()), "one");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onClick: " + e.getLocalizedMessage());
                    }
                }
            });

            holder.txt__view_farmer_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no try block in this handler, so a failed cast or a non-numeric
                    // serial number propagates out of the click.
                    UploadImage_Crop uploadImage = (UploadImage_Crop) context;
                    uploadImage.viewfarmerDetails(Integer.parseInt(getCropDemonstrationDatum.getSlno()));

                }
            });
            // The count is a string: null, empty or "0" fall back to the generic label, while "3"
            // shows "Farmer Details (3)".
            if (!TextUtils.isEmpty(getCropDemonstrationDatum.getToatlFarmer()) && !getCropDemonstrationDatum.getToatlFarmer().equals("0")) {
                holder.txt_view_farmer_detail.setText("Farmer Details (" + getCropDemonstrationDatum.getToatlFarmer() + ")");
            } else {
                holder.txt_view_farmer_detail.setText("Click to view Farmer details");
            }
            holder.txt__photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SimpleDateFormat simpDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

                        // A new photo is captured only when the record has no image URL yet; once
                        // one exists the toast is shown instead.
                        if (TextUtils.isEmpty(getCropDemonstrationDatum.getPLOTIMAGE_URL())) {
                            CaptureImageFromDevice(context, Integer.parseInt(getCropDemonstrationDatum.getSlno()),"one");
                        } else {
                            Toast.makeText(context, "Photo can be uploaded on demonstrations date only", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onClick: " + e.getLocalizedMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: " + e.getLocalizedMessage());
        }
    }

    /**
     * Asks for write-storage permission when it is missing and then hands the record id and image
     * slot to the host's uploadImage_. The permission request is asynchronous and the upload call
     * follows at once, so the host must cope with permission not yet being granted. The check, the
     * request and the host call all use the context field rather than the contextn parameter.
     */
    public void CaptureImageFromDevice(Context contextn, int id, String imageNumber) {
        // Zero equals PackageManager.PERMISSION_GRANTED, so below API 23, where permissions are
        // granted at install, no request is made.
        int hasWriteStoragePermission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasWriteStoragePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1 identifies this request in the activity's permission result
                // callback; the context must be an Activity or the cast throws.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

        }
        UploadImage_Crop uploadImage = (UploadImage_Crop) context;
        uploadImage.uploadImage_(id, imageNumber);

    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, so that list must not be null.
        return upcomingCropList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder for a different position and inflates one per row.
        return position;
    }

    /**
     * Looks up the card's views once per holder from the adapter_seed_upcoming_geo_tagging layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private LinearLayout linearAddKitDistribution;
        private TextView txtDate, txtVillageName, txtCrop1, txtLandIdentification,txtGeoTaggingArea;
        private LinearLayout linearHorizontal;
        private ImageView cropImage1;
        private TextView txt__farmer_details;
        /**
         * Two similar names: txt__view_farmer_detail takes the view-farmers click, while
         * txt_view_farmer_detail shows the farmer count label.
         */
        private TextView txt__view_farmer_detail,txt_view_farmer_detail;
        private TextView txt__photo;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            linearAddKitDistribution = (LinearLayout) view.findViewById(R.id.linear_add_kit_distribution);
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            txtVillageName = (TextView) view.findViewById(R.id.txt_village_name);
            txtCrop1 = (TextView) view.findViewById(R.id.txt_crop_1);
            txtLandIdentification=(TextView) view.findViewById(R.id.txt_land_identification);
            txtGeoTaggingArea=(TextView) view.findViewById(R.id.txt_geo_tagging_area);
            linearHorizontal = (LinearLayout) view.findViewById(R.id.linear_horizontal);
            cropImage1 = (ImageView) view.findViewById(R.id.crop_image_1);
            txt__farmer_details = (TextView) view.findViewById(R.id.txt__farmer_details);
            txt__view_farmer_detail = (TextView) view.findViewById(R.id.txt__view_farmer_detail);
            txt_view_farmer_detail = (TextView) view.findViewById(R.id.txt_view_farmer_detail);
            txt__photo = (TextView) view.findViewById(R.id.txt__photo);
        }
    }
}

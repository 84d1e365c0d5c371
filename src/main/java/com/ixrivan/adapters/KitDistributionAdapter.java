/*
 * Shows minikit distribution records as cards with date, crop name, packet size and an optional
 * image loaded through Glide. Three tap targets per card hand the record's numeric ID back to the
 * hosting context, which must implement UploadImage_Crop: add farmer details, view farmer details,
 * and capture a photo. The photo link is shown, and the capture allowed, only while isDateisValid
 * finds the distribution date under 30 whole days from the current time in either direction. That
 * check round-trips both dates through dateParceUsingFormate into one "MM-dd-yyyy HH:mm:ss" text
 * form and compares their millisecond times.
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
import com.ixrivan.interfaces.UploadImage;
import com.ixrivan.interfaces.UploadImage_Crop;
import com.ixrivan.model.MinikitDetailModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KitDistributionAdapter extends RecyclerView.Adapter<KitDistributionAdapter.MyViewHolder> {
    private Context mContext;
    private List<MinikitDetailModel> kitDistributionList;
    private ArrayList<MinikitDetailModel> minikitDetailModelsAyyaylist = new ArrayList<>();
    private String TAG = KitDistributionAdapter.class.getName();

    public KitDistributionAdapter(List<MinikitDetailModel> kitDistributionList, Context context) {
        this.kitDistributionList = kitDistributionList;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kit_distribution_list, parent, false);
        // From here on the adapter relies on this context being the Activity that implements the
        // upload callbacks, because the click handlers cast it.
        mContext = itemView.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            // The holder's adapter position picks the record that the click listeners below
            // capture.
            final MinikitDetailModel getKitDistributionData = kitDistributionList.get(holder.getAdapterPosition());


            //set data value
            holder.txtDate.setText(!TextUtils.isEmpty(getKitDistributionData.getDISTRIBUTIONDATE()) ? "Date : " + getKitDistributionData.getDISTRIBUTIONDATE() : "Date : ");
            holder.txtCropName.setText(!TextUtils.isEmpty(getKitDistributionData.getCROPNAME()) ? "Crop Name : " + getKitDistributionData.getCROPNAME() : "Crop Name : ");
            holder.txtPktsize.setText(!TextUtils.isEmpty(getKitDistributionData.getPKTSIZE()) ? "Packet Size : " + getKitDistributionData.getPKTSIZE() : "Packet Size : ");
            if (!TextUtils.isEmpty(getKitDistributionData.getIMAGEURL())) {
                holder.linearHorizontal.setVisibility(View.VISIBLE);
                // Glide loads into the first image view, fitted to centre, with the no-image
                // drawable shown until the load finishes or if it fails.
                Glide.with(mContext)
                        .load((getKitDistributionData.getIMAGEURL()))
                        .fitCenter()
                        .placeholder(R.drawable.no_image_found)
                        .into(holder.cropImage1);



            } else {
                // The strip is hidden here and shown again once the row has an image; per-position
                // view types keep that from carrying over to another row.
                holder.linearHorizontal.setVisibility(View.GONE);
            }

            holder.txt_FarmerDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        // Both parse results are discarded. A distribution date that does not
                        // parse as dd/MM/yyyy throws into the catch, so the tap only logs and the
                        // callback is never reached.
                        sdf.parse(getKitDistributionData.getDISTRIBUTIONDATE());

                        Date strDate1 = new Date(System.currentTimeMillis());
                        String dateT = sdf.format(strDate1);
                        sdf1.parse(dateT + " 00:00:00");
                        // A context that does not implement UploadImage_Crop throws here and is
                        // logged by the catch. A non-numeric ID fails the same way in parseInt.
                        final UploadImage_Crop uploadImage = (UploadImage_Crop) mContext;
                        uploadImage.addfarmerDetails(Integer.parseInt(getKitDistributionData.getID()), "one");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onClick: " + e.getLocalizedMessage());

                    }
                }
            });

            // A null, empty or unparseable date makes isDateisValid return false, which hides the
            // photo link.
            if (isDateisValid(getKitDistributionData.getDISTRIBUTIONDATE())) {
                holder.txt_Photo.setVisibility(View.VISIBLE);
            } else {
                holder.txt_Photo.setVisibility(View.GONE);

            }
            holder.txt_ViewFarmerDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Unlike the other two handlers, this one has no try block, so a failed cast
                    // or parseInt here is not caught.
                    final UploadImage_Crop uploadImage = (UploadImage_Crop) mContext;
                    uploadImage.viewfarmerDetails(Integer.parseInt(getKitDistributionData.getID()));
                }
            });


            holder.txt_Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        sdf.parse(getKitDistributionData.getDISTRIBUTIONDATE());

                        Date strDate1 = new Date(System.currentTimeMillis());
                        String dateT = sdf.format(strDate1);
                        sdf1.parse(dateT + " 00:00:00");
                        // The window is checked again at tap time, because the view's visibility
                        // was decided at bind and time may have passed since then.
                        if (isDateisValid(getKitDistributionData.getDISTRIBUTIONDATE())) {
                            // The label is joined with "---" separators, for example
                            // "one---Wheat---2 kg" for crop Wheat and packet size "2 kg", so the
                            // receiver can split out the crop and packet size.
                            CaptureImageFromDevice(mContext, Integer.parseInt(getKitDistributionData.getID()), "one" + "---" + getKitDistributionData.getCROPNAME() + "---" + getKitDistributionData.getPKTSIZE());
                        } else {
                            Toast.makeText(mContext, "Photo can be only uploaded until 30 days", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onClick: " + e.getLocalizedMessage());
                    }


                }
            });

            // A count of "0" and an empty count both fall back to the generic prompt; otherwise
            // the count is shown in brackets.
            if (!TextUtils.isEmpty(getKitDistributionData.getTotalFarmer()) && !getKitDistributionData.getTotalFarmer().equals("0")) {
                holder.txtViewFarmerDetail.setText("Farmers Details (" + getKitDistributionData.getTotalFarmer() + ")");
            } else {
                holder.txtViewFarmerDetail.setText("Click to view Farmer details");

            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: " + e.getLocalizedMessage());
        }
    }

    /**
     * The contextn argument is not read; permission and callback both go through mContext.
     */
    public void CaptureImageFromDevice(Context contextn, int id, String imageNumber) {
        int hasWriteStoragePermission = 0;

        // Below API 23 the value stays 0, which equals PERMISSION_GRANTED, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request is asynchronous, and request code 1 comes back to the Activity's
                // permission callback. The upload callback below runs at once, whatever the user
                // later answers.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        final UploadImage_Crop uploadImage = (UploadImage_Crop) mContext;
        uploadImage.uploadImage_(id, imageNumber);


    }

    /**
     * Parses time as "yyyy-MM-dd HH:mm:ss" and returns it as "dd/MM/yyyy", dropping the time part.
     * On a parse error it returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "dd/MM/yyyy";
        String outputPattern = "yyyy-MM-dd HH:mm:ss";
        // The variable names are crossed over: the input is read with outputPattern and written
        // with inputPattern.
        SimpleDateFormat inputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(inputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Same permission flow as the labelled overload, but it reports only the ID, through the
     * separate UploadImage interface.
     */
    public void CaptureImageFromDevice(Context contextn, int id) {
        int hasWriteStoragePermission = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        // The hosting context must implement UploadImage as well as UploadImage_Crop for this
        // overload to succeed.
        final UploadImage uploadImage = (UploadImage) mContext;
        uploadImage.uploadImage(id);


    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDate;
        private TextView txtCropName;
        private TextView txtPktsize;
        private TextView txtCrop2;
        private TextView txtFarmerDetails;
        private TextView txt_FarmerDetails;
        private TextView txtViewFarmerDetail;
        private TextView txt_ViewFarmerDetail;
        private TextView txtPhoto;
        private TextView txt_Photo;
        private ImageView cropImage1, cropImage2, cropImage3;
        private CardView cardView;
        private LinearLayout linearAddKitDistribution;
        private LinearLayout linearHorizontal;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            linearAddKitDistribution = (LinearLayout) view.findViewById(R.id.linear_add_kit_distribution);


            txtDate = (TextView) view.findViewById(R.id.txt_date);
            txtCropName = (TextView) view.findViewById(R.id.txt_crop_name);
            txtPktsize = (TextView) view.findViewById(R.id.txt_pktsize);

            txtCrop2 = (TextView) view.findViewById(R.id.txt_crop_2);
            txtFarmerDetails = (TextView) view.findViewById(R.id.txt_farmer_details);
            txt_FarmerDetails = (TextView) view.findViewById(R.id.txt__farmer_details);
            txtViewFarmerDetail = (TextView) view.findViewById(R.id.txt_view_farmer_detail);
            txt_ViewFarmerDetail = (TextView) view.findViewById(R.id.txt__view_farmer_detail);
            txtPhoto = (TextView) view.findViewById(R.id.txt_photo);
            txt_Photo = (TextView) view.findViewById(R.id.txt__photo);


            linearHorizontal = (LinearLayout) view.findViewById(R.id.linear_horizontal);

            // Only the first image view is looked up; cropImage2 and cropImage3 stay null in this
            // holder.
            cropImage1 = (ImageView) view.findViewById(R.id.crop_image_1);
        }
    }

    @Override
    public int getItemCount() {
        return kitDistributionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Reformats dateVal to "MM-dd-yyyy HH:mm:ss" (24-hour clock). If parsing fails, dateVal is
     * returned unchanged.
     */
    public String dateParceUsingFormate(String dateFormate, String dateVal) {
        // Both patterns are parsed leniently with SimpleDateFormat's default, so out-of-range
        // fields roll over instead of failing.
        String timeStamp = "";
        try {
            SimpleDateFormat srcDf = new SimpleDateFormat(dateFormate);

            // parse the date string into Date object
            Date date = srcDf.parse(dateVal);

            SimpleDateFormat destDf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            timeStamp = destDf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            // Only ParseException falls back to the input. A null dateVal throws a different
            // exception, which reaches the caller.
            timeStamp = dateVal;
        }

        return timeStamp;
    }

    public boolean isDateisValid(String date) {
        boolean isValid = false;
        try {
            Log.d("-0-", "DATE VAL" + date);
            // Both dates are brought into this one pattern so that they parse back with the same
            // formatter.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            String currentDateandTime = sdf.format(new Date());
            // A dd/MM/yyyy distribution date becomes that day at 00:00:00 in this pattern.
            String demoDate = dateParceUsingFormate("dd/MM/yyyy", date);
            // currentDateandTime already uses the target pattern, with '-' separators. It only
            // changes if it parses as "yyyy/MM/dd HH:mm:ss"; otherwise it comes back unchanged,
            // and either way sdf can read it.
            String CurrentDate = dateParceUsingFormate("yyyy/MM/dd HH:mm:ss", currentDateandTime);
            Date strDate = sdf.parse(demoDate);
            Date currentdate = sdf.parse(CurrentDate);
            // The difference is positive for past distribution dates and negative for future ones.
            long difference = currentdate.getTime() - strDate.getTime();
            // Each long division truncates toward zero. For example, 29 days and 23 hours gives
            // days = 29, and the same span into the future gives -29.
            long minutes = (difference / (1000 * 60));
            long hours = minutes / 60;
            long days = hours / 24;
            Log.d(TAG, "isDateisValid12: " + difference + "_-_" + days);
            // The absolute value treats future dates like past ones, so a date 10 days ahead gives
            // 10 and passes.
            long diffDays = Math.abs(days);
            // For example, 29 full days counts as valid, while 30 days or more, in either
            // direction, does not.
            if (diffDays < 30) {
                isValid = true;
            } else {
                isValid = false;
            }

        } catch (Exception w) {
            w.printStackTrace();
            Log.d(TAG, "isDateisValid: " + w.getLocalizedMessage());

        }
        return isValid;
    }
}

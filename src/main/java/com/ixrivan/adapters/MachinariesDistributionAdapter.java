/*
 * Binds machinery distribution records to list rows, showing each record's date, name, costs,
 * distributed count and location, and wires three tap targets per row. A photo tap either opens a
 * read-only dialog for the stored image or asks the host to add one, and the two farmer-detail
 * taps are passed to the host with the record's serial number. All host callbacks cast the
 * adapter's context to UploadImage_Crop or UploadImage, so the context must implement those
 * interfaces. The CaptureImageFromDevice overloads check storage write permission on API 23 and
 * above before handing off to the host.
 */
package com.ixrivan.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrivan.R;
import com.ixrivan.interfaces.UploadImage;
import com.ixrivan.interfaces.UploadImage_Crop;
import com.ixrivan.model.MachinariesDistributionDetailModel;

import java.util.ArrayList;
import java.util.List;

public class MachinariesDistributionAdapter extends RecyclerView.Adapter<MachinariesDistributionAdapter.MyViewHolder> {
    /**
     * Kept as the caller's list, not a copy; getItemCount and binding read it directly.
     */
    private List<MachinariesDistributionDetailModel> machinariesDistributionList;
    private ArrayList<MachinariesDistributionDetailModel> machinariesDistributionAyyaylist = new ArrayList<>();
    /**
     * Replaced in onCreateViewHolder by the inflated row's context; every host cast and dialog
     * uses this value.
     */
    private Context mContext;
    private String TAG = MachinariesDistributionAdapter.class.getName();

    /**
     * Looks up the row views once per inflated row. Binding sets txt_Photo, not txtPhoto.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDate;
        private TextView txtMachineriesName;
        private TextView txtMachineriesItemCost;
        private TextView txtTotalItemDistribute;
        private TextView txtLocation;
        private TextView txtMachineriesitemSubsidyCost;
        private TextView txtPhoto;
        private TextView txt_Photo;
        private TextView txt_upload_farmer_detail, txt_upload_view_farmer_detail, txt_view_farmer_detail;

        private CardView cardView;
        private LinearLayout linearAddKitDistribution;


        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            linearAddKitDistribution = view.findViewById(R.id.linear_add_kit_distribution);
            txtDate = view.findViewById(R.id.txt_date);
            txtMachineriesName = view.findViewById(R.id.txt_machineries_name);
            txtMachineriesItemCost = view.findViewById(R.id.txt_machineries_item_cost);
            txtMachineriesitemSubsidyCost = view.findViewById(R.id.txt_machineriesitem_subsidy_cost);
            txtTotalItemDistribute = view.findViewById(R.id.txt_total_item_distribute);
            txtLocation = view.findViewById(R.id.txt_location);
            txtPhoto = view.findViewById(R.id.txt_photo);


            txt_Photo = view.findViewById(R.id.txt__photo);
            txt_upload_farmer_detail = view.findViewById(R.id.txt_upload_farmer_detail);
            txt_upload_view_farmer_detail = view.findViewById(R.id.txt_upload_view_farmer_detail);
            txt_view_farmer_detail = view.findViewById(R.id.txt_view_farmer_detail);

        }


    }


    public MachinariesDistributionAdapter(List<MachinariesDistributionDetailModel> machinariesDistributionList, Context mContext) {
        this.machinariesDistributionList = machinariesDistributionList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.machinaries_distribution_list, parent, false);
        // Overwrites the constructor's context, so the casts in the click handlers use the context
        // the row was inflated with.
        mContext = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            // The record is captured final so the listeners below act on it at tap time. If the
            // holder has no position, get(-1) throws and the catch below logs it.
            final MachinariesDistributionDetailModel getKitDistributionData = machinariesDistributionList.get(holder.getAdapterPosition());

            holder.txtDate.setText("Distribution Date : " + getKitDistributionData.getDistributionDate());
            holder.txtMachineriesName.setText("Machineries Name : " + getKitDistributionData.getMachineriesname());
            holder.txtMachineriesItemCost.setText("Machineries Item Cost :  " + getKitDistributionData.getMachineriesItemCost());
            holder.txtMachineriesitemSubsidyCost.setText("Machineries item Subsidy Cost : " + getKitDistributionData.getMachineriesItemSubsidycost());
            holder.txtTotalItemDistribute.setText("Total Item Distribute : " + getKitDistributionData.getTotalItemDistribute());
            holder.txtLocation.setText("Location : " + getKitDistributionData.getDistributionLocation());

            // The farmer count is shown only when it parses as a number above zero: "3" gives
            // "Farmer Details (3)", while "0" leaves the label untouched. A non-numeric count
            // throws NumberFormatException, and the catch then skips the rest of this row's
            // binding, including all three click listeners.
            if ((!TextUtils.isEmpty(getKitDistributionData.getTotalFarmer()) && (Double.parseDouble(getKitDistributionData.getTotalFarmer().toString())) > 0)) {
                holder.txt_view_farmer_detail.setText("Farmer Details (" + getKitDistributionData.getTotalFarmer() + ")");
            }
            // The label shows which branch the listener below will take on a tap.
            if (!TextUtils.isEmpty(getKitDistributionData.getImage_url())) {

                holder.txt_Photo.setText("View");
            } else {
                holder.txt_Photo.setText("Add");

            }

            holder.txt_Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Checked at tap time on the captured record. With no image, the host is asked
                    // to add one for this record's serial number, which must parse as an int.
                    if (!TextUtils.isEmpty(getKitDistributionData.getImage_url())) {

                        uploadImageView(getKitDistributionData.getImage_url());
                    } else {
                        UploadImage_Crop mycontext1 = (UploadImage_Crop) mContext;
                        mycontext1.uploadPloatSeletionImage(Integer.parseInt(getKitDistributionData.getSlNo()), "");

                    }


                }
            });


            holder.txt_upload_farmer_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UploadImage_Crop mycontext = (UploadImage_Crop) mContext;
                    // Passes the serial number and an empty second argument; the same int parse
                    // applies.
                    mycontext.addfarmerDetails(Integer.parseInt(getKitDistributionData.getSlNo()), "");


                }
            });

            holder.txt_upload_view_farmer_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UploadImage_Crop mycontext = (UploadImage_Crop) mContext;
                    // Only the serial number is sent for viewing.
                    mycontext.viewfarmerDetails(Integer.parseInt(getKitDistributionData.getSlNo()));


                }
            });


        } catch (Exception e) {
            e.printStackTrace();

            // Any binding failure is logged, and the row keeps whatever the earlier steps had
            // already set.
            Log.d(TAG, "onBindViewHolder: " + e.getLocalizedMessage());
        }

    }

    /**
     * Below API 23 the value stays 0, which equals PERMISSION_GRANTED, so no request is made. The
     * request uses code 1, and uploadImage_ is called straight after, without waiting for the
     * user's answer.
     */
    public void CaptureImageFromDevice(Context contextn, int id, String imageNumber) {
        int hasWriteStoragePermission = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
        UploadImage_Crop mycontext = (UploadImage_Crop) mContext;
        mycontext.uploadImage_(id, imageNumber);
    }

    /**
     * Same permission step as the three-argument overload, but hands off through UploadImage with
     * only the id.
     */
    public void CaptureImageFromDevice(Context contextn, int id) {
        int hasWriteStoragePermission = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
        UploadImage mycontext = (UploadImage) mContext;
        mycontext.uploadImage(id);

    }

    @Override
    public int getItemCount() {
        return machinariesDistributionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a row view is only reused for the same
        // position.
        return position;
    }

    /**
     * Shows a dialog that can only display the image: the cancel button becomes OK and closes it,
     * and the save button is hidden. Because the dialog is not cancelable, OK is the only way to
     * close it. Any failure, including malformed Base64, is logged and no dialog is shown.
     */
    public void uploadImageView(String ploatImage_Url) {

        try {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_upload_photo);
            ImageView imageviewProperty = dialog.findViewById(R.id.imageview_property);
            Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button button_save = (Button) dialog.findViewById(R.id.button_save);

            // Remote images are loaded by URL, anything else is treated as Base64 data
            if (ploatImage_Url.contains("https")) {

                Glide.with(mContext).load(ploatImage_Url).fitCenter().placeholder(R.drawable.no_image_found).into(imageviewProperty);

            } else {
                setBase64ToImageView(ploatImage_Url, imageviewProperty);
            }

            buttonCancel.setText("OK");

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            button_save.setVisibility(View.GONE);


            // Centers the dialog and makes the window background transparent so only the layout's
            // own drawing shows.
            Window window = dialog.getWindow();
            window.getAttributes().gravity = Gravity.CENTER;
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //This makes the dialog take up the full width
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Writes the changed gravity back so the window applies it.
            window.setAttributes(window.getAttributes());
            dialog.show();
        } catch (Exception e) {
            Log.d(TAG, "uploadImageView:____" + e.getLocalizedMessage());
        }
    }

    /**
     * Decodes the Base64 text into bytes and then into a bitmap. Bytes that are not a decodable
     * image make decodeByteArray return null, which clears the view. Malformed Base64 throws
     * IllegalArgumentException to the caller.
     */
    public void setBase64ToImageView(String strBase64, ImageView imageView) {
        byte[] imageAsBytes = Base64.decode(strBase64.getBytes(), Base64.DEFAULT);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));

    }
}

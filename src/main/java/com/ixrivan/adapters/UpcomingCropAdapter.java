/*
 * Binds a list of crop demonstration records into RecyclerView rows, each showing the date,
 * village, two crops, land remark, a farmer count and up to three crop images. Each image is
 * either an https address loaded with Glide or Base64 text decoded in place by
 * setBase64ToImageView. Row taps go back to the hosting context, cast to UploadImage_Crop, to view
 * or add farmer details, upload or view the plot selection image, or capture the next crop image.
 * Photo capture is allowed only while isDateisValid finds the demonstration within 30 days of now.
 * Adding farmer details is allowed only from the demonstration day on. Demonstration dates are
 * parsed as yyyy-MM-dd HH:mm:ss throughout.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixrivan.R;
import com.ixrivan.activities.CropPlotSelectionActivity;
import com.ixrivan.interfaces.UploadImage_Crop;
import com.ixrivan.model.GetCropDemonstrationDatum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UpcomingCropAdapter extends RecyclerView.Adapter<UpcomingCropAdapter.MyViewHolder> {
    /**
     * Rows are read from this list by position, and getItemCount reports its size, so it must not
     * be null.
     */
    private List<GetCropDemonstrationDatum> upcomingCropList;
    /**
     * Replaced in onCreateViewHolder by the inflated row's context. It is used for Glide, Toasts
     * and dialogs, and is cast to UploadImage_Crop and to Activity, so the host must be both.
     */
    private Context context;
    private String TAG = UpcomingCropAdapter.class.getName();

    public UpcomingCropAdapter(List<GetCropDemonstrationDatum> upcomingCropList, Context context) {
        this.upcomingCropList = upcomingCropList;
        this.context = context;
    }

    @Override
    public UpcomingCropAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upcoming_crop_list, parent, false);
        // Every later callback and cast relies on this being the context the rows were inflated
        // in, not only the one passed to the constructor.
        context = itemView.getContext();
        return new UpcomingCropAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UpcomingCropAdapter.MyViewHolder holder, final int position) {


        try {
            // Only visibility is changed here, so the later setText calls on txtPhoto still run
            // but stay hidden on this screen.
            if (context instanceof CropPlotSelectionActivity) {
                holder.txtPhoto.setVisibility(View.GONE);
            }
            final GetCropDemonstrationDatum getCropDemonstrationDatum = upcomingCropList.get(position);
            Log.d("--", "GETCROPDATE: " + getCropDemonstrationDatum.getDateOfDemonstration());
            // The capture button shows only when the demonstration is less than 30 whole days away
            // from now in either direction. A null or unparseable date hides it, because
            // isDateisValid then returns false.
            if (isDateisValid(getCropDemonstrationDatum.getDateOfDemonstration())) {
                holder.txt__photo.setVisibility(View.VISIBLE);
            } else {
                holder.txt__photo.setVisibility(View.GONE);
            }
            getCropDemonstrationDatum.getvName();
            final String ploatimage_url = getCropDemonstrationDatum.getImage();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            // A null or unparseable demonstration date falls back to now, so the status stays
            // hidden and the rest of the row still binds.
            Date strDate;
            try {
                strDate = sdf.parse(getCropDemonstrationDatum.getDateOfDemonstration());
            } catch (Exception e) {
                strDate = new Date(System.currentTimeMillis());
            }
            // sdf1 reads only the leading yyyy-MM-dd of the formatted text and ignores the rest.
            // At 15:30 today the result is therefore midnight at the start of today.
            Date strDate1 = new Date(System.currentTimeMillis());
            String dateT = sdf.format(strDate1);
            Date strDate12 = sdf1.parse(dateT + " 00:00:00");
            // The status text is filled only for a demonstration dated before today that has no
            // first crop image. The view is hidden on both paths.
            if (strDate12.getTime() > strDate.getTime() && TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_1())) {
                holder.txt_status.setVisibility(View.GONE);
                holder.txt_status.setText("Status: Pending");
            } else {
                holder.txt_status.setVisibility(View.GONE);
            }

            // The date is shown as dd/MM/yyyy. The empty check keeps parseDateToddMMyyyy from
            // being handed an empty or null value.
            holder.txtDate.setText(!TextUtils.isEmpty(getCropDemonstrationDatum.getDateOfDemonstration()) ? "Date : " + parseDateToddMMyyyy(getCropDemonstrationDatum.getDateOfDemonstration()) : "Date : ");
            holder.txtVillageName.setText(!TextUtils.isEmpty(getCropDemonstrationDatum.getVName()) ? "Village : " + getCropDemonstrationDatum.getVName().trim() : "Village : ");
            holder.txtCrop1.setText(!TextUtils.isEmpty(getCropDemonstrationDatum.getCrop1()) ? "Crop I : " + getCropDemonstrationDatum.getCrop1().trim() : "Crop I : ");
            holder.txtCrop2.setText(!TextUtils.isEmpty(getCropDemonstrationDatum.getCrop2()) ? "Crop II : " + getCropDemonstrationDatum.getCrop2().trim() : "Crop II : ");
            holder.txt_land_remark.setText(!TextUtils.isEmpty(getCropDemonstrationDatum.getLand_remark()) ? "Land Remark : " + getCropDemonstrationDatum.getLand_remark().trim() : "Land Remark : ");
            // A missing count and a count of "0" both get the same generic prompt. Otherwise the
            // count text is shown as given, for example "Farmer Details (4)".
            if (TextUtils.isEmpty(getCropDemonstrationDatum.getToatlFarmer()) || getCropDemonstrationDatum.getToatlFarmer().equals("0")) {
                holder.txt_view_farmer_detail.setText("Click to view Farmer details");
            } else {
                holder.txt_view_farmer_detail.setText("Farmer Details (" + getCropDemonstrationDatum.getToatlFarmer() + ")");
            }
            // The plot selection click listener reads this label back, so setting it to View here
            // decides whether a tap shows the image or starts an upload.
            if (!TextUtils.isEmpty(ploatimage_url)) {
                holder.txt_add_plot_selection_image.setText("View");
            }
            if (!TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_1())) {
                holder.txtPhoto.setText("Image uploads");
            } else {
                holder.txtPhoto.setText("Click to update picture");
            }

            // The three image blocks overwrite txtPhoto in turn, so the label reflects the highest
            // filled slot. For example, with images 1 and 3 set and 2 empty it reads "Image
            // uploads (3/3)".
            try {
                if (!TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_1())) {
                    holder.txtPhoto.setText("Image uploads (1/3)");
                    holder.crop_image_1.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_1())) {
                        // Any value containing "https" is treated as an address for Glide.
                        // Anything else is taken as Base64 image data.
                        if (getCropDemonstrationDatum.getCrop_image_1().contains("https")) {
                            Glide.with(context).load(getCropDemonstrationDatum.getCrop_image_1()).fitCenter().placeholder(R.drawable.no_image_found).into(holder.crop_image_1);
                        } else {
                            setBase64ToImageView(getCropDemonstrationDatum.getCrop_image_1(), holder.crop_image_1);
                        }

                    }
                } else {
                    holder.crop_image_1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A decode or load failure hides only this slot, so the other images and the rest
                // of the row still bind.
                holder.crop_image_1.setVisibility(View.GONE);
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_2())) {
                    holder.crop_image_2.setVisibility(View.VISIBLE);
                    if (getCropDemonstrationDatum.getCrop_image_2().contains("https")) {
                        Glide.with(context).load(getCropDemonstrationDatum.getCrop_image_2()).fitCenter().placeholder(R.drawable.no_image_found).into(holder.crop_image_2);

                    } else {
                        setBase64ToImageView(getCropDemonstrationDatum.getCrop_image_2(), holder.crop_image_2);
                    }
                    holder.txtPhoto.setText("Image uploads (2/3)");
                } else {
                    holder.crop_image_2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.crop_image_2.setVisibility(View.GONE);
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_3())) {
                    holder.txtPhoto.setText("Image uploads (3/3)");
                    holder.crop_image_3.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_3())) {
                        if (getCropDemonstrationDatum.getCrop_image_3().contains("https")) {
                            Glide.with(context).load(getCropDemonstrationDatum.getCrop_image_3()).fitCenter().placeholder(R.drawable.no_image_found).into(holder.crop_image_3);
                        } else {
                            setBase64ToImageView(getCropDemonstrationDatum.getCrop_image_3(), holder.crop_image_3);
                        }

                    }
                } else {
                    holder.crop_image_3.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.crop_image_3.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // With all three slots filled there is nothing left to capture, so the capture button
            // is hidden even inside the 30-day window.
            if (!TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_1()) && !TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_2()) && !TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_3())) {
                holder.txt__photo.setVisibility(View.GONE);
            }


            holder.txt__view_farmer_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UploadImage_Crop uploadImage = (UploadImage_Crop) context;
                    // The record id must be numeric text. Otherwise Integer.parseInt throws inside
                    // the click handler, where nothing catches it.
                    uploadImage.viewfarmerDetails(Integer.parseInt(getCropDemonstrationDatum.getId()));
                }
            });
            holder.txt_add_plot_selection_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice rests on the label set during binding: View opens the stored
                    // image in a dialog, and any other label starts an upload.
                    if (holder.txt_add_plot_selection_image.getText().toString().equalsIgnoreCase("view")) {
                        uploadImageView(getCropDemonstrationDatum.getImage());
                    } else {
                        // The host receives village, land remark and first crop joined by "---",
                        // for example "Village A---Dry---Wheat". Null fields appear as the text
                        // null.
                        String data = getCropDemonstrationDatum.getVName() + "---" + getCropDemonstrationDatum.getLand_remark() + "---" + getCropDemonstrationDatum.getCrop1();
                        UploadImage_Crop uploadImage = (UploadImage_Crop) context;
                        uploadImage.uploadPloatSeletionImage(Integer.parseInt(getCropDemonstrationDatum.getId()), data);
                    }
                }
            });
            holder.txt__farmer_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        // A null or unparseable demonstration date throws here. The catch below
                        // then only logs it, so the tap does nothing.
                        Date strDate = sdf.parse(getCropDemonstrationDatum.getDateOfDemonstration());
                        Date strDate1 = new Date(System.currentTimeMillis());
                        String dateT = sdf.format(strDate1);

                        // As in binding, only the yyyy-MM-dd prefix is read, giving midnight at
                        // the start of today.
                        Date strDate12 = sdf1.parse(dateT + " 00:00:00");
                        // Farmer details are accepted only once the start of today is at or after
                        // the start of the demonstration day, whatever its time of day.
                        if (strDate12.getTime() >= sdf1.parse(getCropDemonstrationDatum.getDateOfDemonstration()).getTime()) {
                            UploadImage_Crop uploadImage = (UploadImage_Crop) context;
                            // The host is always told slot "one" from this button.
                            uploadImage.addfarmerDetails(Integer.parseInt(getCropDemonstrationDatum.getId()), "one");
                        } else {
                            Toast.makeText(context, "Farmer detail's can't be inserted before Demonstration date", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onClick: " + e.getLocalizedMessage());
                    }
                }
            });
            holder.txt__photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date strDate = sdf.parse(getCropDemonstrationDatum.getDateOfDemonstration());
                        Date strDate1 = new Date(System.currentTimeMillis());
                        String dateT = sdf.format(strDate1);

                        Date strDate12 = sdf1.parse(dateT + " 00:00:00");
                        // The same 30-day window as the visibility check during binding is
                        // rechecked at tap time, because the row may have been bound on an earlier
                        // day.
                        if (isDateisValid(getCropDemonstrationDatum.getDateOfDemonstration())) {
                            String data = getCropDemonstrationDatum.getVName() + "---" + getCropDemonstrationDatum.getLand_remark() + "---" + getCropDemonstrationDatum.getCrop1();
                            // The first empty slot in order one, two, three is chosen. Its name is
                            // prefixed to the row data, for example "two---Village
                            // A---Dry---Wheat". With all three slots filled, no branch runs.
                            if (TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_1())) {
                                CaptureImageFromDevice(context, Integer.parseInt(getCropDemonstrationDatum.getId()), "one" + "---" + data);
                            } else if (TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_2())) {
                                CaptureImageFromDevice(context, Integer.parseInt(getCropDemonstrationDatum.getId()), "two" + "---" + data);
                            } else if (TextUtils.isEmpty(getCropDemonstrationDatum.getCrop_image_3())) {
                                CaptureImageFromDevice(context, Integer.parseInt(getCropDemonstrationDatum.getId()), "three" + "---" + data);
                            }

                        } else {
                            Toast.makeText(context, "Photo can be only uploaded until 30 days", Toast.LENGTH_SHORT).show();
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
     * The id and slot text are passed straight to the host's uploadImage_. The field context is
     * used for both the permission check and the callback.
     */
    public void CaptureImageFromDevice(Context contextn, int id, String imageNumber) {
        int hasWriteStoragePermission = 0;
        // Runtime permission checks exist only from API 23. Below that the value stays 0, which
        // equals PERMISSION_GRANTED, so no request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            hasWriteStoragePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        // The request uses code 1 and needs the context to be an Activity. The upload callback
        // below runs right away, without waiting for the user's answer.
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        UploadImage_Crop uploadImage = (UploadImage_Crop) context;
        uploadImage.uploadImage_(id, imageNumber);
    }

    public void setBase64ToImageView(String strBase64, ImageView imageView) {
        // Base64.decode throws on malformed text, which callers catch. Bytes that do not form an
        // image make decodeByteArray return null, leaving the view empty.
        byte[] imageAsBytes = Base64.decode(strBase64.getBytes(), Base64.DEFAULT);
        imageView.setImageBitmap(
                BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length)
        );
    }

    /**
     * Converts yyyy-MM-dd HH:mm:ss text to dd/MM/yyyy, so "2020-03-07 10:15:00" gives
     * "07/03/2020". On a ParseException it returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        String outPattern = "dd/MM/yyyy";

        String outputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outPattern);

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

    public void checkHuourDiff(String DateVal) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm ss");
            Calendar cal = Calendar.getInstance();

            Date tempVal = sdf.parse(DateVal);
            Calendar calDiff = Calendar.getInstance();
            calDiff.setTime(tempVal);
            calDiff.add(Calendar.HOUR, 3);
            tempVal = sdf.parse(sdf.format(calDiff.getTime()));
            String currentTime = String.valueOf(cal.getTimeInMillis());
            Date CurrentstrDate = sdf.parse(currentTime);
            CurrentstrDate.getTime();
            tempVal.getTime();
        } catch (Exception w) {

        }


    }

    /**
     * Reparses dateVal with the given pattern and writes it as MM-dd-yyyy hh:mm:ss, where hh is
     * the 12-hour clock, so 15:00 becomes 03:00:00. On a ParseException the input is returned
     * unchanged.
     */
    public String dateParceUsingFormate(String dateFormate, String dateVal) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(dateFormate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss");

            Date date = inputFormat.parse(dateVal);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateVal;
        }
    }

    /**
     * Returns true when the demonstration date and the current time lie less than 30 whole days
     * apart, whether the date is past or future. Any parse failure, including a null date, returns
     * false.
     */
    public boolean isDateisValid(String date) {
        try {
            Log.d("-0-", "DATE VAL" + date);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            String currentDateandTime = sdf.format(new Date());
            // Whether the reparse succeeds or the input comes back unchanged, the text handed on
            // must still match sdf's MM-dd-yyyy HH:mm:ss pattern for the parse below.
            String CurrentDate = dateParceUsingFormate("yyyy/MM/dd HH:mm:ss", currentDateandTime);
            Date strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            Date Currentdate = sdf.parse(CurrentDate);
            // The positive or negative millisecond difference is reduced to whole days by integer
            // division, which truncates toward zero. A demonstration 29 days and 23 hours ago
            // gives 29 days and passes, while one 45 days ahead gives -45, whose absolute value
            // fails.
            long diff = Currentdate.getTime() - strDate.getTime();
            long minutes = (diff / 1000) / 60;
            long days = (minutes / 60) / 24;
            Log.d(TAG, "isDateisValid12: " + diff + "_-_" + days);
            return Math.abs(days) < 30;
        } catch (Exception w) {
            w.printStackTrace();
            Log.d(TAG, "isDateisValid: " + w.getLocalizedMessage());

            return false;
        }

    }

    @Override
    public int getItemCount() {
        return upcomingCropList.size();
    }

    // Each row gets its own view type, so holders are not shared between rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up every row view once per holder, so binding only sets text, images, visibility and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDate, txtVillageName, txtCrop1, txtCrop2, txtPhoto, txt__photo, txt_add_plot_selection_image, txt_status,
                txt_land_remark, txt__farmer_details, txt__view_farmer_detail, txt_view_farmer_detail;
        private ImageView crop_image_1, crop_image_2, crop_image_3;
        private LinearLayout linear_horizontal, linear_add_kit_distribution;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            txt_add_plot_selection_image = (TextView) view.findViewById(R.id.txt_add_plot_selection_image);
            txtVillageName = (TextView) view.findViewById(R.id.txt_village_name);
            txt_land_remark = (TextView) view.findViewById(R.id.txt_land_remark);
            txtCrop1 = (TextView) view.findViewById(R.id.txt_crop_1);
            txtCrop2 = (TextView) view.findViewById(R.id.txt_crop_2);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txtPhoto = (TextView) view.findViewById(R.id.txt_photo);
            txt__photo = (TextView) view.findViewById(R.id.txt__photo);
            crop_image_1 = (ImageView) view.findViewById(R.id.crop_image_1);
            crop_image_2 = (ImageView) view.findViewById(R.id.crop_image_2);
            crop_image_3 = (ImageView) view.findViewById(R.id.crop_image_3);
            linear_horizontal = (LinearLayout) view.findViewById(R.id.linear_horizontal);
            cardView = (CardView) view.findViewById(R.id.cardView);
            linear_add_kit_distribution = (LinearLayout) view.findViewById(R.id.linear_add_kit_distribution);
            txt__farmer_details = (TextView) view.findViewById(R.id.txt__farmer_details);
            txt__view_farmer_detail = (TextView) view.findViewById(R.id.txt__view_farmer_detail);
            txt_view_farmer_detail = (TextView) view.findViewById(R.id.txt_view_farmer_detail);

        }
    }

    /**
     * Shows the stored plot image in a dialog with a single OK button. Any failure, such as a null
     * address, is only logged and no dialog appears.
     */
    public void uploadImageView(String ploatImage_Url) {
        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps do not close the dialog, so the OK button is its only
            // way out.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_upload_photo);

            ImageView imageviewProperty = (ImageView) dialog.findViewById(R.id.imageview_property);
            Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button button_save = (Button) dialog.findViewById(R.id.button_save);
            // The same https-or-Base64 rule as the row images decides how the plot image is
            // loaded.
            if (ploatImage_Url.contains("https")) {
                Glide.with(context).load(ploatImage_Url).fitCenter()
                        .placeholder(R.drawable.no_image_found).into(imageviewProperty);
            } else {
                setBase64ToImageView(ploatImage_Url, imageviewProperty);
            }

            buttonCancel.setText("OK");

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // This view only displays the image, so the dialog layout's save button is hidden and
            // its cancel button is relabelled OK.
            button_save.setVisibility(View.GONE);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog spans the full screen width with wrapped height. It is centred by
            // gravity, and the transparent background lets the layout's own shape show.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setAttributes(wlp);
            dialog.show();
        } catch (Exception e) {
            Log.d(TAG, "uploadImageView:____" + e.getLocalizedMessage());
        }
    }
}

/*
 * Shows one financial year's stored crop demonstrations in three fragment tabs, and lets the
 * officer stamp and send photos for a demonstration row and add, list and edit that row's farmers
 * through full-screen dialogs. The row adapter calls back through the UploadImage_Crop methods.
 * These record the row id, photo slot and stamp text in fields before the camera or a server call
 * starts, and those fields survive recreation so onActivityResult can still read them. Every
 * server call is a SoapTask subclass: its constructor adds the request properties, execute() shows
 * a wait dialog and posts the envelope off the main thread, and onResult parses the reply's JSON
 * text back on the main thread. The farmer form's lookup lists are shared pairs of name and id
 * lists; LookupTask clears and refills each pair, keeping the two lists index-aligned.
 */
package com.ixrivan.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.adapters.FarmersDetailsAdapter;
import com.ixrivan.fragment.UpcomingCropselectionFragment;
import com.ixrivan.interfaces.UploadImage_Crop;
import com.ixrivan.model.FarmersDetailModel;
import com.ixrivan.model.GetCropDemonstrationDatum;
import com.ixrivan.model.UpComigCropDemonstrationModel;
import com.ixrivan.others.AppConstants;
import com.ixrivan.others.ConnectivityReceiver;
import com.ixrivan.sqlite.DatabaseHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * The "Upcoming crop demonstration" tile of the crop-demonstration card. The officer picks a
 * financial year and sees that year's demonstrations, as CropCardDemonstrationActivity and
 * MainActivity stored them on the phone, in three tabs: pending, upcoming and completed. From a
 * row (UpcomingCropAdapter) the officer takes up to three sowing photos or the plot-selection
 * photo, adds a farmer, or views the farmers and edits or tags one (FarmersDetailsAdapter). A photo
 * goes to the server when there is a connection; otherwise it waits in the local table and
 * MainActivity uploads it later.
 */
public class UpcomingCropDemonstrationActivity extends AppCompatActivity implements UploadImage_Crop {
    /**
     * For each call, the SoapTask method name is appended to this address, and NAMESPACE plus the
     * method name forms the SOAP action.
     */
    private static final String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=";
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * The request code for the camera; onActivityResult ignores results carrying any other code.
     */
    private static final int REQUEST_CAMERA = 0;
    protected Context mContext = this;
    private String TAG = UpcomingCropDemonstrationActivity.class.getName();
    protected DatabaseHandler databaseHandler;
    protected SearchableSpinner spYear;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * All three fragments receive the same full list together with their own mode string:
     * "pending", "upcoming" or "completed".
     */
    private UpcomingCropselectionFragment pendingFragment, upcomingFragment, completedFragment;
    /**
     * The row the current photo or farmer is for (DEMONSTRATION_SLNO), the sowing photo slot
     * ("one", "two" or "three"), whether the photo is the plot-selection one, and the text stamped
     * on it.
     */
    private int adapterId;
    private String imageNumber, imageText;
    private boolean isPlotImage;
    /**
     * The position sent with a photo: the device's last fix, else the last one any screen stored.
     */
    private String lat, lon;
    /**
     * In each pair, index 0 holds the prompt in the name list and "" in the id list, so a spinner
     * position maps directly to the id at the same index. The district, block and village pairs
     * are shared by every form and are replaced on each load.
     */
    ArrayList<String> stateArrayList = new ArrayList<>(), stateIdArrayList = new ArrayList<>();
    ArrayList<String> districtArrayList = new ArrayList<>(), districtIDArrayList = new ArrayList<>();
    ArrayList<String> blockArrayList = new ArrayList<>(), blockIDArrayList = new ArrayList<>();
    ArrayList<String> villageArrayList = new ArrayList<>(), villageIDArrayList = new ArrayList<>();
    ArrayList<String> castArrayList = new ArrayList<>(), castIdArrayList = new ArrayList<>();
    ArrayList<String> IdTypreArrayList = new ArrayList<>(), IdTypreIdArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front. onActivityResult then
        // needs these four values, so they are written in onSaveInstanceState and read back here.
        if (savedInstanceState != null) {
            adapterId = savedInstanceState.getInt("adapterId");
            imageNumber = savedInstanceState.getString("imageNumber");
            imageText = savedInstanceState.getString("imageText");
            isPlotImage = savedInstanceState.getBoolean("isPlotImage");
        }
        // A subclass may supply another layout through getLayoutId, but that layout must keep
        // every id that initView looks up.
        setContentView(getLayoutId());
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("adapterId", adapterId);
        outState.putString("imageNumber", imageNumber);
        outState.putString("imageText", imageText);
        outState.putBoolean("isPlotImage", isPlotImage);
    }

    /**
     * Either granted location permission is enough to fetch a fix again. If both are denied, lat
     * and lon keep the stored values, or "0".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.LOCATION_REQUEST) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                    return;
                }
            }
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_upcoming_crop_demonstration;
    }

    private void initView() {
        databaseHandler = new DatabaseHandler(mContext);
        // The last position any screen stored. It is "0" until some screen has saved a fix, and it
        // stands in until getLocation's fix arrives.
        SharedPreferences sp = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
        lat = sp.getString("Latitude", "0");
        lon = sp.getString("Longitude", "0");
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        spYear = (SearchableSpinner) findViewById(R.id.sp_year);
        // The spinner's text is also the key for the local query, so the text of the selected year
        // chooses which rows appear.
        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the stored prompt "Select Financial Year"
                if (position > 0) {
                    showDemonstrations(getDemonstrations(spYear.getSelectedItem().toString()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Position 0 of this list is the prompt. Selecting position 1 picks the first real year,
        // and the listener above then fills the tabs for it.
        ArrayList<String> financialYearList = databaseHandler.getFinanciaYearList();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialYearList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(dataAdapter);
        // With only the prompt (one entry or none), no year is chosen and no tabs are built until
        // the officer picks one.
        if (financialYearList.size() > 1) {
            spYear.setSelection(1);
        }
        // When no permission is held, this only asks for it, and the result handler calls
        // getLocation again. A fix arrives asynchronously, so a photo taken before then carries
        // the stored position.
        getLocation();

        // Lists of the farmer form
        new LookupTask("GetAllState", null, null, "LG_STATECODE", "STATENAME", "Select State", stateArrayList, stateIdArrayList, null, null).execute();
        // These three lookups pass no spinner, so they only fill lists. showFarmerDetailForm binds
        // those lists later, and each call shows its own wait dialog while it runs.
        new LookupTask("GetCastcategory", null, null, "CategoryCode", "CategoryName", "Select Cast Category", castArrayList, castIdArrayList, null, null).execute();
        new LookupTask("GetIDType", null, null, "Id", "IDType", "Select Document type", IdTypreArrayList, IdTypreIdArrayList, null, null).execute();
    }

    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.LOCATION_REQUEST);
            return;
        }
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // getLastLocation can succeed with null when no fix is cached; the current values
                // are then kept.
                if (location != null) {
                    lat = String.valueOf(location.getLatitude());
                    lon = String.valueOf(location.getLongitude());
                    // Stored so that the next screen to open starts from this fix, not from "0".
                    getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit().putString("Latitude", lat).putString("Longitude", lon).apply();
                }
            }
        });
    }

    /**
     * The stored demonstrations of one year; DEMONSTRATIONDATE is kept as yyyy-MM-dd HH:mm:ss.
     */
    protected ArrayList<GetCropDemonstrationDatum> getDemonstrations(String financialYear) {
        // Converts each local row into the datum type the fragments take. DEMONSTRATION_SLNO
        // becomes the id that the row adapter later passes back as adapterId.
        ArrayList<GetCropDemonstrationDatum> list = new ArrayList<>();
        for (UpComigCropDemonstrationModel model : databaseHandler.getUpComingCropPlotSelectionData(financialYear)) {
            GetCropDemonstrationDatum datum = new GetCropDemonstrationDatum();
            datum.setId(model.getDEMONSTRATION_SLNO());
            datum.setDateOfDemonstration(model.getDEMONSTRATIONDATE());
            datum.setToatlFarmer(model.getToatlFarmer());
            datum.setVName(model.getVILLAGE());
            datum.setCrop1(model.getCROPI());
            datum.setCrop2(model.getCROPII());
            datum.setImage(model.getPLOTIMAGE_URL());
            datum.setCrop_image_1(model.getSOWINGIMAGE_URL_1());
            datum.setCrop_image_2(model.getSOWINGIMAGE_URL_2());
            datum.setCrop_image_3(model.getSOWINGIMAGE_URL_3());
            datum.setLand_remark(model.getLandIdentification());
            datum.setFinancial_year(model.getFinancial_year());
            list.add(datum);
        }
        return list;
    }

    /**
     * The first call makes the three tabs, opening on "Upcoming"; later calls hand the new list to
     * the same fragments.
     */
    protected void showDemonstrations(ArrayList<GetCropDemonstrationDatum> list) {
        // The adapter is null only on the first call, so the pager and tabs are built once;
        // fragments added to a set adapter would not be shown.
        if (viewPagerAdapter == null) {
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            pendingFragment = new UpcomingCropselectionFragment(list, "pending", mContext);
            viewPagerAdapter.addFragment(pendingFragment, "Pending");
            upcomingFragment = new UpcomingCropselectionFragment(list, "upcoming", mContext);
            viewPagerAdapter.addFragment(upcomingFragment, "Upcoming");
            completedFragment = new UpcomingCropselectionFragment(list, "completed", mContext);
            viewPagerAdapter.addFragment(completedFragment, "Completed");
            viewPager.setAdapter(viewPagerAdapter);
            ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
            // Index 1 is "Upcoming", the second fragment added.
            viewPager.setCurrentItem(1);
        } else {
            // Reusing the same fragment instances keeps the pager and the selected tab while the
            // data changes.
            pendingFragment.updateFragmentList(list, "pending");
            upcomingFragment.updateFragmentList(list, "upcoming");
            completedFragment.updateFragmentList(list, "completed");
        }
    }

    /**
     * Shows the selected year's stored demonstrations again, e.g. after a photo was saved.
     */
    protected void refreshDemonstrations() {
        // Does nothing while the prompt is selected, because then no year is chosen to reload.
        if (spYear.getSelectedItemPosition() > 0) {
            showDemonstrations(getDemonstrations(spYear.getSelectedItem().toString()));
        }
    }

    /**
     * Fragments and titles are parallel lists filled by addFragment, so position n has the title
     * added with the n-th fragment. FragmentPagerAdapter keeps the instances the list holds.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    //************************************ Photos ************************************

    /**
     * A copy of the photo with the text (one or more lines) printed on a dark band at its foot.
     */
    public static Bitmap getPrintedImage(Bitmap src, String text, Context context) {
        // Canvas needs a mutable bitmap, so the text is drawn on a mutable ARGB_8888 copy, and src
        // is left as it was.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        String[] lines = text.split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size grows with the photo width and the screen density. For a photo 600 px wide
        // at density 3: max(10, 20) × 3 / 2 = 30 px. For a photo 150 px wide at density 2: max(10,
        // 5) × 2 / 2 = 10 px.
        paint.setTextSize(Math.max(10f, result.getWidth() / 30f) * context.getResources().getDisplayMetrics().density / 2);
        float lineHeight = paint.getFontSpacing();
        // The band is 4.5 line heights tall for the four-line stamp that the upload methods build:
        // one line height for each line, plus half a line of margin.
        float top = result.getHeight() - lineHeight * lines.length - lineHeight / 2;
        Paint band = new Paint();
        band.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawRect(0, top, result.getWidth(), result.getHeight(), band);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            // Line i sits at baseline top + (i + 1) line heights, indented half a line height.
            // That leaves half a line of band below the last line.
            canvas.drawText(lines[i], lineHeight / 2, top + lineHeight * (i + 1), paint);
        }
        return result;
    }

    public static String BmToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 90. Base64.DEFAULT wraps its output into lines, and that same string is
        // both sent to the server and stored in the local table.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * imageItemData is "one|two|three---village---land remark---crop I": the free slot and the
     * row's details stamped on the photo.
     */
    @Override
    public void uploadImage_(int id, String imageItemData) {
        // The limit of -1 keeps trailing empty fields, so a blank crop still gives four parts. For
        // example, "two---Rampur---near canal---Wheat" sets imageNumber to "two" and stamps
        // Village, Land Remark and Crop as Rampur, near canal and Wheat. The string must have at
        // least four parts.
        String[] waa = imageItemData.split("---", -1);
        adapterId = id;
        isPlotImage = false;
        imageNumber = waa[0];
        imageText = "Village : " + waa[1] + "\nLand Remark : " + waa[2] + "\nCrop : " + waa[3] + "\nModule : Sowing Picture";
        captureImage();
    }

    /**
     * imageItemData is "village---land remark---crop I".
     */
    @Override
    public void uploadPloatSeletionImage(int id, String imageItemData) {
        String[] waa = imageItemData.split("---", -1);
        // imageNumber is left as it was; isPlotImage alone makes onActivityResult use the "plot"
        // slot.
        adapterId = id;
        isPlotImage = true;
        imageText = "Village : " + waa[0] + "\nLand Remark : " + waa[1] + "\nCrop : " + waa[2] + "\nModule : Plot Selection Picture";
        captureImage();
    }

    /**
     * No EXTRA_OUTPUT is given, so the camera app hands the photo back in the "data" extra.
     */
    private void captureImage() {
        // The returned "data" bitmap is the camera app's small preview image, not a full-size
        // file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code belongs to some other caller, so it is passed to super and
        // ignored here.
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            // The row's details are stamped onto the photo before it is encoded, so the server
            // copy and the offline copy carry the same text.
            String imageBase64 = BmToBase64(getPrintedImage(bm, imageText, mContext));
            String slno = String.valueOf(adapterId);
            // Online, the server reply decides whether the local row is updated too. Offline, only
            // the local row is written.
            if (ConnectivityReceiver.isConnected()) {
                if (isPlotImage) {
                    new PostCropDemonstrationPlotSelectionImage(slno, imageBase64).execute();
                } else {
                    new PostUpdateSowingImage(slno, imageNumber, imageBase64).execute();
                }
            } else {
                // Kept with its pending flag set; MainActivity uploads it once online.
                saveImageOnPhone(slno, isPlotImage ? "plot" : imageNumber, imageBase64);
                Toast.makeText(mContext, "No internet connection. The photo is saved and will be uploaded when you are online", Toast.LENGTH_LONG).show();
                // Reloads the selected year from the local table that saveImageOnPhone has just
                // written.
                refreshDemonstrations();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(mContext, "User cancelled image capture", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the photo into the local row ("plot", "one", "two" or "three") with the pending flag
     * set, and returns the name of that flag's column.
     */
    private String saveImageOnPhone(String slno, String slot, String imageBase64) {
        // Each slot writes its own image column together with lat and lon. The returned flag
        // column names the one that updateStatus must reset after a successful upload.
        if (slot.equals("plot")) {
            databaseHandler.UploadPloatselectionData(lat, lon, slno, imageBase64);
            return "IS_PLOTIMAGE_URL";
        } else if (slot.equals("two")) {
            databaseHandler.UploadshowImage2Data(lat, lon, slno, imageBase64);
            return "IS_SOWINGIMAGE_URL_2";
        } else if (slot.equals("three")) {
            databaseHandler.UploadshowImage3Data(lat, lon, slno, imageBase64);
            return "IS_SOWINGIMAGE_URL_3";
        }
        // Any slot other than "plot", "two" or "three", including "one", lands in the first sowing
        // image.
        databaseHandler.UploadshowImageData(lat, lon, slno, imageBase64);
        return "IS_SOWINGIMAGE_URL_1";
    }

    /**
     * After the server took a photo, the local row shows it too, with nothing left to upload.
     */
    private void imageUploaded(String slno, String slot, String imageBase64, String response) {
        // saveImageOnPhone runs first and sets the pending flag. updateStatus then receives that
        // flag's column, so the row ends up holding the photo with nothing marked as waiting.
        databaseHandler.updateStatus(slno, saveImageOnPhone(slno, slot, imageBase64));
        Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
        refreshDemonstrations();
    }

    private class PostCropDemonstrationPlotSelectionImage extends SoapTask {
        private final String slno, imageBase64;

        PostCropDemonstrationPlotSelectionImage(String slno, String imageBase64) {
            // lat and lon are read when the task is built, so a fix that arrives later does not
            // change this request.
            super("PostCropDemonstrationPlotSelectionImage");
            this.slno = slno;
            this.imageBase64 = imageBase64;
            request.addProperty("DemonstrationId", slno);
            request.addProperty("Latitude", lat);
            request.addProperty("Longitude", lon);
            request.addProperty("PlotImageBase64", imageBase64);
        }

        @Override
        void onResult(String result) throws Exception {
            // Null means the call failed or returned no body; the photo is neither sent nor
            // stored.
            if (result == null) {
                Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                return;
            }
            // The reply is a JSON array whose first object holds ResponseCode and Response; only
            // "1" counts as success.
            JSONObject explrObject = new JSONArray(result).getJSONObject(0);
            if (explrObject.getString("ResponseCode").equals("1")) {
                imageUploaded(slno, "plot", imageBase64, explrObject.getString("Response"));
            } else {
                Toast.makeText(mContext, explrObject.getString("Response"), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The chosen slot carries the photo and position; the other two are sent empty (nil).
     */
    private class PostUpdateSowingImage extends SoapTask {
        /**
         * For example, with slot "two", indexOf gives 1, so only n = 2 is chosen: S2_Latitude,
         * S2_Longitude and SowingImage_2Base64 carry the values, and the S1 and S3 properties are
         * null. A slot outside the list gives -1 and leaves all three null.
         */
        private final String slno, slot, imageBase64;

        PostUpdateSowingImage(String slno, String slot, String imageBase64) {
            super("PostUpdateSowingImage");
            this.slno = slno;
            this.slot = slot;
            this.imageBase64 = imageBase64;
            request.addProperty("DemonstrationSlno", slno);
            List<String> slots = Arrays.asList("one", "two", "three");
            for (int n = 1; n <= 3; n++) {
                boolean chosen = slots.indexOf(slot) == n - 1;
                request.addProperty("S" + n + "_Latitude", chosen ? lat : null);
                request.addProperty("S" + n + "_Longitude", chosen ? lon : null);
                request.addProperty("SowingImage_" + n + "Base64", chosen ? imageBase64 : null);
            }
        }

        @Override
        void onResult(String result) throws Exception {
            if (result == null) {
                Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject explrObject = new JSONArray(result).getJSONObject(0);
            if (explrObject.getString("ResponseCode").equals("1")) {
                // On success, a fixed message is shown instead of the server's Response text.
                imageUploaded(slno, slot, imageBase64, "Picture saved successfully");
            } else {
                Toast.makeText(mContext, explrObject.getString("Response"), Toast.LENGTH_LONG).show();
            }
        }
    }

    //************************************ Farmers ************************************

    @Override
    public void addfarmerDetails(int id, String imageItemData) {
        // The row id is kept so that SaveFarmerDetails can send it as DemonstrationId once the
        // form is submitted.
        adapterId = id;
        showFarmerDetailForm(null);
    }

    @Override
    public void viewfarmerDetails(int id) {
        // The farmer list is requested for this row in the year currently selected in spYear.
        adapterId = id;
        new GetFarmerDemonstrationDeatails(String.valueOf(id)).execute();
    }

    /**
     * The farmer's state, district and block are fetched first, so that the form can select them.
     */
    @Override
    public void EditFarmerDetails(FarmersDetailModel farmersDetailModel) {
        // The model from the row is updated in place with the fetched codes and then handed to the
        // form, which edits that same object.
        new GetFarmerDetails(farmersDetailModel).execute();
    }

    @Override
    public void seeLocation(int id) {
    }

    /**
     * A spinner passes above position 0 (its prompt), a field when it is not empty.
     */
    public boolean validateWidget(EditText editText, Spinner spinner, boolean isSpinner, String msg) {
        // Only the branch picked by isSpinner touches its widget, so the other argument may be
        // null. A spinner shows a toast, and a field is focused and shows the error.
        if (isSpinner) {
            if (spinner.getSelectedItemPosition() > 0) {
                return true;
            }
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            return true;
        }
        editText.requestFocus();
        editText.setError(msg);
        return false;
    }

    /**
     * Binds the list as it stands; every form spinner uses the same simple item and dropdown
     * layouts.
     */
    private void bind(Spinner spinner, ArrayList<String> names) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, names);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    private void select(Spinner spinner, List<String> values, String value) {
        // Position 0 (the prompt) and -1 (an empty value or one not found) leave the spinner
        // unchanged. For example, a value at index 3 of values selects row 3.
        int position = TextUtils.isEmpty(value) ? -1 : values.indexOf(value);
        if (position > 0) {
            spinner.setSelection(position);
        }
    }

    /** Fills a form's district, block or village list with the places under the code. */
    private void loadDistricts(String stateCode, Spinner spinner, String selectId) {
        // The shared district lists are refilled when the reply arrives, and the spinner is bound
        // then. A non-null selectId preselects the farmer's stored district, which lets the
        // district listener continue the chain.
        new LookupTask("GetDistrict", "LG_Statecode", stateCode, "LG_DISTRICTCODE", "DISTRICTNAME", "Select District", districtArrayList, districtIDArrayList, spinner, selectId).execute();
    }

    private void loadBlocks(String districtCode, Spinner spinner, String selectId) {
        new LookupTask("GetBlock", "LG_Districtcode", districtCode, "LG_BLOCKCODE", "BLOCKNAME", "Select Block", blockArrayList, blockIDArrayList, spinner, selectId).execute();
    }

    private void loadVillages(String blockCode, Spinner spinner, String selectId) {
        new LookupTask("GetVillage", "LG_Blockcode", blockCode, "LG_VILLAGECODE", "VILLAGENAME", "Select Village", villageArrayList, villageIDArrayList, spinner, selectId).execute();
    }

    /**
     * Adds a farmer to the row adapterId (farmersDetailModel null) or edits farmersDetailModel.
     * State, district and block are asked only where the login leaves them open ("0"); each chosen
     * level loads the next one.
     */
    public void showFarmerDetailForm(final FarmersDetailModel farmersDetailModel) {
        // The dialog cannot be cancelled; only Cancel or a successful save closes it.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_farmer_detail);
        final SearchableSpinner sp_state = (SearchableSpinner) dialog.findViewById(R.id.sp_state);
        final SearchableSpinner sp_district = (SearchableSpinner) dialog.findViewById(R.id.sp_district);
        final SearchableSpinner sp_block = (SearchableSpinner) dialog.findViewById(R.id.sp_block);
        final SearchableSpinner sp_village = (SearchableSpinner) dialog.findViewById(R.id.sp_village);
        final Spinner sp_gender = (Spinner) dialog.findViewById(R.id.sp_gender);
        final SearchableSpinner sp_cast_category = (SearchableSpinner) dialog.findViewById(R.id.sp_cast_category);
        final SearchableSpinner sp_id_type = (SearchableSpinner) dialog.findViewById(R.id.sp_id_type);
        final EditText edt_farmer_name = (EditText) dialog.findViewById(R.id.edt_farmer_name);
        final EditText edt_father_name = (EditText) dialog.findViewById(R.id.edt_father_name);
        final EditText edt_farmer_mobile_no = (EditText) dialog.findViewById(R.id.edt_farmer_mobile_no);
        final EditText edt_identity_no = (EditText) dialog.findViewById(R.id.edt_identity_no);
        final EditText edt_land_size = (EditText) dialog.findViewById(R.id.edt_land_size);
        final EditText edt_khasra_plot_survey = (EditText) dialog.findViewById(R.id.edt_khasra_plot_survey);
        // Edit mode prefills the form, passes the farmer's stored codes to each load so every
        // level preselects, and makes SaveFarmerDetails call the update method.
        final boolean isEdit = farmersDetailModel != null;

        SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
        // A missing code reads as "0", meaning that level is open to choose.
        final String STATECODE = sp.getString("LG_STATECODE", "0");
        final String DISTRICTCODE = sp.getString("LG_DISTRICTCODE", "0");
        final String BLOCKCODE = sp.getString("LG_BLOCKCODE", "0");
        // For example, a login with state and district set but block "0" hides the state and
        // district rows and loads blocks for its district at once. Picking a block then loads
        // villages.
        if (!STATECODE.equals("0")) {
            dialog.findViewById(R.id.txt_state).setVisibility(View.GONE);
            dialog.findViewById(R.id.relative_state).setVisibility(View.GONE);
            loadDistricts(STATECODE, sp_district, isEdit ? farmersDetailModel.getDistrictcode() : null);
        } else {
            // The state spinner is bound only when the state is open; otherwise it stays empty and
            // its listener never passes the position > 0 check.
            bind(sp_state, stateArrayList);
        }
        if (!DISTRICTCODE.equals("0")) {
            dialog.findViewById(R.id.txt_district).setVisibility(View.GONE);
            dialog.findViewById(R.id.relative_district).setVisibility(View.GONE);
            loadBlocks(DISTRICTCODE, sp_block, isEdit ? farmersDetailModel.getBlockcode() : null);
        }
        if (!BLOCKCODE.equals("0")) {
            dialog.findViewById(R.id.txt_block).setVisibility(View.GONE);
            dialog.findViewById(R.id.relative_block).setVisibility(View.GONE);
            loadVillages(BLOCKCODE, sp_village, isEdit ? farmersDetailModel.getVillagecode() : null);
        }
        // Each load is asynchronous, so the next list appears only after its reply. A later choice
        // at a higher level replaces the shared lists of the level below.
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    loadDistricts(stateIdArrayList.get(position), sp_district, isEdit ? farmersDetailModel.getDistrictcode() : null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    loadBlocks(districtIDArrayList.get(position), sp_block, isEdit ? farmersDetailModel.getBlockcode() : null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    loadVillages(blockIDArrayList.get(position), sp_village, isEdit ? farmersDetailModel.getVillagecode() : null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // These lists were filled by the startup lookups in initView.
        bind(sp_cast_category, castArrayList);
        bind(sp_id_type, IdTypreArrayList);

        if (isEdit) {
            edt_farmer_name.setText(farmersDetailModel.getFarmername());
            edt_father_name.setText(farmersDetailModel.getFathername());
            edt_farmer_mobile_no.setText(farmersDetailModel.getMobile());
            edt_identity_no.setText(farmersDetailModel.getIDNumber());
            edt_land_size.setText(farmersDetailModel.getLandSize());
            edt_khasra_plot_survey.setText(farmersDetailModel.getSurveyno());
            // Selecting the stored state fires the state listener. That loads districts with the
            // stored district preselected, whose listener loads blocks, and so on down to the
            // village.
            select(sp_state, stateIdArrayList, farmersDetailModel.getStatecode());
            select(sp_gender, Arrays.asList(getResources().getStringArray(R.array.spgender)), farmersDetailModel.getGender());
            select(sp_cast_category, castIdArrayList, farmersDetailModel.getCastCategory());
            select(sp_id_type, IdTypreIdArrayList, farmersDetailModel.getIDType());
        }

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Levels fixed by the login are skipped because their rows are hidden. Every other spinner
        // must be past its prompt, and every field must be non-empty.
        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First failure only, top to bottom
                if (STATECODE.equals("0") && !validateWidget(null, sp_state, true, "Please Select State")) {
                    return;
                } else if (DISTRICTCODE.equals("0") && !validateWidget(null, sp_district, true, "Please Select District")) {
                    return;
                } else if (BLOCKCODE.equals("0") && !validateWidget(null, sp_block, true, "Please Select Block")) {
                    return;
                } else if (!validateWidget(null, sp_village, true, "Please Select Village")) {
                    return;
                } else if (!validateWidget(edt_farmer_name, null, false, "Please Enter Farmer Name")) {
                    return;
                } else if (!validateWidget(edt_father_name, null, false, "Please Enter Father Name")) {
                    return;
                } else if (!validateWidget(null, sp_gender, true, "Please Select Gender")) {
                    return;
                } else if (!validateWidget(null, sp_cast_category, true, "Please Select Cast Category")) {
                    return;
                } else if (!validateWidget(edt_farmer_mobile_no, null, false, "Please Enter Mobile No")) {
                    return;
                } else if (!validateWidget(null, sp_id_type, true, "Please Select Document Type")) {
                    return;
                } else if (!validateWidget(edt_identity_no, null, false, "Please Enter Document Number")) {
                    return;
                } else if (!validateWidget(edt_land_size, null, false, "Please Enter Land Size")) {
                    return;
                } else if (!validateWidget(edt_khasra_plot_survey, null, false, "please Enter Survey No.")) {
                    return;
                }
                // Editing reuses the passed model, so its FarmerId is kept for the update. A new
                // farmer starts from an empty model.
                FarmersDetailModel model = isEdit ? farmersDetailModel : new FarmersDetailModel();
                // Spinner positions index the id lists directly because both lists start with the
                // prompt/"" pair. Only the state and village codes are stored; district and block
                // serve only to narrow the village list.
                model.setStatecode(STATECODE.equals("0") ? stateIdArrayList.get(sp_state.getSelectedItemPosition()) : STATECODE);
                model.setVillagecode(villageIDArrayList.get(sp_village.getSelectedItemPosition()));
                model.setFarmername(edt_farmer_name.getText().toString().trim());
                model.setFathername(edt_father_name.getText().toString().trim());
                model.setGender(sp_gender.getSelectedItem().toString().trim());
                model.setCastCategory(castIdArrayList.get(sp_cast_category.getSelectedItemPosition()));
                model.setMobile(edt_farmer_mobile_no.getText().toString().trim());
                model.setIDType(IdTypreIdArrayList.get(sp_id_type.getSelectedItemPosition()));
                model.setIDNumber(edt_identity_no.getText().toString().trim());
                model.setLandSize(edt_land_size.getText().toString().trim());
                model.setSurveyno(edt_khasra_plot_survey.getText().toString().trim());
                new SaveFarmerDetails(model, isEdit, dialog).execute();
            }
        });
        // A full-size window at the bottom with a transparent background, so the layout's own
        // shape shows. setAttributes re-applies the changed gravity.
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAttributes(window.getAttributes());
        dialog.show();
    }

    /**
     * PostAddFarmerDetails for the row adapterId in the selected year, or PostUpdateFarmerDetails.
     * The form closes on success.
     */
    private class SaveFarmerDetails extends SoapTask {
        /**
         * Kept so the form closes only after the server accepts the save.
         */
        private final Dialog dialog;

        SaveFarmerDetails(FarmersDetailModel model, boolean isEdit, Dialog dialog) {
            // The method is chosen once, here, and it decides which identifying properties are
            // added below.
            super(isEdit ? "PostUpdateFarmerDetails" : "PostAddFarmerDetails");
            this.dialog = dialog;
            // An update is keyed by FarmerId alone. An add also needs the logged-in user, the row,
            // the selected year and the state.
            if (isEdit) {
                request.addProperty("FarmerId", model.getFarmerId());
            } else {
                request.addProperty("LoginUserId", mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE).getString("USER_ID", "0"));
                request.addProperty("DemonstrationId", String.valueOf(adapterId));
                request.addProperty("FinancialYear", spYear.getSelectedItem().toString());
                request.addProperty("statecode", model.getStatecode());
            }
            request.addProperty("Landsize", model.getLandSize());
            request.addProperty("Surveyno", model.getSurveyno());
            request.addProperty("Villagecode", model.getVillagecode());
            request.addProperty("Farmername", model.getFarmername());
            request.addProperty("Fathername", model.getFathername());
            request.addProperty("Gender", model.getGender());
            request.addProperty("CastCategoryID", model.getCastCategory());
            request.addProperty("Mobile", model.getMobile());
            // The two methods name the document-type property differently: IDTypeId for an update
            // and IDType for an add.
            request.addProperty(isEdit ? "IDTypeId" : "IDType", model.getIDType());
            request.addProperty("IDNumber", model.getIDNumber());
        }

        @Override
        void onResult(String result) throws Exception {
            if (result == null) {
                Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject explrObject = new JSONArray(result).getJSONObject(0);
            if (explrObject.getString("ResponseCode").equals("1")) {
                // On success, the form closes and a dialog shows the server's message. On failure,
                // the form stays open so the user can correct it and submit again.
                dialog.dismiss();
                showSubmitDataDialog(explrObject.getString("Response"));
            } else {
                Toast.makeText(mContext, explrObject.getString("Response"), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The farmers of one demonstration, shown in a dialog where each can be edited or tagged.
     */
    private class GetFarmerDemonstrationDeatails extends SoapTask {
        /**
         * The year and user sent here must match those used when the farmers were added, or the
         * list comes back empty.
         */
        GetFarmerDemonstrationDeatails(String demonstrationId) {
            super("GetFarmerDemonstrationDeatails");
            request.addProperty("FinancialYear", spYear.getSelectedItem().toString());
            request.addProperty("DemonstrationId", demonstrationId);
            request.addProperty("LoginuserId", mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE).getString("USER_ID", "0"));
        }

        @Override
        void onResult(String result) throws Exception {
            ArrayList<FarmersDetailModel> farmersDetailModelArrayList = new ArrayList<>();
            // A failed call is treated as an empty list, which ends in the "No record Found"
            // toast.
            JSONArray jsonArray = new JSONArray(result == null ? "[]" : result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject explrObject = jsonArray.getJSONObject(i);
                FarmersDetailModel farmersDetailModel = new FarmersDetailModel();
                farmersDetailModel.setSlno(explrObject.getString("Slno"));
                farmersDetailModel.setFarmerId(explrObject.getString("FarmerId"));
                farmersDetailModel.setFarmername(explrObject.getString("Farmername"));
                farmersDetailModel.setFathername(explrObject.getString("Fathername"));
                farmersDetailModel.setVillagecode(explrObject.getString("Villagecode"));
                farmersDetailModel.setLandSize(explrObject.getString("LandSize"));
                farmersDetailModel.setCastCategory(explrObject.getString("CastCategory"));
                farmersDetailModel.setGender(explrObject.getString("Gender"));
                farmersDetailModel.setIDType(explrObject.getString("IDType"));
                farmersDetailModel.setIDNumber(explrObject.getString("IDNumber"));
                farmersDetailModel.setMobile(explrObject.getString("Mobile"));
                farmersDetailModel.setFinancialYear(explrObject.getString("FinancialYear"));
                // Only Surveyno may be missing and yields "". Any other missing key throws, and
                // the whole list is then dropped with only a log line.
                farmersDetailModel.setSurveyno(explrObject.optString("Surveyno"));
                // index > 0 skips both the prompt at index 0 and a code not found (-1), leaving an
                // empty document-type name in those cases.
                int index = IdTypreIdArrayList.indexOf(farmersDetailModel.getIDType());
                farmersDetailModel.setiDTypeValue(index > 0 ? IdTypreArrayList.get(index) : "");
                farmersDetailModelArrayList.add(farmersDetailModel);
            }
            if (farmersDetailModelArrayList.size() > 0) {
                showFarmerDetails(farmersDetailModelArrayList);
            } else {
                Toast.makeText(mContext, "No record Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showFarmerDetails(ArrayList<FarmersDetailModel> farmersDetailModelArrayList) {
        // Cannot be cancelled; only imageButton closes it.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_farmer_details);
        ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.imageButton);
        RecyclerView recyclerview = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are shown by FarmersDetailsAdapter in its "crop" mode.
        recyclerview.setAdapter(new FarmersDetailsAdapter(farmersDetailModelArrayList, mContext, "crop"));
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAttributes(window.getAttributes());
        dialog.show();
    }

    /**
     * [{Statecode, Districtcode, Blockcode}] of one farmer; then the form opens filled in.
     */
    private class GetFarmerDetails extends SoapTask {
        /**
         * The row's model, which receives the location codes and then fills the form.
         */
        private final FarmersDetailModel farmersDetailModel;

        GetFarmerDetails(FarmersDetailModel farmersDetailModel) {
            super("GetFarmerDetails");
            this.farmersDetailModel = farmersDetailModel;
            request.addProperty("FarmerId", farmersDetailModel.getFarmerId());
        }

        @Override
        void onResult(String result) throws Exception {
            if (result == null) {
                Toast.makeText(mContext, "No record Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // With several objects, the last one's codes win. An empty array leaves the codes as
            // they were and still opens the form.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject explrObject = jsonArray.getJSONObject(i);
                farmersDetailModel.setStatecode(explrObject.getString("Statecode"));
                farmersDetailModel.setDistrictcode(explrObject.getString("Districtcode"));
                farmersDetailModel.setBlockcode(explrObject.getString("Blockcode"));
            }
            showFarmerDetailForm(farmersDetailModel);
        }
    }

    /**
     * Fills names and ids (the prompt and "" first) from a lookup list, then shows them in the
     * spinner, if any, selecting the entry whose id is selectId.
     */
    private class LookupTask extends SoapTask {
        /**
         * codeKey and nameKey are the JSON keys for the id and the name. names and ids are the
         * shared lists to refill. spinner and selectId are optional.
         */
        private final String codeKey, nameKey, prompt, selectId;
        private final ArrayList<String> names, ids;
        private final Spinner spinner;

        LookupTask(String method, String property, String value, String codeKey, String nameKey, String prompt,
                   ArrayList<String> names, ArrayList<String> ids, Spinner spinner, String selectId) {
            super(method);
            // Lookups without a parent level, such as states, send no property.
            if (property != null) {
                request.addProperty(property, value);
            }
            this.codeKey = codeKey;
            this.nameKey = nameKey;
            this.prompt = prompt;
            this.names = names;
            this.ids = ids;
            this.spinner = spinner;
            this.selectId = selectId;
        }

        @Override
        void onResult(String result) throws Exception {
            // Clearing first drops entries from an earlier parent choice, so a new state never
            // shows the old state's districts.
            names.clear();
            ids.clear();
            names.add(prompt);
            ids.add("");
            try {
                // For example, a reply with entries {code "5", name "X"} and {code "6", name ""}
                // gives names [prompt, "X"] and ids ["", "5"]. An entry with an empty name is
                // skipped in both lists, keeping them aligned.
                JSONArray jsonArray = new JSONArray(result == null ? "[]" : result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    if (!TextUtils.isEmpty(explrObject.getString(nameKey))) {
                        names.add(explrObject.getString(nameKey));
                        ids.add(explrObject.getString(codeKey));
                    }
                }
            } finally {
                // Runs even when parsing throws partway, so the spinner still shows the prompt and
                // whatever was read. The exception then reaches onPostExecute, which only logs it.
                if (spinner != null) {
                    bind(spinner, names);
                    select(spinner, ids, selectId);
                }
            }
        }
    }

    private void showSubmitDataDialog(String message) {
        // Shows the server's save message until OK is pressed; it is centred and only as tall as
        // its content.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        ((TextView) dialog.findViewById(R.id.txt_dia)).setText(message);
        ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
        dialog.show();
    }

    /**
     * One call to the demonstration service (properties are added before execute()), under a
     * "Please wait..." dialog; onResult gets the reply's text, or null when the call failed.
     */
    private abstract class SoapTask extends AsyncTask<String, Void, String> {
        /**
         * The method name picks both the address suffix and the SOAP action. Subclasses add
         * properties to request in their constructors, before execute() sends it.
         */
        final String METHOD_NAME;
        final SoapObject request;
        ProgressDialog pDialog;

        SoapTask(String methodName) {
            METHOD_NAME = methodName;
            request = new SoapObject(NAMESPACE, methodName);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancellable dialog that blocks input on this screen until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Builds a UserDetails header in NAMESPACE with userName and password child elements
         * holding the given text.
         */
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, username);
            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, pass);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String resp = null;
            try {
                // A SOAP 1.2 envelope. The dotNet flag makes ksoap2 encode the body the way .NET
                // web services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                new HttpTransportSE(URL + METHOD_NAME).call(NAMESPACE + METHOD_NAME, envelope);
                // A reply without a body leaves resp null. Otherwise the service's return value is
                // taken as text, and the JSON parsing is left to onResult.
                if (envelope.bodyIn != null) {
                    resp = envelope.getResponse().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, METHOD_NAME + ": " + e.getLocalizedMessage());
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // The wait dialog closes before onResult, so any dialog that onResult opens is not
            // hidden behind it.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Log.d(TAG, METHOD_NAME + " onPostExecute:___________" + result);
            try {
                // An exception thrown by onResult is logged only; the user sees no message.
                onResult(result);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }

        /**
         * Runs on the main thread, so it may update views and open dialogs; result is null when
         * the call failed.
         */
        abstract void onResult(String result) throws Exception;
    }
}

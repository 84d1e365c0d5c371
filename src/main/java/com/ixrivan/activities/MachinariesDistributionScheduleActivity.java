/*
 * Shows the machinery distribution schedule for a chosen financial year in three tabs, and lets
 * the user attach farmer records and geotagged photos to a schedule row. Reference lists and all
 * saves go through ksoap2 SOAP calls run as AsyncTask inner classes. Each onPostExecute parses the
 * JSON text of the reply into parallel name and id lists held on the activity, with a prompt entry
 * at index 0. The "crop_demonstrate" SharedPreferences supply USER_ID and the LG_ login codes,
 * carry the selected year to the schedule load, and hold the last GPS fix that photo uploads send.
 * Loading starts in onCreate: when the year reply has entries, the year task selects the first
 * real one, which fires the year spinner listener and fetches the schedule. Successful saves
 * restart the activity, so the lists and the schedule are fetched again.
 */
package com.ixrivan.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.adapters.FarmersDetailsAdapter;
import com.ixrivan.adapters.KitDistributionAdapter;
import com.ixrivan.fragment.MachineriesScheduleFragment;
import com.ixrivan.interfaces.APIInterface;
import com.ixrivan.interfaces.UploadImage_Crop;
import com.ixrivan.model.FarmersDetailModel;
import com.ixrivan.model.GetKitDistributionData;
import com.ixrivan.model.MachinariesDistributionDetailModel;
import com.ixrivan.others.AppConstants;
import com.ixrivan.others.GpsUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * OnMapReadyCallback serves the map in showSubmitDataDialog1, and UploadImage_Crop declares the
 * row callbacks overridden below. The inner AsyncTask classes read and replace this activity's
 * fields directly from onPreExecute and onPostExecute. Both run on the UI thread, so those writes
 * do not race with listeners and dialogs.
 */
public class MachinariesDistributionScheduleActivity extends FragmentActivity implements OnMapReadyCallback, UploadImage_Crop {

    /**
     * Request code that checkPermission passes when it asks for READ_EXTERNAL_STORAGE.
     * onRequestPermissionsResult below acts on AppConstants.LOCATION_REQUEST and hands other codes
     * to super, so a storage grant does not resume the photo action that asked for it; the user
     * picks the action again.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Filled by GetFarmerDetailsOnEdit from the server reply just before the edit form opens.
     * GetDistrictList, GetBlockList and GetVillageList search their rebuilt id lists for these
     * values, so an edited farmer's district, block and village get preselected once each
     * asynchronous list arrives.
     */
    String EditVillageId, EditdistrictId, EditstateId, EditBlockId;
    private final int REQUEST_CODE_WRITE_STORAGE = 1;
    /**
     * Kept as strings starting at "0.0", so Double.parseDouble in onMapReady succeeds before any
     * fix arrives and the map then centres on 0,0. Location callbacks and map taps overwrite them.
     */
    String lat = "0.0", lon = "0.0";
    ArrayList<String> arrayList = new ArrayList<>();
    ArrayList<GetKitDistributionData> getKitDistributionDataArrayList = new ArrayList<>();
    private Toolbar toolbar;
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private CardView cardView6;
    private TabLayout tabs;
    private ViewPager viewpager;
    /**
     * Null until the first schedule load. setupViewPager tests it to choose between building the
     * three tabs and refreshing the fragments already created.
     */
    ViewPagerAdapter viewpageradapter;
    private RecyclerView rvKitDistribution;
    ImageView imageView6;
    private KitDistributionAdapter adapter;
    /**
     * Id of the schedule row from the latest row callback (uploadImage_, addfarmerDetails,
     * viewfarmerDetails, selectImage). InsertFarmerDetails reads this field as MachineriesId when
     * it builds its request, and the form also turns it into DemonsId_slno.
     */
    int adapterId = 0;
    /**
     * imagePloatId is the id that showImageDialog posts a photo under. It stays "" until
     * uploadImage_ or uploadPloatSeletionImage stores a row id in it.
     */
    String latti, Longi , imagePloatId = "";
    private ImageView imageView_back;
    /**
     * The map holds one marker at a time: onMapClick removes this one before adding the marker for
     * the tapped point and storing it here.
     */
    Marker currentMarker;
    /**
     * Built once in onCreate and reused by getLocation. locationCallback removes itself after its
     * first non-null fix, so each requestLocationUpdates call acts as a one-shot refresh rather
     * than continuous tracking.
     */
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Each name list below is paired with an id list of the same length. A list task recreates
     * both in onPreExecute with a prompt at index 0 ("Select ..." and ""), then appends matching
     * pairs. Spinner position i therefore maps to id-list index i, and validateWidget's position >
     * 0 test rejects the prompt.
     */
    ArrayList<String> financialNameList = new ArrayList<>();
    ArrayList<String> stateArrayList = new ArrayList<>();
    ArrayList<String> stateIdArrayList = new ArrayList<>();
    ArrayList<String> villageArrayList = new ArrayList<>();
    ArrayList<String> villageIDArrayList = new ArrayList<>();
    ArrayList<String> districtArrayList = new ArrayList<>();
    ArrayList<String> districtIDArrayList = new ArrayList<>();
    ArrayList<String> blockArrayList = new ArrayList<>();
    ArrayList<String> blockIDArrayList = new ArrayList<>();
    ArrayList<String> castArrayList = new ArrayList<>();
    ArrayList<String> castIdArrayList = new ArrayList<>();
    ArrayList<String> IdTypreArrayList = new ArrayList<>();
    ArrayList<String> IdTypreIdArrayList = new ArrayList<>();
    /**
     * sp_year is bound to the activity layout in onCreate. The other four are rebound to the views
     * of each new form dialog in showFarmerDetailForm, and list tasks already running keep the
     * spinner reference they were given.
     */
    SearchableSpinner sp_year, spState, sp_district, spVillage, sp_block;
    ArrayList<FarmersDetailModel> getFarmersDetailsArrayList = new ArrayList<>();
    /**
     * Schedule rows for the selected year. Each load replaces the list with a new instance and
     * hands it to the three tab fragments, which filter by the status word they were created with.
     */
    ArrayList<MachinariesDistributionDetailModel> allCropDemonstrationDatumArrayList = new ArrayList<>();
    /**
     * Last fix as doubles. Both location paths mirror it into lat/lon and into the
     * Latitude/Longitude preferences that photo uploads read.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private boolean isContinue = false;
    /**
     * Written by the GpsUtils listeners in onCreate. onResume also sets it once the GPS provider
     * reports enabled, and uses it to start getLocation once.
     */
    private boolean isGPS = false;
    SupportMapFragment mapFragment;
    /**
     * Set at field initialisation to this activity. It serves as the Context for dialogs, toasts,
     * adapters and SharedPreferences, and as the Activity that checkPermission casts it to.
     */
    private Context mContext = this;
    private String TAG = MachinariesDistributionScheduleActivity.class.getName();
    SharedPreferences.Editor editor;
    private String machinariesId;
    private String imageNumber;
    private Bitmap imageBitmapValue;
    /**
     * Base64 text of the last captured or picked image, set by onCaptureImageResult or
     * onSelectFromGalleryResult. showImageDialog sends it with PostUpdateMinikitDistributionImage.
     */
    private String imageString_1;
    private boolean imageForPloat;
    /*For capture image*/
    private String userChoosenTask;
    /**
     * Request codes that captureImage and galleryIntent pass to startActivityForResult.
     * onActivityResult compares against them to choose the result handler.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private ConstraintLayout constraintLayout2;
    /**
     * Returns true straight away below API 23 (M), where storage access is granted at install, or
     * when READ_EXTERNAL_STORAGE is already held. Otherwise it starts a permission request and
     * returns false without waiting, and the answer arrives later in onRequestPermissionsResult.
     * The context must be an Activity because of the casts.
     */
    public static boolean checkPermission(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When the platform says a rationale is due, the request is issued from the
                // positive button of this dialog. Because the dialog is cancelable, dismissing it
                // issues no request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, READ_EXTERNAL_STORAGE)) {
                    final android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    android.support.v7.app.AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // False while a request is pending, so callers such as selectImage skip the camera
                // or gallery step for this tap.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Binds the views, wires the year spinner and back navigation, and prepares the location
     * request. It then starts the four list tasks and fetches a location if GPS is already on;
     * otherwise it returns early and leaves the fetch to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kit_distribution_schedule);

        toolbar = findViewById(R.id.toolbar);
        constraintLayout = findViewById(R.id.constraintLayout);
        imageViewBack = findViewById(R.id.imageView_back);
        imageViewIdol = findViewById(R.id.imageView_idol);
        cardView6 = findViewById(R.id.cardView6);
        tabs = findViewById(R.id.tabs);
        viewpager = findViewById(R.id.viewpager1);
        rvUpcomingCrop = findViewById(R.id.rv_upcoming_crop);
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        imageView6 = findViewById(R.id.imageView6);
        // Tabs are linked before the pager has an adapter. setupWithViewPager listens for adapter
        // changes, so the tab strip fills when setupViewPager later sets ViewPagerAdapter.
        tabs.setupWithViewPager(viewpager);

        imageView_back = findViewById(R.id.imageView_back);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar navigation icon and the back image both route to onBackPressed, so leaving
        // the screen behaves the same from either control.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rvKitDistribution = findViewById(R.id.rv_upcoming_crop);


        sp_year = findViewById(R.id.sp_year);

        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Financial Year" prompt and is ignored. The year is
                // stored under selected_year before the task starts because
                // GetAllMchineriesDidtributionList.onPreExecute reads the year back from that key,
                // so the stored value and the constructor argument match. getFinancialYearList's
                // setSelection(1) reaches this listener too, which is how the first schedule load
                // starts.
                if (i > 0) {
                    String FinancialYear = sp_year.getSelectedItem().toString().trim();
                    Log.d(TAG, "__0-0__" + FinancialYear);
                    mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit().putString("selected_year", FinancialYear).apply();
                    new GetAllMchineriesDidtributionList(FinancialYear).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Balanced-power request with a 10 s interval (1000 * 10 ms) and a 5 s fastest interval.
        // Because locationCallback unregisters after its first fix, these intervals mainly limit
        // how soon that first fix can be delivered.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(1000 * 10);
        locationRequest.setFastestInterval(1000 * 5);

        // The listener's answer lands in isGPS, which the check below and onResume read.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });
        // Handles batches from requestLocationUpdates. Each non-null location in the batch
        // overwrites the fields and preferences, so the last one wins. removeLocationUpdates runs
        // inside the loop and stops later batches, but the rest of the current batch is still
        // processed.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);
                        // Written with apply, which updates the in-memory preferences at once and
                        // saves to disk later. showImageDialog and updateImage then read
                        // Latitude/Longitude from the same file, with "0" as their default.
                        editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                        if (mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };

        // The four list tasks start whether or not GPS is on. The form dialog uses whatever state,
        // cast and ID type lists have arrived by the time it opens.
        new getStateList().execute();
        new GetAllCastName().execute();
        new GetAllIDNAMETYpe().execute();
        new getFinancialYearList().execute();
        // isGPS is written by the GpsUtils listeners. If it is still false here, the method
        // returns before getLocation, which onResume runs once GPS is on.
        if (!isGPS) {
            // The toast and the second turnGPSOn give the user a chance to enable GPS. The return
            // skips getLocation for now, and onResume fetches the location after GPS is switched
            // on.
            Toast.makeText(mContext, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            new GpsUtils(mContext).turnGPSOn(new GpsUtils.onGpsListener() {
                @Override
                public void gpsStatus(boolean isGPSEnable) {
                    isGPS = isGPSEnable;
                }
            });
            return;
        }
        getLocation();


    }

    /**
     * Needs at least one of fine or coarse location. With neither granted, it asks for both under
     * AppConstants.LOCATION_REQUEST and returns; onRequestPermissionsResult calls it again after a
     * grant. With a grant, it starts a fresh update and reads the cached last location, and both
     * paths write the same fields and preferences.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    AppConstants.LOCATION_REQUEST);
        } else {


            // A null Looper makes the client deliver callbacks on the calling thread's looper,
            // which here is the main thread, so locationCallback can touch fields and preferences
            // without locking.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            // The Activity-scoped listener is removed when the activity stops, so a late result
            // does not reach a stopped screen.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    // Got last known location. In some rare situations this can be null.
                                    if (location != null) {
                                        // A cached fix fills lat/lon and the preferences at once,
                                        // and the update requested above may overwrite it moments
                                        // later with a fresher one.
                                        wayLatitude = location.getLatitude();
                                        wayLongitude = location.getLongitude();
                                        double accuracy = location.getAccuracy();
                                        lat = String.valueOf(wayLatitude);
                                        lon = String.valueOf(wayLongitude);
                                        Log.e("Lat ", lat + "lon  " + lon + " ");
                                        SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                                        editor.putString("Latitude", "" + wayLatitude);
                                        editor.putString("Longitude", "" + wayLongitude);
                                        editor.apply();
                                    } else {
                                        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                        }
                                        // With no cached location the coordinates keep their
                                        // previous values ("0.0" on first launch) until
                                        // locationCallback receives a fix from this request.
                                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                                    }
                                }
                            }
            );
        }
    }

    /**
     * Reacts only to the location request code. The loop stops at the first granted entry, so
     * getLocation runs at most once per result, whether fine, coarse or both were granted. If both
     * are denied nothing happens and the coordinates stay as they were.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.LOCATION_REQUEST) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only on the change from isGPS false to a GPS provider that is now enabled. Setting
        // the flag first keeps later resumes from starting another fetch; this covers returning
        // from the GPS settings screen after onCreate returned early.
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            getLocation();
        }
    }

    /**
     * Stops updates before teardown so the callback cannot write preferences for a destroyed
     * activity. The null checks cover a destroy that happens before onCreate created the client or
     * callback.
     */
    @Override
    protected void onDestroy() {
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Stores the row's image slot and id, then opens the camera directly without the selectImage
     * chooser or a storage check. onActivityResult and onCaptureImageResult pick up the photo and
     * lead to showImageDialog.
     */
    @Override
    public void uploadImage_(int mKeyId, String imageNumber) {
        this.imageNumber = imageNumber;
        adapterId = mKeyId;
        // showImageDialog submits the photo under imagePloatId.
        imagePloatId = String.valueOf(mKeyId);
        // Builds a VmPolicy with no detections enabled and installs it process-wide, which
        // replaces any VM policy set earlier before the camera intent starts.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        captureImage();
    }

    /**
     * Only imagePloatId changes before the camera opens. adapterId and imageNumber keep their
     * earlier values, and adapterPosition is not read.
     */
    @Override
    public void uploadPloatSeletionImage(int PloatId, String adapterPosition) {
        imagePloatId = String.valueOf(PloatId);
        captureImage();
    }

    /**
     * Opens the form with a null model, which sends its submit through InsertFarmerDetails.
     * Setting adapterId first is what ties the new farmer to this row.
     */
    @Override
    public void addfarmerDetails(int keyID, String imageNumber) {
        this.imageNumber = imageNumber;
        adapterId = keyID;
        showFarmerDetailForm(null);

    }


    /**
     * Builds a full-screen bottom dialog for one farmer. A null model means add, a non-null model
     * means edit with fields prefilled. The LG_ codes saved at login decide which location levels
     * are fixed: a fixed level is hidden, and the level below it is loaded straight away. The
     * chain of item listeners then fetches each lower level as the user picks the one above.
     */
    public void showFarmerDetailForm(FarmersDetailModel farmersDetailModel) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_farmer_detail);
        ScrollView scrollview = dialog.findViewById(R.id.scrollview);
        TextView txt_district = dialog.findViewById(R.id.txt_district);
        RelativeLayout relative_district = dialog.findViewById(R.id.relative_district);
        TextView txt_block = dialog.findViewById(R.id.txt_block);
        RelativeLayout relative_block = dialog.findViewById(R.id.relative_block);
        TextView txt_addFarmerDetails = dialog.findViewById(R.id.txt_add_farmer_details);
        TextView txt_state = dialog.findViewById(R.id.txt_state);
        TextView txt_village = dialog.findViewById(R.id.txt_village);
        TextView txt_farmerName = dialog.findViewById(R.id.txt_farmer_name);
        TextView txt_fatherName = dialog.findViewById(R.id.txt_father_name);
        TextView txtGender = dialog.findViewById(R.id.txt_gender);
        TextView txtCastCategory = dialog.findViewById(R.id.txt_cast_category);
        TextView txtFarmerMobileNo = dialog.findViewById(R.id.txt_farmer_mobile_no);
        TextView txtIdType = dialog.findViewById(R.id.txt_id_type);
        TextView txtIdentityNo = dialog.findViewById(R.id.txt_identity_no);
        TextView txtLandSize = dialog.findViewById(R.id.txt_land_size);
        LinearLayout linearlayoutField = dialog.findViewById(R.id.linearlayout_field);
        LinearLayout linearLayout4 = dialog.findViewById(R.id.linearLayout4);
        RelativeLayout relativeState = dialog.findViewById(R.id.relative_state);
        RelativeLayout relativeVillage = dialog.findViewById(R.id.relative_village);
        RelativeLayout relativeGender = dialog.findViewById(R.id.relative_gender);
        RelativeLayout relativeCastcategory = dialog.findViewById(R.id.relative_cast_category);
        RelativeLayout relativeIdType = dialog.findViewById(R.id.relative_id_type);
        EditText edt_farmerName = dialog.findViewById(R.id.edt_farmer_name);
        EditText edt_fatherName = dialog.findViewById(R.id.edt_father_name);
        EditText edt_farmerMobileNo = dialog.findViewById(R.id.edt_farmer_mobile_no);
        EditText edt_identityNo = dialog.findViewById(R.id.edt_identity_no);
        EditText edt_land_size = dialog.findViewById(R.id.edt_land_size);
        EditText edt_khasra_plot_survey = dialog.findViewById(R.id.edt_khasra_plot_survey);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);
        // These four spinners go into activity fields, not locals, because the item listeners, the
        // submit handler and the list tasks' preselect code reach them after this method returns.
        // Opening another form points them at the new dialog's views.
        spState = dialog.findViewById(R.id.sp_state);
        sp_district = dialog.findViewById(R.id.sp_district);
        sp_block = dialog.findViewById(R.id.sp_block);
        spVillage = dialog.findViewById(R.id.sp_village);
        Spinner sp_gender = dialog.findViewById(R.id.sp_gender);
        SearchableSpinner sp_cast_category = dialog.findViewById(R.id.sp_cast_category);
        SearchableSpinner sp_id_type = dialog.findViewById(R.id.sp_id_type);


        // "0" is the default when a code was not saved, and the checks below treat it as "level
        // not fixed by login".
        String LG_STATECODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_STATECODE", "0");
        String LG_DISTRICTCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_DISTRICTCODE", "0");
        String LG_BLOCKCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_BLOCKCODE", "0");

        /*Implementing district and block according to the login */
        if (!LG_STATECODE.equals("0")) {
            spState.setVisibility(View.GONE);
            txt_state.setVisibility(View.GONE);
            relativeState.setVisibility(View.GONE);
            // With the state fixed by login, the state row is hidden and districts for that code
            // are requested into this dialog's district spinner.
            new GetDistrictList(LG_STATECODE, sp_district).execute();
        } else {
            // States come from getStateList's cached lists. That task's onPreExecute runs inside
            // execute() in onCreate, so the list holds at least the prompt by the time a form can
            // open, and this check passes.
            if (stateArrayList != null && stateArrayList.size() > 0) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, stateArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(dataAdapter1);
            }
            spState.setVisibility(View.VISIBLE);
            txt_state.setVisibility(View.VISIBLE);
            relativeState.setVisibility(View.VISIBLE);
        }

        // A login district code hides the district row and loads its blocks at once. Without one,
        // districts arrive through the state branch above or the state listener.
        if (!LG_DISTRICTCODE.equals("0")) {
            sp_district.setVisibility(View.GONE);
            txt_district.setVisibility(View.GONE);
            relative_district.setVisibility(View.GONE);
            new GetBlockList(LG_DISTRICTCODE, sp_block).execute();
        }

        // A login block code hides the block row and loads its villages. The village spinner
        // itself stays visible because the village is the level the user picks.
        if (!LG_BLOCKCODE.equals("0")) {
            sp_block.setVisibility(View.GONE);
            txt_block.setVisibility(View.GONE);
            relative_block.setVisibility(View.GONE);
            new GetVillageList(LG_BLOCKCODE, spVillage).execute();
        }

        // Picking a real state looks up its code at the same position in stateIdArrayList and
        // reloads districts into this dialog's spinner. For example, with names ["Select
        // State","A","B"] and ids ["","10","20"], choosing "B" at position 2 sends "20".
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    String StateName = spState.getSelectedItem().toString().trim();
                    String StateNameCode = stateIdArrayList.get(spState.getSelectedItemPosition());
                    new GetDistrictList(StateNameCode, sp_district).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same cascade one level down: the chosen district position indexes districtIDArrayList,
        // and its code drives GetBlockList into sp_block.
        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    String DiStrictName = sp_district.getSelectedItem().toString().trim();
                    String DistrictID = districtIDArrayList.get(sp_district.getSelectedItemPosition());
                    new GetBlockList(DistrictID, sp_block).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The chosen block's code from blockIDArrayList drives GetVillageList into spVillage,
        // which fills the last level of the cascade.
        sp_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    String BlockName = sp_block.getSelectedItem().toString().trim();
                    String BlockId = blockIDArrayList.get(sp_block.getSelectedItemPosition());
                    new GetVillageList(BlockId, spVillage).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Villages, caste categories and ID types are shown from whatever the shared lists hold
        // when the dialog opens. GetVillageList later sets a fresh adapter when a block is loaded
        // or chosen.
        if (villageArrayList != null && villageArrayList.size() > 0) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageArrayList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVillage.setAdapter(dataAdapter1);

        }
        if (castArrayList != null && castArrayList.size() > 0) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, castArrayList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_cast_category.setAdapter(dataAdapter1);
        }
        if (IdTypreArrayList != null && IdTypreArrayList.size() > 0) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, IdTypreArrayList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_id_type.setAdapter(dataAdapter1);
        }
        // Edit mode. Text fields are copied from the model, and spinner positions are found by
        // matching stored codes against the id lists as they stand now. District and block lists
        // may still be loading, so GetDistrictList, GetBlockList and GetVillageList repeat the
        // match through the Edit*Id fields when their replies arrive.
        if (farmersDetailModel != null) {
            edt_farmerName.setText(farmersDetailModel.getFarmername());
            edt_fatherName.setText(farmersDetailModel.getFathername());
            edt_farmerMobileNo.setText(farmersDetailModel.getMobile());
            edt_identityNo.setText(farmersDetailModel.getiDNumber());
            edt_land_size.setText(farmersDetailModel.getLandSize());
            edt_khasra_plot_survey.setText(farmersDetailModel.getSurveyno());
            if (!TextUtils.isEmpty(farmersDetailModel.getStatecode())) {
                for (int i = 0; i < stateIdArrayList.size(); i++) {
                    if (farmersDetailModel.getStatecode().equals(stateIdArrayList.get(i))) {
                        spState.setSelection(i);
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(farmersDetailModel.getBlockcode())) {
                for (int i = 0; i < blockIDArrayList.size(); i++) {
                    if (farmersDetailModel.getBlockcode().equals(blockIDArrayList.get(i))) {
                        sp_block.setSelection(i);
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(farmersDetailModel.getDistrictcode())) {
                for (int i = 0; i < districtIDArrayList.size(); i++) {
                    if (farmersDetailModel.getDistrictcode().equals(districtIDArrayList.get(i))) {
                        sp_district.setSelection(i);
                        break;
                    }
                }
            }

            // Gender is stored as display text, so it must equal an entry of R.array.spgender
            // exactly to be preselected.
            if (!TextUtils.isEmpty(farmersDetailModel.getGender())) {
                String[] gender = mContext.getResources().getStringArray(R.array.spgender);
                for (int i = 0; i < gender.length; i++) {
                    if (farmersDetailModel.getGender().equals(gender[i])) {
                        sp_gender.setSelection(i);
                        break;
                    }
                }
            }

            // The ID type is matched by id in IdTypreIdArrayList. The caste category below is
            // matched by display name in castArrayList instead.
            if (!TextUtils.isEmpty(farmersDetailModel.getIDType()) && IdTypreIdArrayList.size() > 0) {
                for (int i = 0; i < IdTypreIdArrayList.size(); i++) {
                    if (farmersDetailModel.getIDType().equals(IdTypreIdArrayList.get(i))) {
                        sp_id_type.setSelection(i);
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(farmersDetailModel.getCastCategory()) && castArrayList.size() > 0) {
                for (int i = 0; i < castArrayList.size(); i++) {
                    if (farmersDetailModel.getCastCategory().equals(castArrayList.get(i))) {
                        sp_cast_category.setSelection(i);
                        break;
                    }
                }
            }

        }


        // Cancel just closes the dialog. Nothing is sent, and an edited model is not changed
        // because the setters run only on submit.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        // Checks run in form order and stop at the first failure: village, farmer name, father
        // name, gender, caste category, mobile, document type, document number, land size. Spinner
        // failures show a toast and text failures mark the field. The survey number is optional.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateWidget(null, spVillage, true, "Please Select Village"))
                    return;

                if (!validateWidget(edt_farmerName, null, false, "Please Enter Farmer Name"))
                    return;
                if (!validateWidget(edt_fatherName, null, false, "Please Enter Father Name"))
                    return;
                if (!validateWidget(null, sp_gender, true, "Please Select Gender"))
                    return;

                if (!validateWidget(null, sp_cast_category, true, "Please Select Cast Category"))
                    return;
                if (!validateWidget(edt_farmerMobileNo, null, false, "Please Enter Mobile No"))
                    return;
                if (!validateWidget(null, sp_id_type, true, "Please Select Document Type"))
                    return;
                if (!validateWidget(edt_identityNo, null, false, "Please Enter Document Number"))
                    return;
                if (!validateWidget(edt_land_size, null, false, "Please Enter Land Size"))
                    return;
                // USER_ID falls back to "0" when nothing was saved at login.
                String LoginUserId = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("USER_ID", "0");
                // adapterId as text. InsertFarmerDetails stores it, but its request takes
                // MachineriesId from the adapterId field directly.
                String DemonsId_slno = String.valueOf(adapterId);

                String stateId ="";

                SharedPreferences pref=mContext.getSharedPreferences("crop_demonstrate",Context.MODE_PRIVATE);
                // A saved login state code is used as is. Otherwise the state spinner must have a
                // real selection, whose position is mapped through stateIdArrayList. The district
                // and block steps below follow the same rule with their own codes and lists.
                stateId=mContext.getSharedPreferences("crop_demonstrate",Context.MODE_PRIVATE).getString("LG_STATECODE","0");
                if(stateId.equals("0")) {
                    if (!validateWidget(null, spState, true, "Please Select State"))
                        return;
                    else {
                        stateId = stateIdArrayList.get(spState.getSelectedItemPosition());
                    }
                }
                String districtId = "";

                    districtId=pref.getString("LG_DISTRICTCODE","0");
                if(districtId.equals("0")) {
                    if (!validateWidget(null, sp_district, true, "Please Select District"))
                        return;
                    else {
                        districtId = districtIDArrayList.get(sp_district.getSelectedItemPosition());
                    }
                }

                String blockId = "";
                blockId=pref.getString("LG_BLOCKCODE","0");
                if(blockId.equals("0")) {
                    if (!validateWidget(null, sp_block, true, "Please Select Block"))
                        return;
                    else {
                        blockId = blockIDArrayList.get(sp_block.getSelectedItemPosition());
                    }
                }
                // Validation above has already rejected position 0, so this reads a real village
                // code rather than the "" prompt id.
                String villageId = villageIDArrayList.get(spVillage.getSelectedItemPosition());
                String sFarmerName = edt_farmerName.getText().toString().trim();
                String sFatherName = edt_fatherName.getText().toString().trim();
                String sGender = sp_gender.getSelectedItem().toString().trim();
                // Selected positions map into the parallel id lists, so the caste category and ID
                // type are sent as ids. castCategoryName keeps the shown text beside it.
                String CastCategory = castIdArrayList.get(sp_cast_category.getSelectedItemPosition());
                String  castCategoryName =sp_cast_category.getSelectedItem().toString();

                String sMobileNo = edt_farmerMobileNo.getText().toString().trim();
                String sIdType = IdTypreIdArrayList.get(sp_id_type.getSelectedItemPosition());
                String sIdNo = edt_identityNo.getText().toString();
                String LandSize = edt_land_size.getText().toString();
                String SurveyNo = edt_khasra_plot_survey.getText().toString();

                // Add sends the collected values as a new record and passes the dialog so the task
                // can close it on success. Edit writes the values into the existing model in place
                // and sends the whole model to UpdateFarmerDetails.
                if (farmersDetailModel == null) {
                    new InsertFarmerDetails(SurveyNo, LoginUserId, DemonsId_slno, stateId, LandSize, villageId, sFarmerName, sFatherName, sGender, CastCategory, sMobileNo, sIdType, sIdNo,dialog).execute();
                } else {
                    farmersDetailModel.setLandSize(LandSize);
                    farmersDetailModel.setSurveyno(SurveyNo);
                    farmersDetailModel.setVillagecode(villageId);
                    farmersDetailModel.setFarmername(sFarmerName);
                    farmersDetailModel.setFathername(sFatherName);
                    farmersDetailModel.setGender(sGender);
                    farmersDetailModel.setCastCategory(CastCategory);
                    farmersDetailModel.setMobile(sMobileNo);
                    farmersDetailModel.setIDType(sIdType);
                    farmersDetailModel.setIDNumber(sIdNo);
                    new UpdateFarmerDetails(farmersDetailModel).execute();
                }

            }
        });
        // Bottom gravity with full width and height, and a transparent window background so only
        // the layout's own background shows.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Non-cancelable result dialog. OK starts a fresh instance of this activity and finishes the
     * current one, so onCreate reloads the lists and the year selection fetches the schedule
     * again.
     */
    private void showSubmitDataDialog(String msg) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txt_dia = dialog.findViewById(R.id.txt_dia);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);

        txt_dia.setText(msg);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, MachinariesDistributionScheduleActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    private RecyclerView rvUpcomingCrop;
    /**
     * The three tab fragments are kept so that later loads can push new rows into them instead of
     * creating new fragments.
     */
    private MachineriesScheduleFragment machineriesschedulefragmentpending, machineriesschedulefragmentupcoming, machineriesschedulefragmentcompleted;


    /**
     * On the first load it creates the adapter and three fragments that share the same row list,
     * each given a status word, and opens tab 1. Later loads call updateFragmentList on the
     * existing fragments with the new list, and the viewPager argument is not touched.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<MachinariesDistributionDetailModel> allCropDemonstrationDatumArrayList) {
        if (viewpageradapter == null) {
            viewpageradapter = new ViewPagerAdapter(getSupportFragmentManager());
            machineriesschedulefragmentpending = new MachineriesScheduleFragment(allCropDemonstrationDatumArrayList, "pending", mContext);
            machineriesschedulefragmentupcoming = new MachineriesScheduleFragment(allCropDemonstrationDatumArrayList, "upcoming", mContext);
            machineriesschedulefragmentcompleted = new MachineriesScheduleFragment(allCropDemonstrationDatumArrayList, "completed", mContext);
            viewpageradapter.addFragment(machineriesschedulefragmentpending, "Pending");
            viewpageradapter.addFragment(machineriesschedulefragmentupcoming, "Upcoming");
            viewpageradapter.addFragment(machineriesschedulefragmentcompleted, "Completed");
            viewPager.setAdapter(viewpageradapter);
            // Index 1 is "Upcoming" because of the order addFragment was called in above.
            viewPager.setCurrentItem(1);
        }else{
            machineriesschedulefragmentpending.updateFragmentList(allCropDemonstrationDatumArrayList, "pending");
            machineriesschedulefragmentupcoming.updateFragmentList(allCropDemonstrationDatumArrayList, "upcoming");
            machineriesschedulefragmentcompleted.updateFragmentList(allCropDemonstrationDatumArrayList, "completed");
        }
    }


    /**
     * isSpinner decides which argument is used, so the other may be null. A spinner passes when
     * its position is above 0, which rejects the prompt entry. A text field passes when its text
     * is non-empty; the text is not trimmed, so spaces alone pass. Failures give a toast for
     * spinners, or focus and an error marker for text fields.
     */
    public boolean validateWidget(EditText edittext, Spinner spinner, boolean isSpinner, String msg) {
        if (isSpinner) {
            if (spinner.getSelectedItemPosition() > 0) {
                return true;
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(edittext.getText().toString())) {
                return true;
            } else {
                edittext.requestFocus();
                edittext.setError(msg);
                return false;
            }
        }
    }

    /**
     * Row callback to list a row's farmers. The year comes from the current sp_year text, and
     * the row id is sent as MachineriesDisId. The reply either opens showFarmerDetails or shows a
     * "No record Found" toast.
     */
    @Override
    public void viewfarmerDetails(int id) {
        adapterId = id;
        // The year is read live from sp_year's selected text, not from the saved preference, and
        // the row id travels as a decimal string.
        new GetFarmerDetails(sp_year.getSelectedItem().toString(), "" + id).execute();
    }

    @Override
    public void seeLocation(int adapterId) {

    }

    /**
     * Farmer rows from GetFarmerDetails carry no state, district or block codes, so those are
     * fetched for this farmer first. GetFarmerDetailsOnEdit then opens the form with the completed
     * model.
     */
    @Override
    public void EditFarmerDetails(FarmersDetailModel farmersDetailModel) {
        new GetFarmerDetailsOnEdit(farmersDetailModel.getFarmerId(), farmersDetailModel).execute();

    }

    /**
     * Does nothing for a null or empty list. Otherwise it shows a bottom, full-screen,
     * non-cancelable dialog that lists the farmers through FarmersDetailsAdapter in "Machineries"
     * mode; the image button is the way to close it.
     */
    public void showFarmerDetails(ArrayList<FarmersDetailModel> farmersDetailModelArrayList) {
        if (farmersDetailModelArrayList != null && farmersDetailModelArrayList.size() > 0) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_farmer_details);
            TextView txt_addFarmerDetails = dialog.findViewById(R.id.txt_add_farmer_details);
            ImageButton imageButton = dialog.findViewById(R.id.imageButton);
            RecyclerView recyclerview = dialog.findViewById(R.id.recyclerview);

            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            if (farmersDetailModelArrayList.size() > 0) {
                FarmersDetailsAdapter adapter = new FarmersDetailsAdapter(farmersDetailModelArrayList, mContext, "Machineries");
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerview.setLayoutManager(mLayoutManager);
                recyclerview.setItemAnimator(new DefaultItemAnimator());
                recyclerview.setAdapter(adapter);
            }


            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setAttributes(wlp);
            dialog.show();
        }

    }

    public void getKitDistributionScheduleActivity() {
    }


    /**
     * Keeps fragments and their tab titles in two lists filled together by addFragment, so
     * position i returns the matching pair. FragmentPagerAdapter keeps pages it has created in the
     * FragmentManager, which is why setupViewPager refreshes these instances rather than replacing
     * them.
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

    /**
     * Chooser for camera or gallery. checkPermission runs on every tap, Cancel included. Camera
     * and gallery go ahead only when storage access is already granted; otherwise the tap just
     * starts the permission request.
     */
    private void selectImage(int mKeyId) {
        adapterId = mKeyId;
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = checkPermission(mContext);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result) {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        captureImage();
                    }

                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    if (result)
                        galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Previews the bitmap before upload. Submit sends imageString_1 under imagePloatId with the
     * Latitude/Longitude preferences, each defaulting to "0", and Cancel drops the image without
     * sending it.
     */
    public void showImageDialog(final Bitmap bm) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_capture_image);
        ImageView dialog_image = dialog.findViewById(R.id.dialog_image);
        LinearLayout linearLayout2 = dialog.findViewById(R.id.linearLayout2);
        TextView txtCancel = dialog.findViewById(R.id.txt_cancel);
        TextView txtSubmit = dialog.findViewById(R.id.txt_submit);
        dialog_image.setImageBitmap(bm);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coordinates come from the preferences written by the location callbacks, not
                // from lat/lon, so a marker placed with a map tap does not change what is sent
                // here.
                SharedPreferences editorVal = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
                new PostUpdateMinikitDistributionImage(imagePloatId,
                        editorVal.getString("Latitude", "0"),
                        editorVal.getString("Longitude", "0"),
                        imageString_1).execute();
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    private byte[] byteArray;

    /**
     * Without EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra. It is compressed
     * to PNG, where the quality value is ignored because PNG is lossless, then Base64-encoded with
     * DEFAULT flags, which wrap lines. The same bytes are also written to external storage; file
     * errors are only printed and do not stop the preview dialog.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bm = (Bitmap) data.getExtras().get("data");
        imageBitmapValue = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        byteArray = bytes.toByteArray();
        imageString_1 = Base64.encodeToString(byteArray, Base64.DEFAULT);

        // The file name is the current millisecond time with a .jpg extension, although the bytes
        // written are PNG.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        FileOutputStream fo = null;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        showImageDialog(bm);
    }

    /**
     * Loads the full-size image through MediaStore and encodes it the same way as camera shots. An
     * IOException returns without a preview. onActivityResult checks data for null before calling,
     * so the null branch is not reached from there.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;

        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
                imageBitmapValue = bm;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                byteArray = bytes.toByteArray();
                imageString_1 = Base64.encodeToString(byteArray, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        showImageDialog(bm);
    }


    /**
     * Sends the image to a Retrofit endpoint under the given id, behind a progress dialog. An HTTP
     * 200 reply whose body is exactly "success" shows a toast and also posts the image through
     * PostUpdateMinikitDistributionImage with the saved coordinates. Other statuses only dismiss
     * the progress dialog, and network failures are logged.
     */
    public void updateImage(final String imageString_1, final int id) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Connect and read timeouts are five minutes each, leaving room for a large Base64
            // image in the request body.
            OkHttpClient client = new OkHttpClient
                    .Builder()
                    .connectTimeout(5, TimeUnit.MINUTES) // connect timeout
                    .readTimeout(5, TimeUnit.MINUTES) // socket timeout
                    .addInterceptor(logging)
                    .build();

            // Lenient Gson lets the converter turn a bare, unquoted text reply into the String
            // that the callback compares with "success".
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            Retrofit retrofitState = new Retrofit.Builder()
                    .baseUrl("https://images.example/Crop_demon_mob_data1/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();


            Log.d(TAG, "getstate");
            APIInterface service = retrofitState.create(APIInterface.class);
            Call<String> arrayListCall = service.updateMiniKitImage(String.valueOf(id), imageString_1);
            arrayListCall.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    int statusCode = response.code();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (statusCode == 200) {
                        if (response.body().equals("success")) {
                            SharedPreferences editorVal = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
                            Toast.makeText(mContext, "Image Updated Successfully", Toast.LENGTH_LONG).show();
                            new PostUpdateMinikitDistributionImage(String.valueOf(id),
                                    editorVal.getString("Latitude", "0"),
                                    editorVal.getString("Longitude", "0"),
                                    imageString_1).execute();
                        } else {
                            Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "onFailure:------------------ " + t.getLocalizedMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "updateImage: " + e.getLocalizedMessage());
        }
    }

    /**
     * Dispatches RESULT_OK by request code to the gallery or camera handler, and each one ends in
     * showImageDialog. A cancelled picker or camera shows the cancel toast, and other result codes
     * show the failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if (data != null) {
                    try {
                        onSelectFromGalleryResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                if (data != null) {
                    onCaptureImageResult(data);
                }

            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(mContext, "User cancelled image capture", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "Sorry! Failed to capture image",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_GET_CONTENT for any image type, wrapped in a chooser so the user can pick the app.
     * The result returns under SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(intent, "Select File"),
                SELECT_FILE);
    }

    /***************************Camera Start**************************************/
    private void captureImage() {
        // No output URI is attached, so the camera returns its image as a thumbnail in the result
        // extras, which onCaptureImageResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        startActivityForResult(intent, REQUEST_CAMERA);
    }


    /**
     * Dialog built once by showSubmitDataDialog1 and shown again on later calls, so its map
     * fragment and listeners are set up one time only.
     */
    Dialog dialog;

    /**
     * The first call builds a non-cancelable dialog, looks up the map fragment and requests the
     * map, which arrives in onMapReady. Cancel hides the dialog so it can be shown again, and OK
     * dismisses it. A failure while building is logged and clears mMap.
     */
    private void showSubmitDataDialog1(final String isFor) {
        try {
            if (dialog == null) {
                dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.submit_dialog_layout1);

                // The map fragment is looked up by R.id.map in the activity's support fragment
                // manager, and the reference is kept for later calls.
                if (mapFragment == null) {
                    mapFragment = (SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.map);
                }

                mapFragment.getMapAsync(this);


                TextView txt_dia = dialog.findViewById(R.id.txt_dia);
                Button btn_yes = dialog.findViewById(R.id.btn_yes);
                Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.hide();
                    }
                });

                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isFor.equalsIgnoreCase("PostUpdateMinikitDistributionImage")) {

                        }
                        dialog.dismiss();
                    }
                });
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                dialog.show();
            } else {
                dialog.show();
            }

        } catch (Exception e) {
            Log.d(TAG, "showSubmitDataDialog: " + e.getLocalizedMessage());
            e.printStackTrace();
            mMap = null;
        }
    }


    private GoogleMap mMap;

    /**
     * Centres the map at zoom 19 on lat/lon parsed from their strings, in hybrid mode, with a
     * marker tagged "dest1". Without fine or coarse location permission it returns before enabling
     * the my-location layer, because that call needs the permission, and before tap handling is
     * set up.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        LatLng sydney = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        currentMarker = mMap.addMarker(new MarkerOptions().position(sydney).title("Current Location"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 19));
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        currentMarker.setTag("dest1");
        mMap.getUiSettings().setMapToolbarEnabled(false);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.setMyLocationEnabled(true);
        // A tap moves the single marker to the tapped point and stores the point in lat and lon.
        // The Latitude/Longitude preferences are left unchanged.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                if (currentMarker != null) {
                    currentMarker.remove();
                    currentMarker = null;
                }
                // Always true here, because the block above has just cleared currentMarker.
                if (currentMarker == null) {
                    LatLng sydney = new LatLng(point.latitude, point.longitude);
                    currentMarker = mMap.addMarker(new MarkerOptions().position(sydney).title((point.latitude + "," + point.longitude)));
                    currentMarker.setTag("dest1");
                }
                lon = String.valueOf(point.longitude);
                lat = String.valueOf(point.latitude);
            }
        });

    }


    /**
     * Fetches financial years over SOAP and fills sp_year. When the reply has at least one year it
     * selects index 1, which fires the year listener and loads the schedule. A null reply or a
     * parse failure leaves sp_year with the prompt alone, so no schedule load starts.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/services/krishikisanapp.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";

        /**
         * The envelope and request are per-task fields. An AsyncTask instance can run once, so
         * each execute() sends a fresh envelope without properties left over from an earlier call.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public getFinancialYearList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Recreated in onPreExecute, on the UI thread, so a repeat run starts from the prompt
            // alone rather than appending to an old list.
            financialNameList = new ArrayList<>();
            financialNameList.add("Select Financial Year");

        }

        /**
         * Builds the UserDetails SOAP header with userName and password text children in the
         * service namespace. doInBackground puts it in envelope.headerOut. The other tasks carry
         * identical copies.
         */
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        /**
         * A transport IOException or XmlPullParserException is printed, and bodyIn then stays
         * null, so resp stays null and onPostExecute takes its null branch. Any other exception
         * stores its message in resp; that text then fails JSON parsing in onPostExecute and lands
         * in its catch block.
         */
        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse returns the result element of the SOAP body, and its string
                        // form is the JSON array text that onPostExecute parses.
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress dialog is dismissed before parsing, so a malformed reply does not
                // leave it on screen.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String FinancialYear = explrObject.getString("FinancialYear");
                        // Blank year entries are skipped. For example, a reply
                        // [{"FinancialYear":"Y1"},{"FinancialYear":""}] gives ["Select Financial
                        // Year","Y1"].
                        if (!TextUtils.isEmpty(FinancialYear)) {
                            financialNameList.add(FinancialYear);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_year.setAdapter(dataAdapter1);

                    // A size above 1 means at least one real year follows the prompt, and
                    // selecting it triggers onItemSelected with position 1.
                    if (financialNameList != null && financialNameList.size() > 1) {
                        sp_year.setSelection(1);
                    }

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_year.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // Even after an exception the spinner gets an adapter over whatever the list
                // holds, at minimum the prompt from onPreExecute.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_year.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

    /**
     * Loads the state names and codes into stateArrayList and stateIdArrayList without touching
     * any spinner. showFarmerDetailForm reads the lists when a form opens, and a failed call
     * leaves them with the prompt pair alone.
     */
    private class getStateList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/Services/demonstrationapi.asmx?op=GetAllState";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllState";
        String METHOD_NAME = "GetAllState";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public getStateList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // New list instances are assigned here, so adapters built earlier keep showing the old
            // lists; the form builds its adapter from these fields when it opens.
            stateArrayList = new ArrayList<>();
            stateArrayList.add("Select State");
            stateIdArrayList = new ArrayList<>();
            stateIdArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_STATECODE = explrObject.getString("LG_STATECODE");
                        String STATENAME = explrObject.getString("STATENAME");
                        // Names and codes are appended together, and only for non-blank names,
                        // which keeps the two lists the same length and index-aligned.
                        if (!TextUtils.isEmpty(STATENAME)) {
                            stateArrayList.add(STATENAME);
                            stateIdArrayList.add(LG_STATECODE);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

    /**
     * Loads villages for one block code into the spinner it was given, replacing the shared
     * village lists. After filling, it reselects the village stored in EditVillageId, using
     * spVillage, the field pointing at the current form's spinner.
     */
    private class GetVillageList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/Services/demonstrationapi.asmx?op=GetVillage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetVillage";
        String METHOD_NAME = "GetVillage";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Blockcode;
        SearchableSpinner spVillageName;

        public GetVillageList(String LG_Blockcode, SearchableSpinner spVillageName) {
            this.LG_Blockcode = LG_Blockcode;
            this.spVillageName = spVillageName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Reset together with the id list so position i in the new adapter matches
            // villageIDArrayList at index i.
            villageArrayList = new ArrayList<>();
            villageArrayList.add("Select Village");
            villageIDArrayList = new ArrayList<>();
            villageIDArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // LG_Blockcode comes from the login preference or from the block picked in the
                // form.
                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_VILLAGECODE = explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        if (!TextUtils.isEmpty(VILLAGENAME)) {
                            villageArrayList.add(VILLAGENAME);
                            villageIDArrayList.add(LG_VILLAGECODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The adapter is set even when the reply holds no villages, so the spinner
                    // then offers the prompt alone and submit validation stops at "Please Select
                    // Village".
                    spVillageName.setAdapter(dataAdapter1);

                    // EditVillageId is set by GetFarmerDetailsOnEdit; with no match the spinner
                    // stays on the prompt at position 0.
                    if (!TextUtils.isEmpty(EditVillageId)) {
                        for (int i = 0; i < villageIDArrayList.size(); i++) {
                            if (EditVillageId.equals(villageIDArrayList.get(i))) {
                                spVillage.setSelection(i);
                                break;
                            }
                        }
                    }


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillageName.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVillageName.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }


    /**
     * Loads blocks for one district code into the given spinner and replaces the shared block
     * lists. It then reselects the farmer's block from EditBlockId through sp_block, the current
     * form's block spinner.
     */
    private class GetBlockList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/Services/demonstrationapi.asmx?op=GetBlock";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetBlock";
        String METHOD_NAME = "GetBlock";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Districtcode;
        SearchableSpinner spinner;

        public GetBlockList(String LG_Districtcode, SearchableSpinner spinner) {
            this.spinner = spinner;
            this.LG_Districtcode = LG_Districtcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Recreated with the prompt pair so block positions in the new adapter line up with
            // blockIDArrayList.
            blockArrayList = new ArrayList<>();
            blockArrayList.add("Select Block");
            blockIDArrayList = new ArrayList<>();
            blockIDArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // The district code comes from the login preference or from the district chosen in
                // the form.
                request.addProperty("LG_Districtcode", LG_Districtcode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockArrayList.add(BLOCKNAME);
                            blockIDArrayList.add(LG_BLOCKCODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, blockArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter1);
                    // Selecting a block fires sp_block's listener, so preselecting the edited
                    // farmer's block also starts GetVillageList for it.
                    if (!TextUtils.isEmpty(EditBlockId)){
                        for ( int i=0; i<blockIDArrayList.size(); i++) {
                            if (EditBlockId.equals(blockIDArrayList.get(i))) {
                                sp_block.setSelection(i);
                                break;
                            }
                        }
                    }
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, blockArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, blockArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }


    /**
     * Loads districts for one state code into the given spinner and replaces the shared district
     * lists. It then reselects the farmer's district from EditdistrictId through sp_district.
     */
    private class GetDistrictList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/Services/demonstrationapi.asmx?op=GetDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDistrict";
        String METHOD_NAME = "GetDistrict";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Statecode;
        SearchableSpinner spinner;

        public GetDistrictList(String LG_Statecode, SearchableSpinner spinner) {
            this.LG_Statecode = LG_Statecode;
            this.spinner = spinner;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Recreated with the prompt pair, so a failed reply leaves the district spinner with
            // the prompt alone.
            districtArrayList = new ArrayList<>();
            districtArrayList.add("Select District");
            districtIDArrayList = new ArrayList<>();
            districtIDArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // The state code comes from the login preference or from the state chosen in the
                // form.
                request.addProperty("LG_Statecode", LG_Statecode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            districtArrayList.add(DISTRICTNAME);
                            districtIDArrayList.add(LG_DISTRICTCODE);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, districtArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter1);
                    // Preselecting fires sp_district's listener, which loads the blocks of that
                    // district; their reply then reselects the block from EditBlockId, continuing
                    // the cascade.
                    if (!TextUtils.isEmpty(EditdistrictId)){
                        for (int i=0; i<districtIDArrayList.size(); i++) {
                            if (EditdistrictId.equals(districtIDArrayList.get(i))) {
                                sp_district.setSelection(i);
                                break;
                            }
                        }

                    }
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, districtArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, districtArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

    /**
     * Loads the document types into IdTypreArrayList and IdTypreIdArrayList. The form uses them
     * for its spinner, and GetFarmerDetails uses them to turn an ID type id into a display name.
     */
    private class GetAllIDNAMETYpe extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/Services/demonstrationapi.asmx?op=GetIDType";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetIDType";
        String METHOD_NAME = "GetIDType";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Blockcode;

        public GetAllIDNAMETYpe() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Reset in onPreExecute, so until the reply arrives the lists hold the prompt pair
            // alone.
            IdTypreArrayList = new ArrayList<>();
            IdTypreArrayList.add("Select Document type");
            IdTypreIdArrayList = new ArrayList<>();
            IdTypreIdArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Id = explrObject.getString("Id");
                        String IDType = explrObject.getString("IDType");
                        // Id and IDType are appended as a pair for non-blank names, keeping the id
                        // list aligned with the names shown.
                        if (!TextUtils.isEmpty(IDType)) {
                            IdTypreArrayList.add(IDType);
                            IdTypreIdArrayList.add(Id);
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }



    /**
     * Loads the caste categories, keeping CategoryName for display and CategoryCode as the id the
     * form submits as CastCategoryID.
     */
    private class GetAllCastName extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/Services/demonstrationapi.asmx?op=GetCastcategory";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetCastcategory";
        String METHOD_NAME = "GetCastcategory";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Blockcode;

        public GetAllCastName() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Both lists restart with a prompt pair, so position 0 in the form's caste spinner is
            // rejected by validateWidget.
            castArrayList = new ArrayList<>();
            castArrayList.add("Select Cast Category");
            castIdArrayList = new ArrayList<>();
            castIdArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String CategoryCode = explrObject.getString("CategoryCode");
                        String CategoryName = explrObject.getString("CategoryName");
                        // Pairs are kept only when the name is non-blank, so castArrayList and
                        // castIdArrayList stay index-aligned.
                        if (!TextUtils.isEmpty(CategoryName)) {
                            castArrayList.add(CategoryName);
                            castIdArrayList.add(CategoryCode);
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

    /**
     * Fetches the schedule rows of one user and year and hands them to setupViewPager. A null
     * reply or a parse failure still calls setupViewPager, with an empty list, so the tabs are
     * created or cleared.
     */
    private class GetAllMchineriesDidtributionList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/services/krishikisanapp.asmx?op=GetAllMachineriesDistributionSchedule";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllMachineriesDistributionSchedule";
        String METHOD_NAME = "GetAllMachineriesDistributionSchedule";
        String UserID = null, FinancialYear = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String listFor;

        public GetAllMchineriesDidtributionList(String FinancialYear) {
            this.FinancialYear = FinancialYear;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // USER_ID defaults to "0" when nothing was saved at login.
            UserID = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("USER_ID", "0");
            Log.d(TAG, "USER_ID:______ " + UserID);
            // Replaces the constructor value with the selected_year preference. The year listener
            // writes that key just before starting this task, so the two agree.
            FinancialYear = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("selected_year", "0");
        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // UserID and Financialyear are the request properties; the second is spelled with
                // a lower-case y.
                request.addProperty("UserID", UserID);
                request.addProperty("Financialyear", FinancialYear);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A new list for each load, so fragments built from an earlier list keep their own
                // reference until updateFragmentList passes this one.
                allCropDemonstrationDatumArrayList = new ArrayList<>();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String SlNo = explrObject.getString("SlNo");
                        String Machineriesname = explrObject.getString("Machineriesname");
                        String DistributionDate = explrObject.getString("DistributionDate");
                        String Cropname = explrObject.getString("Cropname");
                        String SeasonName = explrObject.getString("SeasonName");
                        String TotalItemDistribute = explrObject.getString("TotalItemDistribute");
                        String MachineriesItemCost = explrObject.getString("MachineriesItemCost");
                        String MachineriesItemSubsidycost = explrObject.getString("MachineriesItemSubsidycost");
                        String DistributionLocation = explrObject.getString("DistributionLocation");
                        String IMAGE_URL = explrObject.getString("IMAGE_URL");
                        String TotalFarmer = explrObject.getString("TotalFarmer");
                        String STATUS = explrObject.getString("STATUS");

                        // Rows with a blank Machineriesname are dropped. The remaining fields are
                        // copied as strings without conversion.
                        if (!TextUtils.isEmpty(Machineriesname)) {
                            MachinariesDistributionDetailModel minikitDetailModels = new MachinariesDistributionDetailModel();
                            minikitDetailModels.setSlNo(SlNo);
                            minikitDetailModels.setDistributionDate(DistributionDate);
                            minikitDetailModels.setCropname(Cropname);
                            minikitDetailModels.setSeasonName(SeasonName);
                            minikitDetailModels.setMachineriesname(Machineriesname);
                            minikitDetailModels.setMachineriesItemCost(MachineriesItemCost);
                            minikitDetailModels.setMachineriesItemSubsidycost(MachineriesItemSubsidycost);
                            minikitDetailModels.setTotalItemDistribute(TotalItemDistribute);
                            minikitDetailModels.setDistributionLocation(DistributionLocation);
                            // Each row gets the year this task requested, not a value from the
                            // reply.
                            minikitDetailModels.setFinancialYear(FinancialYear);
                            minikitDetailModels.setImage_url(IMAGE_URL);
                            minikitDetailModels.setTotalFarmer(TotalFarmer);
                            minikitDetailModels.setStatus(STATUS);
                            allCropDemonstrationDatumArrayList.add(minikitDetailModels);
                        }
                    }// for ends
                    setupViewPager(viewpager, allCropDemonstrationDatumArrayList);
                } else {
                    setupViewPager(viewpager, allCropDemonstrationDatumArrayList);
                }

            } catch (Exception e) {
                setupViewPager(viewpager, allCropDemonstrationDatumArrayList);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }// post execute ends
    }


    /**
     * Fetches the farmers recorded against one schedule row and year. On success it opens
     * showFarmerDetails; a null, empty or unparseable reply shows a "No record Found" toast
     * instead.
     */
    private class GetFarmerDetails extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/services/krishikisanapp.asmx?op=GetMachineriesFarmerDeatails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetMachineriesFarmerDeatails";
        String METHOD_NAME = "GetMachineriesFarmerDeatails";
        String UserID = null, FinancialYear = null, MachineriesDisId = null, LoginuserId = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetFarmerDetails(String FinancialYear, String MachineriesDisId) {
            this.FinancialYear = FinancialYear;
            this.MachineriesDisId = MachineriesDisId;
            this.LoginuserId = LoginuserId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // LoginuserId is filled here from USER_ID (default "0"), and this is the value the
            // request sends.
            LoginuserId = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("USER_ID", "0");
        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // FinancialYear is the sp_year text captured in viewfarmerDetails, and
                // MachineriesDisId is the row id as a string.
                request.addProperty("FinancialYear", FinancialYear);
                request.addProperty("MachineriesDisId", MachineriesDisId);
                request.addProperty("LoginuserId", LoginuserId);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Replaced on each fetch, so the dialog never mixes farmers from an earlier row.
                getFarmersDetailsArrayList = new ArrayList<>();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Slno = explrObject.getString("Slno");
                        String FarmerId = explrObject.getString("FarmerId");
                        String Farmername = explrObject.getString("Farmername");
                        String Fathername = explrObject.getString("Fathername");
                        String Villagecode = explrObject.getString("Villagecode");
                        String VillageName = explrObject.getString("VillageName");
                        String LandSize = explrObject.getString("LandSize");
                        String CastCategory = explrObject.getString("CastCategory");
                        String Gender = explrObject.getString("Gender");
                        String IDType = explrObject.getString("IDType");
                        String IDNumber = explrObject.getString("IDNumber");
                        String Mobile = explrObject.getString("Mobile");
                        String Surveyno = explrObject.getString("Surveyno");
                        String FinancialYear = explrObject.getString("FinancialYear");


                        Log.d(TAG, "Slno________: " + Slno);
                        Log.d(TAG, "FarmerId________: " + FarmerId);
                        Log.d(TAG, "Farmername________: " + Farmername);
                        Log.d(TAG, "Fathername________: " + Fathername);
                        Log.d(TAG, "Villagecode________: " + Villagecode);
                        Log.d(TAG, "VillageName________: " + VillageName);
                        Log.d(TAG, "LandSize________: " + LandSize);
                        Log.d(TAG, "CastCategory________: " + CastCategory);
                        Log.d(TAG, "Gender________: " + Gender);
                        Log.d(TAG, "IDType________: " + IDType);
                        Log.d(TAG, "IDNumber________: " + IDNumber);
                        Log.d(TAG, "Mobile________: " + Mobile);
                        Log.d(TAG, "Surveyno________: " + Surveyno);
                        Log.d(TAG, "FinancialYear________: " + FinancialYear);

                        // Rows without an Slno are skipped. Kept rows get a display name for their
                        // ID type from the ID type lists.
                        if (!TextUtils.isEmpty(Slno)) {
                            FarmersDetailModel farmersDetailModel = new FarmersDetailModel();
                            // Stays 0 when no id matches, which yields the prompt text. For
                            // example, with ids ["","4","7"] and IDType "7" the loop stops at j =
                            // 2, and the name at index 2 of IdTypreArrayList is stored.
                            int position = 0;
                            if (IdTypreIdArrayList != null && IdTypreIdArrayList.size() > 0) {
                                for (int j = 0; j < IdTypreIdArrayList.size(); j++) {
                                    String idType = IdTypreIdArrayList.get(j);
                                    if (IDType.equals(idType)) {
                                        position = j;
                                        break;
                                    }
                                }
                                // This runs only when the ID type lists are non-empty; otherwise
                                // the model's display value is left unset.
                                farmersDetailModel.setiDTypeValue(IdTypreArrayList.get(position));
                                Log.d(TAG, "onPostExecute:________" + IdTypreArrayList.get(position));
                            }
                            farmersDetailModel.setSlno(Slno);
                            farmersDetailModel.setFarmerId(FarmerId);
                            farmersDetailModel.setFarmername(Farmername);
                            farmersDetailModel.setFathername(Fathername);
                            farmersDetailModel.setVillagecode(Villagecode);
                            farmersDetailModel.setVillageName(VillageName);
                            farmersDetailModel.setLandSize(LandSize);
                            farmersDetailModel.setCastCategory(CastCategory);
                            farmersDetailModel.setGender(Gender);
                            farmersDetailModel.setIDType(IDType);
                            farmersDetailModel.setIDNumber(IDNumber);
                            farmersDetailModel.setMobile(Mobile);
                            farmersDetailModel.setSurveyno(Surveyno);
                            farmersDetailModel.setFinancialYear(FinancialYear);
                            getFarmersDetailsArrayList.add(farmersDetailModel);

                        }
                    }// for ends
                    // Rows may all be skipped for blank Slno, so the list is checked again before
                    // opening the dialog.
                    if (getFarmersDetailsArrayList != null && getFarmersDetailsArrayList.size() > 0) {
                        showFarmerDetails(getFarmersDetailsArrayList);
                    } else {
                        Toast.makeText(mContext, "No record Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No record Found", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Toast.makeText(mContext, "No record Found.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

    /**
     * Sends the edited model's fields. For each reply element with ResponseCode "1" it shows the
     * server's message and the confirmation dialog that restarts the activity; other codes show
     * nothing.
     */
    private class UpdateFarmerDetails extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/services/krishikisanapp.asmx?op=PostUpdateFarmerDetails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostUpdateFarmerDetails";
        String METHOD_NAME = "PostUpdateFarmerDetails";
        String DemonstrationSlno = null, S_Latitude = null, S_Longitude = null, SowingImageBase64 = null, edt_khasra_plot_survey = null, LoginUserId = null, DemonsId_slno = null, statecode = null, Villagecode = null, edt_land_size = null, Farmername = null, Fathername = null, Gender = null, CastCategory = null, Mobile = null, IDType = null, IDNumber = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        Dialog dialog;
        private FarmersDetailModel farmersDetailModel;

        /**
         * The model arrives already updated by the form's setters, so doInBackground reads the new
         * values from it.
         */
        public UpdateFarmerDetails(FarmersDetailModel farmersDetailModel) {
            this.farmersDetailModel = farmersDetailModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // FarmerId identifies the record to overwrite. The other fields are the values the
                // form wrote into the model.
                request.addProperty("FarmerId", farmersDetailModel.getFarmerId());
                request.addProperty("Landsize", farmersDetailModel.getLandSize());
                request.addProperty("Surveyno", farmersDetailModel.getSurveyno());
                request.addProperty("Villagecode", farmersDetailModel.getVillagecode());
                request.addProperty("Farmername", farmersDetailModel.getFarmername());
                request.addProperty("Fathername", farmersDetailModel.getFathername());
                request.addProperty("Gender", farmersDetailModel.getGender());
                // The form stores the caste category id, from castIdArrayList, in the model's cast
                // category field before this task runs.
                request.addProperty("CastCategoryID", farmersDetailModel.getCastCategory());
                request.addProperty("Mobile", farmersDetailModel.getMobile());
                request.addProperty("IDTypeId", farmersDetailModel.getIDType());
                request.addProperty("IDNumber", farmersDetailModel.getIDNumber());
                Log.d(TAG, "FarmerId:+-_-+ " + farmersDetailModel.getFarmerId());
                Log.d(TAG, "Landsize:+-_-+ " + farmersDetailModel.getLandSize());
                Log.d(TAG, "Surveyno:+-_-+ " + farmersDetailModel.getSurveyno());
                Log.d(TAG, "Villagecode:+-_-+ " + farmersDetailModel.getVillagecode());
                Log.d(TAG, "Farmername:+-_-+ " + farmersDetailModel.getFarmername());
                Log.d(TAG, "Fathername:+-_-+ " + farmersDetailModel.getFathername());
                Log.d(TAG, "Gender:+-_-+ " + farmersDetailModel.getGender());
                Log.d(TAG, "CastCategoryID:+-_-+ " + farmersDetailModel.getCastCategory());
                Log.d(TAG, "Mobile:+-_-+ " + farmersDetailModel.getMobile());
                Log.d(TAG, "IDTypeId:+-_-+ " + farmersDetailModel.getIDType());
                Log.d(TAG, "IDNumber:+-_-+ " + farmersDetailModel.getIDNumber());

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");

                        Log.d(TAG, "ResponseCode: " + ResponseCode);
                        Log.d(TAG, "Response: " + Response);
                        // Success is checked per element of the reply array, so a reply with one
                        // element shows at most one toast and one confirmation dialog.
                        if (ResponseCode.equals("1")) {
                            Toast.makeText(mContext, Response, Toast.LENGTH_SHORT).show();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            showSubmitDataDialog(Response);
                        }
                    }//For Ends

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

    /**
     * Fetches the state, district and block codes of one farmer, copies them into the given model
     * and into the Edit*Id fields, then opens the form with that model. A null reply shows a toast
     * and no form; a parse failure shows "No record Found.".
     */
    private class GetFarmerDetailsOnEdit extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/services/krishikisanapp.asmx?op=GetFarmerDetails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFarmerDetails";
        String METHOD_NAME = "GetFarmerDetails";
        String FarmerId = null;
        private FarmersDetailModel farmersDetailModel;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * FarmerId comes from the model itself, so the request and the model being completed refer
         * to the same farmer.
         */
        public GetFarmerDetailsOnEdit(String FarmerId, FarmersDetailModel farmersDetailModel) {
            this.FarmerId = FarmerId;
            this.farmersDetailModel = farmersDetailModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // FarmerId is the single request property.
                request.addProperty("FarmerId", FarmerId);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                getFarmersDetailsArrayList = new ArrayList<>();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Statecode = explrObject.getString("Statecode");
                        String Districtcode = explrObject.getString("Districtcode");
                        String Blockcode = explrObject.getString("Blockcode");

                        // A row with a blank Statecode leaves the model and the Edit*Id fields as
                        // they were.
                        if (!TextUtils.isEmpty(Statecode)) {
                            farmersDetailModel.setStatecode(Statecode);
                            farmersDetailModel.setDistrictcode(Districtcode);
                            farmersDetailModel.setBlockcode(Blockcode);
                            EditstateId=Statecode;
                            EditdistrictId=Districtcode;
                            EditBlockId=Blockcode;
                            // The village code comes from the model, which was filled from the
                            // farmer list, not from this reply.
                            EditVillageId=farmersDetailModel.getVillagecode();

                        }
                    }// for ends
                    // The form opens even if no row supplied codes; the edit prefill then matches
                    // against whatever the model already holds.
                    showFarmerDetailForm(farmersDetailModel);
                } else {
                    Toast.makeText(mContext, "No record Found", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Toast.makeText(mContext, "No record Found.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

    /**
     * Posts a row photo with the user id, coordinates and Base64 image. For each reply element
     * with ResponseCode "1" it toasts and restarts the activity; other replies are logged only.
     */
    private class PostUpdateMinikitDistributionImage extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/services/krishikisanapp.asmx?op=PostUpdateMachineriesDistributionImage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostUpdateMachineriesDistributionImage";
        String METHOD_NAME = "PostUpdateMachineriesDistributionImage";

        String LoginUserId = null,
                MachineriesDistributionId = null,
                Latitude = null,
                Longitude = null,
                ImageBase64 = null;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * The coordinates arrive as strings, taken from the Latitude/Longitude preferences by
         * showImageDialog and updateImage, with "0" when none were saved.
         */
        public PostUpdateMinikitDistributionImage(String MachineriesDistributionId,
                                                  String Latitude, String Longitude,
                                                  String ImageBase64) {
            this.MachineriesDistributionId = MachineriesDistributionId;
            this.Latitude = Latitude;
            this.Longitude = Longitude;
            this.ImageBase64 = ImageBase64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // LoginUserId is read from USER_ID here, on the UI thread, before the request is
            // built.
            LoginUserId = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("USER_ID", "0");
        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                request.addProperty("LoginUserId", LoginUserId);
                request.addProperty("MachineriesDistributionId", MachineriesDistributionId);
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);
                // The image text is sent as a plain string property. Base64 DEFAULT output
                // includes line breaks, and they are sent as they are.
                request.addProperty("ImageBase64", ImageBase64);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String responseCode = explrObject.getString("ResponseCode");
                        String responseMsg = explrObject.getString("Response");
                        Log.d(TAG, "ResponseCode: " + responseCode);
                        Log.d(TAG, "Response: " + responseMsg);
                        if (responseCode.equals("1")) {
                            Toast.makeText(mContext, "Picture saved successfully", Toast.LENGTH_SHORT).show();
                            // Starting a new instance and finishing this one reloads the schedule,
                            // so the uploaded photo shows on the row after the server accepts it.
                            Intent intent = new Intent(mContext, MachinariesDistributionScheduleActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }//For Ends
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

    /**
     * Adds a farmer to the row in adapterId with the values copied from the form. For each reply
     * element with ResponseCode "1" it closes the form, shows the server's message, and opens the
     * confirmation dialog that restarts the activity.
     */
    private class InsertFarmerDetails extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://portal.example/services/krishikisanapp.asmx?op=PostAddMachineriesFarmerDetails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostAddMachineriesFarmerDetails";
        String METHOD_NAME = "PostAddMachineriesFarmerDetails";
        String DemonstrationSlno = null, S_Latitude = null, S_Longitude = null, SowingImageBase64 = null, edt_khasra_plot_survey = null, LoginUserId = null, DemonsId_slno = null, statecode = null, Villagecode = null, edt_land_size = null, Farmername = null, Fathername = null, Gender = null, CastCategory = null, Mobile = null, IDType = null, IDNumber = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        Dialog dialog;

        /**
         * The constructor copies every form value, so the form can be changed or closed without
         * altering what this task sends. adapterId is the exception, read later in doInBackground.
         */
        public InsertFarmerDetails(String edt_khasra_plot_survey, String LoginUserId, String DemonsId_slno,
                                   String statecode, String edt_land_size, String Villagecode,
                                   String Farmername, String Fathername, String Gender, String CastCategory,
                                   String Mobile, String IDType, String IDNumber, Dialog dialog) {
            this.edt_khasra_plot_survey = edt_khasra_plot_survey;
            this.LoginUserId = LoginUserId;
            this.DemonsId_slno = DemonsId_slno;
            this.edt_land_size = edt_land_size;
            this.statecode = statecode;
            this.Villagecode = Villagecode;
            this.Farmername = Farmername;
            this.Fathername = Fathername;
            this.Gender = Gender;
            this.CastCategory = CastCategory;
            this.Mobile = Mobile;
            this.IDType = IDType;
            this.IDNumber = IDNumber;
            this.dialog = dialog;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element locusername = new Element().createElement(NAMESPACE, "userName");
            locusername.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, locusername);
            Element locpassword = new Element().createElement(NAMESPACE, "password");
            locpassword.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, locpassword);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                request.addProperty("LoginUserId", LoginUserId);
                // Read from the activity field when the request is built on the background thread,
                // not captured in the constructor.
                request.addProperty("MachineriesId", adapterId);
                request.addProperty("Landsize", edt_land_size);
                request.addProperty("Surveyno", edt_khasra_plot_survey);
                request.addProperty("statecode", statecode);
                request.addProperty("Villagecode", Villagecode);
                request.addProperty("Farmername", Farmername);
                request.addProperty("Fathername", Fathername);
                request.addProperty("Gender", Gender);
                // CastCategory here is the id from castIdArrayList, sent under CastCategoryID as
                // in UpdateFarmerDetails.
                request.addProperty("CastCategoryID", CastCategory);
                request.addProperty("Mobile", Mobile);
                request.addProperty("IDType", IDType);
                request.addProperty("IDNumber", IDNumber);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        responce = envelope.getResponse().toString();
                        this.resp = responce.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resp = e.getMessage();
            }
            return this.resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");

                        Log.d(TAG, "ResponseCode: " + ResponseCode);
                        Log.d(TAG, "Response: " + Response);
                        if (ResponseCode.equals("1")) {
                            Toast.makeText(mContext, Response, Toast.LENGTH_SHORT).show();
                            // The form dialog passed in is closed before the confirmation dialog
                            // opens. A null dialog just skips this step.
                            if (dialog != null)
                                dialog.dismiss();
                            showSubmitDataDialog(Response);
                        }
                    }//For Ends

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }
}

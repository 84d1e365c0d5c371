/*
 * Runs the minikit distribution screen. onCreate starts the state, caste, document-type and
 * financial-year SOAP loaders and a one-shot location fix. Picking a year loads that year's
 * schedule into three tabs through setupViewPager. Row actions arrive through the UploadImage_Crop
 * methods, which store the row id in adapterId for the later request. Lookup data lives in paired
 * name and id lists, each rebuilt with a placeholder at index 0, and the farmer form chains state,
 * district, block and village loaders. A picture goes from the camera result to showImageDialog,
 * then the map confirmation dialog, then PostUpdateMinikitDistributionImage, and a success
 * restarts the activity.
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
import android.view.ViewGroup;
import android.view.Window;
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
import com.ixrivan.fragment.UpcomingMiniKitScheduleFragment;
import com.ixrivan.interfaces.APIInterface;
import com.ixrivan.interfaces.UploadImage_Crop;
import com.ixrivan.model.FarmersDetailModel;
import com.ixrivan.model.GetKitDistributionData;
import com.ixrivan.model.MinikitDetailModel;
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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends FragmentActivity so getSupportFragmentManager can host the schedule tabs and look up the
 * map fragment. It implements UploadImage_Crop, whose methods below take the row actions, and
 * OnMapReadyCallback, whose onMapReady sets up the map shown in the picture-location dialog.
 */
public class KitDistributionScheduleActivity extends FragmentActivity implements UploadImage_Crop, OnMapReadyCallback {
    private String TAG;
    private ConstraintLayout constraintLayout;
    private Toolbar toolbar;
    private ConstraintLayout constraintLayout2;
    private ImageView imageViewBack;
    private ImageView imageView_back;
    private ImageView imageViewIdol;
    private ImageView imageView6;
    private CardView cardView6;
    private TabLayout tabs;
    private ViewPager viewpager;
    private RecyclerView rvUpcomingCrop;
    private KitDistributionAdapter adapter;
    private RecyclerView rvKitDistribution;
    /**
     * Id of the schedule row the user last acted on. Insert sends it as MinikitId, and the map
     * dialog's Yes button sends it as MinikitDistributionId, so it must be set before either of
     * those requests starts.
     */
    private int adapterId;
    private ArrayList<MinikitDetailModel> minikitDetailModelsAyyaylist;
    private Context mContext;
    private String userChoosenTask;
    /**
     * Request codes for startActivityForResult, set to 0 and 1 in the constructor.
     * onActivityResult tells a camera result from a gallery result only by comparing against these
     * two values.
     */
    private int REQUEST_CAMERA, SELECT_FILE;
    /**
     * These fields are reassigned each time showFarmerDetailForm builds a dialog. The loaders and
     * the edit-reselect code write through them, so they always point at the spinners of the
     * newest form.
     */
    SearchableSpinner spState, spVillage, sp_year;
    SearchableSpinner sp_block, sp_district;
    ArrayList<String> arrayList;
    ArrayList<GetKitDistributionData> getKitDistributionDataArrayList;
    private File TempImageFile;
    /**
     * Holds the year names for sp_year. getFinancialYearList puts "Select Financial Year" at index
     * 0, so real years start at index 1.
     */
    ArrayList<String> financialNameList;
    /**
     * Paired with stateIdArrayList: a name at index i belongs to the code at index i. Both start
     * with a placeholder, "Select State" and an empty code, which is what lets a spinner position
     * be used directly as an id index.
     */
    ArrayList<String> stateArrayList;
    ArrayList<String> stateIdArrayList;
    /**
     * The village, district and block pairs below follow the same rule as the state pair. Their
     * loaders replace both lists in onPreExecute, and skipping rows with empty names keeps the two
     * lists the same length.
     */
    ArrayList<String> villageArrayList;
    ArrayList<String> villageIDArrayList;
    ArrayList<String> districtArrayList;
    ArrayList<String> districtIDArrayList;
    ArrayList<String> blockArrayList;
    ArrayList<String> blockIDArrayList;
    /**
     * Coordinates that get submitted, kept as strings. The location fix and map taps overwrite
     * them, and onMapReady parses them back with Double.parseDouble. With no fix the values stay
     * "0.0", so the marker starts at 0,0.
     */
    String lat = "0.0", lon = "0.0";
    SharedPreferences.Editor editor;
    private Bitmap imageBitmapValue;
    /**
     * Request code 123 is passed with the storage permission request in checkPermission.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private byte[] byteArray;
    /**
     * imageString_1 holds the Base64 text of the current picture. It is first set from the raw
     * capture, then replaced in showImageDialog by the stamped bitmap. imageText holds the caption
     * built in uploadImage_.
     */
    private String imageString_1, imageNumber, imageText;
    /**
     * Null until the first schedule load. setupViewPager uses that null to decide between building
     * the tabs and refreshing the existing fragments.
     */
    private ViewPagerAdapter viewpageradapter;
    private UpcomingMiniKitScheduleFragment upcomingMiniKitScheduleFragmentupcoming, upcomingMiniKitScheduleFragmentcompleted, upcomingMiniKitScheduleFragmentpending;


    /**
     * Returns true when storage read permission is already granted, or on API levels below 23
     * where it is granted at install. Otherwise it starts a request and returns false, so the
     * caller skips its action this time; the grant comes back with code 123. The context must be
     * an Activity because it is cast to Activity for both the rationale check and the request.
     */
    public static boolean checkPermission(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale is true after an earlier denial. In that
                // case an explanation dialog opens first, and the request only starts from its
                // positive button.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // False is returned while the request is still pending. The camera or gallery call
                // in selectImage is therefore not made, and the user has to pick the option again
                // after granting.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Runs before onCreate. It creates every shared list so that a loader or dialog reading a list
     * never meets null before its own data arrives. It also sets mContext to this activity, which
     * the dialogs and Toasts then use, and fixes the camera and gallery request codes.
     */
    public KitDistributionScheduleActivity() {
        arrayList = new ArrayList<>();
        getKitDistributionDataArrayList = new ArrayList<>();
        mContext = this;
        TAG = KitDistributionScheduleActivity.class.getName();
        REQUEST_CAMERA = 0;
        SELECT_FILE = 1;
        minikitDetailModelsAyyaylist = new ArrayList<>();
        financialNameList = new ArrayList<>();
        stateArrayList = new ArrayList<>();
        stateIdArrayList = new ArrayList<>();
        villageArrayList = new ArrayList<>();
        villageIDArrayList = new ArrayList<>();
        districtArrayList = new ArrayList<>();
        districtIDArrayList = new ArrayList<>();
        blockArrayList = new ArrayList<>();
        blockIDArrayList = new ArrayList<>();
        castArrayList = new ArrayList<>();
        castIdArrayList = new ArrayList<>();
        IdTypreArrayList = new ArrayList<>();
        IdTypreIdArrayList = new ArrayList<>();
        getFarmersDetailsArrayList = new ArrayList<>();
    }

    /**
     * Binds the views, wires navigation, builds the location request and callback, then starts the
     * four lookup loaders. A location is requested only when GPS is already reported on.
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
        // The tabs are linked to the pager before it has an adapter. The three tab titles appear
        // once setupViewPager sets ViewPagerAdapter, whose getPageTitle supplies them.
        tabs.setupWithViewPager(viewpager);
        imageView_back = findViewById(R.id.imageView_back);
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

        // This is the same view as rvUpcomingCrop, bound again by the same id.
        // GetAllMiniKitSchedule puts its fallback list into it when the schedule cannot be parsed.
        rvKitDistribution = findViewById(R.id.rv_upcoming_crop);
        sp_year = findViewById(R.id.sp_year);
        // Position 0 is the "Select Financial Year" placeholder and is ignored.
        // getFinancialYearList selects position 1 after loading, so this listener fires then and
        // the first year's schedule loads without a tap.
        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String financialYear = sp_year.getSelectedItem().toString().trim();
                    // A new task is created for each selection because an AsyncTask instance can
                    // be executed only once.
                    new GetAllMiniKitSchedule(financialYear).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The request asks for balanced-power accuracy, with updates every 10 * 1000 = 10000 ms
        // and no faster than 5 * 1000 = 5000 ms. The callback below removes itself after the first
        // usable fix, so these intervals matter only until that fix arrives.
        locationRequest = LocationRequest.create();

        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        locationRequest.setInterval(10 * 1000);

        locationRequest.setFastestInterval(5 * 1000);

        // Asks GpsUtils to turn GPS on. The reported status becomes isGPS, which decides at the
        // end of onCreate whether getLocation runs.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });

        // Each non-null location in the result overwrites the fields, the lat and lon strings, and
        // the "Latitude" and "Longitude" entries in the "crop_demonstrate" preferences.
        // updateImage later reads those preference entries as its upload coordinates.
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
                        // apply writes the preferences asynchronously, so the main thread does not
                        // wait on disk while the fix is saved.
                        editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                        // A single fix is enough
                        if (mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };

        // These four loaders each show their own non-cancelable progress dialog. Since API 11,
        // AsyncTask.execute runs tasks one after another on a single background thread, so they
        // reach the server in this order. The farmer form reads their lists when it opens, so a
        // form opened before they finish shows fewer entries.
        new getStateList().execute();
        new GetAllCastName().execute();
        new GetAllIDNAMETYpe().execute();
        new getFinancialYearList().execute();

        // When GPS is reported off, onCreate returns here without asking for a location; onResume
        // asks once GPS is on. The state, caste, ID-type and financial-year requests above have
        // already been started.
        if (!isGPS) {
            Toast.makeText(mContext, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            new GpsUtils(mContext).turnGPSOn(new GpsUtils.onGpsListener() {
                @Override
                public void gpsStatus(boolean isGPSEnable) {
                    isGPS = isGPSEnable;
                }
            });
            return;
        } else {
            getLocation();
        }
    }

    //************************************ Location ************************************
    private LocationCallback locationCallback;
    /**
     * Fused location client shared by getLocation, the one-shot callback and onDestroy. The
     * callback and onDestroy both remove updates through it.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Latest fix in degrees. The lat and lon strings are built from these and may later be
     * replaced by a map tap.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private LocationRequest locationRequest;
    private boolean isContinue = false;
    /**
     * Starts false and is set by the GpsUtils callbacks or by onResume. It gates getLocation, so a
     * location is only requested once GPS is known to be on.
     */
    private boolean isGPS = false;

    /**
     * Needs either fine or coarse location permission. Without either, it requests both, and
     * onRequestPermissionsResult calls back here on a grant. With permission it starts updates
     * through locationCallback and also reads the last known location, which can set lat and lon
     * at once without waiting for a new fix.
     */
    private void getLocation() {

        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions go in one request, so a grant of either one is enough for the retry
            // in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.LOCATION_REQUEST);

        } else {
            // A null Looper makes the client deliver callbacks on the calling thread's looper,
            // here the main thread, so the callback can touch fields and preferences without extra
            // sync.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // A cached fix is stored the same way the callback stores one, so callers that
                    // read the preferences see a value before any fresh update arrives.
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        double accuracy = location.getAccuracy();
                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);
                        Log.e("Lat ", lat + "lon " + " " + lon + " ");
                        editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                    } else {
                        if (ActivityCompat.checkSelfPermission(KitDistributionScheduleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(KitDistributionScheduleActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        }
                        // No cached location exists, so updates are requested again and the first
                        // fresh fix is left to locationCallback.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                        return;
                    }
                }
            });
        }
    }

    /**
     * Only the location request code is handled. The loop stops at the first granted entry, so
     * getLocation runs at most once per result, whether fine, coarse or both were granted.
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

    /**
     * Covers the user returning from system location settings. If GPS was reported off but the GPS
     * provider is now enabled, isGPS is set first so later resumes do not request again, then a
     * location is requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            getLocation();
        }
    }

    /**
     * Location updates are removed before super.onDestroy, so the callback cannot keep writing
     * fields or preferences after the activity is gone when no fix ever arrived.
     */
    @Override
    protected void onDestroy() {
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    //************************************ Image upload ************************************
    @Override
    public void uploadImage_(int id, String imageItemData) {
        // Takes an image action from a schedule row. For example, "7---Wheat---2 kg" gives
        // imageNumber "7" and a three-line caption naming Wheat, 2 kg and the MiniKit module. If
        // the text has fewer than two separators, waa[2] throws ArrayIndexOutOfBoundsException
        // before the camera opens.
        imageNumber = imageItemData;
        adapterId = id;

        // Format: number---crop name---packet size
        String waa[] = imageItemData.split("---");
        imageNumber = waa[0];
        imageText = "Crop Name : " + waa[1] + "\n" +
                "Packet size : " + waa[2] + "\n" +
                "Module : MiniKit Picture";

        // Replaces the process StrictMode VM policy with one built with no checks enabled, just
        // before the camera intent is sent.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The camera result comes back in onActivityResult under REQUEST_CAMERA.
        // onCaptureImageResult then takes the picture and shows it in showImageDialog.
        captureImage();
    }

    @Override
    public void uploadPloatSeletionImage(int id, String imageText) {

    }


    @Override
    public void addfarmerDetails(int id, String imageItemData) {
        // The row id stored here is sent later as MinikitId when InsertFarmerDetails runs from the
        // form's submit button.
        imageNumber = imageItemData;
        adapterId = id;
        // A new farmer's form must not preselect the location of a farmer opened for editing.
        EditstateId = EditdistrictId = EditBlockId = EditVillageId = null;
        showFarmerDetailForm(null);
    }

    //************************************ Farmer details ************************************
    private ArrayList<FarmersDetailModel> getFarmersDetailsArrayList;
    String EditstateId;
    String EditdistrictId;
    String EditBlockId;
    String EditVillageId;


    /**
     * A null model opens an empty form that inserts a farmer; a model opens a prefilled form that
     * updates that farmer. Each call builds a new dialog and rebinds the shared spinner fields.
     * Levels fixed by login are hidden, and their lists load straight away, so only free levels
     * need a user choice before submit.
     */
    public void showFarmerDetailForm(final FarmersDetailModel farmersDetailModel) {
        final EditText edt_land_size, edt_farmer_name, edt_father_name, edt_identity_no, edt_khasra_plot_survey, edt_farmer_mobile_no;
        TextView txt_district, txt_state, txt_village, txt_farmer_name, txt_father_name, txt_gender, txt_cast_category, txt_farmer_mobile_no, txt_id_type, txt_identity_no, txt_land_size, txt_block;
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_farmer_detail);
        final ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.scrollview);
        txt_district = (TextView) dialog.findViewById(R.id.txt_district);
        final RelativeLayout relative_district = (RelativeLayout) dialog.findViewById(R.id.relative_district);
        sp_district = (SearchableSpinner) dialog.findViewById(R.id.sp_district);
        txt_block = (TextView) dialog.findViewById(R.id.txt_block);
        final RelativeLayout relative_block = (RelativeLayout) dialog.findViewById(R.id.relative_block);
        sp_block = (SearchableSpinner) dialog.findViewById(R.id.sp_block);
        final TextView txt_add_farmer_details = (TextView) dialog.findViewById(R.id.txt_add_farmer_details);
        txt_state = (TextView) dialog.findViewById(R.id.txt_state);
        txt_village = (TextView) dialog.findViewById(R.id.txt_village);
        txt_farmer_name = (TextView) dialog.findViewById(R.id.txt_farmer_name);
        txt_father_name = (TextView) dialog.findViewById(R.id.txt_father_name);
        txt_gender = (TextView) dialog.findViewById(R.id.txt_gender);
        txt_cast_category = (TextView) dialog.findViewById(R.id.txt_cast_category);
        txt_farmer_mobile_no = (TextView) dialog.findViewById(R.id.txt_farmer_mobile_no);
        txt_id_type = (TextView) dialog.findViewById(R.id.txt_id_type);
        txt_identity_no = (TextView) dialog.findViewById(R.id.txt_identity_no);
        txt_land_size = (TextView) dialog.findViewById(R.id.txt_land_size);
        final LinearLayout linearlayout_field = (LinearLayout) dialog.findViewById(R.id.linearlayout_field);
        final LinearLayout linearLayout4 = (LinearLayout) dialog.findViewById(R.id.linearLayout4);
        RelativeLayout relative_state = (RelativeLayout) dialog.findViewById(R.id.relative_state);
        RelativeLayout relative_village = (RelativeLayout) dialog.findViewById(R.id.relative_village);
        RelativeLayout relative_gender = (RelativeLayout) dialog.findViewById(R.id.relative_gender);
        RelativeLayout relative_cast_category = (RelativeLayout) dialog.findViewById(R.id.relative_cast_category);
        RelativeLayout relative_id_type = (RelativeLayout) dialog.findViewById(R.id.relative_id_type);
        edt_farmer_name = (EditText) dialog.findViewById(R.id.edt_farmer_name);
        edt_father_name = (EditText) dialog.findViewById(R.id.edt_father_name);
        edt_farmer_mobile_no = (EditText) dialog.findViewById(R.id.edt_farmer_mobile_no);
        edt_identity_no = (EditText) dialog.findViewById(R.id.edt_identity_no);
        edt_land_size = (EditText) dialog.findViewById(R.id.edt_land_size);
        edt_khasra_plot_survey = (EditText) dialog.findViewById(R.id.edt_khasra_plot_survey);
        final Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        spState = (SearchableSpinner) dialog.findViewById(R.id.sp_state);
        spVillage = (SearchableSpinner) dialog.findViewById(R.id.sp_village);
        final Spinner sp_gender = (Spinner) dialog.findViewById(R.id.sp_gender);
        final SearchableSpinner sp_cast_category = (SearchableSpinner) dialog.findViewById(R.id.sp_cast_category);
        final SearchableSpinner sp_id_type = (SearchableSpinner) dialog.findViewById(R.id.sp_id_type);
        // These location codes come from login data in the "crop_demonstrate" preferences. A value
        // of "0", also the default when the key is absent, means that level is not fixed and the
        // user must pick it.
        String STATECODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_STATECODE", "0");
        String DISTRICTCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_DISTRICTCODE", "0");
        String BLOCKCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_BLOCKCODE", "0");
        // Levels fixed by the user's login are hidden and loaded directly
        if (!STATECODE.equals("0")) {
            spState.setVisibility(View.GONE);
            txt_state.setVisibility(View.GONE);
            relative_state.setVisibility(View.GONE);
            new GetDistrictList(STATECODE, sp_district).execute();
        } else {
            // The state list comes from getStateList started in onCreate. If that load has not
            // finished or failed, the state spinner gets no adapter and no state can be picked.
            if (stateArrayList != null && stateArrayList.size() > 0) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(dataAdapter1);
            }
            spState.setVisibility(View.VISIBLE);
            txt_state.setVisibility(View.VISIBLE);
            relative_state.setVisibility(View.VISIBLE);
        }

        // With both state and district fixed, the district list still loads into the hidden
        // spinner and the block list loads too. Only the spinners for free levels are shown.
        if (!DISTRICTCODE.equals("0")) {
            sp_district.setVisibility(View.GONE);
            txt_district.setVisibility(View.GONE);
            relative_district.setVisibility(View.GONE);
            new GetBlockList(DISTRICTCODE, sp_block).execute();
        }

        if (!BLOCKCODE.equals("0")) {
            sp_block.setVisibility(View.GONE);
            txt_block.setVisibility(View.GONE);
            relative_block.setVisibility(View.GONE);
            new GetVillageList(BLOCKCODE, spVillage).execute();
        }

        // Spinner position and id index line up because both state lists start with a placeholder
        // at 0. For example, picking position 3 sends stateIdArrayList.get(3) to GetDistrictList,
        // which then fills the district spinner.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String StateName = spState.getSelectedItem().toString().trim();
                    String StateNameCode = stateIdArrayList.get(spState.getSelectedItemPosition());
                    new GetDistrictList(StateNameCode, sp_district).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Picking a district loads its blocks. GetBlockList replaces the block lists, so the block
        // position read at submit matches the blocks of this district.
        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String DistrictName = sp_district.getSelectedItem().toString().trim();
                    String DistrictID = districtIDArrayList.get(sp_district.getSelectedItemPosition());
                    new GetBlockList(DistrictID, sp_block).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Picking a block loads its villages into spVillage through GetVillageList.
        sp_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String BlockName = sp_block.getSelectedItem().toString().trim();
                    String BlockId = blockIDArrayList.get(sp_block.getSelectedItemPosition());
                    new GetVillageList(BlockId, spVillage).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Villages from the last load, which may belong to an earlier form, are shown until a new
        // GetVillageList result replaces the adapter.
        if (villageArrayList != null && villageArrayList.size() > 0) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageArrayList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVillage.setAdapter(dataAdapter1);
        }

        // Caste categories and document types come from the loaders started in onCreate. An empty
        // list means the spinner gets no adapter, and its validation on submit then fails.
        if (castArrayList != null && castArrayList.size() > 0) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, castArrayList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_cast_category.setAdapter(dataAdapter1);
        }

        if (IdTypreArrayList != null && IdTypreArrayList.size() > 0) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, IdTypreArrayList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_id_type.setAdapter(dataAdapter1);
        }

        // Fills the form from the model being edited. The location codes on it were set by
        // GetFarmerDetailsOnEdit just before this form opened.
        if (farmersDetailModel != null) {
            edt_farmer_name.setText(farmersDetailModel.getFarmername());
            edt_father_name.setText(farmersDetailModel.getFathername());
            edt_farmer_mobile_no.setText(farmersDetailModel.getMobile());
            edt_identity_no.setText(farmersDetailModel.getiDNumber());
            String landSize = farmersDetailModel.getLandSize();
            edt_land_size.setText(landSize);
            edt_khasra_plot_survey.setText(farmersDetailModel.getSurveyno());
            // Selecting the saved state fires the state listener once the spinner lays out, which
            // starts GetDistrictList. That loader then reselects EditdistrictId, and each level
            // reselects the next, so the whole chain is restored.
            if (!TextUtils.isEmpty(farmersDetailModel.getStatecode())) {
                for (int i = 0; i < stateIdArrayList.size(); i++) {
                    if (farmersDetailModel.getStatecode().equals(stateIdArrayList.get(i))) {
                        spState.setSelection(i);
                        break;
                    }
                }
            }

            // The block and district lists searched here hold whatever was last loaded, so these
            // selections may find nothing. The loaders reselect from EditBlockId and
            // EditdistrictId when their new lists arrive.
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

            // Gender is matched by display text from R.array.spgender. Submit sends the spinner's
            // display text, so a stored value round-trips only if it equals one of those strings
            // exactly.
            if (!TextUtils.isEmpty(farmersDetailModel.getGender())) {
                String[] genderArray = mContext.getResources().getStringArray(R.array.spgender);
                for (int i = 0; i < genderArray.length; i++) {
                    if (farmersDetailModel.getGender().equals(genderArray[i])) {
                        sp_gender.setSelection(i);
                        break;
                    }
                }
            }

            // Document type is matched by id against IdTypreIdArrayList. That list shares indices
            // with the names in the spinner's adapter, so index i selects the right name.
            if (!TextUtils.isEmpty(farmersDetailModel.getIDType()) && IdTypreIdArrayList.size() > 0) {
                for (int i = 0; i < IdTypreIdArrayList.size(); i++) {
                    if (farmersDetailModel.getIDType().equals(IdTypreIdArrayList.get(i))) {
                        sp_id_type.setSelection(i);
                        break;
                    }
                }
            }

            // Caste is matched by display name against castArrayList, because the spinner's
            // adapter holds those names.
            if (!TextUtils.isEmpty(farmersDetailModel.getCastCategory()) && castArrayList.size() > 0) {
                for (int i = 0; i < castArrayList.size(); i++) {
                    if (farmersDetailModel.getCastCategory().equals(castArrayList.get(i))) {
                        sp_cast_category.setSelection(i);
                        break;
                    }
                }
            }
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The checks run in order and stop at the first failure. A spinner check needs a position
        // above 0, the placeholder, and a text check needs a non-empty field. Location levels not
        // fixed by login are checked after the personal fields.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!validateWidget(null, spVillage, true, "Please Select Village")) {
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
                }
                // The user id defaults to "0" when no login id is stored. The row id from
                // adapterId becomes the minikit id sent with an insert.
                String LoginUserId = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("USER_ID", "0");
                String DemonsId_slno = String.valueOf(adapterId);
                SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
                SharedPreferences editor = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
                String statecode = editor.getString("LG_STATECODE", "0");
                // The state code comes from login when fixed. Otherwise the state spinner must
                // have a choice, and its position indexes stateIdArrayList.
                if (statecode.equals("0")) {
                    if (!validateWidget(null, spState, true, "Please Select State")) {
                        return;
                    }
                    statecode = stateIdArrayList.get(spState.getSelectedItemPosition());
                }

                String Districtcode = editor.getString("LG_DISTRICTCODE", "0");
                // District and block are validated only when login does not fix them, so a form
                // cannot be sent with a free level left on its placeholder.
                if (Districtcode.equals("0")) {
                    if (!validateWidget(null, sp_district, true, "Please Select District")) {
                        return;
                    }
                    String DistrictId = districtIDArrayList.get(sp_district.getSelectedItemPosition());
                }

                String Blockcode = editor.getString("LG_BLOCKCODE", "0");
                if (Blockcode.equals("0")) {
                    if (!validateWidget(null, sp_block, true, "Please Select Block")) {
                        return;
                    }
                    String BlockId = blockIDArrayList.get(sp_block.getSelectedItemPosition());
                }
                // The village spinner passed validation, so its position is at least 1 and indexes
                // a real code in villageIDArrayList.
                String Villagecode = villageIDArrayList.get(spVillage.getSelectedItemPosition());
                String Farmername = edt_farmer_name.getText().toString().trim();
                String Fathername = edt_father_name.getText().toString().trim();
                String Gender = sp_gender.getSelectedItem().toString().trim();
                // Codes from the id lists are what the service receives for caste and document
                // type. The names are only shown in the form.
                String CastCategory = castIdArrayList.get(sp_cast_category.getSelectedItemPosition());
                String CastCategoryName = sp_cast_category.getSelectedItem().toString();
                String Mobile = edt_farmer_mobile_no.getText().toString().trim();
                String IDType = IdTypreIdArrayList.get(sp_id_type.getSelectedItemPosition());
                String IDNumber = edt_identity_no.getText().toString();
                String edt_khasra_plot_survey_val = edt_khasra_plot_survey.getText().toString();

                String edt_land_size_val = edt_land_size.getText().toString();

                // A new farmer goes to InsertFarmerDetails with the form dialog, so a success can
                // close the form. An edit writes the values into the existing model and sends the
                // whole model through UpdateFarmerDetails.
                if (farmersDetailModel == null) {
                    new InsertFarmerDetails(LoginUserId, DemonsId_slno, statecode, edt_land_size_val, Villagecode, Farmername, Fathername, Gender, CastCategory, Mobile, IDType, IDNumber, dialog).execute();

                } else {
                    farmersDetailModel.setLandSize(edt_land_size_val);
                    farmersDetailModel.setSurveyno(edt_khasra_plot_survey_val);
                    farmersDetailModel.setVillagecode(Villagecode);
                    farmersDetailModel.setFarmername(Farmername);
                    farmersDetailModel.setFathername(Fathername);
                    farmersDetailModel.setGender(Gender);
                    farmersDetailModel.setCastCategory(CastCategory);
                    farmersDetailModel.setMobile(Mobile);
                    farmersDetailModel.setIDType(IDType);
                    farmersDetailModel.setIDNumber(IDNumber);
                    new UpdateFarmerDetails(farmersDetailModel).execute();
                }
            }
        });

        // The form is anchored to the bottom, fills the screen and has a transparent window
        // background, so the layout draws its own frame.
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAttributes(window.getAttributes());
        dialog.show();
    }

    //************************************ Map ************************************
    private GoogleMap mMap;
    Marker currentMarker;

    /**
     * Runs after getMapAsync in showSubmitDataDialog1. It puts one marker at the current lat and
     * lon strings, zoom 19, hybrid tiles. Without either location permission it returns before
     * enabling the my-location layer and the tap listener, so the marker stays fixed.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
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
        // A tap moves the marker and the location that gets submitted
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // The old marker is removed first, so the map only ever shows one marker: the
                // tapped point.
                if (currentMarker != null) {
                    currentMarker.remove();
                    currentMarker = null;
                }
                if (currentMarker == null) {
                    LatLng sydney = new LatLng(point.latitude, point.longitude);
                    currentMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(point.latitude + "," + point.longitude));
                    currentMarker.setTag("dest1");
                }
                // These strings are what the map dialog's Yes button sends, so a tap overrides the
                // GPS fix for the upload.
                lon = String.valueOf(point.longitude);
                lat = String.valueOf(point.latitude);
            }
        });
    }

    //************************************ Submit confirmation ************************************
    private void showSubmitDataDialog(String message) {
        // Shows a server's success message in a non-cancelable dialog. Yes starts a new copy of
        // this activity and finishes this one, which reloads every list and the schedule.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        txtDia.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, KitDistributionScheduleActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
        dialog.show();
    }

    /**
     * On the first call it builds three fragments from the same list, tagged "pending", "upcoming"
     * and "completed", and opens index 1, the Upcoming tab. Later calls push the new list to those
     * same fragments instead of building a new adapter.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<MinikitDetailModel> getCropDemonstrationDatumArrayList) {
        if (viewpageradapter == null) {
            viewpageradapter = new ViewPagerAdapter(getSupportFragmentManager());
            upcomingMiniKitScheduleFragmentpending = new UpcomingMiniKitScheduleFragment(getCropDemonstrationDatumArrayList, "pending", mContext);
            viewpageradapter.addFragment(upcomingMiniKitScheduleFragmentpending, "Pending");
            upcomingMiniKitScheduleFragmentupcoming = new UpcomingMiniKitScheduleFragment(getCropDemonstrationDatumArrayList, "upcoming", mContext);
            viewpageradapter.addFragment(upcomingMiniKitScheduleFragmentupcoming, "Upcoming");
            upcomingMiniKitScheduleFragmentcompleted = new UpcomingMiniKitScheduleFragment(getCropDemonstrationDatumArrayList, "completed", mContext);
            viewpageradapter.addFragment(upcomingMiniKitScheduleFragmentcompleted, "Completed");
            viewPager.setAdapter(viewpageradapter);
            viewPager.setCurrentItem(1);
        } else {
            // The fragment fields are set together with viewpageradapter, so they are non-null
            // whenever this branch runs.
            upcomingMiniKitScheduleFragmentpending.updateFragmentList(getCropDemonstrationDatumArrayList, "pending");
            upcomingMiniKitScheduleFragmentupcoming.updateFragmentList(getCropDemonstrationDatumArrayList, "upcoming");
            upcomingMiniKitScheduleFragmentcompleted.updateFragmentList(getCropDemonstrationDatumArrayList, "completed");
        }
    }

    /**
     * Keeps fragments and titles in two lists filled together by addFragment, so a position
     * indexes both. getCount follows the fragment list, here three entries.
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
     * isSpinner chooses which argument is checked, so the other may be null. A spinner passes only
     * above position 0, the placeholder, and shows a Toast otherwise. A text field passes when
     * non-empty without trimming, so "  " passes, while an empty field gets focus and an inline
     * error.
     */
    public boolean validateWidget(EditText editText, Spinner spinner, boolean isSpinner, String msg) {
        if (isSpinner) {
            if (spinner.getSelectedItemPosition() > 0) {
                return true;
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (!TextUtils.isEmpty(editText.getText().toString())) {
            return true;
        } else {
            editText.requestFocus();
            editText.setError(msg);
            return false;
        }
    }

    /**
     * The farmer list request uses the year text now shown in sp_year and the row id. The result
     * opens in showFarmerDetails, or a Toast appears if there are no farmers.
     */
    @Override
    public void viewfarmerDetails(int id) {
        adapterId = id;
        new GetFarmerDetails(sp_year.getSelectedItem().toString(), id + "").execute();
    }

    @Override
    public void seeLocation(int id) {

    }

    /**
     * Fetches the farmer's state, district and block codes first. GetFarmerDetailsOnEdit then
     * opens the form prefilled with this model.
     */
    @Override
    public void EditFarmerDetails(FarmersDetailModel farmersDetailModel) {
        new GetFarmerDetailsOnEdit(farmersDetailModel.getFarmerId(), farmersDetailModel).execute();
    }

    /**
     * Null or empty input shows nothing. Otherwise a bottom, full-screen dialog lists the farmers
     * through FarmersDetailsAdapter in "minikit" mode, and only the close button dismisses it.
     */
    public void showFarmerDetails(ArrayList<FarmersDetailModel> farmersDetailModelArrayList) {
        if (farmersDetailModelArrayList != null && farmersDetailModelArrayList.size() > 0) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_farmer_details);
            TextView txtAddFarmerDetails = (TextView) dialog.findViewById(R.id.txt_add_farmer_details);
            ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.imageButton);
            RecyclerView recyclerview = (RecyclerView) dialog.findViewById(R.id.recyclerview);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (farmersDetailModelArrayList.size() > 0) {
                FarmersDetailsAdapter adapter = new FarmersDetailsAdapter(farmersDetailModelArrayList, mContext, "minikit");
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerview.setLayoutManager(mLayoutManager);
                recyclerview.setItemAnimator(new DefaultItemAnimator());
                recyclerview.setAdapter(adapter);
            }

            Window window = dialog.getWindow();
            window.getAttributes().gravity = Gravity.BOTTOM;
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setAttributes(window.getAttributes());
            dialog.show();
        }
    }


    public void getKitDistributionScheduleActivity (){


    }

    //************************************ State list ************************************
    private class getStateList extends AsyncTask<String, Void, String> {
        /**
         * Loads the state list into the two state lists. Like every loader here, onPreExecute
         * resets its lists on the main thread, doInBackground makes a SOAP 1.2 call with a
         * UserDetails header, and onPostExecute parses a JSON array from the reply. It sets no
         * adapter, because showFarmerDetailForm reads the lists when it opens.
         */
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetAllState";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllState";
        String METHOD_NAME = "GetAllState";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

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
            // New list objects replace the old ones instead of being cleared, so an adapter built
            // on the old list keeps showing its entries.
            stateArrayList = new ArrayList<>();
            stateArrayList.add("Select State");
            stateIdArrayList = new ArrayList<>();
            stateIdArrayList.add("");
        }

        /**
         * Builds the SOAP header element UserDetails in NAMESPACE with userName and password
         * children. doInBackground puts it in envelope.headerOut.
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

            try {
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

                // dotNet makes ksoap2 write the body in the form ASP.NET web services expect.
                envelope.dotNet = true;

                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // Transport and XML errors are only logged. bodyIn then stays null, resp stays
                    // null, and onPostExecute treats the call as empty.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // The service returns its data as a JSON text inside the SOAP response, so
                        // the response is turned into a string for onPostExecute to parse.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // When some other exception occurs, the message goes back as the result. It is not
                // JSON, so parsing it in onPostExecute throws and is caught there.
                resp = e.getMessage();
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                // Rows with an empty name are skipped, so names and codes stay paired. For
                // example, one row with code "9" and name "A" leaves stateArrayList as "Select
                // State", "A" and stateIdArrayList as "", "9".
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_STATECODE = explrObject.getString("LG_STATECODE");
                        String StateName = explrObject.getString("STATENAME");
                        if (!TextUtils.isEmpty(StateName)) {
                            stateArrayList.add(StateName);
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

    //************************************ District list ************************************
    private class GetDistrictList extends AsyncTask<String, Void, String> {
        /**
         * Loads the districts of one state into the spinner given to the constructor, replacing
         * the district lists. In the edit flow it then reselects the farmer's saved district.
         */
        private String resp;
        ProgressDialog pDialog;
        SearchableSpinner spinner;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDistrict";
        String METHOD_NAME = "GetDistrict";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Statecode;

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
            districtArrayList = new ArrayList<>();
            districtArrayList.add("Select District");
            districtIDArrayList = new ArrayList<>();
            districtIDArrayList.add("");
        }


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

            try {
                // The state code goes in as the LG_Statecode parameter of the GetDistrict call.
                request.addProperty("LG_Statecode", LG_Statecode);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                // Each row adds a name and code only when the name is non-empty, so the district
                // spinner positions match districtIDArrayList.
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
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, districtArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter puts the spinner back on position 0, the placeholder, which
                    // the district listener ignores, so no block load starts until a real district
                    // is chosen or reselected.
                    spinner.setAdapter(dataAdapter1);
                    // In the edit flow this reselects the farmer's saved district, on the
                    // sp_district field. The Edit*Id fields are set by GetFarmerDetailsOnEdit and
                    // cleared when an add-farmer form opens.
                    if (!TextUtils.isEmpty(EditdistrictId)) {
                        for (int i = 0; i < districtIDArrayList.size(); i++) {
                            if (EditdistrictId.equals(districtIDArrayList.get(i))) {
                                sp_district.setSelection(i);
                                break;
                            }

                        }
                    }

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, districtArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                // A parse error still sets an adapter with whatever rows were added before the
                // failure.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, districtArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    //************************************ Block list ************************************
    private class GetBlockList extends AsyncTask<String, Void, String> {
        /**
         * Loads the blocks of one district into the given spinner. It mirrors GetDistrictList,
         * with the district code as LG_Districtcode and the block lists as its output.
         */
        private String resp;
        ProgressDialog pDialog;
        SearchableSpinner spinner;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetBlock";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetBlock";
        String METHOD_NAME = "GetBlock";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Districtcode;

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
            blockArrayList = new ArrayList<>();
            blockArrayList.add("Select Block");
            blockIDArrayList = new ArrayList<>();
            blockIDArrayList.add("");
        }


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

            try {
                // The district code goes in as the LG_Districtcode parameter of the GetBlock call.
                request.addProperty("LG_Districtcode", LG_Districtcode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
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
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, blockArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The adapter is set before the reselect loop, so the loop's index refers to
                    // the list just loaded.
                    spinner.setAdapter(dataAdapter1);
                    // Selecting the saved block fires the block listener, which starts
                    // GetVillageList. That loader reselects EditVillageId, which ends the chain
                    // started by the saved state.
                    if (!TextUtils.isEmpty(EditBlockId)) {
                        for (int i = 0; i < blockIDArrayList.size(); i++) {
                            if (EditBlockId.equals(blockIDArrayList.get(i))) {
                                sp_block.setSelection(i);
                                break;
                            }

                        }
                    }

                } else {
                    // A null result leaves only "Select Block", so blocks of an earlier district
                    // are not kept.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, blockArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, blockArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    //************************************ Village list ************************************
    private class GetVillageList extends AsyncTask<String, Void, String> {
        /**
         * Loads the villages of one block into the given spinner and the village lists. The
         * reselect step writes through the spVillage field, which is the spinner passed in when
         * the form started the load.
         */
        private String resp;
        ProgressDialog pDialog;
        SearchableSpinner spVillageName;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetVillage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetVillage";
        String METHOD_NAME = "GetVillage";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Blockcode;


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
            villageArrayList = new ArrayList<>();
            villageArrayList.add("Select Village");
            villageIDArrayList = new ArrayList<>();
            villageIDArrayList.add("");
        }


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

            try {
                // The block code goes in as the LG_Blockcode parameter of the GetVillage call.
                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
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
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, villageArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillageName.setAdapter(dataAdapter1);
                    // EditVillageId comes from the farmer model in GetFarmerDetailsOnEdit and is
                    // cleared when an add form opens, so reselection happens only for an edit.
                    if (!TextUtils.isEmpty(EditVillageId)) {
                        for (int i = 0; i < villageIDArrayList.size(); i++) {
                            if (EditVillageId.equals(villageIDArrayList.get(i))) {
                                spVillage.setSelection(i);
                                break;
                            }

                        }
                    }

                } else {
                    // A null result leaves the village spinner with only "Select Village", so
                    // village validation fails until a load succeeds.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, villageArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillageName.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, villageArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVillageName.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    //************************************ Cast categories ************************************
    private class GetAllCastName extends AsyncTask<String, Void, String> {
        /**
         * Fills the paired caste name and code lists once, from onCreate. No spinner is updated
         * here; showFarmerDetailForm builds the caste adapter when the form opens.
         */
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetCastcategory";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetCastcategory";
        String METHOD_NAME = "GetCastcategory";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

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
            // The placeholder "Select Cast Category" pairs with an empty code, so submit can index
            // castIdArrayList by spinner position.
            castArrayList = new ArrayList<>();
            castArrayList.add("Select Cast Category");
            castIdArrayList = new ArrayList<>();
            castIdArrayList.add("");
        }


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

            try {


                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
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
                        // Each row gives a CategoryCode and a CategoryName. Only rows with a
                        // non-empty name are kept, which keeps both lists the same length.
                        String CategoryCode = explrObject.getString("CategoryCode");
                        String CategoryName = explrObject.getString("CategoryName");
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

    //************************************ Document types ************************************
    private class GetAllIDNAMETYpe extends AsyncTask<String, Void, String> {
        /**
         * Fills the paired document-type name and id lists. The form uses them, and so does
         * GetFarmerDetails, which turns a farmer's type id into its display name.
         */
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetIDType";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetIDType";
        String METHOD_NAME = "GetIDType";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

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
            // Index 0 holds "Select Document type" with an empty id. GetFarmerDetails falls back
            // to this entry when a type id is not found.
            IdTypreArrayList = new ArrayList<>();
            IdTypreArrayList.add("Select Document type");
            IdTypreIdArrayList = new ArrayList<>();
            IdTypreIdArrayList.add("");
        }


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

            try {

                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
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
                        // Rows are kept only when IDType, the display name, is non-empty, so Id
                        // and name stay at matching indices.
                        String Id = explrObject.getString("Id");
                        String IDType = explrObject.getString("IDType");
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

    //************************************ Insert farmer details ************************************
    private class InsertFarmerDetails extends AsyncTask<String, Void, String> {
        /**
         * Sends a new farmer for the minikit row to the insert service. On ResponseCode "1" it
         * closes the form and shows the server's message in the dialog that restarts the activity.
         */
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=PostAddMinikitFarmerDetails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostAddMinikitFarmerDetails";
        String METHOD_NAME = "PostAddMinikitFarmerDetails";
        String DemonstrationSlno = null, S_Latitude = null, S_Longitude = null, SowingImageBase64 = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        /**
         * All values come in through the constructor as text already checked by the form's submit
         * handler.
         */
        String LoginUserId = null, DemonsId_slno = null, statecode = null, Villagecode = null, edt_land_size = null, Farmername = null, Fathername = null, Gender = null, CastCategory = null, Mobile = null, IDType = null, IDNumber = null;
        Dialog dialog;

        public InsertFarmerDetails(String LoginUserId, String DemonsId_slno, String statecode, String edt_land_size, String Villagecode, String Farmername, String Fathername, String Gender, String CastCategory, String Mobile, String IDType, String IDNumber, Dialog dialog) {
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

            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, pass);

            return h;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Property names and order form the SOAP body the service reads. The minikit id is
                // the row id captured when the add form opened.
                request.addProperty("LoginUserId", LoginUserId);
                request.addProperty("MinikitId", DemonsId_slno);
                request.addProperty("Landsize", edt_land_size);
                request.addProperty("statecode", statecode);
                request.addProperty("Villagecode", Villagecode);
                request.addProperty("Farmername", Farmername);
                request.addProperty("Fathername", Fathername);
                request.addProperty("Gender", Gender);
                request.addProperty("CastCategoryID", CastCategory);
                request.addProperty("Mobile", Mobile);
                request.addProperty("IDType", IDType);
                request.addProperty("IDNumber", IDNumber);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    // The reply is a JSON array of ResponseCode and Response pairs, for example
                    // one entry with code "1" and a confirmation text. Only code "1" shows
                    // anything; other codes are just logged.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");

                        Log.d(TAG, "ResponseCode: " + ResponseCode);
                        Log.d(TAG, "Response: " + Response);

                        // showSubmitDataDialog runs after the form is dismissed, so the
                        // confirmation shows on its own before the restart.
                        if (ResponseCode.equals("1")) {
                            Toast.makeText(mContext, Response, Toast.LENGTH_SHORT).show();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            showSubmitDataDialog(Response);
                        }
                    }
                } else {
                    // A null result, from a transport failure or an empty body, leaves the form
                    // open and asks the user to retry.
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    //************************************ Update farmer details ************************************
    private class UpdateFarmerDetails extends AsyncTask<String, Void, String> {
        /**
         * Sends an edited farmer model to the update service. It reads every value from the model,
         * which the submit handler filled from the form just before executing.
         */
        Dialog dialog;
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/services/krishikisanapp.asmx?op=PostUpdateFarmerDetails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostUpdateFarmerDetails";
        String METHOD_NAME = "PostUpdateFarmerDetails";
        String DemonstrationSlno = null, S_Latitude = null, S_Longitude = null, SowingImageBase64 = null;
        String edt_khasra_plot_survey = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LoginUserId = null, DemonsId_slno = null, statecode = null, Villagecode = null, edt_land_size = null, Farmername = null, Fathername = null, Gender = null, CastCategory = null, Mobile = null, IDType = null, IDNumber = null;
        private FarmersDetailModel farmersDetailModel;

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

            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, pass);

            return h;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // FarmerId picks the record to update. The document type goes out under the name
                // IDTypeId and holds the id from IdTypreIdArrayList.
                request.addProperty("FarmerId", farmersDetailModel.getFarmerId());
                request.addProperty("Landsize", farmersDetailModel.getLandSize());
                request.addProperty("Surveyno", farmersDetailModel.getSurveyno());
                request.addProperty("Villagecode", farmersDetailModel.getVillagecode());
                request.addProperty("Farmername", farmersDetailModel.getFarmername());
                request.addProperty("Fathername", farmersDetailModel.getFathername());
                request.addProperty("Gender", farmersDetailModel.getGender());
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


                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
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

                        // A code of "1" shows the message and opens the dialog that restarts the
                        // activity, which closes this screen's dialogs.
                        if (ResponseCode.equals("1")) {
                            Toast.makeText(mContext, Response, Toast.LENGTH_SHORT).show();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            showSubmitDataDialog(Response);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    //************************************ Farmers of a minikit ************************************
    private class GetFarmerDetails extends AsyncTask<String, Void, String> {
        /**
         * Fetches the farmers registered on one minikit row for a financial year and builds
         * FarmersDetailModel objects. A non-empty list opens in showFarmerDetails; otherwise a "No
         * record Found" Toast appears.
         */
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetMinikitFarmerDeatails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetMinikitFarmerDeatails";
        String METHOD_NAME = "GetMinikitFarmerDeatails";
        String UserID = null, FinancialYear = null, MinikitId = null, LoginuserId = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetFarmerDetails(String FinancialYear, String MinikitId) {
            this.FinancialYear = FinancialYear;
            this.MinikitId = MinikitId;
            this.LoginuserId = LoginuserId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
            // The login id is read on the main thread just before the request and defaults to "0"
            // when absent.
            LoginuserId = sp.getString("USER_ID", "0");
        }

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

            try {

                // These three values form the GetMinikitFarmerDeatails request body.
                request.addProperty("FinancialYear", FinancialYear);
                request.addProperty("MinikitId", MinikitId);
                request.addProperty("LoginuserId", LoginuserId);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The list is replaced on each result, so the dialog never shows farmers from an
                // earlier row.
                getFarmersDetailsArrayList = new ArrayList<>();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString throws when a key is missing, so one incomplete row makes the
                        // whole result fall into the catch and show "No record Found.".
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Slno = explrObject.getString("Slno");
                        String FarmerId = explrObject.getString("FarmerId");
                        String Farmername = explrObject.getString("Farmername");
                        String Fathername = explrObject.getString("Fathername");
                        String Villagecode = explrObject.getString("Villagecode");
                        String LandSize = explrObject.getString("LandSize");
                        String CastCategory = explrObject.getString("CastCategory");
                        String Gender = explrObject.getString("Gender");
                        String IDType = explrObject.getString("IDType");
                        String IDNumber = explrObject.getString("IDNumber");
                        String Mobile = explrObject.getString("Mobile");
                        String FinancialYear = explrObject.getString("FinancialYear");

                        Log.d(TAG, "Slno________: " + Slno);
                        Log.d(TAG, "FarmerId________: " + FarmerId);
                        Log.d(TAG, "Farmername________: " + Farmername);
                        Log.d(TAG, "Fathername________: " + Fathername);
                        Log.d(TAG, "Villagecode________: " + Villagecode);
                        Log.d(TAG, "LandSize________: " + LandSize);
                        Log.d(TAG, "CastCategory________: " + CastCategory);
                        Log.d(TAG, "Gender________: " + Gender);
                        Log.d(TAG, "IDType________: " + IDType);
                        Log.d(TAG, "IDNumber________: " + IDNumber);
                        Log.d(TAG, "Mobile________: " + Mobile);
                        Log.d(TAG, "FinancialYear________: " + FinancialYear);


                        // Rows with an empty Slno are skipped.
                        if (!TextUtils.isEmpty(Slno)) {
                            FarmersDetailModel farmersDetailModel = new FarmersDetailModel();
                            int idPosition = 0;
                            // Resolve the document type id to its display name
                            if (IdTypreIdArrayList != null && IdTypreIdArrayList.size() > 0) {
                                // idPosition starts at 0, so an id missing from IdTypreIdArrayList
                                // resolves to "Select Document type". For example, type "3" at
                                // index 2 gives the name at IdTypreArrayList index 2.
                                for (int i1 = 0; i1 < IdTypreIdArrayList.size(); i1++) {
                                    String val = IdTypreIdArrayList.get(i1);
                                    if (IDType.equals(val)) {
                                        idPosition = i1;
                                        break;
                                    }
                                }
                                farmersDetailModel.setiDTypeValue(IdTypreArrayList.get(idPosition));
                                Log.d(TAG, "onPostExecute:________" + IdTypreArrayList.get(idPosition));
                            }
                            farmersDetailModel.setSlno(Slno);
                            farmersDetailModel.setFarmerId(FarmerId);
                            farmersDetailModel.setFarmername(Farmername);
                            farmersDetailModel.setFathername(Fathername);
                            farmersDetailModel.setVillagecode(Villagecode);
                            farmersDetailModel.setLandSize(LandSize);
                            farmersDetailModel.setCastCategory(CastCategory);
                            farmersDetailModel.setGender(Gender);
                            farmersDetailModel.setIDType(IDType);
                            farmersDetailModel.setIDNumber(IDNumber);
                            farmersDetailModel.setMobile(Mobile);
                            farmersDetailModel.setFinancialYear(FinancialYear);
                            getFarmersDetailsArrayList.add(farmersDetailModel);

                        }

                    }
                    if (getFarmersDetailsArrayList != null && getFarmersDetailsArrayList.size() > 0) {
                        showFarmerDetails(getFarmersDetailsArrayList);
                    } else {
                        Toast.makeText(mContext, "No record Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "No record Found", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // The trailing period tells this parse-failure message apart from the empty-result
                // message above.
                Toast.makeText(mContext, "No record Found.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    //************************************ Farmer location codes for editing ************************************
    private class GetFarmerDetailsOnEdit extends AsyncTask<String, Void, String> {
        /**
         * Fetches one farmer's state, district and block codes before editing. It stores them on
         * the model and in the Edit*Id fields, then opens the form so the loaders can restore the
         * location chain.
         */
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/services/krishikisanapp.asmx?op=GetFarmerDetails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFarmerDetails";
        String METHOD_NAME = "GetFarmerDetails";
        String FarmerId = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private FarmersDetailModel farmersDetailModel;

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

            try {

                // Only the farmer id is sent; the other fields come from the model already shown
                // in the list.
                request.addProperty("FarmerId", FarmerId);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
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

                        // Rows without a state code change nothing. With several rows the last
                        // usable one wins. If none is usable, the Edit*Id fields keep their
                        // previous values.
                        if (!TextUtils.isEmpty(Statecode)) {
                            farmersDetailModel.setStatecode(Statecode);
                            farmersDetailModel.setDistrictcode(Districtcode);
                            farmersDetailModel.setBlockcode(Blockcode);
                            EditstateId = Statecode;
                            EditdistrictId = Districtcode;
                            EditBlockId = Blockcode;
                            // The village code comes from the model loaded by GetFarmerDetails,
                            // not from this reply.
                            EditVillageId = farmersDetailModel.getVillagecode();
                        }

                    }
                    // The form opens for any non-null result, even one with no usable row, so the
                    // user can still edit the model's other fields.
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

    //************************************ Camera and gallery ************************************
    private void selectImage(int id) {
        // Stores the row id and offers camera or gallery. Both options first call checkPermission,
        // and the action runs only when it returns true, so a pending permission request leaves
        // the choice to be made again.
        adapterId = id;
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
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
                    if (result) {
                        galleryIntent();
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Shows the chosen picture for confirmation. It passes the bitmap and imageText to
     * UpcomingCropDemonstrationActivity.getPrintedImage and stores the Base64 of the returned
     * bitmap in imageString_1, so the upload sends that bitmap rather than the raw capture.
     */
    public void showImageDialog(Bitmap bm) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_capture_image);
        final ImageView dialog_image = (ImageView) dialog.findViewById(R.id.dialog_image);
        final LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.linearLayout2);
        final TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        final TextView txt_submit = (TextView) dialog.findViewById(R.id.txt_submit);

        Bitmap mark = UpcomingCropDemonstrationActivity.getPrintedImage(bm, imageText, mContext);
        imageString_1 = UpcomingCropDemonstrationActivity.BmToBase64(mark);
        dialog_image.setImageBitmap(mark);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Submit hands off to the map dialog, where the user confirms or moves the location before
        // PostUpdateMinikitDistributionImage is sent.
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
                showSubmitDataDialog1("PostUpdateMinikitDistributionImage");
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
        dialog.show();
    }

    /**
     * Without EXTRA_OUTPUT the camera returns only a small Bitmap in the "data" extra, which is
     * what is read here. It is encoded as PNG; the quality 100 is ignored for PNG. Base64.DEFAULT
     * also inserts line breaks into the text.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bm = (Bitmap) data.getExtras().get("data");
        imageBitmapValue = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byteArray = stream.toByteArray();
        imageString_1 = Base64.encodeToString(byteArray, Base64.DEFAULT);
        // The file name is the current millisecond time plus ".jpg", in the external storage root,
        // while the bytes written are the PNG stream. Write failures are only logged and the
        // dialog still opens.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        try {
            destination.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(stream.toByteArray());
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        showImageDialog(bm);
    }

    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                // The picked image is decoded twice, once for display and once for
                // imageBitmapValue. On IOException bm stays null, and that null is passed on to
                // showImageDialog.
                bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
                imageBitmapValue = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
                imageString_1 = Base64.encodeToString(byteArray, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        showImageDialog(bm);
    }

    /**
     * Posts the image text with the row id through Retrofit, with five-minute connect and read
     * timeouts. BODY logging writes the whole request, Base64 included, to the log. A lenient Gson
     * lets a bare string reply parse. Only HTTP 200 with the body "success" goes on to
     * PostUpdateMinikitDistributionImage, using the coordinates saved in preferences.
     */
    public void updateImage(String imageString_1, int id) {

        try {
            final ProgressDialog progressDialog1 = new ProgressDialog(mContext);
            progressDialog1.setMessage("Loading...");
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(interceptor)
                    .build();

            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit retrofitState = new Retrofit.Builder()
                    .baseUrl("https://images.example/Crop_demon_mob_data1/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build();
            Log.d(TAG, "getstate");
            APIInterface service = retrofitState.create(APIInterface.class);

            Call<String> arrayListCall = service.updateMiniKitImage(String.valueOf(id), imageString_1);
            arrayListCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // The progress dialog is closed before the status is checked, so it never
                    // outlives a reply. A status other than 200 shows nothing further.
                    int statusCode = response.code();
                    if (progressDialog1 != null && progressDialog1.isShowing()) {
                        progressDialog1.dismiss();
                    }
                    if (statusCode == 200) {
                        if (response.body().equals("success")) {
                            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
                            Toast.makeText(mContext, "Image Updated Successfully", Toast.LENGTH_LONG).show();
                            new PostUpdateMinikitDistributionImage(String.valueOf(id), sp.getString("Latitude","0"), sp.getString("Longitude","0"), imageString_1).execute();

                        } else {
                            Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    // A network failure only closes the progress dialog and logs the cause; the
                    // user gets no message.
                    if (progressDialog1 != null && progressDialog1.isShowing()) {
                        progressDialog1.dismiss();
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
     * Only RESULT_OK results are acted on, and the request code picks the gallery or camera
     * handler. A cancel shows a cancel message, and any other result code shows a failure message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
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
            Toast.makeText(mContext, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Starts the camera without an output file, so onCaptureImageResult receives only the
     * thumbnail in the "data" extra.
     */
    private void captureImage() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    //************************************ Location confirmation before upload ************************************
    Dialog dialog;

    /**
     * Builds the map confirmation dialog once and keeps it in the dialog field. Later calls just
     * show it again, so the buttons keep the isFor value of the first call and the map is not
     * requested again. Any exception is logged and mMap is cleared.
     */
    private void showSubmitDataDialog1(final String isFor) {
        try {

            if (dialog == null) {
                dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.submit_dialog_layout1);
                // The map fragment is looked up in the activity's fragment manager by R.id.map,
                // and getMapAsync then calls onMapReady on this activity.
                if (mapFragment == null) {
                    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                }
                mapFragment.getMapAsync(this);

                TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
                Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                // Cancel only hides the dialog, so the next call can show the same dialog with its
                // map and marker intact.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hide();
                    }
                });

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Yes sends the row id, the lat and lon strings, which a map tap may have
                        // changed, and the stamped picture from showImageDialog.
                        if (isFor.equalsIgnoreCase("PostUpdateMinikitDistributionImage")) {
                            new PostUpdateMinikitDistributionImage(String.valueOf(adapterId), lat, lon, imageString_1).execute();
                        }
                        dialog.dismiss();
                    }
                });

                Window window = dialog.getWindow();
                window.getAttributes().gravity = Gravity.CENTER;
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setAttributes(window.getAttributes());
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

    //************************************ Minikit distribution image upload ************************************
    private class PostUpdateMinikitDistributionImage extends AsyncTask<String, Void, String> {
        /**
         * Saves a minikit distribution picture with its coordinates and the login user id. On
         * ResponseCode "1" it shows a confirmation and restarts the activity so the schedule
         * reloads.
         */
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=PostUpdateMinikitDistributionImage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostUpdateMinikitDistributionImage";
        String METHOD_NAME = "PostUpdateMinikitDistributionImage";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LoginUserId = null, MinikitDistributionId = null, Latitude = null, Longitude = null, ImageBase64 = null;

        public PostUpdateMinikitDistributionImage(String MinikitDistributionId, String Latitude, String Longitude, String ImageBase64) {
            this.MinikitDistributionId = MinikitDistributionId;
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
            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
            // The login user id is read on the main thread before the background call and defaults
            // to "0".
            LoginUserId = sp.getString("USER_ID", "0");
        }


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

            try {
                // These five properties make the request body. The image is the Base64 text built
                // from the picture, line breaks included.
                request.addProperty("LoginUserId", LoginUserId);
                request.addProperty("MinikitDistributionId", MinikitDistributionId);
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);
                request.addProperty("ImageBase64", ImageBase64);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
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
                        // A code of "1" finishes this activity after starting a fresh copy. Any
                        // other code is only logged and the screen stays as it is.
                        if (ResponseCode.equals("1")) {
                            Toast.makeText(mContext, "Picture saved successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, KitDistributionScheduleActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }

                } else {
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    //************************************ Minikit distribution schedule ************************************
    private class GetAllMiniKitSchedule extends AsyncTask<String, Void, String> {
        /**
         * Loads the minikit distribution schedule of the logged-in user for one financial year.
         * The result becomes MinikitDetailModel rows that feed the three tabs.
         */
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetAllMiniKitDistributionSchedule";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllMiniKitDistributionSchedule";
        String METHOD_NAME = "GetAllMiniKitDistributionSchedule ";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String UserID = null, FinancialYear = null;

        public GetAllMiniKitSchedule(String FinancialYear) {
            this.FinancialYear = FinancialYear;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
            // The user id comes from the "crop_demonstrate" preferences and defaults to "0".
            UserID = sp.getString("USER_ID", "0");
            Log.d(TAG, "USER_ID:______ " + UserID);
        }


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

            try {
                // The year is sent under the property name Financialyear together with UserID.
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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The list is replaced on each result, so the tabs never mix rows from two years.
                minikitDetailModelsAyyaylist = new ArrayList<>();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ID = explrObject.getString("ID");
                        String DISTRIBUTIONDATE = explrObject.getString("DISTRIBUTIONDATE");
                        String CROPNAME = explrObject.getString("CROPNAME");
                        String PKTSIZE = explrObject.getString("PKTSIZE");
                        String PKTCost = explrObject.getString("PKTCost");
                        String PKTSubsidycost = explrObject.getString("PKTSubsidycost");
                        String STATUS = explrObject.getString("STATUS");
                        String IMAGE_URL = explrObject.getString("IMAGE_URL");
                        String TotalFarmer = explrObject.getString("TotalFarmer");
                        Log.d(TAG, "ID________: " + ID);
                        Log.d(TAG, "DISTRIBUTIONDATE________: " + DISTRIBUTIONDATE);
                        Log.d(TAG, "CROPNAME________: " + CROPNAME);
                        Log.d(TAG, "PKTSIZE________: " + PKTSIZE);
                        Log.d(TAG, "STATUS________: " + STATUS);
                        Log.d(TAG, "IMAGE_URL________: " + IMAGE_URL);
                        Log.d(TAG, "TotalFarmer________: " + TotalFarmer);
                        Log.d(TAG, "PKTCost________: " + PKTCost);
                        Log.d(TAG, "PKTSubsidycost________: " + PKTSubsidycost);

                        // Rows with an empty ID are skipped. The rest keep the server's order and
                        // go to every tab, each fragment getting its own tag.
                        if (!TextUtils.isEmpty(ID)) {
                            MinikitDetailModel minikitDetailModels = new MinikitDetailModel();
                            minikitDetailModels.setID(ID);
                            minikitDetailModels.setDISTRIBUTIONDATE(DISTRIBUTIONDATE);
                            minikitDetailModels.setCROPNAME(CROPNAME);
                            minikitDetailModels.setPKTSIZE(PKTSIZE);
                            minikitDetailModels.setSTATUS(STATUS);
                            minikitDetailModels.setIMAGEURL(IMAGE_URL);
                            minikitDetailModels.setTotalFarmer(TotalFarmer);
                            minikitDetailModels.setPKTCost(PKTCost);
                            minikitDetailModels.setPKTSubsidycost(PKTSubsidycost);
                            minikitDetailModelsAyyaylist.add(minikitDetailModels);
                        }
                    }
                    // setupViewPager builds the tabs on the first load and refreshes the same
                    // fragments on later loads.
                    setupViewPager(viewpager, minikitDetailModelsAyyaylist);
                } else {
                    // A null result puts an empty list into the recycler view bound to
                    // rv_upcoming_crop; the tabs keep what they showed before.
                    adapter = new KitDistributionAdapter(minikitDetailModelsAyyaylist, mContext);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    rvKitDistribution.setLayoutManager(mLayoutManager);
                    rvKitDistribution.setItemAnimator(new DefaultItemAnimator());
                    rvKitDistribution.setAdapter(adapter);
                }

            } catch (Exception e) {
                // A parse error pushes the rows gathered so far both to the tabs and to the
                // recycler view.
                setupViewPager(viewpager, minikitDetailModelsAyyaylist);
                adapter = new KitDistributionAdapter(minikitDetailModelsAyyaylist, mContext);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                rvKitDistribution.setLayoutManager(mLayoutManager);
                rvKitDistribution.setItemAnimator(new DefaultItemAnimator());
                rvKitDistribution.setAdapter(adapter);

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Found in showSubmitDataDialog1 on its first use and then reused.
     */
    SupportMapFragment mapFragment;
    /**
     * Declared here but created in the constructor. The caste and document-type loaders replace
     * them with placeholder-first lists.
     */
    ArrayList<String> castArrayList, IdTypreArrayList, IdTypreIdArrayList, castIdArrayList;


    //************************************ Financial years ************************************
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        /**
         * Loads the financial years into sp_year. On success it selects the first real year, and
         * that selection triggers the schedule load through the year listener in onCreate.
         */
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://services.example/services/krishikisanapp.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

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
            // Index 0 is "Select Financial Year", which the year listener ignores, so only real
            // years start a schedule load.
            financialNameList = new ArrayList<>();
            financialNameList.add("Select Financial Year");
        }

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

            try {
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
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
                        // Each row supplies only FinancialYear. Empty values are skipped, so the
                        // spinner lists only real years after the placeholder.
                        String FinancialYear = jsonArray.getJSONObject(i).getString("FinancialYear");

                        if (!TextUtils.isEmpty(FinancialYear)) {
                            financialNameList.add(FinancialYear);
                        }

                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_year.setAdapter(dataAdapter1);
                    // Preselect the first real year, after the placeholder entry
                    if (financialNameList != null && financialNameList.size() > 1) {
                        sp_year.setSelection(1);
                    }
                } else {
                    // With no result the spinner shows only the placeholder, so no schedule loads
                    // until a later successful call.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_year.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                // A parse failure still shows any years added before the error, but none is
                // selected, so the schedule waits for the user's choice.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, financialNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_year.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }


}

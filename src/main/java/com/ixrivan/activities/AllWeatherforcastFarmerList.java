/*
 * Shows a list of weather-forecast farmers that can be narrowed down by district, block and
 * village, and also saves the device location to shared preferences. onCreate sets up a one-shot
 * fused location request and then calls initView. initView loads the full farmer list and the
 * district list through SOAP calls, each run as an AsyncTask. Picking a district starts
 * GetBlockList, picking a block starts GetVillageList, and picking a village reruns
 * GetAllForestFarmer with that village code, so each level fills the spinner below it. The tasks
 * share the activity's parallel name and code lists, where the same index in both lists describes
 * one row and index 0 is a placeholder.
 */
package com.ixrivan.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.adapters.ForestFarmerAdapter;
import com.ixrivan.model.WetherForecastModel;
import com.ixrivan.others.AppConstants;
import com.ixrivan.others.GpsUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity whose list and spinner contents are filled by four private AsyncTask classes; an
 * AsyncTask instance can run only once, so every load below creates a new task object.
 */
public class AllWeatherforcastFarmerList extends AppCompatActivity {
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private TextView titleSeed;
    /**
     * Gets a fresh adapter and layout manager each time GetAllForestFarmer finishes.
     */
    private RecyclerView recyclerview;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    private ForestFarmerAdapter forestFarmerAdapter;
    /**
     * Reassigned every time a location is saved; it always writes to the "crop_demonstrate"
     * preferences file.
     */
    SharedPreferences.Editor editor;
    /**
     * Cascading selectors: district drives block, block drives village, and village drives the
     * farmer list.
     */
    private SearchableSpinner spDistrict,spBlock,spVillage;
    /**
     * Text copies of the latest fix; they stay "0.0" until a location callback or last-known
     * location arrives.
     */
    String lat = "0.0";
    String lon = "0.0";
    /**
     * Parallel to districtNameList: the code at index i belongs to the name at index i, and index
     * 0 holds "" for the "Select District" row.
     */
    ArrayList<String> districtCodeList = new ArrayList<>();
    ArrayList<String> districtNameList = new ArrayList<>();
    /**
     * Block codes parallel to blockNameList, with "" at index 0 for "Select Block".
     */
    ArrayList<String> blockIdList = new ArrayList<>();
    ArrayList<String> blockNameList = new ArrayList<>();
    /**
     * Village names parallel to villageIdList, with "Select Village" at index 0.
     */
    ArrayList<String> villageNameList = new ArrayList<>();
    ArrayList<String> villageIdList = new ArrayList<>();
    private String TAG = AllWeatherforcastFarmerList.class.getName();
    /**
     * Client, request and callback are created in onCreate and used by getLocation; onDestroy
     * unregisters the callback.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private Context mContext = this;
    /**
     * Numeric form of the last fix, kept alongside the lat/lon strings.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private boolean isContinue = false;
    /**
     * Set from the GpsUtils callback and from onResume; onCreate reads it to decide whether to ask
     * for a location right away.
     */
    private boolean isGPS = false;
    /**
     * Replaced by a new list each time the farmer response is parsed, so only one village's result
     * is held.
     */
    private ArrayList<WetherForecastModel> forestFarmerModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_weatherforcast_farmer_list);

        // The client has to exist before the callback or getLocation use it.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        // Balanced-power updates every 10 s, at most every 5 s; the callback unregisters itself
        // after the first usable fix, so these intervals only matter until then.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10 * 1000); // 10 seconds
        locationRequest.setFastestInterval(5 * 1000); // 5 seconds


        // Asks GpsUtils to switch GPS on; the outcome comes back through gpsStatus and is stored
        // in isGPS.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });

        // Saves a received fix to fields and preferences, then removes itself, which makes the
        // update request effectively one-shot.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result carries no locations, so there is nothing to save.
                if (locationResult == null) {
                    return;
                }
                // When a batch holds several locations, each non-null one overwrites the previous
                // values, so the last one in the batch is what stays stored.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        AllWeatherforcastFarmerList.this.wayLatitude = location.getLatitude();
                        AllWeatherforcastFarmerList.this.wayLongitude = location.getLongitude();
                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);
                        // Same preferences file that getDistrictList reads LG_DISTRICTCODE from.
                        editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();

                        // Stops further updates once a fix is stored; the loop still finishes the
                        // current batch.
                        if (mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };
        // If isGPS is still false here, the user is told and asked again, the screen is built, and
        // getLocation is skipped; onResume fetches the location later, once the GPS provider
        // reports enabled.
        if (!isGPS) {
            Toast.makeText(mContext, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            new GpsUtils(mContext).turnGPSOn(new GpsUtils.onGpsListener() {
                @Override
                public void gpsStatus(boolean isGPSEnable) {
                    isGPS = isGPSEnable;
                }
            });

            // The lists are loaded even without a location, because none of the SOAP requests use
            // lat/lon.
            initView();
            return;

        }
        // The location fetch and the list loads are independent of each other; both start here
        // when GPS is on.
        getLocation();
        initView();
    }

    /**
     * Result of the permission request made in getLocation; one granted entry among fine and
     * coarse is enough, which matches getLocation needing only one of the two.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.LOCATION_REQUEST) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the user returning with the GPS provider now on while isGPS is still false;
        // setting isGPS first means later resumes don't fetch again.
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the callback so it can't fire and write preferences after the activity is
        // gone.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Without either location permission, asks for both under AppConstants.LOCATION_REQUEST, and
     * onRequestPermissionsResult calls back here once one is granted. With a permission, starts
     * live updates and also reads the cached last location for a quick value.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.LOCATION_REQUEST);
        } else {

            // Live updates start before the cached lookup, so a fix still arrives through the
            // callback when there is no cached location.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // The cached location is stored the same way as in the callback: fields,
                    // strings and the "Latitude"/"Longitude" preference keys.
                    if (location != null) {
                        AllWeatherforcastFarmerList.this.wayLatitude = location.getLatitude();
                        AllWeatherforcastFarmerList.this.wayLongitude = location.getLongitude();
                        double accuracy = location.getAccuracy();
                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);
                        Log.e("Lat ", lat + "lon  " + lon + " ");
                        editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                    } else {
                        if (ActivityCompat.checkSelfPermission(AllWeatherforcastFarmerList.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AllWeatherforcastFarmerList.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        }
                        // No cached location, so updates are requested again with the same
                        // callback, which removes itself after its first fix.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                }
            });
        }
    }

    /**
     * Binds the views, starts the two initial loads, and wires the district → block → village
     * cascade.
     */
    private void initView() {

        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        titleSeed = (TextView) findViewById(R.id.title_seed);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);

        spBlock = findViewById(R.id.sp_block);
        spDistrict = findViewById(R.id.sp_district);
        spVillage = findViewById(R.id.sp_village);

        // An empty village code is sent for the first farmer load. With the default execute(),
        // AsyncTasks run one at a time, so the farmer list loads before the districts.
        new GetAllForestFarmer("").execute();
        new getDistrictList().execute();
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // Index 0 is the placeholder row and is ignored. For a real district, the village spinner
        // is cleared back to its placeholder, because any shown villages belong to the previous
        // block; the block lists are reset when GetBlockList starts.
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i>0){
                    villageNameList = new ArrayList<>();
                    villageNameList.add("Select Village");
                    villageIdList = new ArrayList<>();
                    villageIdList.add("");
                    spVillage.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList));
                    String districtName=spDistrict.getSelectedItem().toString().trim();
                    // The position maps straight to a code because names and codes are appended in
                    // pairs. For example, names ["Select District", "Alpha (12)"] and codes ["",
                    // "A1"] give "A1" for i = 1.
                    String LG_DISTRICTCODE=districtCodeList.get(i);
                    GetBlockList listtask=new GetBlockList(LG_DISTRICTCODE);
                    listtask.execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same placeholder rule; the block code at the selected position is sent to
        // GetVillageList.
        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i>0){
                    String blockName=spBlock.getSelectedItem().toString().trim();
                    String LG_BLOCKCODE=blockIdList.get(i);
                    GetVillageList listtask=new GetVillageList(LG_BLOCKCODE);
                    listtask.execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing a real village replaces the farmer list with the farmers for that village code.
        spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i>0){
                    String villageName=spVillage.getSelectedItem().toString().trim();
                    String LG_VILLAGECODE=villageIdList.get(i);
                    GetAllForestFarmer listtask=new GetAllForestFarmer(LG_VILLAGECODE);
                    listtask.execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Fetches districts with no request parameters and no SOAP header, and expects the response to
     * be JSON array text.
     */
    private class getDistrictList extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetWeatherforecastDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastDistrict";
        String METHOD_NAME = "GetWeatherforecastDistrict";
        /**
         * SOAP 1.2 envelope and request body, created per task instance, so each run starts with
         * an empty request.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;

        public getDistrictList() {

        }


        /**
         * Runs on the UI thread before the network call, so the lists are reset to their
         * placeholder before any spinner reads them. The non-cancellable dialog blocks input until
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            districtNameList = new ArrayList<>();
            districtNameList.add("Select District");
            districtCodeList = new ArrayList<>();
            districtCodeList.add("");

        }

        @SuppressLint("LongLogTag")
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // created headers
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");

            username.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, pass);
            return h;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {

            // When call() fails with an IOException, bodyIn stays null and resp stays null, so
            // onPostExecute shows a placeholder-only spinner. Any other exception puts its message
            // in resp; that text fails JSON parsing and lands in the catch branch, with the same
            // result.
            try {
                // dotNet makes ksoap2 write the body in the form .NET ASMX services expect.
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

                // The response value is turned into a string here and parsed as a JSON array in
                // onPostExecute.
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

        /**
         * Each entry with a non-empty name adds "NAME (Totalfarmer)" to the names and its code to
         * the codes. For example, DISTRICTNAME "Alpha" with Totalfarmer "12" shows as "Alpha
         * (12)".
         */
        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);

                if(result!=null) {
                    // A missing key makes getString throw, which sends control to the catch branch
                    // with only the rows parsed so far.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        String Totalfarmer = explrObject.getString("Totalfarmer");
                        // Entries without a name are skipped in both lists together, which keeps
                        // the indices aligned.
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            districtNameList.add(DISTRICTNAME+" ("+Totalfarmer+")");
                            districtCodeList.add(LG_DISTRICTCODE);
                        }

                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter);
                    // Restores a district saved in preferences; "0" is the default when none is
                    // saved. When the code is found, that row is selected and the spinner is
                    // disabled, so the district can't be changed on this screen.
                    String LG_DISTRICTCODE = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE).getString("LG_DISTRICTCODE", "0");
                    if (!LG_DISTRICTCODE.equals("0") && districtCodeList.size() > 0) {
                        Log.d(TAG, "onPostExecute:____" + LG_DISTRICTCODE);
                        for (int i = 0; i < districtCodeList.size(); i++) {
                            if (LG_DISTRICTCODE.equals(districtCodeList.get(i))) {
                                spDistrict.setSelection(i);
                                spDistrict.setEnabled(false);
                                break;
                            }
                        }
                    }
                }
                else{
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDistrict.setAdapter(dataAdapter);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }

        }
    }

    /**
     * Loads the blocks of one district; the district code is sent as a request parameter, with a
     * UserDetails SOAP header.
     */
    @SuppressLint("LongLogTag")
    private class GetBlockList extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetWeatherforecastBlock";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastBlock";
        String METHOD_NAME = "GetWeatherforecastBlock";
        String NAMESPACE = "http://tempuri.org/";
        private String resp;

        String LG_Districtcode;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetBlockList(String LG_Districtcode) {
            this.LG_Districtcode = LG_Districtcode;
        }

        /**
         * Resets the block lists to their placeholder on the UI thread before the request is sent.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            blockNameList = new ArrayList<>();
            blockNameList.add("Select Block");
            blockIdList = new ArrayList<>();
            blockIdList.add("");
        }

        /**
         * Builds a UserDetails element in NAMESPACE with userName and password child elements
         * holding the given text; doInBackground attaches it as the SOAP header.
         */
        @SuppressLint("LongLogTag")
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // created headers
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

                // The district code chosen in the spinner listener goes into the request body as
                // LG_Districtcode.
                request.addProperty("LG_Districtcode", LG_Districtcode);
                // The header goes on before bodyOut is set; both have to be in place before
                // transport.call sends the envelope.
                envelope.headerOut = new Element[]{buildAuthHeader("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER")};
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

        /**
         * Block rows are built like district rows, "BLOCKNAME (Totalfarmer)" paired with
         * LG_BLOCKCODE, but nothing is preselected here.
         */
        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);
                if(result!=null) {
                    // The lists are reset again just before parsing, so the spinner only ever
                    // holds rows from this response.
                    blockNameList = new ArrayList<>();
                    blockNameList.add("Select Block");
                    blockIdList = new ArrayList<>();
                    blockIdList.add("");
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        String Totalfarmer = explrObject.getString("Totalfarmer");

                        // Blocks without a name are skipped in both lists, so positions still line
                        // up with codes.
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockNameList.add(BLOCKNAME+" ("+Totalfarmer+")");
                            blockIdList.add(LG_BLOCKCODE);
                        }

                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter);
                }
                else{
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter);
                }

            } catch (Exception e) {

                // On a parse failure, the rows added before the failing entry stay visible after
                // the placeholder.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spBlock.setAdapter(dataAdapter);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }

        }
    }
    /**
     * Loads the villages of one block in the same way as GetBlockList, sending the block code as
     * LG_Blockcode with the same UserDetails header.
     */
    @SuppressLint("LongLogTag")
    private class GetVillageList extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetWeatherforecastVillage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastVillage";
        String METHOD_NAME = "GetWeatherforecastVillage";
        String LG_Blockcode;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;

        public GetVillageList(String LG_Blockcode) {
            this.LG_Blockcode=LG_Blockcode;
        }

        @Override
        protected void onPreExecute() {
            // Resets the village lists before the request; unlike GetBlockList, there is no second
            // reset before parsing.
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            villageNameList = new ArrayList<>();
            villageNameList.add("Select Village");
            villageIdList = new ArrayList<>();
            villageIdList.add("");
        }

        @SuppressLint("LongLogTag")
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // created headers
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");

            username.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, pass);
            return h;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {

            try {
                // The block code comes from blockIdList at the selected spinner position.
                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER")};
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

        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);
                // Each named village adds "VILLAGENAME (Totalfarmer)" and its LG_VILLAGECODE as a
                // pair, so the village listener can read the code by position.
                if(result!=null) {
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String LG_VILLAGECODE = explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        String Totalfarmer = explrObject.getString("Totalfarmer");

                        // Villages without a name are left out of both lists together.
                        if (!TextUtils.isEmpty(VILLAGENAME)) {
                            villageNameList.add(VILLAGENAME+" ("+Totalfarmer+")");
                            villageIdList.add(LG_VILLAGECODE);
                        }

                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter);
                }
                else{
                    // Null response: only "Select Village" is shown, so no village can be picked
                    // until a later load succeeds.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter);
                }

            } catch (Exception e) {
                // Parse failure: the village spinner keeps the rows parsed before the error.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVillage.setAdapter(dataAdapter);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }

        }
    }
    /**
     * Loads farmers for one village code, which is "" on the first load from initView, and shows
     * them in the RecyclerView.
     */
    private class GetAllForestFarmer extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetAllWeatherforecastFarmer";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllWeatherforecastFarmer";
        String METHOD_NAME = "GetAllWeatherforecastFarmer";
        String UserID = null;
        String FinancialYear = null;
        String LG_Villagecode = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;

        /**
         * The village code is sent as LG_Villagecode with the same UserDetails header as the block
         * and village tasks.
         */
        public GetAllForestFarmer(String LG_Villagecode) {
            this.LG_Villagecode=LG_Villagecode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @SuppressLint({"LongLogTag", "LongLogTag"})
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // created headers
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");

            username.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, pass);
            return h;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {

            try {
                // An empty string is sent as it is; what the service returns for it depends on the
                // service.
                request.addProperty("LG_Villagecode", LG_Villagecode);
                envelope.headerOut = new Element[]{buildAuthHeader("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER")};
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

        /**
         * Every entry with a non-empty FarmerId becomes a WetherForecastModel carrying twelve
         * string fields. The RecyclerView then gets a new adapter, layout manager and animator,
         * whichever branch is taken.
         */
        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The list is replaced before parsing, so farmers from an earlier village never
                // stay on screen, even when this load fails.
                forestFarmerModelArrayList = new ArrayList<>();
                Log.d(TAG, "onPostExecute:___________" + result);
                if(result!=null) {

                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);


                        // Every one of these keys has to be present; a missing one throws and
                        // drops the remaining entries, leaving only the farmers parsed before it.
                        String FarmerId = explrObject.getString("FarmerId");
                        String LG_Districtcode = explrObject.getString("LG_Districtcode");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        String LG_Blockcode = explrObject.getString("LG_Blockcode");
                        String BlockName = explrObject.getString("BlockName");
                        String LG_Villagecode = explrObject.getString("LG_Villagecode");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        String Farmername = explrObject.getString("Farmername");
                        String Mobileno = explrObject.getString("Mobileno");
                        String Latitude = explrObject.getString("Latitude");
                        String Longitude = explrObject.getString("Longitude");
                        String UpdatedBy = explrObject.getString("UpdatedBy");

                        // Each parsed field of each farmer is written to the debug log.
                        Log.d(TAG, "FarmerId________: " + FarmerId);
                        Log.d(TAG, "LG_Districtcode________: " + LG_Districtcode);
                        Log.d(TAG, "DISTRICTNAME________: " + DISTRICTNAME);
                        Log.d(TAG, "LG_Blockcode________: " + LG_Blockcode);
                        Log.d(TAG, "BlockName________: " + BlockName);
                        Log.d(TAG, "LG_Villagecode________: " + LG_Villagecode);
                        Log.d(TAG, "VILLAGENAME________: " + VILLAGENAME);
                        Log.d(TAG, "Farmername________: " + Farmername);
                        Log.d(TAG, "Mobileno________: " + Mobileno);
                        Log.d(TAG, "Latitude________: " + Latitude);
                        Log.d(TAG, "Longitude________: " + Longitude);
                        Log.d(TAG, "UpdatedBy________: " + UpdatedBy);


                        // Entries without a FarmerId are skipped; the others become rows in the
                        // order the service returned them.
                        if (!TextUtils.isEmpty(FarmerId)) {
                            WetherForecastModel wetherForecastModel = new WetherForecastModel();
                            wetherForecastModel.setFarmerId(FarmerId);
                            wetherForecastModel.setLGDistrictcode(LG_Districtcode);
                            wetherForecastModel.setDISTRICTNAME(DISTRICTNAME);
                            wetherForecastModel.setLGBlockcode(LG_Blockcode);
                            wetherForecastModel.setBlockName(BlockName);
                            wetherForecastModel.setLGVillagecode(LG_Villagecode);
                            wetherForecastModel.setVILLAGENAME(VILLAGENAME);
                            wetherForecastModel.setFarmername(Farmername);
                            wetherForecastModel.setMobileno(Mobileno);
                            wetherForecastModel.setLatitude(Latitude);
                            wetherForecastModel.setLongitude(Longitude);
                            wetherForecastModel.setUpdatedBy(UpdatedBy);
                            forestFarmerModelArrayList.add(wetherForecastModel);
                        }

                    }

                    // The adapter gets the list just built, so a later load that replaces
                    // forestFarmerModelArrayList does not touch this adapter's data.
                    forestFarmerAdapter = new ForestFarmerAdapter(forestFarmerModelArrayList, mContext);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerview.setLayoutManager(mLayoutManager);
                    recyclerview.setItemAnimator(new DefaultItemAnimator());
                    recyclerview.setAdapter(forestFarmerAdapter);
                }
                else{
                    // Null response: the RecyclerView shows the empty list created above.
                    forestFarmerAdapter = new ForestFarmerAdapter(forestFarmerModelArrayList, mContext);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerview.setLayoutManager(mLayoutManager);
                    recyclerview.setItemAnimator(new DefaultItemAnimator());
                    recyclerview.setAdapter(forestFarmerAdapter);
                }

            } catch (Exception e) {
                // Parse failure: the farmers added before the bad entry are still shown.
                forestFarmerAdapter = new ForestFarmerAdapter(forestFarmerModelArrayList, mContext);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerview.setLayoutManager(mLayoutManager);
                recyclerview.setItemAnimator(new DefaultItemAnimator());
                recyclerview.setAdapter(forestFarmerAdapter);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }

        }
    }

}

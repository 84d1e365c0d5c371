/*
 * Shows weather-forecast advisory messages for a village picked through three cascading searchable
 * spinners, and saves the device location to shared preferences. onCreate sets up a fused location
 * request and callback, asks for GPS, binds the views and starts a district download. Each
 * district, block or village pick runs an AsyncTask that calls a SOAP service off the UI thread
 * and fills the next spinner, and a village pick loads the report into the RecyclerView. The
 * spinner name lists and their matching code lists are activity fields shared with these tasks.
 * Each list starts with a placeholder at index 0, so a spinner position indexes straight into its
 * code list. Fixes from the last-known lookup or the update callback are written as Latitude and
 * Longitude strings in the crop_demonstrate preferences, and the callback unregisters after its
 * first fix.
 */
package com.ixrivan.activities;

import android.Manifest;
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
import com.ixrivan.adapters.WeatherForecastSentMessagesAdapter;
import com.ixrivan.model.MissingFarmerLocationModel;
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

public class WeatherForecastSentMessagesActivity extends AppCompatActivity {

    /**
     * Shared editor for the crop_demonstrate preferences; every fix takes a fresh one before
     * writing, so no edit outlives one save.
     */
    SharedPreferences.Editor editor;
    /**
     * Latest fix as text. It stays "0.0" until getLastLocation or locationCallback delivers a
     * location.
     */
    String lat = "0.0", lon = "0.0";
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    private SearchableSpinner spBlock;
    private SearchableSpinner spDistrict;
    private SearchableSpinner spVillage;

    private TextView titleSeed;
    private RecyclerView recyclerview;
    private ForestFarmerAdapter forestFarmerAdapter;

    /**
     * Paired lists: row i of a name list is what the spinner shows, and entry i of the code list
     * is the service code sent for it. Each pair is rebuilt with a "Select ..." name and an empty
     * code at index 0. The listeners' position > 0 checks skip that placeholder, and a selected
     * position can be used directly as a code-list index.
     */
    ArrayList<String> districtCodeList = new ArrayList<String>();
    ArrayList<String> districtNameList = new ArrayList<String>();
    ArrayList<String> blockIdList = new ArrayList<String>();
    ArrayList<String> blockNameList = new ArrayList<String>();
    ArrayList<String> villageNameList = new ArrayList<String>();
    ArrayList<String> villageIdList = new ArrayList<String>();

    private String TAG = WeatherForecastSentMessagesActivity.class.getName();
    /**
     * Set to the activity itself when the object is built; used as the context for dialogs,
     * adapters, toasts and preferences.
     */
    private Context mContext = WeatherForecastSentMessagesActivity.this;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    /**
     * Raw coordinates of the latest fix, 0.0 until one arrives; lat and lon hold the same values
     * as strings.
     */
    private double wayLatitude = 0.0;
    private double wayLongitude = 0.0;
    private boolean isContinue = false;
    /**
     * Whether GPS is known to be on. The GpsUtils listeners and onResume set it, and onCreate and
     * onResume read it to decide whether to fetch a location.
     */
    private boolean isGPS = false;

    private ArrayList<MissingFarmerLocationModel> forestFarmerModelArrayList = new ArrayList<MissingFarmerLocationModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById lookups resolve against
        // it.
        setContentView(R.layout.activity_weather_forecast_sent_messages);
        // Client, request and callback are all created before any location call, because
        // getLocation and onDestroy use these fields.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        // These intervals only matter until the callback's first non-null fix, since the callback
        // then removes itself.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10 * 1000); // 10 seconds
        locationRequest.setFastestInterval(5 * 1000); // 5 seconds
        // GpsUtils is asked to get GPS enabled, and its listener stores the outcome in isGPS.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                // turn on GPS
                isGPS = isGPSEnable;
            }
        });

        // Receives the fresh fixes that getLocation requests. Each non-null fix updates the fields
        // and the saved strings and then unregisters the callback, so when one batch holds several
        // fixes, the last one stays stored. A null result is ignored and the request stays active.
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
                        // Values are stored as text through apply, which writes asynchronously; a
                        // latitude of 21.25 is saved as "21.25".
                        editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                        // Removing the callback here turns the repeating request into a one-shot
                        // lookup.
                        if (null != mFusedLocationClient) mFusedLocationClient.removeLocationUpdates(locationCallback);

                    }
                }
            }
        };

        // isGPS is set by the GpsUtils listeners. If it is still false at this point, the method
        // binds the views and returns before getLocation, which onResume runs once GPS is on.
        if (!isGPS) {
            // The user is prompted again, and the views are still bound so the spinners work even
            // without a location.
            Toast.makeText(mContext, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            new GpsUtils(mContext).turnGPSOn(new GpsUtils.onGpsListener() {

                @Override
                public void gpsStatus(boolean isGPSEnable) {
                    // turn on GPS
                    isGPS = isGPSEnable;
                }
            });
            initView();
            return;
        }
        // getLocation runs before initView; neither needs the other, because the location only
        // goes to fields and preferences.
        getLocation();
        initView();

    }

    /**
     * At least one of fine or coarse location must be granted. If neither is, both are requested
     * under AppConstants.LOCATION_REQUEST and the method returns; onRequestPermissionsResult calls
     * back into it on a grant. Otherwise it starts update requests and also asks for the cached
     * last location, which may answer sooner.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.LOCATION_REQUEST);
        } else {
            // Updates are requested before the cached lookup, so locationCallback can still supply
            // a fix when getLastLocation yields none.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            // The success listener is bound to this activity, so the Tasks API drops it once the
            // activity stops.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(WeatherForecastSentMessagesActivity.this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // GPS location received
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        double accuracy = location.getAccuracy();
                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);
                        Log.e("Lat ", lat + "lon  " + lon + " ");
                        // Same preference file and keys as locationCallback, so whichever source
                        // answers last is what stays saved.
                        editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                    } else {
                        // as the location value not received from gps therefore need to get new location
                        if (ActivityCompat.checkSelfPermission(WeatherForecastSentMessagesActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(WeatherForecastSentMessagesActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        }
                        // No cached fix exists, for example right after GPS is switched on, so
                        // locationCallback is left to deliver the first fresh fix.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's request code is handled. One granted entry of either permission is
        // enough, and the break keeps getLocation from running twice when both are granted. An
        // empty result array, as from a cancelled dialog, or all denials leave the location unset.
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
        // Covers GPS being turned on outside the app: the provider is checked directly, and isGPS
        // is set first so later resumes do not fetch again.
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any update request still pending, such as when no fix arrived before the screen
        // closed, so the callback does not run after destroy.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Binds the views, starts the district download, then wires the back button and the three
     * spinner listeners that drive the chain from district to block to village to report.
     */
    private void initView() {
        constraintLayout =  findViewById(R.id.constraintLayout);
        imageViewBack =  findViewById(R.id.imageView_back);
        imageViewIdol =  findViewById(R.id.imageView_idol);
        titleSeed =  findViewById(R.id.title_seed);
        recyclerview =  findViewById(R.id.recyclerview);
        constraintLayout2 =  findViewById(R.id.constraintLayout2);
        imageView6 =  findViewById(R.id.imageView6);
        spBlock =  findViewById(R.id.sp_block);
        spDistrict =  findViewById(R.id.sp_district);
        spVillage =  findViewById(R.id.sp_village);
        // The task's onPostExecute is posted to the UI thread and cannot run until this method
        // returns, so the listeners below are in place before the district adapter is set.
        new getDistrictList().execute();

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting an adapter selects row 0, the placeholder, and this check filters that
                // out. On a real district the village spinner is first cleared to its placeholder,
                // so a village from the previous district does not stay selected while the blocks
                // load.
                if (position > 0) {
                    villageNameList = new ArrayList<>();
                    villageNameList.add("Select Village");
                    villageIdList = new ArrayList<>();
                    villageIdList.add("");
                    spVillage.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList));
                    String districtName = spDistrict.getSelectedItem().toString().trim();
                    // The position is also the code-list index because of the shared placeholder;
                    // picking row 2 sends districtCodeList.get(2).
                    String districtId = districtCodeList.get(position);
                    new GetBlockList(districtId).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A block pick fetches that block's villages, and GetVillageList resets the
                // village lists itself before calling the service.
                if (position > 0) {
                    String blockName = spBlock.getSelectedItem().toString().trim();
                    String blockId = blockIdList.get(position);
                    new GetVillageList(blockId).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A village pick loads the report. GetAllForestFarmer reads all three codes from
                // the spinners in its onPreExecute, so the local name and id here are not passed
                // to it.
                if (position > 0) {
                    String villageName = spVillage.getSelectedItem().toString().trim();
                    String villageId = villageIdList.get(position);
                    new GetAllForestFarmer().execute();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads every district from the SOAP service, with no parameters, into spDistrict. A district
     * code saved earlier under LG_DISTRICTCODE is preselected, and the spinner is then locked.
     */
    @SuppressLint("StaticFieldLeak")
    private class getDistrictList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetWeatherforecastDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastDistrict";
        String METHOD_NAME = "GetWeatherforecastDistrict";
        private String resp;
        /**
         * Envelope and request belong to each task instance; an AsyncTask executes once, so every
         * fetch builds a fresh SOAP body.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog blocks input until onPostExecute dismisses it. The lists
            // are reset to the placeholder here, on the UI thread before the call, so a failed
            // load still leaves a valid one-row spinner.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            districtNameList = new ArrayList<>();
            districtNameList.add("Select District");
            districtCodeList = new ArrayList<>();
            districtCodeList.add("");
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

                // dotNet makes ksoap2 format the body for a .NET service; transport.call writes
                // its result into envelope instead of returning it.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Network and XML errors are only logged. When bodyIn is not set, resp stays
                    // null and onPostExecute shows the placeholder-only list.
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse gives the service's result value, whose string form
                        // onPostExecute parses as a JSON array; a SOAP fault thrown here is logged
                        // and leaves resp null.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                // Any other failure returns its message instead; onPostExecute then tries to parse
                // that text as JSON and, if that fails, takes its catch branch.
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
                    // Every element must hold LG_DISTRICTCODE, DISTRICTNAME and Totalfarmer. A
                    // missing key throws, and the catch branch shows the districts added before
                    // it. A row with an empty name is dropped from both lists together, keeping
                    // them aligned.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        String Totalfarmer = explrObject.getString("Totalfarmer");
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            districtNameList.add(DISTRICTNAME);
                            districtCodeList.add(LG_DISTRICTCODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    spDistrict.setAdapter(dataAdapter1);
                    SharedPreferences getshare = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
                    // "0" is the default and means no district was saved. On a match the spinner
                    // moves to that row and is disabled, so the user cannot choose another
                    // district.
                    String LG_DISTRICTCODE = getshare.getString("LG_DISTRICTCODE", "0");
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
                } else {
                    // A null result still gets the placeholder-only adapter, so the spinner is
                    // never left without one.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    spDistrict.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spDistrict.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }


        }
    }

    /**
     * Loads the blocks of one district code into spBlock. Unlike the district call, it sends that
     * code as LG_Districtcode and attaches a UserDetails SOAP header.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetBlockList extends AsyncTask<String, Void, String> {

        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetWeatherforecastBlock";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastBlock";
        String METHOD_NAME = "GetWeatherforecastBlock";
        String NAMESPACE = "http://tempuri.org/";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Districtcode;
        ProgressDialog pDialog;
        private String resp;

        public GetBlockList(String LG_Districtcode) {
            this.LG_Districtcode = LG_Districtcode;
        }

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
         * Builds a UserDetails element holding userName and password text children, all in
         * NAMESPACE; doInBackground sets it as the envelope's only header.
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
                // The property name must match the service parameter; the value is the
                // districtCodeList entry at the picked position.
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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    // The lists are rebuilt here as well, so after the placeholder the spinner
                    // shows only this response's blocks.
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
                        // An empty name is skipped together with its code, keeping index i of both
                        // lists in step; names "A", "", "B" give blockNameList "Select Block",
                        // "A", "B".
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockNameList.add(BLOCKNAME);
                            blockIdList.add(LG_BLOCKCODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    spBlock.setAdapter(dataAdapter1);
                } else {
                    // With no result the spinner gets the placeholder-only list built in
                    // onPreExecute.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    spBlock.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spBlock.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }


        }
    }

    /**
     * Loads the villages of one block code into spVillage. onPreExecute alone resets the village
     * lists, so onPostExecute only appends after the placeholder.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetVillageList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetWeatherforecastVillage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastVillage";
        String METHOD_NAME = "GetWeatherforecastVillage";
        private String resp;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Blockcode;

        public GetVillageList(String LG_Blockcode) {
            this.LG_Blockcode = LG_Blockcode;
        }

        @Override
        protected void onPreExecute() {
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
                // The block code goes out as LG_Blockcode with the same UserDetails header as the
                // block call.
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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    // A missing key stops the loop, and the catch branch still shows the villages
                    // read before it.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_VILLAGECODE = explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        String Totalfarmer = explrObject.getString("Totalfarmer");
                        if (!TextUtils.isEmpty(VILLAGENAME)) {
                            villageNameList.add(VILLAGENAME);
                            villageIdList.add(LG_VILLAGECODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    spVillage.setAdapter(dataAdapter1);
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    spVillage.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spVillage.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }


        }
    }

    /**
     * Fetches the advisory report for the selected district, block and village codes and shows one
     * row per report entry in the RecyclerView through WeatherForecastSentMessagesAdapter.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetAllForestFarmer extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetWeatherForecastReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherForecastReport";
        String METHOD_NAME = "GetWeatherForecastReport";
        private String resp;
        String UserID = null;
        String FinancialYear = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Districtcode;
        String LG_Blockcode;
        String LG_Villagecode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Codes are read from the spinners here, on the UI thread before doInBackground,
            // because background code must not touch views. A spinner still on row 0 yields the
            // empty placeholder code.
            LG_Districtcode = districtCodeList.get(spDistrict.getSelectedItemPosition());
            LG_Blockcode = blockIdList.get(spBlock.getSelectedItemPosition());
            LG_Villagecode = villageIdList.get(spVillage.getSelectedItemPosition());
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
                // All three codes go into one request, under the service's parameter names.
                request.addProperty("LG_Districtcode", LG_Districtcode);
                request.addProperty("LG_Blockcode", LG_Blockcode);
                request.addProperty("LG_Villagecode", LG_Villagecode);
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
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            // The two lists are parallel: entry i of each forms one adapter row. They are declared
            // outside the try so the catch branch can still show whatever was read before a
            // failure.
            ArrayList<String> VILLAGENAME_CountArrayList = new ArrayList<>();
            ArrayList<String> WeatheradvisoryArrayList = new ArrayList<>();
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                forestFarmerModelArrayList = new ArrayList<>();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String VILLAGENAME_Count = explrObject.getString("VILLAGENAME_Count");
                        String Weatheradvisory = explrObject.getString("Weatheradvisory");
                        Log.d(TAG, "VILLAGENAME_Count________: " + VILLAGENAME_Count);
                        Log.d(TAG, "Weatheradvisory________: " + Weatheradvisory);
                        // Entries with an empty VILLAGENAME_Count are dropped from both lists
                        // together.
                        if (!TextUtils.isEmpty(VILLAGENAME_Count)) {
                            // The advisory text is reshaped in a fixed order. First the
                            // backslash-escaped form of the empty Senstdate tag pair becomes a
                            // line break, then each ", " becomes a blank line, and then any plain
                            // empty tag pair is removed. For example, "Rain
                            // likely<Senstdate></Senstdate>, Delay sowing" becomes "Rain likely",
                            // a blank line, then "Delay sowing".
                            Weatheradvisory = Weatheradvisory.replace("\\u003cSenstdate\\u003e\\u003c/Senstdate\\u003e", "\n");
                            String WeatherAdvisoryData = Weatheradvisory.replace(", ", "\n\n");
                            String senstdate = "<Senstdate></Senstdate>";
                            WeatherAdvisoryData = WeatherAdvisoryData.replace(senstdate, "");
                            VILLAGENAME_CountArrayList.add(VILLAGENAME_Count);
                            WeatheradvisoryArrayList.add(WeatherAdvisoryData);
                        }
                    }
                    // Each result sets a new adapter, layout manager and animator, replacing any
                    // earlier report. The local adapter shadows the field of the same name, which
                    // stays untouched.
                    WeatherForecastSentMessagesAdapter forestFarmerAdapter = new WeatherForecastSentMessagesAdapter(VILLAGENAME_CountArrayList, WeatheradvisoryArrayList, mContext);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerview.setLayoutManager(mLayoutManager);
                    recyclerview.setItemAnimator(new DefaultItemAnimator());
                    recyclerview.setAdapter(forestFarmerAdapter);

                } else {
                    // With no result the list is replaced by an empty one, so the previous
                    // village's report does not remain on screen.
                    WeatherForecastSentMessagesAdapter forestFarmerAdapter = new WeatherForecastSentMessagesAdapter(VILLAGENAME_CountArrayList, WeatheradvisoryArrayList, mContext);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerview.setLayoutManager(mLayoutManager);
                    recyclerview.setItemAnimator(new DefaultItemAnimator());
                    recyclerview.setAdapter(forestFarmerAdapter);
                }

            } catch (Exception e) {
                // After a failure, the rows parsed before it are still shown.
                WeatherForecastSentMessagesAdapter forestFarmerAdapter = new WeatherForecastSentMessagesAdapter(VILLAGENAME_CountArrayList, WeatheradvisoryArrayList, mContext);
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

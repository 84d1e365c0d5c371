/*
 * Shows a report of farmer records for a village the user narrows down through three linked
 * searchable spinners, and tries to record the device's location. Each spinner's names and codes
 * sit in parallel lists whose index 0 is a placeholder, so a selected position reads its code from
 * the same index of the code list. initView loads districts; choosing a district runs a SOAP call
 * for its blocks, a block runs one for its villages, and a village runs the report call. Each
 * AsyncTask returns the response as JSON array text, and its onPostExecute fills a spinner or the
 * RecyclerView on the main thread. Separately, onCreate, onResume and the permission result drive
 * getLocation, which saves latitude and longitude to the "crop_demonstrate" preferences.
 */
package com.ixrivan.activities;

import android.Manifest;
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
import com.ixrivan.adapters.MissingFarmerLocationAdapter;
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

public class MissingFarmerLocationActivity extends AppCompatActivity {

    /**
     * Text forms of the latest fix; they stay "0.0" until the location callback or the
     * last-known-location listener writes them.
     */
    String lat = "0.0";
    String lon = "0.0";
    /**
     * Parallel to districtNameList: entry i is the code for the name at position i of the district
     * spinner. Index 0 holds "" to match the "Select District" placeholder.
     * getDistrictList.onPreExecute replaces both lists with fresh objects.
     */
    ArrayList<String> districtCodeList = new ArrayList<>();
    ArrayList<String> districtNameList = new ArrayList<>();
    /**
     * Block codes parallel to blockNameList, with "" at index 0 for the "Select Block"
     * placeholder. GetBlockList swaps in new lists for every district chosen.
     */
    ArrayList<String> blockIdList = new ArrayList<>();
    ArrayList<String> blockNameList = new ArrayList<>();
    /**
     * Village names and their codes in parallel, with a placeholder at index 0. The district
     * listener and GetVillageList.onPreExecute both reset them to just that placeholder.
     */
    ArrayList<String> villageNameList = new ArrayList<>();
    ArrayList<String> villageIdList = new ArrayList<>();
    /**
     * Reassigned on each fix that is saved. apply() writes to disk asynchronously, so the UI
     * thread does not wait for the write.
     */
    SharedPreferences.Editor editor;
    private String TAG = MissingFarmerLocationActivity.class.getName();
    private Context mContext = this;
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private TextView titleSeed;
    private RecyclerView recyclerview;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    private SearchableSpinner spBlock;
    private SearchableSpinner spDistrict;
    private SearchableSpinner spVillage;
    private ForestFarmerAdapter forestFarmerAdapter;
    /**
     * Fused provider client, used by getLocation, the callback and onDestroy; all of them run on
     * the main thread.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Numeric copies of the last fix, set in the same places as lat and lon.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private LocationRequest locationRequest;
    private boolean isContinue = false;
    private boolean isGPS = false;
    private LocationCallback locationCallback;
     /**
      * Rows for the report list; GetAllForestFarmer.onPostExecute replaces it with a new list on
      * every village selection before parsing.
      */
     private ArrayList<MissingFarmerLocationModel> forestFarmerModelArrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_farmer_location);

        // Set up before the GPS check below, because getLocation and onDestroy both use this
        // client.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        locationRequest = LocationRequest.create();
        // Balanced power accuracy asks for a coarser fix than PRIORITY_HIGH_ACCURACY and draws
        // less battery.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10000); // every 10 seconds
        locationRequest.setFastestInterval(5000); // at most every 5 seconds

        // isGPS is written by the two listeners and onResume. The check further down reads
        // whatever value it holds at that moment.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });

        // Receives each batch from requestLocationUpdates on the main looper, because getLocation
        // passes null as the looper. After it saves a non-null location it unregisters itself, so
        // it normally fires only once for each getLocation call.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Guards against a null result so that getLocations() is never called on null.
                if (locationResult == null) {
                    return;
                }
                // removeLocationUpdates does not exit this loop, so the rest of the batch is still
                // processed. The last non-null location in the batch is the one left in the fields
                // and in preferences.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);
                         // Same preference file and keys as getLocation's success listener, so
                         // whichever source writes last decides the stored coordinates.
                         editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                        // One fix is enough; stop further updates
                        if (mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };

        // getLocation runs on the else branch, or from onResume once GPS is on. initView runs
        // either way, so the spinners get their data and listeners.
        if (!isGPS) {
            // Reached when isGPS is still false at this point. The second turnGPSOn prompt can
            // also set the flag, but location starts only later, from onResume.
            Toast.makeText(mContext, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            new GpsUtils(mContext).turnGPSOn(new GpsUtils.onGpsListener() {
                @Override
                public void gpsStatus(boolean isGPSEnable) {
                    isGPS = isGPSEnable;
                }
            });
            initView();
        } else {
            getLocation();
            initView();
        }

    }

    /**
     * Starts the location flow. Without location permission it only asks for it, and
     * onRequestPermissionsResult calls this method again when the user grants either one. With
     * permission it registers continuous updates and also reads the cached last location, so a
     * saved value can appear before the first fresh fix arrives.
     */
    private void getLocation() {
        // Fails only when both permissions are denied. A user who grants only coarse location
        // still passes, and accuracy is then limited to coarse.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions in one dialog. The reply comes back through
            // onRequestPermissionsResult with the same AppConstants.LOCATION_REQUEST code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.LOCATION_REQUEST);
        } else {
            // A null looper means the callback runs on this calling thread, here the main thread,
            // so it can safely touch fields and preferences.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            // Passing the activity as the first argument ties the listener to its lifecycle, so
            // the callback is dropped once the activity stops.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(MissingFarmerLocationActivity.this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can succeed with null when the device has no cached fix, for
                    // example right after GPS is turned on. The else branch covers that case.
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        double accucuracy = location.getAccuracy();

                        lat = (String.valueOf(wayLatitude));
                        lon = (String.valueOf(wayLongitude));
                        Log.e("Lat ", lat + "lon  " + lon + " ");
                        editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                    } else {

                        if (ActivityCompat.checkSelfPermission(MissingFarmerLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MissingFarmerLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        }
                        // With no cached fix, the result depends on locationCallback, which saves
                        // the first real fix and then unregisters itself.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                }
            });


        }
    }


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
        // The !isGPS test stops getLocation from being registered again on every resume once the
        // flag is true. The provider check reads the system state directly, without relying on the
        // GpsUtils listener.
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Binds the views and sets the chain of listeners. The district fetch starts here, so this
     * must run after setContentView, and both branches of onCreate call it.
     */
    private void initView() {
        constraintLayout = findViewById(R.id.constraintLayout);
        imageViewBack = findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        titleSeed = (TextView) findViewById(R.id.title_seed);
        recyclerview = findViewById(R.id.recyclerview);
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        spBlock = (SearchableSpinner) findViewById(R.id.sp_block);
        spDistrict = (SearchableSpinner) findViewById(R.id.sp_district);
        spVillage = (SearchableSpinner) findViewById(R.id.sp_village);

        // Each AsyncTask instance can execute only once, so a new task is created for each fetch
        // here and in the listeners below.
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
                // The Spinner reports position 0 when an adapter is set. This guard ignores the
                // placeholder, so no block request is ever sent with the "" code.
                if (position > 0) {
                    // Clears the villages of the previous district right away, so a stale village
                    // list never stays visible while the new blocks load.
                    villageNameList = new ArrayList<>();
                    villageNameList.add("Select Village");
                    villageIdList = new ArrayList<>();
                    villageIdList.add("");
                    spVillage.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList));
                    String item = spDistrict.getSelectedItem().toString().trim();
                    // Same index as the spinner position because of the placeholder alignment. For
                    // example, position 3 reads districtCodeList.get(3), the code of the third
                    // district the service returned.
                    String lgDistrictcode = districtCodeList.get(position);
                    new GetBlockList(lgDistrictcode).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Follows the same pattern as the district listener one level down. A selected block
        // position looks up its code in blockIdList and fetches that block's villages.
        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String item = spBlock.getSelectedItem().toString().trim();
                    // blockIdList was replaced by the latest GetBlockList, so position and code
                    // line up with the adapter that is shown.
                    String lgBlockcode = blockIdList.get(position);
                    new GetVillageList(lgBlockcode).execute();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Choosing a real village runs the report. The report task reads all three codes from the
        // spinners' current positions in its own onPreExecute.
        spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String item = spVillage.getSelectedItem().toString().trim();
                    String lgVillagecode = villageIdList.get(position);
                    new GetAllForestFarmer().execute();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches all districts in one SOAP 1.2 call with an empty request body. The JSON array text
     * it returns fills the district spinner, and the user's stored district is then preselected.
     */
    private class getDistrictList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetWeatherforecastDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastDistrict";
        String METHOD_NAME = "GetWeatherforecastDistrict";
        private String resp;
        /**
         * The envelope and request are per-instance fields. Since each fetch creates a new task,
         * properties added in doInBackground never pile up across calls.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Resets the lists on the main thread before the network call, so onPostExecute
            // appends to a list that starts with only the placeholder.
            districtNameList = new ArrayList<>();
            districtNameList.add("Select District");

            districtCodeList = new ArrayList<>();
            districtCodeList.add("");
        }

        /**
         * Builds a UserDetails header element in the service namespace, with userName and password
         * child elements whose text is the two arguments.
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
                // ksoap2's dotNet flag sets the parameter encoding that ASP.NET asmx services
                // expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;


                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Throws IOException for network failures and XmlPullParserException for
                    // malformed replies. Both are caught here, so execution continues to the
                    // bodyIn check.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // bodyIn is filled only when the call parsed a reply. If it stays null, resp stays
                // null too.
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse returns the first result value; its string form is the JSON
                        // array text that onPostExecute parses.
                        resp = ((envelope.getResponse())).toString();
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
                // Dismisses the dialog first, so a later exception cannot leave the non-cancelable
                // dialog blocking the screen.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    // Throws JSONException when the text is not a JSON array, for example when
                    // doInBackground returned an exception message. Control then goes to the catch
                    // block below.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        String Totalfarmer = explrObject.getString("Totalfarmer");
                        // A row with an empty name is skipped together with its code, which keeps
                        // the two lists the same length. For example, rows named A, "" and B give
                        // names [Select District, A, B] and codes ["", a, b].
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            districtNameList.add(DISTRICTNAME);
                            districtCodeList.add(LG_DISTRICTCODE);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);

                    // Preselect and lock the user's own district if one is stored
                    String LG_DISTRICTCODE = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE).getString("LG_DISTRICTCODE", "0");
                    // "0" is the default for a missing key, so nothing is preselected when no
                    // district was stored. setSelection fires onItemSelected, which starts
                    // GetBlockList for that district. Disabling the spinner then stops the user
                    // from choosing another one.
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
                    // A null response shows only the placeholder, so the user sees an empty choice
                    // instead of a spinner with no adapter.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // getString throws when a row lacks one of the three keys. The rows added before
                // the failure are kept, so a failure on the third row still shows the placeholder
                // plus two districts.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDistrict.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Fetches the blocks of one district and fills the block spinner. Unlike the district call, it
     * sends the district code as a request property and adds the UserDetails header.
     */
    private class GetBlockList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetWeatherforecastBlock";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastBlock";
        String METHOD_NAME = "GetWeatherforecastBlock";
        String NAMESPACE = "http://tempuri.org/";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Districtcode;
        /**
         * The code comes from districtCodeList at the selected position, so it is the service's
         * own code for that district.
         */
        public GetBlockList(String lgDistrictcode) {
            this.LG_Districtcode = lgDistrictcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Clearing here, before the request, means a quick second district choice starts from
            // an empty list rather than from old blocks.
            blockNameList = new ArrayList<>();
            blockNameList.add("Select Block");

            blockIdList = new ArrayList<>();
            blockIdList.add("");
        }

        /**
         * The header is added to envelope.headerOut in doInBackground, so it is sent in the SOAP
         * Header of this request.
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
                // The property name must match the parameter name of the service operation,
                // because ksoap2 sends it as an element named exactly "LG_Districtcode".
                request.addProperty("LG_Districtcode", LG_Districtcode);
               // headerOut takes an array of elements; here there is one UserDetails element built
               // from the two literal arguments.
               envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SOAP_USERNAME", "YOUR_SOAP_PASSWORD")};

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
                        resp = ((envelope.getResponse())).toString();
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
                    // Resets the lists again just before filling them. If two block requests
                    // overlap, each response then replaces the lists entirely instead of adding to
                    // the other's rows.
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
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockNameList.add(BLOCKNAME);
                            blockIdList.add(LG_BLOCKCODE);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spBlock.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Fetches the villages of one block and fills the village spinner, sending the block code and
     * the same UserDetails header as the block task.
     */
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
        /**
         * Receives blockIdList's entry at the selected block position. This is never the
         * placeholder's "", because the block listener checks position > 0.
         */
        public GetVillageList(String lgBlockcode) {
            this.LG_Blockcode = lgBlockcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Reset before the call, so onPostExecute appends to a list that holds only the
            // placeholder.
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
                // Sent as an element named "LG_Blockcode", the parameter name this service
                // operation expects.
                request.addProperty("LG_Blockcode", LG_Blockcode);
               envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SOAP_USERNAME", "YOUR_SOAP_PASSWORD")};;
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
                        resp = ((envelope.getResponse())).toString();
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
                // Parses rows the same way as the district task. Rows with an empty VILLAGENAME
                // are dropped together with their codes, so positions stay aligned.
                if (result != null) {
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
                    spVillage.setAdapter(dataAdapter1);

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVillage.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Fetches the report rows for the selected district, block and village, turns each into a
     * MissingFarmerLocationModel, and shows them with a new adapter and layout manager in the
     * RecyclerView.
     */
    private class GetAllForestFarmer extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetMissingFarmerlocationReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetMissingFarmerlocationReport";
        String METHOD_NAME = "GetMissingFarmerlocationReport";
        String UserID = null;
        String FinancialYear = null;
        private String resp;
        /**
         * Captured on the main thread in onPreExecute, because doInBackground runs off the UI
         * thread and so does not read the spinners.
         */
        String LG_Districtcode;
        String LG_Blockcode;
        String LG_Villagecode;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Each lookup uses its spinner's current position in the matching code list. A village
            // can only be chosen after a district and a block are chosen, so all three codes are
            // real codes here.
            LG_Districtcode = districtCodeList.get(spDistrict.getSelectedItemPosition());
            LG_Blockcode = blockIdList.get(spBlock.getSelectedItemPosition());
            LG_Villagecode = villageIdList.get(spVillage.getSelectedItemPosition());
        }

        /**
         * Header element with the same shape as the other tasks', attached to this report request
         * in doInBackground.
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
                // All three codes are sent as separate properties of one request, in district,
                // block, village order.
                request.addProperty("LG_Districtcode", LG_Districtcode);
                request.addProperty("LG_Blockcode", LG_Blockcode);
                request.addProperty("LG_Villagecode", LG_Villagecode);
               envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SOAP_USERNAME", "YOUR_SOAP_PASSWORD")};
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
                        resp = ((envelope.getResponse())).toString();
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
                // A fresh list for every run, so the rows of a previously chosen village never mix
                // with this result, even on the null and error paths.
                forestFarmerModelArrayList = new ArrayList<>();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String FarmerId = explrObject.getString("FarmerId");
                        // These locals hide the task fields of the same names only inside the
                        // loop, where they hold each row's own values.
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
                        // Rows without a FarmerId are not added to the list.
                        if (!TextUtils.isEmpty(FarmerId)) {
                            MissingFarmerLocationModel wetherForecastModel = new MissingFarmerLocationModel();
                            wetherForecastModel.setFarmerid(FarmerId);
                            wetherForecastModel.setLg_districtcode(LG_Districtcode);
                            wetherForecastModel.setDistrictname(DISTRICTNAME);
                            wetherForecastModel.setLg_blockcode(LG_Blockcode);
                            wetherForecastModel.setBlockname(BlockName);
                            wetherForecastModel.setLg_villagecode(LG_Villagecode);
                            wetherForecastModel.setVillagename(VILLAGENAME);
                            wetherForecastModel.setFarmername(Farmername);
                            wetherForecastModel.setMobileno(Mobileno);
                            wetherForecastModel.setLatitude(Latitude);
                            wetherForecastModel.setLongitude(Longitude);

                            forestFarmerModelArrayList.add(wetherForecastModel);
                        }
                    }
                    // A new adapter and LinearLayoutManager are set on every run, replacing
                    // whatever the RecyclerView showed before.
                    MissingFarmerLocationAdapter forestFarmerAdapter = new MissingFarmerLocationAdapter(forestFarmerModelArrayList, mContext);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerview.setLayoutManager(mLayoutManager);
                    recyclerview.setItemAnimator(new DefaultItemAnimator());
                    recyclerview.setAdapter(forestFarmerAdapter);

                } else {
                    // A null response still sets an adapter over the new empty list, which clears
                    // the rows of the previous village.
                    MissingFarmerLocationAdapter forestFarmerAdapter = new MissingFarmerLocationAdapter(forestFarmerModelArrayList, mContext);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerview.setLayoutManager(mLayoutManager);
                    recyclerview.setItemAnimator(new DefaultItemAnimator());
                    recyclerview.setAdapter(forestFarmerAdapter);
                }
            } catch (Exception e) {
                // After a parse error, the rows read before the failing one are shown. For
                // example, if row 4 lacks "Mobileno", rows 1 to 3 are shown.
                MissingFarmerLocationAdapter forestFarmerAdapter = new MissingFarmerLocationAdapter(forestFarmerModelArrayList, mContext);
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

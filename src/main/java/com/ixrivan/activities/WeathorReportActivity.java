/*
 * Shows the saved farmer's details, gets one location fix, stores it, and then loads a weather
 * report for that point from a SOAP service. initView fills the views from preferences, sets up
 * the fused location client, and calls getLocation only when isGPS is set; otherwise onResume
 * retries once the GPS provider is on. The first fix, from either the last-location read or the
 * update callback, is saved, stops updates and calls startReport. The background task reads the
 * coordinates back from preferences, calls the service, and turns the JSON reply into rows.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.adapters.WeatherReportAdapter;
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

public class WeathorReportActivity extends AppCompatActivity {
    private Context mContext = this;
    private String TAG = WeathorReportActivity.class.getName();
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private TextView txtName;
    private TextView txtDistrict;
    private TextView txtVillage;
    private TextView txtBlock;
    private TextView txtMobile;
    private TextView txtLocation;
    private RecyclerView recyclerview_weather_report;
    /**
     * dateList and weatherList are parallel lists: entry i of each belongs to the same report row.
     * Both are only appended to, which works because the report task runs at most once per
     * activity.
     */
    private ArrayList<String> dateList = new ArrayList<>();
    private ArrayList<String> weatherList = new ArrayList<>();
    /**
     * String copies of the latest fix, kept as "0.0" until a location arrives.
     */
    String lat = "0.0";
    String lon = "0.0";
    /**
     * Despite its name, this is the preferences object used for reading; writes go through
     * separate Editor instances on the same "crop_demonstrate" file.
     */
    SharedPreferences editor;

    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private boolean isContinue = false;
    /**
     * Set by the GpsUtils listener and by onResume; it decides whether initView asks for a
     * location right away.
     */
    private boolean isGPS = false;
    /**
     * Guards startReport, so both location paths can call it but only one request is ever sent.
     */
    private boolean reportStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weathor_report);

        initView();
    }

    private void initView() {
        // The same preferences file that the location code writes Latitude and Longitude into and
        // that the report task reads them back from.
        editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);

        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtDistrict = (TextView) findViewById(R.id.txt_district);
        txtVillage = (TextView) findViewById(R.id.txt_village);
        txtBlock = (TextView) findViewById(R.id.txt_block);
        txtMobile = (TextView) findViewById(R.id.txt_mobile);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        recyclerview_weather_report = (RecyclerView) findViewById(R.id.recyclerview_weather_report);

        // Missing keys fall back to empty strings, so the matching text views are shown blank
        // rather than failing.
        String NAME = editor.getString("NAME", "");
        editor.getString("R_Statename", "");
        String R_DISTRICT = editor.getString("R_DISTRICT", "");
        String R_VILLAGE = editor.getString("R_VILLAGE", "");
        String R_BLOCk = editor.getString("R_BLOCk", "");
        String MOBILE_NO = editor.getString("MOBILE_NO", "");

        txtName.setText(NAME);
        txtDistrict.setText(R_DISTRICT);
        txtVillage.setText(R_VILLAGE);
        txtBlock.setText(R_BLOCk);
        txtMobile.setText(MOBILE_NO);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        // Balanced accuracy, with updates every 10 s and at most every 5 s. Updates are removed
        // after the first fix, so these timings only matter until that fix arrives.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);

        // Passes a listener to GpsUtils that stores the reported GPS state in isGPS; the check
        // further down reads whatever value isGPS holds at that moment.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });

        // Receives fixes from requestLocationUpdates. The first non-null location in a batch is
        // saved, shown, stops further updates and starts the report, and the return skips any
        // remaining locations.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Guards against a null result so the loop below never dereferences it.
                if (locationResult == null) {
                    return;
                }

                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();

                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);

                        // Saves the coordinates to preferences because GetWeatherByLocation reads
                        // them from there, not from the lat and lon fields.
                        SharedPreferences.Editor editorclass = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();

                        editorclass.putString("Latitude", "" + wayLatitude);
                        editorclass.putString("Longitude", "" + wayLongitude);

                        editorclass.apply();

                        // Removing the callback makes the update stream one-shot, so no later fix
                        // overwrites the stored coordinates.
                        if (mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                        txtLocation.setText("Location Name : \n"+" \t\t\t Lattitude : " + wayLatitude + "\n"+" \t\t\t Longitude : " + wayLongitude);
                        // startReport may also be reached from the getLastLocation path;
                        // reportStarted makes the second call a no-op.
                        startReport();
                        return;
                    }
                }
            }
        };

        // Without GPS, the screen shows a toast, asks again and stops without a location. onResume
        // picks up from here once the GPS provider is enabled.
        if (!isGPS) {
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
     * Asks for permission if neither location permission is granted. Otherwise it starts updates
     * and reads the last known location, and whichever gives a fix first stores it and starts the
     * report.
     */
    private void getLocation() {
        // A permission request is made only when both fine and coarse are denied; holding either
        // one is enough to continue.
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    AppConstants.LOCATION_REQUEST);
        } else {

            // Updates start before the last location is read, so if that read returns null, the
            // callback can still deliver a fix.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                    null);

            // Registering with the activity ties the listener to its lifecycle, so the listener is
            // removed when the activity stops.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this,
                    new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {

                            // A cached fix is handled the same way as a fix from the callback: it
                            // is stored, displayed, updates are stopped and the report starts.
                            if (location != null) {
                                wayLatitude = location.getLatitude();
                                wayLongitude = location.getLongitude();

                                lat = String.valueOf(wayLatitude);
                                lon = String.valueOf(wayLongitude);

                                Log.e("Lat ", lat + "lon  " + lon + " ");

                                SharedPreferences.Editor editorclass = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();

                                editorclass.putString("Latitude", "" + wayLatitude);
                                editorclass.putString("Longitude", "" + wayLongitude);

                                editorclass.apply();
                                txtLocation.setText("Location Name : \n"+" \t\t\t Lattitude : " + wayLatitude + "\n"+" \t\t\t Longitude : " + wayLongitude);

                                mFusedLocationClient.removeLocationUpdates(locationCallback);
                                startReport();
                            } else {
                                if (ActivityCompat.checkSelfPermission(mContext,
                                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(mContext,
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                }
                                // With no cached location, updates are requested again with the
                                // same callback, and the fix then arrives through
                                // onLocationResult.
                                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                                        null);
                            }
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds if either permission was granted. For example, grantResults {DENIED, GRANTED}
        // means only coarse location is allowed, and getLocation still runs.
        if (requestCode == AppConstants.LOCATION_REQUEST && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
            getLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles the return from the location settings: only when isGPS is still false and the
        // GPS provider is now enabled. The flag is set before the call, so later resumes do not
        // request the location again.
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the callback so it cannot fire and touch views after the activity is gone.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Runs the report task at most once, since reportStarted is never reset.
     */
    private void startReport() {
        if (!reportStarted) {
            reportStarted = true;
            new GetWeatherByLocation().execute();
        }
    }

    /**
     * onPreExecute runs on the UI thread to show the dialog and read the coordinates.
     * doInBackground performs the SOAP call off the UI thread and returns the raw reply string or
     * null. onPostExecute parses that reply back on the UI thread.
     */
    private class GetWeatherByLocation extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private SharedPreferences editorVal;
        String URL = "https://demonstration-api.example/Services/demonstrationapi.asmx?op=GetWeatherByLocation";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherByLocation";
        String METHOD_NAME = "GetWeatherByLocation";
        /**
         * Uses a SOAP 1.2 envelope and request built per task instance; an AsyncTask instance can
         * be executed only once, so they are never reused.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String Latitude;
        String Longitude;
        String Farmer_Mobileno;

        private String resp;

        public GetWeatherByLocation() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            editorVal = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            // Defaults to "0" when no coordinate has been stored yet.
            Latitude = editorVal.getString("Latitude", "0");
            Longitude = editorVal.getString("Longitude", "0");
        }

        /**
         * Builds a UserDetails header element with userName and password child elements in the
         * service namespace, for use as the envelope's outgoing header.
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
        protected String doInBackground(String... strings) {
            try {
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);
                // The Languagevalue property is sent with a null value.
                request.addProperty("Languagevalue", null);

                Log.d(TAG, "Latitude:_____" + Latitude);
                Log.d(TAG, "Longitude:_____" + Longitude);
                Log.d(TAG, "Farmer_Mobileno:_____" + Farmer_Mobileno);

                envelope.headerOut = new Element[]{buildAuthHeader("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER")};

                // Makes ksoap2 use the encoding that a .NET ASMX service expects.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                // Transport and parse errors are only printed. When the call fails, bodyIn stays
                // null, resp stays null, and onPostExecute shows the error toast.
                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // getResponse throws when the body holds a SOAP fault; that is caught here, so
                // resp stays null.
                if (envelope.bodyIn != null) {
                    try {
                        String resultsRequestSOAP = envelope.getResponse().toString();
                        resp = resultsRequestSOAP;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // When the outer catch runs, resp becomes the exception message. JSON parsing in
                // onPostExecute then fails, or, if the message is null, the null branch runs;
                // either way the error toast appears.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed first, so it closes even when parsing below throws.
                if (pDialog.isShowing()) pDialog.dismiss();

                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    // Expects an array of objects, each with string fields Date and Weather; for
                    // example, a two-object array becomes two rows. A missing key throws, and the
                    // catch shows the toast without setting the adapter.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Date = explrObject.getString("Date");
                        String Weather = explrObject.getString("Weather");

                        dateList.add(Date);
                        weatherList.add(Weather);
                    }

                    // The adapter is attached only after every row has been appended, so the list
                    // appears complete in one step.
                    WeatherReportAdapter weatherReportAdapter = new WeatherReportAdapter(dateList, weatherList, mContext);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    recyclerview_weather_report.setAdapter(weatherReportAdapter);
                    recyclerview_weather_report.setLayoutManager(linearLayoutManager);
                } else {
                    Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

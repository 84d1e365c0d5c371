/*
 * Shows the signed-in user's profile and the device's current coordinates, and can open a map
 * dialog centred on those coordinates. onCreate hands off to initView, which binds the views, sets
 * up a location request and callback, asks GpsUtils to turn GPS on, and starts
 * GetUserProfileDetails. That task sends a SOAP call with the stored user id and fills the profile
 * views from the JSON array it gets back. Coordinates arrive either from getLocation's last-known
 * lookup or from locationCallback; both paths set lat and lon, show them, and save them to the
 * "crop_demonstrate" preferences. onMapReady reads lat and lon when the map loads, so with no fix
 * yet the marker sits at 0,0.
 */
package com.ixrivan.activities;

import android.Manifest;
import android.app.Dialog;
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
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixrivan.R;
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

import de.hdodenhof.circleimageview.CircleImageView;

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
 * An activity rather than a fragment, because it is the activity itself that receives the
 * permission result, the lifecycle callbacks and the map-ready callback.
 */
public class ViewProfileActivity extends FragmentActivity implements OnMapReadyCallback {

    private String TAG = ViewProfileActivity.class.getName();
    private Context mContext = this;

    private ConstraintLayout constraintLayout;
    private CircleImageView imageView;
    private CardView cardView5;
    private CardView cardArea;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private LinearLayout linearStateView;
    private LinearLayout linearDistrictView;
    private LinearLayout linearBlockView;
    private LinearLayout linearDesignationnameView;
    private LinearLayout linearAddress;
    private LinearLayout linear_agencytype;
    private TextView txtNameValue;
    private TextView txtEmailValue;
    private TextView txtContactNoValue;
    private TextView txtStateNameValue;
    private TextView txtDistrictNameValue;
    private TextView txtBlockNameValue;
    private TextView txtDesignationNameValue;
    private CardView cardAddress;
    private TextView txtEmail;
    private TextView txtContactNo;
    private TextView txtStateName;
    private TextView txtDistrictName;
    private TextView txtBlockName;
    private TextView txtDesignationName;
    private TextView txtAddress;
    private TextView txtAddressValue;
    private boolean imageForPloat;
    private TextView txt_agencytype;
    private TextView txt_agencytype_value;
    private TextView txt_lattitude_value;
    private TextView txt_longitude_value;
    private Button btn_show_on_map;

    /**
     * The map dialog. It is built on the first click and then reused; Close only hides it, so
     * onDestroy dismisses it.
     */
    Dialog dialog;

    /**
     * Reassigned on every fix; apply() writes asynchronously, so the UI thread is not blocked.
     */
    SharedPreferences.Editor editor;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Last fix as doubles. They stay 0.0 until a location arrives, and lat and lon below mirror
     * them as text.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private boolean isContinue = false;
    /**
     * Set by the GpsUtils listeners and by onResume. Once it is true, onResume stops calling
     * getLocation.
     */
    private boolean isGPS = false;
    /**
     * Assigned only in onMapReady; it is cleared if building the dialog throws.
     */
    private GoogleMap mMap;
    /**
     * Looked up once, on the first showSubmitDataDialog1 call.
     */
    SupportMapFragment mapFragment;
    String  Longi;
    /**
     * Always produced by String.valueOf of a double, so Double.parseDouble in onMapReady can read
     * them back. For example, 12.5 becomes "12.5" and parses back to 12.5.
     */
    String lat="0.0",lon="0.0";
    Marker currentMarker;
    String latti;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        // initView does all the setup, including starting the profile request, so nothing else
        // needs to run here.
        initView();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One granted permission, fine or coarse, is enough. This matches getLocation, which asks
        // only when both are denied. The break keeps getLocation from running twice when both are
        // granted.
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
        // Covers the user enabling GPS from settings and coming back. Setting isGPS first means
        // later resumes skip this, so updates are not requested again.
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // The callback unregisters itself only after a non-null location, so it may still be
        // registered if no fix ever arrived.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    private void initView() {
        constraintLayout = findViewById(R.id.constraintLayout);
        imageView = findViewById(R.id.imageView);
        cardView5 = findViewById(R.id.cardView5);
        cardArea = findViewById(R.id.card_area);
        // The back arrow simply forwards to onBackPressed.
        imageViewBack = findViewById(R.id.imageView_back);
        imageViewIdol = findViewById(R.id.imageView_idol);

        linearStateView = findViewById(R.id.linear_state_view);
        linearDistrictView = findViewById(R.id.linear_district_view);
        linearBlockView = findViewById(R.id.linear_block_view);
        linearDesignationnameView = findViewById(R.id.linear_designationname_view);
        linearAddress = findViewById(R.id.linear_address);
        linear_agencytype = findViewById(R.id.linear_agencytype);


        txtEmail = findViewById(R.id.txt_email);
        txtContactNo = findViewById(R.id.txt_contact_no);
        txtStateName = findViewById(R.id.txt_state_name);
        txtDistrictName = findViewById(R.id.txt_district_name);
        txtBlockName = findViewById(R.id.txt_block_name);
        txtDesignationName = findViewById(R.id.txt_designation_name);
        txtAddress = findViewById(R.id.txt_address);
        txtNameValue = findViewById(R.id.txt_name_value);
        txtEmailValue = findViewById(R.id.txt_email_value);
        txtContactNoValue = findViewById(R.id.txt_contact_no_value);
        txtStateNameValue = findViewById(R.id.txt_state_name_value);
        txtDistrictNameValue = findViewById(R.id.txt_district_name_value);
        txtBlockNameValue = findViewById(R.id.txt_block_name_value);
        txtDesignationNameValue = findViewById(R.id.txt_designation_name_value);
        txtAddressValue = findViewById(R.id.txt_address_value);
        txt_agencytype = findViewById(R.id.txt_agencytype);
        txt_agencytype_value = findViewById(R.id.txt_agencytype_value);
        txt_lattitude_value = findViewById(R.id.txt_lattitude_value);
        txt_longitude_value = findViewById(R.id.txt_longitude_value);
        btn_show_on_map= findViewById(R.id.btn_show_on_map);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the map dialog; the argument passed is not read by that method.
        btn_show_on_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmitDataDialog1("");
            }
        });

        ////<!----------------------------------------GPS------------------------------------>
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Balanced accuracy, with a 10 s interval and a 5 s floor. In practice the callback
        // removes itself after the first fix, so these intervals only matter until then.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10 * 1000); // 10 seconds
        locationRequest.setFastestInterval(5 * 1000); // 5 seconds



        // The result comes through the listener, not a return value, so isGPS is updated whenever
        // GpsUtils reports.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result carries no fix, so the fields keep their previous values.
                if (locationResult == null) {
                    return;
                }
                // A batch can hold several fixes. Each non-null one overwrites the fields in turn,
                // so the last one in the list wins.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();

                        lat=String.valueOf(wayLatitude);
                        lon=String.valueOf( wayLongitude);

                        txt_lattitude_value.setText(lat);
                        txt_longitude_value.setText(lon);


                        // Saved as decimal text under "Latitude" and "Longitude", the same keys
                        // getLocation writes, so readers of this file always see the newest fix
                        // from either path.
                        editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                        editor.putString("Latitude", wayLatitude + "");
                        editor.putString("Longitude", wayLongitude + "");
                        editor.apply();




                        // Makes the callback one-shot. Removal happens inside the loop, but any
                        // later entries in the same batch are still applied.
                        if (mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };



        // isGPS is read straight after the turnGPSOn call above, so it is true here only if that
        // listener has already run. The location fetch starts in the else branch, or from onResume
        // once GPS is on; the profile request starts in both.
        if (!isGPS) {
            Toast.makeText(mContext, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            new GpsUtils(mContext).turnGPSOn(new GpsUtils.onGpsListener() {
                @Override
                public void gpsStatus(boolean isGPSEnable) {
                    isGPS = isGPSEnable;
                }
            });
            // The profile request does not depend on location, so it starts whether GPS is on or
            // not.
            new GetUserProfileDetails().execute();
        } else {
            getLocation();
            new GetUserProfileDetails().execute();
        }
    }

    /*Map Initilize*/
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // At this point lat and lon hold the most recent fix, or "0.0" each if none came in before
        // the map loaded.
        LatLng sydney = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        currentMarker = mMap.addMarker(new MarkerOptions().position(sydney).title("You are here"));
        // Zoom 19 is a building-level close-up around the marker.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 19));
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // The tag lets the marker be identified later; nothing in this class reads it.
        currentMarker.setTag("dest1");
        mMap.getUiSettings().setMapToolbarEnabled(false);


        // setMyLocationEnabled needs a location permission to be granted, so without one the map
        // keeps only the marker.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.setMyLocationEnabled(true);
    }

    private void getLocation() {

        // A request is made only when both permissions are denied. The answer goes to
        // onRequestPermissionsResult, which calls this method again.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.LOCATION_REQUEST);

        } else {
            // Live updates start at once, and the cached location is asked for in parallel.
            // Whichever reports first fills the coordinate fields, and the callback's own removal
            // ends the live updates.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            mFusedLocationClient.getLastLocation().addOnSuccessListener(ViewProfileActivity.this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation yields null when the provider has no cached fix, for example
                    // right after GPS is switched on.
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();

                        double accuracy = location.getAccuracy();

                        // Same steps as the callback: keep the doubles, mirror them as strings,
                        // show them, and persist them.
                        lat=String.valueOf(wayLatitude);
                        lon=String.valueOf( wayLongitude);

                        Log.e("Lat ", lat + "lon  "+lon+ " ");
                        txt_lattitude_value.setText(lat);
                        txt_longitude_value.setText(lon);



                        editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                        editor.putString("Latitude", wayLatitude + "");
                        editor.putString("Longitude", wayLongitude + "");
                        editor.apply();


                    } else {
                        if (ActivityCompat.checkSelfPermission(ViewProfileActivity.this,  android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.checkSelfPermission(ViewProfileActivity.this,  android.Manifest.permission.ACCESS_COARSE_LOCATION);
                        }
                        // With no cached fix, locationCallback is registered again so the first
                        // live update fills the fields.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                }
            });
        }
    }


    private void showSubmitDataDialog1(String isFor) {
        try {
            // The dialog is built only once. Later clicks reach the else branch and just show it
            // again, keeping the marker placed the first time.
            if (dialog == null) {
                dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.submit_dialog_layout1);



                if (mapFragment == null) {
                    // findFragmentById searches the activity's support fragment manager for
                    // R.id.map.
                    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                }
                // Triggers onMapReady. Because this runs only while first building the dialog, the
                // marker uses the coordinates known at that moment.
                mapFragment.getMapAsync(this);

                TextView txtDia = dialog.findViewById(R.id.txt_dia);
                Button btnYes = dialog.findViewById(R.id.btn_yes);
                Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

                // The confirm button and text are hidden, leaving the shared dialog layout as a
                // map viewer with a single Close button.
                btnYes.setVisibility(View.GONE);

                txtDia.setVisibility(View.GONE);



                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hide rather than dismiss keeps the dialog and its map for the next show.
                        dialog.hide();
                    }
                });



                btn_cancel.setText("Close");


                Window window = dialog.getWindow();
                // Centred and full width. The transparent background lets the layout's own shape
                // show through.
                window.getAttributes().gravity = Gravity.CENTER;

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                window.setAttributes(window.getAttributes());
                dialog.show();

            } else {
                dialog.show();

            }
        } catch (Exception e) {
            // Any failure while building the dialog is logged, and the map reference is cleared.
            Log.d(TAG, "showSubmitDataDialog: " + e.getLocalizedMessage());
            e.printStackTrace();
            mMap = null;
        }
    }


    /**
     * Runs the profile request off the UI thread. onPreExecute and onPostExecute run on the UI
     * thread, so they can touch views and the progress dialog. Each instance holds its own
     * envelope and request and is executed once.
     */
    private class GetUserProfileDetails extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        private String resp;
        String URL = "https://demonstration.example/Services/demonstrationapi.asmx?op=GetUserProfileDetails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetUserProfileDetails";
        String METHOD_NAME = "GetUserProfileDetails";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String UserID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            SharedPreferences sharedPrefs = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
            // Falls back to "0" when no user id has been stored, and that value is still sent to
            // the service.
            UserID = sharedPrefs.getString("USER_ID", "0");



        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME,String PASSWORD) {

            // Builds a UserDetails element with userName and password children, all in NAMESPACE,
            // which doInBackground places in envelope.headerOut.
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
        protected String doInBackground(String... arg0) {



            try {

                // The single body parameter of the GetUserProfileDetails operation.
                request.addProperty("UserID", UserID);

                envelope.headerOut = new Element[] {
                        buildAuthHeader("<username>","<password>")
                };

                // dotNet makes ksoap2 encode the body in the form ASMX services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE httpTransportSE = new HttpTransportSE(URL);


                try {
                    // Transport and parse errors are printed and swallowed. bodyIn then stays
                    // null, resp stays null, and onPostExecute shows the failure toast.
                    httpTransportSE.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // getResponse can throw, for example when the body is a SOAP fault. resp then
                // stays null as well.
                if (envelope.bodyIn != null) {
                    try {
                        Object str = envelope.getResponse();
                        resp = str.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Here the exception message is returned as if it were the response. onPostExecute
                // fails to parse it as JSON and falls into its catch.
                resp = exception.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed first, so the progress dialog goes away whatever the outcome.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.d(TAG, "onPostExecute:___________" + (result));


                new ArrayList<>();

                if (result != null) {
                    // The response is expected to be a JSON array of profile objects. getString
                    // throws if any listed key is missing, and the catch below turns that into the
                    // failure toast.
                    JSONArray jsonArray = new JSONArray(result);
                    // Every element overwrites the same views, so with several elements the last
                    // one is what stays on screen.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Name = explrObject.getString("Name");
                        String Email = explrObject.getString("Email");
                        String Phoneno = explrObject.getString("Phoneno");
                        String Mobile = explrObject.getString("Mobile");
                        String LG_State = explrObject.getString("LG_State");
                        String LG_DistrictCode = explrObject.getString("LG_DistrictCode");
                        String LG_BlockCode = explrObject.getString("LG_BlockCode");
                        String Posted = explrObject.getString("Posted");
                        String DesignationCode = explrObject.getString("DesignationCode");
                        String Designationname = explrObject.getString("Designationname");
                        String Address = explrObject.getString("Address");
                        String IMAGE_URL = explrObject.getString("IMAGE_URL");
                        String Statename = explrObject.getString("Statename");
                        String Districtname = explrObject.getString("Districtname");
                        String Blockname = explrObject.getString("Blockname");
                        String Levelname = explrObject.getString("Levelname");
                        String IMAGE_URL_1 = explrObject.getString("IMAGE_URL_1");

                        Log.d(TAG, " • Name: " + Name);
                        Log.d(TAG, " • Email: " + Email);
                        Log.d(TAG, " • Phoneno: " + Phoneno);
                        Log.d(TAG, " • Mobile: " + Mobile);
                        Log.d(TAG, " • LG_State: " + LG_State);
                        Log.d(TAG, " • LG_DistrictCode: " + LG_DistrictCode);
                        Log.d(TAG, " • LG_BlockCode: " + LG_BlockCode);
                        Log.d(TAG, " • Posted: " + Posted);
                        Log.d(TAG, " • DesignationCode: " + DesignationCode);
                        Log.d(TAG, " • Designationname: " + Designationname);
                        Log.d(TAG, " • Address: " + Address);
                        Log.d(TAG, " • IMAGE_URL: " + IMAGE_URL);
                        Log.d(TAG, " • Statename: " + Statename);
                        Log.d(TAG, " • Districtname: " + Districtname);
                        Log.d(TAG, " • Blockname: " + Blockname);
                        Log.d(TAG, " • Levelname: " + Levelname);
                        Log.d(TAG, " • IMAGE_URL_1: " + IMAGE_URL_1);

                        txtNameValue.setText(Name);
                        txtEmailValue.setText(Email);
                        // The contact row shows Mobile; Phoneno is read but only logged.
                        txtContactNoValue.setText(Mobile);
                        txtAddressValue.setText(Address);

                        // "0" or empty hides the row. Otherwise only the first letter is
                        // capitalised and the rest lowercased, e.g. "NORTH BLOCK" becomes "North
                        // block". The emptiness check guarantees substring(0, 1) has a character
                        // to take.
                        if (Statename.equals("0") || TextUtils.isEmpty(Statename)) {
                            linearStateView.setVisibility(View.GONE);
                        } else {
                            linearStateView.setVisibility(View.VISIBLE);
                            txtStateNameValue.setText(Statename.substring(0, 1).toUpperCase() + Statename.substring(1).toLowerCase());
                        }

                        if (Districtname.equals("0") || TextUtils.isEmpty(Districtname)) {
                            linearDistrictView.setVisibility(View.GONE);
                        } else {
                            linearDistrictView.setVisibility(View.VISIBLE);
                            txtDistrictNameValue.setText(Districtname.substring(0, 1).toUpperCase() + Districtname.substring(1).toLowerCase());
                        }

                        if (Blockname.equals("0") || TextUtils.isEmpty(Blockname)) {
                            linearBlockView.setVisibility(View.GONE);
                        } else {
                            linearBlockView.setVisibility(View.VISIBLE);
                            txtBlockNameValue.setText(Blockname.substring(0, 1).toUpperCase() + Blockname.substring(1).toLowerCase());
                        }


                        if (Designationname.equals("0") || TextUtils.isEmpty(Designationname)) {
                            linearDesignationnameView.setVisibility(View.GONE);
                        } else {
                            linearDesignationnameView.setVisibility(View.VISIBLE);
                            // Designation is shown exactly as received, without the re-casing the
                            // other rows get.
                            txtDesignationNameValue.setText(Designationname);
                        }

                        // When shown, this replaces the raw address set a few lines above with the
                        // re-cased form. When hidden, the raw text stays in the view but its row
                        // is gone.
                        if (Address.equals("0") || TextUtils.isEmpty(Address)) {
                            linearAddress.setVisibility(View.GONE);
                        } else {
                            linearAddress.setVisibility(View.VISIBLE);
                            txtAddressValue.setText(Address.substring(0, 1).toUpperCase() + Address.substring(1).toLowerCase());
                        }

                        // Levelname fills the agency-type row, using the same "0" or empty rule
                        // and re-casing.
                        if (Levelname.equals("0") || TextUtils.isEmpty(Levelname)) {
                            linear_agencytype.setVisibility(View.GONE);
                        } else {
                            linear_agencytype.setVisibility(View.VISIBLE);
                            txt_agencytype_value.setText(Levelname.substring(0, 1).toUpperCase() + Levelname.substring(1).toLowerCase());
                        }

                        // Loads IMAGE_URL_1, showing ic_user until it arrives; IMAGE_URL is only
                        // logged. fitCenter scales the image to fit the circular view.
                        Glide.with(mContext)
                                .load(IMAGE_URL_1)
                                .fitCenter()
                                .placeholder(R.drawable.ic_user)
                                .into(imageView);

                    }
                } else {
                    // A null result means no response body could be read, from transport errors or
                    // a failed getResponse.
                    Toast.makeText(mContext, "Unable to load profile", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Catches JSON errors, including a non-array response or a missing key, and shows
                // the same message as the null case.
                Toast.makeText(mContext, "Unable to load profile", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

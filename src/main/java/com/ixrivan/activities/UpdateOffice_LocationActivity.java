/*
 * Gets the device's position, shows it as text and, when the layout has a map, as a marker that a
 * map tap moves, then posts it over SOAP with owner fields. The layout, the SOAP operation and the
 * owner fields come from three overridable hooks, which the farmer-field and seed-hub subclasses
 * replace. lat and lon are shared by the location callback, map taps, the submit button and the
 * upload task, and stay empty until a first position arrives. mMap stays null until the map is
 * ready, so setPosition and onMapReady each cover the other arriving first.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ixrivan.R;
import com.ixrivan.others.AppConstants;
import com.ixrivan.others.GpsUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The minikit card's "update" tile: shows the officer's current position on a map, where a tap
 * moves the marker, and sends it with the user's id as the office location.
 * UpdateSeedHubOffice_LocationActivity sends it for the officer's seed hub instead, and
 * UpdateFarmerFieldLocationActivity as a farmer's field location.
 */
public class UpdateOffice_LocationActivity extends FragmentActivity implements OnMapReadyCallback {

    Context mContext = this;
    private TextView txt_lattitude_value;
    private TextView txt_longitude_value;
    private GoogleMap mMap;
    private Marker currentMarker;
    /**
     * Protected so a subclass can read it right after super.onCreate; it is set by the GpsUtils
     * callback and by onResume.
     */
    protected boolean isGPS = false;
    /**
     * Decimal strings of the latest position, always set together by setPosition; an empty lat
     * means no position yet, so callers test lat alone.
     */
    String lat = "", lon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook lets a subclass swap in a layout that must still hold these view ids, while the
        // map fragment is optional.
        setContentView(layout());
        ImageView imageView_back = findViewById(R.id.imageView_back);
        txt_lattitude_value = findViewById(R.id.txt_lattitude_value);
        txt_longitude_value = findViewById(R.id.txt_longitude_value);
        Button btn_submit = findViewById(R.id.btn_submit);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is blocked until a location fix or a map tap has filled lat.
                if (lat.isEmpty()) {
                    Toast.makeText(mContext, "Please wait for your location", Toast.LENGTH_SHORT).show();
                } else {
                    new PostOfficeLocation().execute();
                }
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // A layout without a map fragment leaves mMap null, and positions then only fill the two
        // text views.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });
        // If GPS is not on yet at this point, onResume starts locating once the GPS provider
        // reports enabled.
        if (isGPS) {
            locate();
        }
    }

    /** Fetches the location when permitted, else asks for the permission (the result fetches it). */
    private void locate() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        } else {
            // The answer arrives in onRequestPermissionsResult under the same request code, which
            // then fetches the location.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.LOCATION_REQUEST);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles the user enabling GPS while away from the screen; isGPS is set first so later
        // resumes do not locate again.
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            locate();
        }
    }

    private void fetchLocation() {
        // Checked again because the permission-result path also reaches here, and the location API
        // needs the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
        client.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // The last known location can be null when the device has no recent fix; nothing
                // is shown then and submit keeps asking the user to wait.
                if (location != null) {
                    setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked because it was requested first.
        if (requestCode == AppConstants.LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                setPosition(latLng);
            }
        });
        // Replays a position that arrived before the map was ready, so its marker and camera
        // appear; the String to double round trip gives back the same value.
        if (!lat.isEmpty()) {
            setPosition(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
        }
    }

    private void setPosition(LatLng latLng) {
        lat = String.valueOf(latLng.latitude);
        lon = String.valueOf(latLng.longitude);
        txt_lattitude_value.setText(lat);
        txt_longitude_value.setText(lon);
        // Without a map only the text views change.
        if (mMap == null) {
            return;
        }
        // One marker is created, then moved on each later position instead of being added again.
        if (currentMarker == null) {
            currentMarker = mMap.addMarker(new MarkerOptions().position(latLng).title("Office location"));
        } else {
            currentMarker.setPosition(latLng);
        }
        // Zoom 17 is close street level, enough to place an office or a field.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    /** The screen's layout: position, submit and, where it has one, the map. */
    protected int layout() {
        return R.layout.activity_update_office_location;
    }

    /** The SOAP operation that stores the office location. */
    protected String methodName() {
        return "PostUpdateOfficeLocation";
    }

    /** Who the location belongs to. */
    protected void addOwner(SoapObject request, SharedPreferences sp) {
        // USER_ID falls back to "0" when the preference is missing.
        request.addProperty("LoginUserId", sp.getString("USER_ID", "0"));
    }

    /**
     * Its fields are set up on the UI thread when created in the click handler, so methodName()
     * gives the subclass's operation for the request and the URL.
     */
    private class PostOfficeLocation extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=" + methodName();
        String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, methodName());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // The owner fields go first, then Latitude and Longitude, all read at submit time from
            // the crop_demonstrate preferences.
            addOwner(request, getSharedPreferences("crop_demonstrate", MODE_PRIVATE));
            request.addProperty("Latitude", lat);
            request.addProperty("Longitude", lon);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                // Makes ksoap2 encode the body in the style .NET services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                // The SOAP action is the namespace followed by the operation name, matching the
                // request's name.
                new HttpTransportSE(URL).call(NAMESPACE + methodName(), envelope);
                // A missing body or any exception gives null, which onPostExecute shows as "Please
                // try Again".
                return envelope.bodyIn == null ? null : envelope.getResponse().toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is closed before any outcome is shown.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            try {
                if (result == null) {
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Expects a JSON array whose first object has ResponseCode and Response, for
                // example code "1" shows Response in the confirm dialog, any other code shows it
                // as a toast, and bad JSON or an empty array falls to the catch.
                JSONObject reply = new JSONArray(result).getJSONObject(0);
                if (reply.getString("ResponseCode").equals("1")) {
                    showSubmitDataDialog(reply.getString("Response"));
                } else {
                    Toast.makeText(mContext, reply.getString("Response"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Not cancelable, so the only way out is Yes, which also closes this screen.
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txtDia = dialog.findViewById(R.id.txt_dia);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        txtDia.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}

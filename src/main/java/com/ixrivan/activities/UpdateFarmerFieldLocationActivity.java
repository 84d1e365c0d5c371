package com.ixrivan.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ixrivan.R;
import com.ixrivan.others.GpsUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The farmer home's "field location" tile: shows the device's position and sends it as the field
 * location of the registered farmer with the signed-in mobile number (prefs MOBILE_NO).
 */
public class UpdateFarmerFieldLocationActivity extends AppCompatActivity {

    Context mContext = this;
    private TextView txt_lattitude_value;
    private TextView txt_longitude_value;
    private boolean isGPS = false;
    String lat = "", lon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_farmer_field_location);
        CropPlotSelectionActivity.trustEveryone();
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
                if (lat.isEmpty()) {
                    Toast.makeText(mContext, "Please wait for your location", Toast.LENGTH_SHORT).show();
                } else {
                    new PostFieldLocation().execute();
                }
            }
        });

        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });
        if (!isGPS) {
            Toast.makeText(mContext, "Please turn on GPS", Toast.LENGTH_SHORT).show();
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        lat = String.valueOf(location.getLatitude());
                        lon = String.valueOf(location.getLongitude());
                        txt_lattitude_value.setText(lat);
                        txt_longitude_value.setText(lon);
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
        }
    }

    private class PostFieldLocation extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        String URL = "https://demonstration.example/Services/demonstrationapi.asmx?op=PostUpdateWeatherFarmerFieldLocation";
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "PostUpdateWeatherFarmerFieldLocation";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            SharedPreferences sp = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            request.addProperty("Farmer_Mobileno", sp.getString("MOBILE_NO", ""));
            request.addProperty("Latitude", lat);
            request.addProperty("Longitude", lon);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                new HttpTransportSE(URL).call(NAMESPACE + METHOD_NAME, envelope);
                return envelope.bodyIn == null ? null : envelope.getResponse().toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            try {
                if (result == null) {
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject reply = new JSONArray(result).getJSONObject(0);
                if (reply.getString("ResponseCode").equals("1")) {
                    showSubmitDataDialog(reply.getString("Response"));
                } else {
                    Toast.makeText(mContext, reply.getString("Response"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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

/*
 * Collects a farmer's district, block, village, name and mobile number, adds the device location,
 * and posts them to a SOAP web service. On start it downloads the district list. Picking a
 * district downloads that district's blocks, and picking a block downloads its villages, each
 * through its own AsyncTask that refills a pair of parallel name and code lists and the matching
 * spinner. The location callbacks write the latest coordinates into the "crop_demonstrate" shared
 * preferences. The submit task reads them from there, together with the user id and the codes at
 * the spinners' selected positions. Submitting runs only after validation passes, and a server
 * success code shows a dialog whose button closes the activity.
 */
package com.ixrivan.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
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

public class WeatherForcastActivity extends AppCompatActivity {

    private ConstraintLayout constraintLayout;
    private ConstraintLayout constraintLayout2;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private ImageView imageView6;
    private TextView txtDistrictName;
    private TextView txtBlockName;
    private TextView txtVillageName;
    private TextView txtFarmerName;
    private TextView txtMobileNumber;
    private SearchableSpinner spDistrict;
    private SearchableSpinner spBlock;
    private SearchableSpinner spVillage;
    private EditText edtFarmerName;
    private EditText edtMobileNumber;
    private Button btnSubmitData;
    private Button btnCancel;
    private LinearLayout llButtonLayout;

    /**
     * Names and codes are parallel lists: the spinner shows the name at index i, and the code at
     * the same index is what gets sent. Each list task replaces both lists and puts a placeholder
     * at index 0 ("Select …" with an empty code), so spinner position 0 always means nothing
     * chosen.
     */
    ArrayList<String> districtCodeList = new ArrayList<>();
    ArrayList<String> districtNameList = new ArrayList<>();
    ArrayList<String> blockIdList = new ArrayList<>();
    ArrayList<String> blockNameList = new ArrayList<>();
    ArrayList<String> villageNameList = new ArrayList<>();
    ArrayList<String> villageIdList = new ArrayList<>();
    /**
     * Latest fix as text, kept at "0.0" until a location arrives. The submit task does not read
     * these fields; it reads the copies saved in shared preferences.
     */
    String lat="0.0";
    String lon="0.0";

    private Context mContext = this;
    private String TAG = WeatherForcastActivity.class.getName();

    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private boolean isContinue = false;
    /**
     * isGPS is set by the GpsUtils listeners and by onResume once the GPS provider is found
     * enabled.
     */
    private boolean isGPS = false,isLogin=false;
    /**
     * Reused for every location write; each write opens a fresh editor on the "crop_demonstrate"
     * preferences and applies it right away.
     */
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forcast);
        // All view binding, listeners, the district download and the location setup happen in
        // initView.
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // getLocation asks for fine and coarse location together under this request code, and
        // either one is enough for its permission check. For example, if fine is denied but coarse
        // is granted, the loop reaches the second result and starts the location lookup.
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
        // Runs on every resume but acts once: it starts the lookup when GPS is on and isGPS is
        // still false, for instance after the user switches GPS on in settings and comes back.
        // Setting isGPS first keeps later resumes from starting another lookup.
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating request so the callback no longer receives fixes after the activity
        // is gone.
        if (mFusedLocationClient != null && locationCallback != null)
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    /**
     * The order matters: the views must be bound before the listeners and the asterisk labels use
     * them, and locationCallback must be assigned before getLocation, which passes it to the
     * location client.
     */
    public void initView() {
        constraintLayout = findViewById(R.id.constraintLayout);
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        imageViewBack = findViewById(R.id.imageView_back);
        imageViewIdol = findViewById(R.id.imageView_idol);
        imageView6 = findViewById(R.id.imageView6);
        txtDistrictName = findViewById(R.id.txt_district_name);
        txtBlockName = findViewById(R.id.txt_block_name);
        txtVillageName = findViewById(R.id.txt_village_name);
        txtFarmerName = findViewById(R.id.txt_farmer_name);
        txtMobileNumber = findViewById(R.id.txt_mobile_number);
        spDistrict = findViewById(R.id.sp_district);
        spBlock = findViewById(R.id.sp_block);
        spVillage = findViewById(R.id.sp_village);
        edtFarmerName = findViewById(R.id.edt_farmer_name);
        edtMobileNumber = findViewById(R.id.edt_mobile_number);
        llButtonLayout = findViewById(R.id.llButtonLayout);
        btnSubmitData = findViewById(R.id.btnSubmitData);
        btnCancel = findViewById(R.id.btnCancel);
        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built on each valid tap because an AsyncTask instance can run only
                // once, and its SOAP request object gathers properties for a single call.
                if (validateData())
                {
              InsertPlotSelectionData cropVarity = new InsertPlotSelectionData();
                    cropVarity.execute();
                }
            }
         });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherForcastActivity.this.onBackPressed();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation sheet for clearing the form; it cannot be dismissed by tapping
                // outside, so only Yes or No closes it.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_layout);
                TextView view = (TextView) dialog.findViewById(R.id.txt_dia);
                Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearAllData();
                        dialog.dismiss();
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Docks the dialog to the bottom of the screen at full width.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                dialog.show();
            }
        });
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherForcastActivity.this.onBackPressed();
            }
        });
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so it starts no download; clearAllData relies on
                // this when it resets the spinner.
                if (i > 0) {
                    String distric = spDistrict.getSelectedItem().toString().trim();
                    // Same index in the code list as the selected name, which holds only while
                    // both lists come from the same getDistrictList run.
                    String districCode = districtCodeList.get(i);
                    new GetBlockList(districCode).execute();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Block" placeholder; any other position loads the
                // villages for the block code at that index.
                if (i > 0) {
                    String block = spBlock.getSelectedItem().toString().trim();
                    String blockId = blockIdList.get(i);
                    new GetVillageList(blockId).execute();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The district list is downloaded once per activity creation; its onPreExecute runs on
        // this thread before execute returns.
        final getDistrictList getDistrict = new getDistrictList();
        getDistrict.execute();

        // Must run only once per screen, since each call appends another " *" to the labels.
        setMandetoryField();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        // Balanced power accuracy is used because a single fix is enough: the callback below
        // removes the updates after the first result.
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10 * 1000); // 10 seconds
        locationRequest.setFastestInterval(5 * 1000); // 5 seconds
        GpsUtils gpsUtils = new GpsUtils(this);
        // The listener only records whether GPS ended up on. Whatever GpsUtils does to ask the
        // user is outside this class.
        gpsUtils.turnGPSOn(new GpsUtils.onGpsListener() {

            @Override
            public void gpsStatus(boolean isGPSEnable) {
                // turn on GPS
                isGPS = isGPSEnable;
            }
        });

        // A one-shot fix. Each non-null location in the batch overwrites the fields and
        // preferences, so the last one wins, and the updates are then removed. A later result
        // needs another call to getLocation.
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

                        lat=String.valueOf(wayLatitude);
                        lon=String.valueOf(wayLongitude);

                        // These keys are what InsertPlotSelectionData reads as Latitude and
                        // Longitude. The doubles are stored as text, for example 21.25 becomes
                        // "21.25".
                        editor = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                        editor.putString("Latitude", wayLatitude + "");
                        editor.putString("Longitude", wayLongitude + "");
                        editor.apply();
                        if (mFusedLocationClient != null)
                            mFusedLocationClient.removeLocationUpdates(locationCallback);

                    }
                }
            }
        };
        // isGPS is read right after turnGPSOn is called. It is true here only if the listener
        // above has already been called with true by this point. Otherwise the user is asked again
        // and this method returns; getLocation then runs from onResume once GPS is on.
        if (!isGPS) {
            Toast.makeText(this, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            GpsUtils gpsUtils1 = new GpsUtils(this);
            gpsUtils1.turnGPSOn(new GpsUtils.onGpsListener() {
                @Override
                public void gpsStatus(boolean isGPSEnable) {
                    // turn on GPS
                    isGPS = isGPSEnable;
                }
            });

            return;
        }
        getLocation();
    }

    /**
     * The permission check is done by hand below, which is why the lint warning is suppressed. It
     * passes if either fine or coarse location is granted.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which calls this method again if
            // anything was granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.LOCATION_REQUEST);
        } else {
            // Starts periodic updates and also asks for the cached last location. Whichever
            // reports first fills the fields, and the callback then stops the updates.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            // Passing the activity ties the listener to its lifecycle, so the result is not
            // delivered to a stopped activity.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(WeatherForcastActivity.this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {

                    // The last known location may be null
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        lat=String.valueOf(wayLatitude);
                        lon=String.valueOf(wayLongitude);
                        Log.e("Lat ",lat+"lon  "+lon+" ");
                        editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                        editor.putString("Latitude", wayLatitude + "");
                        editor.putString("Longitude", wayLongitude + "");
                        editor.apply();

                    } else {
                        if (ActivityCompat.checkSelfPermission(WeatherForcastActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(WeatherForcastActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        }
                        // With no cached fix, only the update callback can provide a location.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

                    }
                }
            });
        }
    }
    /**
     * Each spinner goes back to its placeholder, which starts no new download. The block and
     * village adapters keep their current entries.
     */
    public void clearAllData() {
        spDistrict.setSelection(0);
        spVillage.setSelection(0);
        spBlock.setSelection(0);
        edtFarmerName.setText("");
        edtMobileNumber.setText("");
    }
    /**
     * Empty text shows a toast, and text shorter than 10 characters sets an inline error;
     * otherwise it passes. For example, "98765" fails with an error, while "9876543210" passes.
     * Only the length is checked here.
     */
    public boolean isContactNoisValid(EditText edttext, String msg) {
        if (!TextUtils.isEmpty(edttext.getText())) {
            if (edttext.getText().length() < 10) {
                edttext.requestFocus();
                edttext.setError(msg);
                return false;
            }
            return true;
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean validateData() {

        // The && chain stops at the first failure, so only one message shows per tap, in form
        // order. The mobile field is checked for emptiness first, so the toast branch of
        // isContactNoisValid is not reached from here.
        return validateWidget(null, spDistrict, true, "Please Select District")
                && validateWidget(null, spBlock, true, "Please Select Block")
                && validateWidget(null, spVillage, true, "Please Select Village")
                && validateWidget(edtFarmerName, null, false, "Please Enter Farmer Name")
                && validateWidget(edtMobileNumber, null, false, "Please Enter Mobile Number")
                && isContactNoisValid(edtMobileNumber, "Please Enter Valid Mobile Number");
    }
    /**
     * isSpinner picks which argument is used, and the other may be null. A spinner passes only
     * when its position is above 0, which rules out the placeholder. A text field passes when it
     * is not empty; spaces alone count as text.
     */
    public boolean validateWidget(EditText editText, Spinner spinner, boolean isSpinner, String msg) {

        if (isSpinner) {
            if (spinner.getSelectedItemPosition() > 0)
                return true;
            else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(editText.getText().toString()))
                return true;
            else {
                editText.requestFocus();
                editText.setError(msg);
                return false;
            }
        }

    }

    /**
     * Appends " *" and colours the space and the asterisk red. For "District" (8 characters) the
     * new text is "District *" (10 characters) and the red span covers 8 to 10. The size span uses
     * a scale of 1f, so the text size stays the same.
     */
    public void setMendatoryField(TextView tv) {
        SpannableString str = new SpannableString(tv.getText() + " *");
        str.setSpan(new RelativeSizeSpan(1f), str.length() - "*".length(), str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.RED), tv.getText().length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(str);
    }

    public void setMandetoryField() {
        setMendatoryField(txtDistrictName);
        setMendatoryField(txtBlockName);
        setMendatoryField(txtVillageName);
        setMendatoryField(txtFarmerName);
        setMendatoryField(txtMobileNumber);
    }
    /**
     * Shown only when the server returns code "1". It cannot be cancelled, and its single button
     * both dismisses it and finishes the activity, returning the user to the previous screen.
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
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // A transparent window background lets the dialog layout's own shape show at the centre.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * onPreExecute copies the form values into fields on the UI thread, doInBackground sends them
     * without touching views, and onPostExecute shows the outcome back on the UI thread.
     */
    private class InsertPlotSelectionData extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=PostSaveWeatherforecastFarmer";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostSaveWeatherforecastFarmer";
        String METHOD_NAME = "PostSaveWeatherforecastFarmer";
        /**
         * SOAP 1.2 envelope, one per task instance, like the request object below.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        String LG_Districtcode;
        String LG_Blockcode;
        String LG_Villagecode;
        String Latitude;
        String Longitude;
        String Farmer_Name;
        String Farmer_Mobileno;
        String LoginUserID;

        private String resp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Both handles read the same preferences file. USER_ID defaults to "0" and the
            // coordinates to "0" when nothing has been stored yet, for example when no location
            // fix has arrived.
            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            SharedPreferences editorVal = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            // Validation already required each position to be above 0, so these are real codes and
            // not the empty placeholder entries.
            LG_Districtcode = districtCodeList.get(spDistrict.getSelectedItemPosition());
            LG_Blockcode = blockIdList.get(spBlock.getSelectedItemPosition());
            LG_Villagecode = villageIdList.get(spVillage.getSelectedItemPosition());
            Latitude= editorVal.getString("Latitude", "0");
            Longitude = editorVal.getString("Longitude", "0");
            Farmer_Name = edtFarmerName.getText().toString();
            Farmer_Mobileno = edtMobileNumber.getText().toString();
            LoginUserID = sp.getString("USER_ID", "0");

        }

        /**
         * Builds the UserDetails SOAP header, with userName and password children in the service
         * namespace, that the service reads for credentials.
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
        /**
         * Errors from the call itself are caught and only printed, so execution goes on to the
         * bodyIn check. If no body arrived, resp stays null and onPostExecute shows "Please try
         * Again". Any other exception puts its message into resp instead.
         */
        @Override
        protected String doInBackground(String... strings) {

            try {
                request.addProperty("LG_Districtcode", LG_Districtcode);
                request.addProperty("LG_Blockcode", LG_Blockcode);
                request.addProperty("LG_Villagecode", LG_Villagecode);
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);
                request.addProperty("Farmer_Name", Farmer_Name);
                request.addProperty("Farmer_Mobileno", Farmer_Mobileno);
                request.addProperty("LoginUserID", LoginUserID);

                Log.d(TAG, "LG_Districtcode: ________"+LG_Districtcode);
                Log.d(TAG, "LG_Blockcode: ________"+LG_Blockcode);
                Log.d(TAG, "LG_Villagecode: ________"+LG_Villagecode);
                Log.d(TAG, "Latitude: ________"+Latitude);
                Log.d(TAG, "Longitude: ________"+Longitude);
                Log.d(TAG, "Farmer_Name: ________"+Farmer_Name);
                Log.d(TAG, "Farmer_Mobileno: ________"+Farmer_Mobileno);
                Log.d(TAG, "LoginUserID: ________"+LoginUserID);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                // Tells ksoap2 to encode the call the way .NET web services expect.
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
                // The service returns its result as text. That text is expected to be a JSON
                // array, which onPostExecute parses.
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
        protected void onPostExecute(String s) {
            try {
                // The dialog is dismissed before any parsing, so a parse failure cannot leave it
                // on screen.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + s);



                if (s != null) {

                    // If doInBackground returned an exception message instead of JSON, parsing
                    // throws here and the catch dismisses the progress dialog. The user then
                    // sees "Please try Again".
                    JSONArray jsonArray = new JSONArray(s);

                    // Only the first object is read. For example,
                    // [{"ResponseCode":"1","Response":"Saved"}] opens the success dialog with
                    // "Saved", while any other code shows the Response text as a toast.
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String responseCode = explrObject.getString("ResponseCode");
                    String response = explrObject.getString("Response");
                    if(responseCode.equals("1"))
                        showSubmitDataDialog(response);
                    else
                        Toast.makeText(mContext,response, Toast.LENGTH_LONG).show();


                } else {
                    // A null result means the call produced no response body.
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
    /**
     * Fetches all districts and fills the district spinner. The request carries no parameters.
     */
    private class getDistrictList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetWeatherforecastDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastDistrict";
        String METHOD_NAME = "GetWeatherforecastDistrict";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Rebuilds the lists on the UI thread before the download, so index 0 is the
            // placeholder even if the call fails.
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
        protected String doInBackground(String... strings) {

            try {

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
        protected void onPostExecute(String s) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + s);



                if (s != null) {

                    JSONArray jsonArray = new JSONArray(s);

                    // Rows with an empty name are skipped for both lists, which keeps them
                    // aligned. For example, three rows with one empty name give lists of size 3:
                    // the placeholder and two districts. getString throws if any of the three keys
                    // is missing; the catch then shows whatever rows were added before the
                    // failure.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        String TOTALF_ARMER = explrObject.getString("Totalfarmer");
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            districtNameList.add(DISTRICTNAME);
                            districtCodeList.add(LG_DISTRICTCODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);

                    // If the preferences hold a district code other than "0" that appears in the
                    // list, the spinner is set to it and locked. Selecting a position above 0 lets
                    // the district listener start the block download for that code.
                    SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
                    String LG_DISTRICTCODE = sp.getString("LG_DISTRICTCODE", "0");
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
                    // With no response, the spinner shows only the "Select District" placeholder.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // Whatever was added before the exception is still shown, so the spinner is never
                // left without an adapter.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDistrict.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Fetches the villages of one block and fills the village spinner. It has the same structure
     * as the district task, with the block code sent as the only parameter.
     */
    private class GetVillageList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetWeatherforecastVillage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastVillage";
        String METHOD_NAME = "GetWeatherforecastVillage";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;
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
            // Replaces the village lists before the download, so an earlier block's villages are
            // gone even if this call fails.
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
        protected String doInBackground(String... strings) {

            try {
                // The block code comes from blockIdList at the selected block position.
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

            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + s);


                if (s != null) {

                    JSONArray jsonArray = new JSONArray(s);

                    // Empty village names are skipped for both lists, keeping each name at the
                    // same index as its code for the submit task.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_VILLAGECODE = explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        String TOTALF_ARMER = explrObject.getString("Totalfarmer");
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
                // Shows the rows parsed before the failure, or only the placeholder.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVillage.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Fetches the blocks of one district and fills the block spinner. The district code is the
     * only parameter.
     */
    private class GetBlockList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetWeatherforecastBlock";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastBlock";
        String METHOD_NAME = "GetWeatherforecastBlock";
        String NAMESPACE = "http://tempuri.org/";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        private String resp;
        String LG_Districtcode;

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
            // Clears the previous district's blocks as soon as a new district is picked.
            blockNameList = new ArrayList<>();
            blockNameList.add("Select Block");
            blockIdList = new ArrayList<>();
            blockIdList.add("");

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
                // The same district code is sent with the credentials header built just below.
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

            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + s);


                if (s != null) {
                    // The lists are rebuilt again just before parsing, so the parsed rows always
                    // follow exactly one placeholder.
                    blockNameList = new ArrayList<>();
                    blockNameList.add("Select Block");
                    blockIdList = new ArrayList<>();
                    blockIdList.add("");
                    JSONArray jsonArray = new JSONArray(s);

                    // Empty block names are skipped for both lists. A missing key throws into the
                    // catch, which shows the rows added so far.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        String TOTALF_ARMER = explrObject.getString("Totalfarmer");
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockNameList.add(BLOCKNAME);
                            blockIdList.add(LG_BLOCKCODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                } else {
                    // With no response, the spinner keeps only the placeholder set in
                    // onPreExecute.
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

}

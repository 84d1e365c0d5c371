/*
 * Shows crop demonstration plots as markers on a map, filtered by a financial year and a
 * Planned/Completed type chosen from two spinners. On creation the activity starts a SOAP call for
 * the year list and requests the map asynchronously; when the year list arrives it fills the year
 * spinner and preselects the first year. A selection in either spinner runs callGetDatApi, which,
 * once a real year is chosen, clears the stored rows and markers and starts a second SOAP call
 * with the year and type code. That call's JSON rows are stored in geotaggingDataModelArraylist
 * and turned into markers whose snippet packs six fields joined by "/_/", which the inner info
 * window adapter splits again for display. Both tasks show a progress dialog the user cannot
 * cancel while they run.
 */
package com.ixrivan.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.LatLngInterpolator;
import com.ixrivan.MarkerAnimation;
import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.model.GeotaggingDataModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class DashboardCropDemonstrationActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Log tag used by the year-list task; the plot-loading task logs under its own fixed tags.
     */
    String TAG = DashboardCropDemonstrationActivity.class.getName();
    /**
     * Refers to this activity and is used as the context for dialogs, adapters and toasts in the
     * background tasks' main-thread callbacks.
     */
    Context mContext = this;
    /**
     * Set only in onMapReady; callGetDatApi and the plot task's onPostExecute call it directly, so
     * they rely on the map being ready before they run.
     */
    private GoogleMap mMap;
    private SearchableSpinner sp_type, sp_year;
    private ImageView imageviewBack;
    private TextView titleIxriVan;


    /**
     * Rows of the current plot query; callGetDatApi clears it before each load and the plot task
     * appends one model per JSON row, so list index i matches row i of the latest response.
     */
    ArrayList<GeotaggingDataModel> geotaggingDataModelArraylist = new ArrayList<>();
    /**
     * Year spinner items; the year task replaces this list before each run and puts the
     * placeholder at index 0, so real years start at position 1.
     */
    ArrayList<String> financialNameList = new ArrayList<>();
    /**
     * selectedTypename is the one-letter type code sent to the service, "P" for Planned and "C"
     * for Completed; it stays null until the type spinner first reports a selection.
     */
    String selectedType, selectedTypename;

    private LinearLayout linearMap;

    /**
     * Helper for loading a typeface from the app's assets; FONTAWESOME resolves to
     * "fonts/fontawesome.ttf".
     */
    public static class FontManager {

        public static final String ROOT = "fonts/",
                FONTAWESOME = ROOT + "fontawesome.ttf";

        public static Typeface getTypeface(Context context, String font) {
            return Typeface.createFromAsset(context.getAssets(), font);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_crop_demonstration);
        sp_type = findViewById(R.id.sp_type);
        sp_year = findViewById(R.id.sp_year);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Changing the type maps the visible label to its code and then reloads the plots for the
        // current year.
        sp_type.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view,
                                               int position,
                                               long id) {
                        selectedType = sp_type.getSelectedItem().toString().trim();
                        // Labels other than these two leave selectedTypename at its previous
                        // value, or null if none was set yet.
                        if (selectedType.equals("Planned")) {
                            selectedTypename = "P";
                        } else if (selectedType.equals("Completed")) {
                            selectedTypename = "C";
                        }
                        // callGetDatApi itself does nothing while the year spinner is still on its
                        // placeholder.
                        callGetDatApi();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        sp_year.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view,
                                               int position,
                                               long id) {

                        // Position 0 is the "Select Financial Year" placeholder, so only a real
                        // year triggers a load.
                        if (position > 0) {
                            callGetDatApi();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


        // Fetches the year list in the background; its onPostExecute fills sp_year on the main
        // thread.
        new getFinancialYearList().execute();

        // onMapReady is called back on the main thread once the map is available.
        mapFragment.getMapAsync(this);

        linearMap = findViewById(R.id.linear_map);
        imageviewBack = findViewById(R.id.imageview_back);
        titleIxriVan = findViewById(R.id.title_crop_demonstrate);

        imageviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Starts a plot load for the current spinner selections, but only when the year spinner is
     * past its placeholder; it first empties the stored rows and removes every marker so the new
     * results replace the old ones.
     */
    private void callGetDatApi() {
        int yearVal = sp_year.getSelectedItemPosition();
        // The year label itself is sent to the service, not its spinner position.
        String yearStrVal = String.valueOf(sp_year.getSelectedItem());
        String typeStrVal = sp_type.getSelectedItem().toString();

        if (yearVal > 0) {
            geotaggingDataModelArraylist.clear();
            mMap.clear();
            // The type code passed here is selectedTypename, which the type listener derived from
            // the label.
            new GetAllSeedHubGISAddress(yearStrVal, selectedTypename).execute();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the permission check, so later loads can still add markers when location
        // permission is missing.
        mMap = googleMap;

        // Without either location permission the method returns here, so the my-location layer,
        // the map type and the initial camera move are all skipped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        mMap.setMyLocationEnabled(true);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Fixed starting view: the camera animates to this point at zoom 5 whatever the device's
        // location is.
        LatLng markerLoc = new LatLng(23.836971, 79.294922);
        CameraPosition cameraPosition = new CameraPosition.Builder().target(markerLoc).zoom(5).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // The my-location button is found by the tag the maps library gives it and hidden through
        // its parent, leaving the location layer on but without its button.
        View locationButton = ((View) findViewById(R.id.map).findViewWithTag("GoogleMapMyLocationButton").getParent());
        locationButton.setVisibility(View.GONE);
    }

    // Draws the given vector drawable on top of the location pin background
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorDrawableResourceId) {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.ic_location_pin);
        // The background pin's intrinsic size sets the size of the resulting bitmap.
        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        // The icon is drawn at its intrinsic size, offset 40 px right and 20 px down; a 24x24 icon
        // gets bounds 40,20 to 64,44, and any part beyond the pin's size is cut off.
        vectorDrawable.setBounds(40, 20, vectorDrawable.getIntrinsicWidth() + 40, vectorDrawable.getIntrinsicHeight() + 20);
        // ARGB_8888 keeps the transparent area around the pin.
        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Fetches the financial years over SOAP in the background and loads them into sp_year, with
     * the placeholder always first.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        String URL = "https://demo-portal.example/Services/demonstrationapi.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";
        SoapSerializationEnvelope envelope;
        SoapObject request;
        ProgressDialog pDialog;

        private String resp;

        /**
         * Builds a SOAP 1.2 envelope and an empty request; this call sends no parameters.
         */
        public getFinancialYearList() {
            this.envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            request = new SoapObject(NAMESPACE, METHOD_NAME);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            // The user cannot dismiss the dialog; onPostExecute dismisses it as its first step.
            pDialog.setCancelable(false);
            pDialog.show();
            // Reset on the main thread before the request, so a repeated run does not append the
            // years twice.
            financialNameList = new ArrayList<>();
            financialNameList.add("Select Financial Year");

        }

        /**
         * Builds a UserDetails SOAP header holding userName and password child elements in the
         * service namespace.
         */
        private org.kxml2.kdom.Element buildAuthHeader(String USERNAME, String PASSWORD) {
            org.kxml2.kdom.Element h = new org.kxml2.kdom.Element().createElement(NAMESPACE, "UserDetails");
            org.kxml2.kdom.Element username = new org.kxml2.kdom.Element().createElement(NAMESPACE, "userName");
            username.addChild(org.kxml2.kdom.Node.TEXT, USERNAME);
            h.addChild(org.kxml2.kdom.Node.ELEMENT, username);

            org.kxml2.kdom.Element pass = new org.kxml2.kdom.Element().createElement(NAMESPACE, "password");
            pass.addChild(org.kxml2.kdom.Node.TEXT, PASSWORD);
            h.addChild(org.kxml2.kdom.Node.ELEMENT, pass);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Every call carries the UserDetails header built above.
                envelope.headerOut = new org.kxml2.kdom.Element[]{buildAuthHeader("nfsm", "PASSWORD_PLACEHOLDER")};
                // dotNet makes ksoap2 encode the request in the style an ASP.NET web service
                // expects.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // Network and parse errors are only logged here; the envelope then has no
                    // incoming body, so resp stays null and onPostExecute takes its null branch.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                if (envelope.bodyIn != null) {
                    try {
                        Object response = envelope.getResponse();
                        // The service returns the year list as a JSON array string, which
                        // onPostExecute parses.
                        resp = response.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure returns the exception message in place of the response, and
                // onPostExecute then tries to parse it as JSON.
                resp = e.getMessage();
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    // Expects an array of objects that each have a FinancialYear key; a missing
                    // key or invalid JSON throws into the catch below.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {


                        String FinancialYear = jsonArray.getJSONObject(i).getString("FinancialYear");
                        // Empty year strings are skipped, so they never become spinner items.
                        if (!TextUtils.isEmpty(FinancialYear)) {
                            financialNameList.add(FinancialYear);
                        }
                    }

                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner

                    sp_year.setAdapter(dataAdapter1);
                    // Picks the first real year when any were returned, so the year listener can
                    // start the first plot load without user input.
                    if (financialNameList.size() > 1) {
                        sp_year.setSelection(1);
                    }
                } else {
                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    sp_year.setAdapter(dataAdapter1);

                }


            } catch (Exception e) {

                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);

                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                sp_year.setAdapter(dataAdapter1);
                // The adapter set just above holds the placeholder plus any years appended before
                // the failure, so the spinner stays usable.
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }


    // Info window showing the demonstration details of a plot marker
    class Yourcustominfowindowadpater implements GoogleMap.InfoWindowAdapter {
        /**
         * One inflated view is reused for every marker; render rewrites all its text fields before
         * each display.
         */
        private final View mymarkerview;

        Yourcustominfowindowadpater() {
            mymarkerview = getLayoutInflater().inflate(R.layout.custom_crop_dashboard, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {

            // Only markers tagged "dest" get the custom window; the plot loader tags every plot
            // marker that way.
            if (marker.getTag().equals("dest")) {
                render(marker, mymarkerview);
                return mymarkerview;
            } else {
                // Returning null here and from getInfoContents leaves any other marker with the
                // map's default info window.
                return null;
            }
        }

        @Override
        public View getInfoContents(Marker marker) {

            return null;
        }

        /**
         * Fills the window from the marker's title and its snippet, which holds six fields
         * separated by "/_/": date, first crop, seed variety, area, season and location. For
         * "D/_/Wheat/_/V1/_/2.5/_/Rabi/_/Loc" the crop line reads "Wheat/V1".
         */
        private void render(Marker marker, View view) {

            TextView title = view.findViewById(R.id.title);
            TextView tvDateOfShowing = view.findViewById(R.id.tv_date_of_showing);
            TextView tvCropVeriety = view.findViewById(R.id.tv_crop_veriety);
            TextView tvDemonstrationArea = view.findViewById(R.id.tv_demonstration_area);
            TextView tvSeason = view.findViewById(R.id.tv_season);
            TextView tvLocation = view.findViewById(R.id.tv_location);

            title.setText(marker.getTitle());
            // Indexes 0 to 5 must all exist; the plot loader fills empty fields with "-" before
            // building each row, so the split normally yields six parts.
            tvDateOfShowing.setText(marker.getSnippet().split("/_/")[0]);
            tvCropVeriety.setText(marker.getSnippet().split("/_/")[1] + "/" + marker.getSnippet().split("/_/")[2]);
            tvDemonstrationArea.setText(marker.getSnippet().split("/_/")[3]);
            tvSeason.setText(marker.getSnippet().split("/_/")[4]);
            tvLocation.setText(marker.getSnippet().split("/_/")[5]);

        }

    }


    // Loads the demonstration plots of the selected year and type and shows them on the map
    private class GetAllSeedHubGISAddress extends AsyncTask<String, Void, String> {
        String URL = "https://demo-portal.example/Services/demonstrationapi.asmx?op=GetAllDemonstrationGISAddress";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllDemonstrationGISAddress";
        String METHOD_NAME = "GetAllDemonstrationGISAddress";
        SoapSerializationEnvelope envelope;
        SoapObject request;
        ProgressDialog pDialog;
        private String SeelectYear;
        private String selectedTypeName;

        private String resp;

        /**
         * Keeps the year and type chosen when the load started; callGetDatApi creates a new task
         * for each load.
         */
        public GetAllSeedHubGISAddress(String SeelectYear, String selectedTypeName) {
            this.envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            request = new SoapObject(NAMESPACE, METHOD_NAME);
            this.SeelectYear = SeelectYear;

            this.selectedTypeName = selectedTypeName;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DashboardCropDemonstrationActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        private org.kxml2.kdom.Element buildAuthHeader(String USERNAME, String PASSWORD) {
            org.kxml2.kdom.Element h = new org.kxml2.kdom.Element().createElement(NAMESPACE, "UserDetails");
            org.kxml2.kdom.Element username = new org.kxml2.kdom.Element().createElement(NAMESPACE, "userName");
            username.addChild(org.kxml2.kdom.Node.TEXT, USERNAME);
            h.addChild(org.kxml2.kdom.Node.ELEMENT, username);

            org.kxml2.kdom.Element pass = new org.kxml2.kdom.Element().createElement(NAMESPACE, "password");
            pass.addChild(org.kxml2.kdom.Node.TEXT, PASSWORD);
            h.addChild(org.kxml2.kdom.Node.ELEMENT, pass);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Sends the year label as Financialyear and the one-letter type code as Type_P_C.
                request.addProperty("Financialyear", SeelectYear);
                request.addProperty("Type_P_C", selectedTypename);

                envelope.headerOut = new org.kxml2.kdom.Element[]{buildAuthHeader("nfsm", "PASSWORD_PLACEHOLDER")};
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

                // bodyIn stays null when the call above failed, leaving resp null so onPostExecute
                // shows the error toast.
                if (envelope.bodyIn != null) {
                    try {
                        Object response = envelope.getResponse();
                        resp = response.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("__", "doInBackground:________________________ " + e.getLocalizedMessage());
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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d("__", "onPostExecute:___________" + result);
                if (result != null) {
                    // Expects an array of plot objects; invalid JSON throws into the outer catch
                    // and no markers are added.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        // Every field is read with getString, which throws for a missing key and
                        // ends the loop through the outer catch; empty values become "-", so later
                        // code never sees an empty field.
                        String SlNo = TextUtils.isEmpty(explrObject.getString("SlNo")) ? "-" : explrObject.getString("SlNo");
                        String LG_Statecode = TextUtils.isEmpty(explrObject.getString("LG_Statecode")) ? "-" : explrObject.getString("LG_Statecode");
                        String STATENAME = TextUtils.isEmpty(explrObject.getString("STATENAME")) ? "-" : explrObject.getString("STATENAME");
                        String LG_Districtcode = TextUtils.isEmpty(explrObject.getString("LG_Districtcode")) ? "-" : explrObject.getString("LG_Districtcode");
                        String DISTRICTNAME = TextUtils.isEmpty(explrObject.getString("DISTRICTNAME")) ? "-" : explrObject.getString("DISTRICTNAME");
                        String LG_Blockcode = TextUtils.isEmpty(explrObject.getString("LG_Blockcode")) ? "-" : explrObject.getString("LG_Blockcode");
                        String BLOCKNAME = TextUtils.isEmpty(explrObject.getString("BLOCKNAME")) ? "-" : explrObject.getString("BLOCKNAME");
                        String LG_VILLAGECODE = TextUtils.isEmpty(explrObject.getString("LG_VILLAGECODE")) ? "-" : explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = TextUtils.isEmpty(explrObject.getString("VILLAGENAME")) ? "-" : explrObject.getString("VILLAGENAME");
                        String DemonstrationDate = TextUtils.isEmpty(explrObject.getString("DemonstrationDate")) ? "-" : explrObject.getString("DemonstrationDate");
                        String CropI = TextUtils.isEmpty(explrObject.getString("CropI")) ? "-" : explrObject.getString("CropI");
                        String CropII = TextUtils.isEmpty(explrObject.getString("CropII")) ? "-" : explrObject.getString("CropII");
                        String DemonstrationArea = TextUtils.isEmpty(explrObject.getString("DemonstrationArea")) ? "-" : explrObject.getString("DemonstrationArea");
                        String SeedVarietyname = TextUtils.isEmpty(explrObject.getString("SeedVarietyname")) ? "-" : explrObject.getString("SeedVarietyname");
                        String SeasonName = TextUtils.isEmpty(explrObject.getString("SeasonName")) ? "-" : explrObject.getString("SeasonName");
                        String GeoTaggingLocation = TextUtils.isEmpty(explrObject.getString("GeoTaggingLocation")) ? "-" : explrObject.getString("GeoTaggingLocation");
                        String LandIdentification = TextUtils.isEmpty(explrObject.getString("LandIdentification")) ? "-" : explrObject.getString("LandIdentification");
                        String P_Latitude = TextUtils.isEmpty(explrObject.getString("P_Latitude")) ? "-" : explrObject.getString("P_Latitude");
                        String P_Longitude = TextUtils.isEmpty(explrObject.getString("P_Longitude")) ? "-" : explrObject.getString("P_Longitude");
                        String FinancialYear = TextUtils.isEmpty(explrObject.getString("FinancialYear")) ? "-" : explrObject.getString("FinancialYear");
                        String PLOTIMAGE_URL = TextUtils.isEmpty(explrObject.getString("PLOTIMAGE_URL")) ? "-" : explrObject.getString("PLOTIMAGE_URL");
                        String SOWINGIMAGE_URL_1 = TextUtils.isEmpty(explrObject.getString("SOWINGIMAGE_URL_1")) ? "-" : explrObject.getString("SOWINGIMAGE_URL_1");
                        String SOWINGIMAGE_URL_2 = TextUtils.isEmpty(explrObject.getString("SOWINGIMAGE_URL_2")) ? "-" : explrObject.getString("SOWINGIMAGE_URL_2");
                        String SOWINGIMAGE_URL_3 = TextUtils.isEmpty(explrObject.getString("SOWINGIMAGE_URL_3")) ? "-" : explrObject.getString("SOWINGIMAGE_URL_3");

                        // Because an empty SlNo was already turned into "-", this test always
                        // passes and each row is added, keeping list index i in step with JSON
                        // index i as used below.
                        if (!TextUtils.isEmpty(SlNo)) {
                            geotaggingDataModelArraylist.add(new GeotaggingDataModel(SlNo, LG_Statecode, STATENAME,
                                    LG_Districtcode, DISTRICTNAME, LG_Blockcode, BLOCKNAME,
                                    LG_VILLAGECODE, VILLAGENAME, DemonstrationDate,
                                    CropI, CropII, DemonstrationArea,
                                    SeedVarietyname, SeasonName, GeoTaggingLocation, LandIdentification,
                                    P_Latitude, P_Longitude, FinancialYear, PLOTIMAGE_URL,
                                    SOWINGIMAGE_URL_1, SOWINGIMAGE_URL_2, SOWINGIMAGE_URL_3));

                            // Each row rescales pin_image to 50x50 px, without filtering, for use
                            // as its marker icon.
                            int height = 50;
                            int width = 50;
                            BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.pin_image);
                            Bitmap b = bitmapdraw.getBitmap();
                            Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);
                            // Missing coordinates were replaced by "-" above
                            if (!TextUtils.isEmpty(P_Latitude) && !TextUtils.isEmpty(P_Longitude)
                                    && !P_Latitude.equals("-") && !P_Longitude.equals("-")) {
                                // Coordinates are parsed as degrees; a non-numeric value throws
                                // and, through the outer catch, skips all remaining rows.
                                LatLng destiLatlng = new LatLng(Double.parseDouble(P_Latitude), Double.parseDouble(P_Longitude));
                                // The snippet joins six fields with "/_/" in the order render
                                // reads them; adding or reordering fields here needs the same
                                // change there.
                                Marker destinationMarker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(smallMarker)).position(destiLatlng).title("Crop Demonstration")
                                        .snippet(geotaggingDataModelArraylist.get(i).getDemonstrationDate() + "/_/" +
                                                geotaggingDataModelArraylist.get(i).getCropI() + "/_/" +
                                                geotaggingDataModelArraylist.get(i).getSeedVarietyname() + "/_/" +
                                                geotaggingDataModelArraylist.get(i).getDemonstrationArea() + "/_/" +
                                                geotaggingDataModelArraylist.get(i).getSeasonName() + "/_/" +
                                                geotaggingDataModelArraylist.get(i).getGeoTaggingLocation()));
                                // This tag is what makes getInfoWindow use the custom view for the
                                // marker.
                                destinationMarker.setTag("dest");
                                Log.d("TAG", "onPostExecute: "
                                        + "\nSTATENAME" + geotaggingDataModelArraylist.get(i).getSTATENAME() + "/"
                                        + "\nSEEDHUBNAME" + geotaggingDataModelArraylist.get(i).getSeedHubname() + "/"
                                        + "\nADDRESS" + geotaggingDataModelArraylist.get(i).getAddress());

                                // The marker is handed to MarkerAnimation with its own position as
                                // the target and a spherical interpolator.
                                MarkerAnimation.animateMarkerToGB(destinationMarker, destiLatlng, new LatLngInterpolator.Spherical());
                            }
                        }

                    }

                    // The adapter is installed after all markers are added, replacing any adapter
                    // set by an earlier load.
                    Yourcustominfowindowadpater yourcustominfowindowadpater = new Yourcustominfowindowadpater();
                    mMap.setInfoWindowAdapter(yourcustominfowindowadpater);


                } else {
                    // A null result means no response body came back from the service.
                    Toast.makeText(mContext, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.d("__", "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

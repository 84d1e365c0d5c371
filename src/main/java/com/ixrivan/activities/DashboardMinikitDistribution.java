/*
 * Shows minikit distribution points on a Google map, filtered by a financial year and a status
 * chosen in two searchable spinners. On creation it starts a SOAP task that fills the year spinner
 * and asks for the map asynchronously. A year selection above the header row, or a status
 * selection, calls callGetAllDataApi. That clears the map and starts a second SOAP task that
 * downloads JSON records, adds one red marker per record that has coordinates, and installs an
 * info-window adapter. The adapter splits each marker's snippet back into the fields shown in a
 * custom layout.
 */
package com.ixrivan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class DashboardMinikitDistribution extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Holds the fully qualified class name; only the year-list task uses it as its log tag.
     */
    String TAG = com.ixrivan.activities.DashboardMinikitDistribution.class.getName();

    private GoogleMap mMap;
    private LinearLayout linearMap;
    private ImageView imageviewBack;
    private TextView titleIxriVan;

    /**
     * The activity itself, used as the Context for the year-list dialog, the spinner adapters and
     * the failure toast.
     */
    Context mContext = this;


    /**
     * Holds the records of the latest data load; callGetAllDataApi empties it before each new
     * request, so it never mixes years or statuses.
     */
    ArrayList<GeotaggingDataModel> geotaggingDataModelArraylist = new ArrayList<>();

    /**
     * sp_type picks the distribution status and sp_year the financial year; both must be set
     * before data is requested.
     */
    private SearchableSpinner sp_type, sp_year;


    /**
     * selectedType is the spinner label; selectedTypename is the one-letter code sent to the
     * service as Type_U_D.
     */
    String selectedType, selectedTypename;

    /**
     * Year labels for sp_year; index 0 is always the "Select Financial Year" header that the year
     * task adds before any real year.
     */
    ArrayList<String> financialNameList = new ArrayList<>();


    /**
     * Wires the views and spinner listeners before starting the year task and the map request,
     * because the year task's onPostExecute selects a year and fires the year listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_minikit_distribution);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        linearMap = (LinearLayout) findViewById(R.id.linear_map);

        imageviewBack = (ImageView) findViewById(R.id.imageview_back);
        titleIxriVan = (TextView) findViewById(R.id.title_crop_demonstrate);


        imageviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        sp_type = (SearchableSpinner) findViewById(R.id.sp_type);
        sp_year = (SearchableSpinner) findViewById(R.id.sp_year);

        // Each time a status is selected it is mapped to its code and data is reloaded for the
        // current year.
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedType = sp_type.getSelectedItem().toString().trim();
                // "Upcoming" maps to "U" and "Distributed" maps to "D"; any other label leaves
                // selectedTypename at its previous value.
                if (selectedType.equals("Upcoming")) {
                    selectedTypename = "U";
                } else if (selectedType.equals("Distributed")) {
                    selectedTypename = "D";

                }
                // This does nothing until sp_year holds a real year, because callGetAllDataApi
                // checks the year position itself.
                callGetAllDataApi();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header entry, so selecting it triggers no request.
                if (position > 0) {
                    callGetAllDataApi();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Loads the year list in the background; its result drives the first data load through the
        // year spinner listener.
        new getFinancialYearList().execute();


        // onMapReady receives the map later and stores it in mMap, which callGetAllDataApi and the
        // data task draw on.
        mapFragment.getMapAsync(this);
    }

    /**
     * Starts a new data load for the selected year and the current status code. For example, with
     * year position 1 and "Distributed" selected, it sends that year label with "D".
     */
    public void callGetAllDataApi() {

        if (sp_year.getSelectedItemPosition() > 0) {
            String yearStrVal = sp_year.getSelectedItem().toString();
            // Old records and markers are removed before the task runs, so markers from an earlier
            // filter do not stay on the map.
            geotaggingDataModelArraylist.clear();
            mMap.clear();
            // A new task object is built on each call because an AsyncTask instance can run only
            // once.
            new GetAllSeedHubGISAddress(yearStrVal, selectedTypename).execute();
        }


    }

    /**
     * Stores the map, then, only when location permission is held, turns on the my-location layer,
     * sets the normal map type and moves the camera to a fixed start point.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;


        // If neither fine nor coarse location is granted the method returns here, so the map type,
        // the camera move and the button hiding are all skipped.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }


        mMap.setMyLocationEnabled(true);


        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Fixed camera target used at zoom level 5, a country-scale view.
        LatLng markerLoc = new LatLng(23.836971, 79.294922);


        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(markerLoc)
                .zoom(5)
                .build();
        mMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));

        // Hide the built-in my-location button container
        View locationButton = findViewById(R.id.map).findViewWithTag("GoogleMapMyLocationButton");
        ((ViewGroup) locationButton.getParent()).setVisibility(View.GONE);

    }





    /**
     * Supplies the custom info window for data markers, reusing one inflated view for every
     * marker.
     */
    class Yourcustominfowindowadpater implements GoogleMap.InfoWindowAdapter {

        private final View mymarkerview;

        Yourcustominfowindowadpater() {
            // Inflated once per adapter; render writes into this same view each time, so fields
            // whose snippet part is empty keep the text from the marker shown before.
            mymarkerview = getLayoutInflater().inflate(R.layout.custom_dialog_dashboard_minikit_distribution, null);

        }

        @Override
        public View getInfoWindow(Marker marker) {


            // Only markers tagged "dest" by the data task get the custom window.
            if (marker.getTag().equals("dest")) {
                render(marker, mymarkerview);
                return mymarkerview;
            }


            // Returning null here and from getInfoContents makes the map fall back to its default
            // info window.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        // Snippet fields are separated by ":_:" in the order date, crop/variety, packets, packet size, location
        private void render(Marker marker, View view) {



            // Looks up the six text views in the shared layout; the title comes from the marker
            // title and the other five come from the snippet parts.
            TextView title = ((TextView) view.findViewById(R.id.title));
            TextView dateOfDistribution = ((TextView) view.findViewById(R.id.dateOfDistribution));
            TextView cropOrVariety = ((TextView) view.findViewById(R.id.cropOrVariety));
            TextView distribution = ((TextView) view.findViewById(R.id.distribution));
            TextView edt_minikitPktSize = ((TextView) view.findViewById(R.id.edt_minikitPktSize));
            TextView location = ((TextView) view.findViewById(R.id.location));

            if (!TextUtils.isEmpty(marker.getTitle())) {
                title.setText(marker.getTitle());
            }

            // The -1 limit keeps trailing empty parts, so indexes 0 to 4 exist even when the last
            // field is empty. For example, "d:_:c/v:_:40:_:2:_:" splits into five parts with ""
            // last.
            if (!TextUtils.isEmpty(marker.getSnippet().split(":_:", -1)[0])) {
                dateOfDistribution.setText(marker.getSnippet().split(":_:", -1)[0]);
            }
            if (!TextUtils.isEmpty(marker.getSnippet().split(":_:", -1)[1])) {
                cropOrVariety.setText(marker.getSnippet().split(":_:", -1)[1]);
            }
            if (!TextUtils.isEmpty(marker.getSnippet().split(":_:", -1)[2])) {
                distribution.setText(marker.getSnippet().split(":_:", -1)[2]);
            }
            if (!TextUtils.isEmpty(marker.getSnippet().split(":_:", -1)[3])) {
                edt_minikitPktSize.setText(marker.getSnippet().split(":_:", -1)[3]);
            }
            if (!TextUtils.isEmpty(marker.getSnippet().split(":_:", -1)[4])) {
                location.setText(marker.getSnippet().split(":_:", -1)[4]);
            }

        }

    }


    /**
     * Fetches the minikit distribution records for one year and status code over SOAP and turns
     * them into map markers on the UI thread.
     */
    private class GetAllSeedHubGISAddress extends AsyncTask<String, Void, String> {

        /**
         * A non-cancelable dialog that covers the screen from onPreExecute until onPostExecute
         * dismisses it.
         */
        ProgressDialog pDialog;

        private String resp;

        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetAllMinikitDistributionGISAddress";

        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllMinikitDistributionGISAddress";
        String METHOD_NAME = "GetAllMinikitDistributionGISAddress";

        /**
         * Envelope and request are built once per task instance and filled in doInBackground.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * Captured in the constructor so the request uses the filter chosen when the load started,
         * even if the spinners change while it runs.
         */
        String selectedYear, selectedTypeName;

        public GetAllSeedHubGISAddress(String selectedYear, String selectedTypeName) {
            this.selectedTypeName = selectedTypeName;
            this.selectedYear = selectedYear;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DashboardMinikitDistribution.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Builds a UserDetails header element in the service namespace, with userName and password
         * child elements that hold the given text.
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
         * Runs off the UI thread and returns the response text. It returns null when the call
         * fails or there is no body, and an exception message when the outer block fails.
         */
        @Override
        protected String doInBackground(String... params) {
            try {


                // Property names must match the service's parameter names; the year is sent as its
                // spinner label.
                request.addProperty("Financialyear", selectedYear);
                request.addProperty("Type_U_D", selectedTypeName);
                envelope.headerOut = new Element[]{buildAuthHeader("SOAP_USERNAME", "SOAP_PASSWORD")};
                // Switches ksoap2 to its .NET-compatible serialization for the .asmx endpoint.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                // Network and XML parsing errors are only logged; bodyIn then stays null and resp
                // stays null.
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // The response's toString is expected to be a JSON array string, which
                        // onPostExecute parses.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("__", "doInBackground:________________________ " + e.getLocalizedMessage());


                    }
                }
            } catch (Exception e) {
                // Any other failure puts the exception message into resp, which makes the JSON
                // parse in onPostExecute fail and be caught there.
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        /**
         * Parses the records and adds the markers; null input shows a toast, and any parse error
         * is logged.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.d("__", "onPostExecute:___________" + result);

                if (result != null) {


                    // A non-JSON result throws here, so no markers are added and no adapter is
                    // installed.
                    JSONArray jsonArray = new JSONArray(result);


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        // getString throws if any listed key is missing, which ends the loop for
                        // that record and the ones after it.
                        String SlNo = explrObject.getString("SlNo");

                        String LG_Statecode = explrObject.getString("LG_Statecode");

                        String STATENAME = explrObject.getString("STATENAME");

                        String LG_Districtcode = explrObject.getString("LG_Districtcode");

                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");

                        String LG_Blockcode = explrObject.getString("LG_Blockcode");

                        String BLOCKNAME = explrObject.getString("BLOCKNAME");

                        String DistributionDate = explrObject.getString("DistributionDate");

                        String Cropname = explrObject.getString("Cropname");

                        String MinikrtPktsize_Kg = explrObject.getString("MinikrtPktsize_Kg");

                        String SeedVarietyname = explrObject.getString("SeedVarietyname");

                        String MinikitCost = explrObject.getString("MinikitCost");

                        String MinikitSubsidycost = explrObject.getString("MinikitSubsidycost");

                        String Latitude = explrObject.getString("Latitude");

                        String Longitude = explrObject.getString("Longitude");

                        String FinancialYear = explrObject.getString("FinancialYear");

                        String TotalPktDistribute = explrObject.getString("TotalPktDistribute");

                        String Location = explrObject.getString("Location");

                        // Records without a serial number are skipped completely and are not
                        // stored.
                        if (!TextUtils.isEmpty(SlNo)) {


                            geotaggingDataModelArraylist
                                    .add(new GeotaggingDataModel
                                            (SlNo, LG_Statecode, STATENAME,
                                                    LG_Districtcode, DISTRICTNAME, LG_Blockcode,
                                                    BLOCKNAME, DistributionDate, Cropname,
                                                    MinikrtPktsize_Kg, SeedVarietyname, MinikitCost,
                                                    MinikitSubsidycost, Latitude, Longitude,
                                                    FinancialYear, TotalPktDistribute, Location));
                            // Index of the record just added, used to read it back when building
                            // the snippet.
                            int row = geotaggingDataModelArraylist.size() - 1;


                            // Records without coordinates are kept in the list but get no marker.
                            if (!TextUtils.isEmpty(Latitude) && !TextUtils.isEmpty(Longitude)) {

                                // A non-numeric coordinate throws NumberFormatException, which the
                                // outer catch logs, stopping the loop.
                                LatLng LatLng = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));

                                // The snippet joins date, crop/variety, packets, packet size and
                                // location with ":_:", in the order render reads them. For
                                // example, crop "Wheat" and variety "HD" give the second part
                                // "Wheat/HD".
                                Marker destinationMarker = mMap.addMarker(new MarkerOptions()

                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                                        .position(LatLng).title("Minikit Distribution").
                                                snippet(geotaggingDataModelArraylist.get(row).getDistributionDate() + ":_:" +
                                                        geotaggingDataModelArraylist.get(row).getCropname() + "/" +
                                                        geotaggingDataModelArraylist.get(row).getSeedVarietyname() + ":_:" +
                                                        geotaggingDataModelArraylist.get(row).getTotalPktDistribute() + ":_:" +
                                                        geotaggingDataModelArraylist.get(row).getMinikrtPktsize_Kg() + ":_:" +
                                                        geotaggingDataModelArraylist.get(row).getLocation())
                                );

                                // This tag is what getInfoWindow checks before using the custom
                                // layout.
                                destinationMarker.setTag("dest");
                                Log.d("TAG", "onPostExecute: " +
                                        "\nSTATENAME" + geotaggingDataModelArraylist.get(row).getSTATENAME() + "/" +
                                        "\nSEEDHUBNAME" + geotaggingDataModelArraylist.get(row).getSeedHubname() + "/" +
                                        "\nADDRESS" + geotaggingDataModelArraylist.get(row).getAddress());


                                // Animates the marker toward the position it was already placed
                                // at, using spherical interpolation.
                                MarkerAnimation.animateMarkerToGB(destinationMarker, LatLng, new LatLngInterpolator.Spherical());

                            }

                        }
                    }

                    // Set after the loop, so a failure partway through leaves the markers already
                    // added in place but without the custom window.
                    Yourcustominfowindowadpater yourcustominfowindowadpater = new Yourcustominfowindowadpater();
                    mMap.setInfoWindowAdapter(yourcustominfowindowadpater);


                } else {
                    // Shown when the call produced no response text.
                    Toast.makeText(mContext, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();

                Log.d("__", "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }

    }

    /**
     * Loads typefaces from the app's assets; FONTAWESOME is the asset path
     * "fonts/fontawesome.ttf".
     */
    public static class FontManager {
        public static final String ROOT = "fonts/";
        public static final String FONTAWESOME = ROOT + "fontawesome.ttf";

        /**
         * Each call creates a new Typeface from the asset path given.
         */
        public static Typeface getTypeface(Context context, String font) {
            return Typeface.createFromAsset(context.getAssets(), font);
        }
    }


    /**
     * Downloads the financial years over SOAP and fills sp_year with them behind a header entry.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;

        private String resp;

        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetFinancialYear";

        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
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
            // Builds a fresh list whose first entry is the header, so sp_year position 0 always
            // means no year chosen.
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


                // This request carries only the auth header; it has no properties.
                envelope.headerOut = new Element[]{buildAuthHeader("SOAP_USERNAME", "SOAP_PASSWORD")};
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
                // A null bodyIn means the call failed, which leaves resp null and gives a spinner
                // with only the header.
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
         * Each path, whether success, null result or exception, installs an adapter over
         * financialNameList, so the spinner at least shows the header.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {


                    JSONArray jsonArray = new JSONArray(result);


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String FinancialYear = explrObject.getString("FinancialYear");
                        // Empty year values are not added as spinner entries.
                        if (!TextUtils.isEmpty(FinancialYear)) {
                            financialNameList.add(FinancialYear);
                        }

                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_year.setAdapter(dataAdapter1);
                    // Preselect the first real year, if any follows the header entry
                    if (financialNameList.size() > 1) {
                        // Selecting index 1 fires the year listener, which starts the first data
                        // load with the current status code.
                        sp_year.setSelection(1);
                    }
                } else {
                    // With no response only the header is shown, and no data load starts until a
                    // year appears.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    sp_year.setAdapter(dataAdapter1);

                }


            } catch (Exception e) {
                // Years added before the failure stay in the list; none is preselected, so the
                // user must pick one to load data.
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

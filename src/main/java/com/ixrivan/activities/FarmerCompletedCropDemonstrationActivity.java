/*
 * Shows the completed crop demonstrations for the block code stored in the "crop_demonstrate"
 * preferences. onCreate finds the views and starts GetAllSeedHubGISAddress. That task calls a SOAP
 * operation on a background thread, sending an authentication header and the block code. It then
 * parses the returned JSON array into FarmerPlannedCropDemonstrationModel rows for a RecyclerView,
 * or shows the no-data image when nothing usable comes back. When the map hands itself over,
 * onMapReady centres it and starts the same fetch again. Both fetches append to the one list the
 * activity holds.
 */
package com.ixrivan.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivan.R;
import com.ixrivan.adapters.FarmerPlannedCropDemonstrationAdapter;
import com.ixrivan.model.FarmerPlannedCropDemonstrationModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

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
 * Implements OnMapReadyCallback so a map in the layout can pass in its GoogleMap; filling the list
 * does not read the map in this class.
 */
public class FarmerCompletedCropDemonstrationActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs, and only that method assigns it.
     */
    private GoogleMap mMap;
    private LinearLayout linearMap;
    private ImageView imageviewBack;
    private TextView titleIxriVan;
    private RecyclerView recycler_view_planned;
    private ImageView imageView_no_data;
    /**
     * Only onPostExecute writes to this list and nothing clears it, so each fetch that finishes
     * adds its rows after the ones already there.
     */
    ArrayList<FarmerPlannedCropDemonstrationModel> geotaggingDataModelArraylist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below need this layout in place first; before it they would
        // return null.
        setContentView(R.layout.activity_farmer_completed_crop_demonstration);


        linearMap = findViewById(R.id.linear_map);
        imageviewBack = findViewById(R.id.imageview_back);
        imageView_no_data = findViewById(R.id.imageView_no_data);
        recycler_view_planned = findViewById(R.id.recycler_view_planned);
        titleIxriVan = findViewById(R.id.title_crop_demonstrate);

        imageviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Starts the fetch at once, so the list loads whether or not the map ever becomes ready.
        new GetAllSeedHubGISAddress().execute();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The early return happens only when both fine and coarse location are denied; with either
        // one granted the method goes on. On return the camera stays where it is and no second
        // fetch starts.
        if (ActivityCompat.checkSelfPermission(FarmerCompletedCropDemonstrationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FarmerCompletedCropDemonstrationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // setMyLocationEnabled throws SecurityException without a location permission, which is
        // why the check above must come first.
        mMap.setMyLocationEnabled(true);

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        LatLng markerLoc = new LatLng(23.836971, 79.294922);
        // Centres on a fixed coordinate, not the device position, at zoom 5, which shows a wide
        // area.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(markerLoc).zoom(5).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Finds the built-in my-location button by its view tag and hides its parent, so the
        // location layer stays on but the button is gone. This relies on the map view having id
        // R.id.map and on that tag being present, because findViewWithTag returns null otherwise.
        View locationbtn = ((View) findViewById(R.id.map).findViewWithTag("GoogleMapMyLocationButton").getParent());
        locationbtn.setVisibility(View.GONE);

        // Starts a second fetch of the same operation, which appends to the same list as the fetch
        // from onCreate.
        new GetAllSeedHubGISAddress().execute();


    }


    /**
     * onPreExecute shows a modal dialog on the UI thread, doInBackground makes the SOAP call off
     * that thread, and onPostExecute closes the dialog and fills the views. Each instance builds
     * its own envelope and request, and an AsyncTask runs only once, so every fetch uses a new
     * instance.
     */
    private class GetAllSeedHubGISAddress extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and closed in onPostExecute; setCancelable(false) stops the user
         * from dismissing it in between.
         */
        ProgressDialog pDialog;

        String URL = "https://demonstration-api.example/Services/demonstrationapi.asmx?op=GetCompletedCropDemonstration";
        String NAMESPACE = "http://tempuri.org/";

        /**
         * SOAP_ACTION is NAMESPACE followed by METHOD_NAME, and both must match the operation the
         * service exposes at URL.
         */
        String SOAP_ACTION = "http://tempuri.org/GetCompletedCropDemonstration";

        String METHOD_NAME = "GetCompletedCropDemonstration";

        /**
         * Stays null unless a response is read or an outer exception message is stored;
         * onPostExecute treats null as no data.
         */
        private String resp;
        /**
         * SOAP 1.2 envelope. These field initialisers run when the task is constructed, on the
         * calling thread.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FarmerCompletedCropDemonstrationActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Builds a UserDetails element whose userName and password children hold the given text,
         * all in NAMESPACE; for example, "u" and "p" give UserDetails > userName "u", password
         * "p". In kxml2, elements are created through a prototype, hence new
         * Element().createElement.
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
                // Private preferences; when a key is missing, the empty-string default is returned
                // instead.
                SharedPreferences sharedPreferences = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);

                String NAME = sharedPreferences.getString("NAME", "");
                String DISTRICT = sharedPreferences.getString("DISTRICT", "");
                String VILLAGE = sharedPreferences.getString("VILLAGE", "");
                String BLOCK = sharedPreferences.getString("BLOCk", "");

                // Sends the value stored under the key "BLOCk" as the Blockcode parameter. The key
                // must match that spelling exactly, or an empty code is sent.
                request.addProperty("Blockcode", BLOCK);


                Element[] header = new Element[1];
                header[0] = buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD");

                // The header array must be set before transport.call, because the envelope is
                // serialised during that call.
                envelope.headerOut = header;

                // Makes ksoap2 write the body in the style .NET web services expect, which
                // includes namespaced parameters.
                envelope.dotNet = true;

                //Set the request to envelope object
                envelope.bodyOut = request;
                // The transport posts the serialised envelope to URL and parses the reply back
                // into envelope.bodyIn.
                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // Network and XML-parse failures are only printed here, and execution carries
                    // on to the bodyIn check with whatever the envelope holds.
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }


                // With no parsed body, resp keeps its earlier value, which is null on a fresh
                // task.
                if (envelope.bodyIn != null) {


                    // getResponse returns the first body property, here the service's JSON text. A
                    // SOAP fault comes out as an exception caught below, which leaves resp
                    // unchanged.
                    try {

                        //response
                        resp = envelope.getResponse().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("__", "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Stores the exception message as the result. onPostExecute then fails to parse it
                // as JSON and shows the no-data image; a null message takes the null branch
                // instead.
                resp = e.getMessage();
            }


            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                // Closed before any parsing, so the dialog goes away whatever the outcome below.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d("__", "onPostExecute:___________" + result);

                if (result != null) {

                    // Expects a top-level JSON array; any other text throws JSONException and ends
                    // in the catch block.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // getString throws when a listed key is absent, so one incomplete object
                        // ends the loop. Rows added before it stay in the list, but no adapter is
                        // set.
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String Id = explrObject.getString("Id");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        String Cropname = explrObject.getString("Cropname");
                        String InercroppingCrop = explrObject.getString("InercroppingCrop");
                        String SeedVarietyname = explrObject.getString("SeedVarietyname");
                        String SeasonName = explrObject.getString("SeasonName");
                        String CropsTechnology = explrObject.getString("CropsTechnology");
                        String DemonstrationDate = explrObject.getString("DemonstrationDate");
                        String DemoArea = explrObject.getString("DemoArea");
                        String Latitude = explrObject.getString("Latitude");
                        String Longitude = explrObject.getString("Longitude");
                        String FinancialYear = explrObject.getString("FinancialYear");
                        String NodelOfficerName = explrObject.getString("NodelOfficerName");
                        String NodelOfficerMobile = explrObject.getString("NodelOfficerMobile");
                        String NodelOfficerEmail = explrObject.getString("NodelOfficerEmail");
                        String TotalBeneficiary = explrObject.getString("TotalBeneficiary");

                        // Objects with an empty Id are skipped and never reach the list.
                        if (!TextUtils.isEmpty(Id)) {

                            // TotalBeneficiary is not a constructor argument, so it is set
                            // separately right after construction.
                            FarmerPlannedCropDemonstrationModel farmerplannedcropdemonstrationmodel = new FarmerPlannedCropDemonstrationModel(Id, BLOCKNAME, VILLAGENAME, Cropname, InercroppingCrop, SeedVarietyname, SeasonName, CropsTechnology, DemonstrationDate, DemoArea, Latitude, Longitude, FinancialYear, NodelOfficerName, NodelOfficerMobile, NodelOfficerEmail);

                            farmerplannedcropdemonstrationmodel.setTotalBeneficiary(TotalBeneficiary);

                            geotaggingDataModelArraylist.add(farmerplannedcropdemonstrationmodel);

                        }

                    }


                    // The size includes rows from any earlier fetch, so the list is shown if any
                    // completed fetch produced rows.
                    if (geotaggingDataModelArraylist.size() > 0) {


                        imageView_no_data.setVisibility(View.GONE);
                        recycler_view_planned.setVisibility(View.VISIBLE);
                        // Each successful fetch sets a new adapter and a new layout manager; the
                        // adapter receives the activity's list itself together with the label
                        // "Completed".
                        FarmerPlannedCropDemonstrationAdapter farmerPlannedCropDemonstrationAdapter = new FarmerPlannedCropDemonstrationAdapter(geotaggingDataModelArraylist, FarmerCompletedCropDemonstrationActivity.this, "Completed");
                        recycler_view_planned.setLayoutManager(new LinearLayoutManager(FarmerCompletedCropDemonstrationActivity.this));
                        recycler_view_planned.setAdapter(farmerPlannedCropDemonstrationAdapter);

                    } else {

                        imageView_no_data.setVisibility(View.VISIBLE);
                        recycler_view_planned.setVisibility(View.GONE);
                    }


                } else {

                    // A null result means no response text was read, and it is shown the same way
                    // as an empty array.
                    imageView_no_data.setVisibility(View.VISIBLE);
                    recycler_view_planned.setVisibility(View.GONE);
                }

            } catch (Exception e) {


                // Any JSON or view error leaves the same no-data state as an empty result.
                imageView_no_data.setVisibility(View.VISIBLE);
                recycler_view_planned.setVisibility(View.GONE);
                e.printStackTrace();
                Log.d("__", "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }


    /**
     * Info window adapter that inflates one view in its constructor and reuses it for every marker
     * it renders.
     */
    class Yourcustominfowindowadpater implements GoogleMap.InfoWindowAdapter {

        private final View mymarkerview;

        Yourcustominfowindowadpater() {
            // Inflated with a null parent because the map hosts the returned view, not a view
            // group.
            mymarkerview = getLayoutInflater().inflate(R.layout.custominfowindow, null);


        }

        @Override
        public View getInfoWindow(Marker marker) {

            // Only markers tagged "dest" get the custom view. For any other marker, null is
            // returned here and from getInfoContents, so the map draws its default window.
            if (marker.getTag().equals("dest")) {
                render(marker, mymarkerview);
                return mymarkerview;
            } else {
                return null;
            }

        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        /**
         * The snippet must split on "/" into at least three parts; "a/b/c" puts a, b and c into
         * statename, seedhubname and address. Fewer parts throw ArrayIndexOutOfBoundsException.
         */
        private void render(Marker marker, View view) {

            TextView title = view.findViewById(R.id.title);
            TextView statename = view.findViewById(R.id.statename);
            TextView seedhubname = view.findViewById(R.id.seedhubname);
            TextView address = view.findViewById(R.id.address);


            title.setText(marker.getTitle());
            statename.setText(marker.getSnippet().split("/")[0]);
            seedhubname.setText(marker.getSnippet().split("/")[1]);
            address.setText(marker.getSnippet().split("/")[2]);

        }

    }

    /**
     * FONTAWESOME resolves to the asset path fonts/fontawesome.ttf. getTypeface builds a new
     * Typeface from assets on every call, so callers that reuse a font should keep the result.
     */
    public static class FontManager {
        public static final String ROOT = "fonts/",
                FONTAWESOME = ROOT + "fontawesome.ttf";

        public static Typeface getTypeface(Context context, String font) {
            return Typeface.createFromAsset(context.getAssets(), font);
        }

    }


}

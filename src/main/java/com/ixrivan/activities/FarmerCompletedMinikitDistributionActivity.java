/*
 * Shows the completed minikit distributions for the block code saved in the "crop_demonstrate"
 * preferences. onCreate finds the views and starts GetAllSeedHubGISAddress. That task sends a SOAP
 * request with an auth header and the block code off the UI thread, then turns the JSON array it
 * returns into FarmerPlannedMinikitDistributionModel rows in a RecyclerView. If parsing finishes
 * while a map is already set, it also installs a custom info window adapter on the map. onMapReady
 * centres the map and starts the same fetch again, and both fetches add to one shared list.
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
import com.ixrivan.adapters.FarmerPlannedMiniKitAdapter;
import com.ixrivan.model.FarmerPlannedMinikitDistributionModel;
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
 * The layout's map reaches this class through OnMapReadyCallback; the list itself loads without
 * waiting for it.
 */
public class FarmerCompletedMinikitDistributionActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Assigned only in onMapReady; onPostExecute checks it for null before touching the map.
     */
    private GoogleMap mMap;
    private LinearLayout linearMap;
    private ImageView imageviewBack;
    private TextView titleIxriVan;
    private RecyclerView recycler_view_planned;
    private ImageView imageView_no_data;
    /**
     * Appended to by every fetch that finishes and never cleared, so rows from both fetches
     * collect here.
     */
    ArrayList<FarmerPlannedMinikitDistributionModel> geotaggingDataModelArraylist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the view lookups, which search this layout.
        setContentView(R.layout.activity_farmer_completed_minikit_distribution);

        linearMap = findViewById(R.id.linear_map);
        imageviewBack = findViewById(R.id.imageview_back);
        imageView_no_data = findViewById(R.id.imageView_no_data);
        titleIxriVan = findViewById(R.id.title_crop_demonstrate);
        recycler_view_planned = findViewById(R.id.recycler_view_planned);

        imageviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Fetches immediately instead of waiting for the map, so the list can appear even if the
        // map never loads.
        new GetAllSeedHubGISAddress().execute();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Returns only when neither location permission is granted. mMap is already set by then,
        // but the camera is not moved and no fetch starts from here.
        if (ActivityCompat.checkSelfPermission(FarmerCompletedMinikitDistributionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FarmerCompletedMinikitDistributionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // This call requires a granted location permission and throws SecurityException otherwise,
        // which is why the check above comes first.
        mMap.setMyLocationEnabled(true);

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        LatLng markerLoc = new LatLng(23.836971, 79.294922);
        // Camera goes to a fixed coordinate at zoom 5 rather than to the user's position.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(markerLoc).zoom(5).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Hides the parent of the view tagged "GoogleMapMyLocationButton", removing the built-in
        // button while the location layer stays on. This needs the map view at R.id.map and that
        // tag present, or findViewWithTag returns null.
        View locationbtn = ((View) findViewById(R.id.map).findViewWithTag("GoogleMapMyLocationButton").getParent());
        locationbtn.setVisibility(View.GONE);

        // This run starts with mMap already set, so its onPostExecute can install the info window
        // adapter.
        new GetAllSeedHubGISAddress().execute();


    }


    /**
     * Three-phase task: a modal dialog before the work, a SOAP call in doInBackground, and view
     * updates plus dialog dismissal in onPostExecute. AsyncTask instances run once, so each fetch
     * constructs a fresh one with its own envelope and request.
     */
    private class GetAllSeedHubGISAddress extends AsyncTask<String, Void, String> {

        /**
         * Shown in onPreExecute and closed in onPostExecute; it cannot be cancelled by the user
         * meanwhile.
         */
        ProgressDialog pDialog;

        String URL = "https://demonstration-api.example/Services/demonstrationapi.asmx?op=GetCompletedMinikitDistribution";
        String NAMESPACE = "http://tempuri.org/";

        /**
         * The action string is the namespace plus the method name, and it must match the operation
         * at URL.
         */
        String SOAP_ACTION = "http://tempuri.org/GetCompletedMinikitDistribution";

        String METHOD_NAME = "GetCompletedMinikitDistribution";

        /**
         * Remains null if no response is read and no outer exception occurs, which sends
         * onPostExecute to the no-data branch.
         */
        private String resp;
        /**
         * A SOAP 1.2 envelope, built when the task object is constructed.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FarmerCompletedMinikitDistributionActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Returns a UserDetails element in NAMESPACE with userName and password text children;
         * kxml2 makes new elements through a prototype Element.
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
                // Private app preferences; a missing key gives the empty-string default.
                SharedPreferences sharedPreferences = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);

                String NAME = sharedPreferences.getString("NAME", "");
                String DISTRICT = sharedPreferences.getString("DISTRICT", "");
                String VILLAGE = sharedPreferences.getString("VILLAGE", "");
                String BLOCK = sharedPreferences.getString("BLOCk", "");

                // Sends the preference under "BLOCk" as Blockcode, so a missing entry sends an
                // empty code. The key spelling must match where it is written.
                request.addProperty("Blockcode", BLOCK);


                Element[] header = new Element[1];
                header[0] = buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD");

                // Must be attached before the call, since serialisation happens inside
                // transport.call.
                envelope.headerOut = header;

                // Switches ksoap2 to .NET-style encoding of the body and its parameters.
                envelope.dotNet = true;

                //Set the request to envelope object
                envelope.bodyOut = request;
                // Posts the envelope to URL; the reply is parsed into envelope.bodyIn.
                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // IO and parse errors are printed and swallowed, so control reaches the bodyIn
                    // check whatever happened.
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }


                // When nothing was parsed into bodyIn, resp is left as it was, null for a new
                // task.
                if (envelope.bodyIn != null) {


                    // Reads the first body property as text; a SOAP fault throws here and resp
                    // stays unchanged.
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
                // The message becomes the result; as non-JSON text it fails parsing in
                // onPostExecute, and if null it takes the null branch.
                resp = e.getMessage();
            }


            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                // Closing the dialog first means it is dismissed on every path, including the
                // error path.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d("__", "onPostExecute:___________" + result);

                if (result != null) {

                    // Any result that is not a top-level JSON array throws and falls into the
                    // catch block, which shows the no-data image.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // A missing key makes getString throw, stopping the loop; rows already
                        // appended stay in the list, but the adapter is not set.
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String Id = explrObject.getString("Id");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        String Cropname = explrObject.getString("Cropname");
                        String CropVariety = explrObject.getString("CropVariety");
                        String MinikitpktSize = explrObject.getString("MinikitpktSize");
                        String DistributionDate = explrObject.getString("DistributionDate");
                        String Latitude = explrObject.getString("Latitude");
                        String Longitude = explrObject.getString("Longitude");
                        String FinancialYear = explrObject.getString("FinancialYear");
                        String TotalBeneficiary = explrObject.getString("TotalBeneficiary");

                        // Rows with an empty Id are not added to the list.
                        if (!TextUtils.isEmpty(Id)) {

                            FarmerPlannedMinikitDistributionModel farmerPlannedMinikitDistributionModel = new FarmerPlannedMinikitDistributionModel(Id, BLOCKNAME, Cropname, CropVariety, MinikitpktSize, DistributionDate, Latitude, Longitude, FinancialYear);

                            // The constructor takes no TotalBeneficiary, so it is set on the model
                            // afterwards.
                            farmerPlannedMinikitDistributionModel.setTotalBeneficiary(TotalBeneficiary);

                            geotaggingDataModelArraylist.add(farmerPlannedMinikitDistributionModel);

                        }

                    }


                    // Counts rows from all finished fetches, not just this one.
                    if (geotaggingDataModelArraylist.size() > 0) {


                        imageView_no_data.setVisibility(View.GONE);
                        recycler_view_planned.setVisibility(View.VISIBLE);
                        // A new adapter and layout manager are installed on each fetch that yields
                        // rows; the adapter gets the activity's list and the label "Completed".
                        FarmerPlannedMiniKitAdapter farmerPlannedMiniKitAdapter = new FarmerPlannedMiniKitAdapter(geotaggingDataModelArraylist, FarmerCompletedMinikitDistributionActivity.this, "Completed");
                        recycler_view_planned.setLayoutManager(new LinearLayoutManager(FarmerCompletedMinikitDistributionActivity.this));
                        recycler_view_planned.setAdapter(farmerPlannedMiniKitAdapter);
                    } else {
                        imageView_no_data.setVisibility(View.VISIBLE);
                        recycler_view_planned.setVisibility(View.GONE);
                    }

                    // The map may not be ready yet
                    if (mMap != null) {
                        // Skipped when the fetch finishes before onMapReady. The fetch that
                        // onMapReady starts finds mMap set and installs the adapter once its
                        // result parses.
                        Yourcustominfowindowadpater yourcustominfowindowadpater = new Yourcustominfowindowadpater();
                        mMap.setInfoWindowAdapter(yourcustominfowindowadpater);
                    }


                } else {

                    // No response text is treated like an empty list.
                    imageView_no_data.setVisibility(View.VISIBLE);
                    recycler_view_planned.setVisibility(View.GONE);
                }

            } catch (Exception e) {


                // Any failure while parsing or updating views ends in the no-data state.
                imageView_no_data.setVisibility(View.VISIBLE);
                recycler_view_planned.setVisibility(View.GONE);
                e.printStackTrace();
                Log.d("__", "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }


    /**
     * Renders custom info windows from a single view that is inflated once and refilled for each
     * marker.
     */
    class Yourcustominfowindowadpater implements GoogleMap.InfoWindowAdapter {

        private final View mymarkerview;

        Yourcustominfowindowadpater() {
            // Null parent, because the map, not a view group, hosts this view.
            mymarkerview = getLayoutInflater().inflate(R.layout.custominfowindow, null);


        }

        @Override
        public View getInfoWindow(Marker marker) {

            // Only markers tagged "dest" use the custom view; for the rest both callbacks return
            // null and the map shows its default window.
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
         * Needs a snippet with at least three "/"-separated parts: "x/y/z" fills statename,
         * seedhubname and address with x, y and z. Fewer parts throw
         * ArrayIndexOutOfBoundsException.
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
     * Path constants plus a loader for asset fonts; FONTAWESOME is fonts/fontawesome.ttf.
     */
    public static class FontManager {
        public static final String ROOT = "fonts/",
                FONTAWESOME = ROOT + "fontawesome.ttf";

        /**
         * Creates a new Typeface from the app's assets on every call, so keep the result if it is
         * needed more than once.
         */
        public static Typeface getTypeface(Context context, String font) {
            return Typeface.createFromAsset(context.getAssets(), font);
        }

    }


}

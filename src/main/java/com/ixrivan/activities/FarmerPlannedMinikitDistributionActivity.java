/*
 * Shows the planned minikit distribution records for the block saved in preferences as a list,
 * fetched from a SOAP web service. onCreate binds the views and starts GetAllSeedHubGISAddress.
 * That task reads the "BLOCk" preference on a worker thread, calls the service with an auth header
 * and returns the reply text. onPostExecute then parses that text as a JSON array of
 * FarmerPlannedMinikitDistributionModel rows, keeps them in geotaggingDataModelArraylist and hands
 * them to FarmerPlannedMiniKitAdapter. When the map callback fires, onMapReady positions the
 * camera, hides the my-location button and starts the same task again.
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

public class FarmerPlannedMinikitDistributionActivity extends FragmentActivity implements OnMapReadyCallback  {

    private GoogleMap mMap;


    private LinearLayout linearMap;
    private ImageView imageviewBack,imageView_no_data;
    private TextView titleIxriVan;
    private RecyclerView recycler_view_planned;

    /**
     * Filled only by GetAllSeedHubGISAddress.onPostExecute, which appends without clearing, so
     * every completed run adds its rows to those already held.
     */
    ArrayList<FarmerPlannedMinikitDistributionModel> geotaggingDataModelArraylist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_planned_minikit_distribution);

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

        // The first fetch starts as soon as the views are bound and does not wait for the map.
        new GetAllSeedHubGISAddress().execute();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;


        // Without fine or coarse location permission the method returns here, so the camera move,
        // the button hiding and the second fetch below happen only after one of them has been
        // granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        LatLng markerLoc = new LatLng(23.836971,79.294922);
        // Fixed starting view at zoom level 5, animated rather than jumped to.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(markerLoc).zoom(5).build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        // Hide the map's built-in my-location button
        View locationButton = ((View) findViewById(R.id.map).findViewWithTag("GoogleMapMyLocationButton").getParent());
        // The lookup above finds the button by the tag the map library gives it and hides its
        // parent container, so the whole button disappears while the location layer stays enabled.
        locationButton.setVisibility(View.GONE);



        // A fresh task instance is needed because an AsyncTask can be executed only once.
        new GetAllSeedHubGISAddress().execute();

    }


    class Yourcustominfowindowadpater implements GoogleMap.InfoWindowAdapter {
        /**
         * One view is inflated per adapter and reused for every marker, so render overwrites its
         * texts each time a window is drawn.
         */
        private final View mymarkerview= getLayoutInflater().inflate(R.layout.custominfowindow,null);



        @Override
        public View getInfoWindow(Marker marker) {
            // Only markers tagged "dest" get the custom view; returning null makes the map ask
            // getInfoContents, and its null in turn gives the default window.
            if (marker.getTag().equals("dest")){
                render(marker,mymarkerview);
                return mymarkerview;
            }
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        private void render(Marker marker, View view) {
            TextView title = view.findViewById(R.id.title);
            TextView statename = view.findViewById(R.id.statename);
            TextView seedhubname = view.findViewById(R.id.seedhubname);
            TextView address = view.findViewById(R.id.address);

            title.setText(marker.getTitle());
            // The snippet must hold at least three parts separated by "/", e.g. "A/B/C" fills
            // state A, seed hub B and address C.
            statename.setText(marker.getSnippet().split("/")[0]);
            seedhubname.setText(marker.getSnippet().split("/")[1]);
            address.setText(marker.getSnippet().split("/")[2]);
        }
    }



    public static class FontManager {

        public static final String ROOT = "fonts/",
                FONTAWESOME = ROOT + "fontawesome.ttf";

        /**
         * Creates a new Typeface from the assets on every call; passing FONTAWESOME reads
         * "fonts/fontawesome.ttf".
         */
        public static Typeface getTypeface(Context context, String font) {
            return Typeface.createFromAsset(context.getAssets(), font);
        }

    }




    /**
     * Runs one SOAP call for the stored block and turns the reply into list rows and the
     * visibility of the list or the empty-state image.
     */
    private class GetAllSeedHubGISAddress extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://demonstration.example/Services/demonstrationapi.asmx?op=GetPlanMinikitDistribution";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetPlanMinikitDistribution";
        String METHOD_NAME = "GetPlanMinikitDistribution";
        private String resp;
        /**
         * The envelope and request belong to this task instance and are filled in doInBackground,
         * matching the one-execution rule of AsyncTask.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user and stays up until onPostExecute closes
            // it.
            pDialog = new ProgressDialog(FarmerPlannedMinikitDistributionActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Builds a UserDetails header element with userName and password children, all in
         * NAMESPACE, which is placed in the envelope's outgoing header.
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


                // Only BLOCk is used from these reads; a missing key sends an empty Blockcode.
                SharedPreferences sharedPreferences = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
                sharedPreferences.getString("NAME", "");
                sharedPreferences.getString("DISTRICT", "");
                sharedPreferences.getString("VILLAGE", "");
                String BLOCk = sharedPreferences.getString("BLOCk", "");


                request.addProperty("Blockcode", BLOCk);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                // dotNet makes ksoap2 encode the request the way an ASP.NET asmx service expects.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Network and parse errors are only printed here; bodyIn then stays null, resp
                    // stays null and onPostExecute shows the empty-state image.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                if (envelope.bodyIn != null) {
                    try {
                        // getResponse yields the first body value, whose text is expected to be
                        // the JSON array; a fault here is caught and leaves resp null.
                        Object response = envelope.getResponse();
                        resp = response.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("__", "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The exception message becomes the result; it is not JSON, so parsing in
                // onPostExecute throws and its catch shows the empty state.
                resp = e.getMessage();

            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissing first closes the dialog on every path, including the parse failures
                // handled below.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d("__", "onPostExecute:___________" + result);

                if (result != null) {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must carry all nine keys; a missing one makes getString
                        // throw, ending the loop so the adapter is never set, though rows added
                        // before stay in the list.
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



                        // Rows with an empty Id are skipped, e.g. three elements with one blank Id
                        // give two list items.
                        if (!TextUtils.isEmpty(Id)){
                            geotaggingDataModelArraylist.add(new FarmerPlannedMinikitDistributionModel(Id,  BLOCKNAME,  Cropname,  CropVariety,  MinikitpktSize,  DistributionDate,  Latitude,  Longitude,  FinancialYear));
                        }



                    }
                    // An empty list covers both an empty array and an array whose rows were all
                    // skipped.
                    if (geotaggingDataModelArraylist.size() > 0) {
                        imageView_no_data.setVisibility(View.GONE);
                        recycler_view_planned.setVisibility(View.VISIBLE);
                        final FarmerPlannedMiniKitAdapter farmerPlannedMiniKitAdapter = new FarmerPlannedMiniKitAdapter(geotaggingDataModelArraylist, FarmerPlannedMinikitDistributionActivity.this,"Planned");
                        recycler_view_planned.setLayoutManager(new LinearLayoutManager(FarmerPlannedMinikitDistributionActivity.this));
                        recycler_view_planned.setAdapter(farmerPlannedMiniKitAdapter);

                    }
                    else {
                        imageView_no_data.setVisibility(View.VISIBLE);
                        recycler_view_planned.setVisibility(View.GONE);
                    }


                } else {

                    imageView_no_data.setVisibility(View.VISIBLE);
                    recycler_view_planned.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                // Any exception leaves the list hidden and the empty-state image showing.
                imageView_no_data.setVisibility(View.VISIBLE);
                recycler_view_planned.setVisibility(View.GONE);
                e.printStackTrace();
                Log.d("__", "onPostExecute: _____________" + e.getLocalizedMessage());

            }

        }
    }



}

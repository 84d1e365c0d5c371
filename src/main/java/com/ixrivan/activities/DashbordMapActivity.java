/*
 * Shows seed hub locations on a Google Map, using rows fetched from a SOAP web service. onCreate
 * wires the back button and asks the map fragment for the map. onMapReady then centers the camera,
 * hides the my-location button and starts GetAllSeedHubGISAddress. That task calls the service off
 * the main thread, parses the returned JSON array into GeotaggingDataModel rows, drops a red
 * marker tagged "dest" for each row that has coordinates, and installs
 * Yourcustominfowindowadpater, which splits each marker's slash-joined snippet into its info
 * window fields. onDestroy cancels the task and closes its progress dialog.
 */
package com.ixrivan.activities;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.LatLngInterpolator;
import com.ixrivan.MarkerAnimation;
import com.ixrivan.R;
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

public class DashbordMapActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Kept so onDestroy can cancel the fetch and dismiss its dialog; it stays null until
     * onMapReady runs.
     */
    private GetAllSeedHubGISAddress seedHubTask;
    private LinearLayout linearMap;
    private ImageView imageviewBack;
    private TextView titleIxriVan;
    /**
     * Holds one model per row whose Slno is non-empty, whether or not that row got a marker;
     * onPostExecute only ever appends to it.
     */
    ArrayList<GeotaggingDataModel> geotaggingDataModelArraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_map);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);


        linearMap = (LinearLayout) findViewById(R.id.linear_map);
        imageviewBack = (ImageView) findViewById(R.id.imageview_back);
        titleIxriVan = findViewById(R.id.title_crop_demonstrate);

        imageviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The map arrives through onMapReady on the main thread. Nothing that touches mMap can run
        // before that callback, which is why the camera setup and the seed hub fetch start there.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Centers the camera, hides the my-location button and loads the seed hub markers.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // setMyLocationEnabled throws SecurityException unless a location permission is granted.
        // With neither fine nor coarse granted, the location layer stays off, while the camera
        // move and the seed hub fetch still run.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        LatLng markerLoc = new LatLng(23.836971, 79.294922);

        // The camera goes to a fixed target at zoom 5, and animateCamera moves there smoothly
        // rather than jumping.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(markerLoc).zoom(5).build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        // Looks up the map's built-in my-location button by its view tag and hides its parent
        // container, so the location layer can still draw while the recenter button does not show.
        // If the lookup finds nothing, the button stays as the map drew it.
        View myLocationButton = findViewById(R.id.map).findViewWithTag("GoogleMapMyLocationButton");
        if (myLocationButton != null) {
            View locationButton = (View) myLocationButton.getParent();
            locationButton.setVisibility(View.GONE);
        }

        // A new task is created here because an AsyncTask instance can be executed only once.
        seedHubTask = new GetAllSeedHubGISAddress();
        seedHubTask.execute();

    }

    @Override
    protected void onDestroy() {
        if (seedHubTask != null) {
            // cancel(true) interrupts the worker thread, and a cancelled task never reaches
            // onPostExecute. The dialog must therefore be dismissed here, or it would stay
            // attached to a window that is going away.
            seedHubTask.cancel(true);
            if (seedHubTask.pDialog != null && seedHubTask.pDialog.isShowing())
                seedHubTask.pDialog.dismiss();
        }
        super.onDestroy();
    }




    /**
     * The map consults this adapter whenever a marker's info window opens, once onPostExecute
     * installs it. Only markers tagged "dest" get the custom view. For any other marker,
     * getInfoWindow and getInfoContents both return null, which makes the map draw its default
     * info window.
     */
    class Yourcustominfowindowadpater implements GoogleMap.InfoWindowAdapter {
        /**
         * One view is inflated per adapter and refilled for each marker shown. The map draws an
         * info window as a snapshot of the returned view, so reusing one view across markers
         * works.
         */
        private final View mymarkerview = getLayoutInflater().inflate(R.layout.custominfowindow, null);


        @Override
        public View getInfoWindow(Marker marker) {

            if (marker.getTag().equals("dest")) {
                render(marker, mymarkerview);
                return mymarkerview;
            } else {
                return  null;
            }

        }

        @Override
        public View getInfoContents(Marker marker) {

            return null;
        }

        /**
         * Parts 0 to 2 are read by position. For example, "StateA/HubB/Street 4" gives "StateA",
         * "HubB" and "Street 4". A '/' inside the state or seed hub name shifts the later parts;
         * one inside the address stays in the address. Fewer than three
         * parts throws ArrayIndexOutOfBoundsException.
         */
        private void render(Marker marker, View view) {
            TextView title = view.findViewById(R.id.title);
            TextView statename = view.findViewById(R.id.statename);
            TextView seedhubname = view.findViewById(R.id.seedhubname);
            TextView address = view.findViewById(R.id.address);

            title.setText(marker.getTitle());

            // Snippet holds "state/seed hub/address"
            statename.setText(marker.getSnippet().split("/", 3)[0]);
            seedhubname.setText(marker.getSnippet().split("/", 3)[1]);
            address.setText(marker.getSnippet().split("/", 3)[2]);

        }
    }


    /**
     * Fetches every seed hub row in one SOAP call. onPreExecute shows a blocking dialog,
     * doInBackground makes the network call off the main thread and returns the raw response text,
     * and onPostExecute turns that text into markers on the main thread. A null result means there
     * was no usable response and ends in a toast.
     */
    private class GetAllSeedHubGISAddress extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllSeedHubGISAddress";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllSeedHubGISAddress";
        String METHOD_NAME = "GetAllSeedHubGISAddress";

        /**
         * Read by the outer onDestroy as well as by onPostExecute.
         */
        ProgressDialog pDialog;
        private String resp;

        /**
         * The envelope and request belong to this task instance, and the instance runs only once,
         * so they are never reused between fetches.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        public GetAllSeedHubGISAddress() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(DashbordMapActivity.this);
            pDialog.setMessage("Please wait...");
            // The dialog is non-cancelable, so the screen stays blocked until onPostExecute
            // or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            // Builds a UserDetails element with userName and password children, all in NAMESPACE,
            // each holding its argument as text.
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(
                    NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, username);
            Element pass = new Element().createElement(
                    NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, pass);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Putting the element in headerOut makes ksoap2 write it inside the SOAP Header,
                // ahead of the body.
                envelope.headerOut = new Element[]{
                        buildAuthHeader("YOUR_USERNAME",
                                "YOUR_PASSWORD")};

                // dotNet makes ksoap2 serialize the request in the form ASP.NET web services
                // expect, such as qualifying the body element with its namespace.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // Transport failures are only logged here. The envelope then has no bodyIn,
                    // resp stays null, and onPostExecute shows the retry toast.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                if (envelope.bodyIn != null) {
                    try {
                        // For a service that returns a string, the response is a primitive whose
                        // text is the JSON array parsed in onPostExecute. A SOAP fault makes
                        // getResponse throw, which leaves resp null.
                        resp = envelope.getResponse().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("__", "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure returns the exception message instead. When that message is
                // not null, onPostExecute tries to parse it as JSON, fails, and ends in its outer
                // catch with no toast and no info window adapter.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed before any parsing, so a parse failure below cannot
                // leave the non-cancelable dialog on screen.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.d("__", "onPostExecute:___________" + result);

                if (result != null) {
                    final JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // getString throws JSONException when a key is missing, and that skips
                        // only this row.
                        String Slno = explrObject.getString("Slno");
                        String LG_Statecode = explrObject.getString("LG_Statecode");
                        String STATENAME = explrObject.getString("STATENAME");
                        String SeedHubname = explrObject.getString("SeedHubname");
                        String Address = explrObject.getString("Address");
                        String Latitude = explrObject.getString("Latitude");
                        String Longitude = explrObject.getString("Longitude");
                        String GISAddress = explrObject.getString("GISAddress");

                        // Rows with an empty Slno are dropped entirely. Rows that have Slno but no
                        // coordinates are kept in the list but get no marker.
                        if (!TextUtils.isEmpty(Slno)) {
                            GeotaggingDataModel geotaggingDataModel = new GeotaggingDataModel(Slno,
                                    LG_Statecode, STATENAME, SeedHubname, Address,
                                    Latitude, Longitude, GISAddress);
                            geotaggingDataModelArraylist.add(geotaggingDataModel);

                            if (!TextUtils.isEmpty(Latitude) && !TextUtils.isEmpty(Longitude)){

                                // parseDouble throws NumberFormatException on non-numeric text.
                                // The per-row catch logs it, and later rows still get markers.
                                LatLng destiLatlng = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                                // The snippet joins state, seed hub and address with '/', the
                                // format that render splits again.
                                Marker destinationMarker = mMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory
                                                .defaultMarker(BitmapDescriptorFactory.HUE_RED))
                                        .position(destiLatlng)
                                        .title("Seed Hub Detail")
                                        .snippet(geotaggingDataModel.getSTATENAME() + "/"
                                        + geotaggingDataModel.getSeedHubname()+"/"+geotaggingDataModel.getAddress()));
                                // getInfoWindow checks this tag to choose the custom view.
                                destinationMarker.setTag("dest");

                                Log.d("TAG", "onPostExecute: " +

                                        "\nSTATENAME"+geotaggingDataModel.getSTATENAME()+"/" +
                                        "\nSEEDHUBNAME"+geotaggingDataModel.getSeedHubname()+"/" +

                                        "\nADDRESS"+geotaggingDataModel.getAddress()

                                );

                                // Passes the marker's own position as the target, together with a
                                // spherical interpolator.
                                MarkerAnimation.animateMarkerToGB(destinationMarker, destiLatlng, new LatLngInterpolator.Spherical());
                            }

                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("__", "onPostExecute: _____________" + e.getLocalizedMessage());
                        }

                    }

                    // Installed after the loop, and the map asks it for a view only when an info
                    // window opens, so every marker added above uses it.
                    Yourcustominfowindowadpater yourcustominfowindowadpater = new Yourcustominfowindowadpater();
                    mMap.setInfoWindowAdapter(yourcustominfowindowadpater);

                } else {
                    // Reached only when doInBackground returned null.
                    Toast.makeText(DashbordMapActivity.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }  catch (Exception e) {
                // Ends up here when the result is not a parseable JSON array, or when a step
                // outside the per-row catch fails. Markers added before the failure stay on the
                // map.
                e.printStackTrace();
                Log.d("__", "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }

    }



    /**
     * Loads typefaces from the app's assets. ROOT is the assets folder prefix, and FONTAWESOME is
     * a path built under it for passing to getTypeface.
     */
    public static class FontManager {

        public static final String ROOT = "fonts/",
                FONTAWESOME = ROOT + "fontawesome.ttf";

        public static Typeface getTypeface(Context context, String font) {
            // Each call creates a new Typeface from the asset file; nothing is cached here.
            return Typeface.createFromAsset(context.getAssets(), font);
        }
    }

}

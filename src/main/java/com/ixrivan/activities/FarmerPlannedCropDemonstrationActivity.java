/*
 * Loads the planned demonstrations once, from onCreate, through a background SOAP call and shows
 * them in a list. The task reads the block code from preferences, sends it with an authentication
 * header and passes the reply text to onPostExecute. onPostExecute parses that text as a JSON
 * array of rows into geotaggingDataModelArraylist and binds the adapter. A null reply, no usable
 * rows or a parse failure shows the no-data image instead.
 */
package com.ixrivan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixrivan.R;
import com.ixrivan.adapters.FarmerPlannedCropDemonstrationAdapter;
import com.ixrivan.model.FarmerPlannedCropDemonstrationModel;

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
 * The planned twin of FarmerCompletedCropDemonstrationActivity: the planned crop demonstrations of
 * the block code saved in preferences, or the no-data image when none arrive.
 */
public class FarmerPlannedCropDemonstrationActivity extends FragmentActivity {

    private ImageView imageviewBack;
    private RecyclerView recycler_view_planned;
    private ImageView imageView_no_data;
    /**
     * Only onPostExecute appends to this list, and nothing here clears it.
     */
    ArrayList<FarmerPlannedCropDemonstrationModel> geotaggingDataModelArraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_planned_crop_demonstration);

        imageviewBack = findViewById(R.id.imageview_back);
        imageView_no_data = findViewById(R.id.imageView_no_data);
        recycler_view_planned = findViewById(R.id.recycler_view_planned);

        imageviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes this screen directly with finish.
                finish();
            }
        });

        // An AsyncTask instance can run only once, so every load needs a new task object.
        new GetPlanCropDemonstration().execute();
    }

    /**
     * Calls GetPlanCropDemonstration with the block code and returns the response text, or null
     * when the call fails or has no body.
     */
    private class GetPlanCropDemonstration extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute; onPostExecute dismisses it first, before any parsing.
         */
        ProgressDialog pDialog;
        String URL = "https://demonstration-api.example/Services/demonstrationapi.asmx?op=GetPlanCropDemonstration";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetPlanCropDemonstration";
        String METHOD_NAME = "GetPlanCropDemonstration";
        private String resp;
        /**
         * The envelope and request belong to each task instance; doInBackground adds the block
         * code to the request before sending it.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FarmerPlannedCropDemonstrationActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Builds a UserDetails header element in the service namespace, with userName and password
         * child elements holding the given text.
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
                SharedPreferences sharedPreferences = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
                // The key "BLOCk" is read exactly as spelled; if it is absent, the default value
                // is sent as Blockcode.
                String BLOCK = sharedPreferences.getString("BLOCk", "");
                request.addProperty("Blockcode", BLOCK);

                // The header built by buildAuthHeader goes out with the call, alongside the
                // request body.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                // dotNet makes ksoap2 write the body in the form ASP.NET services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Transport and parse errors are only logged; bodyIn then stays null and resp
                    // keeps its null default.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // bodyIn is null when no reply was parsed; otherwise getResponse gives the result
                // value, whose text is the JSON.
                if (envelope.bodyIn != null) {
                    try {
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("__", "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // For any other failure the task returns the exception message, not null.
                // onPostExecute tries to read that text as a JSON array, the parse throws, and the
                // no-data image shows.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is closed before parsing, so even an exception below leaves it
                // dismissed.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d("__", "onPostExecute:___________" + result);

                if (result != null) {
                    // The reply must be a top-level JSON array. Each object must carry every key
                    // read below, or getString throws and the whole result shows as no data.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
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

                        // Rows with an empty Id are skipped, so a reply made only of such rows
                        // ends in the no-data branch.
                        if (!TextUtils.isEmpty(Id)) {
                            geotaggingDataModelArraylist.add(new FarmerPlannedCropDemonstrationModel(Id, BLOCKNAME, VILLAGENAME, Cropname, InercroppingCrop, SeedVarietyname, SeasonName, CropsTechnology, DemonstrationDate, DemoArea, Latitude, Longitude, FinancialYear, NodelOfficerName, NodelOfficerMobile, NodelOfficerEmail));
                        }
                    }

                    // The adapter and layout manager are set only when at least one row was kept.
                    if (geotaggingDataModelArraylist.size() > 0) {
                        imageView_no_data.setVisibility(View.GONE);
                        recycler_view_planned.setVisibility(View.VISIBLE);
                        FarmerPlannedCropDemonstrationAdapter farmerPlannedCropDemonstrationAdapter = new FarmerPlannedCropDemonstrationAdapter(geotaggingDataModelArraylist, FarmerPlannedCropDemonstrationActivity.this, "Planned");
                        recycler_view_planned.setLayoutManager(new LinearLayoutManager(FarmerPlannedCropDemonstrationActivity.this));
                        recycler_view_planned.setAdapter(farmerPlannedCropDemonstrationAdapter);
                    } else {
                        imageView_no_data.setVisibility(View.VISIBLE);
                        recycler_view_planned.setVisibility(View.GONE);
                    }
                } else {
                    // A null result, from a failed call or an empty body, is also treated as no
                    // data.
                    imageView_no_data.setVisibility(View.VISIBLE);
                    recycler_view_planned.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // On a parse failure, rows added before the error stay in the list, but the list
                // itself is hidden.
                imageView_no_data.setVisibility(View.VISIBLE);
                recycler_view_planned.setVisibility(View.GONE);
                e.printStackTrace();
                Log.d("__", "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

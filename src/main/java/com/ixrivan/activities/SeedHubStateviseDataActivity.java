/*
 * Lists the seed hubs of one state, whose code and name arrive as the intent extras "statecode"
 * and "statename". onCreate reads the extras, and initView then wires the widgets and starts a
 * GetAllSeedHub task. The task calls a SOAP service on a worker thread and parses the returned
 * JSON array into SeedHubStateDetailModel rows on the UI thread. It appends those rows to
 * seedHubDetailModelArrayListGloble and shows them in the RecyclerView. The type spinner reads
 * that same shared list: position 0 shows every row and any other position shows only rows of the
 * chosen type. onDestroy cancels the task and closes its progress dialog.
 */
package com.ixrivan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.adapters.DemonstrationSeedHubReportAdapter;
import com.ixrivan.model.SeedHubStateDetailModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class SeedHubStateviseDataActivity extends AppCompatActivity {
    private Context mContext = this;
    private String TAG = SeedHubStateviseDataActivity.class.getName();
    private RecyclerView recyclerview;
    private String Statecode = "", StateName = "";
    private ConstraintLayout constraintLayout, constraintLayout2;
    private ImageView imageViewBack, imageViewIdol, imageView, imageViewNo, imageView6;
    private TextView titleSeed;
    private LinearLayout llSeedhubtype;
    private RelativeLayout seedhubtype;
    private SearchableSpinner spSeedhubtype;
    private TextView txtSeedhubtype;
    /**
     * Kept as a field so onDestroy can cancel a fetch that is still running.
     */
    private GetAllSeedHub getAllSeedHubTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_hub_statevise_data);
        // The extras are read before initView because initView puts StateName in the title and
        // passes Statecode to the task; getStringExtra returns null for an extra that was not
        // supplied.
        Statecode = getIntent().getStringExtra("statecode");
        StateName = getIntent().getStringExtra("statename");
        initView();
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the modal dialog
        // would stay open; it is dismissed here instead. cancel(true) also interrupts the worker
        // thread.
        if (getAllSeedHubTask != null) {
            getAllSeedHubTask.cancel(true);
            if (getAllSeedHubTask.pDialog != null && getAllSeedHubTask.pDialog.isShowing())
                getAllSeedHubTask.pDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {

        titleSeed = (TextView) findViewById(R.id.title_seed);
        llSeedhubtype = (LinearLayout) findViewById(R.id.ll_seedhubtype);
        txtSeedhubtype = (TextView) findViewById(R.id.txt_seedhubtype);
        seedhubtype = (RelativeLayout) findViewById(R.id.seedhubtype);
        spSeedhubtype = (SearchableSpinner) findViewById(R.id.sp_seedhubtype);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageViewNo = (ImageView) findViewById(R.id.imageView_no);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        titleSeed.setText(StateName);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeedHubStateviseDataActivity.this.onBackPressed();
            }
        });

        spSeedhubtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions above 0 filter by the selected item's text, for example a spinner
                // entry "Private" keeps only rows whose getSeedHubType equals "private" in any
                // letter case.
                if (i > 0) {
                    filterBySeedHubType(spSeedhubtype.getSelectedItem().toString(), seedHubDetailModelArrayListGloble);
                } else if (i == 0) {
                    // Position 0 means no filter and shows the whole shared list. If this runs
                    // before the fetch has filled the list, the list is hidden and the no-data
                    // image is shown.
                    if (seedHubDetailModelArrayListGloble.size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        imageViewNo.setVisibility(View.GONE);
                        DemonstrationSeedHubReportAdapter demonstrationReportAdapter = new DemonstrationSeedHubReportAdapter(seedHubDetailModelArrayListGloble, mContext, Statecode);
                        recyclerview.setAdapter(demonstrationReportAdapter);
                        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        imageViewNo.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The fetch starts last, after the spinner listener is set, and runs once for each
        // onCreate.
        getAllSeedHubTask = new SeedHubStateviseDataActivity.GetAllSeedHub(Statecode);
        getAllSeedHubTask.execute();
    }


    /**
     * Builds a new list of the rows whose type matches typeName with equalsIgnoreCase, leaving the
     * passed list unchanged. If there are no matches, it hides the RecyclerView and shows
     * imageViewNo; otherwise it sets a fresh adapter and layout manager on each call.
     */
    public void filterBySeedHubType(String typeName, ArrayList<SeedHubStateDetailModel> seedHubDetailModelArrayList) {
        ArrayList<SeedHubStateDetailModel> seedHubDetailModelArrayListtemp = new ArrayList<>();
        for (int i = 0; i < seedHubDetailModelArrayList.size(); i++) {
            if (seedHubDetailModelArrayList != null && seedHubDetailModelArrayList.size() > 0) {
                if (seedHubDetailModelArrayList.get(i).getSeedHubType().equalsIgnoreCase(typeName)) {
                    seedHubDetailModelArrayListtemp.add(seedHubDetailModelArrayList.get(i));
                }
            }
        }
        if (seedHubDetailModelArrayListtemp.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            imageViewNo.setVisibility(View.GONE);
            DemonstrationSeedHubReportAdapter demonstrationReportAdapter = new DemonstrationSeedHubReportAdapter(seedHubDetailModelArrayListtemp, mContext, Statecode);
            recyclerview.setAdapter(demonstrationReportAdapter);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            recyclerview.setVisibility(View.GONE);
            imageViewNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared between the task and the spinner: onPostExecute appends every parsed row here, and
     * the spinner listener reads it for the "all" view and as the source for filtering. Nothing
     * clears it.
     */
    ArrayList<SeedHubStateDetailModel> seedHubDetailModelArrayListGloble = new ArrayList<>();

    /**
     * doInBackground runs on a worker thread and does only the network call; onPreExecute and
     * onPostExecute run on the UI thread and may touch views.
     */
    private class GetAllSeedHub extends AsyncTask<String, Void, String> {

        String URL = "https://agri-portal.example/services/krishikisanapp.asmx?op=GetAllSeedHub";
        String NAMESPACE = "http://tempuri.org/";
        /**
         * The SOAP action is NAMESPACE followed by METHOD_NAME, which is the form an ASMX service
         * matches against.
         */
        String SOAP_ACTION = "http://tempuri.org/GetAllSeedHub";
        String METHOD_NAME = "GetAllSeedHub";
        ProgressDialog pDialog;
        private String resp, Statecode, Statename;
        /**
         * A SOAP 1.2 envelope and request held per task instance; an AsyncTask can be executed
         * only once, so each fetch needs a new GetAllSeedHub.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * This Statecode shadows the activity's field of the same name, and the request property
         * is taken from this copy.
         */
        public GetAllSeedHub(String Statecode) {
            this.Statecode = Statecode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            // Back cannot dismiss the dialog; only onPostExecute or onDestroy closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // Produces UserDetails with two child elements, userName and password, each holding
            // its argument as text, all in NAMESPACE.
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Element.TEXT, USERNAME);
            h.addChild(Element.ELEMENT, username);
            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Element.TEXT, PASSWORD);
            h.addChild(Element.ELEMENT, pass);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The property name must match the service method's parameter name for the value
                // to bind.
                request.addProperty("Statecode", Statecode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                // The dotNet flag makes ksoap2 write the request the way .NET ASMX services
                // expect, with namespace-qualified parameters.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Network and XML parse errors are only printed, so execution continues to the
                    // bodyIn check with no response.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // bodyIn stays null when the call failed, and resp then stays null; if getResponse
                // throws, for example on a SOAP fault, resp is also left null.
                if (envelope.bodyIn != null) {
                    try {
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                // Any other exception puts its message into resp, so onPostExecute tries to parse
                // that message as JSON, fails and shows the "No data Found" toast.
                e.printStackTrace();
                resp = e.getMessage();
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is closed before parsing so it goes away even if parsing throws.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                ArrayList<SeedHubStateDetailModel> seedHubDetailModelArrayList = new ArrayList<>();
                if (result != null) {
                    // Expects a JSON array of objects, each with the keys Slno, SeedHubname,
                    // Address, NodelOfficer, Crops and SeedHubType. getString throws on a missing
                    // key, which abandons the whole result and falls to the toast in the catch.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String Slno = explrObject.getString("Slno");
                        String SeedHubname = explrObject.getString("SeedHubname");
                        String Address = explrObject.getString("Address");
                        String NodelOfficer = explrObject.getString("NodelOfficer");
                        String Crops = explrObject.getString("Crops");
                        String SeedHubType = explrObject.getString("SeedHubType");

                        // Rows with an empty Slno are dropped, so an array of three objects with
                        // one blank Slno yields two rows.
                        if (!TextUtils.isEmpty(Slno)) {
                            seedHubDetailModelArrayList.add(new SeedHubStateDetailModel(Slno, SeedHubname, Address, NodelOfficer, Crops, SeedHubType));
                        }
                    }
                    if (seedHubDetailModelArrayList.size() > 0) {
                        // The rows are appended to the shared list so the spinner can filter them
                        // later, while the adapter below shows this call's parsed list.
                        seedHubDetailModelArrayListGloble.addAll(seedHubDetailModelArrayList);
                        if (seedHubDetailModelArrayListGloble.size() > 0) {
                            recyclerview.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            imageViewNo.setVisibility(View.GONE);
                            DemonstrationSeedHubReportAdapter demonstrationReportAdapter = new DemonstrationSeedHubReportAdapter(seedHubDetailModelArrayList, mContext, Statecode);
                            recyclerview.setAdapter(demonstrationReportAdapter);
                            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                        } else {
                            recyclerview.setVisibility(View.GONE);
                            imageViewNo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Reached when the array parsed but no object had a non-empty Slno,
                        // including an empty array.
                        Toast.makeText(mContext, "No data Found", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(mContext, "No data Found", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any exception from JSON parsing or from updating the views ends here with the
                // same toast the empty cases show.
                Toast.makeText(mContext, "No data Found", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

/*
 * Shows a report of seed hub rows fetched over SOAP, narrowed by a state spinner and a seed hub
 * type spinner. onCreate builds the views, wires both spinners and starts two background tasks:
 * one fills the state spinner from GetAllState, the other loads rows from GetAllSeedHub. Each row
 * load replaces the shared row list that the type spinner filters. Each display step builds a new
 * adapter and switches between the list and the empty-state image. The state name list and code
 * list stay index-aligned, so a spinner position maps straight to a state code.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.adapters.SeedHubDemonstrateAdapter;
import com.ixrivan.model.SeedHubDetailModel;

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

public class DemonstrationseedHubReportActivity extends AppCompatActivity {

    private LinearLayout llMain;
    private TextView txtFinancialYear;
    private RelativeLayout relativeYear;
    private SearchableSpinner spState;
    private SearchableSpinner sp_seedhubtype;
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private ImageView imageView;
    private RecyclerView recyclerview;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    private ImageView imageView_no;
    /**
     * Rows from the most recent GetAllSeedHub response; cleared at the start of each onPostExecute
     * and refilled only when the response has rows, so it is empty after a failed or empty load.
     */
    ArrayList<SeedHubDetailModel> seedHubDetailModelArrayListGloble = new ArrayList<>();
    ArrayList<String> financialNameList = new ArrayList<>();
    private Context mContext = DemonstrationseedHubReportActivity.this;
    private String TAG = DemonstrationseedHubReportActivity.class.getName();


    /**
     * Names shown in the state spinner; index 0 is the prompt entry added in
     * getStateList.onPreExecute.
     */
    private ArrayList<String> stateNameList = new ArrayList<String>();
    /**
     * State codes at the same indexes as stateNameList; index 0 holds an empty code for the
     * prompt, so both lists must always be appended together.
     */
    private ArrayList<String> stateIdList = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demonstration_seed_hub_report);

        initView();
    }

    /**
     * Binds views and wires both spinners before starting the loads, so selections raised once the
     * adapters arrive reach these listeners.
     */
    private void initView() {
        llMain = findViewById(R.id.ll_main);
        txtFinancialYear = findViewById(R.id.txt_financial_year);
        relativeYear = findViewById(R.id.relative_year);
        spState = findViewById(R.id.sp_state);
        sp_seedhubtype = findViewById(R.id.sp_seedhubtype);
        constraintLayout = findViewById(R.id.constraintLayout);
        imageViewBack = findViewById(R.id.imageView_back);
        imageViewIdol = findViewById(R.id.imageView_idol);
        imageView = findViewById(R.id.imageView);
        recyclerview = findViewById(R.id.recyclerview);
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        imageView6 = findViewById(R.id.imageView6);
        imageView_no = findViewById(R.id.imageView_no);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        llMain.setVisibility(View.GONE);

        sp_seedhubtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions above 0 filter by the chosen item's text; position 0 acts as "all" and
                // shows every row of the latest load.
                if (position > 0) {
                    filterBySeedHubType(sp_seedhubtype.getSelectedItem().toString(), seedHubDetailModelArrayListGloble);
                } else if (position == 0) {
                    if (seedHubDetailModelArrayListGloble.size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        imageView_no.setVisibility(View.GONE);
                        // The adapter is given the trimmed text of the state selected in spState
                        // at this moment, not the state the rows were loaded for.
                        SeedHubDemonstrateAdapter seedHubDemonstrateAdapter = new SeedHubDemonstrateAdapter(seedHubDetailModelArrayListGloble, mContext, spState.getSelectedItem().toString().trim());
                        recyclerview.setAdapter(seedHubDemonstrateAdapter);
                        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    } else {
                        // With no loaded rows the list is hidden and the no-data image shown;
                        // imageView is left as it was.
                        recyclerview.setVisibility(View.GONE);
                        imageView_no.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt, so choosing it, or the selection raised when the
                // adapter is first set, starts no load.
                if (position > 0) {

                    // Because the two state lists share indexes, the spinner position picks the
                    // matching code, e.g. position 2 gives the code of the second state kept from
                    // the service response.
                    String financialYear = stateIdList.get(spState.getSelectedItemPosition());

                    // Each selection creates a new task object, since an AsyncTask instance can be
                    // executed only once.
                    new GetAllSeedHub(financialYear).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The state list loads first (AsyncTasks run one after another), so spState has its items
        // when the rows arrive. The first load sends an empty Statecode before any state is
        // chosen. Later loads are started by the state spinner.
        new getStateList().execute();
        new GetAllSeedHub("").execute();
    }

    /**
     * This keeps the rows whose seed hub type equals the given text, ignoring case, and shows them
     * with a new adapter. When no row matches, the empty-state image is shown instead.
     */
    public void filterBySeedHubType(String sp_seedhubtype, ArrayList<SeedHubDetailModel> seedHubDetailModelArrayList) {
        ArrayList<SeedHubDetailModel> seedHubDetailModelArrayListtemp = new ArrayList<SeedHubDetailModel>();
        // The null check in the loop condition means a null list yields no matches and ends in the
        // empty-state branch.
        for (int i = 0; seedHubDetailModelArrayList != null && i < seedHubDetailModelArrayList.size(); i++) {
            if (seedHubDetailModelArrayList != null && seedHubDetailModelArrayList.size() > 0) {
                // Rows built by GetAllSeedHub without a SeedHubType field carry an empty type, so
                // they match no nonempty selection.
                if (seedHubDetailModelArrayList.get(i).getSeedHubType().equalsIgnoreCase(sp_seedhubtype)) {
                    seedHubDetailModelArrayListtemp.add(seedHubDetailModelArrayList.get(i));
                }
            }
        }

        // Each call replaces the adapter, so the list shows only these filtered rows until another
        // selection or load.
        if (seedHubDetailModelArrayListtemp.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            imageView_no.setVisibility(View.GONE);
            SeedHubDemonstrateAdapter seedHubDemonstrateAdapter = new SeedHubDemonstrateAdapter(seedHubDetailModelArrayListtemp, mContext, spState.getSelectedItem().toString().trim());
            recyclerview.setAdapter(seedHubDemonstrateAdapter);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            recyclerview.setVisibility(View.GONE);
            imageView_no.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fetches the state list and fills the state spinner; the spinner gets an adapter on every
     * outcome, holding at least the prompt entry.
     */
    private class getStateList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://api.example/Services/demonstrationapi.asmx?op=GetAllState";

        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllState";
        String METHOD_NAME = "GetAllState";

        /**
         * A SOAP 1.2 envelope; dotNet is set in doInBackground so the body is encoded the way .NET
         * web services read it.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Fresh lists are made before each run so a repeated load does not duplicate entries,
            // and the prompt sits at index 0 in both.
            stateNameList = new ArrayList<String>();
            stateNameList.add("Select State");

            stateIdList = new ArrayList<String>();
            stateIdList.add("");
        }

        /**
         * Builds the UserDetails SOAP header with userName and password child elements in
         * NAMESPACE; the caller puts it in envelope.headerOut.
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

                Element unp = buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD");
                envelope.headerOut = new Element[]{unp};


                envelope.dotNet = true;
                envelope.bodyOut = request;


                HttpTransportSE transport = new HttpTransportSE(URL);

                try {

                    // If the call throws, the error is only printed; with no parsed body the check
                    // below skips reading a response and resp stays null.
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {

                    e.printStackTrace();
                } catch (XmlPullParserException e) {

                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {

                        // getResponse gives the first value of the response body; its text is
                        // parsed as a JSON array in onPostExecute.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception message, or null, goes to onPostExecute in place of JSON; a
                // non-JSON text makes its parse throw into its catch.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed before parsing so the dialog closes on every path, including parse
                // failures.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);


                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_STATECODE = explrObject.getString("LG_STATECODE");
                        String STATENAME = explrObject.getString("STATENAME");

                        // Entries with an empty name are skipped together with their code, keeping
                        // the two lists aligned.
                        if (!TextUtils.isEmpty(STATENAME)) {
                            stateNameList.add(STATENAME);
                            stateIdList.add(LG_STATECODE);
                        }

                    }

                    // The list always contains the prompt, so this check passes whenever parsing
                    // finishes.
                    if (stateNameList != null && stateNameList.size() > 0) {
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spState.setAdapter(dataAdapter);
                    }
                } else {
                    // A null result leaves only the prompt entry, so the spinner shows just
                    // "Select State".
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spState.setAdapter(dataAdapter);
                }
            } catch (Exception e) {
                // A parse failure keeps the prompt plus whatever names were added before the
                // error.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(dataAdapter);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }


    }

    /**
     * Loads seed hub rows for one state code and shows them; the empty code sent from initView is
     * passed to the service as it is.
     */
    private class GetAllSeedHub extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://api.example/services/krishikisanapp.asmx?op=GetAllSeedHub";

        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllSeedHub";
        String METHOD_NAME = "GetAllSeedHub";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        /**
         * State code sent as the Statecode request property; set once in the constructor.
         */
        private String Statecode;

        public GetAllSeedHub(String Statecode) {
            this.Statecode = Statecode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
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

                // Added once per run, since each task owns its own request object.
                request.addProperty("Statecode", Statecode);

                Element unp = buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD");
                envelope.headerOut = new Element[]{unp};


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
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);


                ArrayList<SeedHubDetailModel> seedHubDetailModelArrayList = new ArrayList<SeedHubDetailModel>();
                // Cleared before parsing so a failed or empty response leaves no rows from the
                // previous state behind for the type filter.
                seedHubDetailModelArrayListGloble.clear();
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Slno = explrObject.getString("Slno");
                        String Statecode = explrObject.getString("Statecode");
                        String Statename = explrObject.getString("Statename");
                        String PulsesSeedHub = explrObject.getString("PulsesSeedHub");
                        String OilseedSeedHub = explrObject.getString("OilseedSeedHub");
                        String NutricerealSeedHub = explrObject.getString("NutricerealSeedHub");

                        // The three per-category counts are summed as doubles and truncated to an
                        // int string, e.g. "3", "2.5" and "1" give 6.5, stored as "6"; a
                        // non-numeric count throws and sends the whole response to the catch.
                        double totalSeed = Double.parseDouble(PulsesSeedHub) + Double.parseDouble(OilseedSeedHub) + Double.parseDouble(NutricerealSeedHub);
                        String TotalSeedHub = "" + (int) totalSeed;

                        // SeedHubType is optional: getString throws when the key is absent, and
                        // the row keeps an empty type.
                        String SeedHubType = "";
                        try {
                            SeedHubType = explrObject.getString("SeedHubType");
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }

                        // Rows with an empty Slno are dropped; the others keep response order.
                        if (!TextUtils.isEmpty(Slno)) {
                            SeedHubDetailModel seedHubDetailModel = new SeedHubDetailModel(Slno, SeedHubType, Statecode, Statename, TotalSeedHub);
                            seedHubDetailModelArrayList.add(seedHubDetailModel);
                        }
                    }

                    if (seedHubDetailModelArrayList.size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        // imageView is hidden only on the paths that find rows; the empty paths
                        // leave it as it was.
                        imageView.setVisibility(View.GONE);
                        imageView_no.setVisibility(View.GONE);
                        // The shared list holds only the latest load, so the type filter and the
                        // "all" position work over the rows of the current state.
                        seedHubDetailModelArrayListGloble.addAll(seedHubDetailModelArrayList);
                        // The adapter shows this response, which the shared list also holds.
                        SeedHubDemonstrateAdapter seedHubDemonstrateAdapter = new SeedHubDemonstrateAdapter(seedHubDetailModelArrayList, mContext, spState.getSelectedItem().toString().trim());
                        recyclerview.setAdapter(seedHubDemonstrateAdapter);
                        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    } else {
                        // An empty array hides the list and shows the no-data image, leaving the
                        // shared list empty.
                        recyclerview.setVisibility(View.GONE);
                        imageView_no.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null result, from a failed call or a missing body, also shows the no-data
                    // image.
                    recyclerview.setVisibility(View.GONE);
                    imageView_no.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Parse errors land here; rows read before the error are discarded because the
                // shared list was cleared and is only filled after the loop.
                recyclerview.setVisibility(View.GONE);
                imageView_no.setVisibility(View.VISIBLE);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }


    }

}

/*
 * Shows a per-state minikit distribution report for a financial year chosen from a spinner, with
 * both the year list and the report fetched from SOAP services. initView wires the views and
 * starts getFinancialYearList. Its onPostExecute fills spYear with a prompt followed by the years
 * and selects position 1. That selection fires onItemSelected, which starts getDemonstrationReport
 * for the chosen year. The report task either fills recyclerview through
 * DemonstrationMinikitReportAdapter, shows imageView as the empty state, or hides both and shows a
 * toast when the call itself failed. The two tasks share spYear and financialNameList, and the
 * report needs the year list to have loaded first.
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
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.adapters.DemonstrationMinikitReportAdapter;
import com.ixrivan.model.StateListModel;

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

public class DemonstrationMiniKitReportActivity extends AppCompatActivity {

    /**
     * Assigned when the activity object is constructed. Both tasks use it as the Context for
     * dialogs, toasts and adapters.
     */
    private Context mContext = this;
    private String TAG = DemonstrationMiniKitReportActivity.class.getName();
    private LinearLayout llMain;
    private TextView txtFinancialYear;
    private RelativeLayout relativeYear;
    /**
     * Holds the prompt at position 0 and the fetched years after it. Its selection drives each
     * report fetch.
     */
    private SearchableSpinner spYear;
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    /**
     * Shown in place of recyclerview when a report has no rows, or when its response cannot be
     * parsed.
     */
    private ImageView imageView;
    private RecyclerView recyclerview;
    private TextView title_crop_demonstrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demonstration_report);

        initView();
    }

    private void initView() {

        llMain = (LinearLayout) findViewById(R.id.ll_main);
        txtFinancialYear = (TextView) findViewById(R.id.txt_financial_year);
        relativeYear = (RelativeLayout) findViewById(R.id.relative_year);
        spYear = (SearchableSpinner) findViewById(R.id.sp_year);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        imageView = (ImageView) findViewById(R.id.imageView);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DemonstrationMiniKitReportActivity.this.onBackPressed();
            }
        });

        title_crop_demonstrate = (TextView) findViewById(R.id.title_crop_demonstrate);
        title_crop_demonstrate.setText(getResources().getText(R.string.text_minikit_ndistribution));

        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Financial Year" prompt
                if (i > 0) {
                    // Each real pick starts a new report task, and that task's non-cancelable
                    // dialog stops the user from picking again until it finishes. The
                    // setSelection(1) call in getFinancialYearList also lands here, so the first
                    // year loads on its own.
                    String financialYear = spYear.getSelectedItem().toString().trim();
                    new getDemonstrationReport(financialYear).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Only the year list is fetched at start; the report follows from the selection that this
        // task makes.
        new getFinancialYearList().execute();
    }

    /**
     * Fetches per-state minikit totals for one financial year and shows them in recyclerview. A
     * new instance is made for each spinner pick because an AsyncTask runs only once, so request
     * never carries properties left over from an earlier run.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetMinikitDistributionReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetMinikitDistributionReport";
        String METHOD_NAME = "GetMinikitDistributionReport";

        ProgressDialog pDialog;
        private String resp;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * Only financialYear is assigned in this class. Statecode and Districtcode are sent with
         * whatever they hold.
         */
        private String financialYear;
        private String Statecode;
        private String Districtcode;
        /**
         * Written on the worker thread when the transport call throws, and read in onPostExecute.
         * AsyncTask makes writes in doInBackground visible to onPostExecute.
         */
        private boolean callFailed;

        public getDemonstrationReport(String financialYear) {
            super();
            this.financialYear = financialYear;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            // Same header layout as in the year-list task: UserDetails with userName and password
            // children in NAMESPACE.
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
                // Property names must match the service's parameter names.
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);

                envelope.headerOut = new Element[]{
                        buildAuthHeader("YOUR_USERNAME",
                                "YOUR_PASSWORD")};

                // dotNet selects the ASP.NET-style serialization the service expects, and bodyOut
                // carries the request with its three properties.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // Failures here are logged and flagged, so onPostExecute reports them instead
                    // of taking the empty branch.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                    callFailed = true;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    callFailed = true;
                }

                // A SOAP fault or a missing body leaves resp null. onPostExecute treats that as an
                // empty report rather than a failure, because callFailed is set only by the two
                // transport exceptions above.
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
                // The exception message becomes the result. Parsing it as JSON then fails, and
                // onPostExecute's catch shows the empty state. A null message takes the null
                // branch, which also shows the empty state.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed before any branch, so each outcome below leaves the
                // screen usable.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.d(TAG, "onPostExecute:___________" + result);

                // On a transport failure, both the list and the empty-state image are hidden and a
                // toast appears, so an unreachable service is not mistaken for a year with no
                // data.
                if (callFailed) {
                    recyclerview.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Could not load the report. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }

                // A new list is built on every run, so a new year's rows replace the old ones
                // instead of being added to them.
                ArrayList<StateListModel> stateListModelArrayList = new ArrayList<>();

                if (result != null) {
                    final JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // There is no per-row catch here. One row missing any of these keys throws
                        // out to the catch below, and the whole report shows the empty state.
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String Slno = explrObject.getString("Slno");
                        String Statecode = explrObject.getString("Statecode");
                        String Statename = explrObject.getString("Statename");
                        // The value of TotalMinikitDistributed goes into the model's fourth
                        // constructor argument.
                        String TotalDemonstartion = explrObject.getString("TotalMinikitDistributed");

                        // Rows with an empty Statename are skipped. For example, three rows with
                        // one blank name give a two-item list.
                        if (!TextUtils.isEmpty(Statename)) {
                            stateListModelArrayList.add(new StateListModel(Slno, Statecode, Statename, TotalDemonstartion));
                        }

                    }

                    if (stateListModelArrayList.size() > 0) {

                        recyclerview.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);

                        // The adapter receives the year text as the spinner shows it at this
                        // moment.
                        DemonstrationMinikitReportAdapter demonstrationReportAdapter = new DemonstrationMinikitReportAdapter(stateListModelArrayList, mContext, spYear.getSelectedItem().toString().trim());

                        recyclerview.setAdapter(demonstrationReportAdapter);
                        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

                    } else {
                        recyclerview.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A null result means no usable response body came back.
                    recyclerview.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                recyclerview.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }

    }

    /**
     * Rebuilt in getFinancialYearList.onPreExecute with the prompt first, so index 0 is always the
     * entry that onItemSelected ignores.
     */
    ArrayList<String> financialNameList = new ArrayList<>();

    /**
     * Fetches the list of financial years, fills spYear, and selects the first real year, which in
     * turn starts the report.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/services/krishikisanapp.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";

        ProgressDialog pDialog;
        private String resp;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);



        public getFinancialYearList() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Replaced with a new list on every run, so a repeat fetch does not duplicate years.
            financialNameList = new ArrayList<>();
            financialNameList.add("Select Financial Year");

        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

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

                envelope.headerOut = new Element[]{
                        buildAuthHeader("YOUR_USERNAME",
                                "YOUR_PASSWORD")};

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

                // As in the report task, a failed call only leaves resp null, and that leads to
                // the prompt-only spinner below.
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
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    final JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String FinancialYear = explrObject.getString("FinancialYear");

                        if (!TextUtils.isEmpty(FinancialYear)) {
                            // Blank years are skipped, so the spinner shows no empty entries.
                            financialNameList.add(FinancialYear);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spYear.setAdapter(dataAdapter1);

                    // Select the first real year, skipping the prompt entry
                    if (financialNameList != null && financialNameList.size() > 1) {
                        // With two years returned, the list has three entries, and since 3 > 1,
                        // position 1 is selected, which triggers that year's report through
                        // onItemSelected. With no years, only the prompt remains and no report is
                        // requested.
                        spYear.setSelection(1);
                    }

                } else {
                    // A null result still gets an adapter holding just the prompt, so the spinner
                    // is always given an adapter.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spYear.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                // If parsing fails partway, years added before the failure stay in the list.
                // Nothing is selected in that case, so no report loads until the user picks a
                // year.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, financialNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spYear.setAdapter(dataAdapter1);

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }

    }
}

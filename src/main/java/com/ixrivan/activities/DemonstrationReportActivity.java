/*
 * Loads a list of financial years and then a per-state crop demonstration report for the chosen
 * year, and shows it in a RecyclerView. onCreate calls initView, which binds the views, wires the
 * back button and the year spinner, and starts getFinancialYearList. That task fills the shared
 * financialNameList with a hint plus the years, sets the spinner adapter and selects index 1. That
 * selection fires onItemSelected, which starts getDemonstrationReport. Its rows go to a
 * DemonstrationReportAdapter, or imageView is shown when there are none. Both tasks send a SOAP
 * 1.2 request with a UserDetails header and show a non-cancelable progress dialog until
 * onPostExecute.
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
import com.ixrivan.adapters.DemonstrationReportAdapter;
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

public class DemonstrationReportActivity extends AppCompatActivity {

    private LinearLayout ll_main;
    private TextView txt_financial_year;
    private TextView title_crop_demonstrate;
    private RelativeLayout relative_year;
    private SearchableSpinner sp_year;
    private ConstraintLayout constraintLayout;
    private ImageView imageView_back;
    private ImageView imageView_idol;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    /**
     * Empty-state image, shown opposite recyclerview. It is visible when the report has no rows,
     * is null or fails to parse, and is hidden when rows exist or the SOAP call itself failed.
     */
    private ImageView imageView;
    private RecyclerView recyclerview;

    /**
     * Initialised to the activity itself, so the inner tasks use it for progress dialogs, adapters
     * and toasts.
     */
    private Context mContext = this;
    private String TAG = DemonstrationReportActivity.class.getName();

    /**
     * Index 0 always holds the hint, so spinner position n (n >= 1) is the n-th year returned by
     * the service. getFinancialYearList replaces the list on each run.
     */
    ArrayList<String> financialNameList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demonstration_report);
        // Must follow setContentView, because findViewById in initView needs the inflated layout.
        initView();
    }

    private void initView() {
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        txt_financial_year = (TextView) findViewById(R.id.txt_financial_year);
        title_crop_demonstrate = (TextView) findViewById(R.id.title_crop_demonstrate);
        relative_year = (RelativeLayout) findViewById(R.id.relative_year);
        sp_year = (SearchableSpinner) findViewById(R.id.sp_year);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_idol = (ImageView) findViewById(R.id.imageView_idol);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        imageView = (ImageView) findViewById(R.id.imageView);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title_crop_demonstrate.setText(getResources().getText(R.string.menu_crop_demonstration));

        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Financial Year" hint
                if (position > 0) {
                    // The displayed spinner text, trimmed, is the value sent to the service as the
                    // financial year.
                    String financialYear = sp_year.getSelectedItem().toString().trim();
                    new getDemonstrationReport(financialYear).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Started after the spinner listener is attached, so the setSelection(1) in its
        // onPostExecute reaches the listener and loads the report for the first year without user
        // input.
        new getFinancialYearList().execute();
    }

    /**
     * Fetches the financial years; the request carries no properties, only the auth header.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/services/krishikisanapp.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";
        /**
         * Envelope and request are built per task instance; an AsyncTask runs once, so each load
         * needs a new getFinancialYearList.
         */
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
            // A fresh list with the hint first keeps position 0 as the hint and stops repeated
            // loads from appending duplicate years.
            financialNameList = new ArrayList<String>();
            financialNameList.add("Select Financial Year");
        }

        /**
         * Builds a UserDetails SOAP header in the service namespace with userName and password
         * child text elements; doInBackground attaches it as envelope.headerOut.
         */
        private org.kxml2.kdom.Element buildAuthHeader(String USERNAME, String PASSWORD) {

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
         * Runs on a worker thread. Transport errors are only logged here, and bodyIn is checked
         * afterwards. When no body arrived, resp stays null, which onPostExecute treats as no
         * years.
         */
        protected String doInBackground(String... params) {
            try {
                envelope.headerOut = new org.kxml2.kdom.Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

                // Makes ksoap2 encode the body in the form .NET ASMX services expect.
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
                        Object retObj = null;
                        // getResponse returns the body's result value; its string form is expected
                        // to be a JSON array of year objects.
                        retObj = envelope.getResponse();

                        resp = retObj.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // An unexpected exception makes the message text the result. onPostExecute then
                // tries to parse it as JSON, and text that is not JSON falls into its catch,
                // leaving just the hint.
                resp = e.getMessage();
            }
            return resp;
        }

        /**
         * Runs on the UI thread. Each branch, including the catch, sets an adapter over
         * financialNameList, so the spinner always shows at least the hint.
         */
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String FinancialYear = jsonObject.getString("FinancialYear");
                        // Blank years are skipped. For example, two objects where the second has
                        // an empty FinancialYear give the list hint plus one year, size 2.
                        if (TextUtils.isEmpty(FinancialYear))
                            continue;
                        financialNameList.add(FinancialYear);
                    }

                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    sp_year.setAdapter(dataAdapter1);
                    // Only when at least one real year exists is index 1 selected. With just the
                    // hint, position stays 0 and no report is requested.
                    if (financialNameList != null && financialNameList.size() > 1) {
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
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Replaces the spinner entries with the given array. No hint is added here, so the listener,
     * which ignores position 0, skips the array's first element.
     */
    public void setArraYlist(String[] arraYlist) {
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, arraYlist);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_year.setAdapter(dataAdapter1);
    }


    /**
     * Fetches the per-state demonstration report for the year given to the constructor and fills
     * recyclerview or shows the empty-state image.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;

        private String resp;
        private String financialYear;
        private String Statecode;
        private String Districtcode;
        /**
         * Set only when transport.call throws an IO or XML parsing error. AsyncTask runs
         * onPostExecute after doInBackground returns, so the UI thread sees the value written
         * here.
         */
        private boolean callFailed;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetDemonstrationReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDemonstrationReport";
        String METHOD_NAME = "GetDemonstrationReport";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public getDemonstrationReport(String financialYear) {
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

        private org.kxml2.kdom.Element buildAuthHeader(String USERNAME, String PASSWORD) {

            Element h = new Element().createElement(NAMESPACE, "UserDetails");

            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            h.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            h.addChild(Node.ELEMENT, pass);

            return h;
        }

        protected String doInBackground(String... params) {
            try {
                // These property names are the parameter names the service receives, added in this
                // order to the request body.
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);
                envelope.headerOut = new org.kxml2.kdom.Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};

                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Marks the failure so onPostExecute shows a toast instead of the empty-state
                    // image.
                    callFailed = true;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    callFailed = true;
                }

                // If the call failed and no body arrived, resp stays null. callFailed then decides
                // the UI before the null is looked at.
                if (envelope.bodyIn != null) {
                    try {
                        Object retObj = null;
                        retObj = envelope.getResponse();

                        resp = retObj.toString();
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
         * A failed call hides both views and shows a toast. Otherwise the JSON array is turned
         * into StateListModel rows. A missing key makes getString throw, and the catch shows the
         * empty-state image.
         */
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (callFailed) {
                    recyclerview.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Could not load the report. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }

                ArrayList<StateListModel> stateListModelArrayList = new ArrayList<>();
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String Slno = explrObject.getString("Slno");
                        // This local shadows the Statecode field and only feeds the row model.
                        String Statecode = explrObject.getString("Statecode");
                        String Statename = explrObject.getString("Statename");
                        String TotalDemonstartion = explrObject.getString("TotalDemonstartion");
                        // Rows with an empty state name are dropped. For example, three objects
                        // where one has an empty Statename give two rows.
                        if (TextUtils.isEmpty(Statename))
                            continue;
                        StateListModel stateListModel = new StateListModel(Slno,
                                Statecode,
                                Statename,
                                TotalDemonstartion);
                        stateListModelArrayList.add(stateListModel);
                    }
                    if (stateListModelArrayList != null && stateListModelArrayList.size() > 0) {

                        recyclerview.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        // The adapter receives the rows, the context and the currently selected
                        // year text.
                        DemonstrationReportAdapter demonstrationReportAdapter = new DemonstrationReportAdapter(stateListModelArrayList, mContext, sp_year.getSelectedItem().toString().trim());
                        recyclerview.setAdapter(demonstrationReportAdapter);
                        // A RecyclerView needs a layout manager as well as an adapter before it
                        // lays out any rows.
                        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

                    } else {
                        // The service answered, but every row was blank or the array was empty.
                        recyclerview.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null result without callFailed means the call returned but gave no usable
                    // body.
                    recyclerview.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Parse errors and missing keys end here, shown as the empty state rather than the
                // failure toast.
                recyclerview.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

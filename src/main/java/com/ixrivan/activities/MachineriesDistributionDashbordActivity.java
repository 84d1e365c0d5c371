/*
 * Shows a per-state machinery distribution report for a financial year picked from a searchable
 * spinner. On creation one background SOAP task loads the financial years into the spinner,
 * putting a placeholder entry first, and then selects the first real year. That selection fires
 * the spinner listener, which starts a second SOAP task for the chosen year's report. The report
 * task parses the JSON array reply into state rows and shows them in the RecyclerView, or shows an
 * image when no row remains. Both tasks share the spinner and financialNameList, so a report is
 * only requested once the year list has arrived or the user picks a year.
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
import com.ixrivan.adapters.DemonstrationMachineriesAdapter;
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

public class MachineriesDistributionDashbordActivity extends AppCompatActivity implements View.OnClickListener {

    private android.widget.LinearLayout llMain;
    private android.widget.TextView txtFinancialYear;
    private android.widget.TextView title_crop_demonstrate;
    private android.widget.RelativeLayout relativeYear;
    private SearchableSpinner spYear;
    private android.widget.ImageView imageViewBack;
    private android.widget.ImageView imageViewIdol;
    private RecyclerView recyclerview;
    private android.widget.ImageView imageView;
    private android.support.constraint.ConstraintLayout constraintLayout2;
    private android.widget.ImageView imageView6;
    private android.support.constraint.ConstraintLayout constraintLayout;

    /**
     * The activity itself, used as the Context for the dialogs, adapters and toasts that the inner
     * tasks create on the UI thread.
     */
    private Context mContext = this;
    private String TAG = DemonstrationReportActivity.class.getName();

    /**
     * Spinner entries; once the year task's onPreExecute has run, index 0 is always the "Select
     * Financial Year" placeholder, which is why the spinner listener ignores position 0.
     */
    ArrayList<String> financialNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the demonstration report layout and only swaps the heading text,
        // which initView sets.
        setContentView(R.layout.activity_demonstration_report);
        initView();
    }

    private void initView() {

        llMain = (LinearLayout) findViewById(R.id.ll_main);
        txtFinancialYear = (TextView) findViewById(R.id.txt_financial_year);
        title_crop_demonstrate = (TextView) findViewById(R.id.title_crop_demonstrate);
        relativeYear = (RelativeLayout) findViewById(R.id.relative_year);
        spYear = (SearchableSpinner) findViewById(R.id.sp_year);

        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        imageView = (ImageView) findViewById(R.id.imageView);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);


        /** Back Press */
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title_crop_demonstrate.setText(getResources().getText(R.string.title_machineries_distribution));

        // Position 0 is the placeholder, so only a real year starts a report, and each such
        // selection starts a fresh report task. That includes the automatic selection made after
        // the year list loads.
        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String financialYear = spYear.getSelectedItem().toString().trim();
                    new getDemonstrationReport(financialYear).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Years are fetched once per onCreate; the first report then follows from the automatic
        // setSelection(1) in this task's onPostExecute.
        new getFinancialYearList().execute();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Replaces the spinner's adapter with the given array; the listener still treats the array's
     * first element as a placeholder and never fetches a report for it.
     */
    public void setArraYlist(String[] arraYlist) {
        ArrayAdapter dataAdapter1 = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, arraYlist);
        dataAdapter1.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(dataAdapter1);
    }

    /**
     * One-shot AsyncTask, since an AsyncTask instance can execute only once, that fetches the
     * report for the year given to the constructor. doInBackground returns the SOAP response text,
     * null, or an exception message, and onPostExecute turns that into the list, the empty image
     * or a toast.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        private String resp;
        /**
         * Set only when transport.call throws IOException or XmlPullParserException, and read in
         * onPostExecute after doInBackground finishes, so a failed call is reported rather than
         * shown as an empty result.
         */
        private boolean callFailed;
        String URL = "https://api.example/services/krishikisanapp.asmx?op=GetMachineriesDistributionReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetMachineriesDistributionReport";
        String METHOD_NAME = "GetMachineriesDistributionReport";
        /**
         * Envelope and request belong to this task instance, so the properties added in
         * doInBackground never pile up across selections.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String financialYear;
        private String Statecode;
        private String Districtcode;

        public getDemonstrationReport(String financialYear) {
            this.financialYear = financialYear;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog blocks input, including the spinner, until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        /**
         * Builds the SOAP header element UserDetails with userName and password text children, all
         * in the same namespace as the request, and it is sent as the only header entry.
         */
        private Element buildAuthHeader(String USERNAME, String PASSWORD)
        {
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
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = buildAuthHeader("YOUR_USERNAME","YOUR_PASSWORD");
                // With dotNet set, ksoap2 writes the body parameters in the request's namespace,
                // the form ASMX services read.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                // Transport errors are logged and flagged, so onPostExecute reports them instead
                // of showing the empty state.
                try {

                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                    callFailed = true;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    callFailed = true;
                }
                // bodyIn stays null when the call threw before a reply was parsed, so resp stays
                // null. A SOAP fault makes getResponse throw, which is caught here and also leaves
                // resp null.
                if (envelope.bodyIn != null) {
                    try {
                        Object response = envelope.getResponse();
                        resp = response.toString();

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
                // The dialog is dismissed before any branch below runs, so it never stays up
                // whatever the outcome.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                // Transport failure hides both the list and the empty-state image and shows a
                // toast, so the user sees an error instead of an apparent lack of data.
                if (callFailed) {
                    recyclerview.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Could not load the report. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }

                ArrayList<StateListModel> stateListModelArrayList = new ArrayList<>();

                // The reply must be a JSON array of objects holding Slno, Statecode, Statename and
                // TotalMinikitDistributed. A missing key makes getString throw into the catch
                // below, which discards rows already parsed and shows the empty image.
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Slno = explrObject.getString("Slno");
                        String Statecode = explrObject.getString("Statecode");
                        String Statename = explrObject.getString("Statename");
                        String TotalDemonstartion = explrObject.getString("TotalMinikitDistributed");
                        // Rows with an empty state name are dropped. For example, a reply of two
                        // objects where one has Statename "" yields one model, so the list is
                        // shown. If both are empty the list ends empty and the image is shown
                        // instead.
                        if (!TextUtils.isEmpty(Statename))
                            stateListModelArrayList.add(new StateListModel(Slno,Statecode,Statename,TotalDemonstartion));
                    }

                    if (stateListModelArrayList.size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);

                        // The adapter receives the year text read from the spinner at completion;
                        // the blocking dialog keeps the spinner from changing while the task runs.
                        DemonstrationMachineriesAdapter demonstrationReportAdapter = new
                                DemonstrationMachineriesAdapter(stateListModelArrayList, mContext,spYear.getSelectedItem().toString().trim());
                        recyclerview.setAdapter(demonstrationReportAdapter);
                        // Each result builds a new adapter and layout manager, replacing whatever
                        // the previous selection displayed.
                        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerview.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception while parsing or binding falls back to the empty-state image.
                recyclerview.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
    /**
     * Fetches the list of financial years; the request carries no body properties, only the same
     * auth header as the report task.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        private String resp;
        String URL = "https://api.example/services/krishikisanapp.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // The list is rebuilt on the UI thread before the call, so a rerun never duplicates
            // years, and the placeholder goes first to keep index 0 reserved.
            financialNameList = new ArrayList<>();
            financialNameList.add("Select Financial Year");

        }
        private Element buildAuthHeader(String USERNAME, String PASSWORD)
        {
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

                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = buildAuthHeader("YOUR_USERNAME","YOUR_PASSWORD");
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                // Unlike the report task, transport errors are only logged here; resp stays null
                // and the spinner ends up with just the placeholder.
                try {

                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        Object response = envelope.getResponse();
                        resp = response.toString();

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

                if (result != null) {
                    // The reply must be a JSON array of objects with a FinancialYear key, and
                    // empty values are skipped. For example, three objects with one empty value
                    // give a list of three: the placeholder plus two years.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String FinancialYear = explrObject.getString("FinancialYear");
                        if (!TextUtils.isEmpty(FinancialYear))
                            financialNameList.add(FinancialYear);
                    }
                    ArrayAdapter dataAdapter1 = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item);
                    // Setting the adapter followed by setSelection(1) fires onItemSelected with
                    // position 1, which starts the first report task.
                    spYear.setAdapter(dataAdapter1);

                    // Select the first real year only when one follows the placeholder entry
                    if (financialNameList != null && financialNameList.size() > 1)
                        spYear.setSelection(1);
                } else {
                    // A null reply leaves the spinner with only the placeholder, so no report is
                    // fetched until the user can pick a real year.
                    ArrayAdapter dataAdapter1 = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item);
                    spYear.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // If parsing fails midway, years added before the failing element stay in the list
                // and are shown. Nothing is auto-selected, so no report starts on its own.
                ArrayAdapter dataAdapter1 = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, financialNameList);
                dataAdapter1.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
                spYear.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

/*
 * Collects one seed-hub production record and submits it to a remote demonstration web service. On
 * start it loads organization names through a Volley POST and financial years through a SOAP call.
 * Choosing an organization then loads that organization's crops through a second SOAP call. Each
 * dropdown is backed by a pair of parallel lists, display labels and IDs, with a prompt entry at
 * index 0, so a spinner position indexes the ID list directly. Submit runs validateData first and
 * sends the record only if it passes. A success reply shows a dialog that closes the activity.
 */
package com.ixrivan.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class SeedHubFormActivity extends AppCompatActivity {

    /**
     * Searchable dropdowns. Position 0 of each holds a prompt entry, so validation treats any
     * position above 0 as a real choice.
     */
    private SearchableSpinner spTypeOfOrganization,spNameOfOrganization,spYear,spCropName;
    private ConstraintLayout constraintLayout,constraintLayout2;
    private LinearLayout linearForm,llButtonLayout;
    private EditText edtCropVariety,edtTotalTargetProduction,edtTotalProduction,edtTotalStock;
    private RelativeLayout relativeYear,relativeCropName;
    private ImageView imageViewBack,imageViewIdol,imageView6;
    private Button btnSubmitData,btnCancel;
    /**
     * Used as the Context for adapters, dialogs and toasts, including from the inner listener and
     * AsyncTask classes.
     */
    public Context mContext = this;
    public String TAG = SeedHubFormActivity.class.getName();
    private RelativeLayout relative_type_of_organization;
    private ArrayList<String> financialNameList=new ArrayList<>();
    /**
     * Label and ID lists kept index-aligned: an entry is added to both or to neither. Each loader
     * replaces both lists with fresh ones whose index 0 is a prompt label and an empty ID.
     */
    private ArrayList<String> organiseTypeArrayList=new ArrayList<>(),organiseTypeArrayIDList=new ArrayList<>(),
            nameOfOrganiseArrayList=new ArrayList<>(),nameOfOrganiseIDArrayList=new ArrayList<>(),cropList=new ArrayList<>(),
            cropIdList=new ArrayList<>();
    /**
     * Read from shared preferences in initView. The value "1", compared case-insensitively, leaves
     * the organization dropdown editable after it is preselected.
     */
    String USER_POSTED = "";
    /**
     * Created lazily by getNameOfOrganization and stopped in onDestroy, so requests still queued
     * when the screen closes are not delivered to dead views.
     */
    private RequestQueue mNameRequestQueue;
    private TextView txtDemonstrationArea,txtTotalTargetProduction,txtState,txtCropVariety,txtTotalProduction,txtTotalStock,txt_org_type,txt_name_of_seed_hub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_hub_form);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Null when no organization-name request was ever made, so the guard avoids stopping a
        // queue that does not exist.
        if (mNameRequestQueue != null) {
            mNameRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Each call appends another asterisk to every label, so it must run only once per label.
     * initView calls it once, as its last step, after all labels are bound.
     */
    public void setMandetoryField(){
        setMendatoryField(txt_org_type);
        setMendatoryField(txt_name_of_seed_hub);
        setMendatoryField(txtState);
        setMendatoryField(txtCropVariety);
        setMendatoryField(txtDemonstrationArea);
        setMendatoryField(txtTotalTargetProduction);
        setMendatoryField(txtTotalProduction);
        setMendatoryField(txtTotalStock);
    }

    // Appends a red asterisk to the label
    public void setMendatoryField(TextView tv){
        // The space before the asterisk is part of the appended text, so the coloured range below
        // starts right after the original label.
        SpannableString str1= new SpannableString(tv.getText()+" *") ;
        str1.setSpan(new RelativeSizeSpan(1f),str1.length()-"*".length(),str1.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the appended " *" red. For a label "Crop", the span runs from 4 to 6 in "Crop
        // *".
        str1.setSpan(new ForegroundColorSpan(Color.RED),tv.getText().length(),str1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(str1);
    }

    /**
     * Binds views, hides the organization-type row, starts the organization-name and
     * financial-year loads, wires the listeners, and finally marks the required labels.
     */
    private void initView() {
        spTypeOfOrganization = (SearchableSpinner) findViewById(R.id.sp_type_of_organization);
        spNameOfOrganization = (SearchableSpinner) findViewById(R.id.sp_name_of_organization);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        linearForm = (LinearLayout) findViewById(R.id.linear_form);
        llButtonLayout = (LinearLayout) findViewById(R.id.llButtonLayout);
        spYear = (SearchableSpinner) findViewById(R.id.sp_year);
        spCropName = (SearchableSpinner) findViewById(R.id.sp_crop_name);
        edtCropVariety = (EditText) findViewById(R.id.edt_crop_variety);
        edtTotalTargetProduction = (EditText) findViewById(R.id.edt_total_target_production);
        edtTotalProduction = (EditText) findViewById(R.id.edt_total_production);
        relativeYear = (RelativeLayout) findViewById(R.id.relative_year);
        relativeCropName = (RelativeLayout) findViewById(R.id.relative_crop_name);
        txtDemonstrationArea = (TextView) findViewById(R.id.txt_demonstration_area);
        txtTotalTargetProduction = (TextView) findViewById(R.id.txt_total_target_production);
        txtState = (TextView) findViewById(R.id.txt_state);
        txtCropVariety = (TextView) findViewById(R.id.txt_crop_variety);
        txtTotalProduction = (TextView) findViewById(R.id.txt_total_production);
        txtTotalStock = (TextView) findViewById(R.id.txt_total_stock);
        edtTotalStock = (EditText) findViewById(R.id.edt_total_stock);
        btnSubmitData = (Button) findViewById(R.id.btnSubmitData);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        txt_org_type = (TextView) findViewById(R.id.txt_org_type);
        txt_name_of_seed_hub = (TextView) findViewById(R.id.txt_name_of_seed_hub);

        relative_type_of_organization = (RelativeLayout) findViewById(R.id.relative_type_of_organization);
        // The type row and its label are hidden, so the organization type is never picked on this
        // screen. Names are loaded for a fixed type ID further down.
        relative_type_of_organization.setVisibility(View.GONE);
        txt_org_type.setVisibility(View.GONE);


        // Empty when the key was never saved, which counts as not "1" and so disables the
        // preselected organization dropdown.
        USER_POSTED =  getSharedPreferences("crop_demonstrate", MODE_PRIVATE).getString("USER_POSTED", "");

        spTypeOfOrganization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the prompt entry with an empty ID, so it triggers no request. Any
                // other index gives the matching type ID from the aligned list.
                if ( i > 0 ) {
                    String TypeId = organiseTypeArrayIDList.get(i);
                    getNameOfOrganization(TypeId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spNameOfOrganization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs both for a user's pick and for the programmatic setSelection after names
                // load. Either way, a real organization starts a fresh crop load for its ID.
                if ( position > 0 ) {
                    new GetAllCropsnameList(nameOfOrganiseIDArrayList.get(position)).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Loads names for a fixed type ID rather than one chosen in the hidden type dropdown.
        getNameOfOrganization("5");
        // Runs in parallel with the name request. It fills only the year dropdown.
        new getFinancialYearList().execute();




        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every field passes. The submit task reads the selected
                // positions and assumes each one is above 0.
                if ( validateData() ) {
                    new InsertSeedHubData().execute();
                }

            }
        });
        setMandetoryField();
    }


    /**
     * Builds a prompt entry followed by the years 1999 to 2024 as strings, 27 items in all. Year y
     * therefore sits at index y − 1998, so 2024 is at index 26.
     */
    private ArrayList<String> getYearList(){
        ArrayList<String> yearListArrayListy = new ArrayList<String>();
        yearListArrayListy.add("Select Year");
        for (int i=1999;i<=2024;i++){
            yearListArrayListy.add(i +"");
        }
        return yearListArrayListy;
    }

    /**
     * The && chain stops at the first failure, so only one message appears per tap, checked in the
     * order the fields appear on the form.
     */
    private boolean validateData(){
        return  validateWidget(null,spNameOfOrganization,true,"Please Select Organization name") &&
                validateWidget(null,spYear,true,"Please Select Financial Year") &&
                validateWidget(edtCropVariety,null,false,"Please Enter Crop variety") &&
                validateWidget(null,spCropName,true,"Please Select Crop Name") &&
                validateWidget(edtTotalTargetProduction,null,false,"Please Enter Target production") &&
                validateWidget(edtTotalProduction,null,false,"Please Enter Total production") &&
                validateWidget(edtTotalStock,null,false,"Please Enter Stock Amount");
    }

    /**
     * isSpinner decides which argument is used. The other may be null. Spinner failures show a
     * toast, while text failures put the error on the field itself.
     */
    public boolean validateWidget(EditText editText,Spinner spinner,boolean isSpinner,String msg){
        if (isSpinner){
            // Passes for any position past the prompt entry at 0.
            if (spinner.getSelectedItemPosition()>0)
                return true;
            else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            // TextUtils.isEmpty does not trim, so input made only of spaces passes this check.
            if (!TextUtils.isEmpty(editText.getText().toString()))
                return true;
            editText.requestFocus();
            editText.setError(msg);
            return false;
        }
    }

    private void GetOrganizationType(){
        // Both lists are replaced instead of cleared. An adapter built on the old lists keeps its
        // own entries until setAdapter is called again.
        organiseTypeArrayList  = new ArrayList<>();
        organiseTypeArrayList.add("Select Organization type");
        organiseTypeArrayIDList  = new ArrayList<>();
        // Empty ID paired with the prompt label keeps index i of both lists pointing at the same
        // entry.
        organiseTypeArrayIDList.add("");
        String url = "https://nfsm.gov.in/Services/demonstrationapi.asmx/GetOrganizationType";

        // Builds a separate Volley queue on each call, unlike the shared queue used for
        // organization names.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    Log.d(TAG, "onResponse:__________"+response.toString());
                    // The body is JSON text wrapped in an XML string element. Splitting on the
                    // opening tag and taking part [1] drops everything before it. If the tag is
                    // missing, part [1] throws and the catch below runs.
                    String[] rootReplaceArray0 = response.toString().split("<string xmlns=\"http://tempuri.org/\">");
                    // Cuts the text off at the closing tag, leaving only the JSON array.
                    String responceData = rootReplaceArray0[1].split("</string>")[0];
                    Log.d(TAG, "onResponse:__________"+responceData);
                    String ID,TYPE;
                    JSONArray jsonArray = new JSONArray(responceData);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        ID = explrObject.getString("ID");
                        TYPE = explrObject.getString("TYPE");
                        // A record with an empty TYPE is skipped for both lists, so labels and IDs
                        // stay aligned.
                        if (!TextUtils.isEmpty(TYPE)){
                            organiseTypeArrayList.add(TYPE);
                            organiseTypeArrayIDList.add(ID);
                        }
                    }
                    // The adapter shows only the labels. The matching ID is found later by the
                    // same position in organiseTypeArrayIDList.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, organiseTypeArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spTypeOfOrganization.setAdapter(dataAdapter1);
                } catch (Exception e) {
                    // On a parse failure, any entries added before the failure are still shown,
                    // along with the prompt entry, so the dropdown is never left without an
                    // adapter.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, organiseTypeArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spTypeOfOrganization.setAdapter(dataAdapter1);
                    e.printStackTrace();
                    Log.d(TAG, "onResponse: "+e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On a network or HTTP error, the dropdown gets just the prompt entry.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, organiseTypeArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTypeOfOrganization.setAdapter(dataAdapter1);
                Log.i(TAG, "Error :" + error.toString());
            }

        });
        mRequestQueue.add(mStringRequest);
    }

    private void getNameOfOrganization(final String TypeId){
        // Reset before the request is sent. Until the reply arrives, nameOfOrganiseIDArrayList
        // holds only the prompt ID while the spinner may still show the old adapter.
        nameOfOrganiseArrayList  = new ArrayList<>();
        nameOfOrganiseArrayList.add("Select Name of Organization");
        nameOfOrganiseIDArrayList  = new ArrayList<>();
        nameOfOrganiseIDArrayList.add("");
        String url = "https://nfsm.gov.in/Services/demonstrationapi.asmx/GetOrganizationname";

        // One request queue is created on the first call and shared by later calls.
        if (mNameRequestQueue == null) {
            mNameRequestQueue = Volley.newRequestQueue(mContext);
        }
        RequestQueue mRequestQueue = mNameRequestQueue;
        // POST with the type ID as a form field, given in getParams. The reply uses the same
        // XML-wrapped JSON format as the type list and is split the same way.
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    Log.d(TAG, "onResponse:__________"+response.toString());
                    String[] rootReplaceArray0 = response.toString().split("<string xmlns=\"http://tempuri.org/\">");
                    String responceData = rootReplaceArray0[1].split("</string>")[0];
                    Log.d(TAG, "onResponse:__________"+responceData);
                    String ID,ORGANIZATIONNAME;
                    JSONArray jsonArray = new JSONArray(responceData);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        ID = explrObject.getString("ID");
                        ORGANIZATIONNAME = explrObject.getString("ORGANIZATIONNAME");
                        if (!TextUtils.isEmpty(ORGANIZATIONNAME)){
                            nameOfOrganiseArrayList.add(ORGANIZATIONNAME);
                            nameOfOrganiseIDArrayList.add(ID);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spNameOfOrganization.setAdapter(dataAdapter1);
                    // Stays 0, the prompt entry, when the saved organization ID is not in the
                    // returned list.
                    int positionData = 0;
                    // A saved organization ID, when present, picks the matching entry. With no
                    // saved ID, the dropdown is left at the prompt and its enabled state is not
                    // changed.
                    String OrganizationId = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).getString("OrganizationId", "");
                    if ( !TextUtils.isEmpty(OrganizationId) ) {
                        for ( int i = 0; i < nameOfOrganiseArrayList.size(); i++ ) {
                            // The loop bound uses the label list, which is safe because the two
                            // lists always have the same length. For example, if the saved ID
                            // matches the ID at index 3, then positionData is 3.
                            if ( nameOfOrganiseIDArrayList.get(i).equals(OrganizationId) ) {
                                positionData = i;
                                break;
                            }
                        }

                        // Set after setAdapter so the position refers to the new list. If it is
                        // above 0, the item-selected listener then starts the crop load.
                        spNameOfOrganization.setSelection(positionData);



                        // Only "1" keeps the dropdown editable. Any other value locks it to the
                        // preselected organization.
                        if (USER_POSTED.equalsIgnoreCase("1")) {
                            spNameOfOrganization.setEnabled(true);
                        } else {
                            spNameOfOrganization.setEnabled(false);
                        }


                    }
                } catch (Exception e) {
                    // Keeps whatever names were parsed before the failure, so the user can still
                    // choose from a partial list.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spNameOfOrganization.setAdapter(dataAdapter1);
                    e.printStackTrace();
                    Log.d(TAG, "onResponse: "+e.getLocalizedMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spNameOfOrganization.setAdapter(dataAdapter1);
                Log.i(TAG, "Error :" + error.toString());
            }

        }) {
            // Volley form-encodes this map as the POST body.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("TypeId", TypeId);
                return params;
            }

            // Returns an empty map, so only Volley's default headers are sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        mRequestQueue.add(mStringRequest);
    }

    /**
     * One-shot SOAP 1.2 call that fills the financial-year dropdown. An AsyncTask instance can run
     * only once, and initView creates a new one.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;

        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";

        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";


        /**
         * The envelope and request are fields, so they are built once per task instance, before
         * onPreExecute.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it. onPostExecute closes it whether the
            // result is null, valid, or fails to parse.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Replaced on the UI thread before the background call starts. InsertSeedHubData later
            // reads the selected year label from this list by spinner position.
            financialNameList=new ArrayList<>();
            financialNameList.add("Select Financial Year");
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME,String PASSWORD) {
            // Builds a UserDetails element with userName and password children, all in the service
            // namespace.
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
                // Attaches the credential header built from the two given strings to every call
                // made by this task.
                envelope.headerOut = new Element[]{buildAuthHeader("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER")};
                // Makes the envelope use the serialization style expected by .NET SOAP services.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                // Network and XML errors are only printed. The code then carries on, bodyIn stays
                // null, resp stays null, and the dropdown falls back to the prompt entry.
                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // getResponse is read only when a body arrived. A SOAP fault or an unexpected body
                // type throws and is caught, leaving resp null.
                if (envelope.bodyIn != null) {
                    try {
                        // The service returns the year list as JSON text inside the SOAP result.
                        resp = envelope.getResponse().toString();

                        resp=resp.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                // Here resp becomes the exception message, which is not JSON, so onPostExecute
                // fails to parse it and shows only the prompt entry.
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
                // A null result means no usable reply came back, so only the prompt entry is
                // shown.
                if ( result != null ) {
                    String financialYear;
                    // Each object's FinancialYear value becomes one label. Empty values are
                    // skipped.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        financialYear = explrObject.getString("FinancialYear");
                        if (!TextUtils.isEmpty(financialYear)){
                            financialNameList.add(financialYear);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spYear.setAdapter(dataAdapter1);
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spYear.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spYear.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * One-shot SOAP call that loads the crops for one organization ID into spCropName. A new
     * instance runs each time a real organization is selected.
     */
    private class GetAllCropsnameList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        private String resp;

        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetPulsesCropById";
        String NAMESPACE = "http://tempuri.org/";

        String SOAP_ACTION = "http://tempuri.org/GetPulsesCropById";
        String METHOD_NAME = "GetPulsesCropById";

        /**
         * Filled from preferences in onPreExecute. Nothing in this task sends it.
         */
        String LoginUserId = "";
        String USER_POSTED = "";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * The organization ID taken from nameOfOrganiseIDArrayList at the selected position. It is
         * sent as the SeedHubId property.
         */
        String seedHubId;

        public GetAllCropsnameList(String seedHubId ) {
            this.seedHubId = seedHubId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The braces after this statement form a plain block that runs right away. They are
            // not an initializer.
            pDialog = new ProgressDialog(mContext); {
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            }
            // The crop lists are reset here, on the UI thread. Until the reply arrives, spCropName
            // keeps its old adapter while cropIdList holds only the prompt ID.
            cropList = new ArrayList<>();
            cropIdList = new ArrayList<>();
            cropList.add("Select Crop");
            cropIdList.add("");
            LoginUserId = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).getString("USER_ID", "");



        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME,String PASSWORD) {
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
                // Added to the request field of this instance. Because each instance executes
                // once, only one SeedHubId is ever sent.
                request.addProperty("SeedHubId", seedHubId);
                envelope.headerOut = new Element[]{buildAuthHeader("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Same fallback as the year task: a failed call leaves resp null, and the crop
                // dropdown gets only the prompt entry.
                if (envelope.bodyIn != null) {
                    try {
                        resp = envelope.getResponse().toString();

                        resp=resp.toString();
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
                // Each object supplies Id and Cropname. Records with an empty Cropname are dropped
                // from both lists, which keeps them aligned.
                if ( result != null ) {
                    String Id, Cropname;
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        Id = explrObject.getString("Id");
                        Cropname = explrObject.getString("Cropname");
                        if (!TextUtils.isEmpty(Cropname)) {
                            cropList.add(Cropname);
                            cropIdList.add(Id);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropName.setAdapter(dataAdapter1);

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropName.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, cropList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCropName.setAdapter(dataAdapter1);

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Sends the completed form as one SOAP call and shows the service's result: a closing dialog
     * on success, otherwise a toast.
     */
    private class InsertSeedHubData extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;

        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=PostSaveSeedHubProduction";
        String NAMESPACE = "http://tempuri.org/";

        String SOAP_ACTION = "http://tempuri.org/PostSaveSeedHubProduction";
        String METHOD_NAME = "PostSaveSeedHubProduction";


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        /**
         * Snapshot of the form, taken on the UI thread in onPreExecute because views must not be
         * read from doInBackground.
         */
        String UpdatedBy,OrganizationId,CropId,CropVariety,FinancialYear,TotalTargetProduction_Qtls,
                TotalProduction_Qtls,TotalAvalibility_Qtls;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext); {
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            }

            // All values are read here, after validateData has passed, so every selected position
            // used below is above 0.
            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate",MODE_PRIVATE);
            mContext.getSharedPreferences("crop_demonstrate",MODE_PRIVATE);
            // Defaults to "0" when no user ID has been saved.
            UpdatedBy = sp.getString("USER_ID",0+"");
            // Maps the spinner position to its ID through the aligned list. For example, position
            // 2 sends nameOfOrganiseIDArrayList.get(2).
            OrganizationId = nameOfOrganiseIDArrayList.get(spNameOfOrganization.getSelectedItemPosition());
            CropId = cropIdList.get(spCropName.getSelectedItemPosition());
            CropVariety = edtCropVariety.getText().toString().trim();
            // The year is sent as its label text, since the year list has no separate ID list.
            FinancialYear = financialNameList.get(spYear.getSelectedItemPosition());
            // The quantity fields are sent as the raw text typed, without trimming. Only the crop
            // variety is trimmed.
            TotalTargetProduction_Qtls = edtTotalTargetProduction.getText().toString();
            TotalProduction_Qtls = edtTotalProduction.getText().toString();
            TotalAvalibility_Qtls = edtTotalStock.getText().toString();
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME,String PASSWORD) {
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

                // The property names here are exactly what the service receives. The last two end
                // in _Qtl even though the fields end in _Qtls.
                request.addProperty("UpdatedBy",UpdatedBy);
                request.addProperty("OrganizationId",OrganizationId);
                request.addProperty("CropId",CropId);
                request.addProperty("CropVariety",CropVariety);
                request.addProperty("FinancialYear",FinancialYear);
                request.addProperty("TotalTargetProduction_Qtls",TotalTargetProduction_Qtls);
                request.addProperty("TotalProduction_Qtl",TotalProduction_Qtls);
                request.addProperty("TotalAvalibility_Qtl",TotalAvalibility_Qtls);

                envelope.headerOut = new Element[]{buildAuthHeader("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                try {
                    // As in the load tasks, a transport or parse error leaves resp null, and
                    // onPostExecute then shows "Please try Again".
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        resp = envelope.getResponse().toString();

                        resp=resp.toString();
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
                // The reply is a JSON array whose first object carries ResponseCode and Response.
                if ( result != null ) {
                    String ResponseCode,response;
                    JSONArray jsonArray = new JSONArray(result);
                    // Only the first element of the reply is read. An empty array throws here, and
                    // the catch closes the dialog and asks the user to try again.
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                        ResponseCode = explrObject.getString("ResponseCode");
                        response = explrObject.getString("Response");
                        // Only the string "1" counts as success. The dialog then shows the
                        // server's message and closes the activity when dismissed.
                        if (ResponseCode.equals("1")){
                            showSubmitDataDialog(response);
                        } else {
                            // Any other code keeps the form open, with the user's input intact,
                            // and shows the server's message.
                            Toast.makeText(mContext,response,Toast.LENGTH_SHORT).show();
                        }
                } else {
                    // A null result means the call produced no usable body.
                    Toast.makeText(mContext,"Please try Again",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // The dialog is closed here too, because an exception may have been thrown before
                // the dismiss at the top of the try.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                Toast.makeText(mContext,"Please try Again",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Success dialog with one button. It shows the server message and ends the activity, so the
     * user cannot keep editing a record that was already submitted.
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do nothing, and Yes is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);

        txtDia.setText(message);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before finish so the dialog window is not left attached to the closing
                // activity.
                dialog.dismiss();
                finish();
            }
        });

        // Centres the dialog by setting gravity on the window's attribute object. That same object
        // is passed back through setAttributes below.
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        // A transparent window background lets the layout's own background define the dialog's
        // visible shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog as wide as the screen and as tall as its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);

        // Shown only after the window has been configured, so it first appears already centred and
        // at full width.
        dialog.show();
    }

}

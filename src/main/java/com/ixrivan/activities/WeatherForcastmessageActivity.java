/*
 * Drives a screen where the user picks a district, block, village and language from searchable
 * spinners, types a message and confirms it through dialogs. Each list comes from its own
 * AsyncTask, which calls a SOAP operation over HTTPS and parses the JSON array text in the reply
 * into paired name and code lists held as activity fields. Loading is chained: initView starts the
 * district and language fetches, choosing a district starts the block fetch with that district's
 * code, and choosing a block starts the village fetch. Each task resets its lists on the UI thread
 * before the call and fills them and the spinner after it, so a spinner position indexes the code
 * list directly.
 */
package com.ixrivan.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;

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
 * Holds the views and four pairs of parallel lists that the loader tasks fill. In each pair the
 * display name and the code share an index, and index 0 is a prompt row.
 */
public class WeatherForcastmessageActivity extends AppCompatActivity {
    private ConstraintLayout constraintLayout;
    /**
     * Captured at construction so the anonymous listeners and inner tasks can build dialogs,
     * toasts and adapters against this activity.
     */
    private Context mContext = this;
    private String TAG = WeatherForcastActivity.class.getName();
    private ImageView imageViewBack, imageViewIdol, imageView6;
    private TextView txtDistrictName, txtBlockName, txtVillageName, txtSms,txtLanguage;
    private EditText edtSms;
    private SearchableSpinner spDistrict, spVillage, spBlock,spLanguage;

    private ConstraintLayout constraintLayout2;
    private LinearLayout llButtonLayout;
    private Button btnSubmitData, btnCancel;

    /**
     * For every index i, districtNameList.get(i) is what spDistrict shows and
     * districtCodeList.get(i) is the code used when row i is chosen. getDistrictList.onPreExecute
     * replaces both lists with new objects, so code should read the field rather than keep an old
     * reference.
     */
    ArrayList<String> districtCodeList = new ArrayList<>();
    ArrayList<String> districtNameList = new ArrayList<>();
    /**
     * Block pair, rebuilt by GetBlockList each time a district is chosen, so it only ever holds
     * blocks of the latest district request.
     */
    ArrayList<String> blockIdList = new ArrayList<>();
    ArrayList<String> blockNameList = new ArrayList<>();
    /**
     * Village pair, rebuilt by GetVillageList for each chosen block; the name list is declared
     * before the id list but is indexed the same way.
     */
    ArrayList<String> villageNameList = new ArrayList<>();
    ArrayList<String> villageIdList = new ArrayList<>();
    /**
     * Language pair, filled once by getLanguage when the screen opens.
     */
    ArrayList<String> languageIdList = new ArrayList<>();
    ArrayList<String> languageNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forcastmessage);
        initView();
    }

    /**
     * Binds the views, attaches the listeners and only then starts the first fetches, so the
     * spinner listeners are already in place when the loaded adapters arrive.
     */
    private void initView() {
        constraintLayout = findViewById(R.id.constraintLayout);
        imageViewBack = findViewById(R.id.imageView_back);
        imageViewIdol = findViewById(R.id.imageView_idol);
        txtDistrictName = findViewById(R.id.txt_district_name);
        spDistrict = findViewById(R.id.sp_district);
        txtBlockName = findViewById(R.id.txt_block_name);
        spBlock = findViewById(R.id.sp_block);
        txtVillageName = findViewById(R.id.txt_village_name);
        spVillage = findViewById(R.id.sp_village);
        txtSms = findViewById(R.id.txt_sms);
        edtSms = findViewById(R.id.edt_sms);
        txtLanguage = findViewById(R.id.txt_language);
        spLanguage = findViewById(R.id.sp_language);
        llButtonLayout = findViewById(R.id.llButtonLayout);
        btnSubmitData = findViewById(R.id.btnSubmitData);
        btnCancel = findViewById(R.id.btnCancel);
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        imageView6 = findViewById(R.id.imageView6);

        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt row. Skipping it means neither the selection report
                // that follows a freshly set adapter nor the reset done by clearAllData starts a
                // block fetch.
                if (position > 0) {
                    String str_districtSelect = spDistrict.getSelectedItem().toString().trim();
                    // The code is looked up by position, which relies on names and codes having
                    // been appended in step. Example: if the server returns rows A, one with an
                    // empty name, then B, the lists become [prompt, A, B] and [placeholder, codeA,
                    // codeB], so position 2 yields codeB.
                    String sLG_Districtcode = districtCodeList.get(position);
                    // A new task is created on every selection because an AsyncTask instance can
                    // be executed only once. Each run replaces the block lists and spBlock's
                    // adapter.
                    new GetBlockList(sLG_Districtcode).execute();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same prompt-row guard as the district spinner. It also absorbs the position-0
                // report after GetBlockList sets a new adapter, so no village fetch starts until a
                // real block is picked.
                if (position > 0) {
                    String str_blockSelect = spBlock.getSelectedItem().toString().trim();
                    // Indexes blockIdList with the spinner position, which relies on GetBlockList
                    // keeping both block lists the same length.
                    String sLG_Blockcode = blockIdList.get(position);
                    new GetVillageList(sLG_Blockcode).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Builds and shows a centered confirmation dialog with fixed text. Its OK button dismisses
        // the dialog and finishes the activity.
        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the back key and taps outside cannot close it. The OK button
                // is the only way out.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.submit_dialog_layout);
                TextView txt_dia = (TextView) dialog.findViewById(R.id.txt_dia);
                Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                txt_dia.setText("This message is send to 10 Farmers");
                btnYes.setText("OK");
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                // A transparent window background leaves only the dialog layout's own drawing
                // visible instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // setAttributes writes the changed gravity back to the window. setLayout has
                // already applied full width with height wrapping the content.
                window.setAttributes(wlp);
                dialog.show();

            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves like the system back key.
                onBackPressed();
            }
        });

        // Asks for confirmation in a bottom-anchored dialog. Yes resets every input through
        // clearAllData, and No only closes the dialog and keeps what was entered.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_layout);
                TextView view = (TextView) dialog.findViewById(R.id.txt_dia);
                Button btm_yes = (Button) dialog.findViewById(R.id.btn_yes);
                Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
                btm_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        clearAllData();
                        dialog.dismiss();
                    }
                });
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // Gravity BOTTOM together with MATCH_PARENT width makes this dialog sit as a
                // full-width sheet along the bottom edge, unlike the centered submit dialog.
                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                dialog.show();
            }
        });

        // Both tasks use execute(), which on current Android runs AsyncTasks one after another on
        // a shared serial executor. The language call therefore starts only after the district
        // task's background work ends, and each task shows its own progress dialog.
        new getDistrictList().execute();
        new getLanguage().execute();
    }

    /**
     * Shows a message from the server in the same centered, non-cancelable dialog the submit
     * button uses. OK finishes the activity. InsertPlotSelectionData calls it when ResponseCode is
     * "1".
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txt_dia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        txt_dia.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Moves every spinner back to its prompt row and empties the message box. The downloaded lists
     * are kept, so the choices remain without a new fetch. The position > 0 guards stop these
     * resets from starting block or village fetches.
     */
    public void clearAllData() {
        spDistrict.setSelection(0);
        spVillage.setSelection(0);
        spBlock.setSelection(0);
        spLanguage.setSelection(0);
        edtSms.setText("");
    }

    /**
     * Sends one farmer record to the save operation. The string fields become SOAP properties, the
     * call carries the UserDetails header, and the reply is read as a JSON array whose first
     * object decides between a success dialog and a toast.
     */
    private class InsertPlotSelectionData extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        /**
         * Starts null and is set only when a response body is extracted or an outer exception
         * occurs. A null result therefore means the call or the extraction failed.
         */
        private String resp;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=PostSaveWeatherforecastFarmer";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostSaveWeatherforecastFarmer";
        String METHOD_NAME = "PostSaveWeatherforecastFarmer";

        /**
         * The envelope and request are created per task object, so one instance carries exactly
         * one call.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        /**
         * Each of these fields becomes a request property of the same name in doInBackground. The
         * constructor sets none of them, so they are null unless assigned before execute.
         */
        String LG_Districtcode;
        String LG_Blockcode;
        String LG_Villagecode;
        String Latitude;
        String Longitude;
        String Farmer_Name;
        String Farmer_Mobileno;
        String LoginUserID;

        public InsertPlotSelectionData() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            sp = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
        }

        /**
         * Builds a UserDetails element with userName and password children, all in NAMESPACE.
         * doInBackground puts it in envelope.headerOut so it travels as a SOAP header alongside
         * the body.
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
                // Property names go out as element names in the request body, so they have to
                // match the parameter names the operation expects.
                request.addProperty("LG_Districtcode", LG_Districtcode);
                request.addProperty("LG_Blockcode", LG_Blockcode);
                request.addProperty("LG_Villagecode", LG_Villagecode);
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);
                request.addProperty("Farmer_Name", Farmer_Name);
                request.addProperty("Farmer_Mobileno", Farmer_Mobileno);
                request.addProperty("LoginUserID", LoginUserID);

                Log.d(TAG, "LG_Districtcode: ________" + LG_Districtcode);
                Log.d(TAG, "LG_Blockcode: ________" + LG_Blockcode);
                Log.d(TAG, "LG_Villagecode: ________" + LG_Villagecode);
                Log.d(TAG, "Latitude: ________" + Latitude);
                Log.d(TAG, "Longitude: ________" + Longitude);
                Log.d(TAG, "Farmer_Name: ________" + Farmer_Name);
                Log.d(TAG, "Farmer_Mobileno: ________" + Farmer_Mobileno);
                Log.d(TAG, "LoginUserID: ________" + LoginUserID);

                // The array has one element because headerOut takes an array of header elements.
                Element[] header = new Element[1];
                header[0] = buildAuthHeader("nfsm", "YOUR_PASSWORD");


                envelope.headerOut = header;
                // dotNet = true makes ksoap2 serialize in the style ASP.NET services expect, for
                // example namespace-qualified parameters.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Network and XML parse failures are only printed here. bodyIn then stays
                    // null, resp stays null, and onPostExecute shows the retry toast.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse returns the first value in the response body, and its string
                        // form is expected to be the JSON array text. If it throws, resp remains
                        // null.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure returns the exception message instead. That text is not JSON,
                // so parsing in onPostExecute fails and control lands in its catch block.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress dialog is closed first so it disappears whatever the outcome.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    String ResponseCode;
                    // Only the first object is read. Example:
                    // [{"ResponseCode":"1","Response":"Saved"}] shows "Saved" in the success
                    // dialog and finishes on OK. A code of "0" shows Response in a long toast and
                    // keeps the screen open.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    ResponseCode = explrObject.getString("ResponseCode");
                    String Response = explrObject.getString("Response");

                    if (ResponseCode.equals("1")) {
                        showSubmitDataDialog(Response);
                    } else {
                        Toast.makeText(mContext, Response, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // An exception can occur before or after the first dismiss. Checking isShowing
                // lets this path close the dialog only when it is still up.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Fetches the language list with no body properties, only the auth header, and fills
     * spLanguage. It reads the LG_DISTRICTCODE and DISTRICTNAME keys, so a row is added only if
     * the response uses those keys.
     */
    private class getLanguage extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetLanguage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetLanguage";
        String METHOD_NAME = "GetLanguage";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public getLanguage() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // The lists are recreated with a prompt row at index 0 before the call, so the spinner
            // always has at least that row, whatever happens afterwards.
            languageNameList = new ArrayList<>();
            languageNameList.add("Select District");
            languageIdList = new ArrayList<>();
            languageIdList.add("");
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


                Element[] header = new Element[1];
                header[0] = buildAuthHeader("nfsm", "YOUR_PASSWORD");


                envelope.headerOut = header;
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
                if (result != null) {

                    String LG_DISTRICTCODE;
                    JSONArray jsonArray = new JSONArray(result);
                    // A row with an empty name is skipped together with its code, which keeps both
                    // lists aligned. getString throws on a missing key and ends the loop early.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            languageNameList.add(DISTRICTNAME);
                            languageIdList.add(LG_DISTRICTCODE);
                        }

                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, languageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spLanguage.setAdapter(dataAdapter1);
                } else {
                    // With no response the spinner still gets an adapter holding only the prompt
                    // row, so selection code always finds index 0.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, languageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spLanguage.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // A malformed reply or a missing key lands here. Rows appended before the failure
                // stay in the list and are shown after the prompt.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, languageNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spLanguage.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Loads the districts offered for weather forecast messages and fills spDistrict. This starts
     * the district, block and village chain that the spinner listeners continue.
     */
    private class getDistrictList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetWeatherforecastDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastDistrict";
        String METHOD_NAME = "GetWeatherforecastDistrict";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public getDistrictList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Replacing both lists before the call means a repeated load never appends to earlier
            // results, and index 0 is again the prompt.
            districtNameList = new ArrayList<>();
            districtNameList.add("Select District");
            districtCodeList = new ArrayList<>();
            districtCodeList.add("");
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

                // This request is sent without an auth header
                envelope.dotNet = true;
                // No header is set, so only the empty request body and the .NET serialization flag
                // go into the envelope.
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
                if (result != null) {

                    String LG_DISTRICTCODE;
                    JSONArray jsonArray = new JSONArray(result);
                    // Same parsing rule as the other loaders: names and codes are appended as a
                    // pair, and blank names are dropped. A JSON error jumps to the catch below
                    // with whatever rows were already added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            districtNameList.add(DISTRICTNAME);
                            districtCodeList.add(LG_DISTRICTCODE);
                        }

                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The new adapter resets spDistrict to its prompt row, which the listener
                    // ignores, so no block fetch starts until the user picks a district.
                    spDistrict.setAdapter(dataAdapter1);
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // Even on failure an adapter is set, so the spinner shows the prompt plus any rows
                // parsed before the error.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, districtNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDistrict.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Loads the blocks of one district code taken from spDistrict's selection and fills spBlock.
     * spBlock's listener then drives GetVillageList.
     */
    private class GetBlockList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetBlock";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetBlock";
        String METHOD_NAME = "GetBlock";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Districtcode;

        /**
         * Stores the code to send. The district listener never passes the prompt row's
         * placeholder, because it ignores position 0.
         */
        public GetBlockList(String sLG_Districtcode) {
            this.LG_Districtcode = sLG_Districtcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Rebuilding the lists before each call means blocks from an earlier district never
            // mix with the new ones.
            blockNameList = new ArrayList<>();
            blockNameList.add("Select Block");
            blockIdList = new ArrayList<>();
            blockIdList.add("");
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

                // The district code is the only body property, sent under the parameter name
                // LG_Districtcode.
                request.addProperty("LG_Districtcode", LG_Districtcode);


                Element[] header = new Element[1];
                header[0] = buildAuthHeader("nfsm", "YOUR_PASSWORD");


                envelope.headerOut = header;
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
                if (result != null) {

                    String LG_BLOCKCODE;
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // Block rows use the LG_BLOCKCODE and BLOCKNAME keys. A row missing either
                        // key throws and ends parsing.
                        LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockNameList.add(BLOCKNAME);
                            blockIdList.add(LG_BLOCKCODE);
                        }

                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting the adapter resets spBlock to its prompt row. Its listener ignores
                    // position 0, so no village fetch starts until a real block is picked.
                    spBlock.setAdapter(dataAdapter1);
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // Falls back to whatever the block lists hold at this point: the prompt plus any
                // rows parsed before the error.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, blockNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spBlock.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Loads the villages of one block code and fills spVillage. This is the last level of the
     * chain, since no listener on spVillage starts further work.
     */
    private class GetVillageList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetVillage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetVillage";
        String METHOD_NAME = "GetVillage";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Blockcode;

        /**
         * Stores the block code chosen in spBlock. The block listener supplies it only for
         * positions above 0.
         */
        public GetVillageList(String sLG_Blockcode) {
            this.LG_Blockcode = sLG_Blockcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Rebuilding the village lists per call keeps only villages of the most recently
            // requested block.
            villageNameList = new ArrayList<>();
            villageNameList.add("Select Village");
            villageIdList = new ArrayList<>();
            villageIdList.add("");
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

                // The block code is the only body property, sent under the parameter name
                // LG_Blockcode.
                request.addProperty("LG_Blockcode", LG_Blockcode);


                Element[] header = new Element[1];
                header[0] = buildAuthHeader("nfsm", "YOUR_PASSWORD");


                envelope.headerOut = header;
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
                if (result != null) {

                    String LG_VILLAGECODE;
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // Village rows use the LG_VILLAGECODE and VILLAGENAME keys. A blank name
                        // skips both values, keeping the pair aligned.
                        LG_VILLAGECODE = explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        if (!TextUtils.isEmpty(VILLAGENAME)) {
                            villageNameList.add(VILLAGENAME);
                            villageIdList.add(LG_VILLAGECODE);
                        }

                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The adapter wraps the current villageNameList object, which the next
                    // GetVillageList run replaces rather than clears.
                    spVillage.setAdapter(dataAdapter1);
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // On a parse failure the spinner still gets the prompt plus any villages read
                // before the error.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, villageNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVillage.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

/*
 * Loads, shows and saves a farmer's profile against a remote SOAP service, with state, district,
 * block and village picked from cascading searchable spinners. On start the stored mobile number
 * drives GetProfileData, which fills the text fields and remembers the saved codes, then always
 * starts GetAllState. Each list loader preselects the remembered code, and that selection fires
 * the next spinner's listener, giving the chain state, district, block, village. Name lists and id
 * lists are kept in parallel, with a placeholder at index 0, so a spinner position indexes the
 * matching code. InsertData checks the form, posts it, and writes the chosen codes and names to
 * the "crop_demonstrate" preferences.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

public class FarmerProfileActivity extends AppCompatActivity {

    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private ScrollView scrollView2;
    private TextView txtMobileNumber;
    private EditText edtMobileNumber;
    private TextView txtName;
    private EditText edtName;
    private TextView txtState;
    private RelativeLayout relativeState;
    private TextView txtDistrict;
    private RelativeLayout relativeDistrict;
    private SearchableSpinner spDistrict;
    private TextView txtBlock;
    private RelativeLayout relativeBlock;
    private SearchableSpinner spBlock;
    private TextView txtVillage;
    private SearchableSpinner spVillage;
    private TextView txtSurveyNo;
    private EditText edtSurveyNo;
    private Button btnSubmit;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    private TextView txt_land_remark;
    private EditText edt_land_remark;
    /**
     * Bound to the activity itself at construction; every task and dialog below uses it as the UI
     * context.
     */
    private Context mContext = FarmerProfileActivity.this;
    private String TAG = FarmerProfileActivity.class.getName();
    /**
     * Codes from the saved profile, set by GetProfileData. Each list loader reselects the entry
     * whose code matches, so the reload leads to the saved selection. They are never cleared, so a
     * later reload still reselects a code that appears in the new list.
     */
    String districtId;
    String blockId;
    String VillageId;
    /**
     * Paired lists: position i of a name list is shown in the spinner and position i of the id
     * list is its code. The loaders keep both the same length by adding to them together.
     */
    ArrayList<String> districtCodeList = new ArrayList<>();
    ArrayList<String> districtNameList = new ArrayList<>();
    ArrayList<String> blockIdList = new ArrayList<>();
    ArrayList<String> blockNameList = new ArrayList<>();
    ArrayList<String> villageNameList = new ArrayList<>();
    ArrayList<String> villageIdList = new ArrayList<>();
    private RelativeLayout relative_state;
    private SearchableSpinner sp_state;
    /**
     * Index 0 holds "Select State" with an empty id, which the listener skips.
     */
    ArrayList<String> stateNameList = new ArrayList<>();
    ArrayList<String> stateIdList = new ArrayList<>();
    /**
     * State code from the saved profile; GetAllState uses it to preselect the state spinner.
     */
    String StatecodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_profile);
        initView();
    }

    private void initView() {
        constraintLayout = findViewById(R.id.constraintLayout);
        imageViewBack = findViewById(R.id.imageView_back);
        imageViewIdol = findViewById(R.id.imageView_idol);
        scrollView2 = findViewById(R.id.scrollView2);
        txtMobileNumber = findViewById(R.id.txt_mobile_number);
        edtMobileNumber = findViewById(R.id.edt_mobile_number);
        txtName = findViewById(R.id.txt_name);
        edtName = findViewById(R.id.edt_name);
        txtState = findViewById(R.id.txt_state);
        relativeState = findViewById(R.id.relative_state);
        txtDistrict = findViewById(R.id.txt_district);
        relativeDistrict = findViewById(R.id.relative_district);
        spDistrict = findViewById(R.id.sp_district);
        txtBlock = findViewById(R.id.txt_block);
        relativeBlock = findViewById(R.id.relative_block);
        spBlock = findViewById(R.id.sp_block);
        txtVillage = findViewById(R.id.txt_village);
        spVillage = findViewById(R.id.sp_village);
        txtSurveyNo = findViewById(R.id.txt_survey_no);
        edtSurveyNo = findViewById(R.id.edt_survey_no);
        btnSubmit = findViewById(R.id.btnSubmit);
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        imageView6 = findViewById(R.id.imageView6);
        txt_land_remark = findViewById(R.id.txt_land_remark);
        edt_land_remark = findViewById(R.id.edt_land_remark);
        relative_state = findViewById(R.id.relative_state);
        sp_state = findViewById(R.id.sp_state);


        // The back arrow acts like the system back action and leaves the screen.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Choosing a real state starts the district load. A preselection made by GetAllState also
        // lands here, which continues the cascade.
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select ..." placeholder and loads nothing; the same guard is
                // used on the district and block spinners.
                if (position > 0) {
                    sp_state.getSelectedItem().toString().trim();
                    // Valid because stateIdList is the list behind the current adapter, aligned
                    // with the spinner positions.
                    String sp_stateId = stateIdList.get(position);
                    new getDistrictList(sp_stateId).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Fires for user picks and for the setSelection call in getDistrictList, so a saved
        // district leads on to loading its blocks.
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    spDistrict.getSelectedItem().toString().trim();
                    String districtCode = districtCodeList.get(position);
                    // A district change replaces the block lists and adapter, and empties the
                    // village spinner until a block is selected.
                    villageNameList = new ArrayList<>();
                    villageNameList.add("Select Village");
                    villageIdList = new ArrayList<>();
                    villageIdList.add("");
                    spVillage.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList));
                    new GetBlockList(districtCode).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // A chosen block loads its villages. GetVillageList empties the village lists first, so
        // villages from an earlier block cannot remain.
        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    spBlock.getSelectedItem().toString().trim();
                    String blockCode = blockIdList.get(position);
                    new GetVillageList(blockCode).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // A fresh task is made on each click, because an AsyncTask instance can run only once.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InsertData().execute();

            }
        });


        // The same preferences file is read here and written by GetProfileData and InsertData.
        // With no stored number the default "" is shown and sent as the lookup key.
        SharedPreferences prefs = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
        String MOBILE_NO = prefs.getString("MOBILE_NO", "");
        edtMobileNumber.setText(MOBILE_NO);
        // The number is shown but cannot be edited. InsertData reads it back from this field as
        // the farmer's mobile number.
        edtMobileNumber.setEnabled(false);

        // Starts the load chain: profile first, then states, then each level below through the
        // spinner listeners.
        new GetProfileData(MOBILE_NO).execute();
    }


    /**
     * Shows the server's success message in a dialog that can only be closed with its button.
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside touch cannot close it; the yes button is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txt_dia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button yesBtn = (Button) dialog.findViewById(R.id.btn_yes);
        txt_dia.setText(message);


        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before going back, so the dialog is not left attached to a finishing
                // activity.
                dialog.dismiss();
                onBackPressed();
            }
        });

        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        // A transparent window background lets the shapes in submit_dialog_layout show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Full width and content height, centred by the gravity set above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
        dialog.show();
    }


    /**
     * Posts the edited profile. onPreExecute checks the form and copies values on the UI thread,
     * doInBackground makes the SOAP call, and onPostExecute parses the JSON reply and updates
     * preferences.
     */
    private class InsertData extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=PostUpdateWeatherFarmerProfile";
        String NAMESPACE = "http://tempuri.org/"; // Namespace
        String SOAP_ACTION = "http://tempuri.org/PostUpdateWeatherFarmerProfile";
        String METHOD_NAME = "PostUpdateWeatherFarmerProfile"; // Method Name

        /**
         * Envelope and request belong to this one instance; properties are added to the request
         * once, in doInBackground.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;

        /**
         * Filled only when every check in onPreExecute passes; otherwise the task is cancelled
         * before these are read.
         */
        String LG_Statecode;
        String LG_Districtcode;
        String LG_Blockcode;
        String LG_Villagecode;
        String Farmer_Name;
        String Farmer_Mobileno;
        String Surveyno;
        String Landremark;
        ProgressDialog pDialog;

        public InsertData() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown first, so it is also dismissed when validation fails below.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Checked in order: name, survey number, district, block, village. Only the first
            // failure is reported, either as a field error or as a toast.
            if (TextUtils.isEmpty(edtName.getText().toString())) {
                edtName.setError("Please Enter Name");
            } else if (TextUtils.isEmpty(edtSurveyNo.getText().toString())) {
                edtSurveyNo.setError("Please Enter Survey No");
            } else if (spDistrict.getSelectedItemPosition() <= 0) {
                Toast.makeText(mContext, "Please select District", Toast.LENGTH_SHORT).show();
            } else if (spBlock.getSelectedItemPosition() <= 0) {
                Toast.makeText(mContext, "Please select Block", Toast.LENGTH_SHORT).show();
            } else if (spVillage.getSelectedItemPosition() <= 0) {
                Toast.makeText(mContext, "Please select Village", Toast.LENGTH_SHORT).show();
            } else {
                // State goes out as the constant "0"; district, block and village codes come from
                // the spinners, and the state spinner is not checked.
                LG_Statecode = "0";
                // Each selected position indexes the matching id list directly.
                LG_Districtcode = districtCodeList.get(spDistrict.getSelectedItemPosition());
                LG_Blockcode = blockIdList.get(spBlock.getSelectedItemPosition());
                LG_Villagecode = villageIdList.get(spVillage.getSelectedItemPosition());

                // Remark is optional and may be sent empty.
                Farmer_Name = edtName.getText().toString();
                Farmer_Mobileno = edtMobileNumber.getText().toString();
                Surveyno = edtSurveyNo.getText().toString();
                Landremark = edt_land_remark.getText().toString();
                // Leaves the progress dialog showing while the request runs; onPostExecute
                // dismisses it.
                return;
            }
            // A flagged field stops the submit: nothing is sent.
            pDialog.dismiss();
            cancel(true);
        }

        /**
         * Builds a SOAP header "UserDetails" in the request namespace with "userName" and
         * "password" child text elements. Every task here has its own copy, built the same way.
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

        /**
         * Returns the service result as a string, null when no response body arrived, or an
         * exception message when building or reading the envelope threw.
         */
        @Override
        protected String doInBackground(String... params) {
            try {

                // Property names must match the service's parameter names exactly.
                request.addProperty("LG_Statecode", LG_Statecode);
                request.addProperty("LG_Districtcode", LG_Districtcode);
                request.addProperty("LG_Blockcode", LG_Blockcode);
                request.addProperty("LG_Villagecode", LG_Villagecode);

                request.addProperty("Farmer_Name", Farmer_Name);
                request.addProperty("Farmer_Mobileno", Farmer_Mobileno);
                request.addProperty("Surveyno", Surveyno);
                request.addProperty("Landremark", Landremark);

                // Writes every submitted value, including name and mobile number, to the debug
                // log.
                Log.d(TAG, "LG_Statecode: ________" + LG_Statecode);
                Log.d(TAG, "LG_Districtcode: ________" + LG_Districtcode);
                Log.d(TAG, "LG_Blockcode: ________" + LG_Blockcode);
                Log.d(TAG, "LG_Villagecode: ________" + LG_Villagecode);

                Log.d(TAG, "Farmer_Name: ________" + Farmer_Name);
                Log.d(TAG, "Farmer_Mobileno: ________" + Farmer_Mobileno);
                Log.d(TAG, "Surveyno: ________" + Surveyno);
                Log.d(TAG, "Landremark: ________" + Landremark);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                // dotNet switches the ksoap2 encoding to the style that .NET ASMX services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                // Transport and parse errors are only printed; execution goes on, and bodyIn stays
                // null, which is checked next.
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // With no body, resp remains null and onPostExecute shows "Please try Again".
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

        /**
         * Expects a JSON array whose first object has "ResponseCode" and "Response"; "1" means
         * success.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    // Throws for non-JSON text or an empty array. The catch then only dismisses
                    // the dialog and logs, with no message to the user.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String ResponseCode = explrObject.getString("ResponseCode");
                    String response = explrObject.getString("Response");

                    // As GetProfileData does: codes under DISTRICT, VILLAGE and BLOCk, the display
                    // names of the current spinner selections under the R_ keys.
                    SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                    editor.putString("NAME", edtName.getText().toString());
                    // Reads the spinner selections again at completion, not the values captured in
                    // onPreExecute.
                    editor.putString("DISTRICT", districtCodeList.get(spDistrict.getSelectedItemPosition()));
                    editor.putString("R_DISTRICT", spDistrict.getSelectedItem().toString());
                    editor.putString("VILLAGE", villageIdList.get(spVillage.getSelectedItemPosition()));
                    editor.putString("R_VILLAGE", spVillage.getSelectedItem().toString());

                    editor.putString("BLOCk", blockIdList.get(spBlock.getSelectedItemPosition()));
                    editor.putString("R_BLOCk", spBlock.getSelectedItem().toString());
                    editor.apply();

                    // Success shows the dialog that leaves the screen; any other code shows the
                    // server's text and keeps the form open.
                    if (ResponseCode.equals("1")) {
                        showSubmitDataDialog(response);
                    } else {
                        Toast.makeText(mContext, response, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (pDialog.isShowing()) pDialog.dismiss();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }


    /**
     * Loads the blocks of one district into spBlock and reselects blockId if it is among them.
     */
    private class GetBlockList extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetBlock";
        String NAMESPACE = "http://tempuri.org/"; // Namespace
        String SOAP_ACTION = "http://tempuri.org/GetBlock";
        String METHOD_NAME = "GetBlock"; // Method Name

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;
        ProgressDialog pDialog;
        String LG_Districtcode;

        /**
         * Code of the district whose blocks are requested, taken from districtCodeList by the
         * district listener.
         */
        public GetBlockList(String LG_Districtcode) {
            this.LG_Districtcode = LG_Districtcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // The lists are replaced, not cleared, so the old adapter keeps its own list until
            // spBlock gets the new one.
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

                // The request carries only the district code, under the name "LG_Districtcode".
                request.addProperty("LG_Districtcode", LG_Districtcode);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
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
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);

                // With a null result the adapter is still replaced, leaving only the placeholder.
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        // Rows with an empty name are dropped along with their code, which keeps
                        // both lists aligned.
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockNameList.add(BLOCKNAME);
                            blockIdList.add(LG_BLOCKCODE);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);

                    // Example: reply
                    // [{"BLOCKNAME":"A","LG_BLOCKCODE":"11"},{"BLOCKNAME":"","LG_BLOCKCODE":"12"}]
                    // gives names ["Select Block","A"] and ids ["","11"]; with blockId "11" the
                    // loop selects position 1, and the block listener loads its villages.
                    if (!TextUtils.isEmpty(blockId)) {
                        for (int i = 0; i < blockIdList.size(); i++) {
                            if (blockIdList.get(i).equals(blockId)) {
                                spBlock.setSelection(i);
                                // Stops at the first match; with no match the spinner stays on the
                                // placeholder and the cascade stops here.
                                return;
                            }
                        }
                    }

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spBlock.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }



    /**
     * Loads the villages of one block into spVillage and reselects VillageId if present. Being the
     * last level, it starts no further load.
     */
    private class GetVillageList extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetVillage";
        String NAMESPACE = "http://tempuri.org/"; // Namespace
        String SOAP_ACTION = "http://tempuri.org/GetVillage";
        String METHOD_NAME = "GetVillage"; // Method Name

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;
        ProgressDialog pDialog;
        String LG_Blockcode;

        public GetVillageList(String LG_Blockcode) {
            this.LG_Blockcode = LG_Blockcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Replaced here whatever the caller already reset, so only this block's villages are
            // offered.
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

                // The request carries only the block code, under the name "LG_Blockcode".
                request.addProperty("LG_Blockcode", LG_Blockcode);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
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
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_VILLAGECODE = explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        // A nameless village is skipped with its code, keeping position i of both
                        // lists in step.
                        if (!TextUtils.isEmpty(VILLAGENAME)) {
                            villageNameList.add(VILLAGENAME);
                            villageIdList.add(LG_VILLAGECODE);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);


                    // Selecting the saved village completes the reload of the stored profile.
                    if (!TextUtils.isEmpty(VillageId)) {
                        for (int i = 0; i < villageIdList.size(); i++) {
                            if (villageIdList.get(i).equals(VillageId)) {
                                spVillage.setSelection(i);
                                return;
                            }
                        }
                    }


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVillage.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }


    /**
     * Loads the districts of one state into spDistrict and reselects districtId if present, which
     * in turn fires the district listener.
     */
    private class getDistrictList extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetDistrict";
        String NAMESPACE = "http://tempuri.org/"; // Namespace
        String SOAP_ACTION = "http://tempuri.org/GetDistrict";
        String METHOD_NAME = "GetDistrict"; // Method Name

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;
        ProgressDialog pDialog;
        private String stateCode;

        public getDistrictList(String stateCode) {
            this.stateCode = stateCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // The district lists are replaced with only the placeholder before the reply arrives.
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
                // The district lookup is keyed by the selected state code
                request.addProperty("LG_Statecode", stateCode);

                // This request is built without a headerOut, unlike the other tasks.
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
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        // An empty district name drops that row and its code together.
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            districtNameList.add(DISTRICTNAME);
                            districtCodeList.add(LG_DISTRICTCODE);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);

                    // A matching saved district is selected, and its listener goes on to load
                    // blocks.
                    if (!TextUtils.isEmpty(districtId)) {
                        for (int i = 0; i < districtCodeList.size(); i++) {
                            if (districtCodeList.get(i).equals(districtId)) {
                                spDistrict.setSelection(i);
                                return;
                            }
                        }
                    }

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDistrict.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }


    /**
     * Fetches the saved profile for a mobile number, fills the form and preferences, and records
     * the codes that steer the preselection of each spinner. Whatever the outcome, it then starts
     * GetAllState.
     */
    private class GetProfileData extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetWeatherFarmerProfile";
        String NAMESPACE = "http://tempuri.org/"; // Namespace
        String SOAP_ACTION = "http://tempuri.org/GetWeatherFarmerProfile";
        String METHOD_NAME = "GetWeatherFarmerProfile"; // Method Name

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;
        String MobileNo;
        ProgressDialog pDialog;

        /**
         * The key is the number read from preferences in initView; it may be "".
         */
        public GetProfileData(String mobileNo) {
            this.MobileNo = mobileNo;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Starts the village spinner's lists empty except for the placeholder until a block is
            // loaded.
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

                // The only parameter is the mobile number, sent as "Farmer_Mobileno".
                request.addProperty("Farmer_Mobileno", MobileNo);


                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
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
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);

                // A null result skips the profile but still loads the state list.
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    // Every record overwrites the same fields and preferences, so with several
                    // records the last one wins; an empty array leaves the form blank.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_Statecodecode = explrObject.getString("LG_Statecodecode");
                        String Statename = explrObject.getString("Statename");
                        String LG_Districtcode = explrObject.getString("LG_Districtcode");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        String LG_Blockcode = explrObject.getString("LG_Blockcode");
                        String BlockName = explrObject.getString("BlockName");
                        String LG_Villagecode = explrObject.getString("LG_Villagecode");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        String Farmername = explrObject.getString("Farmername");
                        // Values are unused, but getString throws if either key is missing, and
                        // that aborts the whole parse into the catch below.
                        explrObject.getString("Latitude");
                        explrObject.getString("Longitude");
                        String Surveyno = explrObject.getString("Surveyno");
                        String Landmark = explrObject.getString("Landmark");


                        // Stores codes under DISTRICT, VILLAGE and BLOCk and display names under
                        // the R_ keys, the same keys InsertData writes on submit.
                        SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putString("NAME", Farmername);
                        // The state name is stored under both keys; no state code is saved.
                        editor.putString("Statename", Statename);
                        editor.putString("R_Statename", Statename);


                        editor.putString("DISTRICT", LG_Districtcode);
                        editor.putString("R_DISTRICT", DISTRICTNAME);


                        editor.putString("VILLAGE", LG_Villagecode);
                        editor.putString("R_VILLAGE", VILLAGENAME);

                        editor.putString("BLOCk", LG_Blockcode);
                        editor.putString("R_BLOCk", BlockName);
                        editor.apply();


                        // Must be set before GetAllState runs, because its preselection and the
                        // cascade after it read these fields.
                        StatecodeId = LG_Statecodecode;
                        districtId = LG_Districtcode;
                        blockId = LG_Blockcode;
                        VillageId = LG_Villagecode;

                        // Field values from the server replace whatever the form held.
                        edtName.setText(Farmername);
                        edtSurveyNo.setText(Surveyno);
                        edt_land_remark.setText(Landmark);

                        edtName.setText(Farmername);

                    }

                    // Chained here, not started in initView, so StatecodeId is set before the
                    // state list is matched.
                    new GetAllState().execute();

                } else {
                    // With no profile the state list still loads, but nothing is preselected.
                    new GetAllState().execute();
                }
            } catch (Exception e) {

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                // Also run after an error, so a bad profile reply does not leave the state spinner
                // empty.
                new GetAllState().execute();

            }
        }
    }


    /**
     * Loads all states into sp_state and reselects StatecodeId. That selection fires the state
     * listener, which starts getDistrictList and the rest of the cascade.
     */
    private class GetAllState extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllState";
        String NAMESPACE = "http://tempuri.org/"; // Namespace
        String SOAP_ACTION = "http://tempuri.org/http://tempuri.org/GetAllState";
        String METHOD_NAME = "GetAllState"; // Method Name

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;
        ProgressDialog pDialog;
        String LG_Blockcode;

        public GetAllState() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Index 0 "Select State" with an empty id keeps the positions aligned with
            // stateIdList.
            stateNameList = new ArrayList<>();
            stateNameList.add("Select State");

            stateIdList = new ArrayList<>();
            stateIdList.add("");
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

                // No body properties are added; the request asks for the full state list.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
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
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_STATECODE = explrObject.getString("LG_STATECODE");
                        String STATENAME = explrObject.getString("STATENAME");

                        // Only states with a name are added, each together with its code.
                        if (!TextUtils.isEmpty(STATENAME)) {
                            stateNameList.add(STATENAME);
                            stateIdList.add(LG_STATECODE);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_state.setAdapter(dataAdapter1);


                    // Without a saved state code, or with no match, the spinner stays on the
                    // placeholder and no districts are loaded.
                    if (!TextUtils.isEmpty(StatecodeId)) {
                        for (int i = 0; i < stateIdList.size(); i++) {
                            if (stateIdList.get(i).equals(StatecodeId)) {
                                sp_state.setSelection(i);
                                return;
                            }
                        }
                    }


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_state.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // A failed parse still installs the adapter, so the spinner shows any rows read
                // before the error.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_state.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }


}

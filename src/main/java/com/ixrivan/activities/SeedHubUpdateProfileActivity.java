/*
 * Lets the user review and update profile details (email, mobile number, nodal officer name,
 * organization) and send them to a SOAP service. On creation the activity fills the fields from
 * the "crop_demonstrate" preferences and fetches the organization list with a Volley POST. The
 * reply fills two parallel lists, names for the spinner and IDs for submission, and preselects the
 * stored organization. The submit button checks the fields in order and then runs
 * InsertPlotSelectionData, which reads the form on the UI thread, makes the SOAP call in the
 * background and parses the JSON reply, showing a closing dialog on success.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.Patterns;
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

public class SeedHubUpdateProfileActivity extends AppCompatActivity {
    private ConstraintLayout constraintLayout, constraintLayout2;
    private ImageView imageViewBack, imageViewIdol, imageView6;
    private TextView txtSeedHubName, edtSeedHubName, txtEmail, txtMobileNo, txtNodelOfficersName;
    private EditText edtEmail, edtMobileNo, edtNodelOfficersName;
    private LinearLayout llButtonLayout;
    private Button btnSubmitData;
    private SearchableSpinner spNameOfOrganization;
    /**
     * Read from preferences in initView before the fetch starts, so it is ready when the
     * organization reply arrives. A value of "1" (any case) keeps the spinner editable; any other
     * value locks it once a stored organization is preselected.
     */
    String USER_POSTED = "";

    private String TAG = SeedHubUpdateProfileActivity.class.getName();

    /**
     * Refers to the activity itself and is used as the context for Volley, preferences, toasts and
     * dialogs.
     */
    private Context mContext = SeedHubUpdateProfileActivity.this;

    /**
     * Parallel lists: the name at index i belongs to the ID at index i. Index 0 is a prompt row.
     * Submission maps the spinner position to an ID through this alignment, so rows must always be
     * added to both lists together.
     */
    private ArrayList<String> nameOfOrganiseArrayList = new ArrayList<>();
    private ArrayList<String> nameOfOrganiseIDArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_hub_update_profile);
        initView();
    }

    private void initView() {
        constraintLayout = findViewById(R.id.constraintLayout);
        imageViewBack = findViewById(R.id.imageView_back);
        imageViewIdol = findViewById(R.id.imageView_idol);
        txtSeedHubName = findViewById(R.id.txt_seed_hub_name);
        edtSeedHubName = findViewById(R.id.edt_seed_hub_name);
        txtEmail = findViewById(R.id.txt_email);
        edtEmail = findViewById(R.id.edt_email);
        txtMobileNo = findViewById(R.id.txt_mobile_no);
        edtMobileNo = findViewById(R.id.edt_mobile_no);
        txtNodelOfficersName = findViewById(R.id.txt_nodel_officers_name);
        edtNodelOfficersName = findViewById(R.id.edt_nodel_officers_name);
        llButtonLayout = findViewById(R.id.llButtonLayout);
        btnSubmitData = findViewById(R.id.btnSubmitData);
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        imageView6 = findViewById(R.id.imageView6);
        spNameOfOrganization = findViewById(R.id.sp_name_of_organization);

        SharedPreferences sharedpreferences = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
        USER_POSTED = sharedpreferences.getString("USER_POSTED", "");

        // Both callbacks are empty; the selection is read only when the form is submitted.
        spNameOfOrganization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Until the reply arrives the spinner has no adapter, because the adapter is set only in
        // the response and error callbacks.
        getNameOfOrganization("5");

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: name, email, officer name, mobile. The first field
                // that fails gets focus and an error, and the later checks are skipped. The task
                // starts only when all four pass.
                if (TextUtils.isEmpty(edtSeedHubName.getText())) {
                    edtSeedHubName.requestFocus();
                    edtSeedHubName.setError("Please Enter Valid Name");
                } else if (!edtEmail.getText().toString().matches(String.valueOf(Patterns.EMAIL_ADDRESS))) {
                    edtEmail.requestFocus();
                    edtEmail.setError("Please Enter Valid Email id");
                } else if (TextUtils.isEmpty(edtNodelOfficersName.getText())) {
                    edtNodelOfficersName.requestFocus();
                    edtNodelOfficersName.setError("Please Enter Valid Name");
                } else if (isContactNoisValid(edtMobileNo, "Please Enter Valid Mobile Number")) {
                    new InsertPlotSelectionData().execute();
                }
            }
        });

        SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
        String name = sp.getString("USER_NAME", "");
        String MOBILE_NO = sp.getString("Mobile", "");
        String email = sp.getString("Email", "");

        // The stored USER_NAME fills both the seed hub name and the nodal officer name. Keys that
        // are missing give empty text, which the submit checks then reject.
        edtSeedHubName.setText(name);
        edtNodelOfficersName.setText(name);
        edtMobileNo.setText(MOBILE_NO);
        edtEmail.setText(email);
        // Each call appends another " *", so the labels must be marked only once per activity.
        setMandetoryField();
    }

    public void setMandetoryField() {
        setMendatoryField(txtEmail);
        setMendatoryField(txtMobileNo);
        setMendatoryField(txtNodelOfficersName);
    }

    /**
     * Returns true only when the text is non-empty and at least 10 characters long. The characters
     * are not checked to be digits. For example, "98765" (length 5) gets a field error and returns
     * false. Empty text shows a toast instead of a field error.
     */
    public boolean isContactNoisValid(EditText edttext, String msg) {
        if (!TextUtils.isEmpty(edttext.getText())) {
            if (edttext.getText().length() < 10) {
                edttext.requestFocus();
                edttext.setError(msg);
                return false;
            }
            return true;
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Appends " *" to the label and colors the added part red. For "Email" (5 characters) the
     * result is "Email *" (7 characters), and the red span covers indices 5 to 7, which is the
     * space and the star.
     */
    public void setMendatoryField(TextView tv) {
        SpannableString mString = new SpannableString(tv.getText() + " *");
        mString.setSpan(new RelativeSizeSpan(1.0f), mString.length() - "*".length(), mString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mString.setSpan(new ForegroundColorSpan(Color.RED), tv.getText().length(), mString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(mString);
    }

    /**
     * Resets both lists to the prompt row alone, so a repeated call does not add duplicate rows.
     * It then POSTs TypeId as a form parameter.
     */
    private void getNameOfOrganization(final String TypeId) {

        nameOfOrganiseArrayList = new ArrayList<>();
        nameOfOrganiseArrayList.add("Select Name of Organization");

        nameOfOrganiseIDArrayList = new ArrayList<>();
        nameOfOrganiseIDArrayList.add("");

        //-----get organization list from the server and put it in the organization list--------
        String url = "https://nfsm.example/Services/demonstrationapi.asmx/GetOrganizationname";
        // A new queue is created for each call. Both callbacks stop it once a response or an error
        // arrives.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mRequestQueue.stop();
                try {
                    Log.d(TAG, "onResponse:__________" + response);
                    // extract the JSON payload from the XML string wrapper
                    String responceData = response.split("<string xmlns=\"http://tempuri.org/\">")[1].split("</string>")[0];
                    Log.d(TAG, "onResponse:__________" + responceData);
                    JSONArray jsonArray = new JSONArray(responceData);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String ID = explrObject.getString("ID");
                        String ORGANIZATIONNAME = explrObject.getString("ORGANIZATIONNAME");
                        // An entry with an empty name is skipped in both lists, which keeps the
                        // indices aligned.
                        if (!TextUtils.isEmpty(ORGANIZATIONNAME)) {
                            nameOfOrganiseArrayList.add(ORGANIZATIONNAME);
                            nameOfOrganiseIDArrayList.add(ID);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spNameOfOrganization.setAdapter(dataAdapter1);

                    //-------get prevoius selected value from local shared preference--------
                    SharedPreferences sharedpreferences = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
                    // Looks up the stored ID. For example, with IDs [prompt, "7", "9"] and a
                    // stored "9", positionData becomes 2. An ID that is not found leaves position
                    // 0, the prompt row. When no ID is stored, the spinner keeps its default
                    // enabled state and first row.
                    String OrganizationId = sharedpreferences.getString("OrganizationId", "");
                    int positionData = 0;
                    if (!TextUtils.isEmpty(OrganizationId)) {
                        for (int i = 0; i < nameOfOrganiseArrayList.size(); i++) {
                            if (nameOfOrganiseIDArrayList.get(i).equals(OrganizationId)) {
                                positionData = i;
                                break;
                            }
                        }
                        spNameOfOrganization.setSelection(positionData);
                        if (USER_POSTED.equalsIgnoreCase("1")) {
                            spNameOfOrganization.setEnabled(true);
                        } else {
                            spNameOfOrganization.setEnabled(false);
                        }
                    }

                } catch (Exception e) {

                    // A parse failure partway through still shows the rows added before the
                    // exception, so the list can be partial but stays aligned.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spNameOfOrganization.setAdapter(dataAdapter1);
                    e.printStackTrace();
                    Log.d(TAG, "onResponse: " + e.getLocalizedMessage());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequestQueue.stop();

                // After a network error the spinner shows only the prompt row, so a submit falls
                // back to the stored organization.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spNameOfOrganization.setAdapter(dataAdapter1);

                Log.i(TAG, "Error :" + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("TypeId", TypeId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        mRequestQueue.add(mStringRequest);
    }

    /**
     * A new instance is created on each submit, because an AsyncTask can execute only once. The
     * envelope and request are fields of the instance, so properties do not build up across
     * submissions.
     */
    private class InsertPlotSelectionData extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.example/Services/demonstrationapi.asmx?op=PostUpdateSeedHubProfile";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostUpdateSeedHubProfile";
        String METHOD_NAME = "PostUpdateSeedHubProfile";
        String OrganizationId, Email, Mobile, Nodalofficer, LoginuserId;
        ProgressDialog pDialog;
        /**
         * Builds a SOAP 1.2 envelope for the PostUpdateSeedHubProfile operation in the tempuri
         * namespace.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progress dialog
            pDialog = new ProgressDialog(mContext);
            // Set progress dialog message
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            SharedPreferences sharedpreferences = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
            // Both references point to the same preferences file; only sp is used below.
            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
            // The organization sent is the spinner's pick, else the stored OrganizationId
            // (default "0").
            int picked = spNameOfOrganization.getSelectedItemPosition();
            // For example, picking row 2 sends the ID at index 2. Position 0 (the prompt row) or
            // -1 (no adapter, so nothing selected) falls back to the stored OrganizationId, or "0"
            // if none is stored.
            this.OrganizationId = picked > 0 ? nameOfOrganiseIDArrayList.get(picked) : sp.getString("OrganizationId", "0");
            this.Email = edtEmail.getText().toString();
            this.Mobile = edtMobileNo.getText().toString();
            this.Nodalofficer = edtNodelOfficersName.getText().toString();
            // All view values are captured here because onPreExecute runs on the UI thread.
            // doInBackground works only from these fields.
            this.LoginuserId = sp.getString("USER_ID", "0");
        }

        /**
         * Builds a UserDetails header element with userName and password text children in the
         * service namespace. doInBackground attaches it as the only outgoing SOAP header.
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
                request.addProperty("OrganizationId", this.OrganizationId);
                request.addProperty("Email", this.Email);
                request.addProperty("Mobile", this.Mobile);
                request.addProperty("Nodalofficer", this.Nodalofficer);
                request.addProperty("LoginuserId", this.LoginuserId);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = buildAuthHeader("<username>", "<password>");
                // With dotNet set, ksoap2 formats the body in the way ASMX (.NET) services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                // An I/O or XML parse error is only printed. Execution then reaches the bodyIn
                // check, so a failed call leaves resp null and the user sees "Please try Again".
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // The response is expected to be the text of a JSON array, which
                        // onPostExecute parses.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                // Any other failure returns the exception message as the result. It is not JSON,
                // so onPostExecute shows "Please try Again".
                resp = e2.getMessage();
            }
            return resp;
        }

        /**
         * Closes the progress dialog first on every path. It expects an array whose first object
         * holds ResponseCode and Response. A code of "1" opens the success dialog; any other code
         * toasts the server's message. An empty array or text that is not JSON throws, and the
         * catch shows the generic retry toast.
         */
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String ResponseCode = explrObject.getString("ResponseCode");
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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the Yes button is the only way out, and it also finishes
     * the activity.
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txtDia = dialog.findViewById(R.id.txt_dia);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        txtDia.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        // Centers the dialog and gives it a transparent window background, so only the layout's
        // own background shows. The width matches the screen and the height wraps the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // set layout width and height
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }
}

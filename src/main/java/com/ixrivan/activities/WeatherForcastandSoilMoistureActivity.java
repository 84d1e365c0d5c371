/*
 * Runs a mobile-number check by OTP against a SOAP web service before it opens the profile screen.
 * Each value is first sent to an encryption operation by GetEncryptQueryString, and its
 * onPostExecute chains to the next task. The send path encrypts the number and hands it to
 * postWeatherSendMobileOTP; the verify path encrypts the OTP, then the number, and passes both to
 * postWeatherVerifyOTP. The encrypted values travel between tasks through the activity fields
 * EncryptionKey_OTP and EncryptionKey_Mobile. Replies appear in toasts or in showSubmitDataDialog,
 * which on success stores the number in shared preferences and moves on.
 */
package com.ixrivan.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class WeatherForcastandSoilMoistureActivity extends AppCompatActivity {
    private TextView txtOtp, txtMobileNumber, tvUpdateOfficeLocation;
    private EditText edtOtp, edtMobileNumber;
    private ScrollView scrollView2;
    private ConstraintLayout constraintLayout, constraintLayout2;
    /**
     * Held so that the inner AsyncTask classes can build progress dialogs, dialogs and toasts on
     * this activity.
     */
    private Context mContext = this;
    private String TAG = WeatherForcastandSoilMoistureActivity.class.getName();
    private Button btngetotp, btnSubmit;
    private ImageView imageViewBack, imageViewIdol, imageView6;
    /**
     * Filled by GetEncryptQueryString.onPostExecute with the service's encrypted strings. On the
     * send path EncryptionKey_OTP holds the encrypted number, but on the verify path it holds the
     * encrypted OTP. The verify step reads both fields only after the second encryption finishes.
     */
    private String EncryptionKey_OTP, EncryptionKey_Mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forcastand_soil_moisture);
        // All views and click handlers are wired in initView, and nothing is sent until a button
        // is pressed.
        initView();
    }

    private void initView() {
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        tvUpdateOfficeLocation = (TextView) findViewById(R.id.tv_update_office_location);
        scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
        txtMobileNumber = (TextView) findViewById(R.id.txt_mobile_number);
        edtMobileNumber = (EditText) findViewById(R.id.edt_mobile_number);
        btngetotp = (Button) findViewById(R.id.btngetotp);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        txtOtp = (TextView) findViewById(R.id.txt_otp);
        edtOtp = (EditText) findViewById(R.id.edt_otp);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btngetotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gets the enter-number error, and only a non-empty field is
                // checked for length. So each press shows at most one error and returns before any
                // network work starts.
                if (TextUtils.isEmpty(edtMobileNumber.getText().toString())) {
                    edtMobileNumber.setError("Plese Enter Mobile Number");
                    return;
                }
                // The check counts characters, not digits, so any 10 characters pass; for example,
                // nine digits give length 9 and stop here.
                if (edtMobileNumber.getText().toString().length() != 10) {
                    edtMobileNumber.setError("Plese Enter valid Mobile Number");
                    return;
                }
                // Starts the send chain with the raw number. The "sendOtp" tag tells onPostExecute
                // to forward the encrypted result to postWeatherSendMobileOTP.
                new GetEncryptQueryString(edtMobileNumber.getText().toString(), "sendOtp").execute();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same two mobile checks as the Get OTP button run before the OTP is checked,
                // so verification only starts with a 10-character number.
                if (TextUtils.isEmpty(edtMobileNumber.getText().toString())) {
                    edtMobileNumber.setError("Plese Enter Mobile Number");
                    return;
                }
                if (edtMobileNumber.getText().toString().length() != 10) {
                    edtMobileNumber.setError("Plese Enter valid Mobile Number");
                    return;
                }
                // Only emptiness is checked for the OTP; its length and content are left to the
                // service.
                if (TextUtils.isEmpty(edtOtp.getText().toString())) {
                    edtOtp.setError("Plese Enter OTP");
                    return;
                }
                // Starts the verify chain with the OTP, not the number. The number is encrypted
                // afterwards under the "varOtp2" tag, so the two encryptions run one after the
                // other.
                new GetEncryptQueryString(edtOtp.getText().toString(), "varOtp1").execute();
            }
        });
    }

    /**
     * Calls the service's GetEncryptQueryString operation with one string. On completion it routes
     * the encrypted reply, by the encryptionFor tag, to the next step of the send or verify chain.
     * Each instance owns its own envelope and request, and an AsyncTask runs once, so every step
     * creates a new instance.
     */
    private class GetEncryptQueryString extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetEncryptQueryString";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetEncryptQueryString";
        String METHOD_NAME = "GetEncryptQueryString";
        private String Stringvalue, encryptionFor;
        /**
         * A SOAP 1.2 envelope; doInBackground attaches the request built from NAMESPACE and
         * METHOD_NAME as its body.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;
        private Dialog dialog;

        public GetEncryptQueryString(String Stringvalue, String encryptionFor) {
            this.Stringvalue = Stringvalue;
            this.encryptionFor = encryptionFor;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be cancelled, which blocks further button presses until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The property name Stringvalue must match the parameter name the service
                // operation expects.
                request.addProperty("Stringvalue", Stringvalue);
                // The dotNet flag makes ksoap2 serialise the body in the style that ASP.NET
                // services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                // IO and XML parse failures are only printed, not stored in resp, and the method
                // goes on to the bodyIn check.
                try {
                    transport.call(SOAP_ACTION,
                            envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // resp is set only when a body came back and getResponse succeeds. Otherwise it
                // stays null, and onPostExecute shows the generic error toast.
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsRequestSOAP = envelope.getResponse();
                        resp = resultsRequestSOAP.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The message of any other exception becomes the result, so onPostExecute treats
                // it as a non-null reply.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress dialog is dismissed first, so it closes on every path, including
                // the error toast.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    if (encryptionFor.equals("sendOtp")) {

                        // Quotes are stripped from each reply before use; a reply of "X1" with its
                        // quotes becomes X1.
                        EncryptionKey_OTP = result.replace("\"", "");
                        Log.d(TAG, "onPostExecute:_____" + EncryptionKey_OTP);
                        new postWeatherSendMobileOTP(EncryptionKey_OTP).execute();
                    } else if (encryptionFor.equals("varOtp1")) {
                        EncryptionKey_OTP = result.replace("\"", "");
                        Log.d(TAG, "onPostExecute:_____" + EncryptionKey_OTP);
                        // The mobile number is read from the field again at this point, not at the
                        // button press. EncryptionKey_OTP must already hold the encrypted OTP set
                        // just above.
                        new GetEncryptQueryString(edtMobileNumber.getText().toString(), "varOtp2").execute();
                    } else if (encryptionFor.equals("varOtp2")) {
                        EncryptionKey_Mobile = result.replace("\"", "");
                        Log.d(TAG, "onPostExecute:_____" + EncryptionKey_Mobile);
                        // The arguments go number first, then OTP, matching the order of the
                        // postWeatherVerifyOTP constructor.
                        new postWeatherVerifyOTP(EncryptionKey_Mobile, EncryptionKey_OTP).execute();
                    }
                    // Logs EncryptionKey_OTP whatever the tag, so on the varOtp2 path it shows the
                    // encrypted OTP.
                    Log.d(TAG, "onPostExecute:_____" + EncryptionKey_OTP);
                } else {
                    // A null result covers a failed call or a body that getResponse couldn't read,
                    // and no later chain step runs after it.
                    Toast.makeText(mContext, "Some thing went wrong", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Shows a message dialog that can't be cancelled and has one button. Only the "submit" value
     * gives the button more work: it saves the entered number under MOBILE_NO in the
     * crop_demonstrate preferences, opens ProfileBeforeLoginActivity and finishes this screen. Any
     * other value, such as "sendOtp", just closes the dialog.
     */
    private void showSubmitDataDialog(String message, final String isFor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        txtDia.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isFor.equals("submit")) {
                    SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                    // The number is taken from the edit field at click time, not from the
                    // encrypted value sent to the service.
                    editor.putString("MOBILE_NO", "" + edtMobileNumber.getText().toString());
                    editor.apply();
                    Intent i1 = new Intent(mContext, ProfileBeforeLoginActivity.class);
                    startActivity(i1);
                    // finish removes this activity, so Back from the profile screen won't return
                    // to the OTP form.
                    finish();
                }
            }
        });

        // The window is centred and gets a transparent background, so only the layout's own
        // drawing shows. It is stretched to full width, with its height fitted to the content, and
        // setAttributes reapplies the changed gravity.
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
        dialog.show();

    }

    /**
     * Sends the encrypted mobile number to PostWeatherSendMobileOTP with a UserDetails SOAP header
     * and reports the JSON reply. Its request flow matches GetEncryptQueryString apart from the
     * header and the parameter name.
     */
    private class postWeatherSendMobileOTP extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=PostWeatherSendMobileOTP";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostWeatherSendMobileOTP";
        String METHOD_NAME = "PostWeatherSendMobileOTP";
        private String mobileNumber;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;

        public postWeatherSendMobileOTP(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Builds a UserDetails element in the same namespace as the body, with a userName child
         * and then a password child, each holding one text value.
         */
        private Element buildAuthHeader(String apiKey,String key) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element apiKeyElement = new Element().createElement(NAMESPACE, "userName");
            apiKeyElement.addChild(Node.TEXT, apiKey);
            h.addChild(Node.ELEMENT, apiKeyElement);

            Element keyElement = new Element().createElement(NAMESPACE, "password");
            keyElement.addChild(Node.TEXT, key);
            h.addChild(Node.ELEMENT, keyElement);

            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The value passed in is the encrypted string from GetEncryptQueryString, not the
                // typed number.
                request.addProperty("Mobile_withEncrypt", mobileNumber);
                Log.d(TAG, "Mobile_withEncrypt:_____" + mobileNumber);
                // Call Authorization header
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME","YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION,
                            envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsRequestSOAP = envelope.getResponse();
                        resp = resultsRequestSOAP.toString();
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
                // A null result shows the same message as the other two tasks.
                if (result != null) {
                    // The reply must be a JSON array whose first object has string fields
                    // "ResponseCode" and "Response". Any other shape throws, is logged,
                    // and shows a message.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String responseCode = explrObject.getString("ResponseCode");
                    String response = explrObject.getString("Response");
                    // Only the code string "1" counts as success. Its message appears in a dialog
                    // whose "sendOtp" tag makes the button only dismiss it, leaving the user on
                    // this screen to enter the OTP.
                    if (responseCode.equals("1")) {

                        showSubmitDataDialog(response,"sendOtp");
                    } else {
                        // Any other code shows the service's own Response text.
                        Toast.makeText(mContext, response, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Some thing went wrong", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                // A parsing failure in this task also shows the user a toast, besides the log.
                Toast.makeText(mContext, "Some thing went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the encrypted OTP and number to PostWeatherVerifyOTP with the same UserDetails header,
     * then acts on the reply text. It is started only from the varOtp2 step, after both
     * encryptions of the verify chain.
     */
    private class postWeatherVerifyOTP extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=PostWeatherVerifyOTP";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostWeatherVerifyOTP";
        String METHOD_NAME = "PostWeatherVerifyOTP";
        private String mobileNumber, Otp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;

        public postWeatherVerifyOTP(String mobileNumber, String Otp) {
            this.mobileNumber = mobileNumber;
            this.Otp = Otp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        private Element buildAuthHeader(String apiKey, String key) {
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element apiKeyElement = new Element().createElement(NAMESPACE, "userName");
            apiKeyElement.addChild(Node.TEXT, apiKey);
            h.addChild(Node.ELEMENT, apiKeyElement);

            Element keyElement = new Element().createElement(NAMESPACE, "password");
            keyElement.addChild(Node.TEXT, key);
            h.addChild(Node.ELEMENT, keyElement);

            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Both properties carry encrypted values, and OTP_withEncrypt is added before
                // Mobile_withEncrypt.
                request.addProperty("OTP_withEncrypt", Otp);
                request.addProperty("Mobile_withEncrypt", mobileNumber);
                Log.d(TAG, "Mobile_withEncrypt:_____" + mobileNumber);
                Log.d(TAG, "Otp_withEncrypt:_____" + Otp);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION,
                            envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsRequestSOAP = envelope.getResponse();
                        resp = resultsRequestSOAP.toString();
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
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String ResponseCode = explrObject.getString("ResponseCode");
                    String Response = explrObject.getString("Response");
                    // The branch rests on exact, case-sensitive matches of the Response text.
                    // "Session expired" clears the OTP and marks the number for a new send, and
                    // "User successfully verified" opens the submit dialog.
                    if (Response.equals("Session expired")) {
                        Toast.makeText(mContext,"OTP Session expired",Toast.LENGTH_SHORT).show();
                        edtMobileNumber.setError("Please Verify Mobile number again!!");
                        // Clearing the OTP makes the Submit button's empty check stop the next
                        // press until a new OTP is entered.
                        edtOtp.setText("");
                    } else {
                        if (Response.equals("User successfully verified")) {
                            showSubmitDataDialog(Response, "submit");
                        } else {
                            // Every other Response text, for example a blank one, lands here as a
                            // wrong OTP.
                            Toast.makeText(mContext, "Wrong Otp" + "\n" + "Please try again", Toast.LENGTH_LONG).show();
                        }
                    }

                } else {
                    Toast.makeText(mContext, "Some thing went wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // In this task a malformed reply is only printed and logged, and no toast is
                // shown.
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

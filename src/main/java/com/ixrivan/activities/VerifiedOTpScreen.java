/*
 * Runs an OTP verification screen. A three-minute countdown starts when the screen is created, and
 * when it ends the resend link is recolored and enabled. The resend link asks a SOAP service to
 * send a code again, using the encrypted email and mobile keys and the user name from the
 * launching intent. Verifying first sends the typed code to an encrypt call and strips quotes from
 * its reply, and only then posts the encrypted code with those keys to the verify call. Each call
 * runs in its own AsyncTask behind a blocking progress dialog, and a verify reply with
 * ResponseCode "1" opens LoginActivity and closes this screen.
 */
package com.ixrivan.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.mukesh.OtpView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class VerifiedOTpScreen extends AppCompatActivity {


    private String TAG = VerifiedOTpScreen.class.getName();
    private Toolbar toolbar2;
    private ImageView ivMsg;
    private TextView txtVarifyNo;
    private TextView txtVarifyCode;
    private OtpView otpView;
    private ImageView imageView5;
    private TextView txtResendSms;
    private TextView timerTxt;
    private Button varifyOtp;
    private Button btnCancel;
    private CountDownTimer countDownTimer;
    /**
     * Kept so the non-static inner AsyncTasks, whose pre and post steps run on the main thread,
     * can build progress dialogs and toasts against this activity.
     */
    private Context mContext = this;
    String EncryptionKey_Email = "";
    String EncryptionKey_Mobile = "";
    /**
     * Holds the quote-stripped reply of the encrypt call. It is set only in
     * GetEncryptQueryString.onPostExecute, just before PostVerifyOTP is started with it.
     */
    private String EncryptionKey_OTP;
    String UserName = "";


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_otp_screen);


        // getStringExtra returns null when an extra is absent, which replaces the empty defaults.
        // These values are sent as they are to both the resend and verify calls.
        EncryptionKey_Email = getIntent().getStringExtra("EncryptionKey_Email");
        EncryptionKey_Mobile = getIntent().getStringExtra("EncryptionKey_Mobile");

        UserName = getIntent().getStringExtra("UserName");

        toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        ivMsg = (ImageView) findViewById(R.id.iv_msg);
        txtVarifyNo = (TextView) findViewById(R.id.txt_varify_no);
        txtVarifyCode = (TextView) findViewById(R.id.txt_varify_code);
        otpView = (OtpView) findViewById(R.id.otp_view);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        txtResendSms = (TextView) findViewById(R.id.txt_resend_sms);
        timerTxt = (TextView) findViewById(R.id.timer_txt);
        varifyOtp = (Button) findViewById(R.id.varify_otp);
        btnCancel = (Button) findViewById(R.id.btn_cancel);


        // Counts down 180000 ms, which is three minutes, with a tick every 1000 ms. The resend
        // link is only recolored and enabled in onFinish.
        countDownTimer = new CountDownTimer(180000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Subtracting whole hours from the minutes, and whole minutes from the seconds,
                // gives an mm:ss label. For 125400 ms that is 2 - 0 = 2 and 125 - 120 = 5, shown
                // as 02:05. Ticks arrive on the main thread, so the view can be set directly.
                String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timerTxt.setText(hms);//set text
            }

            public void onFinish() {
                // The last tick can fall short of zero, so the label is set to 00:00 explicitly
                // here.
                timerTxt.setText("00:00");//On finish change timer text
                txtResendSms.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
                txtResendSms.setClickable(true);
                txtResendSms.setEnabled(true);
            }
        }.start();// start timer

        txtResendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made on each click, because each task instance builds its own
                // request and an AsyncTask can be executed only once.
                new SendEmailMobileOTP(EncryptionKey_Email, EncryptionKey_Mobile, UserName).execute();
            }
        });


        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the toolbar's navigation icon behave like the system back key.
                onBackPressed();
            }
        });
        varifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty entry is stopped here. The code's length and characters are not
                // checked before it is sent.
                if (TextUtils.isEmpty(otpView.getText().toString())) {
                    Toast.makeText(mContext, "Please enter Varification Code", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Starts a two-step chain. The encrypt task's onPostExecute launches
                    // PostVerifyOTP, so verification never begins before the encrypted code
                    // exists.
                    new GetEncryptQueryString(otpView.getText().toString().trim(), "OTP").execute();
                }


            }
        });

    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Stops further onTick and onFinish calls, which would otherwise keep writing to the
            // views of this destroyed activity.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private class GetEncryptQueryString extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetEncryptQueryString";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetEncryptQueryString";
        String METHOD_NAME = "GetEncryptQueryString";

        /**
         * The envelope and request are per-instance field initializers, so properties added in
         * doInBackground never pile up across separate tasks.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        private String Stringvalue;
        private String str_val_for;
        private Dialog dialog;
        ProgressDialog pDialog;
        private String resp;

        /**
         * Stringvalue is the plain text to encrypt, here the typed OTP. str_for picks what
         * onPostExecute does with the reply, and only "OTP" triggers further work.
         */
        public GetEncryptQueryString(String userName, String str_for) {
            this.Stringvalue = userName;
            this.str_val_for = str_for;
        }

        public GetEncryptQueryString(String userName, String str_for, Dialog dialog) {
            this.Stringvalue = userName;
            this.str_val_for = str_for;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user cannot tap verify again until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                request.addProperty("Stringvalue", Stringvalue);

                // dotNet makes ksoap2 encode the body for a .NET web service, matching the
                // namespace and SOAP action above.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // Network and XML parse failures are only printed. The envelope then usually
                    // has no bodyIn, so resp stays null and onPostExecute takes its null branch.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse returns the first value in the response body. A SOAP fault
                        // or an empty body throws here and leaves resp null.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // For any other failure, the exception message becomes the result handed to
                // onPostExecute.
                resp = e.getMessage();
            }
            // Returns null when no usable body was received; otherwise returns the response text
            // or the exception message.
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    if (str_val_for.equals("OTP")) {
                        // The reply may come wrapped in double quotes. Stripping them turns "abc"
                        // into abc before it is passed on as the OTP.
                        EncryptionKey_OTP = result.replace("\"", "");

                        new PostVerifyOTP(EncryptionKey_Email, EncryptionKey_Mobile, UserName, EncryptionKey_OTP, dialog).execute();
                    }

                    // Quotes are stripped again for every str_val_for value, but this copy is only
                    // logged.
                    String EncryptionKey_RandomNumber_vcal = result.replace("\"", "");

                    Log.d(TAG, "onPostExecute:_____" + EncryptionKey_RandomNumber_vcal);

                } else {
                    // A null result means the call or reading its response failed, as set up in
                    // doInBackground.
                    Toast.makeText(mContext, "Please Enter valid Username or password", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }

        }
    }

    private class PostVerifyOTP extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=PostVerifyOTP";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostVerifyOTP";
        String METHOD_NAME = "PostVerifyOTP";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String Username;
        String OTP;
        String Mobile_withEncrypt;
        String Email_withEncrypt;
        Dialog dialog;
        ProgressDialog pDialog;
        private String resp;

        public PostVerifyOTP() {
        }

        public PostVerifyOTP(String username_email, String username_mob, String username, String otp, Dialog dialog) {
            this.Email_withEncrypt = username_email;
            this.Mobile_withEncrypt = username_mob;
            this.Username = username;
            this.OTP = otp;
            this.dialog = dialog;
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
                // Username and OTP_withEncrypt carry the user name and the encrypt-call result.
                // The mobile and email values are the keys taken from the launching intent.
                request.addProperty("Username", Username);
                request.addProperty("OTP_withEncrypt", OTP);
                request.addProperty("Mobile_withEncrypt", Mobile_withEncrypt);
                request.addProperty("Email_withEncrypt", Email_withEncrypt);
                // The login id and password properties are fixed, already encoded strings that are
                // sent with every verify request.
                request.addProperty("loginId_withEncrypt", "kQiTu6GG/Sw=");
                request.addProperty("loginpwd_withEncrypt", "Bp6KXB1ezlwZN8e5cd/Ezg==");

                Log.d(TAG, "Username_______: " + Username);
                Log.d(TAG, "OTP_withEncrypt_______: " + OTP);
                Log.d(TAG, "Mobile_withEncrypt_______: " + Mobile_withEncrypt);
                Log.d(TAG, "Email_withEncrypt_______: " + Email_withEncrypt);

                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // Failures here are printed and usually leave resp null, which onPostExecute
                    // reports as "Please try again".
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
                // The dialog is dismissed first, so it is gone whichever branch runs next,
                // including the catch.
                if (pDialog.isShowing())

                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {

                    // The reply must be a JSON array whose first object has ResponseCode and
                    // Response. An empty array or missing keys throw, and the catch below logs
                    // and asks the user to try again.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    Log.d(TAG, "ResponseCode:________ " + jsonObject.getString("ResponseCode"));
                    Log.d(TAG, "Response:________ " + jsonObject.getString("Response"));

                    String ResponseCodevalue = jsonObject.getString("ResponseCode");
                    String Responsevalue = jsonObject.getString("Response");

                    // Only the string "1" counts as verified. Any other code shows the server's
                    // Response text and keeps this screen open for another try.
                    if (ResponseCodevalue.equals("1")) {
                        Toast.makeText(mContext, Responsevalue, Toast.LENGTH_SHORT).show();

                        // finish removes this screen from the back stack, so pressing back on the
                        // login screen does not return to the OTP form.
                        Intent i = new Intent(mContext, LoginActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(mContext, Responsevalue, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                // Covers JSON parse errors, an empty array and missing keys, as well as any
                // failure while starting the login screen.
                Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    private class SendEmailMobileOTP extends AsyncTask<String, Void, String> {
        /**
         * Asks the service to send a code again, using only the user name and the two encrypted
         * keys from the intent.
         */
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=PostSendEmailMobileOTP";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostSendEmailMobileOTP";
        String METHOD_NAME = "PostSendEmailMobileOTP";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String Username;
        String Mobile_withEncrypt;
        String Email_withEncrypt;
        ProgressDialog pDialog;
        private String resp;

        public SendEmailMobileOTP() {
        }

        public SendEmailMobileOTP(String username_email, String username_mob, String username) {
            this.Email_withEncrypt = username_email;
            this.Mobile_withEncrypt = username_mob;
            this.Username = username;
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
                // The request sends three properties, with no fixed login pair as in the verify
                // call.
                request.addProperty("Username", Username);
                request.addProperty("Mobile_withEncrypt", Mobile_withEncrypt);
                request.addProperty("Email_withEncrypt", Email_withEncrypt);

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
                // Calls dismiss until the dialog no longer reports showing, before the reply is
                // handled.
                while (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    // The reply must be a JSON array whose first object has ResponseCode and
                    // Response. An empty array or missing keys throw into the catch below.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    Log.d(TAG, "ResponseCode:________ " + jsonObject.getString("ResponseCode"));
                    Log.d(TAG, "Response:________ " + jsonObject.getString("Response"));

                    String ResponseCodevalue = jsonObject.getString("ResponseCode");
                    String Responsevalue = jsonObject.getString("Response");

                    // On code "1" the server's Response text is shown. Other codes show a generic
                    // retry message in its place, unlike the verify task, which shows the server
                    // text either way.
                    if (ResponseCodevalue.equals("1")) {
                        Toast.makeText(mContext, Responsevalue, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {
                // Parse failures here are only logged, so the user sees no message when the reply
                // is not the expected JSON array.
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }

        }
    }
}

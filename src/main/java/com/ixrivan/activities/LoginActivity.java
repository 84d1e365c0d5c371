/*
 * Checks the two fields, then runs a chain of SOAP calls in which each AsyncTask starts the next
 * from its onPostExecute. The chain is the login call and, for an unverified account, two
 * encryption calls and the OTP send. All of them use call() for transport and share the activity
 * fields UserName, EncryptionKey_Email and EncryptionKey_Mobile. Each step writes these before the
 * next step reads them. Each reply is a JSON array whose first object holds ResponseCode: "1" logs
 * in, "2" starts the OTP chain, and any other code is a refusal.
 */
package com.ixrivan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrivan.MainActivity;
import com.ixrivan.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Officer log in. The password goes out hashed as ChangePasswordActivity hashes it. On success the
 * user's details go into the "crop_demonstrate" preferences and a fresh home screen starts; an
 * account not yet verified gets its OTP sent (e-mail and mobile encrypted first) and the OTP
 * screen opens.
 */
public class LoginActivity extends AppCompatActivity {

    private String TAG = LoginActivity.class.getName();
    /**
     * The activity itself, used as the context for the inner tasks' dialogs, toasts and intents.
     */
    private Context mContext = this;
    private EditText edtUserName;
    private EditText edtPassword;
    private Button btnLogin;
    private ImageView imageViewBack;
    /**
     * Sent unchanged as Randomno_withEncrypt with every login attempt.
     */
    private String RandomkeyEncryVal = "fZO/AEh3lbY=";
    /**
     * Set from the trimmed field when login is pressed, then reused by the OTP send and passed to
     * the OTP screen.
     */
    private String UserName = "";
    /**
     * These two are filled one after the other by the GetEncryptQueryString replies, with quotes
     * stripped, and SendEmailMobileOTP reads them.
     */
    private String EncryptionKey_Email = "";
    private String EncryptionKey_Mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edtUserName = findViewById(R.id.edt_user_name);
        edtPassword = findViewById(R.id.edt_password);
        btnLogin = findViewById(R.id.btn_login);
        imageViewBack = findViewById(R.id.imageView_back);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username is checked after trimming and the password exactly as typed, so a
                // password of only spaces passes this check.
                if (TextUtils.isEmpty(edtUserName.getText().toString().trim())) {
                    edtUserName.setError("Please Enter Username");
                    edtUserName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                    edtPassword.setError("Please Enter Password");
                    edtPassword.requestFocus();
                    return;
                }
                UserName = edtUserName.getText().toString().trim();
                String password = edtPassword.getText().toString();
                // Sends md5(p) and md5(md5(p) + "1234") for the password p, both made by the same
                // helper ChangePasswordActivity uses, together with the fixed random-key value.
                new GetUserLoginDetails(UserName, ChangePasswordActivity.getMd5Responce(password),
                        ChangePasswordActivity.getMd5Responce(ChangePasswordActivity.getMd5Responce(password) + "1234"),
                        RandomkeyEncryVal).execute();
            }
        });
    }

    /** SOAP 1.2 call; the JSON text of the reply, or null when the call fails. */
    private String call(String URL, SoapObject request) {
        // Stays null when transport fails, no body arrives or getResponse throws; every caller
        // treats null as "Please try again".
        String resp = null;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.bodyOut = request;
            HttpTransportSE transport = new HttpTransportSE(URL);
            try {
                // The SOAP action is the service namespace plus the request's method name, so each
                // task sets only its own method.
                transport.call("http://tempuri.org/" + request.getName(), envelope);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            if (envelope.bodyIn != null) {
                resp = envelope.getResponse().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are logged here and never rethrown, so doInBackground always returns
            // normally.
            Log.d(TAG, "call: " + e.getLocalizedMessage());
        }
        return resp;
    }

    /** Writes every key the app reads for the logged-in officer. */
    private void saveLogin(JSONObject user) throws Exception {
        // commit writes synchronously, so all keys are stored before MainActivity is started.
        SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
        editor.putString("LOGINSTATUS", "1");
        // If any key is missing from the reply, getString throws before commit; nothing is saved,
        // and onPostExecute shows "Please try again".
        editor.putString("USER_ID", user.getString("USER_ID"));
        editor.putString("USER_NAME", user.getString("Name"));
        editor.putString("Mobile", user.getString("Mobile"));
        editor.putString("Email", user.getString("Email"));
        editor.putString("USER_POSTED", user.getString("Posted"));
        editor.putString("LG_STATECODE", user.getString("LG_STATECODE"));
        editor.putString("LG_DISTRICTCODE", user.getString("LG_DISTRICTCODE"));
        editor.putString("LG_BLOCKCODE", user.getString("LG_BLOCKCODE"));
        editor.putString("OrganizationId", user.getString("OrganizationId"));
        editor.commit();
    }

    /**
     * The login request; its four properties are set in the constructor, so each instance serves
     * one attempt.
     */
    private class GetUserLoginDetails extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetUserLoginDetails";
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "GetUserLoginDetails";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;

        GetUserLoginDetails(String userName, String MD5_Password, String MD5_MD5PasswordAndRandomno, String Randomno_withEncrypt) {
            request.addProperty("UserName", userName);
            request.addProperty("MD5_Password", MD5_Password);
            request.addProperty("MD5_MD5PasswordAndRandomno", MD5_MD5PasswordAndRandomno);
            request.addProperty("Randomno_withEncrypt", Randomno_withEncrypt);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs the blocking SOAP call off the main thread.
            return call(URL, request);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed first, so every branch below, including the exception path, leaves no
                // dialog open.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result == null) {
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the first object of the reply array is read.
                JSONObject jsonObject = new JSONArray(result).getJSONObject(0);
                String ResponseCode = jsonObject.getString("ResponseCode");
                if (ResponseCode.equals("1")) {
                    saveLogin(jsonObject);
                    Intent i = new Intent(mContext, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing
                    // back on the home screen does not return to login.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else if (ResponseCode.equals("2")) {
                    // Not yet verified: the OTP goes to the e-mail and mobile of the account.
                    Toast.makeText(mContext, jsonObject.getString("Response"), Toast.LENGTH_SHORT).show();
                    // The chain starts with the e-mail; that step's reply then starts the mobile
                    // step.
                    new GetEncryptQueryString(jsonObject.getString("Email"), "Email", jsonObject.getString("Mobile")).execute();
                } else {
                    Toast.makeText(mContext, "Please Enter valid Username or password", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                // Malformed JSON or a missing ResponseCode ends here with the retry toast.
                Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Encrypts the e-mail ("Email"), then the mobile ("Mobile"), then sends the OTP. */
    private class GetEncryptQueryString extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetEncryptQueryString";
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "GetEncryptQueryString";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        /**
         * Which value this instance encrypts: "Email" means the e-mail, and any other value is
         * treated as the mobile.
         */
        private String str_val_for;
        private String mobile;
        ProgressDialog pDialog;

        /**
         * The mobile number travels with the e-mail step so it can start the mobile step; the
         * mobile step receives the number as both arguments.
         */
        GetEncryptQueryString(String Stringvalue, String str_for, String mobile) {
            request.addProperty("Stringvalue", Stringvalue);
            this.str_val_for = str_for;
            this.mobile = mobile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return call(URL, request);
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A null reply stops the chain here with a toast, so no OTP is sent.
            if (result == null) {
                Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show();
                return;
            }
            if (str_val_for.equals("Email")) {
                // Quotes are stripped from the reply, so a reply such as "abc" in quotes is stored
                // as abc.
                EncryptionKey_Email = result.replace("\"", "");
                // The mobile step starts only after the e-mail key is stored, and the OTP send
                // only after the mobile key is stored, so both keys are set before
                // SendEmailMobileOTP reads them.
                new GetEncryptQueryString(mobile, "Mobile", mobile).execute();
            } else {
                EncryptionKey_Mobile = result.replace("\"", "");
                new SendEmailMobileOTP().execute();
            }
        }
    }

    private class SendEmailMobileOTP extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=PostSendEmailMobileOTP";
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "PostSendEmailMobileOTP";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // These values are read when the task is executed, from the activity fields that the
            // two encryption steps wrote.
            request.addProperty("Username", UserName);
            request.addProperty("Mobile_withEncrypt", EncryptionKey_Mobile);
            request.addProperty("Email_withEncrypt", EncryptionKey_Email);
        }

        @Override
        protected String doInBackground(String... params) {
            return call(URL, request);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                if (result == null) {
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                // As with login, only the first object of the reply array is checked.
                JSONObject jsonObject = new JSONArray(result).getJSONObject(0);
                if (jsonObject.getString("ResponseCode").equals("1")) {
                    Toast.makeText(mContext, jsonObject.getString("Response"), Toast.LENGTH_SHORT).show();
                    // The OTP screen receives both encrypted keys and the username.
                    Intent i = new Intent(mContext, VerifiedOTpScreen.class);
                    i.putExtra("EncryptionKey_Email", EncryptionKey_Email);
                    i.putExtra("EncryptionKey_Mobile", EncryptionKey_Mobile);
                    i.putExtra("UserName", UserName);
                    startActivity(i);
                    // After the verification the OTP screen opens a new log in.
                    finish();
                } else {
                    // Any code other than "1" keeps the user on this screen.
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Malformed JSON lands here and shows the same retry toast as a null reply.
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                Toast.makeText(mContext, "Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Lets the user whose ID is stored in preferences change their password. The submit handler checks
 * that all three fields are filled and that the new password equals its re-entry, then starts a
 * PostChangePassword task. That task shows a blocking progress dialog and reads the user ID from
 * the "crop_demonstrate" preferences. It then sends a SOAP 1.2 request with MD5 hex digests of
 * both passwords, the MD5 of each digest with "1234" appended, and a fixed key string. The reply
 * is parsed as a JSON array: a ResponseCode of "1" opens a confirmation dialog whose button closes
 * the activity, and any other code is shown as a toast.
 */
package com.ixrivan.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class ChangePasswordActivity extends AppCompatActivity {


    private String TAG=ChangePasswordActivity.class.getName();
    private EditText edtOldPassword;
    private EditText edtNewPassword;
    private Button btnSubmitData;
    private EditText edtReenterPassword;
    private EditText NewPass;
    private ConstraintLayout constraintLayout;
    private ConstraintLayout constraintLayout2;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private ImageView imageView6;
    private TextView txtOldPassword;
    private TextView txtNewPassword;
    private TextView txtReenterPassword;
    /**
     * Captures the activity so the inner task can use it for the progress dialog, toasts,
     * preferences and the confirmation dialog.
     */
    private Context mContext=this;
    private String OldEncryVal="";
    private String OldEncryValRandomEncy="";
    private String NewEncryVal="";
    private String NewEncryValRandomEncy="";
    /**
     * Passed unchanged as the Randomno_withEncrypt parameter on every request.
     */
    private String RandomkeyEncryVal="fZO/AEh3lbY=";
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // This must run after setContentView, because findViewById only finds views in the layout
        // that has already been inflated.
        initView();
    }

    private void initView() {
        constraintLayout =  findViewById(R.id.constraintLayout);
        constraintLayout2 =  findViewById(R.id.constraintLayout2);
        txtOldPassword =  findViewById(R.id.txt_old_password);
        txtNewPassword =  findViewById(R.id.txt_new_password);
        txtReenterPassword =  findViewById(R.id.txt_reenter_password);
        imageViewBack =  findViewById(R.id.imageView_back);
        imageViewIdol =  findViewById(R.id.imageView_idol);
        imageView6 =  findViewById(R.id.imageView6);
        edtOldPassword =  findViewById(R.id.edt_old_password);
        edtNewPassword =  findViewById(R.id.edt_new_password);
        edtReenterPassword =  findViewById(R.id.edt_reenter_password);
        btnSubmitData =  findViewById(R.id.btnSubmitData);


        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // The fields are checked in order: old, new, re-enter. The first empty one gets
                // the error and focus, and the return means only one error shows at a time.
                // Whitespace-only input counts as non-empty and passes.
                if(TextUtils.isEmpty(edtOldPassword.getText().toString()))
                {
                    edtOldPassword.setError("Please Enter Old Password");
                    edtOldPassword.requestFocus();
                    return;
                }
              
                if(TextUtils.isEmpty(edtNewPassword.getText().toString()))
                {
                    edtNewPassword.setError("Please Enter New Password");
                    edtNewPassword.requestFocus();
                    return;
                }

                if(TextUtils.isEmpty(edtReenterPassword.getText().toString()))
                {
                    edtReenterPassword.setError("Please Re-Enter New Password");
                    edtReenterPassword.requestFocus();
                    return;
                }
                
                // The comparison is exact and case-sensitive. No request is sent unless the two
                // entries match character for character.
                if(edtNewPassword.getText().toString().equals(edtReenterPassword.getText().toString()))
                {
                    String oldPassword=edtOldPassword.getText().toString();
                    String NewPassword=edtNewPassword.getText().toString();
                  
                    // Each argument is a 32-character lowercase hex digest. The third and fourth
                    // hash the 36-character string made of the password's hex digest followed by
                    // "1234". A new task is created on every click, because an AsyncTask instance
                    // can only be executed once.
                    new PostChangePassword(getMd5Responce(oldPassword),getMd5Responce(NewPassword),
                            getMd5Responce(getMd5Responce(oldPassword)+"1234"),
                            getMd5Responce(getMd5Responce(NewPassword)+"1234"),RandomkeyEncryVal).execute();
                }else {

                    edtReenterPassword.setError("Password Doesn't match");
                    edtReenterPassword.requestFocus();
                }
                
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread. The envelope and request below belong to this one instance, so each submission
     * builds a fresh SOAP message.
     */
    private class PostChangePassword extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        String URL = "https://soap.example/Services/demonstrationapi.asmx?op=PostChangePassword";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostChangePassword";
        String METHOD_NAME = "PostChangePassword";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;
        private String UserID;
        private String MD5_OldPassword;
        private String MD5_NewPassword;
        private String MD5_MD5OldPasswordAndRandomno;
        private String MD5_MD5NewPasswordAndRandomno;
        private String Randomno_withEncrypt;
        

        public PostChangePassword(String Old_password, String New_password, String MD5_MD5OldPasswordAndRandomno, String MD5_MD5NewPasswordAndRandomno, String Randomno_withEncrypt, ProgressDialog pDialog) {
            this.MD5_OldPassword = Old_password;
            this.MD5_NewPassword = New_password;
            this.MD5_MD5OldPasswordAndRandomno = MD5_MD5OldPasswordAndRandomno;
            this.MD5_MD5NewPasswordAndRandomno = MD5_MD5NewPasswordAndRandomno;
            this.Randomno_withEncrypt = Randomno_withEncrypt;
            this.pDialog = pDialog;
        }
        
        /**
         * This is the constructor the submit handler uses. UserID stays null here and is filled in
         * onPreExecute before the background work starts.
         */
        public PostChangePassword(String Old_password, String New_password, String MD5_MD5OldPasswordAndRandomno, String MD5_MD5NewPasswordAndRandomno, String Randomno_withEncrypt) {
            this.MD5_OldPassword=Old_password;
            this.MD5_NewPassword=New_password;
            this.MD5_MD5OldPasswordAndRandomno=MD5_MD5OldPasswordAndRandomno;
            this.MD5_MD5NewPasswordAndRandomno=MD5_MD5NewPasswordAndRandomno;
            this.Randomno_withEncrypt=Randomno_withEncrypt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is made non-cancelable so the user cannot dismiss it while the call is in
            // flight. onPostExecute closes it whatever the outcome.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // If no USER_ID is stored, "0" is used and the request is still sent.
            UserID=mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("USER_ID","0");

        }


        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // userName is added before password, so the two children serialize in that order
            // inside UserDetails, in the service namespace.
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
                // Each property becomes a child element of the PostChangePassword body element,
                // named as given and in insertion order.
                request.addProperty("LoginUserId",UserID);
                request.addProperty("MD5_OldPassword",MD5_OldPassword);
                request.addProperty("MD5_MD5OldPasswordAndRandomno",MD5_MD5OldPasswordAndRandomno);
                request.addProperty("MD5_NewPassword",MD5_NewPassword);
                request.addProperty("MD5_MD5NewPasswordAndRandomno",MD5_MD5NewPasswordAndRandomno);
                request.addProperty("Randomno_withEncrypt",Randomno_withEncrypt);
                
                // The auth header is attached to every request, alongside the body set next.
                envelope.headerOut = new Element[]{buildAuthHeader("SERVICE_USER_PLACEHOLDER", "SERVICE_PASSWORD_PLACEHOLDER")};
                ((SoapSerializationEnvelope) envelope).dotNet = true;
                ((SoapSerializationEnvelope) envelope).bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // IO and parse failures are only logged here, and execution continues to the
                    // bodyIn check. If bodyIn is still null, resp stays null and onPostExecute
                    // shows the unreachable-server toast.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }


                if (envelope.bodyIn != null) {
                    try {
                        // If getResponse throws, the error is logged and resp stays null, which
                        // leads to the same toast.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // In this case resp holds the exception message rather than JSON. Parsing it fails
                // in onPostExecute, and that error lands in onPostExecute's catch.
                resp = e.getMessage();
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed first, so it closes even if parsing below fails.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                
                
                Log.d(TAG, "password:___________" + result);

                if(result != null)
                {
                    // The expected shape is an array of objects, for example
                    // [{"ResponseCode":"0","Response":"text"}], which leads to a toast showing
                    // "text". If either key is missing, getString throws and the outer catch
                    // swallows it.
                    JSONArray jsonArray=new JSONArray(result);

                    // Every element is handled. An array with two elements produces two toasts or
                    // dialogs.
                    for (int i = 0; i<jsonArray.length(); i++)
                    {
                        JSONObject explrObject=jsonArray.getJSONObject(i);
                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");
                        
                        if(ResponseCode.equals("1"))
                        {
                            showSubmitDataDialog(Response);
                            
                        }else {
                            Toast.makeText(mContext, Response, Toast.LENGTH_SHORT).show();
                        }
                    }


                }
                else
                {
                    Toast.makeText(mContext, "Unable to reach server. Please try again.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

            }
        }

    }


    /**
     * Hashes input.getBytes(), which uses the platform default charset, and renders the digest as
     * 32 lowercase hex characters, two per byte. A null input throws NullPointerException. If MD5
     * is unavailable, the method returns an empty string.
     */
    public static final String getMd5Responce(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());


            byte[] messageDigest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // The mask stops sign extension. The byte -1 becomes 255, giving "ff" rather than
                // "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit values so every byte takes exactly two characters. For
                // example, 10 gives "a", which becomes "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            Log.d("TAG", "getMd5Responce");
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Shows the server's message in a non-cancelable dialog, so the user has to press the button.
     * The button closes both the dialog and the activity.
     */
    private void showSubmitDataDialog(String msg)
    {

        Dialog dialog=new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);

        TextView txt_dia=dialog.findViewById(R.id.txt_dia);
        Button btn_yes=dialog.findViewById(R.id.btn_yes);
        txt_dia.setText(msg);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed before finish() so it is not left attached to a window
                // that is closing.
                dialog.dismiss();
                finish();
            }
        });

        // The transparent background lets the layout's own drawable show through. The window is
        // full width, only as tall as its content, and centered.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The changed gravity only takes effect once the attributes are set back on the window.
        // This must happen before show.
        window.setAttributes(wlp);
        dialog.show();

    }
}

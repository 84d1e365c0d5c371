/*
 * Collects a name, mobile number, email and feedback text and posts them to a SOAP web service.
 * onCreate first checks the stored login status and then initViews binds the views, marks three
 * labels as required and, for a logged-in user, fills and locks the name, mobile and email fields
 * from preferences. Submit checks the fields in order and runs InsertData, which copies the inputs
 * and the Wi-Fi IP address on the UI thread, sends them with an auth header in the background, and
 * reads a ResponseCode/Response pair from the reply. A code of "1" opens a confirmation dialog
 * that leaves the screen; any other code is shown as a toast.
 */
package com.ixrivan.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class FeedbackActivity extends AppCompatActivity {


    private TextView txtName,txtMobile,txtFeedback,tv_email;
    private EditText edtName,edtMobile,edtFeedback,edtEmail;
    private ImageView imageViewBack;
    private LinearLayout liner_email;
    private Button btnSubmit;
    private boolean isLogin;
    private Context mContext = this;
    private String TAG = FeedbackActivity.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must run before initViews, which reads isLogin to decide whether to prefill and lock the
        // fields.
        checkisUserlogin();
        initViews();
    }

    /**
     * Any non-empty LOGINSTATUS counts as logged in; otherwise isLogin keeps its default of false.
     */
    private void checkisUserlogin() {
        String LOGINSTATUS = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).getString("LOGINSTATUS", "");
        if (!TextUtils.isEmpty(LOGINSTATUS)){
            isLogin = true;
        }
    }

    public void initViews(){
        imageViewBack = findViewById(R.id.imageView_back);
        edtName = findViewById(R.id.edt_name);
        edtMobile = findViewById(R.id.edt_mobile);
        edtEmail = findViewById(R.id.edt_email);
        edtFeedback = findViewById(R.id.edt_feedback);
        btnSubmit = findViewById(R.id.btnSubmit);
        liner_email = findViewById(R.id.liner_email);
        tv_email = findViewById(R.id.tv_email);
        txtName= findViewById(R.id.txtName);
        txtMobile= findViewById(R.id.txtMobile);
        txtFeedback= findViewById(R.id.txtFeedback);
        setMendatoryField(txtName);
        setMendatoryField(txtMobile);
        setMendatoryField(txtFeedback);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.onBackPressed();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failing field; the mobile number needs at least 10
                // characters, so "98765" is rejected, and the email is not checked.
                if (TextUtils.isEmpty(edtName.getText().toString())){
                    Toast.makeText(mContext, "Please Enter Name", Toast.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(edtMobile.getText().toString()) ||edtMobile.getText().toString().length() < 10){
                    Toast.makeText(mContext, "Please Enter Mobile Number", Toast.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(edtFeedback.getText().toString())){
                    Toast.makeText(mContext, "Please Enter Your Feedback", Toast.LENGTH_LONG).show();
                }else {
                    // Each valid click starts a new task instance, since an AsyncTask can run only
                    // once.
                    new FeedbackActivity.InsertData().execute();
                }

            }
        });

        // Disabling the prefilled fields means a logged-in user submits the stored name, mobile
        // and email as they are.
        if (isLogin) {
            SharedPreferences sharedPreferences = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            String NAME = sharedPreferences.getString("USER_NAME", "");
            String MOBILE_NO = sharedPreferences.getString("Mobile", "");
            String email = sharedPreferences.getString("Email", "");

            liner_email.setVisibility(View.VISIBLE);

            edtName.setText(NAME);
            edtName.setEnabled(false);
            edtMobile.setText(MOBILE_NO);
            edtMobile.setEnabled(false);
            edtEmail.setText(email);
            edtEmail.setEnabled(false);

        }

    }
    public void setMendatoryField(TextView tv) {
        // For a label "Name" this builds "Name *" and colours indexes 4 to 6, the space and
        // asterisk, red; a 1.0 relative size leaves the asterisk's size unchanged.
        SpannableString text = new SpannableString(tv.getText() + " *");
        text.setSpan(new RelativeSizeSpan(1.0f), text.length() - "*".length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.RED), tv.getText().length(), text.length(), 33);
        tv.setText(text);
    }

    private void showSubmitDataDialog(String message) {


        // Shows the server's success message; the user's only way out is the button, which also
        // closes the screen.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);//to make dialog not close on touch outside the dialog
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txt_dia = dialog.findViewById(R.id.txt_dia);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);

        txt_dia.setText(message);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FeedbackActivity.this.onBackPressed();

            }
        });
        // Centred, full width, content height and a transparent background, so only the layout's
        // own drawing is visible.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Sends one feedback submission and reports the server's answer as a dialog or a toast.
     */
    private class InsertData extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String URL = "https://demonstration.example/Services/demonstrationapi.asmx?op=PostSaveFeedback";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostSaveFeedback";
        String METHOD_NAME = "PostSaveFeedback";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String IPAddress,UserName,Mobile,Email,Feedback;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

           // onPreExecute runs on the UI thread, so the field values are copied here;
           // doInBackground runs on a worker thread and uses only these copies.
           IPAddress = getIpAddress();
            UserName = edtName.getText().toString();
            Mobile = edtMobile.getText().toString();
            Email = edtEmail.getText().toString();
            Feedback = edtFeedback.getText().toString();
        }

        public String getIpAddress() {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // Formatter turns the Wi-Fi connection's integer IPv4 address into dotted text.
            String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            return ip;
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

                // The five properties are added under the names the service method takes, in this
                // order.
                request.addProperty("IPAddress", IPAddress);
                request.addProperty("UserName", UserName);
                request.addProperty("Mobile", Mobile);
                request.addProperty("Email", Email);
                request.addProperty("Feedback", Feedback);
                Log.d(TAG, "IPAddress: ________" + IPAddress);
                Log.d(TAG, "UserName: ________" + UserName);
                Log.d(TAG, "Mobile: ________" + Mobile);
                Log.d(TAG, "Email: ________" + Email);
                Log.d(TAG, "Feedback: ________" + Feedback);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Transport errors are only printed; bodyIn then stays null, resp stays null
                    // and onPostExecute shows "Please try Again".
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
                // The message text is returned as the result; it is not JSON, so parsing in
                // onPostExecute throws and only a log entry follows.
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
                    // Only the first element of the reply array is read; an empty array throws and
                    // ends in the catch below, with no toast.
                    JSONObject explrObject = jsonArray.getJSONObject(0);

                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");
                         // "1" is the only code treated as success; every other code shows the
                         // server's Response text.
                         if (ResponseCode.equals("1")){
                             showSubmitDataDialog(Response);
                        }else {
                             //if !success
                             Toast.makeText(mContext, Response, Toast.LENGTH_LONG).show();
                         }


                } else {
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();


                }
            } catch (Exception e) {
                // The dialog is checked again here because the exception may be thrown before the
                // dismiss above runs.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }

        }

}}

/*
 * Shows a farmer menu screen that routes taps to profile, field location, weather, crop
 * demonstration and minikit distribution screens. When the screen is created it also fetches the
 * farmer's profile from a SOAP web service. The private preferences file "crop_demonstrate" is the
 * shared state: GetProfileData writes the farmer's name and location codes and names into it, and
 * the click handlers read those keys to decide whether to open a screen or show a toast. The fetch
 * runs in the background after the listeners are attached, so a tap made before it finishes sees
 * whatever the file already held.
 */
package com.ixrivan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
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
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds references to the views in the layout. Click listeners go on the two logout controls, the
 * back arrow and the seven menu containers.
 */
public class ProfileBeforeLoginActivity extends AppCompatActivity {
    private ImageView imageViewBack,imageView6;
    private ConstraintLayout constraintLayout2,constraintLayout,constraint_planned_crop_demonstration,constraint_completed_crop_demonstration,constraint_planned_minikit_distribution,constraint_completed_minikit_distribution,constraintProfile,constraintWeatherReport,constraintFarmerFieldLocation;
    private CardView cardviewProfile,cardView5,cardviewWeatherReport,cardviewFarmerFieldLocation;
    private TextView tvProfile,tvFarmerFieldLocation,tv_logout,tvWeatherReport;
    private ImageView imageViewProfile,imageViewWeatherReport,imageViewFarmerFieldLocation;
    private ImageView imageViewIdol;
    /**
     * Set when the activity is constructed. It is the Context for intents, toasts, the progress
     * dialog and the preferences read that supplies the mobile number.
     */
    private Context mContext = this;
    private String TAG = ProfileBeforeLoginActivity.class.getName();
    private Button btn_logout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_before_login);

        // The layout must be set before this call, or findViewById cannot find these ids.
        initview();

    }

    /**
     * Looks up the views, attaches a listener to each tappable item, then reads the stored mobile
     * number and starts GetProfileData. The casts assume each id belongs to the named widget type;
     * a mismatch throws ClassCastException here.
     */
    private void initview() {
        constraintLayout = (ConstraintLayout)findViewById(R.id.constraintLayout);
        constraintProfile = (ConstraintLayout)findViewById(R.id.constraint_profile);
        constraintFarmerFieldLocation = (ConstraintLayout)findViewById(R.id.constraint_farmer_field_location);
        constraintWeatherReport = (ConstraintLayout)findViewById(R.id.constraint_weather_report);
        constraintLayout2 = (ConstraintLayout)findViewById(R.id.constraintLayout2);
        constraint_planned_crop_demonstration = (ConstraintLayout)findViewById(R.id.constraint_planned_crop_demonstration);
        constraint_completed_crop_demonstration = (ConstraintLayout)findViewById(R.id.constraint_completed_crop_demonstration);
        constraint_planned_minikit_distribution = (ConstraintLayout)findViewById(R.id.constraint_planned_minikit_distribution);
        constraint_completed_minikit_distribution = (ConstraintLayout)findViewById(R.id.constraint_completed_minikit_distribution);

        cardView5 = (CardView)findViewById(R.id.cardView5);
        cardviewProfile = (CardView)findViewById(R.id.cardview_profile);
        cardviewFarmerFieldLocation = (CardView)findViewById(R.id.cardview_farmer_field_location);
        cardviewWeatherReport = (CardView)findViewById(R.id.cardview_weather_report);
        tvProfile = (TextView)findViewById(R.id.tv_profile);
        tv_logout = (TextView)findViewById(R.id.tv_logout);
        tvFarmerFieldLocation = (TextView)findViewById(R.id.tv_farmer_field_location);
        tvWeatherReport = (TextView)findViewById(R.id.tv_weather_report);
        imageView6 = (ImageView)findViewById(R.id.imageView6);
        imageViewBack = (ImageView)findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView)findViewById(R.id.imageView_idol);
        imageViewProfile = (ImageView)findViewById(R.id.imageView_profile);
        imageViewFarmerFieldLocation = (ImageView)findViewById(R.id.imageView_farmer_field_location);
        imageViewWeatherReport = (ImageView)findViewById(R.id.imageView_weather_report);

        btn_logout = (Button)findViewById(R.id.btn_logout);


        // Both logout controls do the same thing. They open MainActivity and finish this activity,
        // so Back does not return here.
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,MainActivity.class));
                finish();
            }
        });

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,MainActivity.class));
                finish();
            }
        });

        // The back arrow behaves like the system Back key.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Profile and field location open their screens with no check, unlike the entries below,
        // which all require stored farmer details.
        constraintProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1=new Intent(mContext,FarmerProfileActivity.class);
                startActivity(i1);
            }
        });

        constraintFarmerFieldLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1=new Intent(mContext,UpdateFarmerFieldLocationActivity.class);
                startActivity(i1);
            }
        });

        constraintWeatherReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The weather entry checks NAME plus the name keys with the R_ prefix, but it
                // tests the district code stored under DISTRICT, which GetProfileData fills from
                // LG_Districtcode. For example, a stored record with R_BLOCk empty gives the
                // fill-details toast, even when the district code is one of the allowed ones.
                SharedPreferences sh = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);

                String NAME = sh.getString("NAME", "");
                String Statename = sh.getString("R_Statename", "");
                String DISTRICT = sh.getString("R_DISTRICT", "");
                String DISTRICTCODE = sh.getString("DISTRICT", "");
                String VILLAGE = sh.getString("R_VILLAGE", "");
                String BLOCk = sh.getString("R_BLOCk", "");
                if(!TextUtils.isEmpty(NAME) && !TextUtils.isEmpty(DISTRICT) && !TextUtils.isEmpty(VILLAGE) && !TextUtils.isEmpty(Statename) && !TextUtils.isEmpty(BLOCk)){

                    // weather report is only available for these district codes
                    if(DISTRICTCODE.equals("187") || DISTRICTCODE.equals("396") ||DISTRICTCODE.equals("485") ||DISTRICTCODE.equals("457")){

                        // Reached only when all five text checks pass and the district code is one
                        // of the four listed values. Any other code, including an empty one, falls
                        // to the not-authorized toast.
                        Intent i1=new Intent(mContext,WeathorReportActivity.class);
                        startActivity(i1);

                    }else{
                        Toast.makeText(mContext, "You are not authorized to access this functionality", Toast.LENGTH_SHORT).show();
                    }


                }else{
                    Toast.makeText(mContext, "Please Fill Farmers Details first", Toast.LENGTH_SHORT).show();
                }

            }
        });

        constraint_planned_crop_demonstration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The four demonstration and distribution entries share one gate: NAME and the
                // DISTRICT, VILLAGE and BLOCk code keys must all be non-empty. A key that was
                // never written reads as an empty string and so fails the gate.
                SharedPreferences sh = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);

                String NAME = sh.getString("NAME", "");
                String DISTRICT = sh.getString("DISTRICT", "");
                String VILLAGE = sh.getString("VILLAGE", "");
                String BLOCk = sh.getString("BLOCk", "");
                if(!TextUtils.isEmpty(NAME) && !TextUtils.isEmpty(DISTRICT) && !TextUtils.isEmpty(VILLAGE) && !TextUtils.isEmpty(BLOCk)){
                    Intent i1=new Intent(mContext,FarmerPlannedCropDemonstrationActivity.class);
                    startActivity(i1);
                }else{
                    Toast.makeText(mContext, "Please Fill Farmers Details first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same gate as the planned crop entry; only the destination screen differs.
        constraint_completed_crop_demonstration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sh = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);

                String NAME = sh.getString("NAME", "");
                String DISTRICT = sh.getString("DISTRICT", "");
                String VILLAGE = sh.getString("VILLAGE", "");
                String BLOCk = sh.getString("BLOCk", "");
                if(!TextUtils.isEmpty(NAME) && !TextUtils.isEmpty(DISTRICT) && !TextUtils.isEmpty(VILLAGE) && !TextUtils.isEmpty(BLOCk)){
                    Intent i1=new Intent(mContext,FarmerCompletedCropDemonstrationActivity.class);
                    startActivity(i1);
                }else{
                    Toast.makeText(mContext, "Please Fill Farmers Details first", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same gate again, opening the planned minikit screen.
        constraint_planned_minikit_distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sh = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);

                String NAME = sh.getString("NAME", "");
                String DISTRICT = sh.getString("DISTRICT", "");
                String VILLAGE = sh.getString("VILLAGE", "");
                String BLOCk = sh.getString("BLOCk", "");
                if(!TextUtils.isEmpty(NAME) && !TextUtils.isEmpty(DISTRICT) && !TextUtils.isEmpty(VILLAGE) && !TextUtils.isEmpty(BLOCk)){
                    Intent i1=new Intent(mContext,FarmerPlannedMinikitDistributionActivity.class);
                    startActivity(i1);
                }else{
                    Toast.makeText(mContext, "Please Fill Farmers Details first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same gate again, opening the completed minikit screen.
        constraint_completed_minikit_distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sh = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);

                String NAME = sh.getString("NAME", "");
                String DISTRICT = sh.getString("DISTRICT", "");
                String VILLAGE = sh.getString("VILLAGE", "");
                String BLOCk = sh.getString("BLOCk", "");
                if(!TextUtils.isEmpty(NAME) && !TextUtils.isEmpty(DISTRICT) && !TextUtils.isEmpty(VILLAGE) && !TextUtils.isEmpty(BLOCk)){

                    Intent i1=new Intent(mContext,FarmerCompletedMinikitDistributionActivity.class);
                    startActivity(i1);
                }else{
                    Toast.makeText(mContext, "Please Fill Farmers Details first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // ------ Get Farmer Profile Data From Server ------

        SharedPreferences sh = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
        // MOBILE_NO is read from the same preferences file, and this class never writes it. If it
        // is absent, the request goes out with an empty Farmer_Mobileno.
        String MOBILE_NO = sh.getString("MOBILE_NO", "");
        // execute calls onPreExecute on the UI thread before returning, so the blocking dialog
        // appears at once.
        new GetProfileData(MOBILE_NO).execute();



    }

    // -------- get Profile data from server ------

    private class GetProfileData extends AsyncTask<String,Void,String> {

        /**
         * resp stays null unless the call yields a response or the outer catch stores an exception
         * message. onPostExecute treats null as no data.
         */
        private String resp;
        ProgressDialog pDialog;
        String MobileNo;
        /**
         * The endpoint, SOAP action and method name must match the service contract. The action
         * string is the namespace followed by the method name.
         */
        String URL = "https://demonstration.example/Services/demonstrationapi.asmx?op=GetWeatherFarmerProfile";

        // Namespace of the Webservice - can be found in WSDL
        String NAMESPACE = "http://tempuri.org/";

        String SOAP_ACTION = "http://tempuri.org/GetWeatherFarmerProfile";
        String METHOD_NAME = "GetWeatherFarmerProfile";
        /**
         * The envelope and request belong to this task instance. An AsyncTask instance can execute
         * only once, so the property and header are added to them a single time.
         */
        SoapSerializationEnvelope envelope
                = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request
                = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * Stores the number to send. execute() is called with no arguments, so doInBackground does
         * not use its varargs.
         */
        public GetProfileData(String mobileNo) {
            MobileNo = mobileNo;
        }

        /**
         * Runs on the UI thread. The dialog cannot be cancelled, so the screen stays blocked until
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // if there is an SoapHeader required...
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // Builds a UserDetails header with userName and password child elements, each holding
            // its argument as text, all in NAMESPACE.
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
        protected String doInBackground(String... strings) {

            try {

              // Farmer_Mobileno is the only request parameter.
              request.addProperty("Farmer_Mobileno",MobileNo);
              envelope.headerOut = new Element[]{buildAuthHeader("SERVICE_USERNAME", "SERVICE_PASSWORD")};

                // dotNet makes ksoap2 use the encoding that .NET web services expect.
                envelope.dotNet = true;

                envelope.bodyOut = request;

                // a HttpTransportObject object with the URL
                // which points to the webservice, which we
                // want to access.
                HttpTransportSE transport = new HttpTransportSE(URL);

                // calling  SOAP service
                try {
                    // Network and XML parse failures are only printed here. Execution continues to
                    // the bodyIn check, and resp stays null if no body was set.
                    transport.call(SOAP_ACTION, envelope);
            } catch (IOException e) {
                    e.printStackTrace();
                  } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }


                if (envelope.bodyIn != null) {
                    try {
                        // getResponse returns the body's result; a SOAP fault raises an exception
                        // that is caught and logged, leaving resp null. The string is then parsed
                        // as a JSON array of profile records.
                        resp = envelope.getResponse().toString();
                        resp =resp.toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ "+e.getLocalizedMessage());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure puts the exception message into resp. onPostExecute then fails
                // to parse it as JSON and only logs; a null message is handled as no data.
                resp=e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. The dialog is dismissed before parsing, so a parse error
            // cannot leave it on screen.
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________"+result);

                // On null nothing is written, and existing preferences stay as they were.
                if(result != null){
                    JSONArray jsonArray = new JSONArray(result);

                    // Each element overwrites the same keys, so with several records the last one
                    // wins, and an empty array writes nothing. getString throws if a listed field
                    // is missing, which stops the loop at that record; records before it have
                    // already been saved.
                    for (int i=0; i<jsonArray.length(); i++) {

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
                        String Latitude = explrObject.getString("Latitude");
                        String Longitude = explrObject.getString("Longitude");
                        String Surveyno = explrObject.getString("Surveyno");
                        String Landmark = explrObject.getString("Landmark");


                        // Codes go under the plain keys read by the demonstration and distribution
                        // gates, and names go under the R_ keys read by the weather gate. DISTRICT
                        // keeps the code the weather gate compares. So a record with non-empty
                        // names and an LG_Districtcode equal to one of the four listed values lets
                        // the weather screen open.
                        SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putString("NAME",Farmername);
                        editor.putString("Statename",Statename);
                        editor.putString("R_Statename",Statename);
                        editor.putString("DISTRICT",LG_Districtcode);
                        editor.putString("R_DISTRICT",DISTRICTNAME);
                        editor.putString("VILLAGE",LG_Villagecode);
                        editor.putString("R_VILLAGE",VILLAGENAME);
                        editor.putString("BLOCk",LG_Blockcode);
                        editor.putString("R_BLOCk",BlockName);
                        // apply updates the in-memory values at once and writes to disk in the
                        // background, so later reads in this process see the new data.
                        editor.apply();

                    }

                }

            } catch (Exception e) {
                // Parse and missing-field errors are only logged; the user sees no message and the
                // menu gates use whatever was stored.
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________"+e.getLocalizedMessage());
            }
        }
    }
}

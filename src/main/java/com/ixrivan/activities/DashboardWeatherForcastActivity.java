/*
 * Lets the user pick a district, then a block, then a village from three cascading searchable
 * spinners, and shows the weather advisory for the chosen village. Each level is filled by its own
 * AsyncTask that calls a SOAP 1.2 service with ksoap2, gets JSON text back and parses it on the UI
 * thread. A selection in one spinner starts the task for the next level, passing the code stored
 * at the same index in that level's id list. The district task runs once from initView, and each
 * later task runs only after a non-prompt row is chosen above it. The final task fills a card with
 * the village name and advisory text.
 */
package com.ixrivan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class DashboardWeatherForcastActivity extends AppCompatActivity {
    /**
     * Holds the activity itself, so the inner task classes can use it for dialogs, toasts and
     * adapters where `this` would mean the task.
     */
    private Context mContext = this;
    private String TAG = DashboardWeatherForcastActivity.class.getName();

    private LinearLayout linearMap;

    private RelativeLayout relativeDistrict;
    private RelativeLayout relativeBlock;
    private RelativeLayout relativeVillage;

    private ImageView imageviewBack;
    private TextView titleIxriVan;

    private TextView txtDistrict;
    private TextView txtBlock;
    private TextView txtVillage;
    private TextView txt_village_name;
    private TextView tv_weather_advisory;
    private CardView cardView8;

    private SearchableSpinner spDistrict;
    private SearchableSpinner spBlock;
    private SearchableSpinner spVillage;

    private TextView tvResponse;

    /**
     * Name and id lists work in pairs: entry i of a name list labels spinner row i, and entry i of
     * the matching id list is that row's service code. Index 0 always holds the "Select ..."
     * prompt with an empty id, and each task's onPreExecute swaps in new lists instead of clearing
     * the old ones.
     */
    private ArrayList<String> districtNameList = new ArrayList<>();
    private ArrayList<String> districtIdList = new ArrayList<>();
    private ArrayList<String> blockNameList = new ArrayList<>();
    private ArrayList<String> blockIdList = new ArrayList<>();
    private ArrayList<String> villageNameList = new ArrayList<>();
    private ArrayList<String> villageIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // content view set here.
        setContentView(R.layout.activity_dashboard_weather_forcast);

        initView();
    }

    private void initView() {
        linearMap = (LinearLayout) findViewById(R.id.linear_map);

        relativeDistrict = (RelativeLayout) findViewById(R.id.relative_district);
        relativeBlock = (RelativeLayout) findViewById(R.id.relative_block);
        relativeVillage = (RelativeLayout) findViewById(R.id.relative_village);

        imageviewBack = (ImageView) findViewById(R.id.imageview_back);
        titleIxriVan = (TextView) findViewById(R.id.title_crop_demonstrate);

        txtDistrict = (TextView) findViewById(R.id.txt_district);
        txtBlock = (TextView) findViewById(R.id.txt_block);
        txtVillage = (TextView) findViewById(R.id.txt_village);
        txt_village_name = (TextView) findViewById(R.id.txt_village_name);
        tv_weather_advisory = (TextView) findViewById(R.id.tv_weather_advisory);

        spDistrict = (SearchableSpinner) findViewById(R.id.sp_district);
        spBlock = (SearchableSpinner) findViewById(R.id.sp_block);
        spVillage = (SearchableSpinner) findViewById(R.id.sp_village);

        cardView8 = (CardView) findViewById(R.id.cardView8);

        // Choosing a district starts the block load for it, which rebuilds the block list and
        // adapter.
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the prompt row, whose id is empty, so it never starts a request;
                // the callback a Spinner may deliver for row 0 after a new adapter is set is
                // ignored the same way.
                if (position > 0) {
                    String distName = spDistrict.getSelectedItem().toString().trim();
                    // The adapter was built from districtNameList in the same order, so the
                    // position also indexes the id list; for example, position 2 gives the code of
                    // the second district the service returned.
                    String distId = districtIdList.get(position);

                    // A new task object is created for each selection, since an AsyncTask instance
                    // can be executed only once.
                    new getWeatherforecastBlock(distId).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    String blockName = spBlock.getSelectedItem().toString().trim();
                    String blockId = blockIdList.get(position);


                    // Sends the chosen block's code so the village spinner is refilled for that
                    // block.
                    new getWeatherforecastVillage(blockId).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    String villageName = spVillage.getSelectedItem().toString().trim();
                    String villageId = villageIdList.get(position);

                    // The last step of the cascade: it fetches the advisory for the selected
                    // village code.
                    new getWeatherforecast(villageId).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        imageviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back arrow behaves exactly like the system back button.
                onBackPressed();
            }
        });

        // Started after all listeners are attached, so the district adapter it sets later already
        // has its selection handler in place.
        new getWeatherforecastDistrict().execute();
    }


    // Loads the district list into spDistrict
    private class getWeatherforecastDistrict extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute; both run on the UI thread.
         */
        ProgressDialog pDialog;
        /**
         * Stays null unless the service returns a body or the outer catch stores an exception
         * message.
         */
        private String resp;
        String URL = "https://agri-services.example/Services/demonstrationapi.asmx?op=GetWeatherforecastDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastDistrict";
        String METHOD_NAME = "GetWeatherforecastDistrict";
        /**
         * SOAP 1.2 envelope. Each task instance builds its own envelope and request, so nothing is
         * shared between runs.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public getWeatherforecastDistrict() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            // Non-cancelable, so the back button cannot close the dialog while the request is
            // running.
            pDialog.setCancelable(false);
            pDialog.show();

            // New list objects, not cleared ones; the adapter built in onPostExecute binds these
            // new instances.
            districtIdList = new ArrayList<>();
            districtNameList = new ArrayList<>();

            // The prompt goes in first so it sits at index 0, which the selection listener skips.
            districtNameList.add("Select District");
            districtIdList.add("");

        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // Builds a UserDetails header in the request's namespace with userName and password
            // child elements, each holding its value as a text node.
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
                // The envelope sends exactly one header element, the credentials block.
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD");

                // Tells ksoap2 to format the request the way ASP.NET web services expect.
                envelope.dotNet = true;

                envelope.bodyOut = request;
                final HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Transport and XML parse errors are only printed, not rethrown, so execution
                    // continues to the bodyIn check with no response.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // bodyIn is null when no response was parsed, and then resp stays null, which
                // sends onPostExecute to its "Please try again" branch.
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse throws if the body is a SOAP fault; that is logged here and
                        // resp is left null.
                        Object response = envelope.getResponse();
                        resp = response.toString();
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
                // The dialog is dismissed before parsing, so it closes even when the parsing below
                // throws.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    // The service result is expected to be the text of a JSON array with one
                    // object per district.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        // getString throws if any of these four keys is missing. The loop stops at
                        // that object, and rows added before it stay in the lists.
                        String LG_STATECODE = explrObject.getString("LG_STATECODE");
                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        String Totalfarmer = explrObject.getString("Totalfarmer");

                        // Rows with an empty code are dropped from both lists together, which
                        // keeps names and ids aligned by index.
                        if (!TextUtils.isEmpty(LG_DISTRICTCODE)) {
                            districtNameList.add(DISTRICTNAME);
                            districtIdList.add(LG_DISTRICTCODE);
                        }
                    }

                    // The spinner shows districtNameList, using the standard platform layouts for
                    // the closed spinner and for its dropdown rows.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                } else {
                    // With no result, the spinner still gets an adapter, holding only the prompt
                    // row.
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // When parsing fails, the spinner shows the prompt plus every district added
                // before the failure; for example, if the third object lacks a key, it shows the
                // prompt and two districts.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDistrict.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    // Loads the blocks of a district into spBlock
    private class getWeatherforecastBlock extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://agri-services.example/Services/demonstrationapi.asmx?op=GetWeatherforecastBlock";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastBlock";
        String METHOD_NAME = "GetWeatherforecastBlock";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        /**
         * The district code taken from districtIdList at the selected position. It is sent as the
         * request parameter.
         */
        private String LG_Districtcode;

        public getWeatherforecastBlock(String LG_Districtcode) {
            this.LG_Districtcode = LG_Districtcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Replaces both block lists so rows from an earlier district do not carry over.
            blockIdList = new ArrayList<>();
            blockNameList = new ArrayList<>();

            blockNameList.add("Select Block");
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
        protected String doInBackground(String... strings) {

            try {
                // The property name must match the service's parameter name. It is added inside
                // doInBackground, after the task has started.
                request.addProperty("LG_Districtcode", LG_Districtcode);
                Log.d(TAG, "LG_Districtcode:_____" + LG_Districtcode);

                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD");

                envelope.dotNet = true;

                envelope.bodyOut = request;
                final HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Same result handling as the district task: a transport failure or a fault leaves
                // resp null.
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
                    // Each object must carry LG_BLOCKCODE, BLOCKNAME and Totalfarmer, or getString
                    // throws and the remaining objects are skipped.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        String Totalfarmer = explrObject.getString("Totalfarmer");


                        // Blocks with an empty code are left out of both lists, so position and id
                        // stay paired.
                        if (!TextUtils.isEmpty(LG_BLOCKCODE)) {
                            blockNameList.add(BLOCKNAME);
                            blockIdList.add(LG_BLOCKCODE);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                } else {
                    // A null result leaves the block spinner with only its prompt row.
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // On a parse failure, the spinner gets whatever blocks were added before the
                // exception.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spBlock.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    // Loads the villages of a block into spVillage
    private class getWeatherforecastVillage extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://agri-services.example/Services/demonstrationapi.asmx?op=GetWeatherforecastVillage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecastVillage";
        String METHOD_NAME = "GetWeatherforecastVillage";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        /**
         * The block code taken from blockIdList at the selected position. It is sent as the
         * request parameter.
         */
        private String LG_Blockcode;

        public getWeatherforecastVillage(String LG_Blockcode) {
            this.LG_Blockcode = LG_Blockcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Fresh village lists, so villages from an earlier block never appear.
            villageIdList = new ArrayList<>();
            villageNameList = new ArrayList<>();

            villageNameList.add("Select Village");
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
        protected String doInBackground(String... strings) {

            try {
                // The block code is the only parameter of the village request.
                request.addProperty("LG_Blockcode", LG_Blockcode);
                Log.d(TAG, "LG_Blockcode:_____" + LG_Blockcode);

                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD");

                envelope.dotNet = true;

                envelope.bodyOut = request;
                final HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // As in the other tasks, resp stays null when there is no body or getResponse
                // throws.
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

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        // All three keys are required in each object; a missing one throws and
                        // ends the loop early.
                        String LG_VILLAGECODE = explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        String Totalfarmer = explrObject.getString("Totalfarmer");


                        // Villages with an empty code are skipped in both lists, keeping index i
                        // of each list paired.
                        if (!TextUtils.isEmpty(LG_VILLAGECODE)) {
                            villageNameList.add(VILLAGENAME);
                            villageIdList.add(LG_VILLAGECODE);
                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);
                } else {
                    // With no result, the village spinner shows only its prompt row.
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // On a parse failure, the villages parsed so far are still bound, below the
                // prompt.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVillage.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    // Loads and shows the weather advisory of a village
    private class getWeatherforecast extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://agri-services.example/Services/demonstrationapi.asmx?op=GetWeatherforecast";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetWeatherforecast";
        String METHOD_NAME = "GetWeatherforecast";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        /**
         * The village code from villageIdList at the selected position. It is the only request
         * parameter.
         */
        private String LG_Villagecode;

        public getWeatherforecast(String LG_Villagecode) {
            this.LG_Villagecode = LG_Villagecode;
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
        protected String doInBackground(String... strings) {

            try {
                // The village code is added as the request property before the header and body are
                // attached.
                request.addProperty("LG_Villagecode", LG_Villagecode);
                Log.d(TAG, "LG_Villagecode:_____" + LG_Villagecode);

                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD");

                envelope.dotNet = true;

                envelope.bodyOut = request;
                final HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // A null body, or a fault thrown by getResponse, leaves resp null and leads to the
                // toast below.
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
                    // The result is parsed as a JSON array of objects that each carry VILLAGENAME
                    // and Weatheradvisory.
                    JSONArray jsonArray = new JSONArray(result);

                    // Each object overwrites the same two text views, so the last object's values
                    // are what remain on screen. An empty array changes nothing and leaves the
                    // card as it was.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        String Weatheradvisory = explrObject.getString("Weatheradvisory");


                        txt_village_name.setText(VILLAGENAME);
                        tv_weather_advisory.setText(Weatheradvisory);
                        // The card is made visible only once at least one object has been read
                        // successfully.
                        cardView8.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null result only shows a toast; the card and texts from an earlier village
                    // stay as they were.
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Unlike the list tasks, a parse failure here rebinds nothing and just shows the
                // same retry toast.
                Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

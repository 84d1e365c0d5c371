/*
 * Shows the seed-hub geotagging plots of one organization for one financial year, and lets the
 * user attach a photo or farmer details to a plot. initView fills the organization spinner through
 * a Volley POST, and fills the year, state, caste-category and ID-type lists through ksoap2 calls
 * wrapped in AsyncTask subclasses. Once both the organization and the year spinner sit above
 * position 0, GetAllSeedHubGeotagging loads the plot rows into the RecyclerView. The upload
 * callbacks store the row id in adapterId, and sometimes a slot name in imageNumber, before they
 * start the camera, the farmer form or the farmer lookup; the tasks read those fields later. Each
 * name list that has an id partner holds a placeholder at index 0 with an empty id, so a spinner
 * position indexes the matching id directly.
 */
package com.ixrivan.activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import com.ixrivan.adapters.FarmersDetailsAdapter;
import com.ixrivan.adapters.UpcomingSeedGeoTaggingAdapter;
import com.ixrivan.fragment.UpcomingCropselectionFragment;
import com.ixrivan.interfaces.UploadImage;
import com.ixrivan.interfaces.UploadImage_Crop;
import com.ixrivan.model.FarmersDetailModel;
import com.ixrivan.model.SeedHubGeoTaggingModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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

/**
 * The activity is the Context held in mContext and the receiver of the UploadImage and
 * UploadImage_Crop callbacks. Its fields hold the UI-thread state that the inner AsyncTask classes
 * read and replace: the lookup lists, adapterId and imageNumber.
 */
public class UpcomingSeedHubGeoTagging extends AppCompatActivity implements UploadImage, UploadImage_Crop {
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private Toolbar toolbar;
    private LinearLayout llMain;
    private TextView txtFinancialYear;
    private RelativeLayout relativeYear;
    private SearchableSpinner spYear;
    private RecyclerView recyclerViewGeoTagging;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    private TextView txtFooter;
    private SearchableSpinner spNameOfOrganization;
    private TextView txt_response;
    /**
     * Assigned only when an upload or insert response is null and the RecyclerView has no adapter
     * yet; GetAllSeedHubGeotagging builds its own local adapter instead.
     */
    private UpcomingSeedGeoTaggingAdapter adapter;
    private ViewPager viewPager;
    /**
     * Date field filled with today's date by initView and rewritten by the picker opened on click.
     */
    private EditText dateView;
    private Calendar calendar;
    /**
     * Today's date, captured once in initView. month keeps the zero-based value Calendar returns,
     * which DatePickerDialog expects in onCreateDialog, while showDate is handed month + 1.
     */
    private int year, month, day;
    /**
     * Starts at the current moment and is overwritten by the date1 listener, so reopening the
     * picker from the date field starts at the last date picked rather than at today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private DatePicker datePicker;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_seed_hub_geo_tagging);
        // initView has to run after setContentView, because every findViewById in it looks inside
        // the inflated layout and would return null before it.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequestQueue is created by getNameOfOrganization during initView; stopping it halts the
        // queue's dispatchers so no queued organization request is processed once the activity is
        // gone. The null check covers an activity destroyed before initView reached that call.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    private void initView() {
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llMain = (LinearLayout) findViewById(R.id.ll_main);
        txtFinancialYear = (TextView) findViewById(R.id.txt_financial_year);
        relativeYear = (RelativeLayout) findViewById(R.id.relative_year);
        spYear = (SearchableSpinner) findViewById(R.id.sp_year);
        recyclerViewGeoTagging = (RecyclerView) findViewById(R.id.recycler_view_geo_tagging);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        txtFooter = (TextView) findViewById(R.id.txt_footer);
        spNameOfOrganization = (SearchableSpinner) findViewById(R.id.sp_name_of_organization);
        txt_response = (TextView) findViewById(R.id.txt_response);

        dateView = (EditText) findViewById(R.id.edt_date);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // showDate takes a one-based month and writes day/month/year without zero padding. For
        // example, day 5 with Calendar month 2 shows as 5/3/ followed by the year, unlike the
        // dd/MM/yyyy text that updateLabel writes after a pick.
        showDate(year, month + 1, day);
        // Kept hidden until GetAllSeedHubGeotagging receives a row carrying ResponseCode; that
        // row's Response text is then shown here in place of the list.
        txt_response.setVisibility(View.GONE);
        // Read before the organization request is queued, because the response handler decides
        // from this value whether the organization spinner stays enabled.
        USER_POSTED = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("USER_POSTED", "");

        // Copies the picked year, zero-based month and day into myCalendar, then lets updateLabel
        // format the whole date into the field.
        DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        // Each click opens a fresh DatePickerDialog seeded from myCalendar; date1 receives the
        // result.
        dateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(UpcomingSeedHubGeoTagging.this, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        spNameOfOrganization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // GetAllSeedHubGeotagging reads spYear's current item in onPreExecute. Until the
                // years have arrived, the year listener below starts it instead.
                if (position > 0 && spYear.getSelectedItemPosition() > 0) {
                    // nameOfOrganiseIDArrayList runs parallel to the spinner's items, so position
                    // indexes the id of the chosen name. Position 0 is the placeholder with an
                    // empty id, which the check above excludes.
                    new GetAllSeedHubGeotagging(nameOfOrganiseIDArrayList.get(position)).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Returns at once; Volley delivers the response on the main thread later, and only then
        // does the organization spinner receive items and a possible stored selection.
        getNameOfOrganization("5");

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain back navigation; nothing on this screen is saved before leaving.
                onBackPressed();
            }
        });
        // Choosing a year (also the first one, selected when the years arrive) loads the plots of
        // the organization already selected.
        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0 && spNameOfOrganization.getSelectedItemPosition() > 0) {
                    // The organization is looked up by its spinner position in the parallel id
                    // list. This listener covers the case where the year changes, or arrives last,
                    // while an organization is already selected.
                    new GetAllSeedHubGeotagging(nameOfOrganiseIDArrayList.get(spNameOfOrganization.getSelectedItemPosition())).execute();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        String LG_STATECODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                getString("LG_STATECODE", "0");

        // AsyncTask.execute queues tasks on one serial background executor on current Android
        // versions, so these four calls run one after another. Each onPreExecute runs at once on
        // the UI thread and shows its own non-cancelable progress dialog.
        new getFinancialYearList().execute();


        // The state, caste-category and ID-type lists are only stored by their tasks;
        // showFarmerDetailForm binds them to its spinners when the form opens, and
        // GetFarmerDetails uses the ID-type lists to turn codes into names.
        new getStateList().execute();
        new GetAllCastName().execute();
        new GetAllIDNAMETYpe().execute();
    }

    /**
     * Checks one widget picked by isSpinner; the other argument is ignored and callers pass null
     * for it. A spinner passes only above position 0, the placeholder, and fails with a Toast. A
     * text field fails only when empty, not when it holds spaces, and then takes focus and shows
     * msg as its error.
     */
    public boolean validateWidget(EditText editText, Spinner spinner, boolean isSpinner, String msg) {
        if (isSpinner) {
            if (spinner.getSelectedItemPosition() > 0) {
                return true;
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                return true;
            } else {
                editText.requestFocus();
                editText.setError(msg);
                return false;
            }
        }
    }


    /**
     * Locale.US keeps the digits ASCII whatever the device locale; the pattern zero-pads, so day 5
     * of month 3 becomes 05/03/ followed by the year.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dateView.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Expects a one-based month; both callers add 1 to the zero-based value they hold.
     */
    private void showDate(int year, int month, int day) {
        dateView.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
    }

    /**
     * Opens the managed dialog whose id 999 onCreateDialog maps to a DatePickerDialog.
     */
    public void setDate(View view) {
        showDialog(999);

        Toast.makeText(getApplicationContext(), "ca",
                Toast.LENGTH_SHORT) .show();
    }

    /**
     * The platform creates a managed dialog once per id and reuses it on later showDialog calls,
     * so the picker built here keeps whatever date was last set in it. Any id other than 999
     * yields null and shows nothing.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    /**
     * Field initializer, ready before onCreate, because onCreateDialog can pass it to the picker
     * at any time after setDate is called.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                    // month is zero-based in the picker
                    showDate(selectedYear, selectedMonth + 1, selectedDay);
                }
            };


    /**
     * Log tag shared by every task and callback; the underscores in the messages only pad the log
     * text.
     */
    private String TAG = UpcomingSeedHubGeoTagging.class.getName();
    /**
     * Replaced by getFinancialYearList.onPreExecute and then filled in onPostExecute; spYear's
     * adapter is built on this list.
     */
    ArrayList<String> financialNameList = new ArrayList<>();
    /**
     * Field initializers run inside the constructor, so this is the activity itself. Dialogs and
     * checkPermission need it to be an Activity, not the application context.
     */
    private Context mContext = this;

    /**
     * Fetches the financial years and binds them to spYear. Like every SOAP task here,
     * onPreExecute runs on the UI thread, doInBackground makes the blocking call, and
     * onPostExecute parses the returned JSON array text on the UI thread.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";
        private String resp;
        /**
         * Envelope and request are created per task instance. An AsyncTask can execute only once,
         * so each new task object starts with an empty request.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;

        public getFinancialYearList() {


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // A new list, not a cleared one, so an adapter built earlier keeps its old items until
            // spYear receives the new adapter; index 0 is the placeholder that the spinner
            // listeners treat as no choice.
            financialNameList = new ArrayList<>();
            financialNameList.add("Select Financial Year");
        }

        /**
         * Builds a UserDetails header holding userName and password child elements in the service
         * namespace; doInBackground puts it into headerOut so every call carries these
         * credentials. The same helper is repeated in each task class.
         */
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The dotNet flag switches ksoap2 to the encoding that .NET web services expect;
                // bodyOut carries the request object whose properties, added in order, become the
                // body elements.
                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // An IOException or parse error is only printed; bodyIn then stays null, the
                    // block below is skipped, and the task returns null.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // getResponse returns the first value in the response body; its toString is the
                // JSON array text the service returns as a string.
                if (envelope.bodyIn != null) {
                    try {
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress dialog goes first, so it is gone even when the parsing below
                // throws.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    // getString throws when a key is missing, which jumps to the catch. Years
                    // added before that row stay in financialNameList, and the catch binds them to
                    // the spinner.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String FinancialYear = explrObject.getString("FinancialYear");
                        // Rows whose FinancialYear is empty are skipped, so spinner positions
                        // count only the non-empty years.
                        if (!TextUtils.isEmpty(FinancialYear)) {
                            financialNameList.add(FinancialYear);

                        }


                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spYear.setAdapter(dataAdapter1);
                    // A size above 1 means at least one year arrived; selecting index 1 picks the
                    // first year the service listed. The null check cannot fail here because
                    // onPreExecute always assigns the list.
                    if (financialNameList != null && financialNameList.size() > 1) {
                        spYear.setSelection(1);
                    }


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spYear.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, financialNameList);

                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spYear.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    ArrayList<String> seedhubIdList = new ArrayList<>();
    ArrayList<String> seedhubNameList = new ArrayList<>();
    /**
     * Replaced by GetFarmerDetails on every response and handed to showFarmerDetails.
     */
    ArrayList<FarmersDetailModel> getFarmersDetailsArrayList = new ArrayList<>();
    /**
     * Reset to an empty list by both post tasks when a response arrives; the response rows are not
     * copied into it.
     */
    ArrayList<SeedHubGeoTaggingModel> getCropDemonstrationDatumArrayList = new ArrayList<>();

    /**
     * Loaded from preferences in initView. "1", compared without case, leaves the organization
     * spinner enabled once a stored organization is preselected; any other value, including the
     * empty default, disables it.
     */
    String USER_POSTED = "";

    /**
     * Loads the plot rows for one organization id and the financial year text selected in spYear,
     * and shows them or the service's message in place of the list.
     */
    private class GetAllSeedHubGeotagging extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllSeedHubGeotagging";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllSeedHubGeotagging";
        String METHOD_NAME = "GetAllSeedHubGeotagging";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        String seedHubId;
        private String SeedHubId;
        private String Financialyear;

        public GetAllSeedHubGeotagging(String seedHubId) {
            // The id passed here is the one sent as SeedHubId; the callers take it from the
            // organization spinner's parallel id list.
            this.seedHubId = seedHubId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            String OrganisationId = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                    getString("OrganizationId", "0");
            SeedHubId = OrganisationId;
            // Read on the UI thread in onPreExecute, before doInBackground runs on the worker
            // thread, because views must not be touched from the worker. The value is the year
            // text exactly as the service supplied it.
            Financialyear = spYear.getSelectedItem().toString();

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);
            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);
            return header;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // ksoap2 writes properties in the order they are added, so the body carries
                // SeedHubId and then Financialyear.
                request.addProperty("SeedHubId", seedHubId);
                request.addProperty("Financialyear", Financialyear);
                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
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
                // A null result leaves the screen untouched: the old rows, or the old message,
                // stay visible.
                if (result != null) {
                    ArrayList<SeedHubGeoTaggingModel> seedHubGeoTaggingModelArrayList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // A row carrying ResponseCode is a message, not a plot. Visibility is
                        // switched per row, so the last row decides: for a response of a message
                        // followed by a plot, the list ends up visible and the message hidden.
                        if (explrObject.has("ResponseCode")) {
                            txt_response.setVisibility(View.VISIBLE);
                            txt_response.setText(explrObject.getString("Response"));
                            recyclerViewGeoTagging.setVisibility(View.GONE);
                        } else {
                            txt_response.setVisibility(View.GONE);
                            recyclerViewGeoTagging.setVisibility(View.VISIBLE);
                            // A missing key throws and sends the whole response to the catch. The
                            // rows built so far are dropped with the local list, because the
                            // adapter is only created after the loop.
                            String Slno = explrObject.getString("Slno");
                            String GeoTaggingId = explrObject.getString("GeoTaggingId");
                            String GeotaggingDetails = explrObject.getString("GeotaggingDetails");
                            String GeotaggingDate = explrObject.getString("GeotaggingDate");
                            String Village = explrObject.getString("Village");
                            String LandIdentification = explrObject.getString("LandIdentification");
                            String GeotaggingArea = explrObject.getString("GeotaggingArea");
                            String CropTechnlogy = explrObject.getString("CropTechnlogy");
                            String CropI = explrObject.getString("CropI");
                            String CropII = explrObject.getString("CropII");
                            String PLOTIMAGE_URL = explrObject.getString("PLOTIMAGE_URL");


                            // Logs each field of the row at debug level, one line per field.
                            Log.d(TAG, "Slno _______: " + Slno);
                            Log.d(TAG, "GeoTaggingId _______: " + GeoTaggingId);
                            Log.d(TAG, "GeotaggingDetails _______: " + GeotaggingDetails);
                            Log.d(TAG, "GeotaggingDate _______: " + GeotaggingDate);
                            Log.d(TAG, "Village _______: " + Village);
                            Log.d(TAG, "LandIdentification _______: " + LandIdentification);
                            Log.d(TAG, "GeotaggingArea _______: " + GeotaggingArea);
                            Log.d(TAG, "CropTechnlogy _______: " + CropTechnlogy);
                            Log.d(TAG, "CropI _______: " + CropI);
                            Log.d(TAG, "CropII _______: " + CropII);
                            Log.d(TAG, "PLOTIMAGE_URL _______: " + PLOTIMAGE_URL);


                            // One model per plot row, in response order; the adapter receives them
                            // as a list.
                            SeedHubGeoTaggingModel seedHubGeoTaggingModel = new SeedHubGeoTaggingModel();
                            seedHubGeoTaggingModel.setVillage(Village);
                            seedHubGeoTaggingModel.setSlno(Slno);
                            seedHubGeoTaggingModel.setGeoTaggingId(GeoTaggingId);
                            seedHubGeoTaggingModel.setGeotaggingDetails(GeotaggingDetails);
                            seedHubGeoTaggingModel.setGeotaggingDate(GeotaggingDate);
                            seedHubGeoTaggingModel.setLandIdentification(LandIdentification);
                            seedHubGeoTaggingModel.setGeotaggingArea(GeotaggingArea);
                            seedHubGeoTaggingModel.setCropTechnlogy(CropTechnlogy);
                            seedHubGeoTaggingModel.setCropI(CropI);
                            seedHubGeoTaggingModel.setCropII(CropII);
                            seedHubGeoTaggingModel.setPLOTIMAGE_URL(PLOTIMAGE_URL);
                            seedHubGeoTaggingModelArrayList.add(seedHubGeoTaggingModel);
                        }
                    }

                    // An empty list, as when every row was a message, keeps the previous adapter
                    // attached, though the RecyclerView is hidden in that case.
                    if (seedHubGeoTaggingModelArrayList.size() > 0) {
                        UpcomingSeedGeoTaggingAdapter upcomingSeedGeoTaggingAdapter = new UpcomingSeedGeoTaggingAdapter(seedHubGeoTaggingModelArrayList, mContext);
                        recyclerViewGeoTagging.setAdapter(upcomingSeedGeoTaggingAdapter);
                        recyclerViewGeoTagging.setLayoutManager(new LinearLayoutManager(mContext));
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Filled by getStateList and bound to the form's state spinner; the state listener and the
     * submit handler index stateIdArrayList by that spinner's position, so both lists must stay
     * the same length.
     */
    ArrayList<String> stateArrayList = new ArrayList<>();
    ArrayList<String> stateIdArrayList = new ArrayList<>();
    /**
     * Fetches all states with their codes once at startup; it binds no spinner itself.
     */
    private class getStateList extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllState";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllState";
        String METHOD_NAME = "GetAllState";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;

        public getStateList() {


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Both lists are replaced together and start with the placeholder and an empty code,
            // keeping index 0 aligned.
            stateArrayList = new ArrayList<>();
            stateArrayList.add("Select State");
            stateIdArrayList = new ArrayList<>();
            stateIdArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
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
                        String LG_STATECODE = explrObject.getString("LG_STATECODE");
                        String STATENAME = explrObject.getString("STATENAME");
                        if (!TextUtils.isEmpty(STATENAME)) {
                            // Name and code are added only together, and a row with an empty name
                            // is skipped along with its code, so each position in one list matches
                            // the same position in the other.
                            stateArrayList.add(STATENAME);
                            stateIdArrayList.add(LG_STATECODE);

                        }


                    }


                }
            } catch (Exception e) {

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Fetches the document ID types with their ids into IdTypreArrayList and IdTypreIdArrayList.
     * The form binds the names, submit sends the id at the same position, and GetFarmerDetails
     * maps ids back to names.
     */
    private class GetAllIDNAMETYpe extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetIDType";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetIDType";
        String METHOD_NAME = "GetIDType";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        String LG_Blockcode;

        public GetAllIDNAMETYpe() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Replaced here rather than cleared, so a spinner built on the old list keeps it; the
            // form binds whichever list is current when it opens.
            IdTypreArrayList = new ArrayList<>();
            IdTypreArrayList.add("Select Document type");
            IdTypreIdArrayList = new ArrayList<>();
            IdTypreIdArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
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
                        String Id = explrObject.getString("Id");
                        String IDType = explrObject.getString("IDType");
                        if (!TextUtils.isEmpty(IDType)) {
                            // A type is added only when its name is non-empty, and its id goes
                            // with it, keeping the two lists aligned.
                            IdTypreArrayList.add(IDType);
                            IdTypreIdArrayList.add(Id);

                        }


                    }


                }
            } catch (Exception e) {

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Fetches the caste categories with their codes. The form binds the names to sp_cast_category,
     * and submit sends the code found at the chosen position as CastCategoryID.
     */
    private class GetAllCastName extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetCastcategory";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetCastcategory";
        String METHOD_NAME = "GetCastcategory";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        String LG_Blockcode;

        public GetAllCastName() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // New lists with the placeholder at index 0 and an empty code, matching the position-0
            // rule that validateWidget uses.
            castArrayList = new ArrayList<>();
            castArrayList.add("Select Cast Category");
            castIdArrayList = new ArrayList<>();
            castIdArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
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
                        String CategoryCode = explrObject.getString("CategoryCode");
                        String CategoryName = explrObject.getString("CategoryName");
                        if (!TextUtils.isEmpty(CategoryName)) {
                            // CategoryName and CategoryCode enter their lists together; rows with
                            // an empty name are skipped whole.
                            castArrayList.add(CategoryName);
                            castIdArrayList.add(CategoryCode);

                        }


                    }


                }
            } catch (Exception e) {

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Block names and codes for the form; sp_block's listener indexes blockIDArrayList by its own
     * position.
     */
    ArrayList<String> blockArrayList = new ArrayList<>();
    ArrayList<String> blockIDArrayList = new ArrayList<>();

    /**
     * Loads the blocks of one district and binds them to the spinner passed in, which is the
     * form's block spinner in both callers.
     */
    private class GetBlockList extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetBlock";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetBlock";
        String METHOD_NAME = "GetBlock";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        String LG_Districtcode;
        SearchableSpinner spinner;

        public GetBlockList(String LG_Districtcode, SearchableSpinner spinner) {
            this.spinner = spinner;
            this.LG_Districtcode = LG_Districtcode;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Both lists are replaced before the request, so a block chosen afterwards indexes the
            // list this task fills.
            blockArrayList = new ArrayList<>();
            blockArrayList.add("Select Block");
            blockIDArrayList = new ArrayList<>();
            blockIDArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                request.addProperty("LG_Districtcode", LG_Districtcode);
                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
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
                        // The block code sits at the same index as its name; GetVillageList later
                        // receives it when the user picks that name.
                        String LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockArrayList.add(BLOCKNAME);
                            blockIDArrayList.add(LG_BLOCKCODE);

                        }


                    }
                    // Setting a new adapter returns the spinner to position 0; its listener
                    // ignores position 0, so villages are requested only when a real block is
                    // picked.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, blockArrayList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spinner.setAdapter(dataAdapter1);


                } else {

                    // A null result still binds the placeholder-only list, so the spinner never
                    // keeps the entries of an earlier district.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, blockArrayList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spinner.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // On a parse failure, the blocks added before the failing row are still shown.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, blockArrayList);

                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spinner.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * District names and codes for the form, indexed by the district spinner's position.
     */
    ArrayList<String> districtArrayList = new ArrayList<>();
    ArrayList<String> districtIDArrayList = new ArrayList<>();

    /**
     * Loads the districts of one state code and binds them to the spinner passed in; the form
     * calls it with a stored state code or with the code behind the chosen state.
     */
    private class GetDistrictList extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDistrict";
        String METHOD_NAME = "GetDistrict";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        String LG_Statecode;
        SearchableSpinner spinner;


        public GetDistrictList(String LG_Statecode, SearchableSpinner spinner) {
            this.LG_Statecode = LG_Statecode;
            this.spinner = spinner;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Replaced before the request; index 0 holds the placeholder and an empty code.
            districtArrayList = new ArrayList<>();
            districtArrayList.add("Select District");

            districtIDArrayList = new ArrayList<>();
            districtIDArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                request.addProperty("LG_Statecode", LG_Statecode);
                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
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
                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            // Rows with an empty DISTRICTNAME are skipped, together with their
                            // code.
                            districtArrayList.add(DISTRICTNAME);
                            districtIDArrayList.add(LG_DISTRICTCODE);

                        }


                    }
                    // Binding resets the district spinner to position 0, which its listener
                    // ignores until the user picks a district.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, districtArrayList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spinner.setAdapter(dataAdapter1);


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, districtArrayList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spinner.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, districtArrayList);

                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spinner.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Village names and codes; submit sends the code at the village spinner's position as
     * Villagecode.
     */
    ArrayList<String> villageArrayList = new ArrayList<>();
    ArrayList<String> villageIDArrayList = new ArrayList<>();

    /**
     * Loads the villages of one block code into the given spinner. It is started either from the
     * stored block code when the form opens or from the block spinner's listener.
     */
    private class GetVillageList extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetVillage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetVillage";
        String METHOD_NAME = "GetVillage";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        String LG_Blockcode;
        SearchableSpinner spVillageName;

        public GetVillageList(String LG_blockcode, SearchableSpinner spVillageName) {
            this.LG_Blockcode = LG_blockcode;
            this.spVillageName = spVillageName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // onPreExecute runs inside execute(), so when the form starts this task, these new
            // lists exist before the form's own village binding reads villageArrayList.
            villageArrayList = new ArrayList<>();
            villageArrayList.add("Select Village");
            villageIDArrayList = new ArrayList<>();
            villageIDArrayList.add("");

        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                request.addProperty("LG_Blockcode", LG_Blockcode);
                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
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
                        String LG_VILLAGECODE = explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        // A village is added only when its name is non-empty, and its code goes
                        // with it.
                        if (!TextUtils.isEmpty(VILLAGENAME)) {
                            villageArrayList.add(VILLAGENAME);
                            villageIDArrayList.add(LG_VILLAGECODE);

                        }


                    }

                    // Rebinds the spinner to the filled list, replacing the placeholder-only list
                    // the form may have bound before the response arrived.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, villageArrayList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spVillageName.setAdapter(dataAdapter1);
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, villageArrayList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spVillageName.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, villageArrayList);

                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spVillageName.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Caste names and codes, filled by GetAllCastName; read by the form and by submit.
     */
    ArrayList<String> castArrayList = new ArrayList<>();
    ArrayList<String> castIdArrayList = new ArrayList<>();

    /**
     * ID-type names and ids, filled by GetAllIDNAMETYpe; read by the form, by submit and by
     * GetFarmerDetails.
     */
    ArrayList<String> IdTypreArrayList = new ArrayList<>();
    ArrayList<String> IdTypreIdArrayList = new ArrayList<>();

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on REQUEST_CAMERA.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Remembers the last option picked in the photo dialog, whether or not the permission allowed
     * it to proceed.
     */
    private String userChoosenTask;
    private String imageName;
    /**
     * Base64 text of the last camera thumbnail, sent by PostUpdateSowingImage.
     */
    private String imageString_1;

    @Override
    public void uploadImage(int id) {
        // Opens the photo-source dialog for row id; that id stays in adapterId until another
        // callback replaces it.
        selectImage(id);

    }

    /**
     * Row id from the most recent callback. onActivityResult sends it as DemonstrationSlno, and
     * the farmer form sends it as SeedHubGeotaggingId. Each callback overwrites it, so the last
     * one wins.
     */
    int adapterId = 0;

    /**
     * checkPermission runs on every item click, Cancel included. When the storage permission is
     * still missing, it starts the request and returns false, so the chosen action is skipped and
     * the user must pick it again after granting.
     */
    private void selectImage(int id) {
        adapterId = id;

        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                boolean result = checkPermission(mContext);
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result) {

                        // An empty VmPolicy builder detects nothing. Setting it replaces the
                        // process-wide VM policy, including the platform default that fails on
                        // exposing file URIs, and it stays in force after this call.
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    if (result)
                        galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    @Override
    public void uploadImage_(int id, String as) {
        // imageNumber names the slot, "one", "two" or "three", whose fields PostUpdateSowingImage
        // fills; it stays set until the next callback replaces it.
        imageNumber = as;
        adapterId = id;
        // Goes straight to the camera, without the photo-source dialog or the permission check
        // that selectImage performs.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        captureImage();

    }

    @Override
    public void uploadPloatSeletionImage(int id, String as) {


    }

    private void captureImage() {

        // Without an output URI extra, the camera app returns only a small Bitmap under the "data"
        // extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The camera's photo of row adapterId goes to PostUpdateSowingImage, in the slot imageNumber,
     * with the position the app last stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and every other request code are ignored; the null check guards
        // data.getExtras below.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            // The thumbnail Bitmap is turned into the text form by
            // UpcomingCropDemonstrationActivity.BmToBase64 before upload.
            imageString_1 = UpcomingCropDemonstrationActivity.BmToBase64((Bitmap) data.getExtras().get("data"));
            // Latitude and Longitude come from preferences as strings and fall back to "0" when
            // never stored.
            new PostUpdateSowingImage(String.valueOf(adapterId), mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Latitude", "0"),
                    mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Longitude", "0"), imageString_1).execute();
        }
    }

    @Override
    public void addfarmerDetails(int id, String as) {
        // Both values are kept for later. adapterId becomes the plot id that the form's submit
        // sends.
        imageNumber = as;
        adapterId = id;
        showFarmerDetailForm();
    }

    @Override
    public void viewfarmerDetails(int id) {
        adapterId = id;
        // The lookup uses the year text currently selected in spYear together with the row id.
        new GetFarmerDetails(spYear.getSelectedItem().toString(), "" + id).execute();
    }

    @Override
    public void seeLocation(int id) {

    }

    @Override
    public void EditFarmerDetails(FarmersDetailModel farmersDetailModel) {

    }

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * Below Android 6.0, permissions are granted at install, so it returns true. On 6.0 and later
     * it returns true only when READ_EXTERNAL_STORAGE is already granted. Otherwise it starts the
     * request, behind a rationale dialog when the platform asks for one, and returns false without
     * waiting. The cast requires an Activity context.
     */
    public static boolean checkPermission(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Slot name set by uploadImage_ and addfarmerDetails; PostUpdateSowingImage reads it on its
     * worker thread when it builds the request.
     */
    private String imageNumber;


    /**
     * Builds the farmer dialog. Stored location codes hide the levels already known, and cascading
     * spinner listeners load the rest. Submit validates the fields in a fixed order and posts them
     * through InsertFarmerDetails.
     */
    public void showFarmerDetailForm() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_farmer_detail);

        ScrollView scrollview = (ScrollView) dialog.findViewById(R.id.scrollview);
        TextView txt_district = (TextView) dialog.findViewById(R.id.txt_district);
        RelativeLayout relative_district = (RelativeLayout) dialog.findViewById(R.id.relative_district);
        final SearchableSpinner sp_district = (SearchableSpinner) dialog.findViewById(R.id.sp_district);
        TextView txt_block = (TextView) dialog.findViewById(R.id.txt_block);
        RelativeLayout relative_block = (RelativeLayout) dialog.findViewById(R.id.relative_block);
        final SearchableSpinner sp_block = (SearchableSpinner) dialog.findViewById(R.id.sp_block);
        TextView txt_add_farmer_details = (TextView) dialog.findViewById(R.id.txt_add_farmer_details);
        TextView txt_state = (TextView) dialog.findViewById(R.id.txt_state);
        TextView txt_village = (TextView) dialog.findViewById(R.id.txt_village);
        final TextView txt_farmer_name = (TextView) dialog.findViewById(R.id.txt_farmer_name);
        TextView txt_father_name = (TextView) dialog.findViewById(R.id.txt_father_name);
        TextView txt_gender = (TextView) dialog.findViewById(R.id.txt_gender);
        TextView txt_cast_category = (TextView) dialog.findViewById(R.id.txt_cast_category);
        final TextView txt_farmer_mobile_no = (TextView) dialog.findViewById(R.id.txt_farmer_mobile_no);
        TextView txt_id_type = (TextView) dialog.findViewById(R.id.txt_id_type);
        TextView txt_identity_no = (TextView) dialog.findViewById(R.id.txt_identity_no);
        TextView txt_land_size = (TextView) dialog.findViewById(R.id.txt_land_size);
        LinearLayout linearlayout_field = (LinearLayout) dialog.findViewById(R.id.linearlayout_field);
        LinearLayout linearLayout4 = (LinearLayout) dialog.findViewById(R.id.linearLayout4);
        RelativeLayout relative_state = (RelativeLayout) dialog.findViewById(R.id.relative_state);
        RelativeLayout relative_village = (RelativeLayout) dialog.findViewById(R.id.relative_village);
        RelativeLayout relative_gender = (RelativeLayout) dialog.findViewById(R.id.relative_gender);
        RelativeLayout relative_cast_category = (RelativeLayout) dialog.findViewById(R.id.relative_cast_category);
        RelativeLayout relative_id_type = (RelativeLayout) dialog.findViewById(R.id.relative_id_type);


        final EditText edt_farmer_name = (EditText) dialog.findViewById(R.id.edt_farmer_name);
        final EditText edt_father_name = (EditText) dialog.findViewById(R.id.edt_father_name);
        final EditText edt_farmer_mobile_no = (EditText) dialog.findViewById(R.id.edt_farmer_mobile_no);
        final EditText edt_identity_no = (EditText) dialog.findViewById(R.id.edt_identity_no);
        final EditText edt_land_size = (EditText) dialog.findViewById(R.id.edt_land_size);
        final EditText edt_khasra_plot_survey = (EditText) dialog.findViewById(R.id.edt_khasra_plot_survey);

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);


        final SearchableSpinner sp_state = (SearchableSpinner) dialog.findViewById(R.id.sp_state);
        final SearchableSpinner sp_village = (SearchableSpinner) dialog.findViewById(R.id.sp_village);
        final Spinner sp_gender = (Spinner) dialog.findViewById(R.id.sp_gender);
        final SearchableSpinner sp_cast_category = (SearchableSpinner) dialog.findViewById(R.id.sp_cast_category);
        final SearchableSpinner sp_id_type = (SearchableSpinner) dialog.findViewById(R.id.sp_id_type);


        // Each code falls back to "0" when not stored, and "0" means the user must pick that
        // level. For example, with a stored state and district "0", the state row is hidden, the
        // districts of that state load, and picking one loads its blocks.
        String STATECODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                getString("LG_STATECODE", "0");
        String DISTRICTCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                getString("LG_DISTRICTCODE", "0");
        String BLOCKCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                getString("LG_BLOCKCODE", "0");
        txt_add_farmer_details.setText("Report & Farmer Details");
        // A stored state code skips the state spinner and loads the districts of that state
        // straight into sp_district.
        if (!STATECODE.equals("0")) {
            sp_state.setVisibility(View.GONE);
            txt_state.setVisibility(View.GONE);
            relative_state.setVisibility(View.GONE);
            new GetDistrictList(STATECODE, sp_district).execute();
        } else {
            // Binds the state list fetched at startup; if that request has not returned yet, the
            // spinner gets whatever the list holds at this moment.
            if (stateArrayList != null && stateArrayList.size() > 0) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, stateArrayList);

                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                sp_state.setAdapter(dataAdapter1);
            }
            sp_state.setVisibility(View.VISIBLE);
            txt_state.setVisibility(View.VISIBLE);
            relative_state.setVisibility(View.VISIBLE);
        }
        // A stored district code hides the district row and loads its blocks directly; with a
        // stored state too, both loads are queued and run in turn.
        if (!DISTRICTCODE.equals("0")) {
            sp_district.setVisibility(View.GONE);
            txt_district.setVisibility(View.GONE);
            relative_district.setVisibility(View.GONE);
            new GetBlockList(DISTRICTCODE, sp_block).execute();
        }
        // A stored block code hides the block row and loads its villages directly into sp_village.
        if (!BLOCKCODE.equals("0")) {
            sp_block.setVisibility(View.GONE);
            txt_block.setVisibility(View.GONE);
            relative_block.setVisibility(View.GONE);
            new GetVillageList(BLOCKCODE, sp_village).execute();
        }
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    sp_state.getSelectedItem().toString().trim();
                    // The code at the same position in the id list identifies the chosen state;
                    // position 0 never reaches this line.
                    String StateNameCode = stateIdArrayList.get(sp_state.getSelectedItemPosition());
                    new GetDistrictList(StateNameCode, sp_district).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    sp_district.getSelectedItem().toString().trim();
                    // Picking a district replaces the block list and, through the block spinner
                    // reset to position 0, leaves the village list waiting for a block choice.
                    String DistrictID = districtIDArrayList.get(sp_district.getSelectedItemPosition());
                    new GetBlockList(DistrictID, sp_block).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    sp_block.getSelectedItem().toString().trim();
                    // The block code found here is sent as LG_Blockcode to fetch that block's
                    // villages.
                    String BlockId = blockIDArrayList.get(sp_block.getSelectedItemPosition());
                    new GetVillageList(BlockId, sp_village).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // When the stored block code started GetVillageList above, villageArrayList is already the
        // new placeholder list, because execute ran that task's onPreExecute; otherwise this binds
        // the villages from an earlier load, if any.
        if (villageArrayList != null && villageArrayList.size() > 0) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_item, villageArrayList);

            // Drop down layout style - list view with radio button
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            sp_village.setAdapter(dataAdapter1);
        }
        // Caste and ID-type spinners reuse the lists fetched at startup; the form does not request
        // them again.
        if (castArrayList != null && castArrayList.size() > 0) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_item, castArrayList);

            // Drop down layout style - list view with radio button
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            sp_cast_category.setAdapter(dataAdapter1);
        }
        if (IdTypreArrayList != null && IdTypreArrayList.size() > 0) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_item, IdTypreArrayList);

            // Drop down layout style - list view with radio button
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            sp_id_type.setAdapter(dataAdapter1);
        }
        // Closes the form without saving; the dialog is non-cancelable, so back does not close it.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure, in this order: village, names, gender, caste,
                // mobile, ID type, ID number, land size, survey number. State, district and block
                // are checked afterwards, and only when their codes are not stored.
                if (!validateWidget(null, sp_village, true, "Please Select Village")) {
                    return;
                }
                if (!validateWidget(edt_farmer_name, null, false, "Please Enter Farmer Name")) {
                    return;
                }
                if (!validateWidget(edt_father_name, null, false, "Please Enter Father Name")) {
                    return;
                }
                if (!validateWidget(null, sp_gender, true, "Please Select Gender")) {
                    return;
                }
                if (!validateWidget(null, sp_cast_category, true, "Please Select Cast Category")) {
                    return;
                }
                if (!validateWidget(edt_farmer_mobile_no, null, false, "Please Enter Mobile No")) {
                    return;
                }
                if (!validateWidget(null, sp_id_type, true, "Please Select Document Type")) {
                    return;
                }
                if (!validateWidget(edt_identity_no, null, false, "Please Enter Document Number")) {
                    return;
                }
                if (!validateWidget(edt_land_size, null, false, "Please Enter Land Size")) {
                    return;
                }
                if (!validateWidget(edt_khasra_plot_survey, null, false, "please Enter Survey No.")) {
                    return;
                }

                // The logged-in user id comes from preferences and falls back to "0".
                final String LoginUserId = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                        getString("USER_ID", "0");
                // adapterId holds the plot row chosen when the form opened, sent later as
                // SeedHubGeotaggingId.
                final String DemonsId_slno = String.valueOf(adapterId);
                final String statecode;
                final String Villagecode;
                final String edt_land_size_val = edt_land_size.getText().toString();
                final String edt_khasra_plot = edt_khasra_plot_survey.getText().toString();
                final String Farmername;
                final String Fathername;
                final String Gender;
                final String CastCategory;
                final String Mobile;
                final String IDType;
                final String IDNumber;
                final String statecode1 = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                        getString("LG_STATECODE", "0");
                // With no stored state, the state comes from the spinner's parallel code list;
                // otherwise the stored code is sent unchanged.
                if (statecode1.equals("0")) {
                    if (!validateWidget(null, sp_state, true, "Please Select State")) {
                        return;
                    }
                    statecode = stateIdArrayList.get(sp_state.getSelectedItemPosition());
                } else {
                    statecode = statecode1;
                }
                final String DISTRICTCODE1 = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                        getString("LG_DISTRICTCODE", "0");
                if (DISTRICTCODE1.equals("0")) {
                    if (!validateWidget(null, sp_district, true, "Please Select District")) {
                        return;
                    }
                    final String districtId = districtIDArrayList.get(sp_district.getSelectedItemPosition());
                }

                final String BLOCKCODE1 = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                        getString("LG_BLOCKCODE", "0");
                if (BLOCKCODE1.equals("0")) {
                    if (!validateWidget(null, sp_block, true, "Please Select Block")) {
                        return;
                    }
                    final String blockId = blockIDArrayList.get(sp_block.getSelectedItemPosition());
                }
                // The village code is read at the spinner's position; validation above guarantees
                // a position above 0.
                Villagecode = villageIDArrayList.get(sp_village.getSelectedItemPosition());

                Farmername = edt_farmer_name.getText().toString().trim();
                Fathername = edt_father_name.getText().toString().trim();
                // Gender is sent as the text shown in the spinner, while caste and ID type are
                // sent as the ids found at the selected positions.
                Gender = sp_gender.getSelectedItem().toString().trim();


                CastCategory = castIdArrayList.get(sp_cast_category.getSelectedItemPosition());
                final String casteCategory = sp_cast_category.getSelectedItem().toString();

                Mobile = edt_farmer_mobile_no.getText().toString().trim();
                IDType = IdTypreIdArrayList.get(sp_id_type.getSelectedItemPosition());
                IDNumber = edt_identity_no.getText().toString();
                // The dialog goes to the task so a successful response can dismiss it; any other
                // response leaves the filled form open.
                new InsertFarmerDetails(LoginUserId, DemonsId_slno, statecode, edt_land_size_val, Villagecode, Farmername, Fathername, Gender, CastCategory, Mobile, IDType, IDNumber, edt_khasra_plot, dialog).execute();
            }
        });
        // Bottom gravity with full width and height and a transparent background; the layout's own
        // views draw the visible panel.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setAttributes(wlp);
        dialog.show();

    }

    /**
     * Fetches the farmers recorded for one plot row and year, maps each ID-type id to its name,
     * and shows them in a dialog, or a Toast when there are none.
     */
    private class GetFarmerDetails extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetFarmerDemonstrationDeatails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFarmerDemonstrationDeatails";
        String METHOD_NAME = "GetFarmerDemonstrationDeatails";
        private String resp;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        String UserID = null;
        String FinancialYear = null;
        String DemonstrationId = null;
        String LoginuserId = null;

        public GetFarmerDetails(String Financialyear, String demonstrationId) {
            this.FinancialYear = Financialyear;
            this.DemonstrationId = demonstrationId;
            this.LoginuserId = LoginuserId;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // The user id is read from preferences on the UI thread, just before the request is
            // built in doInBackground.
            LoginuserId = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                    getString("USER_ID", "0");


        }

        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The three properties go out in this order: FinancialYear, DemonstrationId,
                // LoginuserId.
                request.addProperty("FinancialYear", FinancialYear);
                request.addProperty("DemonstrationId", DemonstrationId);
                request.addProperty("LoginuserId", LoginuserId);
                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // A fresh list on every response, so earlier lookups never mix into this dialog.
                getFarmersDetailsArrayList = new ArrayList<>();

                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Slno = explrObject.getString("Slno");
                        String FarmerId = explrObject.getString("FarmerId");

                        String Farmername = explrObject.getString("Farmername");
                        String Fathername = explrObject.getString("Fathername");
                        String Villagecode = explrObject.getString("Villagecode");
                        String LandSize = explrObject.getString("LandSize");
                        String CastCategory = explrObject.getString("CastCategory");
                        String Gender = explrObject.getString("Gender");
                        String IDType = explrObject.getString("IDType");
                        String IDNumber = explrObject.getString("IDNumber");
                        String Mobile = explrObject.getString("Mobile");
                        String FinancialYear = explrObject.getString("FinancialYear");
                        Log.d(TAG, "Slno________: " + Slno);
                        Log.d(TAG, "FarmerId________: " + FarmerId);
                        Log.d(TAG, "Farmername________: " + Farmername);
                        Log.d(TAG, "Fathername________: " + Fathername);
                        Log.d(TAG, "Villagecode________: " + Villagecode);
                        Log.d(TAG, "LandSize________: " + LandSize);
                        Log.d(TAG, "CastCategory________: " + CastCategory);
                        Log.d(TAG, "Gender________: " + Gender);
                        Log.d(TAG, "IDType________: " + IDType);
                        Log.d(TAG, "IDNumber________: " + IDNumber);
                        Log.d(TAG, "Mobile________: " + Mobile);
                        Log.d(TAG, "FinancialYear________: " + FinancialYear);


                        // Rows with an empty Slno are skipped, so a response holding only such
                        // rows ends in the "No record Found" Toast.
                        if (!TextUtils.isEmpty(Slno)) {
                            FarmersDetailModel farmersDetailModel = new FarmersDetailModel();
                            int valueIndex = 0;

                            // Linear search for the row's IDType among the ids. If "3" sits at
                            // index 2, the name at index 2 is stored; with no match, valueIndex
                            // stays 0 and the placeholder text is stored instead.
                            if (IdTypreIdArrayList != null && IdTypreIdArrayList.size() > 0) {
                                for (int j_ = 0; j_ < IdTypreIdArrayList.size(); j_++) {
                                    String val = IdTypreIdArrayList.get(j_);
                                    if (IDType.equals(val)) {
                                        valueIndex = j_;
                                        break;
                                    }
                                }
                                farmersDetailModel.setiDTypeValue(IdTypreArrayList.get(valueIndex));
                                Log.d(TAG, "onPostExecute:________" + IdTypreArrayList.get(valueIndex));
                            }

                            farmersDetailModel.setSlno(Slno);
                            farmersDetailModel.setFarmerId(FarmerId);
                            farmersDetailModel.setFarmername(Farmername);
                            farmersDetailModel.setFathername(Fathername);
                            farmersDetailModel.setVillagecode(Villagecode);
                            farmersDetailModel.setLandSize(LandSize);
                            farmersDetailModel.setCastCategory(CastCategory);
                            farmersDetailModel.setGender(Gender);
                            farmersDetailModel.setIDType(IDType);
                            farmersDetailModel.setIDNumber(IDNumber);
                            farmersDetailModel.setMobile(Mobile);
                            farmersDetailModel.setFinancialYear(FinancialYear);
                            getFarmersDetailsArrayList.add(farmersDetailModel);
                        }
                    }
                    // A non-empty list opens the details dialog; otherwise a Toast reports that
                    // nothing was found, and a parse failure in the catch reports the same.
                    if (getFarmersDetailsArrayList != null && getFarmersDetailsArrayList.size() > 0) {
                        showFarmerDetails(getFarmersDetailsArrayList);
                    } else {
                        Toast.makeText(mContext, "No record Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "No record Found", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "No record Found.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Shows the farmer rows in a RecyclerView inside a full-screen, non-cancelable dialog that
     * only its close button dismisses.
     */
    public void showFarmerDetails(ArrayList<FarmersDetailModel> farmersDetailModelArrayList) {

        if (farmersDetailModelArrayList != null && farmersDetailModelArrayList.size() > 0) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_farmer_details);
            TextView txt_add_farmer_details = (TextView) dialog.findViewById(R.id.txt_add_farmer_details);
            ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.imageButton);
            RecyclerView recyclerview = (RecyclerView) dialog.findViewById(R.id.recyclerview);


            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (farmersDetailModelArrayList.size() > 0) {
                // FarmersDetailsAdapter receives the list, the context and the "crop" argument
                // unchanged.
                FarmersDetailsAdapter upcomingSeedHubFarmerDetailsAdapter = new FarmersDetailsAdapter(farmersDetailModelArrayList, mContext, "crop");
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerview.setLayoutManager(mLayoutManager);
                recyclerview.setItemAnimator(new DefaultItemAnimator());
                recyclerview.setAdapter(upcomingSeedHubFarmerDetailsAdapter);
            }


            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setAttributes(wlp);
            dialog.show();

        }
    }

    /**
     * Posts one farmer record for a plot and reacts to the ResponseCode in the returned JSON
     * array.
     */
    private class InsertFarmerDetails extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=PostAddFarmerDetails";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostAddFarmerDetails";
        String METHOD_NAME = "PostAddFarmerDetails";
        private String resp;
        String DemonstrationSlno = null;
        String S_Latitude = null;
        String S_Longitude = null;
        String SowingImageBase64 = null;
        String edt_khasra_plot = null;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        private String LoginUserId = null;
        private String DemonsId_slno = null;
        private String statecode = null;
        private String Villagecode = null;
        private String edt_land_size = null;
        private String Farmername = null;
        private String Fathername = null;
        private String Gender = null;
        private String CastCategory = null;
        private String Mobile = null;
        private String IDType = null;
        private String IDNumber = null;
        private Dialog dialog;

        /**
         * All fourteen arguments share types (thirteen strings and the dialog), so the call in
         * showFarmerDetailForm must keep exactly this order; swapped strings would still compile.
         */
        public InsertFarmerDetails(String loginUserId, String demonsId_slno, String statecode, String Landize, String villagecode, String farmername, String fathername, String gender, String castCategory, String mobile, String iDType, String iDNumber, String Surveyno, Dialog dialog) {
            LoginUserId = loginUserId;
            this.DemonsId_slno = demonsId_slno;
            this.edt_land_size = Landize;
            this.statecode = statecode;
            this.Villagecode = villagecode;
            this.Farmername = farmername;
            this.Fathername = fathername;
            this.Gender = gender;
            this.CastCategory = castCategory;
            this.Mobile = mobile;
            this.IDType = iDType;
            this.IDNumber = iDNumber;
            this.dialog = dialog;
            edt_khasra_plot = Surveyno;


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

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Property names are those the service expects: adapterId goes out as
                // SeedHubGeotaggingId, and the caste code as CastCategoryID.
                request.addProperty("LoginUserId", LoginUserId);
                request.addProperty("SeedHubGeotaggingId", DemonsId_slno);
                request.addProperty("Landsize", edt_land_size);
                request.addProperty("Surveyno", edt_khasra_plot);
                request.addProperty("statecode", statecode);
                request.addProperty("Villagecode", Villagecode);
                request.addProperty("Farmername", Farmername);
                request.addProperty("Fathername", Fathername);
                request.addProperty("Gender", Gender);
                request.addProperty("CastCategoryID", CastCategory);
                request.addProperty("Mobile", Mobile);
                request.addProperty("IDType", IDType);
                request.addProperty("IDNumber", IDNumber);


                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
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
                    // The list is replaced before parsing but gets no rows from this response.
                    getCropDemonstrationDatumArrayList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");
                        Log.d(TAG, "ResponseCode: " + ResponseCode);
                        Log.d(TAG, "Response: " + Response);

                        // Only ResponseCode "1" counts as success. Any other code leaves the form
                        // open and shows its Response text.
                        if (ResponseCode.equals("1")) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // On success, the form closes and a confirmation dialog with the
                            // service's message follows; its button restarts this screen.
                            showSubmitDataDialog(Response);

                        } else {
                            Toast.makeText(mContext, Response, Toast.LENGTH_SHORT).show();
                        }

                    }
                    setupViewPager(viewPager, getCropDemonstrationDatumArrayList);
                } else {
                    // A null result keeps the form open; the RecyclerView receives an adapter on
                    // the empty list only when it has none yet, so existing rows stay.
                    Toast.makeText(mContext, "Unable to save farmer details. Please try again.", Toast.LENGTH_SHORT).show();
                    if (recyclerViewGeoTagging.getAdapter() == null) {
                        adapter = new UpcomingSeedGeoTaggingAdapter(getCropDemonstrationDatumArrayList, mContext);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerViewGeoTagging.setLayoutManager(mLayoutManager);
                        recyclerViewGeoTagging.setItemAnimator(new DefaultItemAnimator());
                        recyclerViewGeoTagging.setAdapter(adapter);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Shows the success message in a centered, non-cancelable dialog. Its button starts a new
     * instance of this activity and finishes the current one, so every list reloads from scratch.
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        txtDia.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(mContext, UpcomingSeedHubGeoTagging.class);
                startActivity(intent);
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
     * Three UpcomingCropselectionFragment pages share the same list and differ only by their
     * status argument; the pager opens on index 1, the "Upcoming" page.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<SeedHubGeoTaggingModel> getCropDemonstrationDatumArrayList) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new UpcomingCropselectionFragment(getCropDemonstrationDatumArrayList, "pending", mContext, true), "Pending");
        adapter.addFragment(new UpcomingCropselectionFragment(getCropDemonstrationDatumArrayList, "upcoming", mContext, true), "Upcoming");
        adapter.addFragment(new UpcomingCropselectionFragment(getCropDemonstrationDatumArrayList, "completed", mContext, true), "Completed");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
    }

    /**
     * Keeps fragments and titles in two lists filled in step by addFragment, so page index i maps
     * to both the fragment and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Must be called before the adapter is set on the pager, because getCount reads the list
         * size.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Uploads one camera thumbnail with its coordinates for a plot row into the slot named by
     * imageNumber, and opens UpcomingCropDemonstrationActivity on success.
     */
    private class PostUpdateSowingImage extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=PostUpdateSowingImage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostUpdateSowingImage";
        String METHOD_NAME = "PostUpdateSowingImage";
        private String resp;
        String DemonstrationSlno = null;
        String S_Latitude = null;
        String S_Longitude = null;
        String SowingImageBase64 = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;

        public PostUpdateSowingImage(String demonstrationSlno, String s_Latitude, String s_Longitude, String sowingImageBase641) {
            DemonstrationSlno = demonstrationSlno;
            S_Latitude = s_Latitude;
            S_Longitude = s_Longitude;
            SowingImageBase64 = sowingImageBase641;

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

            Element header = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(Node.TEXT, USERNAME);
            header.addChild(Node.ELEMENT, username);

            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(Node.TEXT, PASSWORD);
            header.addChild(Node.ELEMENT, pass);

            return header;
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                request.addProperty("DemonstrationSlno", DemonstrationSlno);
                // Only the slot named by imageNumber carries data, and the other two slots are
                // sent as null. Any other value, null included, adds nothing after
                // DemonstrationSlno.
                if ("one".equals(imageNumber)) {
                    request.addProperty("S1_Latitude", S_Latitude);
                    request.addProperty("S1_Longitude", S_Longitude);
                    request.addProperty("SowingImage_1Base64", SowingImageBase64);
                    request.addProperty("S2_Latitude", null);
                    request.addProperty("S2_Longitude", null);
                    request.addProperty("SowingImage_2Base64", null);
                    request.addProperty("S3_Latitude", null);
                    request.addProperty("S3_Longitude", null);
                    request.addProperty("SowingImage_3Base64", null);
                } else if ("two".equals(imageNumber)) {
                    request.addProperty("S1_Latitude", null);
                    request.addProperty("S1_Longitude", null);
                    request.addProperty("SowingImage_1Base64", null);
                    request.addProperty("S2_Latitude", S_Latitude);
                    request.addProperty("S2_Longitude", S_Longitude);
                    request.addProperty("SowingImage_2Base64", SowingImageBase64);
                    request.addProperty("S3_Latitude", null);
                    request.addProperty("S3_Longitude", null);
                    request.addProperty("SowingImage_3Base64", null);
                } else if ("three".equals(imageNumber)) {
                    request.addProperty("S1_Latitude", null);
                    request.addProperty("S1_Longitude", null);
                    request.addProperty("SowingImage_1Base64", null);
                    request.addProperty("S2_Latitude", null);
                    request.addProperty("S2_Longitude", null);
                    request.addProperty("SowingImage_2Base64", null);
                    request.addProperty("S3_Latitude", S_Latitude);
                    request.addProperty("S3_Longitude", S_Longitude);
                    request.addProperty("SowingImage_3Base64", SowingImageBase64);
                }


                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "SERVICE_PASSWORD_PLACEHOLDER")};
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
                        // get the response
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
                // set the resp as the message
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
                    getCropDemonstrationDatumArrayList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");
                        Log.d(TAG, "ResponseCode: " + ResponseCode);
                        Log.d(TAG, "Response: " + Response);

                        // "1" is success: a Toast, then UpcomingCropDemonstrationActivity opens
                        // and this activity finishes. Any other code shows the service's Response
                        // text.
                        if (ResponseCode.equals("1")) {


                            Toast.makeText(mContext, "Picture saved successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, UpcomingCropDemonstrationActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(mContext, Response, Toast.LENGTH_SHORT).show();
                        }

                    }
                    setupViewPager(viewPager, getCropDemonstrationDatumArrayList);
                } else {
                    // Same null handling as the farmer insert: a Toast, and an empty adapter only
                    // when the RecyclerView has none.
                    Toast.makeText(mContext, "Unable to upload picture. Please try again.", Toast.LENGTH_SHORT).show();
                    if (recyclerViewGeoTagging.getAdapter() == null) {
                        adapter = new UpcomingSeedGeoTaggingAdapter(getCropDemonstrationDatumArrayList, mContext);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerViewGeoTagging.setLayoutManager(mLayoutManager);
                        recyclerViewGeoTagging.setItemAnimator(new DefaultItemAnimator());
                        recyclerViewGeoTagging.setAdapter(adapter);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }
    }

    /**
     * Fetches the organizations of typeId with a Volley form POST. It fills the parallel name and
     * id lists, binds the spinner, and preselects the organization stored in preferences.
     */
    private void getNameOfOrganization(String typeId) {
        nameOfOrganiseArrayList = new ArrayList<>();
        nameOfOrganiseArrayList.add("Select Name of Organization");
        nameOfOrganiseIDArrayList = new ArrayList<>();
        nameOfOrganiseIDArrayList.add("");
        String url = "https://nfsm.gov.in/Services/demonstrationapi.asmx/GetOrganizationname";

        // A new queue per call, kept in the field so onDestroy can stop it.
        mRequestQueue = Volley.newRequestQueue(mContext);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d(TAG, "onResponse:__________" + response);
                    // the service wraps the JSON array in an XML <string> element
                    String responceData = response.split("<string xmlns=\"http://tempuri.org/\">")[1].split("</string>")[0];
                    Log.d(TAG, "onResponse:__________" + responceData);
                    JSONArray jsonArray = new JSONArray(responceData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ID = explrObject.getString("ID");
                        String ORGANIZATIONNAME = explrObject.getString("ORGANIZATIONNAME");
                        // Organizations with an empty name are skipped with their ID, keeping both
                        // lists aligned.
                        if (!TextUtils.isEmpty(ORGANIZATIONNAME)) {
                            nameOfOrganiseArrayList.add(ORGANIZATIONNAME);
                            nameOfOrganiseIDArrayList.add(ID);

                        }


                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spNameOfOrganization.setAdapter(dataAdapter1);
                    String OrganizationId = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).
                            getString("OrganizationId", "");
                    // An empty stored id skips the preselection and leaves the spinner enabled at
                    // the placeholder.
                    if (!TextUtils.isEmpty(OrganizationId)) {
                        int positionData = 0;
                        // Linear search for the stored id. With no match, positionData stays 0,
                        // the placeholder stays selected and no plots load, yet the enable rule
                        // below still applies.
                        for (int i = 0; i < nameOfOrganiseArrayList.size(); i++) {
                            String value = nameOfOrganiseIDArrayList.get(i);
                            if (value.equals(OrganizationId)) {
                                positionData = i;
                                break;
                            }
                        }
                        // setSelection fires the organization spinner's listener. A stored id at a
                        // position above 0 therefore starts GetAllSeedHubGeotagging without any
                        // user action (or the year listener does, once the years have arrived).
                        spNameOfOrganization.setSelection(positionData);
                        // Only when an organization was stored: "1" lets the user change it, and
                        // any other value locks the spinner on the stored one.
                        if (USER_POSTED.equalsIgnoreCase("1")) {
                            spNameOfOrganization.setEnabled(true);
                        } else {
                            spNameOfOrganization.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);

                    // Drop down layout style - list view with radio button
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spNameOfOrganization.setAdapter(dataAdapter1);
                    e.printStackTrace();
                    Log.d(TAG, "onResponse: " + e.getLocalizedMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors leave only the placeholder, so no plot request can
                // start.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);

                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spNameOfOrganization.setAdapter(dataAdapter1);

                Log.i(TAG, "Error :" + error.toString());
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("TypeId", typeId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };

        mRequestQueue.add(mStringRequest);

    }

    /**
     * Created in getNameOfOrganization; onDestroy stops it.
     */
    private RequestQueue mRequestQueue;
    /**
     * Organization names and ids in parallel, each starting with the placeholder and an empty id,
     * which the spinner listeners index by position.
     */
    private ArrayList<String> nameOfOrganiseArrayList = new ArrayList<>();
    private ArrayList<String> nameOfOrganiseIDArrayList = new ArrayList<>();


}

/*
 * Downloads upcoming crop demonstrations for each financial year stored in the local database and
 * caches them there, while offering three links to other crop-demonstration screens. When the
 * screen is built, and only if the device is connected, it starts a chain of background SOAP
 * calls. Each call fetches one year for the saved user. It parses the JSON array that comes back
 * and inserts the rows into SQLite. When it finishes, it launches the call for the next year, so
 * the years are fetched one at a time, never in parallel.
 */
package com.ixrivan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.model.UpComigCropDemonstrationModel;
import com.ixrivan.others.ConnectivityReceiver;
import com.ixrivan.sqlite.DatabaseHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CropCardDemonstrationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as a field so the inner task can reach the activity for the progress dialog, shared
     * preferences, toasts and the database handler.
     */
    private Context mContext = this;
    private CardView cardView2;
    private TextView tvTitle;
    private ImageView ivIcon0;
    private TextView tvPlotSelection;
    private TextView tvUpcomingCropDemonstration;

    private String TAG = CropCardDemonstrationActivity.class.getName();
    private ImageView imageView_back;
    /**
     * Created in initView and shared with every download task, which writes each year's rows
     * through it.
     */
    private DatabaseHandler databaseHandler;
    private TextView tvUpdateOutcomes;
    private Toolbar toolbar2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_card_demonstration);

        initView();
    }

    /**
     * Binds the views and routes the three links through this activity's onClick. It creates the
     * database handler before the connectivity check, because getAllUpComingData reads the year
     * list from it straight away.
     */
    public void initView() {
        cardView2 = (CardView) findViewById(R.id.cardView2);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivIcon0 = (ImageView) findViewById(R.id.iv_icon0);
        tvPlotSelection = (TextView) findViewById(R.id.tv_plot_selection);
        tvUpcomingCropDemonstration = (TextView) findViewById(R.id.tv_upcoming_crop_demonstration);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        tvUpdateOutcomes = (TextView) findViewById(R.id.tv_update_outcomes);
        databaseHandler = new DatabaseHandler(mContext);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvPlotSelection.setOnClickListener(this);
        tvUpcomingCropDemonstration.setOnClickListener(this);
        tvUpdateOutcomes.setOnClickListener(this);

        // The sync is attempted only once, at creation; if the device is offline then, nothing
        // here starts it again later.
        if (ConnectivityReceiver.isConnected())
            getAllUpComingData();

    }

    /**
     * Starts the chain at list position 1, so position 0 is not fetched, and needs at least two
     * years. For example, with three stored years the chain fetches positions 1 and 2. With one
     * year or none, no request is made.
     */
    public void getAllUpComingData() {
        ArrayList<String> financiaYearList = databaseHandler.getFinanciaYearList();
        if (financiaYearList.size() > 1)
            new GetAllUpcomingCropDemonstration(financiaYearList.get(1), financiaYearList, 1, financiaYearList.size()).execute();
    }

    @Override
    public void onClick(View v) {
        // Each link opens its own screen and leaves this activity on the back stack; clicks from
        // other views fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tv_plot_selection:
                Intent i = new Intent(mContext, CropPlotSelectionActivity.class);
                startActivity(i);
                break;

            case R.id.tv_upcoming_crop_demonstration:
                Intent i1 = new Intent(mContext, UpcomingCropDemonstrationActivity.class);
                startActivity(i1);
                break;

            case R.id.tv_update_outcomes:
                Intent i2 = new Intent(mContext, UpdateOutcomeActivity.class);
                startActivity(i2);
                break;
        }
    }

    /**
     * Converts day/month/year text into year-month-day with a midnight time, so a dd/MM/yyyy value
     * comes out as yyyy-MM-dd 00:00:00. SimpleDateFormat is lenient by default, so out-of-range
     * days roll over instead of failing, and text after the matched date is ignored.
     */
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "yyyy-MM-dd HH:mm:ss";
        String inputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        // Stays null when parsing fails, and that null is what gets stored as the demonstration
        // date.
        String str = null;
        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * A single-use task that fetches one financial year. Because an AsyncTask instance can execute
     * only once, moving to the next year always means building a new instance that carries the
     * same list, the next position and the list size.
     */
    private class GetAllUpcomingCropDemonstration extends AsyncTask<String, Void, String> {
        String NAMESPACE = "http://tempuri.org/";
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllUpcomingCropDemonstration";
        String SOAP_ACTION = "http://tempuri.org/GetAllUpcomingCropDemonstration";
        String METHOD_NAME = "GetAllUpcomingCropDemonstration";
        /**
         * Filled in onPreExecute on the UI thread before doInBackground reads it.
         */
        String UserID = null;
        String FinancialYear = null;
        ProgressDialog pDialog;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp;
        private ArrayList<String> arraylist;
        /**
         * Position of this task's year in the list, and the list size that ends the chain.
         */
        private int index;
        private int sizeVal;

        public GetAllUpcomingCropDemonstration(String financiaYear, ArrayList<String> arraylist, int index, int sizeVal) {
            FinancialYear = financiaYear;
            this.arraylist = arraylist;
            this.index = index;
            this.sizeVal = sizeVal;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Falls back to "0" when no user id has been saved, and the request is still sent with
            // that value.
            UserID = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE).getString("USER_ID", "0");
            Log.d(TAG, "USER_ID:______ " + UserID);
        }

        private org.kxml2.kdom.Element buildAuthHeader(String USERNAME, String PASSWORD) {
            org.kxml2.kdom.Element h = new org.kxml2.kdom.Element().createElement(NAMESPACE, "UserDetails");
            org.kxml2.kdom.Element username = new org.kxml2.kdom.Element().createElement(NAMESPACE, "userName");
            username.addChild(org.kxml2.kdom.Element.TEXT, USERNAME);
            h.addChild(org.kxml2.kdom.Element.ELEMENT, username);

            org.kxml2.kdom.Element pass = new org.kxml2.kdom.Element().createElement(NAMESPACE, "password");
            pass.addChild(org.kxml2.kdom.Element.TEXT, PASSWORD);
            h.addChild(org.kxml2.kdom.Element.ELEMENT, pass);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The property names are sent as written and must match the service's parameter
                // names.
                request.addProperty("UserID", UserID);
                request.addProperty("Financialyear", FinancialYear);

                // The dotNet flag makes ksoap2 format the body the way ASP.NET web services
                // expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE aht = new HttpTransportSE(URL);
                // Network and XML errors are only printed here, so bodyIn stays null and resp
                // stays null, which onPostExecute reports with a toast.
                try {
                    aht.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                Object response1 = null;
                Object result = null;
                if (envelope.bodyIn != null) {
                    try {
                        response1 = envelope.getResponse();
                        // The service's return value is taken as a string and handed to
                        // onPostExecute as JSON text.
                        result = response1.toString();
                        resp = result.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure returns the exception message. onPostExecute then fails to
                // parse it as JSON and ends in its catch block, which shows the same toast and
                // moves on.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                UpComigCropDemonstrationModel geoGetCropDemonstrationDatum;
                ArrayList<UpComigCropDemonstrationModel> getCropDemonstrationDatumArrayList = new ArrayList<UpComigCropDemonstrationModel>();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        // getString throws if any key is missing or null. One bad row therefore
                        // sends the whole year to the catch block, and nothing for that year is
                        // inserted.
                        String DEMONSTRATION_SLNO = explrObject.getString("DEMONSTRATION_SLNO");
                        String DEMONSTRATIONDATE = explrObject.getString("DEMONSTRATIONDATE");
                        String ToatlFarmer = explrObject.getString("ToatlFarmer");
                        String VILLAGE = explrObject.getString("VILLAGE");
                        String CROPI = explrObject.getString("CROPI");
                        String CROPII = explrObject.getString("CROPII");
                        String PLOTIMAGE_URL = explrObject.getString("PLOTIMAGE_URL");
                        String SOWINGIMAGE_URL_1 = explrObject.getString("SOWINGIMAGE_URL_1");
                        String SOWINGIMAGE_URL_2 = explrObject.getString("SOWINGIMAGE_URL_2");
                        String SOWINGIMAGE_URL_3 = explrObject.getString("SOWINGIMAGE_URL_3");
                        String LandIdentification = explrObject.getString("LandIdentification");


                        // Rows with an empty serial number are skipped.
                        if (!TextUtils.isEmpty(DEMONSTRATION_SLNO)) {
                            geoGetCropDemonstrationDatum = new UpComigCropDemonstrationModel();
                            geoGetCropDemonstrationDatum.setDEMONSTRATION_SLNO(DEMONSTRATION_SLNO);
                            geoGetCropDemonstrationDatum.setDEMONSTRATIONDATE(parseDateToddMMyyyy(DEMONSTRATIONDATE));
                            geoGetCropDemonstrationDatum.setVILLAGE(VILLAGE);
                            geoGetCropDemonstrationDatum.setCROPI(CROPI);
                            geoGetCropDemonstrationDatum.setCROPII(CROPII);
                            geoGetCropDemonstrationDatum.setPLOTIMAGE_URL(PLOTIMAGE_URL);
                            geoGetCropDemonstrationDatum.setSOWINGIMAGE_URL_1(SOWINGIMAGE_URL_1);
                            geoGetCropDemonstrationDatum.setSOWINGIMAGE_URL_2(SOWINGIMAGE_URL_2);
                            geoGetCropDemonstrationDatum.setSOWINGIMAGE_URL_3(SOWINGIMAGE_URL_3);
                            geoGetCropDemonstrationDatum.setToatlFarmer(ToatlFarmer);
                            geoGetCropDemonstrationDatum.setLandIdentification(LandIdentification);
                            // Each row is tagged with the year that was requested, not with a
                            // value from the response.
                            geoGetCropDemonstrationDatum.setFinancial_year(FinancialYear);
                            getCropDemonstrationDatumArrayList.add(geoGetCropDemonstrationDatum);
                        }
                    }
                    // Inserted as one batch after the loop, which may be an empty list when the
                    // array had no usable rows. On success the chain continues from here: with
                    // three years, position 1 becomes 2 and starts another task, then becomes 3
                    // and stops.
                    databaseHandler.insertUpcoming_crop_plot_selectionmodel(getCropDemonstrationDatumArrayList);
                    // continue with the next financial year until the list is exhausted
                    if (sizeVal != ++index)
                        new GetAllUpcomingCropDemonstration(arraylist.get(index), arraylist, index, arraylist.size()).execute();

                } else {
                    Toast.makeText(mContext, "Unable to load upcoming crop demonstrations for " + FinancialYear, Toast.LENGTH_SHORT).show();
                    startNext();
                }
            } catch (Exception e) {
                // A failed year is reported and skipped, so one bad response does not stop the
                // remaining years.
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                Toast.makeText(mContext, "Unable to load upcoming crop demonstrations for " + FinancialYear, Toast.LENGTH_SHORT).show();
                startNext();
            }
        }

        /**
         * Advances one position without changing the index field. For example, with a list size of
         * 3, position 1 starts position 2, and position 2 starts nothing.
         */
        private void startNext() {
            if (index + 1 < sizeVal)
                new GetAllUpcomingCropDemonstration(arraylist.get(index + 1), arraylist, index + 1, arraylist.size()).execute();
        }
    }
}

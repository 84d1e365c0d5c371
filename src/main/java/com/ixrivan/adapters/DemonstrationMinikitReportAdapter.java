/*
 * Lists states as tappable cards, each showing the state name with its total in parentheses.
 * Tapping a card starts a new getDemonstrationReport task for that state and the adapter's
 * financial year. The task shows a progress dialog on the UI thread, makes a SOAP call in the
 * background and returns the reply text. Back on the UI thread, it parses that text as a JSON
 * array of districts and shows them in a full-screen dialog backed by
 * DemonstrationMinikitDestrictReportAdapter. An empty array or any parse failure ends in a "No
 * Record found" toast instead.
 */
package com.ixrivan.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.model.DistrictListModel;
import com.ixrivan.model.StateListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class DemonstrationMinikitReportAdapter extends RecyclerView.Adapter<DemonstrationMinikitReportAdapter.MyViewHolder> {
    private String TAG = DemonstrationMinikitReportAdapter.class.getName();
    /**
     * Rows indexed by adapter position; getItemCount reads its size, so the list must not be null.
     */
    private ArrayList<StateListModel> upcomingCropList;
    /**
     * onCreateViewHolder replaces this with the inflated view's context, and the task uses it to
     * build the progress dialog, the result dialog and the toast.
     */
    private Context context;
    /**
     * Passed unchanged into each task a click creates, and from there to the district adapter.
     */
    private String financialYear;

    public DemonstrationMinikitReportAdapter(ArrayList<StateListModel> upcomingCropList, Context context, String financialYear) {
        this.upcomingCropList = upcomingCropList;
        this.financialYear = financialYear;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_demonstration_report, parent, false);
        // Every new holder overwrites the shared context, so later dialogs use the context of the
        // last inflated row.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Reads by holder.getAdapterPosition() rather than the position argument; a failed
            // lookup is caught below and only logged.
            final StateListModel stateListModel = upcomingCropList.get(holder.getAdapterPosition());

            String state_val = stateListModel.getStatename();
            String totalDemonstartion_val = stateListModel.getTotalDemonstartion();
            // For example, a state named "A" with total "12" is shown as "A (12)".
            final String totalVal = state_val + " (" + totalDemonstartion_val + ")";

            holder.txtReportName.setText(totalVal);

            // The listener is set again on each bind, so a reused card always launches the request
            // for the state now bound to it.
            holder.cardView_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An AsyncTask instance can execute only once, so each tap builds a new task
                    // with its own envelope, request and progress dialog.
                    new DemonstrationMinikitReportAdapter.getDemonstrationReport(financialYear, stateListModel.getStatecode(), stateListModel.getStatename()).execute();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: " + e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemCount() {
        return upcomingCropList.size();
    }

    /**
     * Giving each position its own view type means RecyclerView reuses a holder only for the same
     * position.
     */
    public int getItemViewType(int position) {
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtReportName;
        private CardView cardView_state;

        public MyViewHolder(View view) {
            super(view);
            txtReportName = view.findViewById(R.id.txt_report_name);
            cardView_state = view.findViewById(R.id.cardView_state);
        }
    }

    /**
     * Holds the state for a single request: the SOAP request and envelope are built as fields when
     * the task is created, and resp carries the outcome from doInBackground to onPostExecute.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {
        String URL = "https://reports.example/Services/demonstrationapi.asmx?op=GetMinikitDistributionReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetMinikitDistributionReport";
        String METHOD_NAME = "GetMinikitDistributionReport ";
        /**
         * Holds the reply text or an exception string; it stays null if the call succeeds but
         * getResponse throws.
         */
        private String resp;
        ProgressDialog pDialog;
        /**
         * Builds the envelope as SOAP 1.2.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String financialYear, Statecode, Districtcode, titleText;

        public getDemonstrationReport(String financialYear, String Statecode, String titleText) {
            this.financialYear = financialYear;
            this.Statecode = Statecode;
            this.titleText = titleText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // In kxml2, child type 4 is a text node and 2 is an element, giving UserDetails with
            // userName and password children, each holding its text.
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username = new Element().createElement(NAMESPACE, "userName");
            username.addChild(4, USERNAME);
            h.addChild(2, username);
            Element pass = new Element().createElement(NAMESPACE, "password");
            pass.addChild(4, PASSWORD);
            h.addChild(2, pass);
            return h;
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // Parameters are added as named properties in this order before the body is
                // attached.
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);

                // The auth element is the only outgoing header entry.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                // The dotNet flag makes ksoap2 write the body in the style an ASP.NET service
                // expects.
                envelope.dotNet = true;

                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {


                    // Network and XML failures are logged and their text becomes resp, so
                    // onPostExecute fails to parse it and shows the toast.
                    transport.call(SOAP_ACTION, envelope);


                } catch (IOException e) {
                    e.printStackTrace();
                    resp = e.toString();

                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    resp = e.toString();
                }


                // bodyIn is null when the call threw, so resp keeps the exception text set above.
                if (envelope.bodyIn != null) {
                    try {

                        // If getResponse throws, for example on a SOAP fault, resp is left
                        // unchanged and may reach onPostExecute as null.
                        resp = envelope.getResponse().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure returns the exception message, which itself may be null.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // The progress dialog is dismissed first, so it closes on every path, including
                // the failure toast below.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);
                ArrayList<DistrictListModel> districtListModelArrayList = new ArrayList<>();
                // A null result only dismisses the progress dialog: no list dialog and no toast
                // appear.
                if (result != null) {
                    // Exception text or other non-JSON input throws here and ends in the catch
                    // toast.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        // getString throws when any of the four keys is missing, so one incomplete
                        // object turns the whole reply into the toast.
                        String Slno = explrObject.getString("Slno");
                        String Districtcode = explrObject.getString("Districtcode");
                        String Districtname = explrObject.getString("Districtname");
                        String TotalDemonstartion = explrObject.getString("TotalMinikitDistributed");
                        // Entries with an empty district name are dropped; for example, three
                        // objects with one empty name give two rows.
                        if (!TextUtils.isEmpty(Districtname)) {
                            districtListModelArrayList.add(new DistrictListModel(Slno, Districtcode, Districtname, "", TotalDemonstartion));
                        }
                    }
                    if (districtListModelArrayList.size() > 0) {
                        // Not cancelable, so only the close image dismisses it; the title feature
                        // must be requested before setContentView.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.adapter_district_data_show);

                        TextView txtReportName = dialog.findViewById(R.id.txt_report_name);
                        RecyclerView recyclerviewReportDetails = dialog.findViewById(R.id.recyclerview_report_details);
                        ImageView imageButton = dialog.findViewById(R.id.imageButton);

                        final String titleName = titleText;

                        txtReportName.setText(titleName);


                        recyclerviewReportDetails.setLayoutManager(new LinearLayoutManager(context));
                        // The nested adapter gets the year and state code so its rows can issue
                        // their own requests.
                        final DemonstrationMinikitDestrictReportAdapter demonstrationDistrictReportDetailsAdapter = new DemonstrationMinikitDestrictReportAdapter(districtListModelArrayList, context, financialYear, Statecode);
                        recyclerviewReportDetails.setAdapter(demonstrationDistrictReportDetailsAdapter);


                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        wlp.gravity = Gravity.CENTER;
                        // A transparent background with MATCH_PARENT width and height makes the
                        // dialog's layout fill the screen.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        window.setAttributes(wlp);
                        dialog.show();
                    } else {
                        // Reached when the array is empty or every entry had an empty district
                        // name.
                        Toast.makeText(context, "No Record found", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, "No Record found", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

}

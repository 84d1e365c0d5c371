/*
 * Lists states as tappable cards, each showing the state name with its total in brackets, and on a
 * tap fetches a per-district machinery distribution report from a SOAP web service. Each click
 * builds a new getDemonstrationReport task carrying the financial year and the tapped state's code
 * and name. The task shows a blocking progress dialog, calls the service in the background, parses
 * the returned JSON array into district models, and opens a dialog whose list is driven by
 * MachineriesDistrictReportDetailsAdapter. The context field is shared: each inflated row replaces
 * it, and the task later uses it for the progress dialog, the report dialog and toasts.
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
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class DemonstrationMachineriesAdapter extends RecyclerView.Adapter<DemonstrationMachineriesAdapter.MyViewHolder> {

    /**
     * Rows are read straight from this list by reference, so getItemCount and binding follow any
     * change the caller makes to it, as long as the adapter is notified.
     */
    private ArrayList<StateListModel> upcomingCropList;
    private String TAG = DemonstrationMachineriesAdapter.class.getName();
    /**
     * Passed unchanged into every report request and on to the district-level adapter.
     */
    private String financialYear;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtReportName;
        private CardView cardView_state;

        public MyViewHolder(View view) {
            super(view);
            txtReportName = (TextView) view.findViewById(R.id.txt_report_name);
            cardView_state = (CardView) view.findViewById(R.id.cardView_state);
        }
    }

    public DemonstrationMachineriesAdapter(ArrayList<StateListModel> upcomingCropList, Context context, String financialYear) {
        this.upcomingCropList = upcomingCropList;
        this.financialYear = financialYear;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_demonstration_report, parent, false);
        // Replaces the constructor's context with the one the row was inflated in. The Dialog and
        // ProgressDialog built later by the task use it, and they need a context that can host
        // windows.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // The holder's current position is used instead of the position argument. Any failure
            // here, such as an out-of-range index, is caught below and only logged, leaving the
            // row unbound.
            final StateListModel stateListModel = upcomingCropList.get(holder.getAdapterPosition());
            String state_val = stateListModel.getStatename();
            String totalDemonstartion_val = stateListModel.getTotalDemonstartion();
            // For a model with name "Punjab" and total "120", the row reads "Punjab (120)". A null
            // total shows as "null" because plain string concatenation is used.
            String totalVal = state_val + " (" + totalDemonstartion_val + ")";
            holder.txtReportName.setText(totalVal);

            holder.cardView_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh task is needed on each tap because an AsyncTask instance can be
                    // executed only once. The state name is carried along to become the report
                    // dialog's title.
                    new DemonstrationMachineriesAdapter.getDemonstrationReport(financialYear, stateListModel.getStatecode(), stateListModel.getStatename()).execute();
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


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView therefore never
        // reuses one row's holder for another, and onCreateViewHolder runs once per position.
        return position;
    }

    /**
     * The request and envelope are created per instance, so properties added in doInBackground
     * never pile up across taps.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        private String resp;
        String URL = "https://api.example/services/krishikisanapp.asmx?op=GetMachineriesDistributionReport";  //krishikisanapp.asmx
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetMachineriesDistributionReport";
        String METHOD_NAME = "GetMachineriesDistributionReport";
        /**
         * The SOAP 1.2 envelope matches the service's ?op= endpoint and the tempuri namespace used
         * for the action.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String financialYear;
        private String Statecode;
        private String Districtcode;
        private String titleText;

        public getDemonstrationReport(String financialYear, String Statecode, String titleText) {
            this.financialYear = financialYear;
            this.Statecode = Statecode;
            this.titleText = titleText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user stays blocked until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // Builds a UserDetails element in the service namespace with userName and password
            // children, each holding its value as a text node.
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
                // The property names must match the service method's parameter names exactly,
                // because the server binds arguments by name.
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);

                // This makes ksoap2 serialize the request in the style .NET asmx services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // When the call fails, the error is only printed. bodyIn then stays null, resp
                    // stays null, and onPostExecute shows the "Unable to fetch report" toast.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // The service returns its result as a single string, which is expected to
                        // hold a JSON array of district rows.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An unexpected error passes its message on as the result. Non-JSON text fails
                // parsing and ends in the "No Record found" toast; a null message shows the
                // "Unable to fetch report" toast.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissing first means the progress dialog closes on every path, including the
                // parse failures caught at the end.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.d(TAG, "onPostExecute:___________" + result);
                ArrayList<DistrictListModel> districtListModelArrayList = new ArrayList<>();
                // A null result shows no dialog, only an error toast.
                if (result != null) {
                    // Throws if the text is not a JSON array, so the catch below shows "No Record
                    // found".
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        // getString throws when a key is missing, which abandons the whole report
                        // rather than skipping just that row. The district total is read from the
                        // "TotalMinikitDistributed" key.
                        String Slno = explrObject.getString("Slno");
                        String Districtcode = explrObject.getString("Districtcode");
                        String Districtname = explrObject.getString("Districtname");
                        String TotalDemonstartion = explrObject.getString("TotalMinikitDistributed");

                        // Rows with an empty district name are dropped. If the service returns two
                        // rows and one has a blank name, the dialog lists one district; if every
                        // name is blank, the "No Record found" toast appears instead.
                        if (!TextUtils.isEmpty(Districtname)) {
                            districtListModelArrayList.add(new DistrictListModel(Slno, Districtcode, Districtname, "", TotalDemonstartion));
                        }

                    }

                    if (districtListModelArrayList.size() > 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog cannot be closed with back or an outside touch; only the
                        // imageButton listener below dismisses it.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.adapter_district_data_show);

                        TextView txtReportName = (TextView) dialog.findViewById(R.id.txt_report_name);
                        RecyclerView recyclerviewReportDetails = (RecyclerView) dialog.findViewById(R.id.recyclerview_report_details);

                        ImageView imageButton = (ImageView) dialog.findViewById(R.id.imageButton);

                        String titleName = titleText;
                        txtReportName.setText(titleName);
                        recyclerviewReportDetails.setLayoutManager(new LinearLayoutManager(context));
                        // Passing the year and state code lets the nested list start
                        // district-level requests for the same state.
                        MachineriesDistrictReportDetailsAdapter demonstrationDistrictReportDetailsAdapter = new MachineriesDistrictReportDetailsAdapter(districtListModelArrayList, context, financialYear, Statecode);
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
                        // A transparent window background lets the layout's own card shape show
                        // instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Fills the screen in both directions, and gravity is set to centre before
                        // the attributes are applied.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        window.setAttributes(wlp);
                        dialog.show();
                    } else {
                        Toast.makeText(context, "No Record found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Unable to fetch report. Please try again.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any exception raised while parsing or building the dialog ends here and is
                // reported to the user as an empty report.
                Toast.makeText(context, "No Record found", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

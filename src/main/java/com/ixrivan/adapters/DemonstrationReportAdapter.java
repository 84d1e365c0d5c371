/*
 * Lists states as cards showing each state's name with its total. Tapping a card runs a
 * GetDemonstrationReport SOAP call for that state and the financial year. A ProgressDialog stays
 * up while the call runs. The reply, a JSON array of district rows, is shown in a full-screen
 * dialog through DemonstrationDistrictReportDetailsAdapter. An empty or unparseable reply shows a
 * "No Record found" toast.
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

public class DemonstrationReportAdapter extends RecyclerView.Adapter<DemonstrationReportAdapter.MyViewHolder> {
    private String TAG = DemonstrationReportAdapter.class.getName();
    /**
     * Backing rows, looked up by adapter position; getItemCount needs it non-null.
     */
    private ArrayList<StateListModel> upcomingCropList;
    /**
     * This is overwritten in onCreateViewHolder with the row's context; the task's dialogs and
     * toasts are built from it.
     */
    private Context context;
    private String financialYear;

    public DemonstrationReportAdapter(ArrayList<StateListModel> upcomingCropList, Context context, String financialYear) {
        this.upcomingCropList = upcomingCropList;
        this.financialYear = financialYear;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_demonstration_report, parent, false);
        // Each inflation replaces the shared context, so dialogs use whichever row context was set
        // last.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Uses the holder's current adapter position; any exception while binding is logged
            // and the row is left as it was.
            final StateListModel stateListModel = upcomingCropList.get(holder.getAdapterPosition());

            String state_val = stateListModel.getStatename();
            String totalDemonstartion_val = stateListModel.getTotalDemonstartion();
            // For example, a name "A" and a total "7" become "A (7)".
            final String totalVal = state_val + " (" + totalDemonstartion_val + ")";

            holder.txtReportName.setText(totalVal);

            holder.cardView_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh task is needed per tap, since an AsyncTask instance cannot be
                    // executed twice.
                    new getDemonstrationReport(financialYear, stateListModel.getStatecode(), stateListModel.getStatename()).execute();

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
     * Each position is its own view type, so holders are never shared across positions.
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
     * Each instance performs a single request: the request and envelope fields are created with
     * the task, and resp passes the result from the background step to onPostExecute.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {
        String URL = "https://reports.example/Services/demonstrationapi.asmx?op=GetDemonstrationReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDemonstrationReport";
        String METHOD_NAME = "GetDemonstrationReport";
        private String resp;
        ProgressDialog pDialog;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        /**
         * The constructor sets only financialYear, Statecode and titleText.
         */
        private String financialYear, Statecode, Cropcode, titleText;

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
            // kxml2 child type 4 adds a text node and type 2 adds an element, so UserDetails gets
            // userName and password children holding the given strings.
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
                // Three named properties are added in this order to the request that becomes the
                // body.
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Cropcode", Cropcode);

                // This sets the outgoing header to the single auth element.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                // This switches ksoap2 to ASP.NET-style serialization.
                envelope.dotNet = true;

                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {


                    // IO and XML errors are returned as the result, so onPostExecute fails to
                    // parse them and shows the toast.
                    transport.call(SOAP_ACTION, envelope);


                } catch (IOException e) {
                    e.printStackTrace();
                    resp = e.toString();

                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    resp = e.toString();
                }


                // After a failed call bodyIn stays null and resp keeps the exception text.
                if (envelope.bodyIn != null) {
                    try {

                        // A throw here, such as a SOAP fault, leaves resp unchanged, possibly
                        // null.
                        resp = envelope.getResponse().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // For any other exception, its message, which may be null, is returned.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Dismissing first means the progress dialog closes on both the success and the
                // toast paths.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);
                ArrayList<DistrictListModel> districtListModelArrayList = new ArrayList<>();
                // When the result is null, nothing besides the dismissal happens.
                if (result != null) {
                    // Throws on non-JSON text such as an exception string, which leads to the
                    // catch toast.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        // Every object must carry all four keys, or getString throws and the whole
                        // reply shows the toast.
                        String Slno = explrObject.getString("Slno");
                        String Districtcode = explrObject.getString("Districtcode");
                        String Districtname = explrObject.getString("Districtname");
                        String TotalDemonstartion = explrObject.getString("TotalMinikitDistributed");
                        // Rows with an empty district name are skipped, so the dialog may list
                        // fewer rows than the array holds.
                        if (!TextUtils.isEmpty(Districtname)) {
                            districtListModelArrayList.add(new DistrictListModel(Slno, Districtcode, Districtname, "", TotalDemonstartion));
                        }
                    }
                    if (districtListModelArrayList.size() > 0) {
                        // The dialog cannot be cancelled by back or outside touches; only the
                        // close image dismisses it.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.adapter_district_data_show);

                        TextView txtReportName = dialog.findViewById(R.id.txt_report_name);
                        RecyclerView recyclerviewReportDetails = dialog.findViewById(R.id.recyclerview_report_details);
                        ImageView imageButton = dialog.findViewById(R.id.imageButton);

                        final String titleName = titleText;

                        // The dialog title is the tapped state's name.
                        txtReportName.setText(titleName);


                        recyclerviewReportDetails.setLayoutManager(new LinearLayoutManager(context));
                        // Year and state code are passed on for the detail adapter's own use.
                        final DemonstrationDistrictReportDetailsAdapter demonstrationDistrictReportDetailsAdapter = new DemonstrationDistrictReportDetailsAdapter(districtListModelArrayList, context, financialYear, Statecode);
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
                        // The transparent background together with MATCH_PARENT on both axes lets
                        // the layout cover the whole screen.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        window.setAttributes(wlp);
                        dialog.show();
                    } else {
                        // Shown when no row survived the empty-name filter.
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

/*
 * Lists districts with their total demonstrations and, when a district card is tapped, fetches and
 * shows that district's block-level figures. Each tap builds a task that shows a progress dialog,
 * posts a GetDemonstrationReport SOAP request with financial year, state code and district code,
 * and parses the reply as a JSON array of block entries. Non-empty results open a dialog whose
 * RecyclerView uses DemonstrationCropBlockReportAdapter to show block name and total. Financial
 * year and state code come from the constructor; the district code and name come from the tapped
 * row.
 */
package com.ixrivan.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.constraint.ConstraintLayout;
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
import com.ixrivan.model.BlockDetailModel;
import com.ixrivan.model.DistrictListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Rows come straight from the list passed to the constructor, which is kept by reference, so
 * changes appear only once the owner notifies the adapter.
 */
public class DemonstrationDistrictReportDetailsAdapter extends RecyclerView.Adapter<DemonstrationDistrictReportDetailsAdapter.MyViewHolder> {
    private String TAG = DemonstrationDistrictReportDetailsAdapter.class.getName();
    private Context context;
    private ArrayList<DistrictListModel> upcomingCropList;
    private String financialYear;
    /**
     * Sent with every block-report request started from a row, together with the row's own
     * district code.
     */
    private String stateCode;

    public DemonstrationDistrictReportDetailsAdapter(ArrayList<DistrictListModel> upcomingCropList, Context context, String financialYear, String stateCode) {
        this.upcomingCropList = upcomingCropList;
        this.financialYear = financialYear;
        this.context = context;
        this.stateCode = stateCode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_demonstration_report_detail, parent, false);
        // Rebinding to the row's context means the task's progress dialog, result dialog and
        // toasts use the context that hosts the list.
        this.context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DemonstrationDistrictReportDetailsAdapter.MyViewHolder holder, final int position) {
        final DistrictListModel districtListModel = upcomingCropList.get(holder.getAdapterPosition());
        try {

            // TextUtils.isEmpty treats null like an empty string, so a missing or blank district
            // name or total shows ": -" instead of the value.
            holder.txtDistrictValue.setText(TextUtils.isEmpty((districtListModel.getDistrictname())) ? ": -" : ": " + districtListModel.getDistrictname());
            holder.txtTotalDemonstrationValue.setText(!TextUtils.isEmpty(districtListModel.getTotalDemonstartion()) ? ": " + districtListModel.getTotalDemonstartion() : ": -");

            // The listener is replaced on every bind, so a pooled card always requests the
            // district of the row it currently shows.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new task per tap, since a task cannot run twice. The district name becomes
                    // the dialog title. Repeated taps start overlapping requests, each with its own
                    // dialog.
                    new getDemonstrationReport(financialYear, stateCode, districtListModel.getDistrictcode(), districtListModel.getDistrictname()).execute();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: " + e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a pooled holder is only
        // reused for the same position.
        return position;
    }



    @Override
    public int getItemCount() {
        return upcomingCropList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the district and total value views are written during binding; the other text views
         * keep their layout text.
         */
        private TextView txtDistrictValue, txtDistrictName, txtTotalDemonstrationValue, txtTotalDemonstration, txtCropName, txtCropNameValue;
        private CardView cardView;
        private ConstraintLayout linearAddKitDistribution;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            linearAddKitDistribution = (ConstraintLayout) view.findViewById(R.id.linear_add_kit_distribution);
            txtDistrictName = (TextView) view.findViewById(R.id.txt_district_name);
            txtDistrictValue = (TextView) view.findViewById(R.id.txt_district_value);
            txtCropName = (TextView) view.findViewById(R.id.txt_crop_name);
            txtCropNameValue = (TextView) view.findViewById(R.id.txt_crop_name_value);
            txtTotalDemonstration = (TextView) view.findViewById(R.id.txt_total_demonstration);
            txtTotalDemonstrationValue = (TextView) view.findViewById(R.id.txt_total_demonstration_value);
        }
    }

    /**
     * onPreExecute blocks the screen with a progress dialog, doInBackground returns the raw SOAP
     * response text, and onPostExecute parses it on the UI thread and opens the block dialog. An
     * AsyncTask instance runs only once, hence one instance per tap.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {
        String URL = "https://demonstration.example/Services/demonstrationapi.asmx?op=GetDemonstrationReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDemonstrationReport";
        String METHOD_NAME = "GetDemonstrationReport";

        /**
         * 120 is ksoap2's SOAP 1.2 version value. Envelope and request are per-task fields, so
         * each tap starts with an empty request.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                120);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String financialYear, Statecode, Districtcode;
        private String resp;

        ProgressDialog pDialog;
        private String textName;

        /**
         * textName is the tapped district's name and becomes the heading of the block dialog.
         */
        public getDemonstrationReport(String financialYear, String Statecode, String Districtcode, String textName) {
            this.financialYear = financialYear;
            this.Statecode = Statecode;
            this.Districtcode = Districtcode;
            this.textName = textName;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // Produces a UserDetails element with userName and password children in the service
            // namespace; doInBackground sends it as the only header.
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
                // Financial year, state code and district code together pick which district's
                // blocks the service returns.
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);

                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "YOUR_PASSWORD")};
                // dotNet makes ksoap2 write the body in the form ASP.NET web services expect, with
                // namespace-qualified parameters.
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
                // When the call failed and no body was parsed, resp stays null and onPostExecute
                // shows an error message.
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse yields the first value of the response body, whose string
                        // form is the JSON array text parsed in onPostExecute.
                        resp = envelope.getResponse().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception message becomes the result; parsing it in onPostExecute then fails
                // and is only logged, while a null message leads to the error toast.
                resp = e.getMessage();
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress dialog is closed before parsing, so it disappears even if the parse
                // throws.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);

                ArrayList<BlockDetailModel> districtListModelArrayList = new ArrayList<>();
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Slno = explrObject.getString("Slno");
                        String Blockcode = explrObject.getString("Blockcode");
                        String BLockname = explrObject.getString("BLockname");
                        // The block total is read from the TotalMinikitDistributed key and passed
                        // as the fourth BlockDetailModel argument, which the block adapter shows
                        // through getTotalDemonstartion.
                        String TotalDemonstartion = explrObject.getString("TotalMinikitDistributed");
                        // Entries with an empty Slno are dropped; of entries with Slno "1" and "",
                        // only the first becomes a row.
                        if (!TextUtils.isEmpty(Slno)) {
                            districtListModelArrayList.add(new BlockDetailModel(Slno, Blockcode, BLockname, TotalDemonstartion));
                        }

                    }
                    // When filtering leaves nothing, the method ends with the progress dialog
                    // closed and neither a dialog nor a toast shown.
                    if (districtListModelArrayList.size() > 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back and outside taps cannot close the dialog; the image button's
                        // listener dismisses it.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.adapter_district_data_show_1);
                        TextView txtReportName = (TextView) dialog.findViewById(R.id.txt_report_name);
                        RecyclerView recyclerviewReportDetails = (RecyclerView) dialog.findViewById(R.id.recyclerview_report_details);
                        CardView cardView_district = (CardView) dialog.findViewById(R.id.cardView_district);
                        ImageView imageButton = (ImageView) dialog.findViewById(R.id.imageButton);
                        String titleName = this.textName;

                        txtReportName.setText(titleName);

                        recyclerviewReportDetails.setLayoutManager(new LinearLayoutManager(context));
                        // The block list goes to DemonstrationCropBlockReportAdapter, which shows
                        // each block's name and total.
                        DemonstrationCropBlockReportAdapter demonstrationDistrictReportDetailsAdapter = new DemonstrationCropBlockReportAdapter(districtListModelArrayList, context, financialYear);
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


                        // Full width, with height following the content, so a short block list
                        // gives a short dialog centered by the gravity set above.
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        window.setAttributes(wlp);

                        dialog.show();
                    }
                } else {
                    Toast.makeText(context, "Unable to load the report. Please try again.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Parse failures, including a missing key in any entry, are only logged; the user
                // sees the progress dialog close and nothing else.
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

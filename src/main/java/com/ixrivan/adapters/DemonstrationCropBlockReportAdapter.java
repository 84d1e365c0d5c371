/*
 * Shows block-level demonstration figures as RecyclerView rows, each giving a block name and its
 * total demonstrations read from a list of BlockDetailModel. It also holds a background task that
 * posts a GetDemonstrationReport SOAP request with a financial year and state code. That task
 * reads the reply as a JSON array of district entries and lists them in a full-screen dialog
 * backed by DemonstrationDistrictReportDetailsAdapter. The adapter's context field is shared with
 * the task, which uses it for its progress dialog, result dialog and toasts.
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
import android.widget.LinearLayout;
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
 * Rows come straight from the list passed to the constructor, which is kept by reference, so later
 * changes to that list appear only once the owner notifies the adapter.
 */
public class DemonstrationCropBlockReportAdapter extends RecyclerView.Adapter<DemonstrationCropBlockReportAdapter.MyViewHolder> {
    private String TAG = DemonstrationCropBlockReportAdapter.class.getName();
    /**
     * Used by the report task for dialogs and toasts; onCreateViewHolder replaces the
     * constructor's value with the inflated row's context.
     */
    private Context context;
    private ArrayList<BlockDetailModel> upcomingCropList;
    private String financialYear;

    public DemonstrationCropBlockReportAdapter(ArrayList<BlockDetailModel> upcomingCropList, Context context, String financialYear) {
        this.upcomingCropList = upcomingCropList;
        this.financialYear = financialYear;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the layout's width and height params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_crop_block_data_show, parent, false);
        // Rebinding to the row's context means later dialogs are built on the context that hosts
        // the list rather than the one handed to the constructor.
        this.context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DemonstrationCropBlockReportAdapter.MyViewHolder holder, final int position) {
        try {
            // The row is read through getAdapterPosition rather than the position argument, and
            // any exception from the lookup or the getters is logged below instead of propagating
            // out of the bind.
            final BlockDetailModel stateListModel = upcomingCropList.get(holder.getAdapterPosition());
            String blockName = stateListModel.getBLockname();
            String totalDemonstartion_val = stateListModel.getTotalDemonstartion();

            // Values get a ": " prefix so they read as "label : value" beside the static label
            // views; a null total prints as ": null" because string concatenation turns null into
            // that text.
            holder.txtBlocknameValue.setText(": " + blockName);
            holder.txtTotaldemonstartionValue.setText(": " + totalDemonstartion_val);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: " + e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only hands back
        // a pooled holder to the same position it was made for.
        return position;
    }



    @Override
    public int getItemCount() {
        return upcomingCropList.size();
    }


    /**
     * Looks up every row view once per holder so binding only sets text; onBindViewHolder writes
     * just the two value views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtBlockname, txtBlocknameValue, txtTotaldemonstartion, txtTotaldemonstartionValue;
        private CardView cardView;
        private LinearLayout linearBlock;
        private ConstraintLayout linearAddKitDistribution;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            linearAddKitDistribution = (ConstraintLayout) view.findViewById(R.id.linear_add_kit_distribution);
            linearBlock = (LinearLayout) view.findViewById(R.id.linear_block);
            txtBlockname = (TextView) view.findViewById(R.id.txt_blockname);
            txtBlocknameValue = (TextView) view.findViewById(R.id.txt_blockname_value);
            txtTotaldemonstartion = (TextView) view.findViewById(R.id.txt_totaldemonstartion);
            txtTotaldemonstartionValue = (TextView) view.findViewById(R.id.txt_totaldemonstartion_value);
        }
    }

    /**
     * Runs one request in three steps: onPreExecute shows a blocking progress dialog on the UI
     * thread, doInBackground makes the SOAP call and returns the raw response text, and
     * onPostExecute parses it and opens the result dialog. An AsyncTask instance runs only once,
     * so each request needs a new instance.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {
        String URL = "https://demonstration.example/Services/demonstrationapi.asmx?op=GetDemonstrationReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDemonstrationReport";
        String METHOD_NAME = "GetDemonstrationReport";

        /**
         * 120 is ksoap2's SOAP 1.2 version value. Envelope and request are per-task fields, so
         * properties added in doInBackground never pile up across requests.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                120);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String financialYear, Statecode, Cropcode;
        private String resp;

        ProgressDialog pDialog;
        private String titleText;

        /**
         * titleText becomes the heading of the result dialog.
         */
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
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // Produces a UserDetails element with userName and password children, all in the
            // service namespace; doInBackground sends it as the envelope's only header.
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
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Cropcode", Cropcode);

                envelope.headerOut = new Element[]{buildAuthHeader("nfsm", "YOUR_PASSWORD")};
                // dotNet makes ksoap2 serialize the body in the form ASP.NET web services expect,
                // with namespace-qualified parameter elements.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);


                // Transport errors are only logged. If no body was parsed, resp stays null, and
                // onPostExecute then shows an error message.
                try {
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse yields the first value in the response body; its string form
                        // is the JSON array text that onPostExecute parses.
                        resp = envelope.getResponse().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returns the exception message instead of JSON. Parsing it fails in
                // onPostExecute, which shows "No Record found"; a null message shows an error.
                resp = e.getMessage();
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Closing the progress dialog first means it goes away even when parsing below
                // throws.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);

                ArrayList<DistrictListModel> districtListModelArrayList = new ArrayList<>();
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // getString throws when a key is missing, so one malformed entry sends the
                        // whole result to the catch and the "No Record found" toast.
                        String Slno = explrObject.getString("Slno");
                        String Districtcode = explrObject.getString("Districtcode");
                        String Districtname = explrObject.getString("Districtname");
                        String TotalDemonstartion = explrObject.getString("TotalDemonstartion");
                        // Entries with a blank district name are dropped; for example, of two
                        // entries named "A" and "", only "A" becomes a row.
                        if (!TextUtils.isEmpty(Districtname)) {
                            // The fourth constructor argument is always an empty string here; the
                            // total goes in the fifth.
                            districtListModelArrayList.add(new DistrictListModel(Slno, Districtcode, Districtname, "", TotalDemonstartion));
                        }

                    }
                    // A reply of "[]", or one where every name is blank, leaves the list empty and
                    // gives the "No Record found" toast instead of a dialog.
                    if (districtListModelArrayList.size() > 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back and outside taps cannot close it, so the image button's listener is
                        // the only way to dismiss the dialog.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.adapter_district_data_show);
                        TextView txtReportName = (TextView) dialog.findViewById(R.id.txt_report_name);
                        RecyclerView recyclerviewReportDetails = (RecyclerView) dialog.findViewById(R.id.recyclerview_report_details);
                        ImageView imageButton = (ImageView) dialog.findViewById(R.id.imageButton);
                        String titleName = this.titleText;

                        txtReportName.setText(titleName);

                        recyclerviewReportDetails.setLayoutManager(new LinearLayoutManager(context));
                        // Financial year and state code are handed down so a tapped district row
                        // can request that district's block report.
                        DemonstrationDistrictReportDetailsAdapter demonstrationDistrictReportDetailsAdapter = new DemonstrationDistrictReportDetailsAdapter(districtListModelArrayList, context, financialYear, Statecode);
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


                        // Both dimensions at MATCH_PARENT make the district list fill the screen.
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        window.setAttributes(wlp);

                        dialog.show();
                    } else {
                        Toast.makeText(context, "No Record found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Unable to load report. Please try again.", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                Toast.makeText(context, "No Record found", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

/*
 * Shows the districts of one state as cards with the district name and minikit total, and on a tap
 * fetches a per-block minikit distribution report for that district from a SOAP service. The click
 * creates a getDemonstrationReport task with the financial year, the state code given to the
 * constructor, and the district's code and name. The task attaches a credentials header, calls the
 * service in the background, records whether the transport call itself failed, and turns the
 * returned JSON array into block models. These feed DemonstrationCropBlockReportAdapter inside a
 * dialog titled with the district name; an empty or failed result ends in a toast instead.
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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class DemonstrationMinikitDestrictReportAdapter extends RecyclerView.Adapter<DemonstrationMinikitDestrictReportAdapter.MyViewHolder> {

    private ArrayList<DistrictListModel> upcomingCropList;
    private String TAG = DemonstrationMinikitDestrictReportAdapter.class.getName();
    private String financialYear;
    private Context context;
    /**
     * This is the state all listed districts belong to; it is sent with every block request made
     * from this list.
     */
    private String stateCode;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDistrictName;
        private TextView txtDistrictValue;
        private TextView txtTotalDemonstration;
        private CardView cardView;
        private TextView txtTotalDemonstrationValue;
        private LinearLayout linearDistrict;
        /**
         * linearDistrict, linearAddKitDistribution and txtTotalDemonstration are looked up but not
         * changed during binding, so they keep whatever the layout defines.
         */
        private LinearLayout linearAddKitDistribution;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);

            linearAddKitDistribution = (LinearLayout) view.findViewById(R.id.linear_add_kit_distribution);
            linearDistrict = (LinearLayout) view.findViewById(R.id.linear_district);

            txtDistrictName = (TextView) view.findViewById(R.id.txt_district_name);
            txtDistrictValue = (TextView) view.findViewById(R.id.txt_district_value);
            txtTotalDemonstration = (TextView) view.findViewById(R.id.txt_total_demonstration);
            txtTotalDemonstrationValue = (TextView) view.findViewById(R.id.txt_total_demonstration_value);
        }
    }

    public DemonstrationMinikitDestrictReportAdapter(ArrayList<DistrictListModel> upcomingCropList, Context context, String financialYear, String stateCode) {
        this.upcomingCropList = upcomingCropList;
        this.financialYear = financialYear;
        this.context = context;
        this.stateCode = stateCode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_demonstration_minikit_report_detail, parent, false);
        // The inflating view's context replaces the constructor's one. From then on, the task's
        // dialogs and toasts use it.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This lookup runs outside the try block, so a failure here is not caught by the handler
        // below.
        final DistrictListModel districtListModel = upcomingCropList.get(holder.getAdapterPosition());
        try {
            // TextUtils.isEmpty is true for both null and "", so a district named "Ludhiana" shows
            // ": Ludhiana", while a missing name shows ": -".
            holder.txtDistrictValue.setText(TextUtils.isEmpty(districtListModel.getDistrictname()) ? ": -" :
                    ": " + districtListModel.getDistrictname());

            // Same placeholder rule for the total: "35" displays as ": 35", and null or empty
            // displays as ": -".
            holder.txtTotalDemonstrationValue.setText(!TextUtils.isEmpty(districtListModel.getTotalDemonstartion()) ?
                    ": " + districtListModel.getTotalDemonstartion() :
                    ": -");

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The district name becomes the dialog title.
                    new DemonstrationMinikitDestrictReportAdapter.getDemonstrationReport(financialYear, stateCode, districtListModel.getDistrictcode(), districtListModel.getDistrictname()).execute();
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
        // Each position gets its own view type, so holders are never shared between rows and one
        // is created per position.
        return position;
    }

    /**
     * The envelope and request are built per instance, and a new instance is made on every tap,
     * because an AsyncTask can execute only once.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        private String resp;
        String URL = "https://api.example/Services/demonstrationapi.asmx?op=GetMinikitDistributionReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetMinikitDistributionReport";
        String METHOD_NAME = "GetMinikitDistributionReport";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String financialYear;
        private String Statecode;
        private String Districtcode;

        private String textName;
        /**
         * Stays false unless transport.call throws. It tells onPostExecute whether a null result
         * means the connection failed or the service simply returned nothing usable.
         */
        private boolean callFailed;

        public getDemonstrationReport(String financialYear, String Statecode, String Districtcode, String textName) {
            this.financialYear = financialYear;
            this.Statecode = Statecode;
            this.textName = textName;
            this.Districtcode = Districtcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the list cannot be tapped again until onPostExecute dismisses the
            // dialog.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // Builds a UserDetails element in the service namespace, with userName and password
            // children holding the given values as text nodes.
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
                // Property names must match the service parameters exactly, because the server
                // binds the three arguments by name.
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);

                // The header rides in the SOAP Header section, separate from the body request set
                // just below.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                // This makes ksoap2 serialize the request the way .NET asmx services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);

                // Transport and parse failures are printed and flagged. When bodyIn was not filled,
                // resp stays null and onPostExecute shows a connection error if flagged, else "No data found".
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    callFailed = true;
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    callFailed = true;
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // The single string result is expected to be a JSON array of block rows.
                        // If getResponse throws, resp stays null and no connection error is
                        // flagged.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the outer block fails, the exception message becomes the result. Non-JSON
                // text then fails parsing and shows "No data found", while a null message takes
                // the null-result branch.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissing before parsing closes the progress dialog on every path, including
                // parse errors caught at the end.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.d(TAG, "onPostExecute:___________" + result);
                ArrayList<BlockDetailModel> districtListModelArrayList = new ArrayList<>();
                if (result != null) {
                    // A result that is not a JSON array throws here and is reported by the catch
                    // as "No data found".
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        String Slno = explrObject.getString("Slno");
                        String Blockcode = explrObject.getString("Blockcode");
                        String BLockname = explrObject.getString("BLockname");
                        // The keys are case-sensitive, so "BLockname" must be spelled exactly as
                        // here. A missing key makes getString throw and discards the whole report,
                        // not just one row.
                        String TotalDemonstartion = explrObject.getString("TotalMinikitDistributed");

                        // Rows are kept when the serial number is non-empty, even if the block
                        // name is blank. Three rows with one blank Slno give a dialog listing two
                        // blocks.
                        if (!TextUtils.isEmpty(Slno)) {
                            districtListModelArrayList.add(new BlockDetailModel(Slno, Blockcode, BLockname, TotalDemonstartion));
                        }

                    }

                    if (districtListModelArrayList.size() > 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back and outside touches are ignored, so the imageButton listener is the
                        // only way to close the dialog.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.adapter_district_data_show_1);

                        TextView txtReportName = (TextView) dialog.findViewById(R.id.txt_report_name);
                        RecyclerView recyclerviewReportDetails = (RecyclerView) dialog.findViewById(R.id.recyclerview_report_details);

                        ImageView imageButton = (ImageView) dialog.findViewById(R.id.imageButton);
                        CardView cardView_district = (CardView) dialog.findViewById(R.id.cardView_district);

                        String titleName = textName;
                        txtReportName.setText(titleName);
                        recyclerviewReportDetails.setLayoutManager(new LinearLayoutManager(context));
                        // The block-level adapter receives only the financial year; the state and
                        // district codes are not passed on.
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
                        // A transparent window background lets the layout's own rounded card show
                        // instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Full width, with the height wrapping its content, so short block lists
                        // produce a compact centred dialog.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        window.setAttributes(wlp);
                        dialog.show();
                    } else {
                        Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result here means transport.call threw ("Connection error"), or the
                    // response was missing or unreadable ("No data found").
                    Toast.makeText(context, callFailed ? "Connection error" : "No data found", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception from parsing or dialog setup is presented to the user as an empty
                // result.
                Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

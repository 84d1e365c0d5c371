/*
 * Lists districts with their demonstration totals and, when a card is tapped, fetches that
 * district's block-level report from a SOAP web service and shows it in a dialog. Each tap creates
 * a getDemonstrationReport task. It carries the financial year and state code given to the
 * adapter, plus the tapped district's code and name. The task shows a progress dialog, sends the
 * request with a credentials header on a background thread, and then parses the JSON array reply
 * on the UI thread into BlockDetailModel rows for a nested DemonstrationCropBlockReportAdapter. A
 * missing or unparsable reply ends in a toast, and an empty one shows nothing.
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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class MachineriesDistrictReportDetailsAdapter extends RecyclerView.Adapter<MachineriesDistrictReportDetailsAdapter.MyViewHolder> {
    /**
     * Kept as the caller's list; rows read it directly by position.
     */
    private ArrayList<DistrictListModel> upcomingCropList;
    /**
     * Replaced in onCreateViewHolder by the row's context; the progress dialog, report dialog and
     * toasts all use it.
     */
    private Context context;
    private String TAG = MachineriesDistrictReportDetailsAdapter.class.getName();
    /**
     * Fixed for the adapter's lifetime and sent with every report request, along with stateCode.
     */
    private String financialYear;
    private String stateCode;

    /**
     * Looks up the report row views once per inflated row; binding fills only the district and
     * total value fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDistrictName;
        private TextView txtDistrictValue;
        private TextView txtCropName;
        private TextView txtCropNameValue;
        private TextView txtTotalDemonstration;
        private TextView txtTotalDemonstrationValue;

        private CardView cardView;
        private ConstraintLayout linearAddKitDistribution;


        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            linearAddKitDistribution = view.findViewById(R.id.linear_add_kit_distribution);
            txtDistrictName = view.findViewById(R.id.txt_district_name);
            txtDistrictValue = view.findViewById(R.id.txt_district_value);
            txtCropName = view.findViewById(R.id.txt_crop_name);
            txtCropNameValue = view.findViewById(R.id.txt_crop_name_value);
            txtTotalDemonstration = view.findViewById(R.id.txt_total_demonstration);
            txtTotalDemonstrationValue = view.findViewById(R.id.txt_total_demonstration_value);


        }


    }


    public MachineriesDistrictReportDetailsAdapter(ArrayList<DistrictListModel> upcomingCropList, Context context, String financialYear,
                                                   String stateCode) {
        this.upcomingCropList = upcomingCropList;
        this.financialYear = financialYear;
        this.context = context;
        this.stateCode = stateCode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_demonstration_report_detail, parent, false);
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Captured final so the card listener reads this record's code and name when tapped.
        final DistrictListModel districtListModel = upcomingCropList.get(holder.getAdapterPosition());

        try {
            // Empty or null values show ": -" rather than a blank, and a name X shows ": X". The
            // total below follows the same rule.
            holder.txtDistrictValue.setText(TextUtils.isEmpty(districtListModel.getDistrictname()) ? ": -" : ": " + districtListModel.getDistrictname());
            holder.txtTotalDemonstrationValue.setText(!TextUtils.isEmpty(districtListModel.getTotalDemonstartion()) ? ": " + districtListModel.getTotalDemonstartion() : ": -");

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The district name becomes the dialog title. Each tap starts a fresh task.
                    new getDemonstrationReport(financialYear, stateCode, districtListModel.getDistrictcode(), districtListModel.getDistrictname()).execute();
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
        // Each position gets its own view type, so a row view is only reused for the same
        // position.
        return position;
    }

    /**
     * An AsyncTask instance can run only once, which is why each tap needs a new instance. The
     * envelope and request are instance fields, so each task builds its own SOAP message.
     */
    private class getDemonstrationReport extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/services/app.asmx?op=GetMachineriesDistributionReport";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetMachineriesDistributionReport";
        String METHOD_NAME = "GetMachineriesDistributionReport";
        /**
         * Created in onPreExecute and dismissed at the start of onPostExecute.
         */
        ProgressDialog pDialog;
        /**
         * SOAP 1.2 envelope; doInBackground later sets dotNet so ksoap2 serializes the parameters
         * in its .NET style.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String financialYear;
        private String Statecode;
        private String textName;
        private String resp;
        private String Districtcode;

        public getDemonstrationReport(String financialYear, String statecode, String districtcode, String textName) {
            this.financialYear = financialYear;
            this.Statecode = statecode;
            this.Districtcode = districtcode;
            this.textName = textName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request starts. Users cannot dismiss it, so it
            // stays until onPostExecute closes it.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

            // Builds a UserDetails element with userName and password children, all in the request
            // namespace, each holding its value as a text node.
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


                // Added in this order as the method's parameters: the adapter's year and state,
                // then the tapped district's code.
                request.addProperty("Financialyear", financialYear);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);
                // The credentials element is the only header sent with the request.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // IO and parse errors are only printed and execution continues. bodyIn then
                    // stays null and resp stays null, so onPostExecute shows an error message.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse returns the first value in the reply body; its string form
                        // is the JSON array text that onPostExecute parses. A SOAP fault or a
                        // missing value throws here, is logged, and leaves resp null.
                        resp = envelope.getResponse().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception message is returned as the result. onPostExecute then fails to
                // parse it as JSON, logs the error and shows an error message.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Closes the spinner before parsing, so it goes away whatever the outcome.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);

                ArrayList<BlockDetailModel> districtListModelArrayList = new ArrayList<>();
                if (result != null) {
                    final JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject explrObject = jsonArray.getJSONObject(i);
                        // Each element needs Slno, Blockcode, BLockname and
                        // TotalMinikitDistributed. getString throws on a missing key, which jumps
                        // to the catch and its toast.
                        String Slno = explrObject.getString("Slno");
                        String Blockcode = explrObject.getString("Blockcode");
                        String BLockname = explrObject.getString("BLockname");
                        // The minikit count fills the model's demonstration-total slot.
                        String TotalDemonstartion = explrObject.getString("TotalMinikitDistributed");
                        // Elements with an empty Slno are dropped: a reply with one row whose Slno
                        // is "1" and one whose Slno is "" yields a single row.
                        if (!TextUtils.isEmpty(Slno)) {
                            districtListModelArrayList.add(new BlockDetailModel(Slno, Blockcode, BLockname, TotalDemonstartion));
                        }
                    }
                    // An empty array, or one where every element has an empty Slno, shows neither
                    // a dialog nor a toast.
                    if (districtListModelArrayList.size() > 0) {


                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.adapter_district_data_show_1);
                        TextView txtReportName = dialog.findViewById(R.id.txt_report_name);
                        RecyclerView recyclerviewReportDetails = dialog.findViewById(R.id.recyclerview_report_details);
                        ImageView imageButton = dialog.findViewById(R.id.imageButton);
                        CardView cardView = dialog.findViewById(R.id.cardView_district);
                        // The title is the district name captured when the task was created.
                        String titleName = textName;
                        txtReportName.setText(titleName);
                        recyclerviewReportDetails.setLayoutManager(new LinearLayoutManager(context));
                        // The nested adapter receives the parsed rows and the financial year.
                        DemonstrationCropBlockReportAdapter demonstrationDistrictReportDetailsAdapter = new DemonstrationCropBlockReportAdapter(districtListModelArrayList, context, financialYear);
                        recyclerviewReportDetails.setAdapter(demonstrationDistrictReportDetailsAdapter);

                        // The dialog is not cancelable, so this close image is its only way out.
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // Centers the dialog and makes its window background transparent, so only
                        // the layout's own drawing shows.
                        Window window = dialog.getWindow();
                        window.getAttributes().gravity = Gravity.CENTER;
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        //This makes the dialog take up the full width
                        window.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        // Writes the changed gravity back so the window applies it.
                        window.setAttributes(window.getAttributes());
                        dialog.show();

                    }
                } else {
                    // A null result means the call failed or the reply carried no value.
                    Toast.makeText(context, "Unable to load the report. Please try again.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Catches JSON syntax errors, missing keys and failures while building the dialog,
                // and shows the same toast as a null result.
                e.printStackTrace();

                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                Toast.makeText(context, "Unable to load the report. Please try again.", Toast.LENGTH_SHORT).show();
            }

        }
    }
}

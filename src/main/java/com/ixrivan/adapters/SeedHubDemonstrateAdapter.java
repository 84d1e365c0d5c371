/*
 * Lists states with their seed hub totals as tappable cards; tapping a card opens
 * SeedHubStateviseDataActivity and passes the state's code and name as extras. The nested
 * GetAllSeedHub task sends a state code in a SOAP 1.2 call with a credentials header and parses
 * the JSON array reply into seed hub entries. When there is at least one entry, it shows them in a
 * full-screen dialog through DemonstrationSeedHubReportAdapter; otherwise, and on any failure, it
 * shows a "No data Found" toast. The adapter's context field is shared by the click handler, the
 * task and its dialog.
 */
package com.ixrivan.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.ixrivan.activities.SeedHubStateviseDataActivity;
import com.ixrivan.model.SeedHubDetailModel;
import com.ixrivan.model.SeedHubStateDetailModel;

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

/**
 * Holds the caller's list by reference; the row count is the list size, so an empty list shows
 * nothing.
 */
public class SeedHubDemonstrateAdapter extends RecyclerView.Adapter<SeedHubDemonstrateAdapter.MyViewHolder> {

    private ArrayList<SeedHubDetailModel> upcomingCropList;
    private Context context;
    private String TAG = SeedHubDemonstrateAdapter.class.getName();
    private String financialYear;

    public SeedHubDemonstrateAdapter(ArrayList<SeedHubDetailModel> upcomingCropList, Context context, String financialYear) {
        this.upcomingCropList = upcomingCropList;
        this.financialYear = financialYear;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_demonstration_report, parent, false);
        // From the first inflation on, the view's context replaces the constructor's context for
        // intents, toasts and dialogs.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            // Reads the row by holder.getAdapterPosition() rather than the position argument. If
            // the holder has no position (-1), get throws, the catch logs it, and the row keeps
            // whatever it showed before.
            final SeedHubDetailModel stateListModel = upcomingCropList.get(holder.getAdapterPosition());
            final String statecode = stateListModel.getStatecode();
            final String stateVal = stateListModel.getStatename();
            final String totalDemonstartion_val = stateListModel.getTotalSeedHub();

            // For example, statename "Assam" with a total of "12" produces "Assam (12)"; a null
            // total appears as the text "null".
            String totalVal = stateVal + " (" + totalDemonstartion_val + ")";

            holder.txtReportName.setText(totalVal);

            // The final locals are captured, so a tap opens the state that was bound, even if the
            // list changes later.
            holder.cardView_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, SeedHubStateviseDataActivity.class);
                    i.putExtra("statecode", statecode);
                    i.putExtra("statename", stateVal);
                    context.startActivity(i);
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
     * Caches the title text and the clickable card so binding does no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtReportName;
        private CardView cardView_state;

        public MyViewHolder(View view) {
            super(view);

            txtReportName = (TextView) view.findViewById(R.id.txt_report_name);
            cardView_state = (CardView) view.findViewById(R.id.cardView_state);
        }
    }

    /**
     * Each position is its own view type, so holders are reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fetches one state's seed hubs in the background and shows them in a dialog. onPreExecute
     * shows the progress dialog that onPostExecute always dismisses first.
     */
    private class GetAllSeedHub extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://api.example/Services/demonstrationapi.asmx?op=GetAllSeedHub";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllSeedHub";
        String METHOD_NAME = "GetAllSeedHub";
        SoapSerializationEnvelope envelope;
        SoapObject request;
        private String Statecode, Statename;

        /**
         * Statecode is sent to the service and handed to the nested adapter; Statename is used
         * only as the dialog title.
         */
        public GetAllSeedHub(String Statecode, String Statename) {
            this.envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            this.request = new SoapObject(NAMESPACE, METHOD_NAME);
            this.Statecode = Statecode;
            this.Statename = Statename;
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
            // Builds UserDetails with userName and password children in the service namespace,
            // each holding its argument as text.
            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            org.kxml2.kdom.Element username = new org.kxml2.kdom.Element().createElement(NAMESPACE, "userName");
            username.addChild(org.kxml2.kdom.Node.TEXT, USERNAME);
            h.addChild(org.kxml2.kdom.Node.ELEMENT, username);
            org.kxml2.kdom.Element pass = new org.kxml2.kdom.Element().createElement(NAMESPACE, "password");
            pass.addChild(org.kxml2.kdom.Node.TEXT, PASSWORD);
            h.addChild(org.kxml2.kdom.Node.ELEMENT, pass);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The name "Statecode" must match the web method's parameter; it is the only
                // property sent.
                request.addProperty("Statecode", Statecode);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // Errors are only printed here; if no body was read, resp stays null and
                    // onPostExecute shows "No data Found".
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        resp = envelope.getResponse().toString();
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
                // Dismissing first ensures the progress dialog closes on every path, including
                // exceptions.
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                ArrayList<SeedHubStateDetailModel> seedHubDetailModelArrayList = new ArrayList<>();
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // All five keys are required. A missing key in any element throws, and the
                        // whole response ends in the "No data Found" toast, even if other elements
                        // were complete.
                        String Slno = explrObject.getString("Slno");
                        String SeedHubname = explrObject.getString("SeedHubname");
                        String Address = explrObject.getString("Address");
                        String NodelOfficer = explrObject.getString("NodelOfficer");
                        String Crops = explrObject.getString("Crops");

                        // Elements with an empty Slno are skipped. For example, two elements with
                        // Slno "" and "1" yield a single entry.
                        if (!TextUtils.isEmpty(Slno)) {
                            seedHubDetailModelArrayList.add(new SeedHubStateDetailModel(
                                    Slno,
                                    SeedHubname,
                                    Address,
                                    NodelOfficer,
                                    Crops
                            ));
                        }

                    }
                    // An empty array, or one in which every Slno is empty, falls to the toast
                    // instead of opening an empty dialog.
                    if (seedHubDetailModelArrayList.size() > 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.adapter_district_data_show);
                        TextView txtReportName = (TextView) dialog.findViewById(R.id.txt_report_name);
                        RecyclerView recyclerviewReportDetails = (RecyclerView) dialog.findViewById(R.id.recyclerview_report_details);
                        ImageView imageButton = (ImageView) dialog.findViewById(R.id.imageButton);

                        String titleName = Statename ;

                        txtReportName.setText(titleName);

                        // The nested adapter gets the parsed entries and the state code; setting a
                        // LinearLayoutManager makes the rows lay out vertically.
                        DemonstrationSeedHubReportAdapter demonstrationReportAdapter = new DemonstrationSeedHubReportAdapter(
                                seedHubDetailModelArrayList,
                                context,
                                Statecode);
                        recyclerviewReportDetails.setAdapter(demonstrationReportAdapter);
                        recyclerviewReportDetails.setLayoutManager(new LinearLayoutManager(context));

                        // The dialog is non-cancelable, so this image button is the only way to
                        // close it.
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.CENTER;

                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        // Unlike the first adapter's wrap-height dialog, this one fills the screen
                        // in both directions so the list has room to scroll.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        window.setAttributes(wlp);

                        dialog.show();


                    } else {
                        Toast.makeText(context, "No data Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "No data Found", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Any exception while parsing or building the dialog shows the same "No data
                // Found" message as an empty result, so the two cases look the same to the user.
                Toast.makeText(context, "No data Found", Toast.LENGTH_SHORT).show();

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

}

/*
 * Lists farmers who are missing location data and lets the user send the device's stored
 * coordinates for one of them to a SOAP service. onBindViewHolder fills each card's labelled
 * fields and shows the update link only when both latitude and longitude are empty strings.
 * Tapping the link starts PostUpdateWeatherforecastFarmer with the farmer id and that link view.
 * The task reads the user id and coordinates from the "crop_demonstrate" preferences on the UI
 * thread, makes a SOAP 1.2 call with a credentials header in the background, then parses the JSON
 * array reply on the UI thread. A response code of "1" hides the link and opens a confirmation
 * dialog; any other code shows the server's message as a toast.
 */
package com.ixrivan.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.model.MissingFarmerLocationModel;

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
 * Keeps the caller's list by reference and reads it by position, so any change to the list must be
 * followed by a notify call before the next layout.
 */
public class MissingFarmerLocationAdapter extends RecyclerView.Adapter<MissingFarmerLocationAdapter.MyViewHolder> {

    private ArrayList<MissingFarmerLocationModel> missingFarmerLocationModelArrayList;
    private Context context;
    private String TAG = UpcomingCropAdapter.class.getName();

    public MissingFarmerLocationAdapter(ArrayList<MissingFarmerLocationModel> missingFarmerLocationModelArrayList, Context context) {
        this.missingFarmerLocationModelArrayList = missingFarmerLocationModelArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_weather_missing_farmer_list, parent, false);
        // Replaces the constructor's context with the inflated view's context, and from then on
        // the task, toasts and dialogs all use it.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Any exception in this block is only logged, and the rest of the method is skipped
            // for this row, including the visibility choice and the click listener. For example, a
            // null latitude reaching length() below would cause this.
            holder.txtFarmerName.setText(missingFarmerLocationModelArrayList.get(position).getFarmername());
            holder.txtDistrictName.setText("District Name : "+missingFarmerLocationModelArrayList.get(position).getDistrictname());
            holder.txtBlockName.setText("Block Name : "+missingFarmerLocationModelArrayList.get(position).getBlockname());
            holder.txtVillageName.setText("Village Name : "+missingFarmerLocationModelArrayList.get(position).getVillagename());
            holder.txtMobileNumber.setText("Mobile No : "+missingFarmerLocationModelArrayList.get(position).getMobileno());
            holder.txtLattitude.setText("Lattitude : "+missingFarmerLocationModelArrayList.get(position).getLatitude());
            holder.txtLongitude.setText("Longitude : "+missingFarmerLocationModelArrayList.get(position).getLongitude());

            // Offer a location update only for farmers without coordinates
            if ((missingFarmerLocationModelArrayList.get(position).getLatitude().length() == 0) &&
                    (missingFarmerLocationModelArrayList.get(position).getLongitude().length() == 0)){
                holder.txtSeeLocation.setVisibility(View.VISIBLE);
            }else {
                // Both branches set visibility, so a holder that is bound again never keeps the
                // state from an earlier bind. A farmer with just one empty coordinate gets no
                // visible link.
                holder.txtSeeLocation.setVisibility(View.GONE);
            }

            // The listener captures this bind's position and link view, so a tap updates the
            // farmer shown when the row was bound.
            holder.txtSeeLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new task is built on every tap because an AsyncTask instance can run only
                    // once. The two-argument constructor supplies the view that onPostExecute
                    // hides on success.
                    new PostUpdateWeatherforecastFarmer(
                            missingFarmerLocationModelArrayList.get(position).getFarmerid(),
                            holder.txtSeeLocation
                    ).execute();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: "+e.getLocalizedMessage());
        }
    }

    /**
     * Shows a centred, untitled, non-cancelable dialog whose only button dismisses it, so the user
     * must press that button to close it. The window spans the full width, wraps its height, and
     * gets a transparent background so the layout's own drawable is what shows.
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);

        txtDia.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows no rows.
        return missingFarmerLocationModelArrayList.size();
    }

    /**
     * Looks up each card's views once per inflation, so binding reuses them without repeated
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private LinearLayout linearAddKitDistribution;
        private TextView txtFarmerName,txtDistrictName,txtBlockName,txtVillageName,
                txtMobileNumber,txtLattitude,txtLongitude,txtSeeLocation;


        public MyViewHolder(View view) {
            super(view);

            cardView = (CardView) view.findViewById(R.id.cardView);
            linearAddKitDistribution = (LinearLayout) view.findViewById(R.id.linear_add_kit_distribution);
            txtFarmerName = (TextView) view.findViewById(R.id.txt_farmer_name);
            txtDistrictName = (TextView) view.findViewById(R.id.txt_district_name);
            txtBlockName = (TextView) view.findViewById(R.id.txt_block_name);
            txtVillageName = (TextView) view.findViewById(R.id.txt_village_name);
            txtMobileNumber = (TextView) view.findViewById(R.id.txt_mobile_number);
            txtLattitude = (TextView) view.findViewById(R.id.txt_lattitude);
            txtLongitude = (TextView) view.findViewById(R.id.txt_longitude);
            txtSeeLocation = (TextView) view.findViewById(R.id.txt_see_location);
        }
    }

    /**
     * Gives every position its own view type, so RecyclerView only reuses a holder for the same
     * position. onCreateViewHolder therefore runs once for each distinct position shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Performs one location update per instance. onPreExecute fills LoginUserID, Latitude and
     * Longitude on the UI thread before doInBackground reads them, so that order matters.
     */
    private class PostUpdateWeatherforecastFarmer extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://api.example/Services/demonstrationapi.asmx?op=PostUpdateWeatherforecastFarmer";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostUpdateWeatherforecastFarmer";
        String METHOD_NAME = "PostUpdateWeatherforecastFarmer";
        String LoginUserID,Latitude,Longitude;
        String UserID = null;
        String FinancialYear = null;
        SoapSerializationEnvelope envelope;
        SoapObject request;
        String farmerId;
        TextView textView;

        /**
         * Leaves textView unset; the adapter itself uses the two-argument form.
         */
        public PostUpdateWeatherforecastFarmer(String farmerId) {
            this.envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            this.request = new SoapObject(NAMESPACE,METHOD_NAME);
            this.farmerId = farmerId;
        }

        public PostUpdateWeatherforecastFarmer(String farmerId,TextView textView) {
            this.envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            this.request = new SoapObject(NAMESPACE,METHOD_NAME);
            this.farmerId = farmerId;
            this.textView = textView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled by the user and is closed at the start of
            // onPostExecute.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Missing keys default to "0", so the request always carries values. The coordinates
            // sent are whatever was last stored under these keys, not the values in the farmer's
            // row.
            SharedPreferences sp = context.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
            LoginUserID = sp.getString("USER_ID", "0");
            Latitude = sp.getString("Latitude", "0");
            Longitude = sp.getString("Longitude", "0");
            Log.d(TAG, "USER_ID:______ "+LoginUserID);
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
                // Property names must match the web method's parameter names. dotNet makes ksoap2
                // write the body in the form ASMX services expect.
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);
                request.addProperty("farmerId", farmerId);
                request.addProperty("LoginUserID", LoginUserID);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);

                try {
                    // Transport and parse errors are only printed here, and execution continues to
                    // the bodyIn check. If no body was read, resp stays null and the user later
                    // sees the retry toast.
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse gives the result element. Its string form is expected to be
                        // a JSON array, and if the call throws (for example on a SOAP fault) resp
                        // is left null.
                        resp = envelope.getResponse().toString();
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ "+e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The message is handed to the JSON parser in onPostExecute. If it is not a JSON
                // array, the error is logged and a retry toast appears.
                resp = e.getMessage();
            }
            // Returns one of three things: null, the service's JSON text, or an exception message.
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissing first means every outcome below closes the progress dialog, including
                // parse failures.
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                String Response;
                // Only the first array element is read. An empty array throws, is logged and shows
                // a retry toast.
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String ResponseCode = explrObject.getString("ResponseCode");
                    // A missing ResponseCode or Response key throws and leads to the retry toast.
                    Response = explrObject.getString("Response");

                    // For example, a reply with ResponseCode "1" and Response "Updated" hides the
                    // link and shows "Updated" in a dialog. A reply with ResponseCode "0" and
                    // Response "Failed" shows "Failed" as a long toast and leaves the link visible
                    // for another try.
                    if (ResponseCode.equals("1")){
                        textView.setVisibility(View.GONE);
                        showSubmitDataDialog(Response);
                    }else {
                        Toast.makeText(context, Response, Toast.LENGTH_LONG).show();
                    }

                }else{
                    Toast.makeText(context, "Please try Again", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________"+e.getLocalizedMessage());
                Toast.makeText(context, "Please try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

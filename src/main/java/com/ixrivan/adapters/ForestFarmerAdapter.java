/*
 * Binds a list of forecast farmer records to cards that show name, district, block, village and
 * mobile number, plus a "see location" link only for records whose updatedBy value is "0". Tapping
 * the link starts a PostUpdateWeatherforecastFarmer task. That task reads the login user id and
 * coordinates from shared preferences on the UI thread, then posts them with the farmer id as a
 * SOAP 1.2 call carrying a UserDetails header. Its JSON answer is parsed back on the UI thread. A
 * ResponseCode of "1" hides that row's link and opens a confirmation dialog; any other outcome
 * shows a toast. The context field is shared by the adapter, its dialog and the task, so the
 * inflated view's context ends up driving all of them.
 */
package com.ixrivan.adapters;

import android.app.Activity;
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
import com.ixrivan.model.WetherForecastModel;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class ForestFarmerAdapter extends RecyclerView.Adapter<ForestFarmerAdapter.MyViewHolder> {
    private String TAG = UpcomingCropAdapter.class.getName();
    /**
     * Kept as passed in, not copied; binding and the item count read it directly.
     */
    private List<WetherForecastModel> upcomingCropList;
    /**
     * Replaced in onCreateViewHolder by the inflated view's context, which the dialog, progress
     * dialog and toasts then use.
     */
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView txtFarmerName;
        private TextView txtDistrictName;
        private TextView txtBlockName;
        private TextView txtVillageName;
        private TextView txtMobileNumber;
        private TextView txtSeeLocation;
        private CardView cardView;
        private LinearLayout linearAddKitDistribution;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            linearAddKitDistribution = (LinearLayout) view.findViewById(R.id.linear_add_kit_distribution);


            txtFarmerName = (TextView) view.findViewById(R.id.txt_farmer_name);
            txtDistrictName = (TextView) view.findViewById(R.id.txt_district_name);
            txtBlockName = (TextView) view.findViewById(R.id.txt_block_name);
            txtVillageName = (TextView) view.findViewById(R.id.txt_village_name);
            txtMobileNumber = (TextView) view.findViewById(R.id.txt_mobile_number);
            txtSeeLocation = (TextView) view.findViewById(R.id.txt_see_location);

        }
    }

    public ForestFarmerAdapter(List<WetherForecastModel> upcomingCropList, Context context) {
        this.upcomingCropList = upcomingCropList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_weather_farmer_list, parent, false);
        // The parent's context is used from here on, so the constructor's context only matters
        // until the first row is created.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            // The holder's current adapter position is read instead of the position argument, so
            // the model matches the holder when the listener below captures it.
            final WetherForecastModel wetherForecastModel = upcomingCropList.get(holder.getAdapterPosition());


            holder.txtFarmerName.setText(wetherForecastModel.getFarmername());
            holder.txtDistrictName.setText("District Name : " + wetherForecastModel.getDISTRICTNAME());
            holder.txtBlockName.setText("Block Name : " + wetherForecastModel.getBlockName());
            holder.txtVillageName.setText("Village Name : " + wetherForecastModel.getVILLAGENAME());
            holder.txtMobileNumber.setText("Mobile No. : " + wetherForecastModel.getMobileno());

            // If getUpdatedBy() returns null, equals throws. The catch below then logs it, and the
            // row keeps its texts but gets no click listener.
            if (wetherForecastModel.getUpdatedBy().equals("0")){
                holder.txtSeeLocation.setVisibility(View.VISIBLE);
            }else {
                holder.txtSeeLocation.setVisibility(View.GONE);
            }

            holder.txtSeeLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new task is built on every tap, because an AsyncTask instance can run only
                    // once. The row's link view is passed along so the task can hide it after a
                    // successful update.
                    new PostUpdateWeatherforecastFarmer(wetherForecastModel.getFarmerId(),holder.txtSeeLocation).execute();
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
        // Every position gets its own view type, so RecyclerView never hands one row's holder to
        // another. Link visibility set here therefore stays with its row, at the cost of one
        // inflation per row.
        return position;
    }


    /**
     * Shows the server's message in a modal box that only its OK button closes.
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps are ignored, so btn_yes is the only way to dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);

        TextView txtResMessage = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnOkButton = (Button) dialog.findViewById(R.id.btn_yes);
        txtResMessage.setText(message);

        btnOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;

        // The transparent background lets the layout's own shape show. The full-width, wrap-height
        // size and centred gravity apply once setAttributes runs, before show().
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * The String parameters of execute() are not read; all inputs come from the constructor and
     * shared preferences, and the result is the raw SOAP response text.
     */
    private class PostUpdateWeatherforecastFarmer extends AsyncTask<String, Void, String> {
        String URL = "https://nfsm.example/Services/demonstrationapi.asmx?op=PostUpdateWeatherforecastFarmer";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostUpdateWeatherforecastFarmer";
        String METHOD_NAME = "PostUpdateWeatherforecastFarmer";
        String UserID = null;
        String FinancialYear = null;
        private String resp;
        /**
         * The envelope and request are created with each task instance, so properties added in
         * doInBackground never build up across taps.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String Latitude, Longitude, LoginUserID, farmerId;
        ProgressDialog pDialog;
        TextView textView;

        /**
         * With this constructor textView stays null, so a success response would throw in
         * onPostExecute and end in its catch with the retry toast.
         */
        public PostUpdateWeatherforecastFarmer(String farmerId) {
            this.farmerId = farmerId;
        }

        public PostUpdateWeatherforecastFarmer(String farmerId, TextView textView) {
            this.farmerId = farmerId;
            this.textView = textView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the UI thread before doInBackground, so the fields read here are set
            // before the background call uses them.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Getting UserId from device memory
            SharedPreferences sp = context.getSharedPreferences("crop_demonstrate",
                    Activity.MODE_PRIVATE);
            // Each missing preference falls back to "0", which is then sent to the service as that
            // value.
            LoginUserID = sp.getString("USER_ID", "0");
            Latitude = sp.getString("Latitude", "0");
            Longitude = sp.getString("Longitude", "0");
            Log.d(TAG, "USER_ID:______ " + LoginUserID);

        }



        /**
         * Builds a UserDetails header with userName and password children, all in NAMESPACE, for
         * envelope.headerOut.
         */
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {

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
                // Use this to add parameters
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);
                // The property names must match the service method's parameter names exactly,
                // since the service binds arguments by name.
                request.addProperty("farmerId", farmerId);
                request.addProperty("LoginUserID", LoginUserID);

                // Only one header element, the credentials block, is sent.
                Element[] header = new Element[1];
                String user = "SOAP_USER_PLACEHOLDER";
                String pass = "SOAP_PASSWORD_PLACEHOLDER";
                header[0] = buildAuthHeader(user, pass);
                envelope.headerOut = header;
                // The dotNet flag makes ksoap2 write the request in the form .NET ASMX services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                try {
                    // Network and XML parse errors are printed and swallowed here. bodyIn then
                    // stays null, resp stays null, and onPostExecute shows "Please try Again".
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                if (envelope.bodyIn != null) {
                    try {
                        // A fault body makes getResponse throw. That is logged and leaves resp
                        // null.
                        final Object object = envelope.getResponse();
                        resp = object.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception message then reaches onPostExecute, where it fails JSON parsing
                // and is logged before "Please try Again" is shown.
                resp = e.getMessage();
            }
            return resp;
        }

        /**
         * Runs on the UI thread with whatever doInBackground returned, including null or an
         * exception message.
         */
        protected void onPostExecute(String result) {
            try {
                // The progress dialog is closed before parsing, so it also goes away when parsing
                // fails.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    // The response must be a JSON array whose first object holds ResponseCode and
                    // Response. An empty array throws, is logged and shows "Please try Again".
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String ResponseCode = explrObject.getString("ResponseCode");
                    String response = explrObject.getString("Response");

                    // Only the code "1" counts as success. The row's link is hidden so the same
                    // farmer cannot be submitted again from that row while it is shown.
                    if (ResponseCode.equals("1")) {
                        textView.setVisibility(View.GONE);
                        showSubmitDataDialog(response);
                    } else {
                        // Any other code shows the server's Response text as a long toast; the
                        // link stays visible, so the user can tap it again.
                        Toast.makeText(context, response, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, "Please try Again", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                // This catch handles JSON errors, a missing key and a null textView alike; each is
                // logged and shown as the same retry toast.
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                Toast.makeText(context, "Please try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

}

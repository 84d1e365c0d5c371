/*
 * Shows one card per farmer and lets the user edit a farmer or post that farmer's field location
 * to a SOAP service. onBindViewHolder fills the card and wires two clicks. Edit hands the model to
 * the hosting context through UploadImage_Crop. See location reads the user id and coordinates
 * from shared preferences and starts PostDemonstrationFarmerFieldLocation. That task picks the
 * crop or minikit operation from the module type in onPreExecute, sends the request with an auth
 * header in doInBackground, then reads the JSON reply in onPostExecute. A success code hides the
 * location link and opens showSubmitDataDialog with the server's message. The context must be an
 * Activity implementing UploadImage_Crop for the edit, permission and upload calls to work.
 */
package com.ixrivan.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ixrivan.interfaces.UploadImage_Crop;
import com.ixrivan.model.FarmersDetailModel;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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

/**
 * Binds FarmersDetailModel rows; moduleType is passed to the location task to choose between the
 * crop and minikit service operations.
 */
public class FarmersDetailsAdapter extends RecyclerView.Adapter<FarmersDetailsAdapter.MyViewHolder> {
    private String TAG = FarmersDetailsAdapter.class.getName();
    private List<FarmersDetailModel> upcomingCropList;
    private Context context;
    /**
     * Any value other than "crop" selects the minikit operation in
     * PostDemonstrationFarmerFieldLocation.onPreExecute.
     */
    private String moduleType;
    private Dialog mainDialog;

    public FarmersDetailsAdapter(List<FarmersDetailModel> upcomingCropList, Context context, String moduleType) {
        this.upcomingCropList = upcomingCropList;
        this.context = context;
        this.moduleType = moduleType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_farmer_details, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Reads by the holder's adapter position, not the parameter; if the holder is not attached
        // to a position this returns -1 and get throws before the try below.
        final FarmersDetailModel farmersDetailModel = upcomingCropList.get(holder.getAdapterPosition());
        try {

            // One-based title number: the first row shows "Farmer Detail 1".
            int pos = holder.getAdapterPosition() + 1;
            holder.txt_farmer_title.setText("Farmer Detail " + pos);
            // Empty or null values show "-"; present values are prefixed with ": " to follow the
            // row label.
            holder.txtFarmerNameVal.setText(TextUtils.isEmpty(farmersDetailModel.getFarmername()) ? "-" : ": " + farmersDetailModel.getFarmername());
            holder.txtFatherNameVal.setText(TextUtils.isEmpty(farmersDetailModel.getFathername()) ? "-" : ": " + farmersDetailModel.getFathername());
            holder.txtGenderVal.setText(TextUtils.isEmpty(farmersDetailModel.getGender()) ? "-" : ": " + farmersDetailModel.getGender());
            holder.txtDocumentVal.setText(TextUtils.isEmpty(farmersDetailModel.getiDTypeValue()) ? "-" : ": " + farmersDetailModel.getiDTypeValue());
            holder.txtDocumentNumberVal.setText(TextUtils.isEmpty(farmersDetailModel.getIDNumber()) ? "-" : ": " + farmersDetailModel.getIDNumber());
            holder.txtMobileNumberVal.setText(TextUtils.isEmpty(farmersDetailModel.getMobile()) ? "-" : ": " + farmersDetailModel.getMobile());
            // Same empty check written in the other order: a non-empty year shows ": " plus the
            // year, otherwise "-".
            holder.txtFinancialYearVal.setText(!TextUtils.isEmpty(farmersDetailModel.getFinancialYear()) ? ": " + farmersDetailModel.getFinancialYear() : "-");

            holder.txt_farmer_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast runs at click time, outside the bind try block, so a context not
                    // implementing UploadImage_Crop throws ClassCastException on tap.
                    UploadImage_Crop uploadImage = (UploadImage_Crop) context;
                    uploadImage.EditFarmerDetails(farmersDetailModel);
                }
            });


            holder.txt_see_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values come from the "crop_demonstrate" preferences as strings; each missing
                    // key falls back to "0", so an absent location is posted as 0, 0.
                    SharedPreferences sp = context.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
                    String LoginUserId = sp.getString("USER_ID", "0");
                    String Latitude = sp.getString("Latitude", "0");
                    String Longitude = sp.getString("Longitude", "0");
                    // Passes the tapped view so the task can hide it once the server reports
                    // success.
                    new PostDemonstrationFarmerFieldLocation(farmersDetailModel.getFarmerId(), LoginUserId, Latitude, Longitude, moduleType, holder.txt_see_location).execute();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: " + e.getLocalizedMessage());
        }
    }

    /**
     * The first parameter is not read; permission checks and the UploadImage_Crop cast use the
     * adapter's context.
     */
    public void CaptureImageFromDevice(Context contextn, int id, String imageNumber) {
        // Starts at 0, which equals PERMISSION_GRANTED, so below API 23 the check passes without
        // asking.
        int hasWriteStoragePermission = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            hasWriteStoragePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 1; the request is asynchronous and its result goes to the Activity,
                // so the upload call below runs right away whatever the user answers.
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }

        UploadImage_Crop uploadImage = (UploadImage_Crop) context;
        uploadImage.uploadImage_(id, imageNumber);

    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" text to "dd/MM/yyyy" using the default locale and time zone;
     * text that does not parse returns null.
     */
    public String parseDateToddMMyyyy(String time) {

        String outPattern = "dd/MM/yyyy";
        String outputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outPattern);

        String str = null;

        try {
            // parse reads from the start of the string and ignores any trailing characters after
            // the seconds field.
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return upcomingCropList.size();
    }


    // Return the view type of the item at position for the purposes of view recycling.
    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder and its click listeners are reused only
        // for the same position.
        return position;
    }

    /**
     * Caches the farmer card's views; the label rows are looked up alongside the value views, and
     * only the value views are filled during binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearFarmerName;
        private TextView txtFarmerNameVal;
        private LinearLayout linearFather;
        private TextView txtFatherNameVal;
        private LinearLayout linearGender;
        private TextView txtGenderVal;
        private LinearLayout linearDocType;
        private TextView txtDocumentVal;
        private LinearLayout linearDocNumber;
        private TextView txtDocumentNumberVal;
        private LinearLayout linearMobile;
        private TextView txtMobileNumberVal;
        private LinearLayout linearFinancialYear;
        private TextView txtFinancialYearVal;
        private TextView txt_farmer_title;
        private TextView txt_see_location;
        private TextView txt_farmer_edit;

        public MyViewHolder(View view) {
            super(view);

            linearFarmerName = (LinearLayout) view.findViewById(R.id.linear_farmer_name);
            txtFarmerNameVal = (TextView) view.findViewById(R.id.txt_farmer_name_val);
            linearFather = (LinearLayout) view.findViewById(R.id.linear_father);
            txtFatherNameVal = (TextView) view.findViewById(R.id.txt_father_name_val);
            linearGender = (LinearLayout) view.findViewById(R.id.linear_gender);
            txtGenderVal = (TextView) view.findViewById(R.id.txt_gender_val);
            linearDocType = (LinearLayout) view.findViewById(R.id.linear_doc_type);
            txtDocumentVal = (TextView) view.findViewById(R.id.txt_document_val);
            linearDocNumber = (LinearLayout) view.findViewById(R.id.linear_doc_number);
            txtDocumentNumberVal = (TextView) view.findViewById(R.id.txt_document_number_val);
            linearMobile = (LinearLayout) view.findViewById(R.id.linear_mobile);
            txtMobileNumberVal = (TextView) view.findViewById(R.id.txt_mobile_number_val);
            linearFinancialYear = (LinearLayout) view.findViewById(R.id.linear_financial_year);
            txtFinancialYearVal = (TextView) view.findViewById(R.id.txt_financial_year_val);
            txt_farmer_title = (TextView) view.findViewById(R.id.txt_farmer_title);
            txt_see_location = (TextView) view.findViewById(R.id.txt_see_location);
            txt_farmer_edit = (TextView) view.findViewById(R.id.txt_farmer_edit);
        }
    }

    /**
     * Posts one farmer's field coordinates to the service and reports the outcome in a dialog or a
     * toast. Use a new instance for each execution.
     */
    private class PostDemonstrationFarmerFieldLocation extends AsyncTask<String, Void, String> {
        /**
         * Default endpoint and operation for crop module data; onPreExecute overwrites these four
         * values with the minikit set for other module types.
         */
        String URL = "https://api.example/Services/demonstrationapi.asmx?op=PostDemonstrationFarmerFieldLocation";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + "PostDemonstrationFarmerFieldLocation";
        String METHOD_NAME = "PostDemonstrationFarmerFieldLocation";
        String MinikitURL = "https://api.example/Services/demonstrationapi.asmx?op=PostMinikitFarmerFieldLocation";
        String MinikitNAMESPACE = "http://tempuri.org/";
        String MinikitSOAP_ACTION = MinikitNAMESPACE + "PostMinikitFarmerFieldLocation";
        String MinikitMETHOD_NAME = "PostMinikitFarmerFieldLocation";
        String DemonstrationSlno = null;
        /**
         * Shadows the adapter's field; only the value passed to the constructor is read.
         */
        String moduleType = null;
        String S_Latitude = null;
        String S_Longitude = null;
        String SowingImageBase64 = null;
        private TextView txt_see_location;
        String FarmerId, LoginUserId, Latitude, Longitude;
        /**
         * SOAP 1.2 envelope; with dotNet set later, the body is serialized in the form .NET ASMX
         * services expect.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        /**
         * Both request objects are built up front, and onPreExecute picks one before
         * doInBackground adds properties to it.
         */
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapObject Minikitrequest = new SoapObject(MinikitNAMESPACE, MinikitMETHOD_NAME);
        Dialog dialog;
        ProgressDialog pDialog;


        private String resp;

        /**
         * Leaves txt_see_location null, so on a success reply setVisibility throws, the outer
         * catch logs it, and the confirmation dialog is not shown.
         */
        public PostDemonstrationFarmerFieldLocation(String FarmerId, String LoginUserId, String Latitude, String Longitude, String moduleType) {
            this.FarmerId = FarmerId;
            this.LoginUserId = LoginUserId;
            this.Latitude = Latitude;
            this.Longitude = Longitude;
            this.moduleType = moduleType;


        }

        public PostDemonstrationFarmerFieldLocation(String FarmerId, String LoginUserId, String Latitude, String Longitude, String moduleType, TextView txt_see_location) {
            this.FarmerId = FarmerId;
            this.LoginUserId = LoginUserId;
            this.Latitude = Latitude;
            this.Longitude = Longitude;
            this.moduleType = moduleType;
            this.txt_see_location = txt_see_location;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot dismiss it; onPostExecute closes it whether or
            // not the call succeeded.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Runs on the UI thread before doInBackground, so the swap is done before the request
            // is filled and sent; a null moduleType throws here.
            if (!moduleType.equals("crop")) {
                URL = MinikitURL;
                NAMESPACE = MinikitNAMESPACE;
                SOAP_ACTION = MinikitSOAP_ACTION;
                METHOD_NAME = MinikitMETHOD_NAME;
                request = Minikitrequest;
            }
        }

        /**
         * Builds the SOAP header element UserDetails with userName and password children, all in
         * the current NAMESPACE.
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

                // Property order and names form the operation's parameters; all four are sent as
                // strings.
                request.addProperty("FarmerId", FarmerId);
                request.addProperty("LoginUserId", LoginUserId);
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);

                // The header is rebuilt per call from the fixed credential strings.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};

                envelope.dotNet = true;
                envelope.bodyOut = request;


                HttpTransportSE transport = new HttpTransportSE(URL);
                // Transport errors are only printed. bodyIn then stays null, resp stays null, and
                // onPostExecute closes the progress dialog and asks the user to try again.
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // bodyIn is null when the call failed; otherwise getResponse returns the reply,
                // and if it throws, for example on a SOAP fault, resp stays null.
                if (envelope.bodyIn != null) {
                    try {
                        Object response = envelope.getResponse();
                        resp = response.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached only for exceptions outside the transport call; the message is not JSON,
                // so the parse in onPostExecute throws and is only logged, with no toast.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {


                // Closed first so the dialog disappears even if the JSON handling below throws.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:__POST_DATA_________" + result);

                if (result != null) {
                    // Expects a JSON array of objects, each holding string fields ResponseCode and
                    // Response; a missing field throws and skips the remaining elements.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");

                        Log.d(TAG, "ResponseCode: " + ResponseCode);
                        Log.d(TAG, "Response: " + Response);

                        // Only code "1" counts as success, and each array element is handled on
                        // its own, so a two-element reply can open two dialogs or show two toasts.
                        if (ResponseCode.equals("1")) {
                            // dialog is never assigned in this task, so this check keeps the
                            // dismiss from running on null.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Hides the link after a successful post; this view belongs to the
                            // tapped row.
                            txt_see_location.setVisibility(View.GONE);
                            showSubmitDataDialog(Response);

                        } else {
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Shows the server's message in a modal dialog that only its yes button can close.
     */
    private void showSubmitDataDialog(String message) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txtDia;
        Button btnYes;
        txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
        btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        txtDia.setText(message);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // getAttributes returns the window's live parameters, so gravity set on them below is
        // included when setAttributes applies wmlp.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Full screen width, height sized to the message content, centred vertically by the
        // gravity above.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wmlp);

        dialog.show();
    }
}

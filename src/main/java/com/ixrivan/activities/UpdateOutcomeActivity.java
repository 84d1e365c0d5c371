/*
 * Lets a user record the outcome of a crop demonstration: pick a financial year, pick one of that
 * year's demonstrations, enter dates, production, field size and remarks, then post them to a SOAP
 * web service. initView wires the views and starts getFinancialYearList. Choosing a year past the
 * prompt entry starts GetAllUpcomingCropDemonstration, which rebuilds
 * demonstrationDetailsModelArrayList. Tapping the demonstration field shows that list through
 * DemonstrationSelectSpinnerAdapter, and a pick reaches the shared demonstrationDetailsModel field
 * via setDemonId. Submit validates the inputs and runs PostDemonstrationUpdateoutcomes, whose
 * success reply opens a dialog that closes the activity.
 */
package com.ixrivan.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.model.DemonstrationDetailsModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateOutcomeActivity extends AppCompatActivity {
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private TextView txtFinancialYear;
    private RelativeLayout relativeYear;
    private SearchableSpinner spYear;
    private TextView txtDemonstration;
    private RelativeLayout relativeDmeonstration;
    private EditText edtDemonstration;
    private ImageView temp;
    private TextView txtProduction;
    private EditText edtProduction;
    private TextView txtFieldSize;
    private EditText edtFieldSize;
    private TextView txtRemarks;
    private EditText edtRemarks;
    private Button btnSubmitData;
    /**
     * Year names backing spYear. Each year fetch replaces it in onPreExecute with a new list whose
     * index 0 is the prompt entry, which the spinner listener and the submit check both treat as
     * "nothing chosen".
     */
    ArrayList<String> financialNameList = new ArrayList<>();
    /**
     * Demonstrations of the chosen year. A demonstration fetch replaces the whole list object
     * rather than adding to it, and the picker dialog binds whatever list object is current when
     * it opens.
     */
    ArrayList<DemonstrationDetailsModel> demonstrationDetailsModelArrayList = new ArrayList<>();
    private String TAG = UpdateOutcomeActivity.class.getName();
    /**
     * The activity itself, set at construction, so dialogs, toasts, adapters and the inner tasks
     * can all use it without holding their own reference.
     */
    private Context mContext = this;
    /**
     * The demonstration picker last built; kept as a field so setDemonId, called from the adapter,
     * can dismiss it after a pick.
     */
    Dialog dialogDATA;
    /**
     * The demonstration chosen through setDemonId; it stays null until a pick is made, and submit
     * reads its getId() as the id sent to the service.
     */
    DemonstrationDetailsModel demonstrationDetailsModel;
    private EditText edt_date_of_harvest;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    private EditText edt_date_of_sowing;

    /**
     * Sets the content view before initView, since every findViewById there needs the layout
     * inflated first.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_outcome);
        initView();
    }


    /**
     * Binds the views, starts the year fetch and attaches every listener. The fetch is
     * asynchronous, so the listeners are in place before its onPostExecute fills the spinner and
     * selects a year.
     */
    private void initView() {
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        txtFinancialYear = (TextView) findViewById(R.id.txt_financial_year);
        relativeYear = (RelativeLayout) findViewById(R.id.relative_year);
        spYear = (SearchableSpinner) findViewById(R.id.sp_year);
        txtDemonstration = (TextView) findViewById(R.id.txt_demonstration);
        relativeDmeonstration = (RelativeLayout) findViewById(R.id.relative_dmeonstration);
        edtDemonstration = (EditText) findViewById(R.id.edt_demonstration);
        temp = (ImageView) findViewById(R.id.temp);
        txtProduction = (TextView) findViewById(R.id.txt_production);
        edtProduction = (EditText) findViewById(R.id.edt_production);
        txtFieldSize = (TextView) findViewById(R.id.txt_field_size);
        edtFieldSize = (EditText) findViewById(R.id.edt_field_size);
        txtRemarks = (TextView) findViewById(R.id.txt_remarks);
        edtRemarks = (EditText) findViewById(R.id.edt_remarks);
        btnSubmitData = (Button) findViewById(R.id.btnSubmitData);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        edt_date_of_sowing = (EditText) findViewById(R.id.edt_date_of_sowing);
        edt_date_of_harvest = (EditText) findViewById(R.id.edt_date_of_harvest);
        // Runs the SOAP call off the UI thread; the spinner is only filled later, in the task's
        // onPostExecute.
        new getFinancialYearList().execute();

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt entry, so it never triggers a fetch. Each real year
                // gets a new task object, since an AsyncTask instance can run only once.
                if (position > 0) {
                    new GetAllUpcomingCropDemonstration(spYear.getSelectedItem().toString()).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Both date fields are filled only through the picker, which writes its result straight
        // into the tapped field.
        edt_date_of_sowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDatePicker(edt_date_of_sowing);
            }
        });
        edt_date_of_harvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDatePicker(edt_date_of_harvest);
            }
        });

        edtDemonstration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no demonstrations loaded a tap does nothing, so an empty picker is never
                // shown.
                if (demonstrationDetailsModelArrayList.size() > 0) {
                    // A new dialog and adapter are built on every tap, bound to the list object
                    // current at that moment; a later fetch assigns a new list to the field and
                    // leaves an open dialog showing the old one.
                    dialogDATA = new Dialog(mContext);
                    dialogDATA.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDATA.setContentView(R.layout.adapter_district_data_show_new);

                    TextView txtReportName = dialogDATA.findViewById(R.id.txt_report_name);
                    RecyclerView recyclerviewReportDetails = dialogDATA.findViewById(R.id.recyclerview_report_details);
                    ImageView imageButton = dialogDATA.findViewById(R.id.imageButton);
                    CardView view = dialogDATA.findViewById(R.id.cardView_district);
                    String titleName = "Select Demonstration";
                    txtReportName.setText(titleName);
                    DemonstrationSelectSpinnerAdapter demonstrationReportAdapter =
                            new DemonstrationSelectSpinnerAdapter(demonstrationDetailsModelArrayList, mContext);
                    recyclerviewReportDetails.setAdapter(demonstrationReportAdapter);
                    recyclerviewReportDetails.setLayoutManager(new LinearLayoutManager(mContext));

                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDATA.dismiss();
                        }
                    });

                    // Centres the dialog, clears the window background so the layout's own card
                    // shape shows, and stretches it to the full screen width with height fitted to
                    // its content.
                    Window window = dialogDATA.getWindow();
                    window.getAttributes().gravity = Gravity.CENTER;
                    dialogDATA.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setAttributes(window.getAttributes());
                    dialogDATA.show();
                }
            }
        });
        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so one tap shows one message.
                // The demonstration check compares the field with the literal "Select
                // Demonstration"; any other text, such as an id written by setDemonId, passes.
                if (edtDemonstration.getText().toString().equals("Select Demonstration")) {
                    Toast.makeText(mContext, "Please select Demonstration", Toast.LENGTH_SHORT).show();
                    return;
                } else if (spYear.getSelectedItemPosition() == 0) {
                    Toast.makeText(mContext, "Please select Financial year", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edtProduction.getText().toString())) {
                    edtProduction.setError("Please Enter Production value");
                    Toast.makeText(mContext, "Please Enter Production value", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edtFieldSize.getText().toString())) {
                    edtFieldSize.setError("Please Enter Field Size");
                    Toast.makeText(mContext, "Please Enter Field Size", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The id sent is getId(), which the fetch fills from DEMONSTRATION_SLNO, while
                    // the field shows getDemonstrationId(), filled from DemonsId; the two come
                    // from different response keys.
                    String DemonstrationId = demonstrationDetailsModel.getId();
                    String Production_Qtl = edtProduction.getText().toString();
                    String FieldSize_Ha = edtFieldSize.getText().toString();
                    // Remarks may be empty. The sowing and harvest dates are not read here but in
                    // the task's onPreExecute, still on the UI thread.
                    String Remarks = edtRemarks.getText().toString();

                    new PostDemonstrationUpdateoutcomes(DemonstrationId, Production_Qtl, FieldSize_Ha, Remarks).execute();

                }
            }
        });
        // Must run once per label set, since each call appends another red marker to the four
        // labels.
        setMandetoryField();
    }

    /**
     * Opens a date dialog starting at today's date each time, not at the date already in the
     * field, and writes the chosen date into edtText as dd/MM/yyyy.
     */
    public void setDatePicker(final EditText edtText) {
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based like Calendar.MONTH, so picking day 5 of month index 2
                // formats as "05/03/" followed by the four-digit year.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                // Locale.US keeps the digits ASCII whatever the device locale, so the text sent
                // later has the same form on every device.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                edtText.setText(sdf.format(myCalendar.getTime()));
            }

        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }


    /**
     * Marks the four labels whose inputs the submit listener requires: demonstration, financial
     * year, field size and production.
     */
    public void setMandetoryField() {
        setMendatoryField(txtDemonstration);
        setMendatoryField(txtFinancialYear);
        setMendatoryField(txtFieldSize);
        setMendatoryField(txtProduction);
    }

    /**
     * Appends a space and a star to the label and colours them red. For "Crop" (length 4) the text
     * becomes "Crop *" (length 6), and the red span covers indexes 4 to 6, the space and the star.
     */
    public void setMendatoryField(TextView tv) {
        SpannableString text = new SpannableString(tv.getText() + " *"); //added space and star
        text.setSpan(new RelativeSizeSpan(1f), text.length() - "*".length(), text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //changing the star size here
        text.setSpan(new ForegroundColorSpan(Color.RED), tv.getText().length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //changing the star color here
        tv.setText(text);
    }

    /**
     * Lists demonstrations inside the picker dialog; picking a row, by its card or by its
     * checkbox, hands that row's model to the enclosing activity's setDemonId. It keeps the list
     * reference it is given, not a copy.
     */
    public class DemonstrationSelectSpinnerAdapter extends
            RecyclerView.Adapter<DemonstrationSelectSpinnerAdapter.MyViewHolder> {
        private String TAG = DemonstrationSelectSpinnerAdapter.class.getName();
        private ArrayList<DemonstrationDetailsModel> upcomingCropList;
        private Context context;

        /**
         * Holds one row's views; binding fills the date, crop, address and id values and wires the
         * card and checkbox, leaving the label views as inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView demonstrationId, txtDemonstrationDate, txtDemonstrationDateValue, txtCrop,
                    txtCropValue, txtAddress, txtAddressValue;
            private LinearLayout card_demonstration_id;
            private CheckBox checkbox;

            public MyViewHolder(View view) {
                super(view);
                demonstrationId = (TextView) view.findViewById(R.id.demonstration_id);
                txtDemonstrationDate = (TextView) view.findViewById(R.id.txt_demonstration_date);
                txtDemonstrationDateValue = (TextView) view.findViewById(R.id.txt_demonstration_date_value);
                txtCrop = (TextView) view.findViewById(R.id.txt_crop);
                txtCropValue = (TextView) view.findViewById(R.id.txt_crop_value);
                txtAddress = (TextView) view.findViewById(R.id.txt_address);
                txtAddressValue = (TextView) view.findViewById(R.id.txt_address_value);
                card_demonstration_id = (LinearLayout) view.findViewById(R.id.card_demonstration_id);
                checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            }
        }

        public DemonstrationSelectSpinnerAdapter(ArrayList<DemonstrationDetailsModel> upcomingCropList, Context context) {
            this.upcomingCropList = upcomingCropList;
            this.context = context;
        }

        @Override
        public DemonstrationSelectSpinnerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                 int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.demonstration_spinner_adapter, parent, false);
            context = itemView.getContext();
            return new DemonstrationSelectSpinnerAdapter.MyViewHolder(itemView);
        }

        /**
         * Fills one row from its model and wires both ways of picking it. The list object held
         * here is not added to after the dialog opens, because fetches build a new list, so
         * getAdapterPosition matches position.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(DemonstrationSelectSpinnerAdapter.MyViewHolder holder, int position) {
            DemonstrationDetailsModel districtListModel = upcomingCropList.get(holder.getAdapterPosition());
            try {
                holder.txtDemonstrationDateValue.setText(districtListModel.getDemonstrationDate());
                holder.txtAddressValue.setText(districtListModel.getAddress());
                holder.txtCropValue.setText(districtListModel.getCrop());
                holder.demonstrationId.setText(districtListModel.getDemonstrationId());
                // Any change of the box, checking or unchecking, picks this row. The model is
                // captured at bind time, so each listener points at its own row.
                holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        setDemonId(districtListModel);
                    }
                });
                holder.card_demonstration_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checking an unchecked box also fires the change listener, so setDemonId
                        // can run twice; its isShowing guard makes the second run only repeat the
                        // same assignment.
                        holder.checkbox.setChecked(true);
                        setDemonId(districtListModel);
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
         * Returning the position gives every row its own view type, so a holder is reused only for
         * the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

    }

    /**
     * Closes the picker if it is open, then records the picked model for submit and shows its
     * DemonsId value in the field, which also lets the submit listener's prompt-text check pass.
     */
    public void setDemonId(DemonstrationDetailsModel demonstrationDetailsModel) {
        if (dialogDATA != null && dialogDATA.isShowing()) {
            dialogDATA.dismiss();
        }
        this.demonstrationDetailsModel = demonstrationDetailsModel;
        edtDemonstration.setText(demonstrationDetailsModel.getDemonstrationId());
    }


    /**
     * Fetches the financial years with an authenticated SOAP call and fills spYear. Whichever
     * branch onPostExecute takes, the spinner ends up with an adapter holding at least the prompt
     * entry.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://demoservice.example/Services/demonstrationapi.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";

        /**
         * The envelope and request are per-task fields, and a task runs once, so each fetch starts
         * from a fresh envelope with no properties left over.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        public getFinancialYearList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // A fresh list with the prompt entry first, so repeated fetches do not stack years and
            // index 0 is always the entry to skip.
            financialNameList = new ArrayList<>();
            financialNameList.add("Select Financial Year");
        }

        /**
         * Builds a UserDetails element in NAMESPACE with userName and password child elements
         * carrying the given text, shaped for the envelope's headerOut.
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
                Element[] header = new Element[1];
                // Set as headerOut before the call, so the credentials travel in the SOAP header,
                // separate from the request body.
                header[0] = buildAuthHeader("API_USERNAME_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER");

                envelope.headerOut = header;

                // dotNet makes ksoap2 write the body in the form .NET ASMX services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;


                // Create an HTTP transport
                HttpTransportSE transport = new HttpTransportSE(URL);

                // A network or XML error is only logged here; after a network failure bodyIn is
                // still null, resp stays null, and onPostExecute takes its null branch.
                try {
                    // Request to server
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // Get the Response object
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse returns the body's result, whose text is parsed later as a
                        // JSON array; a SOAP fault or a missing result lands in the catch and
                        // leaves resp null.
                        Object response = envelope.getResponse();

                        resp = response.toString();


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure returns its message, which onPostExecute then fails to parse
                // as JSON and handles in its catch.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed first so the progress dialog closes even when parsing below throws.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {
                    // Expects an array of objects, each with a FinancialYear string. A missing key
                    // throws into the catch, which still shows the prompt plus any years added
                    // before the failure.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String FinancialYear = explrObject.getString("FinancialYear");

                        // Empty year strings are skipped, so the spinner never offers a blank
                        // choice.
                        if (!TextUtils.isEmpty(FinancialYear)) {
                            financialNameList.add(FinancialYear);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spYear.setAdapter(dataAdapter1);

                    // Selecting index 1, the first year returned, lets the year listener start the
                    // demonstration fetch without user input; with no years the prompt stays
                    // selected and nothing is fetched.
                    if (financialNameList != null && financialNameList.size() > 1) {
                        spYear.setSelection(1);
                    }
                } else {
                    // A null result, from a failed call, leaves only the prompt entry, so no year
                    // can be chosen and no demonstrations are loaded.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                            android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    spYear.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, financialNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spYear.setAdapter(dataAdapter1);

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }


    /**
     * Fetches the logged-in user's demonstrations for one financial year and rebuilds
     * demonstrationDetailsModelArrayList from the JSON array returned.
     */
    private class GetAllUpcomingCropDemonstration extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://demoservice.example/Services/demonstrationapi.asmx?op=GetAllUpcomingCropDemonstration";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllUpcomingCropDemonstration";
        String METHOD_NAME = "GetAllUpcomingCropDemonstration";
        String UserID = null;
        String FinancialYear = null;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        public GetAllUpcomingCropDemonstration(String FinancialYear) {
            this.FinancialYear = FinancialYear;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Reads the id stored under USER_ID in the "crop_demonstrate" preferences, falling
            // back to "0" when none is stored; this runs on the UI thread before doInBackground
            // sends it.
            UserID = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE)
                    .getString("USER_ID", "0");
            Log.d(TAG, "USER_ID:______ " + UserID);
        }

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

                // Add properties to the SOAP request

                request.addProperty("UserID", UserID);
                // Property names must match the service's parameter names exactly, including the
                // lowercase "y" in Financialyear.
                request.addProperty("Financialyear", FinancialYear);

                envelope.dotNet = true;
                envelope.bodyOut = request;


                // Create an HTTP transport
                HttpTransportSE transport = new HttpTransportSE(URL);

                // As in the year task, a failed call is only logged and leaves resp null for
                // onPostExecute.
                try {
                    // Request to server
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // Get the Response object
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
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);

                // A null result, from a failed call, keeps the previous year's list. A non-null
                // one first swaps in an empty list, so text that is not a JSON array leaves
                // nothing to pick.
                if (result != null) {

                    demonstrationDetailsModelArrayList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        DemonstrationDetailsModel demonstrationDetailsModel = new DemonstrationDetailsModel();

                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // getString throws when a key is absent, so every key read here must be
                        // present on every item; a throw ends the loop in the catch and keeps the
                        // items already added.
                        String DEMONSTRATION_SLNO = explrObject.getString("DEMONSTRATION_SLNO");
                        String DEMONSTRATIONDATE = explrObject.getString("DEMONSTRATIONDATE");
                        String VILLAGE = explrObject.getString("VILLAGE");
                        String CROPI = explrObject.getString("CROPI");
                        String CROPII = explrObject.getString("CROPII");
                        String PLOTIMAGE_URL = explrObject.getString("PLOTIMAGE_URL");
                        String SOWINGIMAGE_URL_1 = explrObject.getString("SOWINGIMAGE_URL_1");
                        String SOWINGIMAGE_URL_2 = explrObject.getString("SOWINGIMAGE_URL_2");
                        String SOWINGIMAGE_URL_3 = explrObject.getString("SOWINGIMAGE_URL_3");
                        String DemonsId = explrObject.getString("DemonsId");
                        String DemonstrationDetails = explrObject.getString("DemonstrationDetails");

                        Log.d(TAG, "DEMONSTRATION_SLNO________: " + DEMONSTRATION_SLNO);
                        Log.d(TAG, "DEMONSTRATIONDATE________: " + DEMONSTRATIONDATE);
                        Log.d(TAG, "VILLAGE________: " + VILLAGE);
                        Log.d(TAG, "CROPI________: " + CROPI);
                        Log.d(TAG, "CROPII________: " + CROPII);
                        Log.d(TAG, "PLOTIMAGE_URL________: " + PLOTIMAGE_URL);
                        Log.d(TAG, "SOWINGIMAGE_URL_1________: " + SOWINGIMAGE_URL_1);
                        Log.d(TAG, "SOWINGIMAGE_URL_2________: " + SOWINGIMAGE_URL_2);
                        Log.d(TAG, "SOWINGIMAGE_URL_3________: " + SOWINGIMAGE_URL_3);
                        Log.d(TAG, "DemonsId________: " + DemonsId);
                        Log.d(TAG, "DemonstrationDetails________: " + DemonstrationDetails);

                        // Both ids are set before any check, so an item whose details cannot be
                        // parsed is still listed, only without date, crop and address.
                        demonstrationDetailsModel.setDemonstrationId(DemonsId);
                        demonstrationDetailsModel.setId(DEMONSTRATION_SLNO);

                        // Details are parsed only when both the serial number and the details text
                        // are non-empty.
                        if (!TextUtils.isEmpty(DEMONSTRATION_SLNO) &&
                                !TextUtils.isEmpty(DemonstrationDetails)) {

                            // Details are "Label: value" parts separated by ", "
                            String[] demonstrationDetailsArray;
                            // "A: x, B: y, C: z" splits into three parts. split(":", -1)[1] then gives
                            // " x", which keeps the leading space and stops at any further colon
                            // in the value.
                            demonstrationDetailsArray = DemonstrationDetails.split(", ");

                            // Needs at least three comma parts, each with a colon; otherwise the
                            // three fields stay unset. Only the first three parts are read, as
                            // date, crop and address in that order.
                            if (demonstrationDetailsArray.length > 2 && demonstrationDetailsArray[0].contains(":")
                                    && demonstrationDetailsArray[1].contains(":") && demonstrationDetailsArray[2].contains(":")) {
                                String demonstrationDate = demonstrationDetailsArray[0].split(":", -1)[1];
                                String Crop = demonstrationDetailsArray[1].split(":", -1)[1];
                                String Address = demonstrationDetailsArray[2].split(":", -1)[1];

                                demonstrationDetailsModel.setDemonstrationDate(demonstrationDate);
                                demonstrationDetailsModel.setCrop(Crop);
                                demonstrationDetailsModel.setAddress(Address);
                            }
                        }
                        demonstrationDetailsModelArrayList.add(demonstrationDetailsModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Sends the chosen demonstration's outcome with an authenticated SOAP call and reports the
     * service's reply, closing the screen when the reply signals success.
     */
    private class PostDemonstrationUpdateoutcomes extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://demoservice.example/Services/demonstrationapi.asmx?op=PostDemonstrationUpdateoutcomes";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostDemonstrationUpdateoutcomes";
        String METHOD_NAME = "PostDemonstrationUpdateoutcomes";
        String UserID = null;
        String FinancialYear = null;
        String DemonstrationId;
        String LoginUserId;
        String DateOfSowing;
        String DateOfHarvesting;
        String Production_Qtl;
        String FieldSize_Ha;
        String Remarks;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        public PostDemonstrationUpdateoutcomes(String DemonstrationId,
                                               String Production_Qtl,
                                               String FieldSize_Ha,
                                               String Remarks) {
            this.DemonstrationId = DemonstrationId;
            this.Production_Qtl = Production_Qtl;
            this.FieldSize_Ha = FieldSize_Ha;
            this.Remarks = Remarks;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            UserID = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE)
                    .getString("USER_ID", "0");
            Log.d(TAG, "USER_ID:______ " + UserID);

            // LoginUserId is the same stored id. The dates are read here, on the UI thread,
            // because doInBackground runs off it and must not touch views; an unpicked date is
            // sent as an empty string.
            LoginUserId = UserID;
            DateOfSowing = edt_date_of_sowing.getText().toString();
            DateOfHarvesting = edt_date_of_harvest.getText().toString();
        }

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

                // Add properties to the SOAP request

                request.addProperty("DemonstrationId", DemonstrationId);
                // All seven values go as string properties in this order, with the auth header
                // attached after them and before the call.
                request.addProperty("LoginUserId", LoginUserId);
                request.addProperty("DateOfSowing", DateOfSowing);
                request.addProperty("DateOfHarvesting", DateOfHarvesting);
                request.addProperty("Production_Qtl", Production_Qtl);
                request.addProperty("FieldSize_Ha", FieldSize_Ha);
                request.addProperty("Remarks", Remarks);

                Element[] header = new Element[1];
                // Same UserDetails header as the year fetch, built by this task's own copy of
                // buildAuthHeader.
                header[0] = buildAuthHeader("API_USERNAME_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER");

                envelope.headerOut = header;

                envelope.dotNet = true;
                envelope.bodyOut = request;


                // Create an HTTP transport
                HttpTransportSE transport = new HttpTransportSE(URL);

                // A network or XML error is only logged; resp then stays null and onPostExecute
                // shows the retry toast.
                try {
                    // Request to server
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // Get the Response object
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
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Log.d(TAG, "onPostExecute:___________" + result);

                if (result != null) {

                    // The demonstration list is emptied only when a submit succeeds, so a failed
                    // submit keeps it for another selection.
                    JSONArray jsonArray = new JSONArray(result);

                    // Each object in the reply is handled in turn. ResponseCode "1" counts as
                    // success and opens the closing dialog; any other code shows the service's
                    // Response text as a toast.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");

                        Log.d(TAG, "ResponseCode________: " + ResponseCode);
                        Log.d(TAG, "Response________: " + Response);


                        if (ResponseCode.equals("1")) {
                            demonstrationDetailsModelArrayList = new ArrayList<>();
                            showSubmitDataDialog(Response);
                        } else {
                            Toast.makeText(mContext, Response, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A null result means the call or its response failed, so the form stays as
                    // filled for another try.
                    Toast.makeText(mContext, "Unable to submit, please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A reply that is not a JSON array of objects carrying both keys lands here and is
                // only logged, so no message reaches the user.
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Shows the service's success message in a non-cancelable dialog. Back and outside taps do not
     * close it, so its button, which finishes the activity, is the only way out of the form after
     * a successful submit.
     */
    private void showSubmitDataDialog(String Response) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);
        TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);

        txtDia.setText(Response);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // Same centring, transparent background and full-width layout as the picker dialog,
        // applied before show.
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(window.getAttributes());
        dialog.show();

    }
}

/*
 * Runs a form for registering a crop demonstration: the user picks a location through four linked
 * spinners (state, district, block, village), picks crop, season and eco-system values from
 * server-filled lists, fills in text fields, and submits everything in one request. onCreate calls
 * initView, which binds views, attaches listeners, marks required labels with a red star and
 * starts four lookups (crop, season, eco system, state). Choosing a state loads districts,
 * choosing a district loads blocks, and choosing a block loads villages, each through its own
 * asynchronous Retrofit call. Every lookup rebuilds a name list and, for location levels, a
 * parallel code list whose indexes match the spinner positions. insertData reads those positions
 * back into codes, and submission is only reached after validateData passes.
 */
package com.ixrivan.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.interfaces.APIInterface;
import com.ixrivan.model.GetDataModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A single activity that acts as the click listener for the date field, the submit button and the
 * cancel button, so onClick tells them apart by view id.
 */
public class DemonstrationRegisterationActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The activity itself, used as the Context for progress dialogs, adapters, toasts, the cancel
     * dialog and the date picker; every one of those needs an activity context to attach a window.
     */
    private Context mContext = DemonstrationRegisterationActivity.this;
    /**
     * Log tag built from the fully qualified class name, shared by the lookup and submit log
     * lines.
     */
    private String TAG = DemonstrationRegisterationActivity.class.getName();

    private ScrollView scrollView2;
    /**
     * Label views; thirteen of them get a red star appended by setMANDA, and the rest keep their
     * layout text.
     */
    private TextView txtState, txtDistrict, txtBlock, txtVillage, txtLocationDetails, txtDemonstrationArea, txtCrop1, txtCrop2,
    txtSeedVarietyName, txtSeason, txtEcoSystem, txtDemonstratedCropsTech, txtDemonstrationDate, txtNodelOfficersName, txtEmail, txtMobileNo, txtAddress;
    /**
     * Spinners whose position 0 always holds a "Select ..." placeholder once an adapter is set,
     * which is what validateWidget and the selection listeners rely on to tell "nothing chosen"
     * from a real choice.
     */
    private Spinner spState, spDistrict, spVillage, spBlock, spCropOne, spCropTwo, spSeason, spEcoSystem;
    /**
     * Free-text inputs; the date field is filled only through the date picker, the others by
     * typing.
     */
    private EditText edtLocationDetails,edtDemonstrationArea,edtSeedVarietyName,edtDemonstratedCropsTech,edtDemonstrationDate,
    edtNodelOfficersName,edtEmail,edtMobileNo,edtAddress;
    private LinearLayout llButtonLayout;
    private Button btnSubmitData, btnCancel;

    /**
     * Each location level keeps a name list for display and an id list for submission, always
     * appended together so index i in both refers to the same row; index 0 is the placeholder name
     * paired with an empty id.
     */
    private ArrayList<String> stateNameList = new ArrayList<>();
    private ArrayList<String> stateIdList = new ArrayList<>();
    private ArrayList<String> villageNameList = new ArrayList<>();
    private ArrayList<String> villageIdList = new ArrayList<>();
    private ArrayList<String> districtNameList = new ArrayList<>();
    private ArrayList<String> districtIdList = new ArrayList<>();
    private ArrayList<String> blockNameList = new ArrayList<>();
    private ArrayList<String> blockIdList = new ArrayList<>();
    /**
     * Crop, season and eco-system lists hold names only, so insertData sends the displayed text
     * for these rather than a code.
     */
    private ArrayList<String> cropList = new ArrayList<>();
    private ArrayList<String> seasonList = new ArrayList<>();
    private ArrayList<String> ecosystemList = new ArrayList<>();




    /**
     * Inflates the form layout before initView, because every findViewById call there needs the
     * content view to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demonstration_registeration);
        initView();
    }

    /**
     * Binds every view, wires listeners, stars the required labels, then fires the initial
     * lookups; the district, block and village spinners stay without adapters until the cascade
     * fills them.
     */
    private void initView() {
        mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Latitude", "NO VALUE");
        mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Longitude", "NO VALUE");
        scrollView2 = findViewById(R.id.scrollView2);
        txtState = findViewById(R.id.txt_state);
        txtDistrict = findViewById(R.id.txt_district);
        txtBlock = findViewById(R.id.txt_block);
        txtVillage = findViewById(R.id.txt_village);
        txtLocationDetails = findViewById(R.id.txt_location_details);
        txtDemonstrationArea = findViewById(R.id.txt_demonstration_area);
        txtCrop1 = findViewById(R.id.txt_crop_1);
        txtCrop2 = findViewById(R.id.txt_crop_2);
        txtSeedVarietyName = findViewById(R.id.txt_seed_variety_name);
        txtSeason = findViewById(R.id.txt_season);
        txtEcoSystem = findViewById(R.id.txt_eco_system);
        txtDemonstratedCropsTech = findViewById(R.id.txt_demonstrated_crops_tech);
        txtDemonstrationDate = findViewById(R.id.txt_demonstration_date);
        txtNodelOfficersName = findViewById(R.id.txt_nodel_officers_name);
        txtEmail = findViewById(R.id.txt_email);
        txtMobileNo = findViewById(R.id.txt_mobile_no);
        txtAddress = findViewById(R.id.txt_address);
        spState = findViewById(R.id.sp_state);
        spDistrict = findViewById(R.id.sp_district);
        spVillage = findViewById(R.id.sp_village);
        spBlock = findViewById(R.id.sp_block);
        spCropOne = findViewById(R.id.sp_crop_one);
        spCropTwo = findViewById(R.id.sp_crop_two);
        spSeason = findViewById(R.id.sp_season);
        spEcoSystem = findViewById(R.id.sp_eco_system);
        edtLocationDetails = findViewById(R.id.edt_location_details);
        edtDemonstrationArea = findViewById(R.id.edt_demonstration_area);
        edtSeedVarietyName = findViewById(R.id.edt_seed_variety_name);
        edtDemonstratedCropsTech = findViewById(R.id.edt_demonstrated_crops_tech);
        edtDemonstrationDate = findViewById(R.id.edt_demonstration_date);
        edtNodelOfficersName = findViewById(R.id.edt_nodel_officers_name);
        edtEmail = findViewById(R.id.edt_email);
        edtMobileNo = findViewById(R.id.edt_mobile_no);
        edtAddress = findViewById(R.id.edt_address);
        llButtonLayout = findViewById(R.id.llButtonLayout);
        btnSubmitData = findViewById(R.id.btnSubmitData);
        btnCancel = findViewById(R.id.btnCancel);

        // Clicks on the date field are sent to onClick, which opens setDatePicker; making the
        // field not focusable stops it from taking focus, so the date can't be typed in directly.
        edtDemonstrationDate.setOnClickListener(this);
        edtDemonstrationDate.setClickable(false);
        edtDemonstrationDate.setFocusable(false);
        // Both buttons share this activity as listener; onClick separates them by their ids.
        btnSubmitData.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Starts the location cascade: a real state choice fetches that state's districts.
        // Position 0 is the placeholder and is skipped, so resetting the spinner or installing a
        // new adapter at position 0 triggers no request.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    spState.getSelectedItem().toString().trim();
                    // The code is taken from the parallel id list at the same position. For
                    // example, picking the third fetched state (position 3) sends
                    // stateIdList.get(3), which getStateNameList stored right after the name at
                    // that index.
                    String stateid = stateIdList.get(position);
                    getDistrictName(stateid);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Second cascade step: a real district choice fetches blocks using the district code at
        // the same index of districtIdList. Choosing a new state replaces only the district list;
        // the block and village spinners keep their current entries until a district and then a
        // block are chosen again.
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    spDistrict.getSelectedItem().toString().trim();
                    String districtID = districtIdList.get(position);
                    getBlockNameList(districtID);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Last cascade step: a real block choice fetches villages with the matching code from
        // blockIdList.
        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    spBlock.getSelectedItem().toString().trim();
                    String blockID = blockIdList.get(position);
                    getVillageNameList(blockID);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Stars the labels first, while their text is still the plain layout text, then starts
        // four independent asynchronous lookups. Each one shows its own progress dialog, and the
        // responses may arrive in any order.
        setMANDA();
        getCropNameList();
        getSeasonNameList();
        getEcoSystemNameList();
        getStateNameList();

    }

    /**
     * Checks one widget and reports the first problem to the user. With ischeck true only the
     * spinner is used, and it passes when its selected position is above 0; a spinner with no
     * adapter reports an invalid position and fails. With ischeck false only the EditText is used,
     * and the text is not trimmed, so a value of only spaces counts as filled. Spinner failures
     * show a toast; text failures focus the field and set an inline error. The unused widget
     * argument may be null.
     */
    public boolean validateWidget(EditText editText, Spinner spinner, boolean ischeck, String msg) {

        if (ischeck) {
            if (spinner.getSelectedItemPosition() > 0) {
                return true;
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                return true;
            } else {
                editText.requestFocus();
                editText.setError(msg);
                return false;
            }
        }
    }

    /**
     * Chains the checks with &&, so evaluation stops at the first failure and the user sees
     * exactly one message at a time, in this order. Location details, crop two, email and address
     * are not checked, so they may be submitted empty or, for crop two, still on its placeholder.
     */
    public boolean validateData() {
        return validateWidget(null, spState, true, "Please Select State") &&
                validateWidget(null, spBlock, true, "Please Select Block") &&
                validateWidget(null, spDistrict, true, "Please Select District") &&
                validateWidget(null, spVillage, true, "Please Select Village") &&
                validateWidget(edtDemonstrationArea, null, false, "Please Enter Demonstrate Area") &&
                validateWidget(null, spCropOne, true, "Please Select Demonstrate Area") &&
                validateWidget(edtSeedVarietyName, null, false, "Please Enter Seed variety Name") &&
                validateWidget(null, spSeason, true, "Please Enter Season") &&
                validateWidget(null, spEcoSystem, true, "Please Enter Eco System") &&
                validateWidget(edtDemonstratedCropsTech, null, false, "Please Enter Demonstrated crops Tech") &&
                validateWidget(edtDemonstrationDate, null, false, "Please Enter Demonstration Date") &&
                validateWidget(edtNodelOfficersName, null, false, "Please Enter Nodel Officers Name") &&
                validateWidget(edtMobileNo, null, false, "Please Enter Mobile No");
    }


    /**
     * Appends the star to each required label. It builds on the label's current text, so calling
     * it a second time would add a second star.
     */
    public void setMANDA() {

        //set mendatory to all textview
        setMendatoryField(txtState);
        setMendatoryField(txtBlock);
        setMendatoryField(txtDistrict);
        setMendatoryField(txtVillage);
        setMendatoryField(txtDemonstrationArea);
        setMendatoryField(txtCrop1);
        setMendatoryField(txtSeedVarietyName);
        setMendatoryField(txtSeason);
        setMendatoryField(txtEcoSystem);
        setMendatoryField(txtDemonstratedCropsTech);
        setMendatoryField(txtDemonstrationDate);
        setMendatoryField(txtNodelOfficersName);
        setMendatoryField(txtMobileNo);
    }

    //Setting the red color mandatory to mandatory fields
    public void setMendatoryField(TextView tv) {

        // Builds the label text plus " *". For "State" this gives "State *", length 7; the size
        // span covers index 6 to 7 (the star) at scale 1, which leaves the size unchanged, and the
        // red span runs from the original length 5 to 7, covering the space and the star.
        SpannableString ss = new SpannableString(tv.getText() + " *");
        ss.setSpan(new RelativeSizeSpan(1f), ss.length() - "*".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.RED), tv.getText().length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Replacing the text with the spannable is what shows the red star; the original label
        // text stays black.
        tv.setText(ss);
    }


    /**
     * Loads states into spState. The lists are reset to just the placeholder first, so whatever
     * happens next, the spinner ends with at least "Select State" paired with an empty id. The
     * name and id lists are replaced by new objects here, and later lookups rely on the listener
     * reading the current fields.
     */
    public void getStateNameList() {
        stateNameList = new ArrayList<>();
        stateNameList.add("Select State");
        stateIdList = new ArrayList<>();
        stateIdList.add("");
        try{
            Log.d(TAG, "getStateNameList: Started");
            // Touching outside does not close the dialog; only the callbacks below dismiss it once
            // the call ends.
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // Logs full request and response bodies for this call; a new client and Retrofit
            // instance are built on every lookup, and the same pattern is repeated in each loader
            // below.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            // Retrofit requires a base URL ending in a slash; the relative paths declared in
            // APIInterface are resolved against it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);

            // enqueue runs the call off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, which is why the callbacks can touch
            // views directly.
            Call<ArrayList<GetDataModel>> call = apiInterface.getStateList();
            call.enqueue(new Callback<ArrayList<GetDataModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {
                    // The dialog is dismissed before anything else so it never stays over the
                    // form, whether or not the body is usable.
                    while (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + response.code());
                    // Only a 200 response with a non-empty body adds entries; any other code, an
                    // empty array or a null body leaves the placeholder-only list, which still
                    // gets set as the adapter below.
                    if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Rows with an empty or null state name are skipped together with
                            // their code, which keeps stateNameList and stateIdList aligned index
                            // for index.
                            if(!TextUtils.isEmpty(response.body().get(i).getSTATENAME())) {
                                stateNameList.add(response.body().get(i).getSTATENAME());
                                stateIdList.add(response.body().get(i).getLGSTATECODE());
                            }
                        }
                    }
                    // Setting a new adapter puts the spinner back on position 0, and the
                    // listener's position guard ignores that, so no district request is sent until
                    // the user picks a state.
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spState.setAdapter(dataAdapter);

                }

                // On a network or parsing failure the spinner still gets an adapter holding only
                // the placeholder, so validation later fails with "Please Select State" instead of
                // hitting a spinner with no adapter.
                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spState.setAdapter(dataAdapter);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());

                }
            });
        }catch (Exception e){
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spState.setAdapter(dataAdapter);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: "+e.getLocalizedMessage());
        }

    }

    /**
     * Loads districts for the state code passed in by the spState listener. Like the state loader,
     * it resets both lists to the placeholder pair, so a second state choice replaces rather than
     * extends the list.
     */
    public void getDistrictName(String StateName) {
        districtNameList = new ArrayList<>();
        districtNameList.add("Select District");
        districtIdList = new ArrayList<>();
        districtIdList.add("");
        try{
            Log.d(TAG, "getDistrictName: Started");
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);
            // The code from stateIdList is the only request argument; the body rows are read
            // through getDISTRICTNAME and getLGDISTRICTCODE.
            Call<ArrayList<GetDataModel>> call = apiInterface.getDistrictName(StateName);
            call.enqueue(new Callback<ArrayList<GetDataModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {
                    while (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + response.code());
                    if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Skips rows without a district name together with their code, so the
                            // position chosen later in spDistrict indexes the right code in
                            // districtIdList.
                            if(!TextUtils.isEmpty(response.body().get(i).getDISTRICTNAME())) {
                                districtNameList.add(response.body().get(i).getDISTRICTNAME());
                                districtIdList.add(response.body().get(i).getLGDISTRICTCODE());
                            }
                        }
                    }
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter selects the placeholder at position 0, so any block list
                    // loaded earlier stays on screen until a district is actually picked.
                    spDistrict.setAdapter(dataAdapter);

                }

                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // On failure only the placeholder is shown, and the district check in
                    // validateData blocks submission.
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());
                }
            });
        }catch (Exception e){
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spDistrict.setAdapter(dataAdapter);
            e.printStackTrace();
            Log.d(TAG, "getDistrictNameList: "+e.getLocalizedMessage());
        }

    }


    /**
     * Loads blocks for the district code passed by the spDistrict listener, through the
     * gettalukaName call, and fills blockNameList and blockIdList in step.
     */
    public void getBlockNameList(String DistrictName) {
        blockNameList = new ArrayList<>();
        blockNameList.add("Select Block");
        blockIdList = new ArrayList<>();
        blockIdList.add("");
        try{
            Log.d(TAG, "getBlockNameList: Started");
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);
            Call<ArrayList<GetDataModel>> call = apiInterface.gettalukaName(DistrictName);
            call.enqueue(new Callback<ArrayList<GetDataModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {
                    while (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + response.code());
                    if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Rows with an empty block name are dropped along with their code so
                            // that spBlock positions line up with blockIdList.
                            if(!TextUtils.isEmpty(response.body().get(i).getBLOCKNAME())) {
                                blockNameList.add(response.body().get(i).getBLOCKNAME());
                                blockIdList.add(response.body().get(i).getLGBLOCKCODE());
                            }
                        }
                    }
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Installing this adapter is what makes blocks selectable; picking one then
                    // triggers getVillageNameList.
                    spBlock.setAdapter(dataAdapter);

                }

                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // On failure the block spinner is left with only "Select Block", so the block
                    // check in validateData fails.
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());

                }
            });
        }catch (Exception e){
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spBlock.setAdapter(dataAdapter);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: "+e.getLocalizedMessage());
        }

    }


    /**
     * Loads villages for the block code passed by the spBlock listener, the last level of the
     * cascade; no listener follows it.
     */
    public void getVillageNameList(String BlockName) {
        villageNameList = new ArrayList<>();
        villageNameList.add("Select Village");
        villageIdList = new ArrayList<>();
        villageIdList.add("");
        try{
            Log.d(TAG, "getVillageNameList: Started");
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);
            Call<ArrayList<GetDataModel>> call = apiInterface.getVilageName(BlockName);
            call.enqueue(new Callback<ArrayList<GetDataModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {
                    while (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + response.code());
                    if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Keeps villageNameList and villageIdList aligned by skipping nameless
                            // rows along with their code, because insertData looks up the village
                            // code by spinner position.
                            if(!TextUtils.isEmpty(response.body().get(i).getVILLAGENAME())) {
                                villageNameList.add(response.body().get(i).getVILLAGENAME());
                                villageIdList.add(response.body().get(i).getLGVILLAGECODE());
                            }
                        }
                    }
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The chosen village position is read only at submit time; nothing else reacts
                    // to this spinner.
                    spVillage.setAdapter(dataAdapter);

                }

                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // On failure the village spinner holds only the placeholder, so "Please Select
                    // Village" stops submission.
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());

                }
            });
        }catch (Exception e){
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVillage.setAdapter(dataAdapter);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: "+e.getLocalizedMessage());
        }

    }

    /**
     * Loads crop names and feeds both crop spinners from one list. No codes are kept, so the crop
     * name text itself is what insertData sends.
     */
    public void getCropNameList() {
        cropList = new ArrayList<>();
        cropList.add("Select Crop");
        try{
            Log.d(TAG, "getCropNameList: Started");
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);
            Call<ArrayList<GetDataModel>> call = apiInterface.getCropName();
            call.enqueue(new Callback<ArrayList<GetDataModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {
                    while (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + response.code());
                    if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Crop rows without a name are skipped; since there is no parallel id
                            // list here, skipping cannot shift any codes.
                            if(!TextUtils.isEmpty(response.body().get(i).getCropname())) {
                                cropList.add(response.body().get(i).getCropname());
                            }
                        }
                    }
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The same adapter object backs both spinners; each spinner keeps its own
                    // selection, so the same crop can be chosen in both.
                    spCropOne.setAdapter(dataAdapter);
                    spCropTwo.setAdapter(dataAdapter);

                }

                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // On failure both crop spinners show only "Select Crop", so the crop one check
                    // fails at submit.
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropOne.setAdapter(dataAdapter);
                    spCropTwo.setAdapter(dataAdapter);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());

                }
            });
        }catch (Exception e){
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCropOne.setAdapter(dataAdapter);
            spCropTwo.setAdapter(dataAdapter);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: "+e.getLocalizedMessage());
        }

    }


    /**
     * Loads season names for spSeason; the selected name text is sent as is on submit.
     */
    public void getSeasonNameList() {
        seasonList = new ArrayList<>();
        seasonList.add("Select Season");
        try{
            Log.d(TAG, "getSeasonNameList: Started");
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);
            Call<ArrayList<GetDataModel>> call = apiInterface.getSeasonName();
            call.enqueue(new Callback<ArrayList<GetDataModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {
                    while (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + response.code());
                    if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Nameless season rows are left out of the list.
                            if(!TextUtils.isEmpty(response.body().get(i).getSEASONNAME())) {
                                seasonList.add(response.body().get(i).getSEASONNAME());
                            }
                        }
                    }
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, seasonList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSeason.setAdapter(dataAdapter);

                }

                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // On failure only "Select Season" is offered, which blocks submission at the
                    // season check.
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, seasonList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSeason.setAdapter(dataAdapter);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());

                }
            });
        }catch (Exception e){
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, seasonList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spSeason.setAdapter(dataAdapter);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: "+e.getLocalizedMessage());
        }

    }


    /**
     * Loads eco-system names for spEcoSystem, in the same way as seasons: names only, placeholder
     * at index 0, an adapter installed on every outcome.
     */
    public void getEcoSystemNameList() {
        ecosystemList = new ArrayList<>();
        ecosystemList.add("Select ECO SYSTEM");
        try{
            Log.d(TAG, "getStateNameList: Started");
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            APIInterface apiInterface = retrofit.create(APIInterface.class);
            Call<ArrayList<GetDataModel>> call = apiInterface.getEcoSystemName();
            call.enqueue(new Callback<ArrayList<GetDataModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {
                    while (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + response.code());
                    if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Skips rows whose eco-system name is empty.
                            if(!TextUtils.isEmpty(response.body().get(i).getEcosystemName())) {
                                ecosystemList.add(response.body().get(i).getEcosystemName());
                            }
                        }
                    }
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, ecosystemList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spEcoSystem.setAdapter(dataAdapter);

                }

                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // On failure the spinner keeps just the placeholder, and the eco-system check
                    // then stops submission.
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, ecosystemList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spEcoSystem.setAdapter(dataAdapter);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());

                }
            });
        }catch (Exception e){
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, ecosystemList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spEcoSystem.setAdapter(dataAdapter);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: "+e.getLocalizedMessage());
        }

    }






    /**
     * Routes clicks by view id: the date field opens the picker, submit validates then sends, and
     * cancel asks before clearing the form.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_demonstration_date:
                setDatePicker(edtDemonstrationDate);
                break;

            case R.id.btnSubmitData:
                // insertData is only reached when every chained check passes, so the location
                // spinners are all past their placeholders when their codes are looked up.
                if (validateData()) {
                    insertData();
                }
                break;

            case R.id.btnCancel:
                // Builds a bottom-anchored confirmation dialog that can't be dismissed with back
                // or an outside touch, so one of its two buttons has to be pressed.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_layout);
                TextView view1 = (TextView) dialog.findViewById(R.id.txt_dia);
                final Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                final Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
                // The btn_no handler clears the form; btn_yes only closes the dialog and leaves
                // every field as it was.
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going back to position 0 shows each placeholder without new requests,
                        // because the listeners ignore position 0; the district, block and village
                        // spinners keep their loaded lists, so their entries can be picked again
                        // without reloading.
                        spState.setSelection(0);
                        spDistrict.setSelection(0);
                        spVillage.setSelection(0);
                        spBlock.setSelection(0);
                        spCropOne.setSelection(0);
                        spCropTwo.setSelection(0);
                        spSeason.setSelection(0);
                        spEcoSystem.setSelection(0);
                        edtLocationDetails.setText("");
                        edtDemonstrationArea.setText("");
                        edtSeedVarietyName.setText("");
                        edtDemonstratedCropsTech.setText("");
                        edtDemonstrationDate.setText("");
                        edtNodelOfficersName.setText("");
                        edtEmail.setText("");
                        edtMobileNo.setText("");
                        edtAddress.setText("");
                        dialog.dismiss();
                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Pins the dialog to the bottom of the screen at full width; the changed gravity
                // is applied by passing the window's own attributes back to setAttributes.
                Window window = dialog.getWindow();
                window.getAttributes().gravity = Gravity.BOTTOM;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(window.getAttributes());
                dialog.show();
                break;

        }
    }


    /**
     * Collects every field and sends one submit request. The location codes come from the parallel
     * id lists at each spinner's selected position, crop, season and eco-system go as displayed
     * text, and the arguments must stay in the exact order insertIxriVanRegister declares them.
     */
    public void insertData() {
        // Created outside the try block so the catch block can dismiss it if building the request
        // throws.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        try {
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            String State_val = spState.getSelectedItem().toString();
            // Works because validateData guarantees a position above 0 and every loader appends
            // names and codes together. For example, village position 2 sends
            // villageIdList.get(2), the code stored beside the second fetched village.
            String State_id_val = stateIdList.get(spState.getSelectedItemPosition());
            String District_val = spDistrict.getSelectedItem().toString();
            String District_id_val = districtIdList.get(spDistrict.getSelectedItemPosition());
            String Village_val = spVillage.getSelectedItem().toString();
            String Village_id_val = villageIdList.get(spVillage.getSelectedItemPosition());
            String Block_val = spBlock.getSelectedItem().toString();
            String Block_id_val = blockIdList.get(spBlock.getSelectedItemPosition());
            // Crop two is not validated, so when nothing was chosen its placeholder text "Select
            // Crop" is what gets sent.
            String CropOne_val = spCropOne.getSelectedItem().toString();
            String CropTwo_val = spCropTwo.getSelectedItem().toString();
            String Season_val = spSeason.getSelectedItem().toString();
            String EcoSystem_val = spEcoSystem.getSelectedItem().toString();
            // Text values are trimmed before sending; optional fields such as location details,
            // email and address may go as empty strings.
            String LocationDetails_val = edtLocationDetails.getText().toString().trim();
            String DemonstrationArea_val = edtDemonstrationArea.getText().toString().trim();
            String SeedVarietyName_val = edtSeedVarietyName.getText().toString().trim();
            String DemonstratedCropsTech_val = edtDemonstratedCropsTech.getText().toString().trim();
            String DemonstrationDate_val = edtDemonstrationDate.getText().toString().trim();
            String NodelOfficersName_val = edtNodelOfficersName.getText().toString().trim();
            String Email_val = edtEmail.getText().toString().trim();
            String MobileNo_val = edtMobileNo.getText().toString().trim();
            String Address_val = edtAddress.getText().toString().trim();


            // Submission goes to a different base URL than the lookups; it ends in a slash, as
            // Retrofit requires.
            String url = "https://soilhealth.ncog.gov.in/Crop_demon_mob_data12/";
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Connect and read timeouts of five minutes each let a slow submit finish instead of
            // failing early; the lookups use the client defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(logging)
                    .build();

            // Lenient parsing lets the converter read a response body that is not strict JSON,
            // such as an unquoted word, as the String result.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();


            Retrofit retrofitState = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            Log.d(TAG, "getstate");

            APIInterface service =retrofitState.create(APIInterface.class);
            Call<String> arrayListCall = service.insertIxriVanRegister(State_val, State_id_val, District_val, District_id_val, Block_val, Block_id_val,
                    Village_val, Village_id_val, LocationDetails_val, CropOne_val, CropTwo_val, SeedVarietyName_val, Season_val, EcoSystem_val,
                    DemonstratedCropsTech_val, DemonstrationDate_val, NodelOfficersName_val, Email_val, MobileNo_val, Address_val, DemonstrationArea_val);

            // Runs asynchronously; the progress dialog stays up until one of the callbacks
            // dismisses it.
            arrayListCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The dialog is closed for every status, but only 200 leads to any message;
                    // other codes end silently.
                    int statusCode = response.code();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (statusCode == 200) {
                        // Success is recognised only when the body exactly matches "SuccessFully",
                        // case included; any other 200 body is shown to the user as a toast.
                        if (response.body().equals("SuccessFully")) {
                            Toast.makeText(mContext, "Your data is Successfully saved", Toast.LENGTH_LONG).show();
                            // Resets the form in the same way as the cancel dialog's btn_no
                            // handler, keeping the loaded district, block and village lists for
                            // the next entry.
                            spState.setSelection(0);
                            spDistrict.setSelection(0);
                            spVillage.setSelection(0);
                            spBlock.setSelection(0);
                            spCropOne.setSelection(0);
                            spCropTwo.setSelection(0);
                            spSeason.setSelection(0);
                            spEcoSystem.setSelection(0);
                            edtLocationDetails.setText("");
                            edtDemonstrationArea.setText("");
                            edtSeedVarietyName.setText("");
                            edtDemonstratedCropsTech.setText("");
                            edtDemonstrationDate.setText("");
                            edtNodelOfficersName.setText("");
                            edtEmail.setText("");
                            edtMobileNo.setText("");
                            edtAddress.setText("");
                        } else {
                            Toast.makeText(mContext, response.body(), Toast.LENGTH_SHORT).show();

                        }
                    }

                }

                // A transport or conversion failure closes the dialog and is only logged, with no
                // message shown on screen.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "onFailure:------------------ " + t.getLocalizedMessage());
                }
            });


        } catch (Exception e) {
            // Covers failures while reading the fields or building the call, for example a spinner
            // without an adapter; the user sees a retry toast.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(mContext, "Unable to submit data, please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.d(TAG, "insertData: "+e.getLocalizedMessage());
        }

    }


    /**
     * Opens a date picker that always starts at today's date and writes the chosen date into the
     * given field as day/month/year. For example, if the picker returns monthOfYear 2 and
     * dayOfMonth 5, the field reads "05/03/" followed by the four-digit year, because Calendar
     * months count from 0.
     */
    public void setDatePicker(final EditText edtText) {
        // A fresh Calendar on each call means the picker does not reopen at a date chosen earlier.
        final Calendar myCalendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Applies the picked values to the captured calendar so that SimpleDateFormat can
                // render them; the time of day is left unchanged and is not shown in the output.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                // A fixed US locale keeps the digits and separators the same whatever the device
                // language, so the submitted date text has one stable form.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                edtText.setText(sdf.format(myCalendar.getTime()));
            }

        };
        // The initial year, month and day are read from the same calendar, which still holds the
        // current date at this point.
        new DatePickerDialog(mContext, date, myCalendar

                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

}

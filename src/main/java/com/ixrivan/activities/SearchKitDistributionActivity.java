/*
 * Builds a cascading location picker. The state list loads when the screen opens; choosing a state
 * loads its districts, choosing a district loads its blocks, and choosing a block loads its
 * villages. Crop names load on their own. Each loader rebuilds a name list and a matching id list,
 * shows a progress dialog and sends an asynchronous Retrofit request. On a 200 response it adds
 * the returned rows, and in every outcome it installs a fresh adapter on the spinner. Requests and
 * dialogs are recorded in shared lists so that onDestroy can cancel and dismiss them.
 */
package com.ixrivan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.interfaces.APIInterface;
import com.ixrivan.model.GetDataModel;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements View.OnClickListener so the activity itself handles clicks on txtAddNewFarmer,
 * dispatching on the clicked view's id in onClick.
 */
public class SearchKitDistributionActivity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Holds the activity as a Context so the anonymous listeners and Retrofit callbacks can build
     * ProgressDialogs and ArrayAdapters, where a bare this would mean the callback object.
     */
    private Context mContext = this;
    private String TAG = SearchKitDistributionActivity.class.getName();

    private Toolbar toolbar2;
    /**
     * Only spState, spDistrict, spBlock, spVillage and spCropName receive adapters in this class,
     * and only the first three get selection listeners.
     */
    private SearchableSpinner spState, spDistrict, spBlock, spVillage, spCropName, spListOfFarmer, spCropVariety;
    private Spinner spCropType;
    private EditText edt_crop_variety,edtDateOfDemonstration;
    private Button btnSubmit;
    private TextView txtState, txtDistrict, txtBlock, txtVillage, txtCropType, txtCropVariety, txtCropName,
            txtDateOfDemonstration, txtListOfFarmer, txtAddNewFarmer;

    /**
     * Name and id lists are paired by index: a spinner position selects a name, and the same index
     * in the id list gives the code sent to the next request. Index 0 always holds a placeholder
     * label paired with an empty id. Each loader replaces these fields with new lists rather than
     * clearing them.
     */
    private ArrayList<String> stateNameList = new ArrayList<String>();
    private ArrayList<String> stateIdList = new ArrayList<String>();
    private ArrayList<String> villageNameList = new ArrayList<String>();
    private ArrayList<String> villageIdList = new ArrayList<String>();
    private ArrayList<String> districtNameList = new ArrayList<String>();
    private ArrayList<String> districtIdList = new ArrayList<String>();
    private ArrayList<String> blockNameList = new ArrayList<String>();
    private ArrayList<String> blockIdList = new ArrayList<String>();
    /**
     * Crop names have no matching id list, so a crop selection carries only its label.
     */
    private ArrayList<String> cropList = new ArrayList<String>();
    private ArrayList<String> seasonList = new ArrayList<String>();
    private ArrayList<String> ecosystemList = new ArrayList<String>();
    /**
     * Holds the most recent district request so a new state selection can cancel it before its
     * response repopulates spDistrict.
     */
    private Call<ArrayList<GetDataModel>> districtCall;
    /**
     * Every loader appends its request and its dialog here before enqueueing. Entries are never
     * removed, so onDestroy can reach every request and dialog created during the activity's life.
     */
    private ArrayList<Call<ArrayList<GetDataModel>>> pendingCalls = new ArrayList<Call<ArrayList<GetDataModel>>>();
    private ArrayList<ProgressDialog> progressDialogs = new ArrayList<ProgressDialog>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView, since every findViewById there depends on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_kit_distribution);

        initView();
    }


    /**
     * Looks up the views, attaches the three cascade listeners and then starts the state and crop
     * requests. Because the listeners are attached first, they are already in place when the
     * loaders later install adapters.
     */
    public void initView() {
        toolbar2 = findViewById(R.id.toolbar2);
        spState = findViewById(R.id.sp_state);
        spDistrict = findViewById(R.id.sp_district);
        spBlock = findViewById(R.id.sp_block);
        spVillage = findViewById(R.id.sp_village);
        spCropType = findViewById(R.id.sp_crop_type);
        spCropName = findViewById(R.id.sp_crop_name);
        spListOfFarmer = findViewById(R.id.sp_list_of_farmer);

        txtState = findViewById(R.id.txt_state);
        txtDistrict = findViewById(R.id.txt_district);
        txtBlock = findViewById(R.id.txt_block);
        txtVillage = findViewById(R.id.txt_village);
        txtCropType = findViewById(R.id.txt_crop_type);
        txtCropVariety = findViewById(R.id.txt_crop_variety);
        txtCropName = findViewById(R.id.txt_crop_name);
        txtDateOfDemonstration = findViewById(R.id.txt_date_of_demonstration);
        txtListOfFarmer = findViewById(R.id.txt_list_of_farmer);
        txtAddNewFarmer = findViewById(R.id.txt_add_new_farmer);
        // Routes taps on the add-new-farmer label to this activity's onClick.
        txtAddNewFarmer.setOnClickListener(this);

        edtDateOfDemonstration = findViewById(R.id.edt_date_of_demonstration);
        edt_crop_variety = findViewById(R.id.edt_crop_variety);

        btnSubmit = findViewById(R.id.btn_submit);

        //On Select State
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder with an empty id. Selecting it, including the
                // default selection a spinner reports after a new adapter is set, starts no
                // request.
                if (position > 0) {
                    spState.getSelectedItem().toString().trim();
                    // Example: if the response listed states A then B, stateIdList is ["", codeA,
                    // codeB], so picking position 2 sends codeB to getDistrictName.
                    String stateId = stateIdList.get(position);
                    getDistrictName(stateId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //On Select District
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same placeholder guard as the state spinner, so installing a fresh district
                // adapter does not trigger a block request.
                if (position > 0) {
                    spDistrict.getSelectedItem().toString().trim();
                    // Reads districtIdList at the selected position, so getBlockNameList receives
                    // the district code from the response, not the displayed name.
                    String districtName = districtIdList.get(position);
                    getBlockNameList(districtName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //On Select Block
        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same placeholder guard applies to the block spinner.
                if (position > 0) {
                    spBlock.getSelectedItem().toString().trim();
                    // The block code at the selected position from blockIdList is what
                    // getVillageNameList receives.
                    String blockName = blockIdList.get(position);
                    getVillageNameList(blockName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both requests start together, and each shows and dismisses its own progress dialog
        // independently.
        getStateNameList();
        getCropNameList();

    }




    //Get State Name List
    public void getStateNameList() {
        // Fresh lists, each starting with the placeholder pair, keep names and ids aligned from
        // index 0. An adapter built earlier keeps referencing its old list object.
        stateNameList = new ArrayList<String>();
        stateNameList.add("Select State");
        stateIdList = new ArrayList<String>();
        stateIdList.add("");

        // The try only guards building the client and enqueueing. Network and parsing errors
        // arrive later through onFailure, not this catch.
        try {
            Log.d(TAG, "getStateNameList: " + "Started");
            final ProgressDialog progressDialog;
            // Declared final so the callbacks can dismiss this request's own dialog.
            // setCanceledOnTouchOutside(false) keeps a stray tap outside the dialog from closing
            // it mid-load.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // BODY level logs full request and response bodies. Each loader builds its own
            // interceptor, client and Retrofit instance, with no sharing between requests.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // set your desired log level
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            APIInterface apiInterface1 = retrofit.create(APIInterface.class);
            // The Call is not yet executed. Recording it before enqueue lets onDestroy cancel it
            // while it is still in flight.
            final Call<ArrayList<GetDataModel>> call = apiInterface1.getStateList();
            pendingCalls.add(call);
            progressDialogs.add(progressDialog);

            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, which is why they can touch views directly.
            call.enqueue(new retrofit2.Callback<ArrayList<GetDataModel>>()
            {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {

                    // The dialog is dismissed as soon as any response arrives, whatever its status
                    // code.
                    while (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + (response.code()));

                    // Rows are added only for HTTP 200 with a non-null, non-empty body. Any other
                    // status or an empty body leaves just the placeholder, and the adapter below
                    // is still installed.
                    if (response.code() == 200)
                    {   if (response.body() != null){
                        if (response.body().size() > 0){
                            for (int i=0; i<response.body().size(); i++){
                                // TextUtils.isEmpty also rejects null. A row with no state name is
                                // skipped together with its code, so the two lists stay the same
                                // length.
                                if (!TextUtils.isEmpty(response.body().get(i).getSTATENAME())){
                                    stateNameList.add(response.body().get(i).getSTATENAME());
                                    stateIdList.add(response.body().get(i).getLGSTATECODE());
                                }
                            }
                        }
                    }

                    }
                    // The adapter is installed in every onResponse outcome, so the spinner always
                    // shows at least "Select State".
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spState.setAdapter(dataAdapter1);
                }
                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t) {
                    // On transport or conversion failure there is no status code. The spinner gets
                    // whatever stateNameList holds, normally only the placeholder.
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spState.setAdapter(dataAdapter1);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());
                }
            });
        } catch (Exception e) {
            // If setup throws before enqueue, the placeholder-only list is still shown so the
            // spinner is never left without an adapter.
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spState.setAdapter(dataAdapter1);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: " + e.getLocalizedMessage());
        }
    }

    //Get Dist Name List
    public void getDistrictName(final String stateName) {
        if (districtCall != null) {
            // Cancelling an enqueued Retrofit call makes its callback run onFailure. That stale
            // callback reads the districtNameList field at run time, which by then is the new
            // placeholder-only list.
            districtCall.cancel();
        }
        districtNameList = new ArrayList<String>();
        districtNameList.add("Select District");
        districtIdList = new ArrayList<String>();
        districtIdList.add("");
        // Clears spDistrict to the placeholder at once, so districts of the previously chosen
        // state cannot be picked while the new request runs. This plain adapter sets no dropdown
        // view resource; the one built from the response does.
        spDistrict.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList));

        try {
            Log.d(TAG, "getDistrictName: " + "Started");
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // set your desired log level
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            APIInterface apiInterface1 = retrofit.create(APIInterface.class);
            final Call<ArrayList<GetDataModel>> call = apiInterface1.getDistrictName(stateName);
            // Stored before enqueue so the next state selection can cancel this request even if it
            // has not answered yet.
            districtCall = call;
            pendingCalls.add(call);
            progressDialogs.add(progressDialog);

            call.enqueue(new retrofit2.Callback<ArrayList<GetDataModel>>()
            {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {

                    while (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + (response.code()));

                    if (response.code() == 200)
                    {   if (response.body() != null){
                        if (response.body().size() > 0){
                            for (int i=0; i<response.body().size(); i++){
                                // The same alignment rule as states: a row with an empty district
                                // name contributes neither name nor code.
                                if (!TextUtils.isEmpty(response.body().get(i).getDISTRICTNAME()))
                                {
                                    districtNameList.add(response.body().get(i).getDISTRICTNAME());
                                    districtIdList.add(response.body().get(i).getLGDISTRICTCODE());
                                }
                            }
                        }
                    }
                    }
                    // The callback reads the districtNameList field when it runs, not a copy
                    // captured at request time.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                }
                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t)
                {
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    // A failed or cancelled district request still leaves spDistrict showing the
                    // placeholder list.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());
                }
            });
        } catch (Exception e){
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spDistrict.setAdapter(dataAdapter1);
            e.printStackTrace();
            Log.d(TAG, "getDistrictNameList: " + e.getLocalizedMessage());
        }
    }

    //GET BLOCK NAME LIST
    public void getBlockNameList(final String districtName) {
        // Unlike the district loader, this one neither cancels an earlier block request nor resets
        // spBlock first. The old block adapter stays visible until this request's response or
        // failure replaces it.
        blockNameList = new ArrayList<String>();
        blockNameList.add("Select Block");
        blockIdList = new ArrayList<String>();
        blockIdList.add("");

        try {
            Log.d(TAG, "getBlockNameList: " + "Started");
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // set your desired log level
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            APIInterface apiInterface1 = retrofit.create(APIInterface.class);
            // districtName holds the district code taken from districtIdList, and it is passed
            // unchanged to gettalukaName.
            final Call<ArrayList<GetDataModel>> call = apiInterface1.gettalukaName(districtName);
            pendingCalls.add(call);
            progressDialogs.add(progressDialog);

            call.enqueue(new retrofit2.Callback<ArrayList<GetDataModel>>()
            {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {

                    while (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + (response.code()));

                    if (response.code() == 200)
                    {   if (response.body() != null){
                        if (response.body().size() > 0){
                            for (int i=0; i<response.body().size(); i++){
                                // Blocks with an empty name are skipped along with their code,
                                // keeping blockIdList indexed like the spinner.
                                if (!TextUtils.isEmpty(response.body().get(i).getBLOCKNAME()))
                                {
                                    blockNameList.add(response.body().get(i).getBLOCKNAME());
                                    blockIdList.add(response.body().get(i).getLGBLOCKCODE());
                                }
                            }
                        }
                    }
                    }
                    // This installs the adapter whose positions the spBlock listener maps through
                    // blockIdList.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                }
                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t)
                {
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());
                }
            });
        } catch (Exception e){
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spBlock.setAdapter(dataAdapter1);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: " + e.getLocalizedMessage());
        }
    }

    /**
     * Receives the block code chosen in spBlock. spVillage has no selection listener here, so
     * villageIdList is filled but not read anywhere in this class.
     */
    public void getVillageNameList(final String talukaName) {
        villageNameList = new ArrayList<String>();
        villageNameList.add("Select Village");
        villageIdList = new ArrayList<String>();
        villageIdList.add("");
        try {
            Log.d(TAG, "getVillageNameList: " + "Started");
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // set your desired log level
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            APIInterface apiInterface1 = retrofit.create(APIInterface.class);
            // talukaName is the block code from blockIdList, and it is passed unchanged to
            // getVilageName.
            final Call<ArrayList<GetDataModel>> call = apiInterface1.getVilageName(talukaName);
            pendingCalls.add(call);
            progressDialogs.add(progressDialog);

            call.enqueue(new retrofit2.Callback<ArrayList<GetDataModel>>()
            {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {

                    while (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + (response.code()));

                    // The same 200, non-null and non-empty checks as the other loaders decide
                    // whether any village rows are added.
                    if (response.code() == 200) {
                        if (response.body() != null){
                            if (response.body().size() > 0){
                                for (int i=0; i<response.body().size(); i++){
                                    // Villages with an empty name are dropped together with their
                                    // code, so the two village lists stay paired.
                                    if (!TextUtils.isEmpty(response.body().get(i).getVILLAGENAME()))
                                    {
                                        villageNameList.add(response.body().get(i).getVILLAGENAME());
                                        villageIdList.add(response.body().get(i).getLGVILLAGECODE());
                                    }
                                }
                            }
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);
                }
                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t)
                {
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    // On failure spVillage still receives an adapter, holding just "Select
                    // Village" unless rows were somehow added.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());
                }
            });
        } catch (Exception e){
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVillage.setAdapter(dataAdapter1);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: " + e.getLocalizedMessage());
        }
    }

    /**
     * Loads crop names for spCropName with no id list and no selection listener, so nothing
     * downstream depends on which crop is chosen.
     */
    public void getCropNameList() {
        cropList = new ArrayList<String>();
        cropList.add("Select Crop");
        try {
            Log.d(TAG, "getCropNameList: " + "Started");
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // set your desired log level
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nfsm.gov.in/Services/demonstrationapi.asmx/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            APIInterface apiInterface1 = retrofit.create(APIInterface.class);
            // getCropName takes no argument, so this request does not depend on any location
            // selection and runs alongside the state request from initView.
            final Call<ArrayList<GetDataModel>> call = apiInterface1.getCropName();
            pendingCalls.add(call);
            progressDialogs.add(progressDialog);

            call.enqueue(new retrofit2.Callback<ArrayList<GetDataModel>>()
            {
                @Override
                public void onResponse(Call<ArrayList<GetDataModel>> call, Response<ArrayList<GetDataModel>> response) {

                    while (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Log.d(TAG, "Responce Data" + (response.code()));

                    if (response.code() == 200)
                    {   if (response.body() != null){
                        if (response.body().size() > 0){
                            for (int i=0; i<response.body().size(); i++){
                                // Only non-empty crop names are added after the placeholder.
                                if (!TextUtils.isEmpty(response.body().get(i).getCropname()))
                                {
                                    cropList.add(response.body().get(i).getCropname());
                                }
                            }
                        }
                    }
                    }
                    // The crop spinner receives its adapter in every response outcome, even when
                    // only "Select Crop" is present.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropName.setAdapter(dataAdapter1);
                }
                @Override
                public void onFailure(Call<ArrayList<GetDataModel>> call, Throwable t) {
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropName.setAdapter(dataAdapter1);
                    call.cancel();
                    Log.d("LOG TAG", "onFailure: " + t.toString());
                }
            });
        } catch (Exception e){
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCropName.setAdapter(dataAdapter1);
            e.printStackTrace();
            Log.d(TAG, "getStateNameList: " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every recorded request, including ones that already finished, so no pending
        // callback goes on to update views of a destroyed activity.
        for (Call<ArrayList<GetDataModel>> pendingCall : pendingCalls) {
            pendingCall.cancel();
        }
        // Dismisses any dialog still showing so its window does not outlive the activity.
        // super.onDestroy runs only after this cleanup.
        for (ProgressDialog dialog : progressDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only txt_add_new_farmer is matched, and its case does nothing yet; clicks on any other
        // view fall through with no effect.
        switch (v.getId()){
            case R.id.txt_add_new_farmer:

                break;
        }
    }
}

/*
 * Collects one machinery distribution record on a form and posts it to a SOAP web service. On
 * creation, initView binds the views, reads the user's location codes from the "crop_demonstrate"
 * preferences, hides each state, district or block picker whose code is stored, and starts
 * AsyncTasks that fetch states, crops, financial years, schemes, machinery items and seasons.
 * Districts and blocks load in a cascade from the chosen or stored parent code. Each lookup task
 * fills parallel name and id lists whose index 0 is a placeholder, so a spinner position maps
 * straight to the id at that index. Submitting runs validateData and then
 * InsertMiniKitDistribution, which reads the selections on the UI thread, sends them, and on
 * success opens the schedule screen.
 */
package com.ixrivan.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.R;
import com.ixrivan.SchemeNameModel;
import com.ixrivan.SpinnerClass.SearchableSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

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
 * Acts as its own click listener: onClick dispatches the photo, submit, date and cancel views by
 * id. Every network call is an AsyncTask inner class that writes into this activity's list fields
 * and spinners from onPostExecute, which runs on the UI thread.
 */
public class MachinaryDistributionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code attached to the read-storage permission request made by checkPermission, so a
     * permission-result callback can tell that request apart from the write-storage one.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Request code attached to the write-storage permission request made when the photograph view
     * is tapped.
     */
    private final int REQUEST_CODE_WRITE_STORAGE = 1;
    /**
     * Context used for dialogs, toasts, adapters and preferences, both here and inside the inner
     * AsyncTask classes, which reach it through the enclosing instance.
     */
    private Context mContext = this;
    /**
     * Log tag: the fully qualified class name, used by every Log.d call in this class and its
     * tasks.
     */
    private String TAG = MachinaryDistributionActivity.class.getName();
    /**
     * Holds the label of the option last tapped in selectImage's dialog ("Take Photo" or "Choose
     * from Gallery").
     */
    private String userChoosenTask;
    /**
     * Its items come from getFinancialYearList, validateData checks it with the financial-year
     * message, and InsertMiniKitDistribution sends its selected text as FinancialYear.
     */
    private SearchableSpinner spKitType;
    private SearchableSpinner spState;
    private SearchableSpinner spDistrict;
    private SearchableSpinner spBlock;
    private TextView txtSchemeName;
    /**
     * Its positions line up with schemeNameModelArrayList, so the selected position picks the
     * SchemeNameModel whose scheme id is submitted.
     */
    private SearchableSpinner spSchemeName;
    private TextView txtMachineries;
    private SearchableSpinner spMachineries;
    private SearchableSpinner spSeasonId;
    /**
     * Bound to the farmers-acceptance view; no method here reads or validates it.
     */
    private EditText txtFarmersAcceptance;
    private TextView txtSeasonId;
    private ImageView ivPhotograph;
    /**
     * Read-only style input: tapping it opens setDatePicker, which writes the chosen date as
     * dd/MM/yyyy.
     */
    private EditText edtDate;

    private TextView txtLocationName, txtFinancialYear, txtQuantity, txtMachineriesitemcost, txtMachineriesitemsubsidycost, txtTotalitemdistribute;
    private EditText edtLocationName, edtQuantity, edtMachineriesitemcost, edtMachineriesItemSubsidycost, edtTotalitemdistribute;
    private Toolbar toolbar2;
    private ConstraintLayout constraintLayout, constraintLayout2;
    private ImageView imageViewBack, imageViewIdol, imageView6;
    private ScrollView scrollView2;
    private TextView txtUsername, txtVillageName, txtDistrictName, txtTehsilName, txtLattitude, txtLongitude;
    private SearchableSpinner spCropname;
    private TextView txtCropname;
    private TextView txtDate;
    private TextView txtState, txtDistrict, txtBlock, txtStateName, txtBlockName;
    private RelativeLayout relativeState, relativeDistrict, relativeBlock;
    private LinearLayout llButtonLayout;
    private Button btnSubmitData, btnCancel;

    /**
     * PNG bytes of the most recent photo, produced by onCaptureImageResult or
     * onSelectFromGalleryResult.
     */
    private byte[] byteArray;
    /**
     * Bitmap of the most recent photo; the cancel dialog sets it back to null.
     */
    private Bitmap imageBitmapValue;
    /**
     * Base64 text of byteArray for the most recent photo; the cancel dialog sets it back to null.
     */
    private String imageString_1;
    /**
     * Index 0 holds an empty SchemeNameModel so its positions stay aligned with schemeNameList and
     * the spinner, whose index 0 is "Select Scheme Type".
     */
    ArrayList<SchemeNameModel> schemeNameModelArrayList = new ArrayList<>();
    /**
     * Display names for spSchemeName, parallel to schemeNameModelArrayList.
     */
    ArrayList<String> schemeNameList = new ArrayList<>();
    /**
     * Season codes parallel to seasonNameList; index 0 is "" for the "Select Season" placeholder.
     */
    ArrayList<String> seasonCodeList = new ArrayList<>();
    ArrayList<String> seasonNameList = new ArrayList<>();
    /**
     * Machinery names and codes are parallel lists; GetAllMachineries appends to both for each
     * kept row, so the spinner position indexes either.
     */
    ArrayList<String> machineriesNameList = new ArrayList<>();
    ArrayList<String> machineriesCodeList = new ArrayList<>();
    /**
     * State names and ids are parallel; getStateList replaces both lists with new instances, each
     * starting with a placeholder, before it fetches.
     */
    private ArrayList<String> stateNameList = new ArrayList<>();
    /**
     * Financial years keep no id list; the selected display text itself is what gets submitted.
     */
    private ArrayList<String> financialNameList = new ArrayList<>();
    private ArrayList<String> stateIdList = new ArrayList<>();
    /**
     * District names and ids, rebuilt by every GetDistrictList run; index 0 is the "Select
     * District" placeholder with an empty id.
     */
    private ArrayList<String> districtNameList = new ArrayList<>();
    private ArrayList<String> districtIdList = new ArrayList<>();
    private ArrayList<String> villageNameList = new ArrayList<>();
    private ArrayList<String> villageIdList = new ArrayList<>();
    /**
     * Block names and ids, rebuilt by every GetBlockList run; index 0 is the "Select Block"
     * placeholder with an empty id.
     */
    private ArrayList<String> blockNameList = new ArrayList<>();
    private ArrayList<String> blockIdList = new ArrayList<>();
    /**
     * Crop names and ids from GetAllCropsnameList; spCropname positions index both.
     */
    private ArrayList<String> cropList = new ArrayList<>();
    private ArrayList<String> cropIdList = new ArrayList<>();
    /**
     * Request codes for startActivityForResult; onActivityResult compares them to tell a camera
     * result (0) from a gallery result (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private File TempImageFile;

    /**
     * Returns true at once below API 23 or when read-storage permission is already granted.
     * Otherwise it starts a permission request and returns false straight away, before the user
     * answers, so the caller must not proceed and the user has to try again after granting. The
     * context is cast to Activity, so it must be one.
     */
    public static boolean checkPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // When the system says a rationale should be shown (the user declined before), the
                // request waits behind a dialog; otherwise it is made directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    // Cancelable: dismissing the dialog without tapping the positive button makes
                    // no request at all.
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            // The permission request runs only from this positive-button handler.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();

                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // False even though a request may now be pending; the grant arrives
                // asynchronously, not as this method's result.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView, because initView looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machinary_distribution);
        initView();
    }

    /**
     * Binds views, applies the stored location codes, wires listeners and starts all lookup tasks.
     * The visibility set here is provisional: the state, district and block tasks change it again
     * in onPostExecute once they know whether the stored code matches a returned row.
     */
    private void initView() {
        toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
        imageViewIdol = (ImageView) findViewById(R.id.imageView_idol);
        scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
        txtUsername = (TextView) findViewById(R.id.txt_username);
        txtStateName = (TextView) findViewById(R.id.txt_state_name);
        txtDistrictName = (TextView) findViewById(R.id.txt_district_name);
        txtBlockName = (TextView) findViewById(R.id.txt_block_name);
        txtState = (TextView) findViewById(R.id.txt_state);
        relativeState = (RelativeLayout) findViewById(R.id.relative_state);
        spState = (SearchableSpinner) findViewById(R.id.sp_state);
        txtDistrict = (TextView) findViewById(R.id.txt_district);
        relativeDistrict = (RelativeLayout) findViewById(R.id.relative_district);
        spDistrict = (SearchableSpinner) findViewById(R.id.sp_district);
        txtBlock = (TextView) findViewById(R.id.txt_block);
        relativeBlock = (RelativeLayout) findViewById(R.id.relative_block);
        spBlock = (SearchableSpinner) findViewById(R.id.sp_block);
        txtVillageName = (TextView) findViewById(R.id.txt_village_name);
        txtTehsilName = (TextView) findViewById(R.id.txt_tehsil_name);
        txtLattitude = (TextView) findViewById(R.id.txt_lattitude);
        txtLongitude = (TextView) findViewById(R.id.txt_longitude);
        txtLocationName = (TextView) findViewById(R.id.txt_location_name);
        edtLocationName = (EditText) findViewById(R.id.edt_location_name);
        txtFinancialYear = (TextView) findViewById(R.id.txt_financial_year);
        spKitType = (SearchableSpinner) findViewById(R.id.sp_kit_type);
        txtCropname = (TextView) findViewById(R.id.txt_cropname);
        spCropname = (SearchableSpinner) findViewById(R.id.sp_cropname);
        txtSeasonId = (TextView) findViewById(R.id.txt_season_id);
        spSeasonId = (SearchableSpinner) findViewById(R.id.sp_season_id);
        txtMachineries = (TextView) findViewById(R.id.txt_machineries);
        spMachineries = (SearchableSpinner) findViewById(R.id.sp_machineries);
        txtDate = (TextView) findViewById(R.id.txt_date);
        edtDate = (EditText) findViewById(R.id.edt_date);
        txtQuantity = (TextView) findViewById(R.id.txt_quantity);
        edtQuantity = (EditText) findViewById(R.id.edt_quantity);
        txtMachineriesitemcost = (TextView) findViewById(R.id.txt_machineriesitemcost);
        edtMachineriesitemcost = (EditText) findViewById(R.id.edt_machineriesitemcost);
        txtMachineriesitemsubsidycost = (TextView) findViewById(R.id.txt_machineriesitemsubsidycost);
        edtMachineriesItemSubsidycost = (EditText) findViewById(R.id.edt_MachineriesItemSubsidycost);
        txtTotalitemdistribute = (TextView) findViewById(R.id.txt_totalitemdistribute);
        edtTotalitemdistribute = (EditText) findViewById(R.id.edt_totalitemdistribute);
        txtSchemeName = (TextView) findViewById(R.id.txt_scheme_name);
        spSchemeName = (SearchableSpinner) findViewById(R.id.sp_scheme_name);
        txtFarmersAcceptance = (EditText) findViewById(R.id.txt_farmers_acceptance);
        ivPhotograph = (ImageView) findViewById(R.id.iv_photograph);
        llButtonLayout = (LinearLayout) findViewById(R.id.llButtonLayout);
        btnSubmitData = (Button) findViewById(R.id.btnSubmitData);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        constraintLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        imageView6 = (ImageView) findViewById(R.id.imageView6);

        // The toolbar's back image and its navigation icon both just run onBackPressed, so either
        // leaves the screen without saving.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Coordinates are read from preferences and shown as stored; when a key is missing the
        // text "NO VALUE" appears after the label.
        String lat = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Latitude", "NO VALUE");
        String longi = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Longitude", "NO VALUE");
        txtLattitude.setText("Lattitude :" + lat);
        txtLongitude.setText("Longitude :" + longi);

        // A stored code of "0", which is also the default for a missing key, means no fixed
        // location at that level, so the user must choose it from the spinner.
        String STATECODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE)
                .getString("LG_STATECODE", "0");
        String DISTRICTCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE)
                .getString("LG_DISTRICTCODE", "0");
        String BLOCKCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE)
                .getString("LG_BLOCKCODE", "0");


        // With a stored state the picker is hidden and districts are loaded for that code
        // directly. getStateList's onPostExecute also starts a GetDistrictList when it finds the
        // same code; each run rebuilds the district lists from scratch, so whichever finishes last
        // sets the spinner.
        if (!STATECODE.equals("0")) {
            spState.setVisibility(View.GONE);
            txtState.setVisibility(View.GONE);
            relativeState.setVisibility(View.GONE);

            new GetDistrictList(STATECODE).execute();
        } else {
            // No stored state: the label that would show the fixed state name is hidden and the
            // spinner stays for the user.
            txtStateName.setVisibility(View.GONE);
        }

        // With a stored district its picker is hidden and blocks load for that code;
        // GetDistrictList may start another block load for the same code when it finds it in its
        // results.
        if (!DISTRICTCODE.equals("0")) {
            spDistrict.setVisibility(View.GONE);
            txtDistrict.setVisibility(View.GONE);
            relativeDistrict.setVisibility(View.GONE);
            new GetBlockList(DISTRICTCODE).execute();

        } else {
            txtDistrictName.setVisibility(View.GONE);
        }

        // A stored block only hides its picker here; GetBlockList fills txtBlockName once its rows
        // arrive and the code is found among them.
        if (!BLOCKCODE.equals("0")) {
            spBlock.setVisibility(View.GONE);
            txtBlock.setVisibility(View.GONE);
            relativeBlock.setVisibility(View.GONE);

        } else {
            // No stored block: hide the fixed-name label so only the block spinner shows.
            txtBlockName.setVisibility(View.GONE);
        }

        // Setting an adapter also fires onItemSelected for position 0, and the user can pick the
        // placeholder; the position > 0 guard skips both. Because stateIdList carries the same
        // placeholder at index 0, position 2 maps to stateIdList.get(2), the second state the
        // service returned.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String stateName = spState.getSelectedItem().toString().trim();
                    String stateId = stateIdList.get(position);
                    new GetDistrictList(stateId).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same pattern one level down: a real district selection maps its position into
        // districtIdList and loads that district's blocks, replacing the block list.
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String districtName = spDistrict.getSelectedItem().toString().trim();
                    String districtId = districtIdList.get(position);
                    new GetBlockList(districtId).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // This activity implements View.OnClickListener, so these four views all route into
        // onClick, which dispatches by view id.
        ivPhotograph.setOnClickListener(this);
        btnSubmitData.setOnClickListener(this);
        edtDate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Six lookups start together. On API 11 and later execute() runs AsyncTasks one at a time
        // on a shared background thread, so the service calls happen in order after any district
        // and block tasks already started above. Each task shows its own non-cancelable
        // ProgressDialog while it runs.
        new getStateList().execute();
        new GetAllCropsnameList().execute();
        new getFinancialYearList().execute();
        new GetAllSchemeList().execute();
        new GetAllMachineries().execute();
        new GetAllSeasonList().execute();

        // The stored user name is shown with its first letter upper-cased and the rest
        // lower-cased, for example "RAMESH" becomes "Ramesh". substring(0, 1) needs at least one
        // character; the "0" default shows as "0".
        String USERNAME = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("USER_NAME", "0");
        txtUsername.setText(USERNAME.substring(0, 1).toUpperCase() + USERNAME.substring(1).toLowerCase());

        // Runs after the labels hold their layout text, because each call appends " *" to whatever
        // text the label has at that moment.
        setMandetoryField();
    }

    /**
     * Writes a bitmap as a JPEG into a "saved_images" folder under external storage and returns
     * the full path. The file name joins the current time in "ddMMMyyyyhhmmaaa" form (day, short
     * month, year, 12-hour clock, AM/PM marker, no separators) with a random number.
     */
    private String SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        String getFilePath = "";
        root += "/saved_images";

        File myDir = new File(root);
        // mkdirs creates any missing parent folders and does nothing when the folder already
        // exists.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) yields 0 to 9999, which separates two saves made within the same minute
        // most of the time.
        n = generator.nextInt(n);
        String formattedDate = new SimpleDateFormat("ddMMMyyyyhhmmaaa").format(Calendar.getInstance().getTime());
        String fname = formattedDate + "-" + n + ".jpg";
        getFilePath = root + "/" + fname;
        File file = new File(myDir, fname);
        // A leftover file with the same generated name is removed before the new one is written.
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 trades some detail for a smaller file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is built before writing, so it is returned even if the write threw and was only
        // printed.
        return getFilePath;
    }

    /**
     * Checks one required input: isSpinner chooses which argument is used, and the other may be
     * null. A spinner passes only when its position is above 0, because index 0 is always the
     * placeholder; a failure shows a toast. A text field passes when its text is not empty, so
     * spaces count as filled; a failure focuses the field and shows the message as its inline
     * error.
     */
    public boolean validateWidget(EditText editText, Spinner spinner, boolean isSpinner, String msg) {
        if (isSpinner) {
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
     * Marks each required label with a red asterisk. Each label must be passed once only: a second
     * call would append a second " *".
     */
    public void setMandetoryField(){
        setMendatoryField(txtState);
        setMendatoryField(txtBlock);
        setMendatoryField(txtDistrict);
        setMendatoryField(txtFinancialYear);
        setMendatoryField(txtCropname);
        setMendatoryField(txtDate);
        setMendatoryField(txtSchemeName);
        setMendatoryField(txtSeasonId);
        setMendatoryField(txtMachineries);
        setMendatoryField(txtQuantity);
        setMendatoryField(txtMachineriesitemcost);
        setMendatoryField(txtMachineriesitemsubsidycost);
        setMendatoryField(txtTotalitemdistribute);
    }

    // Appends a red asterisk to the label of a required field.
    public void setMendatoryField(TextView tv){
        // The label text gains " *". For "Quantity" (8 characters) the result is "Quantity *" (10
        // characters).
        SpannableString text = new SpannableString(tv.getText()+" *");
        text.setSpan(new RelativeSizeSpan(1.0f), text.length() - "*".length(), (text.length()-1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The red span runs from the old text length to the end, so for "Quantity *" it covers
        // characters 8 to 10, the space and the asterisk.
        text.setSpan(new ForegroundColorSpan(Color.RED), tv.getText().length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
    }

    /**
     * The conditions are joined with &&, so evaluation stops at the first failure and only that
     * field shows its message; the order of the checks is the order the user is prompted in.
     * Location spinners come last and are checked only when their code is not stored.
     */
    private boolean validateData() {

        SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
        // Each "stored code is not 0 || spinner chosen" term skips a hidden picker: with a stored
        // state code the left side is true and spState is never checked.
        if (
                validateWidget(null, spKitType, true, "Please Select Financialyear") &&
                        validateWidget(null, spCropname, true, "Please Select Crop name") &&
                        validateWidget(edtDate, null, false, "Please Enter Distribution Date") &&
                        validateWidget(null, spSchemeName, true, "Please Select Scheme Name") &&
                        validateWidget(null, spSeasonId, true, "Please Select Season") &&
                        validateWidget(null, spMachineries, true, "Please Select Machineries") &&
                        validateWidget(edtQuantity, null, false, "Please Enter Quantity") &&
                        validateWidget(edtMachineriesitemcost, null, false, "Please Enter Machineries Item cost") &&
                        validateWidget(edtMachineriesItemSubsidycost, null, false, "Please Machineries Item subsudy cost") &&
                        validateWidget(edtTotalitemdistribute, null, false, "Please Total Item Distribute") &&
                        (!sp.getString("LG_STATECODE", "0").equals("0") || validateWidget(null, spState, true, "Please Select State")) &&
                        (!sp.getString("LG_DISTRICTCODE", "0").equals("0") || validateWidget(null, spDistrict, true, "Please Select District")) &&
                        (!sp.getString("LG_BLOCKCODE", "0").equals("0") || validateWidget(null, spBlock, true, "Please Select Block"))
            ) {
            return true;
        } else {
            return false;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photograph:
                // Starts at 0, the value of PERMISSION_GRANTED, so below API 23, where permissions
                // are granted at install, the request step is skipped.
                int hasWriteStoragePermission = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // requestPermissions is asynchronous: the camera below is launched right
                        // away, whatever the user answers.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_WRITE_STORAGE);
                    }

                }

                // Replaces the process-wide StrictMode VM policy with one built with no checks
                // enabled.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                // Tapping the photograph goes straight to the camera; the dialog in selectImage is
                // not used here.
                captureImage();
                break;
            case R.id.btnSubmitData:
                // The submit task starts only after every validateData check passes, so the index
                // lookups in its onPreExecute meet real selections.
                if (validateData()) {
                    new InsertMiniKitDistribution().execute();
                }
                break;
            case R.id.edt_date:
                setDatePicker(edtDate);
                break;

            case R.id.btnCancel:
                // Asks before clearing the form. The dialog is not cancelable, so only its Yes or
                // No button closes it.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);

                dialog.setContentView(R.layout.dialog_layout);
                TextView view1 = (TextView) dialog.findViewById(R.id.txt_dia);
                Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Yes clears the typed fields and returns the lookup spinners to their
                        // placeholders; the state, district and block spinners keep their
                        // selections.
                        edtDate.setText("");
                        edtQuantity.setText("");
                        edtMachineriesitemcost.setText("");
                        edtMachineriesItemSubsidycost.setText("");
                        edtTotalitemdistribute.setText("");

                        spCropname.setSelection(0);
                        spMachineries.setSelection(0);
                        spSeasonId.setSelection(0);
                        spSchemeName.setSelection(0);
                        spKitType.setSelection(0);
                        // The photo state is dropped and the camera icon restored, so a later
                        // submit starts from no photo.
                        imageString_1 = null;
                        imageBitmapValue = null;
                        ivPhotograph.setImageResource(R.drawable.ic_photo_camera);
                        dialog.dismiss();
                    }
                });
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                // Shown as a full-width sheet anchored to the bottom of the screen.
                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                dialog.show();
                break;

        }

    }

    /**
     * Shows the server's success message in a non-cancelable dialog. Its button opens
     * MachinariesDistributionScheduleActivity and finishes this activity, so Back from there does
     * not return to the form just submitted.
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(mContext);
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
                Intent i = new Intent(mContext, MachinariesDistributionScheduleActivity.class);
                startActivity(i);
                finish();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The window background is made transparent so the dialog layout's own background is what
        // shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Opens a date picker starting at today and writes the chosen date into edtText. The earliest
     * allowed date is seven days back; no latest date is set.
     */
    public void setDatePicker(final EditText edtText) {
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Year, month and day overwrite the calendar fields, so the seven-day shift made
                // below does not leak into the result; only the time of day stays.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                // Locale.US keeps the digits ASCII whatever the device language. Picking day 3
                // with monthOfYear 0 (January) gives "03/01/" followed by the four-digit year.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                edtText.setText(sdf.format(myCalendar.getTime()));

            }

        };
        // The dialog is built from today's fields before the calendar is shifted, so today is the
        // date first shown.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // Allow dates up to one week back
        myCalendar.add(Calendar.DATE, -7);
        // The shifted calendar keeps the current time of day, so the lower bound is exactly seven
        // days before now.
        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Offers camera, gallery or cancel. checkPermission runs for every tap, Cancel included; when
     * it returns false nothing is launched and the user must choose again after granting.
     */
    private void selectImage() {

        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = checkPermission(mContext);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result) {
                        // Same StrictMode VM policy reset as in onClick, made before the camera
                        // starts.
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        captureImage();
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    if (result)
                        galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles a camera result. With no output location given to the camera, the image arrives as a
     * small bitmap in the "data" extra. It is encoded to PNG (the quality value is ignored for
     * PNG), kept as bytes and as Base64, and shown.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bm = (Bitmap) data.getExtras().get("data");

        imageBitmapValue = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byteArray = stream.toByteArray();
        // Base64.DEFAULT breaks the text into lines, so the string contains newline characters.
        imageString_1 = Base64.encodeToString(byteArray, Base64.DEFAULT);

        // The same PNG bytes are also written to external storage, in a file named by the current
        // time in milliseconds.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        // Write failures are only printed; the bitmap is still shown below.
        try {
            destination.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(stream.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ivPhotograph.setImageBitmap(bm);
    }

    /**
     * Handles a gallery result by decoding the picked content URI into a bitmap and encoding it to
     * PNG and Base64 like the camera path.
     */
    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
                // The URI is decoded a second time, so imageBitmapValue and bm are separate
                // bitmaps with the same pixels.
                imageBitmapValue = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
                imageString_1 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                Log.d(TAG, "onSelectFromGalleryResult: " + imageString_1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ivPhotograph.setImageBitmap(bm);
    }

    /**
     * Checks the result code first. A cancel shows the capture-cancelled toast for either request
     * code, gallery included; any other non-OK code shows the failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On success the request code picks the handler; a null Intent skips it, so the photo
        // fields keep their earlier values.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if (data != null) {
                    try {
                        // Gallery decoding is wrapped so a failure there does not crash the
                        // activity.
                        onSelectFromGalleryResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                if (data != null) {
                    onCaptureImageResult(data);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(mContext, "User cancelled image capture", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }

    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Launches the default camera app; its result comes back as REQUEST_CAMERA.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Loads the blocks of one district into spBlock. Like every task here, an instance runs once:
     * it holds its own envelope and request, so each load creates a new task.
     */
    private class GetBlockList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp, LG_Districtcode;
        /**
         * Each task names the SOAP operation four times: in the URL query, the namespace, the
         * SOAPAction header and the method element; these must stay consistent with one another.
         */
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetBlock";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetBlock";
        String METHOD_NAME = "GetBlock";
        /**
         * SOAP 1.2 envelope.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetBlockList(String LG_Districtcode) {
            this.LG_Districtcode = LG_Districtcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Fresh lists replace the old ones instead of clearing them, so an adapter bound
            // earlier keeps its old list until onPostExecute binds a new adapter. The placeholder
            // name and its "" id keep both lists aligned from index 0.
            blockNameList = new ArrayList<>();
            blockNameList.add("Select Block");
            blockIdList = new ArrayList<>();
            blockIdList.add("");
        }

        // SOAP header carrying the service credentials
        private Element buildAuthHeader(String USERNAME, String PASSWORD) {
            // Produces a UserDetails element holding userName and password child elements, all in
            // NAMESPACE, with the two arguments as text content.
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
                // The parameter name sent must match the service operation's parameter exactly.
                request.addProperty("LG_Districtcode", LG_Districtcode);
                // dotNet = true makes ksoap2 write the request the way .NET ASMX services expect
                // to read it.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Network and parse errors here are only printed. bodyIn then stays null, resp
                    // stays null, and onPostExecute takes its null path.
                    transport.call(SOAP_ACTION, envelope);
                }
                catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        // getResponse returns the body's first result and throws when the body is
                        // a SOAP fault; that exception is caught here and resp stays null. The
                        // text is expected to be a JSON array.
                        resp = envelope.getResponse().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure makes the exception message the result; that text is not JSON,
                // so onPostExecute's parse throws and its catch binds the placeholder-only list.
                resp = e.getMessage();
            }

            return resp;
        }

        /**
         * Runs on the UI thread. It turns the JSON rows into list entries, binds a new adapter,
         * and if a block code is stored, looks it up to show its name in place of the spinner.
         */
        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // getString throws when a key is missing, which ends the loop; the catch
                        // then binds the rows already added before that point.
                        String LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        // Rows with an empty name are skipped along with their code, so names and
                        // ids always grow together and stay index-aligned.
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockNameList.add(BLOCKNAME);
                            blockIdList.add(LG_BLOCKCODE);

                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                    String LG_BLOCKCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE)
                            .getString("LG_BLOCKCODE", "0");

                    // Walks the ids for the stored code. With ids ["", "101", "102"] and stored
                    // "102", the loop stops at i = 2 and shows that row's name. If no id matches,
                    // nothing changes and the picker stays hidden as initView left it.
                    if (!LG_BLOCKCODE.equals("0")) {
                        if (blockIdList.size() > 0) {
                            Log.d(TAG, "onPostExecute:____" + LG_BLOCKCODE);
                            for (int i = 0; i < blockIdList.size(); i++) {
                                if (LG_BLOCKCODE.equals(blockIdList.get(i))) {
                                    txtBlockName.setVisibility(View.VISIBLE);
                                    // First letter upper case, the rest lower case: "NORTH BLOCK"
                                    // becomes "North block". An empty name cannot reach here,
                                    // since empty names were skipped above.
                                    txtBlockName.setText(blockNameList.get(i).substring(0, 1).toUpperCase() + blockNameList.get(i).substring(1).toLowerCase());
                                    spBlock.setVisibility(View.GONE);
                                    txtBlock.setVisibility(View.GONE);
                                    relativeBlock.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        } else {
                            txtBlockName.setVisibility(View.GONE);
                            spBlock.setVisibility(View.VISIBLE);
                            txtBlock.setVisibility(View.VISIBLE);
                            relativeBlock.setVisibility(View.VISIBLE);

                        }

                    }

                } else {
                    // A null result leaves only the placeholder, so the spinner offers just
                    // "Select Block".
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);

                }

            } catch (Exception e) {
                // Any failure in parsing or binding still leaves a usable spinner built from
                // whatever the list holds.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spBlock.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }

    }

    /**
     * Loads the districts of one state into spDistrict. When the stored district code is found
     * among them, it shows that name instead of the spinner and goes on to load that district's
     * blocks.
     */
    private class GetDistrictList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp, LG_Statecode;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDistrict";
        String METHOD_NAME = "GetDistrict";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetDistrictList(String LG_Statecode) {
            this.LG_Statecode = LG_Statecode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            districtNameList = new ArrayList<>();
            districtNameList.add("Select District");
            districtIdList = new ArrayList<>();
            districtIdList.add("");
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
                // The state code arrives through the constructor, so the same class serves both a
                // stored code and a user's spinner choice.
                request.addProperty("LG_Statecode", LG_Statecode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                }
                catch (IOException e) {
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

        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // Both keys must exist on every row; a missing one stops the loop and the
                        // catch binds the rows read so far.
                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            districtNameList.add(DISTRICTNAME);
                            districtIdList.add(LG_DISTRICTCODE);

                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                    String LG_DISTRICTCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE)
                            .getString("LG_DISTRICTCODE", "0");

                    if (!LG_DISTRICTCODE.equals("0")) {
                        if (stateNameList.size() > 0) {
                            Log.d(TAG, "onPostExecute:____" + LG_DISTRICTCODE);
                            for (int i = 0; i < districtIdList.size(); i++) {
                                if (LG_DISTRICTCODE.equals(districtIdList.get(i))) {
                                    txtDistrictName.setVisibility(View.VISIBLE);
                                    txtDistrictName.setText(districtNameList.get(i).substring(0, 1).toUpperCase() + districtNameList.get(i).substring(1).toLowerCase());
                                    spDistrict.setVisibility(View.GONE);
                                    txtDistrict.setVisibility(View.GONE);
                                    relativeDistrict.setVisibility(View.GONE);
                                    // Once the stored district is found its blocks load here, in
                                    // addition to the load initView may already have started for
                                    // the same code.
                                    new GetBlockList(LG_DISTRICTCODE).execute();
                                    break;
                                }
                            }
                        }

                    } else {
                        // No stored district: the spinner and its label are shown and the
                        // fixed-name text is hidden so the user picks one.
                        txtDistrictName.setVisibility(View.GONE);
                        spDistrict.setVisibility(View.VISIBLE);
                        txtDistrict.setVisibility(View.VISIBLE);
                        relativeDistrict.setVisibility(View.VISIBLE);
                    }

                } else {
                    // No response: only the "Select District" placeholder is bound.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);

                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDistrict.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }

    }

    /**
     * Loads every state into spState; it sends no parameters. When a state code is stored it
     * writes that state's name into txtStateName and starts the district load for it.
     */
    private class getStateList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllState";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllState";
        String METHOD_NAME = "GetAllState";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public getStateList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            stateNameList = new ArrayList<>();
            stateNameList.add("Select State");
            stateIdList = new ArrayList<>();
            stateIdList.add("");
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
                // No body properties are added; the operation takes only the authentication
                // header.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                }
                catch (IOException e) {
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

        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_STATECODE = explrObject.getString("LG_STATECODE");
                        String STATENAME = explrObject.getString("STATENAME");
                        // Same filtering as the other lists: rows with an empty name are skipped
                        // together with their code.
                        if (!TextUtils.isEmpty(STATENAME)) {
                            stateNameList.add(STATENAME);
                            stateIdList.add(LG_STATECODE);

                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spState.setAdapter(dataAdapter1);
                    String LG_STATECODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE)
                            .getString("LG_STATECODE", "0");

                    if (!LG_STATECODE.equals("0")) {
                        if (stateNameList.size() > 0) {
                            Log.d(TAG, "onPostExecute:____" + LG_STATECODE);
                            for (int i = 0; i < stateIdList.size(); i++) {
                                if (LG_STATECODE.equals(stateIdList.get(i))) {
                                    // Only the text is set here; txtStateName's visibility was
                                    // already left visible by initView when a state code is
                                    // stored.
                                    txtStateName.setText(stateNameList.get(i).substring(0, 1).toUpperCase() + stateNameList.get(i).substring(1).toLowerCase());
                                    spState.setVisibility(View.GONE);
                                    txtState.setVisibility(View.GONE);
                                    relativeState.setVisibility(View.GONE);
                                    new GetDistrictList(LG_STATECODE).execute();
                                    break;
                                }
                            }
                        }

                    } else {
                        // No stored state: the picker is shown and the fixed-name text hidden.
                        spState.setVisibility(View.VISIBLE);
                        txtState.setVisibility(View.VISIBLE);
                        relativeState.setVisibility(View.VISIBLE);
                        txtStateName.setVisibility(View.GONE);
                    }

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spState.setAdapter(dataAdapter1);

                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }

    }

    /**
     * Loads financial years into spKitType. Only names are kept, because the submission sends the
     * selected text itself.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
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

            // The placeholder sits at index 0, so validateData rejects position 0 through
            // validateWidget.
            financialNameList = new ArrayList<>();
            financialNameList.add("Select Financial Year");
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
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                }
                catch (IOException e) {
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

        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String FinancialYear = explrObject.getString("FinancialYear");
                        if (!TextUtils.isEmpty(FinancialYear)) {
                            // Each row adds only its FinancialYear value; a row whose value is
                            // empty is skipped.
                            financialNameList.add(FinancialYear);

                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spKitType.setAdapter(dataAdapter1);

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spKitType.setAdapter(dataAdapter1);

                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spKitType.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }

    }

    /**
     * Sends one distribution record. Every value is read from views and preferences in
     * onPreExecute on the UI thread and kept in string fields, so doInBackground never touches a
     * view.
     */
    private class InsertMiniKitDistribution extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp, FinancialYear, RegistrationBy,
                Statecode, Districtcode, Blockcode, SchemeId, CropId, SeasonId,
                DistributionDate, MachineriesItemId, Quantity,
                MachineriesItemCost, MachineriesItemSubsidycost, TotalItemDistribute;
        String URL = "https://nfsm.gov.in/services/krishikisanapp.asmx?op=PostMachineriesDistributionEvent";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostMachineriesDistributionEvent";
        String METHOD_NAME = "PostMachineriesDistributionEvent";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public InsertMiniKitDistribution() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);

            // Stored codes take precedence over the spinner selections
            Statecode = sp.getString("LG_STATECODE", "0");
            if (Statecode.equals("0")) {
                // When no code is stored, validateData has already required a position above 0, so
                // this lookup returns a real id and never the placeholder's "".
                Statecode = stateIdList.get(spState.getSelectedItemPosition());
            }
            Districtcode = sp.getString("LG_DISTRICTCODE", "0");
            if (Districtcode.equals("0")) {
                Districtcode = districtIdList.get(spDistrict.getSelectedItemPosition());
            }
            Blockcode = sp.getString("LG_BLOCKCODE", "0");
            if (Blockcode.equals("0")) {
                Blockcode = blockIdList.get(spBlock.getSelectedItemPosition());
            }

            // The scheme id comes from the model at the spinner's position; index 0 holds the
            // empty placeholder model, which validation never lets through.
            SchemeId = schemeNameModelArrayList.get(spSchemeName.getSelectedItemPosition()).getSchemeId();
            // The financial year is sent as the spinner's display text, since no id list exists
            // for it.
            FinancialYear = spKitType.getSelectedItem().toString();
            // The "0" default is sent when no user id is stored.
            RegistrationBy = sp.getString("USER_ID", "0");
            // Crop, season and machinery ids come from the id list at the spinner's position,
            // which works only while each id list stays aligned with its spinner's name list.
            CropId = cropIdList.get(spCropname.getSelectedItemPosition());
            DistributionDate = edtDate.getText().toString();
            SeasonId = seasonCodeList.get(spSeasonId.getSelectedItemPosition());
            MachineriesItemId = machineriesCodeList.get(spMachineries.getSelectedItemPosition());
            // Numeric fields are trimmed but not parsed; the service receives them as strings.
            Quantity = edtQuantity.getText().toString().trim();
            MachineriesItemCost = edtMachineriesitemcost.getText().toString().trim();
            MachineriesItemSubsidycost = edtMachineriesItemSubsidycost.getText().toString().trim();
            TotalItemDistribute = edtTotalitemdistribute.getText().toString().trim();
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
                // Property names must match the service parameters; each becomes a child element
                // of the method element.
                request.addProperty("FinancialYear", FinancialYear);
                request.addProperty("RegistrationBy", RegistrationBy);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);
                request.addProperty("Blockcode", Blockcode);
                request.addProperty("SchemeId", SchemeId);
                request.addProperty("CropId", CropId);
                request.addProperty("SeasonId", SeasonId);
                request.addProperty("DistributionDate", DistributionDate);
                request.addProperty("MachineriesItemId", MachineriesItemId);
                request.addProperty("Quantity", Quantity);
                request.addProperty("MachineriesItemCost", MachineriesItemCost);
                request.addProperty("MachineriesItemSubsidycost", MachineriesItemSubsidycost);
                request.addProperty("TotalItemDistribute", TotalItemDistribute);
                // Every submitted value is written to the debug log before sending.
                Log.d(TAG, "FinancialYear: ________" + FinancialYear);
                Log.d(TAG, "RegistrationBy: ________" + RegistrationBy);
                Log.d(TAG, "Statecode: ________" + Statecode);
                Log.d(TAG, "Districtcode: ________" + Districtcode);
                Log.d(TAG, "Blockcode: ________" + Blockcode);
                Log.d(TAG, "SchemeId: ________" + SchemeId);
                Log.d(TAG, "CropId: ________" + CropId);
                Log.d(TAG, "SeasonId: ________" + SeasonId);
                Log.d(TAG, "DistributionDate: ________" + DistributionDate);
                Log.d(TAG, "MachineriesItemId: ________" + MachineriesItemId);
                Log.d(TAG, "Quantity: ________" + Quantity);
                Log.d(TAG, "MachineriesItemCost: ________" + MachineriesItemCost);
                Log.d(TAG, "MachineriesItemSubsidycost: ________" + MachineriesItemSubsidycost);
                Log.d(TAG, "TotalItemDistribute: ________" + TotalItemDistribute);
                // Same authentication header and .NET setting as the lookup tasks.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                }
                catch (IOException e) {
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

        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    // A reply is expected to be a JSON array whose first object holds ResponseCode
                    // and Response.
                    JSONArray jsonArray = new JSONArray(result);
                    // An empty array or a missing key throws here. The catch then asks the user
                    // to try again.
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String ResponseCode = explrObject.getString("ResponseCode");
                    String Response = explrObject.getString("Response");
                    // Only ResponseCode "1" counts as success and leaves the screen through the
                    // dialog. Any other code shows the server's message as a toast and keeps the
                    // form as it was, so the user can correct it and submit again.
                    if (ResponseCode.equals("1")) {
                        showSubmitDataDialog(Response);
                    } else {
                        Toast.makeText(mContext, Response, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A null result (no reply, or a SOAP fault) keeps the form and asks the user
                    // to retry.
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // The progress dialog is dismissed here as well, because the exception may come
                // before the dismissal at the top of the try block ran.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }

    }

    /**
     * Loads seasons into spSeasonId, keeping codes in seasonCodeList for the submission.
     */
    private class GetAllSeasonList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllSeason";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllSeason";
        String METHOD_NAME = "GetAllSeason";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetAllSeasonList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Season names and codes are replaced and seeded together, so the placeholder has
            // index 0 in both.
            seasonNameList = new ArrayList<>();
            seasonCodeList = new ArrayList<>();
            seasonNameList.add("Select Season");
            seasonCodeList.add("");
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
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                }
                catch (IOException e) {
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

        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String SeasonCode = explrObject.getString("SeasonCode");
                        String SeasonName = explrObject.getString("SeasonName");
                        // A row with an empty SeasonName is skipped together with its code.
                        if (!TextUtils.isEmpty(SeasonName)) {
                            seasonNameList.add(SeasonName);
                            seasonCodeList.add(SeasonCode);

                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, seasonNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSeasonId.setAdapter(dataAdapter1);

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, seasonNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSeasonId.setAdapter(dataAdapter1);

                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, seasonNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSeasonId.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }

    }

    /**
     * Loads machinery items into spMachineries. Its operation lives on a different service path
     * from the location and crop lookups.
     */
    private class GetAllMachineries extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/services/krishikisanapp.asmx?op=GetAllMachineries";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllMachineries";
        String METHOD_NAME = "GetAllMachineries";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetAllMachineries() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // The code list is seeded with "" to match the "Select Machineries" placeholder at
            // index 0.
            machineriesCodeList = new ArrayList<>();
            machineriesNameList = new ArrayList<>();
            machineriesNameList.add("Select Machineries");
            machineriesCodeList.add("");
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
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                }
                catch (IOException e) {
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

        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String MachineriesCode = explrObject.getString("MachineriesCode");
                        String MachineriesName = explrObject.getString("MachineriesName");
                        if (!TextUtils.isEmpty(MachineriesName)) {
                            // The code is appended before the name, but both appends happen for
                            // each kept row, so indexes stay equal.
                            machineriesCodeList.add(MachineriesCode);
                            machineriesNameList.add(MachineriesName);

                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, machineriesNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spMachineries.setAdapter(dataAdapter1);

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, machineriesNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spMachineries.setAdapter(dataAdapter1);

                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, machineriesNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spMachineries.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }

    }

    /**
     * Loads crops into spCropname. Each row is read by its "Id" and "Cropname" keys.
     */
    private class GetAllCropsnameList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllCropsname";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllCropsname";
        String METHOD_NAME = "GetAllCropsname";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetAllCropsnameList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // Crop names and ids are replaced and seeded together, keeping index 0 as the
            // placeholder in both.
            cropList = new ArrayList<>();
            cropIdList = new ArrayList<>();
            cropList.add("Select Crop");
            cropIdList.add("");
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
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                }
                catch (IOException e) {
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

        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Id = explrObject.getString("Id");
                        String Cropname = explrObject.getString("Cropname");
                        // A row with an empty crop name is skipped together with its id.
                        if (!TextUtils.isEmpty(Cropname)) {
                            cropList.add(Cropname);
                            cropIdList.add(Id);

                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropname.setAdapter(dataAdapter1);

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropname.setAdapter(dataAdapter1);

                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCropname.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }

    }

    /**
     * Loads schemes into spSchemeName. Each row is kept as a SchemeNameModel so the submission can
     * read its scheme id by spinner position.
     */
    private class GetAllSchemeList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://nfsm.gov.in/services/krishikisanapp.asmx?op=GetAllScheme";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllScheme";
        String METHOD_NAME = "GetAllScheme";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            schemeNameModelArrayList = new ArrayList<>();
            // An empty SchemeNameModel stands at index 0 opposite "Select Scheme Type", keeping
            // model and name positions equal.
            schemeNameModelArrayList.add(new SchemeNameModel());
            schemeNameList = new ArrayList<>();
            schemeNameList.add("Select Scheme Type");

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
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                }
                catch (IOException e) {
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

        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String SchemeId = explrObject.getString("SchemeId");
                        String SchemeName = explrObject.getString("SchemeName");
                        // Description is read on every row, so a row without that key stops the
                        // loop like a missing id or name would.
                        String Description = explrObject.getString("Description");
                        // Rows are filtered on an empty SchemeId rather than an empty name, so a
                        // row with an id but an empty name is still listed.
                        if (!TextUtils.isEmpty(SchemeId)) {
                            schemeNameModelArrayList.add(new SchemeNameModel(SchemeId, SchemeName, Description));
                            schemeNameList.add(SchemeName);

                        }
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, schemeNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSchemeName.setAdapter(dataAdapter1);

                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, schemeNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSchemeName.setAdapter(dataAdapter1);

                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, schemeNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSchemeName.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());

            }
        }

    }


}

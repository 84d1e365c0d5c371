/*
 * Collects one mini-kit distribution record and posts it to a SOAP web service. The record holds
 * state, district and block, financial year, scheme, crop, variety, date, packet figures, costs
 * and an optional photograph. initView reads the user's fixed location codes from the
 * "crop_demonstrate" preferences and starts AsyncTask loaders for states, crops, financial years
 * and schemes. State and district picks chain into district and block loads. Each loader resets a
 * shared display list and a parallel id list, both with a placeholder at index 0, so spinner
 * position i always reads id index i. On submit, validateData checks the fields in a fixed order,
 * then InsertMiniKitDistribution reads the widgets on the UI thread, sends them in the background
 * and, on success, opens the schedule screen.
 */
package com.ixrivan.activities;

import android.Manifest;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.ixrivan.interfaces.APIInterface;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements View.OnClickListener so that one onClick method, switching on view id, handles the
 * photo, submit, date and cancel views.
 */
public class MiniKitDistributionActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnSubmitData, btnCancel;
    private ScrollView scrollView2;
    private TextView txtVillageName, txt_state_name, txt_district_name, txt_block_name,
            txtLattitude, txtLongitude, txt_financial_year, txtTehsilName, txtDistrictName, txtLocationName,
            txtDate, txtQuantityOfPacket, txtNumberOfPacketsToBeDistributed,
            txtCropname, txtCropVariety, txtState, txtDistrict, txtBlock, txt_username,
            txt_minikitpktcost, txt_minikitpktsubsidycost;
    private EditText edtDate, edtQuantityOfPacket,edtNumberOfPacketsToBeDistributed,
            edtCropVariety, txtFarmersAcceptance,edtLocationName,edt_minikitpktcost,edt_minikitpktsubsidycost;
    private SearchableSpinner spState, spDistrict, spBlock, spCropname,sp_scheme_name;
    private LinearLayout llButtonLayout;
    private ImageView ivPhotograph;
    /**
     * Request code sent with the write-storage permission request made when the photograph view is
     * tapped.
     */
    private final int REQUEST_CODE_WRITE_STORAGE = 1;
    /**
     * The activity serves as its own Context for dialogs, preferences and adapters.
     * checkPermission casts its context argument to Activity, so it needs an activity here too.
     */
    private Context mContext = this;
    private String TAG = MiniKitDistributionActivity.class.getName();
    /**
     * Holds the financial years loaded by getFinancialYearList. Its selected text is submitted as
     * FinancialYear, and validateData checks it first.
     */
    private Spinner spKitType;
    /**
     * PNG bytes of the last camera or gallery image, filled in by the two result handlers before
     * they base64-encode it.
     */
    private byte[] byteArray;
    private Toolbar toolbar2;
    private RelativeLayout relative_state, relative_district, relative_block;
    private File TempImageFile;
    /**
     * Kept in step with schemeNameList: index 0 is a model built with no arguments, matching the
     * "Select Scheme Type" entry, so the spinner position also indexes this list.
     */
    ArrayList<SchemeNameModel> schemeNameModelArrayList = new ArrayList<>();
    ArrayList<String> schemeNameList = new ArrayList<>();
    /**
     * Each name list feeds a spinner, and its id list holds the code at the same index. Index 0 of
     * both is a placeholder paired with an empty id. The loaders replace both lists together, so
     * the pairs stay aligned.
     */
    private ArrayList<String> stateNameList = new ArrayList<>();
    private ArrayList<String> stateIdList = new ArrayList<>();
    private ArrayList<String> districtNameList = new ArrayList<>();
    private ArrayList<String> districtIdList = new ArrayList<>();
    private ArrayList<String> villageNameList = new ArrayList<>();
    private ArrayList<String> villageIdList = new ArrayList<>();
    private ArrayList<String> blockNameList = new ArrayList<>();
    private ArrayList<String> blockIdList = new ArrayList<>();
    private ArrayList<String> cropList = new ArrayList<>();
    private ArrayList<String> cropIdList = new ArrayList<>();
    /**
     * Has no id list, because the year text shown in the spinner is itself the value submitted.
     */
    private ArrayList<String> financialNameList = new ArrayList<>();
    /**
     * Records which option was picked in the selectImage dialog.
     */
    private String userChoosenTask;
    private ImageView imageView_back;
    /**
     * Bitmap of the latest photo. The cancel dialog sets it to null together with imageString_1.
     */
    private Bitmap imageBitmapValue;
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell a camera
     * result (0) from a gallery result (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Base64 text of the PNG-encoded photo, set by both result handlers and cleared by the cancel
     * dialog.
     */
    private String imageString_1;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Below API 23 there are no runtime permissions, so it returns true at once. From M on, it
     * returns true only when read-storage access is already granted. Otherwise it starts a
     * request, shown after a rationale dialog when the platform asks for one, and returns false.
     * The context must be an Activity because of the casts.
     */
    public static boolean checkPermission(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Fires only when the user taps yes. A dismissed rationale dialog
                            // leaves the permission unrequested.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // Returns false while the request is still pending. The outcome arrives later,
                // outside this method, so the current pick does nothing and the user has to choose
                // again.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Sets the layout first, because initView looks up every view by id in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_kit_distribution);
        initView();

    }

    /**
     * Binds all views, wires the back actions, and shows the stored coordinates. It then hides the
     * pickers for location codes fixed in preferences, attaches the spinner and click listeners,
     * starts the four loaders, shows the user name, and marks the required labels.
     * setMandetoryField must run after the labels are bound, since it appends to their current
     * text.
     */
    private void initView() {
        toolbar2 = findViewById(R.id.toolbar2);
        scrollView2 = findViewById(R.id.scrollView2);
        txtVillageName = findViewById(R.id.txt_village_name);
        txtTehsilName = findViewById(R.id.txt_tehsil_name);
        txtDistrictName = findViewById(R.id.txt_district_name_);
        txtLattitude = findViewById(R.id.txt_lattitude);
        txtLongitude = findViewById(R.id.txt_longitude);
        txtLocationName = findViewById(R.id.txt_location_name);
        txtDate = findViewById(R.id.txt_date);
        txtQuantityOfPacket = findViewById(R.id.txt_quantity_of_packet);
        txtNumberOfPacketsToBeDistributed = findViewById(R.id.txt_number_of_packets_to_be_distributed);
        txtCropVariety = findViewById(R.id.txt_crop_variety);
        txtCropname = findViewById(R.id.txt_cropname);
        txt_username = findViewById(R.id.txt_username);
        txt_state_name = findViewById(R.id.txt_state_name);
        txt_district_name = findViewById(R.id.txt_district_name);
        txt_block_name = findViewById(R.id.txt_block_name);
        txt_minikitpktsubsidycost = findViewById(R.id.txt_minikitpktsubsidycost);
        txt_minikitpktcost = findViewById(R.id.txt_minikitpktcost);
        spKitType = findViewById(R.id.sp_kit_type);
        edtLocationName = findViewById(R.id.edt_location_name);
        spCropname = findViewById(R.id.sp_cropname);
        edt_minikitpktcost = findViewById(R.id.edt_minikitpktcost);
        edt_minikitpktsubsidycost = findViewById(R.id.edt_minikitpktsubsidycost);
        edtDate = findViewById(R.id.edt_date);
        edtQuantityOfPacket = findViewById(R.id.edt_quantity_of_packet);
        edtNumberOfPacketsToBeDistributed= findViewById(R.id.edt_number_of_packets_to_be_distributed);
        edtCropVariety = findViewById(R.id.edt_crop_variety);
        txtFarmersAcceptance = findViewById(R.id.txt_farmers_acceptance);
        ivPhotograph = findViewById(R.id.iv_photograph);
        llButtonLayout = findViewById(R.id.llButtonLayout);
        txtState = findViewById(R.id.txt_state);
        spState = findViewById(R.id.sp_state);
        txtDistrict = findViewById(R.id.txt_district);
        txt_financial_year = findViewById(R.id.txt_financial_year);
        spDistrict = findViewById(R.id.sp_district);
        txtBlock = findViewById(R.id.txt_block);
        spBlock = findViewById(R.id.sp_block);
        sp_scheme_name = findViewById(R.id.sp_scheme_name);
        btnSubmitData = findViewById(R.id.btnSubmitData);
        btnCancel = findViewById(R.id.btnCancel);
        imageView_back = findViewById(R.id.imageView_back);
        relative_state = findViewById(R.id.relative_state);
        relative_district = findViewById(R.id.relative_district);
        relative_block = findViewById(R.id.relative_block);


        // The back image and the toolbar navigation icon both call onBackPressed, so either one
        // leaves the screen the same way.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Latitude and longitude stored in preferences
        String lat = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Latitude", "NO VALUE");
        // When no fix is stored, the labels show the literal default "NO VALUE". insertInLocalDB
        // reads the same keys with "0" as its default instead.
        String longi = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Longitude", "NO VALUE");
        txtLattitude.setText("Lattitude :" + lat);
        txtLongitude.setText("Longitude :" + longi);
        // These three name labels are hidden from the start, and nothing in this activity shows
        // them again.
        txtDistrictName.setVisibility(View.GONE);
        txtVillageName.setVisibility(View.GONE);
        txtTehsilName.setVisibility(View.GONE);

        // Hide the location pickers already fixed for the logged-in user

        String STATECODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_STATECODE", "0");
        // A stored code of "0", which is also the default when the key is absent, means the user
        // is not tied to that level. Any other value fixes the level and hides its picker.
        String DISTRICTCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_DISTRICTCODE", "0");
        String BLOCKCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_BLOCKCODE", "0");

        // With a fixed state, districts load straight away for that code.
        // getStateList.onPostExecute also starts a district load for the same code once states
        // arrive, so two district loads can be in flight.
        if (!STATECODE.equals("0")) {
            spState.setVisibility(View.GONE);
            txtState.setVisibility(View.GONE);
            relative_state.setVisibility(View.GONE);
            new GetDistrictList(STATECODE).execute();
        } else {
            // With no fixed state, only the spinner shows, so the read-only state name label is
            // hidden.
            txt_state_name.setVisibility(View.GONE);
        }
        // With a fixed district, blocks are loaded directly. GetDistrictList can also start a
        // block load for the same code later.
        if (!DISTRICTCODE.equals("0")) {
            spDistrict.setVisibility(View.GONE);
            txtDistrict.setVisibility(View.GONE);
            relative_district.setVisibility(View.GONE);
            new GetBlockList(DISTRICTCODE).execute();
        } else {
            txt_district_name.setVisibility(View.GONE);
        }
        // A fixed block only hides the picker. The block list comes from whichever district load
        // runs, and GetBlockList later writes the fixed block's name into txt_block_name.
        if (!BLOCKCODE.equals("0")) {
            spBlock.setVisibility(View.GONE);
            txtBlock.setVisibility(View.GONE);
            relative_block.setVisibility(View.GONE);
        } else {
            txt_block_name.setVisibility(View.GONE);
        }
        // Index 0 is the "Select State" placeholder, so i > 0 skips it. The position indexes
        // stateIdList because the adapter was built from stateNameList, which stays parallel to
        // it.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each real pick starts a fresh GetDistrictList. That task resets the district
                // lists, which also clears the previous district choice.
                if (i > 0) {
                    String STATENAME = spState.getSelectedItem().toString().trim();
                    String LG_STATECODE = stateIdList.get(i);
                    new GetDistrictList(LG_STATECODE).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same pattern one level down. A real district pick, position above 0, loads that
        // district's blocks using the code at the same index in districtIdList.
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    String DISTRICTNAME = spDistrict.getSelectedItem().toString().trim();
                    String LG_DISTRICTCODE = districtIdList.get(i);
                    new GetBlockList(LG_DISTRICTCODE).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The four views route to this activity's onClick, which tells them apart by id.
        ivPhotograph.setOnClickListener(this);
        btnSubmitData.setOnClickListener(this);
        edtDate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The four loaders start together and run independently. Each shows its own non-cancelable
        // progress dialog and fills its own spinner when it finishes.
        new getStateList().execute();
        new GetAllCropsnameList().execute();
        new getFinancialYearList().execute();
        new GetAllSchemeList().execute();
        // Defaults to "0" when no user name is stored. The display keeps only the first letter in
        // upper case, so "aDMIN" becomes "Admin". The value needs at least one character, because
        // substring(0, 1) throws on an empty string.
        String USERNAME = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("USER_NAME", "0");
        txt_username.setText(USERNAME.substring(0, 1).toUpperCase() + USERNAME.substring(1).toLowerCase());
        // Must come after the label texts are in place, since it appends the marker to whatever
        // each label holds.
        setMandetoryField();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a "saved_images" folder on external storage,
     * creating the folder when needed, and returns the file's path. The name is a timestamp (day,
     * short month, year, 12-hour hour and minute, AM/PM marker), a hyphen and a random number. The
     * path is returned even when writing fails.
     */
    private String SaveImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString() + "/saved_images";
        File myDir = new File(root);
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) yields 0 to 9999. The timestamp only goes down to the minute, so this
        // number is what separates two saves made within the same minute.
        n = generator.nextInt(n);
        String formattedDate = new SimpleDateFormat("ddMMMyyyyhhmmaaa").format(Calendar.getInstance().getTime());
        String fname = formattedDate + "-" + n + ".jpg";
        String getFilePath = root + "/" + fname;
        File file = new File(myDir, fname);
        // Removes any file already using this name before the stream writes a new one.
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return getFilePath;
    }

    /**
     * Checks exactly one widget. With status true it reads only the spinner and needs a position
     * above 0, since index 0 is the placeholder; a failure shows msg in a toast. With status false
     * it reads only the EditText and needs non-empty text; a failure focuses the field and sets
     * msg as its error. The unused argument may therefore be null.
     */
    public boolean validateWidget(EditText editText, Spinner spinner, boolean status, String msg) {
        if (status == true) {
            if (spinner.getSelectedItemPosition() > 0) return true;
            else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(editText.getText().toString())) return true;
            else {
                editText.requestFocus();
                editText.setError(msg);
                return false;
            }
        }
    }

    /**
     * Adds a red asterisk to each required label. Each call appends again, so this must run only
     * once per label.
     */
    public void setMandetoryField() {
        setMendatoryField(txtState);
        setMendatoryField(txtBlock);
        setMendatoryField(txtDistrict);
        setMendatoryField(txt_financial_year);
        setMendatoryField(txtCropname);
        setMendatoryField(txtCropVariety);
        setMendatoryField(txtDate);
        setMendatoryField(txtQuantityOfPacket);
        setMendatoryField(txtNumberOfPacketsToBeDistributed);
        setMendatoryField(txt_minikitpktcost);
        setMendatoryField(txt_minikitpktsubsidycost);
    }

    /**
     * Appends " *" and colours everything after the old text red. For "Date" the result is "Date
     * *" (length 6), and the colour span covers indexes 4 to 6, i.e. the space and the asterisk.
     * The size span uses scale 1.0, which keeps the text size unchanged.
     */
    public void setMendatoryField(TextView tv) {
        SpannableString text = new SpannableString(tv.getText() + " *");
        text.setSpan(new RelativeSizeSpan(1.0f), text.length() - "*".length(), text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.RED), tv.getText().length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
    }

    /**
     * The nested ifs stop at the first failing check, so the user sees one message at a time. The
     * order is year, crop, variety, date, quantity, packet count, cost, then subsidy cost. State,
     * district and block are checked only when no code is fixed for that level in preferences,
     * because a fixed level's spinner stays hidden.
     */
    private boolean validateData() {
        final SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
        if (validateWidget(null, spKitType, true, "Please Select Financialyear"))
            if (validateWidget(null, spCropname, true, "Please Select Crop name"))
                if (validateWidget(edtCropVariety, null, false, "Please Enter Crop variety"))
                    if (validateWidget(edtDate, null, false, "Please Enter Distribution Date"))
                        if (validateWidget(edtQuantityOfPacket, null, false, "Please Enter " +
                                "Quantity of packet"))
                            if (validateWidget(edtNumberOfPacketsToBeDistributed, null, false, "Please Enter Number of packets "))
                                if (validateWidget(edt_minikitpktcost, null, false, "Please Minikit packet cost"))
                                    if (validateWidget(edt_minikitpktsubsidycost, null, false, "Please Minikit packet subsidy cost"))
                                        if (!sp.getString("LG_STATECODE", "0").equals("0") || validateWidget(null, spState, true, "Please Select State"))
                                            if (!sp.getString("LG_DISTRICTCODE", "0").equals("0") || validateWidget(null, spDistrict, true, "Please Select District"))
                                                if (!sp.getString("LG_BLOCKCODE", "0").equals("0") || validateWidget(null, spBlock, true, "Please Select Block"))
                                                    return true;
        // Reached when any check fails. That check has already shown its toast or field error.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The insert task starts only after every field passes. The task then reads the
            // widgets again in its onPreExecute.
            case R.id.btnSubmitData:
                if (validateData()) {
                    new InsertMiniKitDistribution().execute();
                }
                break;
            case R.id.edt_date:
                // Opens a date dialog that writes the chosen date into the same field. The field's
                // own click handler is the only way to set it here.
                setDatePicker(edtDate);
                break;
            case R.id.btnCancel:
                // Asks for confirmation in a dialog that cannot be dismissed by tapping outside or
                // pressing back, so the user must choose yes or no.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_layout);
                TextView txt_dia = dialog.findViewById(R.id.txt_dia);
                Button btnYes = dialog.findViewById(R.id.btn_yes);
                Button btnNo = dialog.findViewById(R.id.btn_no);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the typed values, resets the crop, year and scheme spinners to
                        // their placeholders, and drops the photo. The state, district and block
                        // choices are left as they are.
                        edtDate.setText("");
                        edtQuantityOfPacket.setText("");
                        edtNumberOfPacketsToBeDistributed.setText("");
                        edtCropVariety.setText("");
                        edt_minikitpktcost.setText("");
                        edt_minikitpktsubsidycost.setText("");
                        spCropname.setSelection(0);
                        spKitType.setSelection(0);
                        sp_scheme_name.setSelection(0);
                        imageString_1 = null;
                        imageBitmapValue = null;
                        ivPhotograph.setImageResource(R.drawable.ic_photo_camera);
                        dialog.dismiss();
                    }
                });

                // Anchors the confirmation at the bottom of the screen at full width. The layout
                // is applied after the content view is set and before show.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);
                dialog.show();
                break;
            case R.id.iv_photograph:
                // Starts as granted so that devices below M, which have no runtime permission
                // check, skip the request.
                int hasWriteStoragePermission = PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                // The request is only started here. The camera launches right after it without
                // waiting for the user's answer.
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_STORAGE);
                    }
                }
                final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // Take Photo Intent
                captureImage();
                break;

        }
    }

    /**
     * Sends a record through Retrofit to a REST endpoint rather than the SOAP service. For each
     * location level, a fixed code is matched against the loaded id list to find its name;
     * otherwise both code and name come from the spinner position. The call is asynchronous, and
     * the progress dialog is dismissed in whichever callback runs.
     */
    public void insertInLocalDB() {
        final ProgressDialog progress = new ProgressDialog(mContext);
        progress.setMessage("Loading...");
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        final SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
        final String FinancialYear = spKitType.getSelectedItem().toString().trim();
        final String RegistrationBy = sp.getString("USER_ID", "0");
        // The names stay empty when a fixed code is absent from the loaded list, for example when
        // that list has not finished loading.
        String StateName = "";
        String DistrictName = "";
        String BlockName = "";

        String Statecode = sp.getString("LG_STATECODE", "0");
        if (!Statecode.equals("0")) {
            // A linear search: the first id equal to the fixed code gives the name at the same
            // index.
            for (int i = 0; i < stateIdList.size(); i++) {
                if (stateIdList.get(i).equals(Statecode)) {
                    StateName = stateNameList.get(i);
                    break;
                }
            }
        } else {
            // The position indexes both lists because each spinner's adapter was built from the
            // name list, which runs parallel to the id list.
            Statecode = stateIdList.get(spState.getSelectedItemPosition());
            StateName = stateNameList.get(spState.getSelectedItemPosition());
        }
        String Districtcode = sp.getString("LG_DISTRICTCODE", "0");
        if (!Districtcode.equals("0")) {
            for (int i = 0; i < districtIdList.size(); i++) {
                if (districtIdList.get(i).equals(Districtcode)) {
                    DistrictName = districtNameList.get(i);
                    break;
                }
            }
        } else {
            Districtcode = districtIdList.get(spDistrict.getSelectedItemPosition());
            DistrictName = districtNameList.get(spDistrict.getSelectedItemPosition());
        }
        String Blockcode = sp.getString("LG_BLOCKCODE", "0");
        if (!Blockcode.equals("0")) {
            for (int i = 0; i < blockIdList.size(); i++) {
                if (blockIdList.get(i).equals(Blockcode)) {
                    BlockName = blockNameList.get(i);
                    break;
                }
            }
        } else {
            Blockcode = blockIdList.get(spBlock.getSelectedItemPosition());
            BlockName = blockNameList.get(spBlock.getSelectedItemPosition());
        }

        final String CropId = cropIdList.get(spCropname.getSelectedItemPosition());
        final String CropVariety = edtCropVariety.getText().toString();
        final String DistributionDate = edtDate.getText().toString();
        final String MinikitpktSize = edtQuantityOfPacket.getText().toString();
        final String MinikitpktCost = edt_minikitpktcost.getText().toString();
        final String MinikitpktSubsidycost = edt_minikitpktsubsidycost.getText().toString();
        final String TotalPktDistribute= edtQuantityOfPacket.getText().toString();

        //---------------------Geotagging value---------------------------------------
        final String lattitude = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Latitude", "0");
        final String longitude = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("Longitude", "0");
        final String crop_name = spCropname.getSelectedItem().toString();


        try {
            // Allows five minutes each to connect and to read. The interceptor logs full request
            // and response bodies.
            final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.connectTimeout(5, TimeUnit.MINUTES);
            httpClient.readTimeout(5, TimeUnit.MINUTES);
            final OkHttpClient client = httpClient.addInterceptor(interceptor).build();
            // Lenient parsing lets Gson accept a bare string or loosely formed JSON as the
            // response body, which the String-typed call expects.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            Retrofit retrofitState = new Retrofit.Builder()
                    .baseUrl("https://soilhealth.ncog.gov.in/Crop_demon_mob_data_8_7/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            Log.d(TAG, "getstate");
            APIInterface apiInterface = retrofitState.create(APIInterface.class);
            // The arguments are positional, so their order must match the parameter order declared
            // in APIInterface for this call.
            Call<String> call = apiInterface.insertcrop_geotagging_native(FinancialYear, RegistrationBy, Statecode, StateName, Districtcode, DistrictName, Blockcode, BlockName, CropId, CropVariety, DistributionDate, MinikitpktSize,MinikitpktCost, MinikitpktSubsidycost,TotalPktDistribute, lattitude, longitude, crop_name);
            // enqueue runs the request off the main thread. On Android, Retrofit delivers the
            // callbacks on the main thread, which is why they can touch the dialog and show
            // toasts.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (progress.isShowing())
                        progress.dismiss();
                    int status_code = response.code();
                    Log.d(TAG, "onResponse: " + response.body());
                    // Only HTTP 200 is looked at. A body of exactly "success" passes silently,
                    // while any other non-null body is shown as a toast.
                    if (status_code == 200) {
                        if (response.body() != null && !response.body().equals("success")) {
                            Toast.makeText(mContext, response.body(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network or conversion failure only closes the dialog and logs the message,
                    // so the user sees no error.
                    if (progress != null)
                        if (progress.isShowing())
                            progress.dismiss();
                    Log.d(TAG, "onFailure:------------------ " + t.getLocalizedMessage());
                }
            });
        } catch (Exception ex) {
            // Reached if building the client or the call throws before enqueue. The dialog opened
            // above is closed here, because no callback will run.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            ex.printStackTrace();
            Log.d(TAG, "callVarifyUnamePassword: --------------------" + ex.getLocalizedMessage());
        }
    }

    /**
     * Shows the server's success message. The dialog can only be left through its button, which
     * opens KitDistributionScheduleActivity and finishes this one so that back does not return to
     * the submitted form.
     */
    private void showSubmitDataDialog(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);

        TextView txt_dia = dialog.findViewById(R.id.txt_dia);
        Button btnYes = dialog.findViewById(R.id.btn_yes);

        txt_dia.setText(message);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(mContext, KitDistributionScheduleActivity.class);
                startActivity(i);
                finish();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The transparent window background lets the dialog layout's own background shape show
        // without the default frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Opens a picker set to today that writes the chosen date into edtText as dd/MM/yyyy. The
     * earliest date allowed is 30 days before now, and no latest date is set.
     */
    public void setDatePicker(final EditText edtText) {
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // onDateSet overwrites year, month and day on the shared calendar, so the 30-day
                // shift applied below for the minimum date does not carry into the result. Hour
                // and minute are left unchanged, but the format leaves them out.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                // Locale.US keeps the digits in ASCII whatever the device language, so the date
                // reaches the service as, for example, 07/03 style two-digit day and month with a
                // four-digit year.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                edtText.setText(sdf.format(myCalendar.getTime()));

            }

        };
        // The dialog takes today's fields before the calendar is shifted below, so it opens on
        // today.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Dates up to 30 days back can be picked
        myCalendar.add(Calendar.DATE, -30);
        // The minimum date comes from the shifted calendar. Because this calendar is shared with
        // the listener, the shift has to happen after the dialog is built.
        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
        datePickerDialog.show();

    }


    /**
     * Offers camera, gallery or cancel. The permission check runs on every choice, Cancel
     * included, and the camera or gallery starts only when it returns true. Otherwise the user
     * must pick again after granting.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = checkPermission(mContext);
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result) {
                        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    if (result) galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Reads the small bitmap the camera app returns in the "data" extra, shows it and keeps it in
     * imageBitmapValue. It also stores its PNG bytes in byteArray and their base64 text in
     * imageString_1, and writes the same bytes to a file named by the current time in milliseconds
     * at the root of external storage.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bm = (Bitmap) data.getExtras().get("data");
        imageBitmapValue = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. The resulting bytes feed both the
        // base64 text and the file written below.
        bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byteArray = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT breaks the output into lines, so imageString_1 contains newlines.
        imageString_1 = Base64.encodeToString((byteArray), Base64.DEFAULT);
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        // File errors are only printed. The preview and imageString_1 are set either way.
        try {
            destination.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(byteArrayOutputStream.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ivPhotograph.setImageBitmap(bm);
    }

    /**
     * Decodes the picked image from its content URI, shows it, and fills byteArray and
     * imageString_1 as the camera path does. With null data, or when decoding throws, bm stays
     * null, and setting a null bitmap clears the preview.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                // The URI is decoded twice: once for bm and once more for imageBitmapValue, giving
                // two separate bitmaps of the same picture.
                bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
                imageBitmapValue = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();
                imageString_1 = Base64.encodeToString((byteArray), Base64.DEFAULT);
                // The whole base64 string is written to the debug log.
                Log.d(TAG, "onSelectFromGalleryResult: " + imageString_1);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        ivPhotograph.setImageBitmap(bm);
    }

    /**
     * On RESULT_OK, routes by request code to the gallery or camera handler, and only with
     * non-null data. A cancel shows "User cancelled image capture" whether the camera or the
     * gallery was open. Any other result code shows a failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if (data != null) {
                    try {
                        // Errors from the gallery handler that it does not catch itself end here,
                        // so a bad pick only leaves a stack trace.
                        onSelectFromGalleryResult(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                if (data != null) {
                    onCaptureImageResult(data);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(mContext, "User cancelled image capture", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps ACTION_GET_CONTENT for any image type in a chooser. Its result comes back under
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Launches the camera without an output URI, so the camera app returns only a thumbnail in the
     * result's "data" extra, which onCaptureImageResult reads.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Loads the districts of one state over SOAP 1.2. onPreExecute resets the district lists on
     * the UI thread, and doInBackground makes the call. onPostExecute parses a JSON array of
     * LG_DISTRICTCODE/DISTRICTNAME objects into the lists and rebuilds the spinner. An AsyncTask
     * runs only once and the envelope is a field, so every load needs a new instance.
     */
    private class GetDistrictList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDistrict";
        String METHOD_NAME = "GetDistrict";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Statecode;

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
            // New list objects replace the old ones. The earlier adapter keeps its own reference,
            // so the spinner still shows the old districts until onPostExecute sets a new adapter.
            districtNameList = new ArrayList<>();
            districtNameList.add("Select District");
            districtIdList = new ArrayList<>();
            districtIdList.add("");
        }

        /**
         * Builds the SOAP header UserDetails, holding userName and password children in the same
         * namespace as the method, from the two strings passed in by doInBackground.
         */
        private Element buildAuthHeader(String username, String pass) {

            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username_header = new Element().createElement(NAMESPACE, "userName");
            username_header.addChild(Node.TEXT, username);
            h.addChild(Node.ELEMENT, username_header);
            Element password = new Element().createElement(NAMESPACE, "password");
            password.addChild(Node.TEXT, pass);
            h.addChild(Node.ELEMENT, password);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The property name must match the web method's parameter name exactly, since the
                // service binds parameters by name.
                request.addProperty("LG_Statecode", LG_Statecode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                // The dotNet flag makes ksoap2 write the body in the namespace style that .NET
                // ASMX services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                // Transport and parse errors are printed and swallowed, so the code goes on to
                // check bodyIn, which stays null after a failed call.
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // A null bodyIn leaves resp null. onPostExecute then shows only the placeholder.
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsString = envelope.getResponse();
                        resp = resultsString.toString();
                        resp = resultsString.toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "doInBackground:________________________ " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On an unexpected error the exception message becomes the result. It is not JSON,
                // so onPostExecute's parse throws and its catch block sets the adapter with
                // whatever the lists hold.
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_DISTRICTCODE = explrObject.getString("LG_DISTRICTCODE");
                        String DISTRICTNAME = explrObject.getString("DISTRICTNAME");
                        // Entries with an empty name are skipped, and their code is skipped with
                        // them, so the two lists stay the same length.
                        if (!TextUtils.isEmpty(DISTRICTNAME)) {
                            districtNameList.add(DISTRICTNAME);
                            districtIdList.add(LG_DISTRICTCODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                    String LG_DISTRICTCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_DISTRICTCODE", "0");
                    // For a fixed district, the matching entry's name goes into the read-only
                    // label, the picker is hidden, and blocks are loaded for it. This can be a
                    // second block load alongside the one initView starts, and
                    // GetBlockList.onPostExecute handles that overlap.
                    if (!LG_DISTRICTCODE.equals("0")) {
                        if (stateNameList.size() > 0) {
                            Log.d(TAG, "onPostExecute:____" + LG_DISTRICTCODE);
                            for (int i = 0; i < districtIdList.size(); i++) {
                                if (LG_DISTRICTCODE.equals(districtIdList.get(i))) {
                                    txt_district_name.setVisibility(View.VISIBLE);
                                    // Same capitalisation as the user name: "NORTH" is shown as
                                    // "North".
                                    txt_district_name.setText(districtNameList.get(i).substring(0, 1).toUpperCase() + districtNameList.get(i).substring(1).toLowerCase());
                                    spDistrict.setVisibility(View.GONE);
                                    txtDistrict.setVisibility(View.GONE);
                                    relative_district.setVisibility(View.GONE);
                                    new GetBlockList(LG_DISTRICTCODE).execute();
                                    break;
                                }
                            }
                        }
                    } else {
                        // With no fixed district, the spinner and its label are shown and the
                        // read-only name is hidden.
                        txt_district_name.setVisibility(View.GONE);
                        spDistrict.setVisibility(View.VISIBLE);
                        txtDistrict.setVisibility(View.VISIBLE);
                        relative_district.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no response, the spinner gets an adapter holding only "Select
                    // District".
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, districtNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spDistrict.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // A parse failure still sets an adapter. Entries added before the failing element
                // stay in the list.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                        (mContext, android.R.layout.simple_spinner_item, districtNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDistrict.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Same flow as GetDistrictList, one level down. It sends LG_Districtcode and reads
     * LG_BLOCKCODE/BLOCKNAME objects into the block lists. A fixed block from preferences is shown
     * as a read-only name instead of the spinner.
     */
    private class GetBlockList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetBlock";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetBlock";
        String METHOD_NAME = "GetBlock";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String LG_Districtcode;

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
            // Fresh lists are created here on the UI thread. Any earlier block task still running
            // will add to these new lists when it finishes, which is the overlap that
            // onPostExecute clears.
            blockNameList = new ArrayList<>();
            blockNameList.add("Select Block");
            blockIdList = new ArrayList<>();
            blockIdList.add("");
        }

        private Element buildAuthHeader(String username, String pass) {

            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username_header = new Element().createElement(NAMESPACE, "userName");
            username_header.addChild(Node.TEXT, username);
            h.addChild(Node.ELEMENT, username_header);
            Element password = new Element().createElement(NAMESPACE, "password");
            password.addChild(Node.TEXT, pass);
            h.addChild(Node.ELEMENT, password);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Sends the district code under the name LG_Districtcode, which the service method
                // takes as its parameter.
                request.addProperty("LG_Districtcode", LG_Districtcode);
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // A null bodyIn, left by a swallowed transport or parse error, means resp stays
                // null, and the spinner ends up with only its placeholder.
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsString = envelope.getResponse();
                        resp = resultsString.toString();
                        resp = resultsString.toString();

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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    // A block load started before this one finished fills the same lists: keep
                    // only the placeholder, so the blocks are not listed twice.
                    blockNameList.subList(1, blockNameList.size()).clear();
                    blockIdList.subList(1, blockIdList.size()).clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        // Rows with an empty block name are left out together with their code, so
                        // both lists keep the same length.
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockNameList.add(BLOCKNAME);
                            blockIdList.add(LG_BLOCKCODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                    // Read after the adapter is set, so the spinner is filled even when it is
                    // about to be hidden.
                    String LG_BLOCKCODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_BLOCKCODE", "0");
                    if (!LG_BLOCKCODE.equals("0")) {
                        if (blockIdList.size() > 0) {
                            Log.d(TAG, "onPostExecute:____" + LG_BLOCKCODE);
                            for (int i = 0; i < blockIdList.size(); i++) {
                                // The first id equal to the fixed code supplies the name shown,
                                // capitalised the same way as the user name.
                                if (LG_BLOCKCODE.equals(blockIdList.get(i))) {
                                    txt_block_name.setVisibility(View.VISIBLE);
                                    txt_block_name.setText(blockNameList.get(i).substring(0, 1).toUpperCase() + blockNameList.get(i).substring(1).toLowerCase());
                                    spBlock.setVisibility(View.GONE);
                                    txtBlock.setVisibility(View.GONE);
                                    relative_block.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        } else {
                            txt_block_name.setVisibility(View.GONE);
                            spBlock.setVisibility(View.VISIBLE);
                            txtBlock.setVisibility(View.VISIBLE);
                            relative_block.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // No response: the spinner gets just "Select Block".
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // After a parse error the adapter still shows the placeholder plus any rows added
                // before the error.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                        (mContext, android.R.layout.simple_spinner_item, blockNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spBlock.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Loads every state over SOAP with no request parameters, resetting and then filling the state
     * lists. For a user with a fixed state, it shows that state's name and starts the district
     * load for it.
     */
    private class getStateList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllState";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllState";
        String METHOD_NAME = "GetAllState";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // The reset happens before the background call, so stateIdList briefly holds only the
            // placeholder. insertInLocalDB's lookup of a fixed state name finds nothing during
            // that time.
            stateNameList = new ArrayList<>();
            stateNameList.add("Select State");
            stateIdList = new ArrayList<>();
            stateIdList.add("");
        }

        private Element buildAuthHeader(String username, String pass) {

            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username_header = new Element().createElement(NAMESPACE, "userName");
            username_header.addChild(Node.TEXT, username);
            h.addChild(Node.ELEMENT, username_header);
            Element password = new Element().createElement(NAMESPACE, "password");
            password.addChild(Node.TEXT, pass);
            h.addChild(Node.ELEMENT, password);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The request carries no properties, so the body is just the bare GetAllState
                // element.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsString = envelope.getResponse();
                        resp = resultsString.toString();
                        resp = resultsString.toString();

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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_STATECODE = explrObject.getString("LG_STATECODE");
                        String STATENAME = explrObject.getString("STATENAME");
                        // A blank state name drops the whole row, so a state's code never appears
                        // without its name.
                        if (!TextUtils.isEmpty(STATENAME)) {
                            stateNameList.add(STATENAME);
                            stateIdList.add(LG_STATECODE);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spState.setAdapter(dataAdapter1);
                    String LG_STATECODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_STATECODE", "0");
                    // A fixed state code takes the name path. initView already left txt_state_name
                    // visible for this case, so only its text is set here.
                    if (!LG_STATECODE.equals("0")) {
                        if (stateNameList.size() > 0) {
                            Log.d(TAG, "onPostExecute:____" + LG_STATECODE);
                            for (int i = 0; i < stateIdList.size(); i++) {
                                if (LG_STATECODE.equals(stateIdList.get(i))) {
                                    // The first character is upper case and the rest lower case,
                                    // so "WEST" is shown as "West".
                                    txt_state_name.setText(stateNameList.get(i).substring(0, 1).toUpperCase() + stateNameList.get(i).substring(1).toLowerCase());
                                    spState.setVisibility(View.GONE);
                                    txtState.setVisibility(View.GONE);
                                    relative_state.setVisibility(View.GONE);
                                    // Starts a district load for the fixed state, in addition to
                                    // the one initView started.
                                    new GetDistrictList(LG_STATECODE).execute();
                                    break;
                                }
                            }
                        }
                    } else {
                        // With no fixed state, the spinner and its label become visible and the
                        // read-only name is hidden.
                        spState.setVisibility(View.VISIBLE);
                        txtState.setVisibility(View.VISIBLE);
                        relative_state.setVisibility(View.VISIBLE);
                        txt_state_name.setVisibility(View.GONE);
                    }
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spState.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                        (mContext, android.R.layout.simple_spinner_item, stateNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spState.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Loads the financial years into spKitType. Only the FinancialYear string of each row is kept,
     * since the submitted value is the spinner text itself.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Only the placeholder is added. There is no id list, because the year text is what
            // gets sent.
            financialNameList = new ArrayList<>();
            financialNameList.add("Select Financial Year");

        }

        private Element buildAuthHeader(String username, String pass) {

            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username_header = new Element().createElement(NAMESPACE, "userName");
            username_header.addChild(Node.TEXT, username);
            h.addChild(Node.ELEMENT, username_header);
            Element password = new Element().createElement(NAMESPACE, "password");
            password.addChild(Node.TEXT, pass);
            h.addChild(Node.ELEMENT, password);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsString = envelope.getResponse();
                        resp = resultsString.toString();
                        resp = resultsString.toString();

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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String FinancialYear = explrObject.getString("FinancialYear");
                        // A blank year is skipped, so every entry after the placeholder is a real
                        // year string.
                        if (!TextUtils.isEmpty(FinancialYear)) {
                            financialNameList.add(FinancialYear);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spKitType.setAdapter(dataAdapter1);
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spKitType.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                        (mContext, android.R.layout.simple_spinner_item, financialNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spKitType.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Posts one distribution record. onPreExecute copies every selection and text into the task's
     * fields on the UI thread, because views must not be read from the background thread.
     * doInBackground sends them as SOAP properties. onPostExecute reads ResponseCode and Response
     * from the first element of the returned JSON array.
     */
    private class InsertMiniKitDistribution extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=PostMinikitDistributionEvent";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostMinikitDistributionEvent";
        String METHOD_NAME = "PostMinikitDistributionEvent";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String FinancialYear;
        String RegistrationBy;
        String Statecode;
        String Districtcode;
        String Blockcode;
        String CropId;
        String CropVariety;
        String DistributionDate;
        String MinikitpktSize;
        String MinikitpktCost;
        String MinikitpktSubsidycost;
        String TotalPktDistribute;
        String SchemeId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            final SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
            // For each level, a fixed code from preferences wins. Otherwise the spinner position
            // indexes the matching id list, which validateData has already ensured is above 0 for
            // unfixed levels.
            Statecode = sp.getString("LG_STATECODE", "0");
            if (Statecode.equals("0"))
                Statecode = stateIdList.get(spState.getSelectedItemPosition());
            Districtcode = sp.getString("LG_DISTRICTCODE", "0");
            if (Districtcode.equals("0"))
                Districtcode = districtIdList.get(spDistrict.getSelectedItemPosition());
            Blockcode = sp.getString("LG_BLOCKCODE", "0");
            if (Blockcode.equals("0"))
                Blockcode = blockIdList.get(spBlock.getSelectedItemPosition());
            // The position indexes schemeNameModelArrayList, which runs parallel to the scheme
            // names. Position 0 gives the placeholder model built with no arguments.
            SchemeId = schemeNameModelArrayList.get(sp_scheme_name.getSelectedItemPosition()).getSchemeId();
            FinancialYear = spKitType.getSelectedItem().toString();
            RegistrationBy = sp.getString("USER_ID", "0");
            CropId = cropIdList.get(spCropname.getSelectedItemPosition());
            CropVariety = edtCropVariety.getText().toString();
            DistributionDate = edtDate.getText().toString();
            // The quantity field is sent as MinikitpktSize and the packets-to-distribute field as
            // TotalPktDistribute.
            MinikitpktSize = edtQuantityOfPacket.getText().toString();
            MinikitpktCost = edt_minikitpktcost.getText().toString();
            MinikitpktSubsidycost = edt_minikitpktsubsidycost.getText().toString();
            TotalPktDistribute = edtNumberOfPacketsToBeDistributed.getText().toString();

        }

        private Element buildAuthHeader(String username, String pass) {

            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username_header = new Element().createElement(NAMESPACE, "userName");
            username_header.addChild(Node.TEXT, username);
            h.addChild(Node.ELEMENT, username_header);
            Element password = new Element().createElement(NAMESPACE, "password");
            password.addChild(Node.TEXT, pass);
            h.addChild(Node.ELEMENT, password);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // ksoap2 writes properties in the order they are added. These names must match the
                // web method's parameters exactly.
                request.addProperty("FinancialYear", FinancialYear);
                request.addProperty("RegistrationBy", RegistrationBy);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);
                request.addProperty("Blockcode", Blockcode);
                request.addProperty("CropId", CropId);
                request.addProperty("CropVariety", CropVariety);
                request.addProperty("DistributionDate", DistributionDate);
                request.addProperty("MinikitpktSize", MinikitpktSize);
                request.addProperty("MinikitpktCost", MinikitpktCost);
                request.addProperty("MinikitpktSubsidycost", MinikitpktSubsidycost);
                request.addProperty("TotalPktDistribute", TotalPktDistribute);
                request.addProperty("SchemeId", SchemeId);
                // Each value is logged before sending. The two cost fields are not among them.
                Log.d(TAG, "FinancialYear: ________" + FinancialYear);
                Log.d(TAG, "RegistrationBy: ________" + RegistrationBy);
                Log.d(TAG, "Statecode: ________" + Statecode);
                Log.d(TAG, "Districtcode: ________" + Districtcode);
                Log.d(TAG, "Blockcode: ________" + Blockcode);
                Log.d(TAG, "CropId: ________" + CropId);
                Log.d(TAG, "CropVariety: ________" + CropVariety);
                Log.d(TAG, "DistributionDate: ________" + DistributionDate);
                Log.d(TAG, "MinikitpktSize: ________" + MinikitpktSize);
                Log.d(TAG, "TotalPktDistribute: ________" + TotalPktDistribute);
                Log.d(TAG, "SchemeId: ________" + SchemeId);
                // The header, the dotNet flag and the body are set on the envelope before the
                // transport call, which serialises them all together.
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsString = envelope.getResponse();
                        resp = resultsString.toString();
                        resp = resultsString.toString();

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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    // The reply is expected to be a JSON array whose first object carries
                    // ResponseCode and Response. An empty array or a missing key throws, and the
                    // catch block dismisses the progress dialog and asks the user to try again.
                    JSONArray jsonArray = new JSONArray(result);
                    // For example, [{"ResponseCode":"1","Response":"Saved"}] opens the success
                    // dialog with "Saved". Any other code shows the Response text in a short toast
                    // and keeps the form, so the user can correct it and submit again.
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String responseCode = explrObject.getString("ResponseCode");
                    String response = explrObject.getString("Response");
                    if (responseCode.equals("1"))
                        showSubmitDataDialog(response);
                    else
                        Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
                } else {
                    // Otherwise, display a toast
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // The dialog is checked again here because the exception may be thrown before the
                // dismissal at the top of the try block.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Loads the crop list: each row's Id goes into cropIdList and its Cropname into cropList.
     * Submissions and the local post read the crop code from cropIdList at the crop spinner's
     * position.
     */
    private class GetAllCropsnameList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
        String URL = "https://nfsm.gov.in/Services/demonstrationapi.asmx?op=GetAllCropsname";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllCropsname";
        String METHOD_NAME = "GetAllCropsname";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Both lists are replaced before the call, so the crop spinner's position and
            // cropIdList's index stay aligned once the adapter is rebuilt.
            cropList = new ArrayList<>();
            cropIdList = new ArrayList<>();
            cropList.add("Select Crop");
            cropIdList.add("");
        }

        private Element buildAuthHeader(String username, String pass) {

            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username_header = new Element().createElement(NAMESPACE, "userName");
            username_header.addChild(Node.TEXT, username);
            h.addChild(Node.ELEMENT, username_header);
            Element password = new Element().createElement(NAMESPACE, "password");
            password.addChild(Node.TEXT, pass);
            h.addChild(Node.ELEMENT, password);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsString = envelope.getResponse();
                        resp = resultsString.toString();
                        resp = resultsString.toString();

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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Id = explrObject.getString("Id");
                        String Cropname = explrObject.getString("Cropname");
                        // A row with an empty crop name is dropped together with its Id.
                        if (!TextUtils.isEmpty(Cropname)) {
                            cropList.add(Cropname);
                            cropIdList.add(Id);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropname.setAdapter(dataAdapter1);
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropname.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                        (mContext, android.R.layout.simple_spinner_item, cropList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCropname.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Loads schemes from a separate service endpoint. Each row becomes a SchemeNameModel of
     * SchemeId, SchemeName and Description, and its name goes into the spinner list at the same
     * index, which InsertMiniKitDistribution relies on to find SchemeId.
     */
    private class GetAllSchemeList extends AsyncTask<String, Void, String> {
        private String resp;
        ProgressDialog pDialog;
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
            // The placeholder model sits at index 0 to match the "Select Scheme Type" entry added
            // next, keeping model index equal to spinner position.
            schemeNameModelArrayList.add(new SchemeNameModel());
            schemeNameList = new ArrayList<>();
            schemeNameList.add("Select Scheme Type");
        }

        private Element buildAuthHeader(String username, String pass) {

            Element h = new Element().createElement(NAMESPACE, "UserDetails");
            Element username_header = new Element().createElement(NAMESPACE, "userName");
            username_header.addChild(Node.TEXT, username);
            h.addChild(Node.ELEMENT, username_header);
            Element password = new Element().createElement(NAMESPACE, "password");
            password.addChild(Node.TEXT, pass);
            h.addChild(Node.ELEMENT, password);
            return h;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_USERNAME", "YOUR_PASSWORD")};
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                if (envelope.bodyIn != null) {
                    try {
                        Object resultsString = envelope.getResponse();
                        resp = resultsString.toString();
                        resp = resultsString.toString();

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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String SchemeId = explrObject.getString("SchemeId");
                        String SchemeName = explrObject.getString("SchemeName");
                        String Description = explrObject.getString("Description");
                        // Rows are filtered on an empty SchemeId, not on the name, so a row with a
                        // blank name still gets a spinner entry.
                        if (!TextUtils.isEmpty(SchemeId)) {
                            schemeNameModelArrayList.add(new SchemeNameModel(SchemeId, SchemeName, Description));
                            schemeNameList.add(SchemeName);
                        }
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, schemeNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_scheme_name.setAdapter(dataAdapter1);
                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                            (mContext, android.R.layout.simple_spinner_item, schemeNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_scheme_name.setAdapter(dataAdapter1);
                }
            } catch (Exception e) {
                // After a parse error the scheme spinner still gets an adapter: the placeholder
                // plus any schemes added before the error.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                        (mContext, android.R.layout.simple_spinner_item, schemeNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_scheme_name.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }
}

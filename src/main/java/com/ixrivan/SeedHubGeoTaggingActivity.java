/*
 * Collects one seed hub geo-tagging record on a form and posts it to a SOAP service together with
 * a photo and the device's coordinates. Lookup spinners are filled by AsyncTask subclasses, plus
 * one Volley request for organizations. Each lookup keeps a display list and an id list that share
 * positions, with a placeholder at index 0. Picking a state, district or block starts the task for
 * the next level, and picking an organization loads its crops. Submit validates by role, read from
 * the USER_POSTED preference, and requires a photo; InsertData then turns spinner positions into
 * ids and shows the server's answer.
 */
package com.ixrivan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.activities.CropPlotSelectionActivity;
import com.ixrivan.others.AppConstants;
import com.ixrivan.others.GpsUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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
 * Keeps the lookup data in outer fields that the inner tasks rebuild and rebind, so spinners, list
 * fields and InsertData must stay in step. InsertData reads an id by the spinner's current
 * position, which only matches while that spinner's adapter was built from the list the field now
 * holds. Each load uses a new task instance because an AsyncTask can execute only once.
 */
public class SeedHubGeoTaggingActivity extends AppCompatActivity {
    private TextView txtDistrict,txt_financial_year,txt_state;
    private RelativeLayout relativeDistrict;
    private SearchableSpinner spDistrict,sp_financial_year,sp_state;
    private TextView txtBlock;
    private RelativeLayout relativeBlock;
    private SearchableSpinner spBlock;
    private TextView txtVillage;
    private SearchableSpinner spVillage;
    private TextView txtAreaInha;
    private EditText edtAreaInha;
    private TextView txtCropName;
    private SearchableSpinner spCropName;
    private TextView txtSeedhubVarietyName,txt_field_identification;
    private EditText edtSeedhubVarietyName,edt_field_identification;
    private TextView txtSeason;
    private SearchableSpinner spSeason;
    private TextView txtImage;
    private TextView txtAddImage;
    private ImageView imageview1;
    private TextView titleSeed;
    private ConstraintLayout constraintLayout;
    private ImageView imageViewBack;
    private ImageView imageViewIdol;
    private ConstraintLayout constraintLayout2;
    private ImageView imageView6;
    private LinearLayout linearAllList1;
    public Button btnSubmit;
    private EditText dateView;
    private DatePicker datePicker;
    private Calendar calendar;
    private int year, month, day;
    /**
     * Shared by both location paths to write the latest fix as Latitude and Longitude strings into
     * the crop_demonstrate preferences.
     */
    SharedPreferences.Editor editor;

    final Calendar myCalendar = Calendar.getInstance();
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Request code passed with the storage permission prompt shown before the camera opens;
     * onRequestPermissionsResult acts only on the location code, so nothing here reacts to the
     * answer for this one.
     */
    private final int REQUEST_CODE_WRITE_STORAGE = 1;
    private LocationRequest locationRequest;
    /**
     * Coordinates as text, sent unchanged as the Latitude and Longitude properties; they stay
     * "0.0" if no fix has arrived by the time InsertData reads them.
     */
    String lat = "0.0";
    String lon = "0.0";
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Loaded from preferences in onCreate. A USER_POSTED of "1", compared ignoring case, selects
     * the admin path in submit, enables the organization spinner and makes InsertData take state
     * and organization from the spinners. The default "" always means the non-admin path.
     */
    String  USER_POSTED = "", USER_ID = "";
    private String TAG = SeedHubGeoTaggingActivity.class.getName();
    private Context mContext = SeedHubGeoTaggingActivity.this;
    /**
     * Request codes that onActivityResult uses to tell a camera result (0) from a gallery result
     * (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private Bitmap imageBitmapValue;
    /**
     * PNG bytes of the last photo taken or picked; null until an image result is processed, and
     * submit shows a toast instead of sending while it is null.
     */
    private byte[] byteArray = null;
    /**
     * imageString_1 is byteArray in Base64 with DEFAULT flags, so the text contains line breaks;
     * it is sent as the PlotImageBase64 property.
     */
    private String saveImage, imageString_1 = null;
    private String userChoosenTask;
    private ArrayList<String> stateNameList = new ArrayList<String>();
    private ArrayList<String> financialNameList = new ArrayList<String>();

    private ArrayList<String> typeOfSeedhubList = new ArrayList<String>();
    /**
     * Id of the chosen seed hub type, set only by the type spinner listener; it stays null until a
     * real type is picked.
     */
    private String TypeOfSeedhub;
    /**
     * Each id list pairs by index with its name list: a load puts a placeholder name at 0 with id
     * "", then appends a name and its id together, skipping entries without a name, so spinner
     * position p maps to id entry p. Example: names [Select, A, B] and ids ["", a, b] give id b
     * for position 2.
     */
    private ArrayList<String> stateIdList = new ArrayList<String>();
    private ArrayList<String> districtNameList = new ArrayList<String>();
    private ArrayList<String> districtIdList = new ArrayList<String>();
    private ArrayList<String> villageNameList = new ArrayList<String>();
    private ArrayList<String> villageIdList = new ArrayList<String>();
    private ArrayList<String> blockNameList = new ArrayList<String>();
    private ArrayList<String> blockIdList = new ArrayList<String>();
    /**
     * Unlike the other pairs, only the name list gets a placeholder, added in
     * GetSeedHubList.onPostExecute, so the id for spinner position p sits at p - 1. Neither list
     * is recreated before a load; results are appended to the existing lists.
     */
    private ArrayList<String> SeedHubTypeNameList = new ArrayList<String>();
    private ArrayList<String> SeedHubTypeIdList = new ArrayList<String>();
    private ArrayList<String> cropList = new ArrayList<String>();
    private ArrayList<String> cropIdList = new ArrayList<String>();
    private ArrayList<String> seasonList = new ArrayList<String>();
    private ArrayList<String> seasonIdList = new ArrayList<String>();
    private LinearLayout ll_state;
    //*********location********************
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private boolean isContinue = false;
    /**
     * Becomes true once GPS is reported on, either by a GpsUtils callback or by onResume finding
     * the GPS provider enabled; onResume only fetches a location while it is still false.
     */
    private boolean isGPS = false;
    private LocationCallback locationCallback;
    /**
     * Demonstrationdate is filled from the date field when InsertData starts, in the dd/MM/yyyy
     * text that setDatePicker writes, or "" if no date was picked.
     */
    private String Demonstrationdate = "",state_code="";
    /**
     * seedOrganizationId is read from preferences with default "0" and sent as SeedhubId on
     * non-admin submit.
     */
    private   String seedOrganizationId,seedHubId="";
    /**
     * Positions of the organization spinner pair with nameOfOrganiseIDArrayList; for non-admin
     * users getNameOfOrganization selects the stored organization and disables the spinner.
     */
    private SearchableSpinner spNameOfOrganization,sp_type_seed_hub;

    /**
     * Rebuilt by getNameOfOrganization with a placeholder at 0 and id "" so positions pair with
     * the spinner, as in the other lookup lists.
     */
    private ArrayList<String> nameOfOrganiseArrayList = new ArrayList<String>();
    private ArrayList<String> nameOfOrganiseIDArrayList = new ArrayList<String>();
    /**
     * Binds the views, starts the lookups, wires the listeners, then sets up location. Order
     * matters twice: the organization listener is registered before getNameOfOrganization so the
     * preselection it makes can load crops, and locationCallback exists before getLocation can
     * register it. Each lookup task shows its own non-cancelable progress dialog until its reply
     * is handled, so several can be on screen at start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_hub_geo_tagging);
        linearAllList1 = findViewById(R.id.linear_all_list1);
        txtDistrict = findViewById(R.id.txt_district);
        txt_financial_year = findViewById(R.id.txt_financial_year);
        txt_state = findViewById(R.id.txt_state);
        relativeDistrict = findViewById(R.id.relative_district);
        spDistrict = findViewById(R.id.sp_district);
        txtBlock = findViewById(R.id.txt_block);
        relativeBlock = findViewById(R.id.relative_block);
        spBlock = findViewById(R.id.sp_block);
        txtVillage = findViewById(R.id.txt_village);
        spVillage = findViewById(R.id.sp_village);
        txtAreaInha = findViewById(R.id.txt_area_inha);
        edtAreaInha = findViewById(R.id.edt_area_inha);
        txtCropName = findViewById(R.id.txt_crop_name);
        spCropName = findViewById(R.id.sp_crop_name);
        txtSeedhubVarietyName = findViewById(R.id.txt_seedhub_variety_name);
        txt_field_identification = findViewById(R.id.txt_field_identification);
        edtSeedhubVarietyName = findViewById(R.id.edt_seedhub_variety_name);
        txtSeason = findViewById(R.id.txt_season);
        spSeason = findViewById(R.id.sp_season);
        txtImage = findViewById(R.id.txt_image);
        txtAddImage = findViewById(R.id.txt_add_image);
        imageview1 = findViewById(R.id.imageview_1);
        titleSeed = findViewById(R.id.title_seed);
        constraintLayout = findViewById(R.id.constraintLayout);
        imageViewBack = findViewById(R.id.imageView_back);
        imageViewIdol = findViewById(R.id.imageView_idol);
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        imageView6 = findViewById(R.id.imageView6);
        sp_financial_year = findViewById(R.id.sp_financial_year);
        sp_type_seed_hub = findViewById(R.id.sp_type_seed_hub);
        btnSubmit = findViewById(R.id.btnSubmit);
        edt_field_identification = findViewById(R.id.edt_field_identification);
        spNameOfOrganization = findViewById(R.id.sp_name_of_organization);
        ll_state = findViewById(R.id.ll_state);
        sp_state = findViewById(R.id.sp_state);
        dateView = (EditText) findViewById(R.id.edt_date);

        // States and seed hub types need no stored values, so they are requested before the
        // preferences are read.
        new GetStateList().execute();
        new GetSeedHubList().execute();
        sp_type_seed_hub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               // Position 0 is the "Select Type Of Seed Hub" placeholder, so only a real choice
               // updates TypeOfSeedhub. The stored value is the item's id (the id list has no
               // placeholder), and InsertData sends it under the SeedTypeId property.
               if (i > 0) {
                   TypeOfSeedhub = SeedHubTypeIdList.get(i - 1);
               }
           }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        dateView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
              setDatePicker(dateView);
           }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
              onBackPressed();
           }
        });


        // A missing USER_POSTED reads as "" and so takes the non-admin path; a missing
        // OrganizationId reads as "0", which is what a non-admin submit then sends as SeedhubId.
        SharedPreferences sharedPreferences = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
         seedOrganizationId = sharedPreferences.getString("OrganizationId", "0");
         USER_POSTED = sharedPreferences.getString("USER_POSTED", "");
         USER_ID = sharedPreferences.getString("USER_ID", "");
           state_code = sharedPreferences.getString("LG_STATECODE","");

        spNameOfOrganization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder, so only a real organization loads crops, using
                // the id at the same position. The programmatic setSelection in
                // getNameOfOrganization also lands here, which is how users whose organization
                // spinner is disabled still get a crop list.
                if (position > 0) {
                    new GetAllCropsnameList(nameOfOrganiseIDArrayList.get(position)).execute();
                }

            }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {
           }
        });



        // Sends TypeId "5" as the request parameter; the call is asynchronous and fills the
        // organization spinner when the reply arrives.
        getNameOfOrganization("5");

        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                 @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                     // stateIdList has the placeholder id at 0, so position i gives the chosen
                     // state's code directly, and its districts replace the current district list.
                     if (i > 0) {
                         new GetDistrictList(stateIdList.get(i)).execute();
                     }
                 }

                 @Override
                 public void onNothingSelected(AdapterView<?> adapterView) {

                 }
        });

        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    String districtName = spDistrict.getSelectedItem().toString().trim();
                    // The district code sits at the spinner's own position in districtIdList; its
                    // blocks are loaded next and replace the block list.
                    String districtCode = districtIdList.get(i);
                     new GetBlockList(districtCode).execute();
                }
            }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {

            }
         });

        spBlock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
             if (i > 0) {
                 String BlockName = spBlock.getSelectedItem().toString().trim();
                 // The block code at the same position loads that block's villages into spVillage.
                 String BlockCode = blockIdList.get(i);
                 new GetVillageList(BlockCode).execute();
              }
            }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {

           }
        });

        // The crop choice needs no action when it changes; InsertData reads the spinner position
        // at submit time.
        spCropName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

           }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Admin users ("1") are checked against the longer list that also covers
                // organization and state. In both branches the field checks run first, so a
                // missing photo is reported only once every field passes.
                if (USER_POSTED.equalsIgnoreCase("1")) {
                    if (validateAdminData()) {
                        if (byteArray == null) {
                            Toast.makeText(mContext, "Please upload Photograph", Toast.LENGTH_SHORT).show();
                        } else {
                            new InsertData().execute();
                        }
                    }

                } else {
                    boolean validate = validateData();
                    if (validate) {
                        if (byteArray == null) {
                            Toast.makeText(mContext, "Please upload Photograph", Toast.LENGTH_SHORT).show();
                        } else {
                            new InsertData().execute();
                        }
                    }
            }


            }
        });


        // On API 23 and later, asks for storage permission when it is missing, then opens the
        // camera at once; the capture starts without waiting for the permission answer.
        txtAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts at 0, which is the value of PackageManager.PERMISSION_GRANTED, so below
                // API 23 the check passes and no prompt is shown.
                int hasWriteStoragePermission = 0;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23)
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_WRITE_STORAGE);
                }
                captureImage();
            }
        });




        // Tapping the preview does the same as the add-image label: the same permission check,
        // then a new camera capture that replaces the current photo if it succeeds.
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int hasWriteStoragePermission = 0;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23)
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_WRITE_STORAGE);
                }
                captureImage();
            }
        });

        // Default here is "0", unlike the "" used for state_code above. Loading districts for the
        // stored state lets users who never pick a state still choose a district; an admin's state
        // choice later replaces this list.
        String STATECODE = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString("LG_STATECODE", "0");

        new GetDistrictList(STATECODE).execute();
        new getFinancialYearList().execute();
        new GetAllSeasonList().execute();
        // Appends a red " *" to each required label; it must run only once, because each call adds
        // another marker to the current text.
        setMandetoryField();

        // Location requests use balanced power accuracy, every 10 s and no faster than every 5 s;
        // they are registered only inside getLocation.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        // The listener records whatever GPS state GpsUtils reports in isGPS.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                // turn on GPS
                isGPS = isGPSEnable;
            }
        });
        // Takes every non-null fix in the delivered batch, so the last one wins, stores it in the
        // fields and preferences, and unregisters itself so no further updates arrive after a fix.
        // A null result is ignored and updates continue.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);
                        editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                        if (mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };
        // isGPS is true here only if the GpsUtils callback above has already run with true.
        // Otherwise the user is prompted again and getLocation runs from onResume once GPS is on.
        if (!isGPS) {
            Toast.makeText(mContext, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            new GpsUtils(mContext).turnGPSOn(new GpsUtils.onGpsListener() {
                @Override
                public void gpsStatus(boolean isGPSEnable) {
                    // turn on GPS
                    isGPS = isGPSEnable;
                }
            });
        } else {
            getLocation();
        }

    }

    /**
     * Opens a date dialog on today's date and writes the picked day into edtText as dd/MM/yyyy.
     * monthOfYear is zero-based like Calendar.MONTH, so it passes straight through; day 5 of the
     * third month prints as 05/03 followed by the year.
     */
    public void setDatePicker(final EditText edtText)
    {
        // A fresh local Calendar, separate from the field of the same name, so each dialog opens
        // on the current time rather than the last picked date.
        final Calendar myCalendar=Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date =new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat="dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                edtText.setText(sdf.format(myCalendar.getTime()));

            }
        };


        DatePickerDialog datePickerDialog= new DatePickerDialog(mContext, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is the current instant, so days before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * Marks the label of every field treated as required, the photo included; the state label is
     * marked even when its row is hidden.
     */
    public void setMandetoryField() {
        setMendatoryField(txt_financial_year);
        setMendatoryField(txtDistrict);
        setMendatoryField(txtBlock);
        setMendatoryField(txtVillage);
        setMendatoryField(txtAreaInha);
        setMendatoryField(txtCropName);
        setMendatoryField(txtSeedhubVarietyName);
        setMendatoryField(txtSeason);
        setMendatoryField(txt_field_identification);
        setMendatoryField(txtImage);
        setMendatoryField(txt_state);
    }

    /**
     * Checks one widget: the spinner when isSpinner is true, otherwise the text field, so the
     * unused argument may be null. A spinner passes only above position 0, the placeholder, and
     * failure shows message as a toast; a text field passes when non-empty, and failure focuses it
     * and sets message as its error. TextUtils.isEmpty checks length only, so a field holding just
     * spaces passes.
     */
    public boolean validateWidget(EditText editext, Spinner spinner, boolean isSpinner, String message) {
        if (isSpinner) {
            if (spinner.getSelectedItemPosition() > 0) {
                return true;
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(editext.getText().toString())) {
                return true;
            } else {
                editext.requestFocus();
                editext.setError(message);
                return false;
            }
        }
    }

    /**
     * Non-admin check. It stops at the first failing widget so only one message shows at a time.
     * State and organization are not checked because InsertData takes them from preferences for
     * these users.
     */
    private boolean validateData() {
        if (!validateWidget(null, sp_financial_year, true, "Please Select Financial Year")) {return false;}
        if (!validateWidget(null, spDistrict, true, "Please Select District")) {return false;}
        if (!validateWidget(null, spBlock, true, "Please Select Block")) {return false;}
        if (!validateWidget(null, spVillage, true, "Please Select Village")) {return false;}
        if (!validateWidget(edtAreaInha, null, false, "Please Enter Demonstrate Area")) {return false;}
        if (!validateWidget(null, sp_type_seed_hub, true, "Please Select Type Of Seed Hub")) {return false;}
        if (!validateWidget(null, spCropName, true, "Please Select Crop Name")) {return false;}
        if (!validateWidget(edtSeedhubVarietyName, null, false, "Please Enter Demonstrate Area")) {return false;}
        if (!validateWidget(edt_field_identification, null, false, "Please Enter Demonstrate Area")) {return false;}
        if (!validateWidget(null, spSeason, true, "Please Select Season")) {return false;}
        return true;
    }
    /**
     * Admin check: adds organization and state, placed before the location fields, since
     * InsertData reads both from the spinners for admin users.
     */
    private boolean validateAdminData() {
        if (!validateWidget(null, sp_financial_year, true, "Please Select Financial Year")) {return false;}
        if (!validateWidget(null, sp_type_seed_hub, true, "Please Select Type Of Seed Hub")) {return false;}
        if (!validateWidget(null, spNameOfOrganization, true, "Please Select Organization")) {return false;}
        if (!validateWidget(null, sp_state, true, "Please Select State")) {return false;}
        if (!validateWidget(null, spDistrict, true, "Please Select District")) {return false;}
        if (!validateWidget(null, spBlock, true, "Please Select Block")) {return false;}
        if (!validateWidget(null, spVillage, true, "Please Select Village")) {return false;}
        if (!validateWidget(edtAreaInha, null, false, "Please Enter Demonstrate Area")) {return false;}
        if (!validateWidget(null, spCropName, true, "Please Select Crop Name")) {return false;}
        if (!validateWidget(edtSeedhubVarietyName, null, false, "Please Enter Demonstrate Area")) {return false;}
        if (!validateWidget(edt_field_identification, null, false, "Please Enter Demonstrate Area")) {return false;}
        if (!validateWidget(null, spSeason, true, "Please Select Season")) {return false;}
        return true;
    }



    /**
     * Loads organization names and ids with a Volley POST and binds them to spNameOfOrganization.
     * The lists are reset first, so every outcome, whether success, parse failure or network
     * error, binds at least the placeholder.
     */
    private void getNameOfOrganization(String TypeId) {

        nameOfOrganiseArrayList = new ArrayList<String>();
        nameOfOrganiseArrayList.add("Select Name of Organization");
        nameOfOrganiseIDArrayList = new ArrayList<String>();
        nameOfOrganiseIDArrayList.add("");

        String url = "https://seedhub-api.example/Services/demonstrationapi.asmx/GetOrganizationname";
        // A queue made for this one request; both listeners stop it once the reply or error has
        // been handled.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mRequestQueue.stop();
                        try {
                            Log.d(TAG, "onResponse:__________" + response);
                            // the JSON payload is wrapped in a .NET <string> element
                            String responceData = response.split("<string xmlns=\"http://tempuri.org/\">")[1].split("</string>")[0];
                            Log.d(TAG, "onResponse:__________" + responceData);

                            JSONArray jsonArray = new JSONArray(responceData);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject explrObject = jsonArray.getJSONObject(i);

                                String ID = explrObject.getString("ID");


                                String ORGANIZATIONNAME = explrObject.getString("ORGANIZATIONNAME");
                                // Entries with an empty name are skipped, and name and id are
                                // added together so both lists keep the same length.
                                if (!TextUtils.isEmpty(ORGANIZATIONNAME)) {
                                    nameOfOrganiseArrayList.add(ORGANIZATIONNAME);
                                    nameOfOrganiseIDArrayList.add(ID);
                                }


                            }
                            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);
                            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spNameOfOrganization.setAdapter(dataAdapter1);


                            // Preselects the stored organization. The default here is "", so with
                            // no stored id the spinner keeps position 0 and the role settings
                            // below are not applied.
                            SharedPreferences sharedPreferences = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
                            String OrganizationId  =sharedPreferences.getString("OrganizationId", "");
                            if (!TextUtils.isEmpty(OrganizationId)) {
                                int positionData = 0;
                                // Loops over the name list but reads ids; the two are the same
                                // length. The placeholder id "" never matches a non-empty
                                // OrganizationId, and when nothing matches positionData stays 0.
                                for (int i=0;i < nameOfOrganiseArrayList.size(); i++) {
                                    String Id = nameOfOrganiseIDArrayList.get(i);

                                    if(Id.equals(OrganizationId)){
                                        positionData = i;
                                        break;
                                    }
                                }
                                spNameOfOrganization.setSelection(positionData);
                                // Admins may change the organization and see the state row; other
                                // users keep the stored organization and have the state row
                                // hidden.
                                if (USER_POSTED.equalsIgnoreCase("1")){
                                    spNameOfOrganization.setEnabled(true);
                                    ll_state.setVisibility(View.VISIBLE);
                                }else{
                                    spNameOfOrganization.setEnabled(false);
                                    ll_state.setVisibility(View.GONE);
                                }
                            }

                        } catch (Exception e) {
                            // Binds whatever was collected before the failure, from the
                            // placeholder alone up to the entries parsed so far.
                            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);
                            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spNameOfOrganization.setAdapter(dataAdapter1);
                            e.printStackTrace();
                            Log.d(TAG, "onResponse: " + e.getLocalizedMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the placeholder is shown, so an admin cannot
                // pass the organization check with this list.
                mRequestQueue.stop();

                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, nameOfOrganiseArrayList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spNameOfOrganization.setAdapter(dataAdapter1);

                Log.i(TAG, "Error :" + error.toString());
            }
        }) {

            // Volley sends these as form fields in the POST body; TypeId is the method argument.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("TypeId", TypeId);

                //returning parameters
                return params;
            }

            /**
             * No extra request headers are sent
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        mRequestQueue.add(mStringRequest);
    }
    // ------------------------------------------
    @SuppressLint("MissingPermission")
    private void getLocation() {
        // Needs fine or coarse location. With neither, it asks for both and returns, and
        // onRequestPermissionsResult calls back here on a grant. With permission it starts updates
        // through locationCallback and also reads the last known location, so a cached fix can
        // fill lat and lon without waiting for an update.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    AppConstants.LOCATION_REQUEST);
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        // The success listener is bound to this activity, so it is removed if the activity stops
        // before the task completes.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            wayLatitude = location.getLatitude();
                            wayLongitude = location.getLongitude();
                            lat = String.valueOf(wayLatitude);
                            lon = String.valueOf(wayLongitude);
                            Log.e("Lat ", lat + "lon  " + lon + " ");
                            editor = getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit();
                            editor.putString("Latitude", "" + wayLatitude);
                            editor.putString("Longitude", "" + wayLongitude);
                            editor.apply();
                        } else {
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // updates are requested either way; permission was checked before this listener was added
                            }
                            // No cached fix: registers locationCallback again so the next fix
                            // fills the fields; the callback unregisters itself after that fix.
                            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                        }
                    }
                });
    }
    //--------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any grant for the location request code retries getLocation once. Results for other
        // codes, such as the storage prompt, are only passed to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.LOCATION_REQUEST) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the user turning GPS on outside the app and coming back. The first resume with
        // the provider on sets isGPS and fetches a location; later resumes skip this while isGPS
        // stays true.
        if (!isGPS && ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGPS = true;
            getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the callback so no location updates reach this activity after it is
        // destroyed.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }


    /**
     * Handles the camera result. The plain capture intent returns a small bitmap in the "data"
     * extra, which is PNG-encoded into byteArray and imageString_1, written to a new file named
     * after the current time in milliseconds under external storage, and shown in the preview. A
     * failure to write the file is only printed; the photo still counts for submit.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bm = (Bitmap) data.getExtras().get("data");

        imageBitmapValue = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value does not change the encoded bytes.
        bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byteArray = stream.toByteArray();
        imageString_1 = Base64.encodeToString(byteArray, Base64.DEFAULT);


        // The name comes from System.currentTimeMillis, so each capture gets its own file;
        // createNewFile and the write can fail without storage access, and those exceptions are
        // only printed.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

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

        imageview1.setImageBitmap(bm);
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());

                imageBitmapValue = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
                imageString_1 = Base64.encodeToString(byteArray, Base64.DEFAULT);


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageview1.setImageBitmap(bm);
    }



    /**
     * Routes a successful result by request code, ignoring a missing Intent. A cancel from either
     * the camera or the gallery shows the same capture message, and any other result code shows
     * the failure message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if (data != null) {
                    try {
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
        } else if (resultCode == RESULT_CANCELED) {
            //User cancelled image capture
            Toast.makeText(mContext, "User cancelled image capture", Toast.LENGTH_SHORT).show();
        } else {
            //Sorry! Failed to capture image
            Toast.makeText(mContext, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a chooser for any image type; the pick comes back to onActivityResult under
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * No output location is given, so the camera returns only the thumbnail in the result extras,
     * which onCaptureImageResult reads.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    /**
     * Shows the server's success text in a dialog that cannot be cancelled; its only button closes
     * the dialog and finishes the activity, so a successful submit always leaves the form.
     */
    private void showSubmitDataDialog(String data) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.submit_dialog_layout);

        TextView txtDia = dialog.findViewById(R.id.txt_dia);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        txtDia.setText(data);

        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });


        // Centers the dialog, makes the window background transparent so the layout's own
        // background shows, and stretches it to full width with height fitted to content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Appends " *" to the label and colors everything from the old end of the text to the new end
     * red. Example: "Block" (5 characters) becomes "Block *" (7), and the red span covers
     * positions 5 to 7, the space and the star.
     */
    public void setMendatoryField(TextView tv) {
        SpannableString text =
                new SpannableString(tv.getText() + " *");
        text.setSpan(new RelativeSizeSpan(1f), text.length() - "*".length(), text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.RED), tv.getText().length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
    }

    /**
     * Parses dd/MM/yyyy input and formats it as yyyy-MM-dd HH:mm:ss with a midnight time, both in
     * the default locale; day 05 of month 03 comes out as the year followed by -03-05 00:00:00.
     * Text that does not parse returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        String outPattern = "dd/MM/yyyy";
        String outputPattern = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat inputFormat = new SimpleDateFormat(outPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }



    // save seed hub geo tagging data------------------

    private class InsertData extends AsyncTask<String, Void, String> {
        /**
         * Sends the form as one PostSeedHubGeotagging SOAP call: onPreExecute copies every value
         * from the widgets on the UI thread, doInBackground adds them as properties and calls the
         * service, and onPostExecute reads the JSON reply. Submit starts it only after validation
         * and the photo check, so every spinner it reads is above position 0.
         */
        String RegistrationBy, FinancialYear, SeedhubId, Statecode,
                Districtcode, Blockcode, Villagecode, DemonstrationArea, CropI, CropII,
                Seedvariety, Season, Ecosystem, Croptechnology, Nodalofficername, Mobilenumber, eMail,
                Latitude, Longitude, PlotImageBase64, FieldIdentification;
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://seedhub-api.example/Services/demonstrationapi.asmx?op=PostSeedHubGeotagging";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostSeedHubGeotagging";
        String METHOD_NAME = "PostSeedHubGeotagging";
        /**
         * SOAP 1.2 envelope and request made per instance, so a new InsertData per submit starts
         * with no properties left from an earlier call.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public InsertData(){

        }

        /**
         * Reads widgets here because they may only be touched on the UI thread. Each spinner
         * position indexes its id list directly; for example village position 3 sends
         * villageIdList.get(3), the third village's code. Values the form does not collect
         * (CropII, Ecosystem, Croptechnology, Nodalofficername, eMail) are sent empty.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            SharedPreferences sharedPreferences = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            SharedPreferences sp = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            // USER_ID, default "0", is sent as RegistrationBy; the stored Mobile value, also
            // default "0", goes out as Mobilenumber further down.
            RegistrationBy =sp.getString("USER_ID", "0");
            // The financial year has no id list, so its displayed text is what gets sent.
            FinancialYear = sp_financial_year.getSelectedItem().toString();
            // For admins the id at the organization spinner's position is sent, so that spinner
            // must have been loaded and a real entry chosen.
            SeedhubId = USER_POSTED.equalsIgnoreCase("1") ? nameOfOrganiseIDArrayList.get(spNameOfOrganization.getSelectedItemPosition()) : seedOrganizationId;
            // Admin users send the state chosen in sp_state; others send the stored LG_STATECODE.
            Statecode = USER_POSTED.equalsIgnoreCase("1") ? stateIdList.get(sp_state.getSelectedItemPosition()) : sp.getString("LG_STATECODE", "0");
            Districtcode = districtIdList.get(spDistrict.getSelectedItemPosition());
            Blockcode = blockIdList.get(spBlock.getSelectedItemPosition());
            Villagecode = villageIdList.get(spVillage.getSelectedItemPosition());
            DemonstrationArea = edtAreaInha.getText().toString();
            CropI = cropIdList.get(spCropName.getSelectedItemPosition());
            CropII = "";
            Seedvariety = edtSeedhubVarietyName.getText().toString();
            Season = seasonIdList.get(spSeason.getSelectedItemPosition());
            Ecosystem = "";
            Croptechnology = "";
            Nodalofficername = "";

            Mobilenumber = sp.getString("Mobile", "0");
            eMail = "";
            // Coordinates as they stand at submit; "0.0" if no fix has arrived yet.
            Latitude = lat;
            Longitude = lon;
            PlotImageBase64 = imageString_1;
            FieldIdentification = edt_field_identification.getText().toString();

            // Written to the outer field and sent as the text typed by the date picker, or "" if
            // none was picked.
            Demonstrationdate = dateView.getText().toString().trim();

        }

        public String getIpAddress() {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

            return ip;
        }


        /**
         * Builds the UserDetails SOAP header with userName and password child elements in the
         * service namespace; each lookup task carries its own copy of this helper.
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

        /**
         * Errors are absorbed rather than thrown: a failed transport call is only printed, leaving
         * bodyIn null and resp null; a SOAP fault or unreadable reply is caught while reading it;
         * any other exception sets resp to its message. onPostExecute turns each of these into a
         * try-again toast, since null or non-JSON text cannot be parsed.
         */
        @Override
        protected String doInBackground(String... params) {
            try {

                Log.d(TAG, "RegistrationBy: ________" + RegistrationBy);
                Log.d(TAG, "FinancialYear: ________" + FinancialYear);
                Log.d(TAG, "SeedhubId: ________" + SeedhubId);
                Log.d(TAG, "Statecode: ________" + Statecode);
                Log.d(TAG, "Districtcode: ________" + Districtcode);
                Log.d(TAG, "Blockcode: ________" + Blockcode);
                Log.d(TAG, "Villagecode: ________" + Villagecode);
                Log.d(TAG, "DemonstrationArea: ________" + DemonstrationArea);
                Log.d(TAG, "CropI: ________" + CropI);
                Log.d(TAG, "CropII: ________" + CropII);
                Log.d(TAG, "Seedvariety: ________" + Seedvariety);
                Log.d(TAG, "Season: ________" + Season);
                Log.d(TAG, "Ecosystem: ________" + Ecosystem);
                Log.d(TAG, "Demonstrationdate: ________" + Demonstrationdate);
                Log.d(TAG, "Croptechnology: ________" + Croptechnology);
                Log.d(TAG, "Nodalofficername: ________" + Nodalofficername);

                Log.d(TAG, "Mobilenumber: ________" + Mobilenumber);
                Log.d(TAG, "eMail: ________" + eMail);
                Log.d(TAG, "Latitude: ________" + Latitude);
                Log.d(TAG, "Longitude: ________" + Longitude);
                Log.d(TAG, "PlotImageBase64: ________" + PlotImageBase64);
                Log.d(TAG, "FieldIdentification: ________" + FieldIdentification);

                // Property names and order make up the request body the service reads; SeedTypeId
                // is added last.
                request.addProperty("RegistrationBy", RegistrationBy);
                request.addProperty("FinancialYear", FinancialYear);
                request.addProperty("SeedhubId", SeedhubId);
                request.addProperty("Statecode", Statecode);
                request.addProperty("Districtcode", Districtcode);
                request.addProperty("Blockcode", Blockcode);
                request.addProperty("Villagecode", Villagecode);
                request.addProperty("DemonstrationArea", DemonstrationArea);
                request.addProperty("CropI", CropI);
                request.addProperty("CropII", CropII);
                request.addProperty("Seedvariety", Seedvariety);
                request.addProperty("Season", Season);

                request.addProperty("Ecosystem", Ecosystem);
                request.addProperty("Demonstrationdate", Demonstrationdate);
                request.addProperty("Croptechnology", Croptechnology);
                request.addProperty("Nodalofficername", Nodalofficername);
                request.addProperty("Mobilenumber", Mobilenumber);
                request.addProperty("eMail", eMail);
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);
                request.addProperty("PlotImageBase64", PlotImageBase64);
                request.addProperty("FieldIdentification", FieldIdentification);
                // The SeedTypeId property carries the id kept by the seed hub type listener. It
                // is null if no type was ever picked, but both validations require one.
                request.addProperty("SeedTypeId", TypeOfSeedhub);

                //***************Authentication*******************
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                //**************Authentication ends************
                envelope.dotNet = true;
                // With dotNet set, ksoap2 writes the body in the form ASP.NET services expect;
                // header and body must both be in place before transport.call.
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    //Invole web service
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Get the response
                if (envelope.bodyIn != null) {
                    // getResponse gives the first value in the response body; its text is what
                    // onPostExecute parses as JSON.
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
                // The dialog is closed before parsing so it never stays up, whichever branch
                // follows.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    // A successful reply is a JSON array whose first object has ResponseCode and
                    // Response. An empty array or a non-JSON result throws into the catch below,
                    // which dismisses the dialog, logs and asks the user to try again.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject explrObject = jsonArray.getJSONObject(0);

                    String responseCode = explrObject.getString("ResponseCode");
                    String response = explrObject.getString("Response");
                    // "1" means saved: the dialog shows Response and then closes the form. Any
                    // other code shows Response as a long toast and keeps the form filled so it
                    // can be corrected and sent again.
                    if (responseCode.equals("1")) {
                        showSubmitDataDialog(response);

                    } else {
                        Toast.makeText(mContext, response, Toast.LENGTH_LONG).show();

                    }

                } else {
                    // A null result means no usable reply arrived, for example after a failed
                    // transport call.
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }



    // get allcroplist-----------------------
    private class GetAllCropsnameList extends AsyncTask<String, Void, String> {
        /**
         * Loads the crops for one organization id through GetPulsesCropById and binds them to
         * spCropName; it is started each time a real organization is selected, including the
         * preselection made for non-admin users.
         */
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://seedhub-api.example/Services/demonstrationapi.asmx?op=GetPulsesCropById";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetPulsesCropById";
        String METHOD_NAME = "GetPulsesCropById";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * The organization id sent as the SeedHubId property; inside this class it hides the outer
         * field of the same name.
         */
        String seedHubId;


        public GetAllCropsnameList(String seedHubId){
            this.seedHubId = seedHubId;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Fresh lists with the placeholder at 0 and id "" so positions stay paired once
            // results are appended.
            cropList = new ArrayList<String>();
            cropIdList = new ArrayList<String>();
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


                // The only request parameter; the call, header and error handling follow the same
                // pattern as InsertData.
                request.addProperty("SeedHubId", seedHubId);

                //***************Authentication*******************
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                //**************Authentication ends************
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    //Invole web service
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Get the response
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

        /**
         * Closes the dialog, then parses the reply as a JSON array; every branch binds an adapter,
         * so the spinner always gets at least the placeholder.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    // Each element needs Id and Cropname; a missing key throws, and the catch then
                    // binds whatever was added before it.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Id = explrObject.getString("Id");
                        String Cropname = explrObject.getString("Cropname");
                        if (!TextUtils.isEmpty(Cropname)) {
                            cropList.add(Cropname);
                            cropIdList.add(Id);
                        }

                    }

                    // Setting a new adapter puts the crop spinner back on position 0, so a crop
                    // must be picked again after each organization change.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropName.setAdapter(dataAdapter1);


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCropName.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cropList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCropName.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }


    // get village list-----------------------------------
    private class GetVillageList extends AsyncTask<String, Void, String> {
        /**
         * Loads villages for one block code through GetVillage, started from the block spinner
         * listener, and binds them to spVillage with the placeholder at 0.
         */
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://seedhub-api.example/Services/demonstrationapi.asmx?op=GetVillage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetVillage";
        String METHOD_NAME = "GetVillage";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * The block code sent as the LG_Blockcode property.
         */
        String LG_Blockcode;


        public GetVillageList(String LG_Blockcode) {
            this.LG_Blockcode = LG_Blockcode;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            villageNameList = new ArrayList<String>();
            villageNameList.add("Select Village");
            villageIdList = new ArrayList<String>();
            villageIdList.add("");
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

                request.addProperty("LG_Blockcode", LG_Blockcode);

                //***************Authentication*******************
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                //**************Authentication ends************
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    //Invole web service
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Get the response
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // LG_VILLAGECODE is the id InsertData sends as Villagecode; VILLAGENAME is
                        // the label, and entries without a name are left out of both lists.
                        String LG_VILLAGECODE = explrObject.getString("LG_VILLAGECODE");
                        String VILLAGENAME = explrObject.getString("VILLAGENAME");
                        if (!TextUtils.isEmpty(VILLAGENAME)) {
                            villageNameList.add(VILLAGENAME);
                            villageIdList.add(LG_VILLAGECODE);
                        }

                    }

                    // The new adapter resets the village choice to the placeholder, so validation
                    // asks for a village again after each block change.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spVillage.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, villageNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVillage.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

    // get blocklist ----------------------------------
    private class GetBlockList extends AsyncTask<String, Void, String> {
        /**
         * Loads blocks for one district code through GetBlock, started from the district listener,
         * and binds them to spBlock; villages load only after a block is chosen.
         */
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://seedhub-api.example/Services/demonstrationapi.asmx?op=GetBlock";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetBlock";
        String METHOD_NAME = "GetBlock";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * The district code sent as the LG_Districtcode property.
         */
        String LG_Districtcode;


        public GetBlockList(String LG_Districtcode){
            this.LG_Districtcode = LG_Districtcode;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            blockNameList = new ArrayList<String>();
            blockNameList.add("Select Block");
            blockIdList = new ArrayList<String>();
            blockIdList.add("");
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

                request.addProperty("LG_Districtcode", LG_Districtcode);

                //***************Authentication*******************
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                //**************Authentication ends************
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    //Invole web service
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Get the response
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // LG_BLOCKCODE is the id that the block listener later passes to
                        // GetVillageList; BLOCKNAME is the label.
                        String LG_BLOCKCODE = explrObject.getString("LG_BLOCKCODE");
                        String BLOCKNAME = explrObject.getString("BLOCKNAME");
                        if (!TextUtils.isEmpty(BLOCKNAME)) {
                            blockNameList.add(BLOCKNAME);
                            blockIdList.add(LG_BLOCKCODE);
                        }

                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBlock.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, blockNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spBlock.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }
    // Get seedhublist -----------------------------------------------------------

    private class GetSeedHubList extends AsyncTask<String, Void, String> {
        /**
         * Loads the seed hub types through GetAllSeedType, which takes no parameters, and binds
         * them to sp_type_seed_hub. It runs once, from onCreate.
         */
        ProgressDialog pDialog;
        private String resp;
        String seedHubId;
        String URL = "https://seedhub-api.example/Services/demonstrationapi.asmx?op=GetAllSeedType";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllSeedType";
        String METHOD_NAME = "GetAllSeedType";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetSeedHubList(){
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            blockNameList = new ArrayList<String>();
            blockNameList.add("Select Block");
            blockIdList = new ArrayList<String>();
            blockIdList.add("");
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

        /**
         * No properties are added, so the call sends an empty GetAllSeedType body along with the
         * UserDetails header.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                //***************Authentication*******************
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                //**************Authentication ends************
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    //Invole web service
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Get the response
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    JSONArray jsonArray = new JSONArray(result);
                    // The placeholder goes only into the name list, which is why the type listener
                    // reads the id at i - 1. Example: two types give names [placeholder, T1, T2]
                    // and ids [id1, id2]; position 2 selects id2.
                    SeedHubTypeNameList.add("Select Type Of Seed Hub");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String SeedTypeId = explrObject.getString("SeedTypeId");
                        String SeedTypename = explrObject.getString("SeedTypename");
                        // Here the filter is a non-empty SeedTypeId rather than a non-empty name;
                        // name and id are still added together.
                        if (!TextUtils.isEmpty(SeedTypeId)) {
                            SeedHubTypeNameList.add(SeedTypename);
                            SeedHubTypeIdList.add(SeedTypeId);
                        }

                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, SeedHubTypeNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_type_seed_hub.setAdapter(dataAdapter1);


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, SeedHubTypeNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_type_seed_hub.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, SeedHubTypeNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_type_seed_hub.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }


    //get season list ------------------------------------------------
    private class GetAllSeasonList extends AsyncTask<String, Void, String> {
        /**
         * Loads the seasons through GetAllSeason, which takes no parameters, and binds them to
         * spSeason with a placeholder at 0.
         */
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://seedhub-api.example/Services/demonstrationapi.asmx?op=GetAllSeason";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllSeason";
        String METHOD_NAME = "GetAllSeason";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        public GetAllSeasonList(){
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            seasonList = new ArrayList<String>();
            seasonIdList = new ArrayList<String>();
            seasonList.add("Select Season");
            seasonIdList.add("");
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
                //***************Authentication*******************
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                //**************Authentication ends************
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    //Invole web service
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Get the response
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // SeasonCode is the id InsertData sends as Season; SeasonName is the
                        // label, and entries without a name are skipped.
                        String SeasonCode = explrObject.getString("SeasonCode");
                        String SeasonName = explrObject.getString("SeasonName");
                        if (!TextUtils.isEmpty(SeasonName)) {
                            seasonList.add(SeasonName);
                            seasonIdList.add(SeasonCode);
                        }

                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, seasonList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSeason.setAdapter(dataAdapter1);


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, seasonList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSeason.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {

                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, seasonList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSeason.setAdapter(dataAdapter1);

                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }






    //get district list by state id ---------------------------------
    private class GetDistrictList extends AsyncTask<String, Void, String> {
        /**
         * Loads districts for one state code through GetDistrict and binds them to spDistrict. It
         * runs from onCreate with the stored state code and again whenever a real state is chosen.
         */
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://seedhub-api.example/Services/demonstrationapi.asmx?op=GetDistrict";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetDistrict";
        String METHOD_NAME = "GetDistrict";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        /**
         * The state code sent as LG_Statecode; from onCreate this is the stored code, or "0" when
         * none was saved.
         */
        String LG_Statecode;

        public GetDistrictList(String LG_Statecode){
           this.LG_Statecode = LG_Statecode;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            districtNameList = new ArrayList<String>();
            districtNameList.add("Select District");
            districtIdList = new ArrayList<String>();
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

                request.addProperty("LG_Statecode", LG_Statecode);

                //***************Authentication*******************
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                //**************Authentication ends************
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    //Invole web service
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Get the response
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // LG_DISTRICTCODE is the id that the district listener passes to
                        // GetBlockList; DISTRICTNAME is the label.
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


                } else {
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
     * Loads every state through GetAllState with an empty request and binds them to sp_state; it
     * runs once, from onCreate.
     */
    private class GetStateList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String LG_Statecode;
        String URL = "https://seedhub-api.example/Services/demonstrationapi.asmx?op=GetAllState";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetAllState";
        String METHOD_NAME = "GetAllState";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        public GetStateList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            stateNameList = new ArrayList<String>();
            stateNameList.add("Select State");
            stateIdList = new ArrayList<String>();
            stateIdList.add("");
        }


        @Override
        protected String doInBackground(String... params) {
            try {

                // Only the body and dotNet mode are set before the call; no header is added in
                // this task.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    //Invole web service
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Get the response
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String LG_STATECODE = explrObject.getString("LG_STATECODE");
                        String STATENAME = explrObject.getString("STATENAME");
                        if (!TextUtils.isEmpty(STATENAME)) {
                            // The id is added before the name here; both belong to the same entry,
                            // so the pair still shares a position.
                            stateIdList.add(LG_STATECODE);
                            stateNameList.add(STATENAME);
                        }

                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_state.setAdapter(dataAdapter1);


                } else {
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_state.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_state.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }


    /**
     * Loads the financial years through GetFinancialYear and binds them to sp_financial_year. The
     * reply carries only FinancialYear text, so there is no id list and InsertData sends the
     * selected text itself.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        private String resp;
        String URL = "https://seedhub-api.example/Services/demonstrationapi.asmx?op=GetFinancialYear";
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
            financialNameList = new ArrayList<String>();
            // Only a name list, with the placeholder at 0; no id list pairs with it.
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
                //***************Authentication*******************
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USERNAME", "YOUR_SERVICE_PASSWORD")};
                //**************Authentication ends************
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    //Invole web service
                    transport.call(SOAP_ACTION, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Get the response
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        // Each element must carry FinancialYear; empty values are skipped and the
                        // rest keep the service's order.
                        String FinancialYear = explrObject.getString("FinancialYear");
                        if (!TextUtils.isEmpty(FinancialYear)) {
                            financialNameList.add(FinancialYear);
                        }

                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_financial_year.setAdapter(dataAdapter1);

                    // index 0 is the placeholder; preselect the first real year if there is one
                    if (financialNameList.size() > 1) {
                        sp_financial_year.setSelection(1);
                    }


                } else {
                    // With no reply the spinner shows only the placeholder, so the financial year
                    // check blocks submit.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_financial_year.setAdapter(dataAdapter1);
                }

            } catch (Exception e) {
                // A parse failure binds whatever years were read before it; no year is preselected
                // on this path.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, financialNameList);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_financial_year.setAdapter(dataAdapter1);
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }

}

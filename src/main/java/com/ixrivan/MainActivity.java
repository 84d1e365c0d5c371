/*
 * Runs the home screen: a navigation drawer and feature cards whose targets depend on the saved
 * login state, an auto-advancing image slider, a one-shot location fix saved to the
 * "crop_demonstrate" preferences, and background SOAP calls. On start it reads the login flag,
 * then, if GPS is reported on, takes a location and downloads each lookup list not yet marked as
 * stored (crops, seasons, ecosystems, schemes, demonstration types and bodies, and for signed-in
 * users financial years chained into upcoming demonstrations) into DatabaseHandler, setting a
 * boolean preference for each. On every resume while online it posts plot and sowing images held
 * offline.
 */
package com.ixrivan;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivan.activities.AllWeatherforcastFarmerList;
import com.ixrivan.activities.ChangePasswordActivity;
import com.ixrivan.activities.CropCardDemonstrationActivity;
import com.ixrivan.activities.CropPlotSelectionActivity;
import com.ixrivan.activities.CustomPagerAdapter;
import com.ixrivan.activities.DashBoardBeforeLoginActivity;
import com.ixrivan.activities.DemonstrationMiniKitReportActivity;
import com.ixrivan.activities.DemonstrationReportActivity;
import com.ixrivan.activities.DemonstrationseedHubReportActivity;
import com.ixrivan.activities.FeedbackActivity;
import com.ixrivan.activities.LoginActivity;
import com.ixrivan.activities.MachineriesDistributionCardDemonstrationActivity;
import com.ixrivan.activities.MachineriesDistributionDashbordActivity;
import com.ixrivan.activities.MiniKitDistributionCardActivity;
import com.ixrivan.activities.SeedHubCardActivity;
import com.ixrivan.activities.UpcomingCropDemonstrationActivity;
import com.ixrivan.activities.ViewProfileActivity;
import com.ixrivan.activities.WeatherForcastActivity;
import com.ixrivan.activities.WeatherForcastandSoilMoistureActivity;
import com.ixrivan.activities.WeatherForcastmessageActivity;
import com.ixrivan.activities.WeatherForecastCardActivity;
import com.ixrivan.model.UpComigCropDemonstrationModel;
import com.ixrivan.others.AppConstants;
import com.ixrivan.others.ConnectivityReceiver;
import com.ixrivan.others.GpsUtils;
import com.ixrivan.pdf_file.PDFView;
import com.ixrivan.sqlite.DatabaseHandler;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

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
 * Acts as its own click listener for the feature cards and for navigation menu items, while the
 * drawer header rows get anonymous listeners in initView. The isLogin field, set by
 * checkuserLoginstatus, decides which activity most cards open.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    private ImageView imageView1, imageView2, imageView3, image_settings, imageView4,imageView_idol, imageView_weather_forcast, imageView_machineries;
    String TAG = MainActivity.class.getName();
    Context mContext = this;
    private CardView cardIxriVan, cardMiniKitDistribution, card_demonstrate,cardSeedHubsGisMap, card_machineries,cardDashbord, card_weather_forcast,card_register, card_login;
    private ViewPager viewpager_image;
    DatabaseHandler databaseHandler;
    private LinearLayout linear_userlogin, linear_withoutlogin, login_or_register;
    private ImageView imageview_crop, imageview_minikit, imageview_gis_map, imageview_dashboard, imageView_menu;
    private ConstraintLayout menu_constrain_profile, menu_feedback, menu_change_password, menu_contact_us, menu_readme, menu_constrain_logout, menu_constrain_weather_forcast,menu_constrain_all_wether_farmer_list, menu_constrain_weather_forcast_message;
    private Button btn_login, btn_register;
    private RelativeLayout relativeLayout_incoordinate;
    private View view;
    /**
     * Sub-folder created inside the public Downloads directory; DownloadingTask writes the readme
     * PDF there under the name taken from the URL's last path segment.
     */
    public static final String ALL_DOWNLOADS_DIRECTORY_NAME = "CropDownloads";
    /**
     * Held so onDestroy can cancel the slider timer started by pageSwitcher.
     */
    Timer timer;
    /**
     * Next slider position RemindTask will show; it starts at 1 and wraps back to 0 once it passes
     * 3.
     */
    int page = 1;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; a second press
     * inside that window closes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Reassigned in several places, always to an editor on "crop_demonstrate"; logoutUser clears
     * whichever one it holds at that moment.
     */
    SharedPreferences.Editor editor;
    /**
     * Last coordinates received, written by the location callback and both last-location
     * listeners; they stay 0.0 until a fix arrives.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;

    /**
     * Text copies of wayLatitude and wayLongitude made with String.valueOf, so a latitude of 22.5
     * becomes "22.5".
     */
    String lat = "0.0";
    String lon = "0.0";
    private boolean isContinue = false;
    /**
     * Updated by the GpsUtils listeners; onCreate reads it right after asking to enable GPS to
     * decide whether to fetch location and lookup data.
     */
    private boolean isGPS = false;
    /**
     * True when LOGINSTATUS is non-empty; chosen once in checkuserLoginstatus and read by the card
     * handlers and the start-up downloads.
     */
    private boolean isLogin = false;
    private ConnectivityReceiver connectivityReceiver;
    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * Schedules RemindTask at a fixed rate with no initial delay and a period of seconds*1000 ms,
     * so initView's call with 3 moves the slider every 3000 ms. The Timer runs its tasks on its
     * own background thread, which is why RemindTask posts to the UI thread and why onDestroy
     * cancels the timer.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer(); //At this line a new Thread will be created
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period in milliseconds
    }

    /**
     * Any non-empty LOGINSTATUS string counts as signed in; the stored value is never compared.
     * Signed in shows the logout, profile and change-password drawer rows and the divider view and
     * hides the login/register strip and relativeLayout_incoordinate; signed out does the reverse.
     * It needs the drawer header fields found first and must run before anything reads isLogin.
     */
    private void checkuserLoginstatus(LinearLayout login_or_register) {
        SharedPreferences setting = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
        String isLogin = setting.getString("LOGINSTATUS", "");
        if (!TextUtils.isEmpty(isLogin)) {
            login_or_register.setVisibility(View.GONE);
            menu_constrain_logout.setVisibility(View.VISIBLE);
            menu_constrain_profile.setVisibility(View.VISIBLE);
            menu_change_password.setVisibility(View.VISIBLE);
            relativeLayout_incoordinate.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            // The this prefix is required because the local String named isLogin shadows the
            // boolean field.
            this.isLogin = true;
        } else {
            this.isLogin = false;
            login_or_register.setVisibility(View.VISIBLE);
            menu_constrain_logout.setVisibility(View.GONE);
            menu_constrain_profile.setVisibility(View.GONE);
            menu_change_password.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            relativeLayout_incoordinate.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer layout must be inflated before initView, because every findViewById call
        // there searches it.
        setContentView(R.layout.drawer_layout);

        // initView calls checkuserLoginstatus, so isLogin is already decided when the
        // financial-year download is chosen further down.
        initView();

        connectivityReceiver=new ConnectivityReceiver();
        databaseHandler = new DatabaseHandler(mContext);
        // Editor kept in a field so logoutUser can clear the same preference file later.
        editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();

        // If any one of the eight permissions is missing, all eight are requested together under
        // code 1000. The request is asynchronous: execution continues below before the user
        // answers, so location work here may find the permission still denied.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1000);
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Balanced-power updates, asked for every 10000 ms and accepted as often as every 5000 ms;
        // the callback removes itself after the first usable fix, so each request normally yields
        // one location.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(10000).setFastestInterval(5000);
        // The listener only records the reported state in isGPS; nothing else happens when GPS is
        // turned on.
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });
        // Receives fixes started by requestLocationUpdates in getLocation and
        // onRequestPermissionsResult, saves them to fields and to the Latitude and Longitude
        // preferences, and then stops further updates.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {


                // A null result carries no fix, so the coordinates keep their previous values and
                // updates stay active.
                if (locationResult == null) {
                    return;
                }
                // Each non-null location in the batch overwrites the fields and preferences, so
                // with several fixes the last one wins; "" + wayLatitude gives the same text as
                // String.valueOf.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);
                        editor = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();

                        // Removing the callback makes this a one-shot fix; a later getLocation
                        // call registers it again.
                        if (mFusedLocationClient != null)
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                    }
                }


            }
        };
        // isGPS is read right after turnGPSOn returns, so it is true here only if that listener
        // has already reported enabled GPS. Otherwise the user sees a toast, enabling is asked for
        // again, and neither location nor lookup data is fetched during this onCreate.
        if (!isGPS) {
            Toast.makeText(this, "Please turn on GPS", Toast.LENGTH_SHORT).show();


            new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
                @Override
                public void gpsStatus(boolean isGPSEnable) {
                    isGPS = isGPSEnable;
                }
            });

        } else {
            // Location and lookup downloads run only on this branch, after GPS was reported
            // enabled.
            getLocation();
            // Each is_*_added flag is set by its task only after rows reach DatabaseHandler; a
            // missing flag reads false, so that list is downloaded.
            SharedPreferences settings = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            boolean is_crop_name_added = settings.getBoolean("is_crop_name_added", false);
            boolean is_season_added = settings.getBoolean("is_season_added", false);
            boolean is_ecosystem_added = settings.getBoolean("is_ecosystem_added", false);
            boolean is_financialyear_added = settings.getBoolean("is_financialyear_added", false);
            boolean is_scheme_added = settings.getBoolean("is_scheme_added", false);
            boolean is_demonstrationby_added = settings.getBoolean("is_demonstrationby_added", false);
            boolean is_demonstrationtype_added = settings.getBoolean("is_demonstrationtype_added", false);
            // Downloads start only while connected, and only lists whose flag is still false; a
            // failed list keeps its flag false and is retried on a later launch. Each task opens
            // its own non-cancelable progress dialog.
            if (ConnectivityReceiver.isConnected()) {
                if (!is_crop_name_added)
                    new GetAllCropsnameList().execute();
                if (!is_season_added)
                    new GetAllSeasonList().execute();
                if (!is_ecosystem_added)
                    new GetAllEcosystemList().execute();
                // Financial years, and through them the upcoming demonstrations per year, are
                // fetched only for a signed-in user because that chain sends the saved USER_ID.
                if (isLogin) {
                    if (!is_financialyear_added)
                        new getFinancialYearList().execute();
                }
                if (!is_scheme_added)
                    new GetAllSchemeList().execute();

                if (!is_demonstrationby_added)
                    new GetDemonstrationBy().execute();
                if (!is_demonstrationtype_added)
                    new GetDemonstrationType().execute();


            }
        }


    }

    /**
     * Binds the views, wires the slider and its dot indicator, sets the click routing for cards
     * and drawer rows, and applies the login-dependent visibility. Most cards and images route
     * through onClick; the machineries card and every drawer row get their own listeners below.
     */
    public void initView() {
        imageView1 = findViewById(R.id.imageView_crop_demonstrate);
        imageView3 = findViewById(R.id.imageview_mini_kit_distribution);
        imageView2 = findViewById(R.id.imageView_card_seed_hubs_gis_map);
        image_settings = findViewById(R.id.image_settings);
        imageView4 = findViewById(R.id.imageView_dashbord);
        imageView_idol = findViewById(R.id.imageView_idol_app_drawer);
        cardIxriVan = findViewById(R.id.card_crop_demonstrate);
        cardMiniKitDistribution = findViewById(R.id.card_mini_kit_distribution);
        cardSeedHubsGisMap = findViewById(R.id.card_seed_hubs_gis_map);
        card_machineries = findViewById(R.id.card_machineries);
        imageView_machineries = findViewById(R.id.imageView_machineries);
        cardDashbord = findViewById(R.id.card_dashbord);
        card_weather_forcast = findViewById(R.id.card_weather_forcast);
        login_or_register = findViewById(R.id.login_or_register);
        imageView_weather_forcast = findViewById(R.id.imageView_weather_forcast);
        view = findViewById(R.id.view);
        linear_userlogin = findViewById(R.id.linear_userlogin);
        relativeLayout_incoordinate = findViewById(R.id.relativeLayout_incoordinate);
        viewpager_image = findViewById(R.id.vp_slider);
        TabLayout indicator = findViewById(R.id.tabDots);
        // Linking the TabLayout to the pager makes its dots follow page changes, including those
        // made by RemindTask.
        indicator.setupWithViewPager(viewpager_image, true);
        imageview_crop = findViewById(R.id.imageview_crop);
        imageview_minikit = findViewById(R.id.imageview_minikit);
        imageview_gis_map = findViewById(R.id.imageview_gis_map);
        imageview_dashboard = findViewById(R.id.imageview_dashboard);
        imageView_menu = findViewById(R.id.imageView_menu);
        btn_register = findViewById(R.id.btn_register);
        btn_login = findViewById(R.id.btn_login);
        // Only constructed here; onResume registers it and onPause unregisters it.
        networkChangeReceiver = new NetworkChangeReceiver();
        cardIxriVan.setOnClickListener(this);
        cardMiniKitDistribution.setOnClickListener(this);
        cardSeedHubsGisMap.setOnClickListener(this);
        cardDashbord.setOnClickListener(this);
        imageview_crop.setOnClickListener(this);
        imageview_minikit.setOnClickListener(this);
        imageview_gis_map.setOnClickListener(this);
        imageview_dashboard.setOnClickListener(this);
        card_weather_forcast.setOnClickListener(this);

        Toolbar toolbar_drawer = findViewById(R.id.toolbar_drawer);
        setSupportActionBar(toolbar_drawer);

        // The slider gets its adapter before pageSwitcher starts, so the first tick, fired at
        // once, already has pages to move to.
        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);

        viewpager_image.setAdapter(mCustomPagerAdapter);
        pageSwitcher(3);


        // Declared final so the anonymous menu-button listener at the end can open and close it.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout1);

        NavigationView navigationView = findViewById(R.id.nav_view_drawer);


        navigationView.setNavigationItemSelectedListener(this);
        // The drawer rows are views inside header 0 of the NavigationView, not menu items, so they
        // are looked up on the header and handled by click listeners rather than
        // onNavigationItemSelected.
        View headerview = navigationView.getHeaderView(0);
        menu_constrain_profile =headerview.findViewById(R.id.menu_constrain_profile);
        menu_change_password =headerview.findViewById(R.id.menu_change_password);
        menu_constrain_weather_forcast =headerview.findViewById(R.id.menu_constrain_weather_forcast);
        menu_constrain_weather_forcast_message=headerview.findViewById(R.id.menu_constrain_weather_forcast_message);
        menu_constrain_all_wether_farmer_list =headerview.findViewById(R.id.menu_constrain_all_wether_farmer_list);
        menu_contact_us =headerview.findViewById(R.id.menu_contact_us);
        menu_feedback =headerview.findViewById(R.id.menu_feedback);
        menu_readme =headerview.findViewById(R.id.menu_readme);
        ConstraintLayout menu_constrain_language =headerview.findViewById(R.id.menu_constrain_language);
        ConstraintLayout menu_constrain_theme =headerview.findViewById(R.id.menu_constrain_theme);
        menu_constrain_logout =headerview.findViewById(R.id.menu_constrain_logout);
        ConstraintLayout menu_constrain_exit = headerview.findViewById(R.id.menu_constrain_exit);
        // Runs after the header rows are found, because it changes the visibility of the profile,
        // password and logout rows.
        checkuserLoginstatus(login_or_register);

        // USER_POSTED and LG_DISTRICTCODE are read as strings, with "" when absent, and are
        // compared below only as exact text.
        SharedPreferences settings = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
        String USER_POSTED = settings.getString("USER_POSTED", "");
        String LG_DISTRICTCODE = settings.getString("LG_DISTRICTCODE", "");

        // The weather card stays visible only for a signed-in user whose USER_POSTED is "1"; every
        // other case hides it.
        if (isLogin) {
            if (USER_POSTED.equals("1")) {
            } else {
                card_weather_forcast.setVisibility(View.GONE);
            }
        } else {
            card_weather_forcast.setVisibility(View.GONE);
        }
        // With USER_POSTED "1", or LG_DISTRICTCODE equal to "396", "485" or "457", only the
        // forecast-message row is hidden and the forecast and farmer-list rows keep their layout
        // visibility; otherwise all three rows are hidden. The message row therefore ends up
        // hidden on both branches.
        if (USER_POSTED.equals("1") || LG_DISTRICTCODE.equals("396") || LG_DISTRICTCODE.equals("485") || LG_DISTRICTCODE.equals("457")) {
            menu_constrain_weather_forcast_message.setVisibility(View.GONE);
        } else {
            menu_constrain_weather_forcast.setVisibility(View.GONE);
            menu_constrain_weather_forcast_message.setVisibility(View.GONE);
            menu_constrain_all_wether_farmer_list.setVisibility(View.GONE);
        }

        // Handled here instead of in onClick: signed-in users open the machineries card screen,
        // others the machineries dashboard.
        card_machineries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (isLogin) {
                        Intent intent = new Intent(mContext, MachineriesDistributionCardDemonstrationActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MachineriesDistributionDashbordActivity.class);
                        startActivity(intent);
                    }

            }
        });
        menu_constrain_weather_forcast_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, WeatherForcastmessageActivity.class);
                startActivity(i);
            }
        });

        menu_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, FeedbackActivity.class);
                startActivity(i);
            }
        });
        menu_readme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DownloadFile constructor starts the download itself, so creating the object
                // is enough; the drawer closes while the progress dialog is shown.
                new DownloadFile(MainActivity.this, "http://services.example/documents/mobileappreadme.pdf");
                DrawerLayout drawer = findViewById(R.id.drawer_layout1);
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        menu_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ContactUsActivity.class);
                startActivity(i);
            }
        });

        menu_constrain_weather_forcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, WeatherForcastActivity.class);
                startActivity(i);
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_login = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(i_login);
            }
        });

        // The register button opens WeatherForcastandSoilMoistureActivity.
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, WeatherForcastandSoilMoistureActivity.class);
                startActivity(i);
            }
        });
        menu_constrain_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ViewProfileActivity.class);
                startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout1);
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        menu_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChangePasswordActivity.class);
                startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout1);
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        // The language row only closes the drawer.
        menu_constrain_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout1);
                drawer.closeDrawer(GravityCompat.START);

            }
        });

        menu_constrain_all_wether_farmer_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AllWeatherforcastFarmerList.class);
                startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout1);
                drawer.closeDrawer(GravityCompat.START);
            }
        });


        // The theme row only closes the drawer.
        menu_constrain_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout1);
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        menu_constrain_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logoutUser only shows a confirmation dialog; the actual logout happens when its
                // Yes button is pressed, after this drawer has closed.
                logoutUser();
                DrawerLayout drawer = findViewById(R.id.drawer_layout1);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        menu_constrain_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
                DrawerLayout drawer = findViewById(R.id.drawer_layout1);
                drawer.closeDrawer(GravityCompat.START);
            }
        });


        imageView_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the left drawer: an open drawer is closed, a closed one opened.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * Copies the response body of uRl into fileName in 1 MiB chunks on the calling thread. Any
     * malformed URL, missing file or I/O failure is only printed, leaving whatever bytes were
     * already written.
     */
    public void downloadFile(String uRl, File fileName) {

        try {
            URL url = new URL(uRl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(fileName);
            int totalSize = urlConnection.getContentLength();
            // MEGABYTE is 1024 * 1024, so each read can fill up to 1,048,576 bytes.
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop; it returns 0 only for an
            // empty buffer, which this one is not.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Buffer size for downloadFile: 1,048,576 bytes.
     */
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Starts continuous updates and also asks for the cached last location; whichever arrives
     * first fills the coordinates and preferences. If neither fine nor coarse location is granted,
     * it only requests those two permissions under AppConstants.LOCATION_REQUEST.
     */
    private void getLocation() {
        // Both checks must fail, so holding either fine or coarse location is enough to go on to
        // the else branch.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    AppConstants.LOCATION_REQUEST);
        } else {
            // Updates are requested before the last-location lookup, so a fix still arrives
            // through locationCallback when the cached one is null.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // A cached fix is stored at once in the same form as in locationCallback, so
                    // later readers find Latitude and Longitude without waiting for a new update.
                    if (location != null) {
                        wayLatitude = location.getLatitude();
                        wayLongitude = location.getLongitude();
                        lat = String.valueOf(wayLatitude);
                        lon = String.valueOf(wayLongitude);
                        Log.e("Lat ", "" + lat + "lon" + "  " + lon + " ");
                        editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putString("Latitude", "" + wayLatitude);
                        editor.putString("Longitude", "" + wayLongitude);
                        editor.apply();
                    } else {
                        if (ActivityCompat.checkSelfPermission(MainActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(MainActivity.this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // updates are requested below either way
                        }
                        // No cached fix was found, so updates are requested again with the same
                        // callback, which removes itself on its first usable fix.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

                    }
                }
            });
        }
    }

    /**
     * Only AppConstants.LOCATION_REQUEST is handled; results for any other request code pass
     * through the switch without action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AppConstants.LOCATION_REQUEST:
                // The start-up request asks for several permissions under this code, so the grant
                // is checked for location itself, not read from the first result.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Repeats getLocation's steps once permission is present: start updates and
                    // read the last known location.
                    mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                wayLatitude = location.getLatitude();
                                wayLongitude = location.getLongitude();
                                lat = String.valueOf(wayLatitude);
                                lon = String.valueOf(wayLongitude);
                                editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                                editor.putString("Latitude", "" + wayLatitude);
                                editor.putString("Longitude", "" + wayLongitude);
                                editor.apply();

                                Log.e("Lat ", "" + lat + "lon" + "  " + lon + " ");
                            } else {
                                // No cached location, so the one-shot callback is registered again
                                // and will store the first fix it gets.
                                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                            }
                        }
                    });
                } else {
                    // With neither location permission granted no updates start, and the
                    // coordinates remain at their earlier values.
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Formats two readings of the current time with the same "MM/dd/yyyy HH:mm aa" pattern and
     * compares them as strings. Every path, including the catch, returns false whatever date is
     * passed.
     */
    public boolean isDateisValid(String date) {

        try {
            Date ccu = Calendar.getInstance().getTime();
            System.out.println("Current time => " + ccu);
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm aa");
            String getCurrentDateTime = sdf.format(c.getTime());
            String getMyTime = sdf.format(ccu);

            Log.d("getCurrentDateTime", getCurrentDateTime);
            if (getCurrentDateTime.compareTo(getMyTime) < 0) {
                Log.d("Return", "getMyTime lARGER than getCurrentDateTime ");
                return false;
            } else {
                Log.d("Return", "getMyTime older than getCurrentDateTime ");
                return false;
            }
        } catch (Exception w) {
            w.printStackTrace();
            Log.d(TAG, "isDateisValid: "+w.getLocalizedMessage());
            return false;

        }


    }

    /**
     * Routes clicks from views registered with this: feature cards open a public report screen
     * when signed out and a working screen when signed in. Ids without a case here, such as
     * imageview_gis_map and imageview_dashboard, leave the switch with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_crop_demonstrate:
                if (!isLogin) {
                    Intent i = new Intent(mContext, DemonstrationReportActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(mContext, CropCardDemonstrationActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.card_dashbord:
                if (!isLogin) {
                    Intent i = new Intent(mContext, DashBoardBeforeLoginActivity.class);
                    startActivity(i);
                } else {
                    // For a signed-in user the dashboard card opens a web page through
                    // ACTION_VIEW, so a browser or another app that handles the URL shows it.
                    String url = "https://dashboard.example/Agriculture/admin/gisModule";
                    Intent card_dashbord_intent = new Intent(Intent.ACTION_VIEW);
                    card_dashbord_intent.setData(Uri.parse(url));
                    startActivity(card_dashbord_intent);
                }
                break;
            case R.id.card_mini_kit_distribution:
                if (!isLogin) {
                    Intent i = new Intent(mContext, DemonstrationMiniKitReportActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(mContext, MiniKitDistributionCardActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.card_seed_hubs_gis_map:
                // The seed-hub card also checks USER_POSTED from preferences, read fresh on each
                // click.
                SharedPreferences settings = getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
                String USER_POSTED = settings.getString("USER_POSTED", "");
                if (!isLogin) {
                    Intent i = new Intent(mContext, DemonstrationseedHubReportActivity.class);
                    startActivity(i);
                } else {
                    // Only USER_POSTED "7" or "1" opens the seed-hub screen; any other value,
                    // including an empty one, gets the not-authorized toast.
                    if (USER_POSTED.equals("7") || USER_POSTED.equals("1")) {
                        Intent seed_hub = new Intent(mContext, SeedHubCardActivity.class);
                        startActivity(seed_hub);
                    }else {
                        Toast.makeText(mContext,"You are not authorized to access this functionality", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.card_weather_forcast:
                if (!isLogin) {
                    Intent i = new Intent(mContext, WeatherForcastandSoilMoistureActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(mContext, WeatherForecastCardActivity.class);
                    startActivity(i);
                }
                break;
            // These two images open the signed-in screens directly, without checking isLogin.
            case R.id.imageview_crop:
                Intent i5 = new Intent(mContext, CropCardDemonstrationActivity.class);
                startActivity(i5);
                break;
            case R.id.imageview_minikit:
                Intent i6 = new Intent(mContext, MiniKitDistributionCardActivity.class);
                startActivity(i6);
                break;
        }
    }


    /**
     * Shows a non-cancelable confirmation dialog; on Yes it wipes both preference files and
     * restarts this activity so the screen is rebuilt in its signed-out form.
     */
    public void logoutUser() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_ext_layout);
        TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        txtDia.setText("Are you sure you want to Logout?");
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the editor field first, then clears both files directly, so nothing
                // pending in that editor survives.
                editor.clear();
                editor.commit();
                // commit writes synchronously, so the restarted activity reads empty preferences:
                // LOGINSTATUS is gone, which means signed out, and every is_*_added flag and saved
                // coordinate is gone, so lookup lists are downloaded again on the next start.
                SharedPreferences settings = mContext.getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
                settings.edit().clear().commit();

                SharedPreferences settings1 = mContext.getSharedPreferences("crop_demo", Context.MODE_PRIVATE);
                settings1.edit().clear().commit();

                // Starts a fresh MainActivity with a "logout" extra and finishes this one.
                Intent i = new Intent(mContext, MainActivity.class);
                i.putExtra("logout", "logout");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
                dialog.dismiss();
                finish();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Same dialog layout as logoutUser, but the message text is not set here, so txt_dia shows
     * whatever the layout provides.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_ext_layout);
        TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit ends the whole process with status 1.
                System.exit(1);
                dialog.dismiss();
                finish();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Only logout and exit trigger actions; the other ids just close the drawer. Returning true
     * marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();

        switch (id) {
            case R.id.nav_profile:
                break;
            case R.id.nav_language:
                break;
            case R.id.nav_theme:
                break;
            case R.id.nav_logout:
                logoutUser();
                break;
            case R.id.nav_exit:
                showExitDialog();
                break;
            default:
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout1);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the slider timer thread, so RemindTask no longer posts pager changes
        // after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Advances the image slider on each timer tick; the work is posted to the UI thread because
     * the ViewPager may only be changed there.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask can not do UI related thing
            // we need to use this method
            runOnUiThread(new Runnable() {
                public void run() {

                    // Trace from page 1: ticks show items 1, 2, 3, and after item 3 page becomes
                    // 4, so the next tick resets it and shows item 0, leaving page at 1. The cycle
                    // is 1, 2, 3, 0 and then repeats.
                    if (page > 3) {
                        page = 0;
                        viewpager_image.setCurrentItem(page++);
                    } else {
                        viewpager_image.setCurrentItem(page++);
                    }
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: normal back handling closes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // After 2000 ms the flag resets, so a press after that starts the two-press check again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Parsing uses the dd/MM/yyyy pattern held in outputPattern and formatting uses the yyyy-MM-dd
     * HH:mm:ss pattern held in inputPattern, so a dd/MM/yyyy value comes back as yyyy-MM-dd
     * 00:00:00. Text that does not parse returns null after the stack trace.
     */
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "dd/MM/yyyy";
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(inputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so the receiver only gets
        // events while the screen is in front.
        IntentFilter intentFilter = new IntentFilter("android.net.wifi.supplicant.STATE_CHANGE");
        registerReceiver(networkChangeReceiver, intentFilter);
        // Each resume while connected posts the offline images again; rows still returned by the
        // DatabaseHandler queries are sent on each such resume.
        if (ConnectivityReceiver.isConnected())
            uploadOfflineDataWhikeUserisonline();


    }

    @Override
    protected void onPause() {
        // onResume registers the receiver again.
        unregisterReceiver(networkChangeReceiver);
        super.onPause();
    }


    /**
     * Reads the four offline sets from DatabaseHandler and starts one upload task per row: plot
     * images through PostCropDemonstrationPlotSelectionImage and sowing images through
     * PostUpdateSowingImage tagged with their slot. AsyncTask.execute runs tasks one at a time on
     * a shared serial executor, so uploads go out in order, each with its own progress dialog.
     */
    public void uploadOfflineDataWhikeUserisonline() {
        // Falls back to a new handler if onCreate's has not been set, so this method can also run
        // when called before it.
        if (databaseHandler == null) {
            databaseHandler = new DatabaseHandler(mContext);
        }
        ArrayList<UpComigCropDemonstrationModel> upComigPloatCropDemonstrationModels = new ArrayList<>();
        ArrayList<UpComigCropDemonstrationModel> upComigCropDemonstration1Models = new ArrayList<>();
        ArrayList<UpComigCropDemonstrationModel> upComigCropDemonstration2Models = new ArrayList<>();
        ArrayList<UpComigCropDemonstrationModel> upComigCropDemonstration3Models = new ArrayList<>();

        upComigPloatCropDemonstrationModels = databaseHandler.getOfflinePlotSelectionData();
        upComigCropDemonstration1Models = databaseHandler.getOfflineCROPPloatImage();
        upComigCropDemonstration2Models = databaseHandler.getOfflineCROPPloatImage2();
        upComigCropDemonstration3Models = databaseHandler.getOfflineCROPPloatImage3();

        // Coordinates come from preferences, not from the current fix; if no fix was ever saved
        // the text "0" is sent.
        SharedPreferences editorVal = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);

        // Empty lists start no tasks; each row produces a separate request.
        if (upComigPloatCropDemonstrationModels.size() > 0) {
            for (int i = 0; i < upComigPloatCropDemonstrationModels.size(); i++) {

                PostCropDemonstrationPlotSelectionImage postCropDemonstrationPlotSelectionImage = new PostCropDemonstrationPlotSelectionImage(upComigPloatCropDemonstrationModels.get(i).getDEMONSTRATION_SLNO(), upComigPloatCropDemonstrationModels.get(i).getPLOTIMAGE_URL());
                postCropDemonstrationPlotSelectionImage.execute();
            }
        }
        if (upComigCropDemonstration1Models.size() > 0) {
            for (int i = 0; i < upComigCropDemonstration1Models.size(); i++) {

                // Slot "one" tells the task to fill only the S1 fields and later flag
                // IS_SOWINGIMAGE_URL_1; the loops below do the same for slots "two" and "three".
                PostUpdateSowingImage postUpdateSowingImage = new PostUpdateSowingImage(upComigCropDemonstration1Models.get(i).getDEMONSTRATION_SLNO(),
                        editorVal.getString("Latitude", "0"),
                        editorVal.getString("Longitude", "0"),
                        upComigCropDemonstration1Models.get(i).getSOWINGIMAGE_URL_1(), "one");
                postUpdateSowingImage.execute();
            }
        }
        if (upComigCropDemonstration2Models.size() > 0) {
            for (int i = 0; i < upComigCropDemonstration2Models.size(); i++) {

                PostUpdateSowingImage postUpdateSowingImage = new PostUpdateSowingImage(upComigCropDemonstration2Models.get(i).getDEMONSTRATION_SLNO(),
                        editorVal.getString("Latitude", "0"),
                        editorVal.getString("Longitude", "0"),
                        upComigCropDemonstration2Models.get(i).getSOWINGIMAGE_URL_2(), "two");
                postUpdateSowingImage.execute();
            }
        }
        if (upComigCropDemonstration3Models.size() > 0) {
            for (int i = 0; i < upComigCropDemonstration3Models.size(); i++) {

                PostUpdateSowingImage postUpdateSowingImage = new PostUpdateSowingImage(upComigCropDemonstration3Models.get(i).getDEMONSTRATION_SLNO(),
                        editorVal.getString("Latitude", "0"),
                        editorVal.getString("Longitude", "0"),
                        upComigCropDemonstration3Models.get(i).getSOWINGIMAGE_URL_3(), "three");
                postUpdateSowingImage.execute();
            }
        }

    }

    /**
     * Shows a one-button dialog with the given message; OK dismisses it, opens
     * UpcomingCropDemonstrationActivity and finishes this activity.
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
                Intent i2 = new Intent(mContext, UpcomingCropDemonstrationActivity.class);
                startActivity(i2);
                finish();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Sends one sowing image and its coordinates to the PostUpdateSowingImage SOAP operation. The
     * slot name chooses which of the three image groups carries data; on a "1" response code the
     * matching flag column is passed to updateStatus.
     */
    private class PostUpdateSowingImage extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=PostUpdateSowingImage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostUpdateSowingImage";
        String METHOD_NAME = "PostUpdateSowingImage";
        /**
         * The envelope and request are created per task instance, and an AsyncTask can run only
         * once, so each upload needs a new object.
         */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        private String resp, keyNameForsqlite, imageNumber;
        String DemonstrationSlno = null;
        String S_Latitude = null;
        String S_Longitude = null;
        String SowingImageBase64 = null;
        ProgressDialog pDialog;

        /**
         * imageNumber must be "one", "two" or "three"; any other value adds no slot fields and
         * leaves keyNameForsqlite null.
         */
        public PostUpdateSowingImage(String demonstrationSlno, String s_Latitude, String s_Longitude, String sowingImageBase64, String imageNumber) {
            DemonstrationSlno = demonstrationSlno;
            S_Latitude = s_Latitude;
            S_Longitude = s_Longitude;
            SowingImageBase64 = sowingImageBase64;
            this.imageNumber = imageNumber;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is tied to the activity and closed in onPostExecute once the result
            // arrives.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Builds the SOAP header UserDetails with userName and password children, all in
         * NAMESPACE; the service reads credentials from this header, not from the body.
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

                // Properties are added in the order the service operation lists its parameters;
                // the two unused slots are sent as null so all nine slot fields are present.
                request.addProperty("DemonstrationSlno", DemonstrationSlno);
                if (imageNumber.equals("one")) {
                    request.addProperty("S1_Latitude", S_Latitude);
                    request.addProperty("S1_Longitude", S_Longitude);
                    request.addProperty("SowingImage_1Base64", SowingImageBase64);

                    request.addProperty("S2_Latitude", null);
                    request.addProperty("S2_Longitude", null);
                    request.addProperty("SowingImage_2Base64", null);


                    request.addProperty("S3_Latitude", null);
                    request.addProperty("S3_Longitude", null);
                    request.addProperty("SowingImage_3Base64", null);
                    keyNameForsqlite = "IS_SOWINGIMAGE_URL_1";
                } else if ((imageNumber.equals("two"))) {
                    request.addProperty("S1_Latitude", null);
                    request.addProperty("S1_Longitude", null);
                    request.addProperty("SowingImage_1Base64", null);

                    request.addProperty("S2_Latitude", S_Latitude);
                    request.addProperty("S2_Longitude", S_Longitude);
                    request.addProperty("SowingImage_2Base64", SowingImageBase64);

                    request.addProperty("S3_Latitude", null);
                    request.addProperty("S3_Longitude", null);
                    request.addProperty("SowingImage_3Base64", null);
                    keyNameForsqlite = "IS_SOWINGIMAGE_URL_2";
                } else if ((imageNumber.equals("three"))) {
                    request.addProperty("S1_Latitude", null);
                    request.addProperty("S1_Longitude", null);
                    request.addProperty("SowingImage_1Base64", null);

                    request.addProperty("S2_Latitude", null);
                    request.addProperty("S2_Longitude", null);
                    request.addProperty("SowingImage_2Base64", null);

                    request.addProperty("S3_Latitude", S_Latitude);
                    request.addProperty("S3_Longitude", S_Longitude);
                    request.addProperty("SowingImage_3Base64", SowingImageBase64);
                    keyNameForsqlite = "IS_SOWINGIMAGE_URL_3";
                }

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
                // dotNet set to true makes ksoap2 encode the request in the style ASP.NET services
                // expect, including the namespace on each parameter.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE(URL);
                // Network and parse failures are only printed here, which leaves bodyIn null; resp
                // then stays null and onPostExecute skips processing.
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // getResponse can fail on a SOAP fault or an empty body; that is only logged and
                // resp keeps its null value.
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
                // An unexpected failure turns the exception message into the result; onPostExecute
                // then fails to read it as a JSON array and only logs it.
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
                        String ResponseCode = explrObject.getString("ResponseCode");
                        String Response = explrObject.getString("Response");
                        Log.d(TAG, "ResponseCode: " + ResponseCode);
                        Log.d(TAG, "Response: " + Response);
                        if (ResponseCode.equals("1")) {
                            databaseHandler.updateStatus(DemonstrationSlno, keyNameForsqlite);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }


    /**
     * Uploads one plot-selection image with the saved coordinates to
     * PostCropDemonstrationPlotSelectionImage and, on a "1" response, marks IS_PLOTIMAGE_URL for
     * the demonstration.
     */
    private class PostCropDemonstrationPlotSelectionImage extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/services/krishikisanapp.asmx?op=PostCropDemonstrationPlotSelectionImage";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/PostCropDemonstrationPlotSelectionImage";
        String METHOD_NAME = "PostCropDemonstrationPlotSelectionImage";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String imageString_1;
        private String resp;
        ProgressDialog pDialog;
        String DemonstrationId, Latitude, Longitude, PlotImageBase64;

        public PostCropDemonstrationPlotSelectionImage(String demonstrationId, String base64Image_1) {
            DemonstrationId = demonstrationId;
            imageString_1 = base64Image_1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Coordinates are read on the UI thread just before the call, so they are the ones
            // saved at upload time; missing values become "0".
            SharedPreferences editorVal = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            Latitude = editorVal.getString("Latitude", "0");
            Longitude = editorVal.getString("Longitude", "0");
            // A null or empty image string is sent as "", keeping the property present in the
            // request.
            PlotImageBase64 = TextUtils.isEmpty(imageString_1) ? "" : imageString_1;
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

                request.addProperty("DemonstrationId", DemonstrationId);
                request.addProperty("Latitude", Latitude);
                request.addProperty("Longitude", Longitude);
                request.addProperty("PlotImageBase64", PlotImageBase64);



                Log.d(TAG, "DemonstrationId: ________" + DemonstrationId);
                Log.d(TAG, "Latitude: ________" + Latitude);
                Log.d(TAG, "Longitude: ________" + Longitude);
                Log.d(TAG, "PlotImageBase64: ________" +PlotImageBase64);

                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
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
         * Only the first array element is read; an empty array throws, and the catch dismisses the
         * dialog and logs.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray=new JSONArray(result);
                    JSONObject explrObject = jsonArray.getJSONObject(0);
                    String ResponseCode = explrObject.getString("ResponseCode");
                    String Response = explrObject.getString("Response");

                    // Any code other than "1" shows the server's Response text and leaves the row
                    // flagged as pending.
                    if (ResponseCode.equals("1")) {
                        databaseHandler.updateStatus(DemonstrationId, "IS_PLOTIMAGE_URL");
                    } else {
                        Toast.makeText(mContext, Response, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Please try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }

        }
    }


    /**
     * Loads upcoming demonstrations for one financial year, stores them, then starts itself for
     * the next year in the list. The chain walks the list one year at a time, from the index given
     * at start to the end.
     */
    private class GetAllUpcomingCropDemonstration extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetAllUpcomingCropDemonstration";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + "GetAllUpcomingCropDemonstration";
        String METHOD_NAME = "GetAllUpcomingCropDemonstration";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String UserID = null, FinancialYear = null;
        ProgressDialog pDialog;
        private String resp;
        private int index, sizeVal;
        private ArrayList<String> arraylist;

        /**
         * index is the position of finanyialyearVal in financialyearlist and size is the list
         * length; together they decide whether another year follows.
         */
        public GetAllUpcomingCropDemonstration(String finanyialyearVal, ArrayList<String> financialyearlist, int i, int size) {
            FinancialYear = finanyialyearVal;
            arraylist = financialyearlist;
            index = i;
            sizeVal = size;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            SharedPreferences settings = mContext.getSharedPreferences("crop_demonstrate", MODE_PRIVATE);
            // USER_ID falls back to "0" when it is not saved.
            UserID = settings.getString("USER_ID", "0");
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

                request.addProperty("UserID", UserID);
                request.addProperty("Financialyear", FinancialYear);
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
         * Builds a model per row with a non-empty DEMONSTRATION_SLNO and inserts the batch. A row
         * missing any of the read keys makes getString throw, so that year's whole batch goes to
         * the catch and nothing of it is inserted.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                ArrayList<UpComigCropDemonstrationModel> getCropDemonstrationDatumArrayList = new ArrayList<>();
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String DEMONSTRATION_SLNO = explrObject.getString("DEMONSTRATION_SLNO");
                        String DEMONSTRATIONDATE = explrObject.getString("DEMONSTRATIONDATE");
                        String ToatlFarmer = explrObject.getString("ToatlFarmer");
                        String VILLAGE = explrObject.getString("VILLAGE");
                        String CROPI = explrObject.getString("CROPI");
                        String CROPII = explrObject.getString("CROPII");
                        String PLOTIMAGE_URL = explrObject.getString("PLOTIMAGE_URL");
                        String SOWINGIMAGE_URL_1 = explrObject.getString("SOWINGIMAGE_URL_1");
                        String SOWINGIMAGE_URL_2 = explrObject.getString("SOWINGIMAGE_URL_2");
                        String SOWINGIMAGE_URL_3 = explrObject.getString("SOWINGIMAGE_URL_3");
                        String LandIdentification = explrObject.getString("LandIdentification");

                        if (!TextUtils.isEmpty(DEMONSTRATION_SLNO)) {
                            UpComigCropDemonstrationModel geoGetCropDemonstrationDatum = new UpComigCropDemonstrationModel();
                            geoGetCropDemonstrationDatum.setDEMONSTRATION_SLNO(DEMONSTRATION_SLNO);
                            // DEMONSTRATIONDATE passes through parseDateToddMMyyyy, so dd/MM/yyyy
                            // text is stored as yyyy-MM-dd 00:00:00 and text in another shape is
                            // stored as null.
                            geoGetCropDemonstrationDatum.setDEMONSTRATIONDATE(parseDateToddMMyyyy(DEMONSTRATIONDATE));
                            geoGetCropDemonstrationDatum.setVILLAGE(VILLAGE);
                            geoGetCropDemonstrationDatum.setCROPI(CROPI);
                            geoGetCropDemonstrationDatum.setCROPII(CROPII);
                            geoGetCropDemonstrationDatum.setPLOTIMAGE_URL(PLOTIMAGE_URL);
                            geoGetCropDemonstrationDatum.setSOWINGIMAGE_URL_1(SOWINGIMAGE_URL_1);
                            geoGetCropDemonstrationDatum.setSOWINGIMAGE_URL_2(SOWINGIMAGE_URL_2);
                            geoGetCropDemonstrationDatum.setSOWINGIMAGE_URL_3(SOWINGIMAGE_URL_3);
                            geoGetCropDemonstrationDatum.setToatlFarmer(ToatlFarmer);
                            geoGetCropDemonstrationDatum.setLandIdentification(LandIdentification);
                            // Each row carries the financial year it was requested for, since the
                            // service response does not include it.
                            geoGetCropDemonstrationDatum.setFinancial_year(FinancialYear);
                            getCropDemonstrationDatumArrayList.add(geoGetCropDemonstrationDatum);
                        }
                    }
                    databaseHandler.insertUpcoming_crop_plot_selectionmodel(getCropDemonstrationDatumArrayList);
                    // Chain trace with ["Select Financial Year", year A, year B], size 3: the task
                    // at index 1 finishes, index becomes 2, 2 != 3 so year B is fetched; that task
                    // raises index to 3, which equals the size, and the chain stops.
                    index++;
                    if (!(sizeVal == index)) {
                        new GetAllUpcomingCropDemonstration(arraylist.get(index), arraylist, index, arraylist.size()).execute();
                    }
                } else {
                    // A null result shows a toast and moves on to the next year.
                    Toast.makeText(mContext, "Unable to load upcoming crop demonstrations for " + FinancialYear, Toast.LENGTH_SHORT).show();
                    startNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
                Toast.makeText(mContext, "Unable to load upcoming crop demonstrations for " + FinancialYear, Toast.LENGTH_SHORT).show();
                // After a parse or insert failure, the chain still moves on to the next year.
                startNext();
            }
        }

        /**
         * Skips to the year after index without changing the field; failing at index 2 of size 4
         * starts index 3, while failing at index 3 stops because 4 < 4 is false.
         */
        private void startNext() {
            if (index + 1 < sizeVal)
                new GetAllUpcomingCropDemonstration(arraylist.get(index + 1), arraylist, index + 1, arraylist.size()).execute();
        }
    }


    /**
     * Downloads demonstration types and stores them with a leading "Select Demonstration Type"
     * entry whose id is "". Setting is_demonstrationtype_added stops the download on later
     * launches.
     */
    private class GetDemonstrationType extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/services/krishikisanapp.asmx?op=GetDemonstrationType";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + "GetDemonstrationType";
        String METHOD_NAME = "GetDemonstrationType";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        private String resp;
        private ArrayList<String> demonstrationTypeNameList;
        private ArrayList<String> demonstrationTypeIdList;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Index 0 of both lists holds the prompt entry, so each name stays at the same
            // position as its code.
            demonstrationTypeIdList = new ArrayList<>();
            demonstrationTypeIdList.add("");

            demonstrationTypeNameList = new ArrayList<>();
            demonstrationTypeNameList.add("Select Demonstration Type");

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

        /**
         * Entries with an empty DemonstrationTypeName are skipped, keeping the two lists the same
         * length.
         */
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
                        String DemonstrationTypeCode = explrObject.getString("DemonstrationTypeCode");
                        String DemonstrationTypeName = explrObject.getString("DemonstrationTypeName");

                        if (!TextUtils.isEmpty(DemonstrationTypeName)) {
                            demonstrationTypeNameList.add(DemonstrationTypeName);
                            demonstrationTypeIdList.add(DemonstrationTypeCode);
                        }
                    }
                }
                // The insert also runs when the call failed, storing just the prompt entry; the
                // flag below then stays false so a later launch retries.
                long value = databaseHandler.insertdata_demonstration_typeTablemodel(demonstrationTypeIdList, demonstrationTypeNameList);
                if (result != null && value > 0) {
                    SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                    editor.putBoolean("is_demonstrationtype_added", true);
                    editor.apply();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }


    /**
     * Downloads the list of bodies that carry out demonstrations, with a leading "Select
     * Demonstration By" prompt whose id is "", and sets is_demonstrationby_added once rows are
     * stored.
     */
    private class GetDemonstrationBy extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/services/krishikisanapp.asmx?op=GetDemonstrationBy";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + "GetDemonstrationBy";
        String METHOD_NAME = "GetDemonstrationBy";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        private String resp;
        private ArrayList<String> demonstrationByNameList;
        private ArrayList<String> demonstrationByIdList;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            demonstrationByNameList = new ArrayList<>();
            demonstrationByNameList.add("Select Demonstration By");

            demonstrationByIdList = new ArrayList<>();
            demonstrationByIdList.add("");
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String DemonstrationByCode = explrObject.getString("DemonstrationByCode");
                        String DemonstrationByName = explrObject.getString("DemonstrationByName");

                        // Unlike the type list, rows here are filtered on an empty code rather
                        // than an empty name.
                        if (!TextUtils.isEmpty(DemonstrationByCode)) {
                            demonstrationByNameList.add(DemonstrationByName);
                            demonstrationByIdList.add(DemonstrationByCode);
                        }
                    }
                }
                // Runs even for a null result, storing only the prompt; the flag is written only
                // when the call returned data and the insert returned a value above 0.
                long value = databaseHandler.insertdata_DemonstrationByTablemodel(demonstrationByIdList, demonstrationByNameList);
                if (result != null && value > 0) {
                    SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                    editor.putBoolean("is_demonstrationby_added", true);
                    editor.apply();

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Downloads schemes with their descriptions into three parallel lists, each starting with a
     * prompt entry, and sets is_scheme_added when they are stored.
     */
    private class GetAllSchemeList extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/services/krishikisanapp.asmx?op=GetAllScheme";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + "GetAllScheme";
        String METHOD_NAME = "GetAllScheme";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        private String resp;
        ArrayList<String> schemenameList = new ArrayList<>();
        ArrayList<String> SchemeIdlist = new ArrayList<>();
        ArrayList<String> descriptionlist = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // The field initialisers are replaced here, so every execution starts with only the
            // prompt entries.
            schemenameList = new ArrayList<>();
            schemenameList.add("Select Scheme");
            SchemeIdlist = new ArrayList<>();
            SchemeIdlist.add("");
            descriptionlist = new ArrayList<>();
            descriptionlist.add("");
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String SchemeId = explrObject.getString("SchemeId");
                        String SchemeName = explrObject.getString("SchemeName");
                        String Description = explrObject.getString("Description");

                        // A row is kept only when SchemeId is non-empty; all three lists grow
                        // together, so index i refers to one scheme in each.
                        if (!TextUtils.isEmpty(SchemeId)) {
                            schemenameList.add(SchemeName);
                            SchemeIdlist.add(SchemeId);
                            descriptionlist.add(Description);
                        }


                    }
                }
                long value = databaseHandler.insertdata_SchemeTablemodel(SchemeIdlist, schemenameList, descriptionlist);

                if (result != null && value > 0) {
                    SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                    editor.putBoolean("is_scheme_added", true);
                    editor.apply();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Downloads financial years, stores them with a "Select Financial Year" prompt at index 0, and
     * starts the upcoming-demonstration chain from index 1.
     */
    private class getFinancialYearList extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/services/krishikisanapp.asmx?op=GetFinancialYear";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + "GetFinancialYear";
        String METHOD_NAME = "GetFinancialYear";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        ArrayList<String> financialNameList;
        private String resp;

        public getFinancialYearList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String FinancialYear = explrObject.getString("FinancialYear");
                        // Empty year strings are left out, so positions from 1 on hold real years
                        // only.
                        if (!TextUtils.isEmpty(FinancialYear)) {
                            financialNameList.add(FinancialYear);
                        }
                    }
                }
                long financialyear = databaseHandler.insertdata_financialyearTablemodel(financialNameList);
                // The chain begins at index 1 to skip the prompt. When no year was received the
                // list holds only the prompt, get(1) throws, the catch logs it, and the flag below
                // is not written, so the download is repeated on the next launch.
                GetAllUpcomingCropDemonstration getAllUpcomingCropDemonstration = new GetAllUpcomingCropDemonstration(financialNameList.get(1), financialNameList, 1, financialNameList.size());
                getAllUpcomingCropDemonstration.execute();

                // The flag depends only on the insert result, not on how the
                // upcoming-demonstration chain ends.
                if (financialyear > 0) {
                    SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                    editor.putBoolean("is_financialyear_added", true);
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Downloads ecosystems with a "Select Eco System" prompt and an empty id at index 0, and sets
     * is_ecosystem_added once stored.
     */
    private class GetAllEcosystemList extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetAllEcosystem";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + "GetAllEcosystem";
        String METHOD_NAME = "GetAllEcosystem";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        ArrayList<String> ecosystemList, ecosystemIdList;
        private String resp;

        public GetAllEcosystemList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            ecosystemList = new ArrayList<>();
            ecosystemIdList = new ArrayList<>();
            ecosystemList.add("Select Eco System");
            ecosystemIdList.add("");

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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String EcosystemValue = explrObject.getString("EcosystemValue");
                        String EcosystemName = explrObject.getString("EcosystemName");
                        // Rows with an empty EcosystemName are skipped so names and values stay
                        // aligned by index.
                        if (!TextUtils.isEmpty(EcosystemName)) {
                            ecosystemList.add(EcosystemName);
                            ecosystemIdList.add(EcosystemValue);
                        }
                    }
                }
                // Runs even on a null result, storing only the prompt; the flag also requires a
                // non-null result.
                long ecosystemval = databaseHandler.insertdata_ecosystemTablemodel(ecosystemIdList, ecosystemList);
                if (result != null && ecosystemval > 0) {
                    SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                    editor.putBoolean("is_ecosystem_added", true);
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Downloads seasons with a "Select Season" prompt and an empty id at index 0, and sets
     * is_season_added once stored.
     */
    private class GetAllSeasonList extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetAllSeason";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + "GetAllSeason";
        String METHOD_NAME = "GetAllSeason";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        private ArrayList<String> seasonList, seasonIdList;
        private String resp;

        public GetAllSeasonList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            seasonList = new ArrayList<>();
            seasonIdList = new ArrayList<>();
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
                envelope.headerOut = new Element[]{buildAuthHeader("YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD")};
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
                        String SeasonCode = explrObject.getString("SeasonCode");
                        String SeasonName = explrObject.getString("SeasonName");
                        // Only rows with a non-empty SeasonName are kept, added to both lists
                        // together.
                        if (!TextUtils.isEmpty(SeasonName)) {
                            seasonList.add(SeasonName);
                            seasonIdList.add(SeasonCode);
                        }
                    }
                }
                // A null result still inserts the prompt entry, but the flag stays false because
                // the result check fails.
                long seasonval = databaseHandler.insertdata_seasonTablemodel(seasonIdList, seasonList);
                if (result != null && seasonval > 0) {
                    SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                    editor.putBoolean("is_season_added", true);
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Downloads crop names with a "Select Crop" prompt and empty id at index 0, and sets
     * is_crop_name_added once stored.
     */
    private class GetAllCropsnameList extends AsyncTask<String, Void, String> {
        String URL = "https://services.example/Services/demonstrationapi.asmx?op=GetAllCropsname";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + "GetAllCropsname";
        String METHOD_NAME = "GetAllCropsname";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        ProgressDialog pDialog;
        ArrayList<String> cropList, cropIdList;
        private String resp;

        public GetAllCropsnameList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.d(TAG, "onPostExecute:___________" + result);
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String Id = explrObject.getString("Id");
                        String Cropname = explrObject.getString("Cropname");
                        // Rows with an empty Cropname are skipped; names and ids are added
                        // together so they stay aligned.
                        if (!TextUtils.isEmpty(Cropname)) {
                            cropList.add(Cropname);
                            cropIdList.add(Id);
                        }
                    }

                    long cropVal = databaseHandler.insertdata_CropsNamemodel(cropIdList, cropList);
                    // The flag is written only inside the non-null branch, after an insert
                    // returning a value above 0.
                    if (cropVal > 0) {
                        SharedPreferences.Editor editor = getSharedPreferences("crop_demonstrate", MODE_PRIVATE).edit();
                        editor.putBoolean("is_crop_name_added", true);
                        editor.apply();
                    }
                } else {
                    // Without a result, only the prompt entry is inserted and the flag stays
                    // false, so the download runs again on a later launch.
                    databaseHandler.insertdata_CropsNamemodel(cropIdList, cropList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onPostExecute: _____________" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Downloads one file from a URL into Downloads/CropDownloads and opens it with PDFView,
     * showing a progress dialog meanwhile; constructing the object starts the download.
     */
    public class DownloadFile {
        private static final String TAG = "Download Task";
        /**
         * Created when the object is built, with the activity as context, and shown and dismissed
         * by DownloadingTask.
         */
        ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        private Context context;
        private String downloadUrl = "";
        private String downloadFileName = "";

        public DownloadFile(Context context, String downloadUrl) {
            this.context = context;
            this.downloadUrl = downloadUrl;
            // The file name is the text after the last "/", so a URL ending in
            // "/documents/mobileappreadme.pdf" saves as "mobileappreadme.pdf"; a URL ending in "/"
            // gives an empty name.
            downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            Log.e(TAG, downloadFileName);
            // The task starts from the constructor, so callers need no further call.
            new DownloadingTask().execute();
        }

        private class DownloadingTask extends AsyncTask<Void, Void, Void> {
            File apkStorage = null;
            File outputFile = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            /**
             * outputFile stays non-null only when doInBackground finished without an exception;
             * then the saved file opens in PDFView with vertical scrolling.
             */
            @Override
            protected void onPostExecute(Void result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    if (outputFile != null) {
                        Toast.makeText(MainActivity.this, "Download completed", Toast.LENGTH_SHORT).show();
                        PDFView.with(MainActivity.this)
                                .fromfilepath(outputFile.getAbsolutePath())
                                .swipeHorizontal(false)
                                .start();

                    } else {

                        // The retry message is shown 1000 ms after the progress dialog closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, "Please again download..", Toast.LENGTH_SHORT).show();
                            }
                        }, 1000);

                        Log.e(TAG, "Download Failed");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, "Please again download..", Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);

                    Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());
                }

                super.onPostExecute(result);
            }

            /**
             * Opens a GET connection, makes sure the target folder and file exist, then streams
             * the body to the file. For HTTP status codes from 400 up, getInputStream throws,
             * which leads to the catch and a null outputFile.
             */
            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection c = (HttpURLConnection) url.openConnection();
                    c.setRequestMethod("GET");
                    c.connect();
                    // A status other than 200 is only logged; the copy below still runs and
                    // succeeds for codes that provide a readable body.
                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "Server returned HTTP " + c.getResponseCode() + " " + c.getResponseMessage());
                    }
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // The folder is created on first use; mkdirs also creates any missing parent
                    // folders.
                    apkStorage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ALL_DOWNLOADS_DIRECTORY_NAME);
                    if (!apkStorage.exists()) {
                        apkStorage.mkdirs();
                        Log.e(TAG, "Directory Created.");
                    }
                    outputFile = new File(apkStorage, downloadFileName);//Create Output file in Main File

                    //Create New File if not present
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                        Log.e(TAG, "File Created");
                    }

                    // Opening a FileOutputStream truncates an existing file, so a repeat download
                    // replaces the earlier copy.
                    FileOutputStream fos = new FileOutputStream(outputFile);//Get OutputStream for NewFile Location
                    InputStream is = c.getInputStream();//Get InputStream for connection
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    // Copies 1024 bytes at a time until read returns -1 at end of stream.
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);//Write new file
                    }
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing outputFile is the failure signal that onPostExecute checks.
                    outputFile = null;
                    Log.e(TAG, "Download Error Exception " + e.getMessage());
                }
                return null;
            }
        }
    }
}

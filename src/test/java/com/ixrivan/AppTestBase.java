/*
 * Shared Robolectric base. @BeforeClass starts a StubServer in the static server field that
 * subclasses query, and @AfterClass stops it. @Before grants location, camera and storage
 * permissions, turns the GPS provider on and feeds a fix at fixed coordinates. Tests handle
 * asynchronous work through waitUntil or waitForLoads, which keep idling the main looper so posted
 * callbacks run. map uses waitUntil to get the GoogleMap, and findAll walks a view tree.
 */
package com.ixrivan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in back end for each test class (fresh data), puts the device at a known
 * position with GPS on, and waits for AsyncTask and Volley results by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Tests compare stored coordinates with String.valueOf of these constants, so changing them
     * changes the expected strings.
     */
    public static final double LATITUDE = 26.1445;
    public static final double LONGITUDE = 91.7362;

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void placeDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted on the application's shadow before each test, so checks against
        // the granted set succeed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With GPS enabled, GpsUtils.turnGPSOn reports true at once. A test can call setGps(false)
        // to reach the settings-dialog path.
        setGps(true);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        // setTime gives the fix the current time instead of zero.
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }

    protected static void setGps(boolean on) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Idles the main looper until the condition holds, for at most 20 seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is 20000 ms of wall-clock time from the call, checked before each idle.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws AssertionError, which ends the loop and the test.
                fail("timed out waiting");
            }
            // idle runs only tasks already posted. The 10 ms sleep gives background threads time
            // to post their results before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs any work posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no "Please wait..." progress dialog shows, i.e. the screen's server calls are answered. */
    protected static void waitForLoads() {
        // The first idle lets a screen post and show its progress dialog, so the check below does
        // not pass before loading has begun.
        shadowOf(Looper.getMainLooper()).idle();
        // Only ProgressDialogs still showing hold the wait; other dialogs are ignored.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The views of the given type under root, in layout order. */
    /** The screen's map, once its fragment hands it over. */
    protected static GoogleMap map(Activity activity) {
        // The one-element array gives the lambda an effectively final slot to write into.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /**
     * Depth-first walk with root before its children and children in index order. root itself
     * counts if it matches, and the result is an empty list when nothing does. For example, a
     * layout holding an EditText and then a ListView returns just that EditText for
     * EditText.class.
     */
    protected static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findAll(group.getChildAt(i), type));
            }
        }
        return found;
    }
}

/*
 * Checks the callback of GpsUtils.turnGPSOn. With GPS on it hears true, and with GPS off it hears
 * false and a dialog offers the location settings.
 */
package com.ixrivan.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import com.ixrivan.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class GpsUtilsTest extends AppTestBase {

    @Test
    public void gpsOnIsReportedBeforeTurnGpsOnReturns() {
        List<Boolean> heard = new ArrayList<>();
        new GpsUtils(Robolectric.setupActivity(Activity.class)).turnGPSOn(heard::add);
        // The list is read right after the call returns, so true must arrive synchronously.
        assertEquals(List.of(true), heard);
    }

    @Test
    public void gpsOffReportsFalseAndOffersTheLocationSettings() {
        setGps(false);
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Boolean> heard = new ArrayList<>();
        new GpsUtils(activity).turnGPSOn(heard::add);
        // False also arrives at once, before the user answers the dialog.
        assertEquals(List.of(false), heard);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

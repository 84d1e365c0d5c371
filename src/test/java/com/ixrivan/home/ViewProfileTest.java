/*
 * Opens the profile screen for officer 102 and checks its fields against that officer's server
 * data and against the position in the base class's LATITUDE and LONGITUDE. Pressing the map
 * button shows a dialog, and the map fragment must then hold a marker at that position.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixrivan.R;
import com.ixrivan.activities.ViewProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the drawer's Profile shows the stand-in's profile, the device position and a map of it. */
public class ViewProfileTest extends HomeTestBase {

    private static String text(ViewProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileAndPositionShowAndTheMapMarksThePosition() {
        logIn("102");
        ViewProfileActivity a = Robolectric.buildActivity(ViewProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class)).setup().get();
        // Waits on the name and the latitude so that both the profile and the position are on
        // screen before the checks.
        waitUntil(() -> text(a, R.id.txt_name_value).length() > 0 && text(a, R.id.txt_lattitude_value).length() > 0);

        assertEquals("Sunita Verma", text(a, R.id.txt_name_value));
        assertEquals("seedhub@nfsm.example", text(a, R.id.txt_email_value));
        assertEquals("9876500002", text(a, R.id.txt_contact_no_value));
        assertEquals("Madhya pradesh", text(a, R.id.txt_state_name_value));
        assertEquals("Sehore", text(a, R.id.txt_district_name_value));
        assertEquals(View.GONE, a.findViewById(R.id.linear_block_view).getVisibility());   // not bound to a block
        assertEquals("Seed Hub Nodal Officer", text(a, R.id.txt_designation_name_value));
        assertEquals("Seed hub", text(a, R.id.txt_agencytype_value));
        // Compared as String.valueOf of the doubles, so the screen must show them in exactly that
        // form.
        assertEquals(String.valueOf(LATITUDE), text(a, R.id.txt_lattitude_value));
        assertEquals(String.valueOf(LONGITUDE), text(a, R.id.txt_longitude_value));

        a.findViewById(R.id.btn_show_on_map).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A one-element array holds the map because the callback lambda cannot assign a local
        // variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Waits for the callback to run and for a marker to be added to the map.
        waitUntil(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals("You are here", marker.getTitle());
        assertEquals(new LatLng(LATITUDE, LONGITUDE), marker.getPosition());
    }
}

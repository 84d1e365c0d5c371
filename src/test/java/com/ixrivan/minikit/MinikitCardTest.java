/*
 * Drives the minikit card under Robolectric. One test checks that each of the card's three tiles
 * starts its screen. The other walks an officer from setting the office position, through saving a
 * distribution dated three days ahead, to the public dashboard map. The card stays alive
 * throughout, and each screen is built from the intent the card has just started.
 */
package com.ixrivan.minikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixrivan.R;
import com.ixrivan.activities.DashboardMinikitDistribution;
import com.ixrivan.activities.KitDistributionScheduleActivity;
import com.ixrivan.activities.MiniKitDistributionActivity;
import com.ixrivan.activities.MiniKitDistributionCardActivity;
import com.ixrivan.activities.UpdateOffice_LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class MinikitCardTest extends MinikitTestBase {

    @Test
    public void eachTileOpensItsScreen() {
        logIn("101");
        Activity card = Robolectric.setupActivity(MiniKitDistributionCardActivity.class);
        assertEquals("Minikit Distribution", text(card.getWindow().getDecorView(), R.id.tv_title));
        // tiles and screens are parallel arrays, so the tile at index i must start the class at
        // index i.
        int[] tiles = {R.id.linear_update_kit_distributio, R.id.linear_add_kit_distribution, R.id.linear_kit_distributio};
        Class<?>[] screens = {UpdateOffice_LocationActivity.class, MiniKitDistributionActivity.class, KitDistributionScheduleActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            card.findViewById(tiles[i]).performClick();
            Intent opened = shadowOf(card).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Null extras shows that each tile starts its screen without passing any data.
            assertNull(opened.getExtras());
        }
    }

    @Test
    public void upcomingDistributionShowsOnThePublicMapAtTheOfficersOffice() {
        logIn("102");
        Activity card = Robolectric.setupActivity(MiniKitDistributionCardActivity.class);
        card.findViewById(R.id.linear_update_kit_distributio).performClick();
        Activity office = Robolectric.buildActivity(UpdateOffice_LocationActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        // The latitude text fills from the device position, and waiting for it before tapping
        // makes the tapped point the one that is submitted.
        waitUntil(() -> text(office.getWindow().getDecorView(), R.id.txt_lattitude_value).length() > 0);
        map(office).performMapClick(new LatLng(23.5, 77.5));
        office.findViewById(R.id.btn_submit).performClick();
        // Confirming the reply closes the office screen, and 23.5,77.5 becomes the point every
        // dashboard marker is checked against.
        dialogSaying("Office location updated successfully").findViewById(R.id.btn_yes).performClick();

        card.findViewById(R.id.linear_add_kit_distribution).performClick();
        Activity form = Robolectric.buildActivity(MiniKitDistributionActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        int[] pickers = {R.id.sp_kit_type, R.id.sp_block, R.id.sp_cropname};
        // Block and crop lists load after the form opens, and a count above 1 means entries past
        // the first have arrived for pick to find.
        waitUntil(() -> ((Spinner) form.findViewById(R.id.sp_block)).getCount() > 1 && ((Spinner) form.findViewById(R.id.sp_cropname)).getCount() > 1);
        String[] picks = {"2026-27", "ASHTA", "Urad"};
        // pickers pair with picks by index, and fields pair with values the same way.
        for (int i = 0; i < pickers.length; i++) pick(form.findViewById(pickers[i]), picks[i]);
        int[] fields = {R.id.edt_crop_variety, R.id.edt_date, R.id.edt_quantity_of_packet,
                R.id.edt_number_of_packets_to_be_distributed, R.id.edt_minikitpktcost, R.id.edt_minikitpktsubsidycost};
        // Today plus three days puts the saved distribution under Upcoming rather than Pending.
        String[] values = {"PU 31", LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "4 kg", "45", "600", "500"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        form.findViewById(R.id.btnSubmitData).performClick();
        dialogSaying("Minikit distribution saved successfully");

        // the public map's Upcoming: seed kit 6 and the new one, both at 102's office
        Activity dashboard = Robolectric.setupActivity(DashboardMinikitDistribution.class);
        GoogleMap map = map(dashboard);
        // Choosing Distributed first makes the Upcoming pick a real change of selection, so the
        // listener fires even if Upcoming was already showing.
        pick(dashboard.findViewById(R.id.sp_type), "Distributed");
        pick(dashboard.findViewById(R.id.sp_type), "Upcoming");
        waitForLoads();
        // Both markers sit at the tapped office point, so an upcoming distribution is placed at
        // its officer's office position.
        assertEquals(2, map.getMarkers().size());
        for (Marker m : map.getMarkers()) assertEquals(new LatLng(23.5, 77.5), m.getPosition());
        map.performMarkerClick(map.getMarkers().get(1));
        // The new distribution's info window joins crop and variety with a slash: Urad and PU 31
        // give Urad/PU 31.
        assertEquals("Urad/PU 31", text(map.getShownInfoWindow(), R.id.cropOrVariety));
    }
}

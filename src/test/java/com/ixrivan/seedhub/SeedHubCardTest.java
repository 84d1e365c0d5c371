/*
 * Checks the seed-hub card and the per-state hub list. Each card tile starts its screen, and a
 * state's hubs are listed with their details and narrowed by hub type. A state without hubs gets a
 * toast and no list.
 */
package com.ixrivan.seedhub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrivan.R;
import com.ixrivan.SeedHubGeoTaggingActivity;
import com.ixrivan.activities.SeedHubCardActivity;
import com.ixrivan.activities.SeedHubFormActivity;
import com.ixrivan.activities.SeedHubStateviseDataActivity;
import com.ixrivan.activities.SeedHubUpdateProfileActivity;
import com.ixrivan.activities.UpcomingSeedHubGeoTagging;
import com.ixrivan.activities.UpdateSeedHubOffice_LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SeedHubCardTest extends SeedHubTestBase {

    @Test
    public void eachTileOpensItsScreen() {
        logInSeedHubOfficer();
        Activity card = Robolectric.setupActivity(SeedHubCardActivity.class);
        // tiles and screens pair by index, so each tile must start the class at its own position.
        int[] tiles = {R.id.constraintLayout_add_seed_hub, R.id.constraint_update_office_location, R.id.constraint_update_profile,
                R.id.constraint_seed_hub_geotagging, R.id.constraint_upcoing_seed_geo_tagging};
        Class<?>[] screens = {SeedHubFormActivity.class, UpdateSeedHubOffice_LocationActivity.class, SeedHubUpdateProfileActivity.class,
                SeedHubGeoTaggingActivity.class, UpcomingSeedHubGeoTagging.class};
        for (int i = 0; i < tiles.length; i++) {
            card.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private Activity openState(String code, String name) {
        // The state code and name travel as the statecode and statename extras, and statename is
        // what the title shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeedHubStateviseDataActivity.class)
                .putExtra("statecode", code).putExtra("statename", name);
        return Robolectric.buildActivity(SeedHubStateviseDataActivity.class, intent).setup().get();
    }

    private static List<String> hubNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) names.add(text(row, R.id.txt_seed_hub_name_value));
        return names;
    }

    @Test
    public void aStatesSeedHubsAreListedAndTheTypeFilterNarrowsThem() {
        Activity activity = openState("23", "MADHYA PRADESH");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("MADHYA PRADESH", ((TextView) activity.findViewById(R.id.title_seed)).getText().toString());
        // The hubs come in this fixed order, which the row index used next relies on.
        assertEquals(List.of("RVSKVV Gwalior Seed Hub", "KVK Sehore Seed Hub", "KVK Raisen Oilseed Seed Hub"), hubNames(list));
        View sehore = rows(list).get(1);
        assertEquals("Sunita Verma", text(sehore, R.id.txt_nodel_officers_value));
        // A hub's crops are joined with a blank line between them.
        assertEquals("Moong\n\nUrad\n\nGram", text(sehore, R.id.txt_crop_value));

        Spinner type = activity.findViewById(R.id.sp_seedhubtype);
        pick(type, "Oilseed Seed Hub");
        // The same list now shows only the oilseed hub.
        assertEquals(List.of("KVK Raisen Oilseed Seed Hub"), hubNames(list));
        pick(type, "Nutri-cereal Seed Hub");
        // A type with no hubs hides the list and shows imageView_no instead.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView_no).getVisibility());
        pick(type, "All Seed Hub Types");
        // The all-types entry brings back all three hubs and the list itself.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aStateWithoutSeedHubsSaysSo() {
        Activity activity = openState("10", "BIHAR");
        waitUntil(() -> "No data Found".equals(ShadowToast.getTextOfLatestToast()));
        // With no hubs the list never gets an adapter.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());
    }
}

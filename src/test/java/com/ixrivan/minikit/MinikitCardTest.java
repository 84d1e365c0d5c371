package com.ixrivan.minikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixrivan.R;
import com.ixrivan.activities.KitDistributionScheduleActivity;
import com.ixrivan.activities.MiniKitDistributionActivity;
import com.ixrivan.activities.MiniKitDistributionCardActivity;
import com.ixrivan.activities.UpdateOffice_LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MinikitCardTest extends MinikitTestBase {

    @Test
    public void eachTileOpensItsScreen() {
        logIn("101");
        Activity card = Robolectric.setupActivity(MiniKitDistributionCardActivity.class);
        assertEquals("Minikit Distribution", text(card.getWindow().getDecorView(), R.id.tv_title));
        int[] tiles = {R.id.linear_update_kit_distributio, R.id.linear_add_kit_distribution, R.id.linear_kit_distributio};
        Class<?>[] screens = {UpdateOffice_LocationActivity.class, MiniKitDistributionActivity.class, KitDistributionScheduleActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            card.findViewById(tiles[i]).performClick();
            Intent opened = shadowOf(card).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertNull(opened.getExtras());
        }
    }
}

/*
 * Checks that each of the two tiles on the machinery distribution card starts its own screen: the
 * add tile opens the distribution form and the schedule tile opens the schedule.
 */
package com.ixrivan.machinery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ixrivan.R;
import com.ixrivan.activities.MachinariesDistributionScheduleActivity;
import com.ixrivan.activities.MachinaryDistributionActivity;
import com.ixrivan.activities.MachineriesDistributionCardDemonstrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MachineryCardTest extends MachineryTestBase {

    @Test
    public void tilesOpenTheDistributionFormAndTheSchedule() {
        login("101");
        MachineriesDistributionCardDemonstrationActivity card = Robolectric.setupActivity(MachineriesDistributionCardDemonstrationActivity.class);

        card.findViewById(R.id.linear_add_machineries_distribution).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent from the second tile.
        assertEquals(MachinaryDistributionActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.linear_machineries_distribution_schedule).performClick();
        assertEquals(MachinariesDistributionScheduleActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Logs in as "103", opens the card screen and waits for its loads. It then reads the local
 * database to check that 5 demonstrations for 2026-27 and 1 for 2025-26 were stored with the
 * server's values, and that each of the three tiles starts its own screen.
 */
package com.ixrivan.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ixrivan.R;
import com.ixrivan.activities.CropCardDemonstrationActivity;
import com.ixrivan.activities.CropPlotSelectionActivity;
import com.ixrivan.activities.UpcomingCropDemonstrationActivity;
import com.ixrivan.activities.UpdateOutcomeActivity;
import com.ixrivan.model.UpComigCropDemonstrationModel;
import com.ixrivan.sqlite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;

public class CropCardDemonstrationActivityTest extends CropTestBase {

    @Test
    public void openingStoresEachYearsDemonstrationsAndTheTilesOpenTheirScreens() {
        login("103");
        CropCardDemonstrationActivity card = Robolectric.buildActivity(CropCardDemonstrationActivity.class).setup().get();
        // waitForLoads returns once no progress dialog shows, after the fetch and store have
        // finished.
        waitForLoads();

        DatabaseHandler db = new DatabaseHandler(app());
        ArrayList<UpComigCropDemonstrationModel> thisYear = db.getUpComingCropPlotSelectionData("2026-27");
        assertEquals(5, thisYear.size());
        assertEquals(1, db.getUpComingCropPlotSelectionData("2025-26").size());
        // The third stored row is expected to be serial "3", the demonstration dated today.
        UpComigCropDemonstrationModel today = thisYear.get(2);
        assertEquals("3", today.getDEMONSTRATION_SLNO());
        // The date is stored as yyyy-MM-dd followed by " 00:00:00"; LocalDate.toString supplies
        // the yyyy-MM-dd part.
        assertEquals(LocalDate.now() + " 00:00:00", today.getDEMONSTRATIONDATE());
        assertEquals("KOTRI", today.getVILLAGE());
        assertEquals("Gram", today.getCROPI());
        assertEquals("0", today.getToatlFarmer());
        assertEquals("Beside the village pond", today.getLandIdentification());
        // The expected URL is read from the server's own record, so the check holds whatever URL
        // the server generated.
        assertEquals(server.store.first("demonstrations", "DEMONSTRATION_SLNO", "2").get("SOWINGIMAGE_URL_1"), thisYear.get(1).getSOWINGIMAGE_URL_1());

        card.findViewById(R.id.tv_plot_selection).performClick();
        // getNextStartedActivity removes intents in the order they were started, so each click is
        // matched with its own intent.
        assertEquals(CropPlotSelectionActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.tv_upcoming_crop_demonstration).performClick();
        assertEquals(UpcomingCropDemonstrationActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.tv_update_outcomes).performClick();
        assertEquals(UpdateOutcomeActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}

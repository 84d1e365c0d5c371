/*
 * Plot-selection screen tests, opened from the card after logging in as "103". One takes a plot
 * photo while online and checks the server's stored image and coordinates, the toast, the row's
 * label and an empty offline queue. The other takes a photo offline and checks that it waits in
 * the local database while the server row stays empty.
 */
package com.ixrivan.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrivan.R;
import com.ixrivan.SpinnerClass.SearchableSpinner;
import com.ixrivan.activities.CropPlotSelectionActivity;
import com.ixrivan.model.UpComigCropDemonstrationModel;
import com.ixrivan.sqlite.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

public class CropPlotSelectionActivityTest extends CropTestBase {

    /**
     * Both dates are computed from today and formatted dd/MM/yyyy, the text rowDated is given to
     * find a row.
     */
    private static final String FORTY_DAYS_AGO = LocalDate.now().minusDays(40).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    private static final String IN_TEN_DAYS = LocalDate.now().plusDays(10).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    private CropPlotSelectionActivity screen;
    private RecyclerView list;

    @Before
    public void openPlotSelection() {
        login("103");
        screen = openFromCard(R.id.tv_plot_selection, CropPlotSelectionActivity.class);
        list = screen.findViewById(R.id.rv_plot_selection);
    }

    @Test
    public void aRowsPlotPhotoReachesTheStandInWithThePosition() {
        // Five rows for the default year, the same count the card test stores for 2026-27.
        assertEquals(5, rows(list).size());
        View row = rowDated(list, FORTY_DAYS_AGO);
        assertEquals("Village : KOTRI", text(row, R.id.txt_village_name));
        assertEquals("Crop II : Mustard", text(row, R.id.txt_crop_2));
        // txt_photo stays hidden for this row.
        assertEquals(View.GONE, row.findViewById(R.id.txt_photo).getVisibility());

        SearchableSpinner year = screen.findViewById(R.id.sp_year);
        // Spinner index 2 shows a year with one demonstration, and index 1 returns to the five-row
        // year. Each change waits for its reload.
        year.setSelection(2);
        waitForLoads();
        assertEquals(1, rows(list).size());
        year.setSelection(1);
        waitForLoads();

        rowDated(list, FORTY_DAYS_AGO).findViewById(R.id.txt_add_plot_selection_image).performClick();
        takePhoto(screen);

        // The server row for serial 1, which the row dated forty days ago shows, must now point at
        // an uploaded file and carry the fix set in placeDevice.
        Map<String, String> stored = server.store.first("demonstrations", "DEMONSTRATION_SLNO", "1");
        assertNotNull(server.file(stored.get("PLOTIMAGE_URL")));
        assertEquals(String.valueOf(LATITUDE), stored.get("P_Latitude"));
        assertEquals(String.valueOf(LONGITUDE), stored.get("P_Longitude"));
        assertEquals("Plot selection photo saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("View", text(rowDated(list, FORTY_DAYS_AGO), R.id.txt_add_plot_selection_image));
        // After a successful upload, nothing is left in the offline queue.
        assertTrue(new DatabaseHandler(app()).getOfflinePlotSelectionData().isEmpty());
    }

    @Test
    public void withoutAConnectionThePhotoWaitsOnThePhone() {
        // disconnect removes connectivity, so the screen takes the offline path.
        disconnect();
        rowDated(list, IN_TEN_DAYS).findViewById(R.id.txt_add_plot_selection_image).performClick();
        takePhoto(screen);

        // The server row keeps its empty PLOTIMAGE_URL because nothing was sent.
        assertEquals("", server.store.first("demonstrations", "DEMONSTRATION_SLNO", "4").get("PLOTIMAGE_URL"));
        List<UpComigCropDemonstrationModel> waiting = new DatabaseHandler(app()).getOfflinePlotSelectionData();
        assertEquals(1, waiting.size());
        assertEquals("4", waiting.get(0).getDEMONSTRATION_SLNO());
        // A length over 100 characters is the test's check that photo content, not a blank, was
        // queued.
        assertTrue(waiting.get(0).getPLOTIMAGE_URL().length() > 100);
        // The label changes to "View" even though the photo has only been queued.
        assertEquals("View", text(rowDated(list, IN_TEN_DAYS), R.id.txt_add_plot_selection_image));
    }
}

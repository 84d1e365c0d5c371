/*
 * Tests the upcoming crop demonstration screen, opened from the crop card after signing in as
 * officer 101. Its three pager tabs sort a year's demonstrations into pending, upcoming and
 * completed, using the demonstration date and how many of three sowing photos are filled. The
 * helpers fetch a tab's list through the pager adapter, strip label prefixes from row texts, and
 * pick spinner items once their lists have filled. The tests check that split, send a camera photo
 * to the server store, and take a farmer through add, list, edit and geo-tag, reading each result
 * back from the server's rows.
 */
package com.ixrivan.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrivan.R;
import com.ixrivan.activities.UpcomingCropDemonstrationActivity;
import com.ixrivan.model.UpComigCropDemonstrationModel;
import com.ixrivan.sqlite.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpcomingCropDemonstrationActivityTest extends CropTestBase {

    private UpcomingCropDemonstrationActivity screen;

    @Before
    public void openUpcomingDemonstrations() {
        // Runs first, so the officer preferences and the financial-year table are written before
        // the card and the screen start.
        login("101");
        // The tile's click starts the screen by intent. openFromCard builds the activity from that
        // intent and waits for its loads.
        screen = openFromCard(R.id.tv_upcoming_crop_demonstration, UpcomingCropDemonstrationActivity.class);
    }

    /**
     * Gives today's date shifted by offset days, formatted dd/MM/yyyy as the rows print it after
     * "Date : ". So day(-40) is forty days before the run, and the expected values move with the
     * clock.
     */
    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** The list of tab 0 (pending), 1 (upcoming) or 2 (completed). */
    private RecyclerView tab(int index) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Reads the list from the returned page's view, so getView() must be non-null, meaning the
        // page has to be one the pager has already created.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.rv_upcoming_crop);
    }

    /** The texts of one label in the rows of a tab, without the label's prefix. */
    private List<String> labelsIn(int index, int label) {
        List<String> labels = new ArrayList<>();
        // Rows are read only when the list is visible; otherwise the result stays empty.
        if (tab(index).getVisibility() == View.VISIBLE) {
            for (View row : rows(tab(index))) {
                // Drops a leading run of letters and spaces followed by " : ". For example, "Date
                // : " + day(0) becomes day(0). A prefix that contains digits or punctuation is
                // left in place.
                labels.add(text(row, label).replaceFirst("^[A-Za-z ]+ : ", ""));
            }
        }
        return labels;
    }

    private void choose(Dialog form, int spinnerId, String item) {
        Spinner spinner = form.findViewById(spinnerId);
        // Waits for more than one item, so a list that fills only after an earlier choice
        // (district after state, for example) is loaded before it is searched.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        // There is no break, so a label listed twice selects its last match. A label that is
        // absent leaves the selection unchanged without failing.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) {
                spinner.setSelection(i);
            }
        }
        // Lets the selection's listener and any load it starts finish before the next choice is
        // made.
        waitForLoads();
    }

    @Test
    public void theTabsSplitTheYearsDemonstrationsByDateAndPhotos() {
        // With the card's demonstrations, a row forty days past is pending, today and the two
        // future rows are upcoming in date order, and the row ten days past is completed.
        assertEquals(List.of(day(-40)), labelsIn(0, R.id.txt_date));
        assertEquals(List.of(day(0), day(10), day(40)), labelsIn(1, R.id.txt_date));
        assertEquals(List.of(day(-10)), labelsIn(2, R.id.txt_date));
        View completed = rows(tab(2)).get(0);
        // The count is the number of filled photo slots out of three. With one photo only the
        // first image view shows (checked below).
        assertEquals("Image uploads (1/3)", text(completed, R.id.txt_photo));
        assertEquals(View.VISIBLE, completed.findViewById(R.id.crop_image_1).getVisibility());
        assertEquals(View.GONE, completed.findViewById(R.id.crop_image_2).getVisibility());
        // photos only within 30 days of the demonstration
        assertEquals(View.GONE, rows(tab(0)).get(0).findViewById(R.id.txt__photo).getVisibility());
        // Ten days ahead is inside the photo window and forty days ahead is outside it, as is the
        // pending row forty days back.
        assertEquals(View.VISIBLE, rowDated(tab(1), day(10)).findViewById(R.id.txt__photo).getVisibility());
        assertEquals(View.GONE, rowDated(tab(1), day(40)).findViewById(R.id.txt__photo).getVisibility());
    }

    /**
     * Builds a local database row. The serial is "9" plus the village's first letter ("C today"
     * gives "9C"), so the six rows below get distinct serials. The date is the ISO date followed
     * by " 00:00:00", each missing photo becomes an empty string, and photos beyond the third are
     * ignored.
     */
    private static UpComigCropDemonstrationModel stored(String village, int day, String... photos) {
        UpComigCropDemonstrationModel model = new UpComigCropDemonstrationModel();
        model.setDEMONSTRATION_SLNO("9" + village.charAt(0));
        model.setDEMONSTRATIONDATE(LocalDate.now().plusDays(day) + " 00:00:00");
        model.setVILLAGE(village);
        model.setFinancial_year("2026-27");
        model.setSOWINGIMAGE_URL_1(photos.length > 0 ? photos[0] : "");
        model.setSOWINGIMAGE_URL_2(photos.length > 1 ? photos[1] : "");
        model.setSOWINGIMAGE_URL_3(photos.length > 2 ? photos[2] : "");
        return model;
    }

    @Test
    public void theSplitOnItsBoundariesOfTodayYesterdayAndPhotos() {
        String photo = "https://images.example/photos/seed.jpg";
        // Writes these rows straight into the local database for 2026-27, with no server involved.
        new DatabaseHandler(app()).insertUpcoming_crop_plot_selectionmodel(new ArrayList<>(List.of(
                stored("A yesterday", -1), stored("B yesterday photo 1", -1, photo),
                stored("C today", 0), stored("D today photos 1 2", 0, photo, photo), stored("E today photos 1 2 3", 0, photo, photo, photo),
                stored("F tomorrow photos 1 2 3", 1, photo, photo, photo))));
        Spinner year = screen.findViewById(R.id.sp_year);
        // Moving to another position and back to 1 makes the screen reread the year's rows,
        // including the ones just inserted. Selecting the position already shown would not notify
        // the spinner's listener.
        year.setSelection(2);
        waitForLoads();
        year.setSelection(1);
        waitForLoads();

        // The boundaries the rows probe: a past row with no photo is pending, but with one photo
        // it is completed. A row for today needs all three photos to be completed (none or two
        // keep it upcoming). Tomorrow stays upcoming even with three photos.
        assertEquals(List.of("A yesterday"), labelsIn(0, R.id.txt_village_name));
        assertEquals(List.of("C today", "D today photos 1 2", "F tomorrow photos 1 2 3"), labelsIn(1, R.id.txt_village_name));
        assertEquals(List.of("B yesterday photo 1", "E today photos 1 2 3"), labelsIn(2, R.id.txt_village_name));
    }

    @Test
    public void aSowingPhotoReachesTheStandIn() {
        // Today's row belongs to demonstration 15 in the server store, as read below, and starts
        // with no picture.
        View today = rowDated(tab(1), day(0));
        assertEquals("Click to update picture", text(today, R.id.txt_photo));
        today.findViewById(R.id.txt__photo).performClick();
        // takePhoto returns a 64x48 bitmap as the "data" extra to the camera request the click
        // started.
        takePhoto(screen);

        // After the upload, slot 1 names a file the server holds and carries the test latitude,
        // while slot 2 stays empty.
        Map<String, String> stored = server.store.first("demonstrations", "DEMONSTRATION_SLNO", "15");
        assertNotNull(server.file(stored.get("SOWINGIMAGE_URL_1")));
        assertEquals(String.valueOf(LATITUDE), stored.get("S1_Latitude"));
        assertEquals("", stored.get("SOWINGIMAGE_URL_2"));
        assertEquals("Picture saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Image uploads (1/3)", text(rowDated(tab(1), day(0)), R.id.txt_photo));
        // The local offline image list is empty, so the photo went to the server rather than being
        // queued.
        assertTrue(new DatabaseHandler(app()).getOfflineCROPPloatImage().isEmpty());
    }

    @Test
    public void anAddedFarmerIsListedItsEditStoredAndItsFieldTagged() {
        rowDated(tab(1), day(10)).findViewById(R.id.txt__farmer_details).performClick();
        // Ten days ahead is before the demonstration date, so only a toast appears and no form
        // dialog opens.
        assertEquals("Farmer detail's can't be inserted before Demonstration date", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith(R.id.btn_submit));

        rowDated(tab(1), day(0)).findViewById(R.id.txt__farmer_details).performClick();
        // The form is the showing dialog that holds a submit button.
        Dialog form = dialogWith(R.id.btn_submit);
        // State, district, block and village are chosen in order, because each choice fills the
        // next list.
        choose(form, R.id.sp_state, "MADHYA PRADESH");
        choose(form, R.id.sp_district, "RAISEN");
        choose(form, R.id.sp_block, "BARELI");
        choose(form, R.id.sp_village, "CHHIND");
        ((EditText) form.findViewById(R.id.edt_farmer_name)).setText("Mohan Lal");
        ((EditText) form.findViewById(R.id.edt_father_name)).setText("Ram Lal");
        choose(form, R.id.sp_gender, "Male");
        choose(form, R.id.sp_cast_category, "OBC");
        ((EditText) form.findViewById(R.id.edt_farmer_mobile_no)).setText("9800000001");
        choose(form, R.id.sp_id_type, "Voter ID Card");
        ((EditText) form.findViewById(R.id.edt_identity_no)).setText("MP/123");
        ((EditText) form.findViewById(R.id.edt_land_size)).setText("1.5");
        ((EditText) form.findViewById(R.id.edt_khasra_plot_survey)).setText("45/2");
        form.findViewById(R.id.btn_submit).performClick();
        waitForLoads();

        // The farmer row links to its demonstration through ParentId 15, the serial of today's
        // row.
        Map<String, String> farmer = server.store.first("farmers", "ParentId", "15");
        assertEquals("crop", farmer.get("Module"));
        assertEquals("Mohan Lal", farmer.get("Farmername"));
        // The stored village, caste category and ID type are codes rather than the labels that
        // were chosen.
        assertEquals("483101", farmer.get("Villagecode"));
        assertEquals("2", farmer.get("CastCategory"));
        assertEquals("2", farmer.get("IDType"));
        assertEquals("2026-27", farmer.get("FinancialYear"));
        // The confirmation text is read from the result dialog's decor view; btn_yes then closes
        // it.
        assertEquals("Farmer details saved successfully", text(dialogWith(R.id.txt_dia).getWindow().getDecorView(), R.id.txt_dia));
        dialogWith(R.id.txt_dia).findViewById(R.id.btn_yes).performClick();

        rowDated(tab(1), day(0)).findViewById(R.id.txt__view_farmer_detail).performClick();
        waitForLoads();
        // The farmer list opens in its own dialog, and each value there is printed after ": ".
        RecyclerView farmers = dialogWith(R.id.recyclerview).findViewById(R.id.recyclerview);
        View row = rows(farmers).get(0);
        assertEquals(": Mohan Lal", text(row, R.id.txt_farmer_name_val));
        assertEquals(": Voter ID Card", text(row, R.id.txt_document_val));

        row.findViewById(R.id.txt_farmer_edit).performClick();
        waitForLoads();
        Dialog edit = dialogWith(R.id.btn_submit);
        Spinner village = edit.findViewById(R.id.sp_village);
        // The edit form selects the stored village only after its list has loaded, so the test
        // waits for a selection past position 0.
        waitUntil(() -> village.getSelectedItemPosition() > 0);
        assertEquals("CHHIND", village.getSelectedItem());
        assertEquals("OBC", ((Spinner) edit.findViewById(R.id.sp_cast_category)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.edt_farmer_mobile_no)).setText("9800000002");
        edit.findViewById(R.id.btn_submit).performClick();
        waitForLoads();
        // farmer is the map read before the edit, so this expects the server to update that row in
        // place while leaving the name as it was.
        assertEquals("9800000002", farmer.get("Mobile"));
        assertEquals("Mohan Lal", farmer.get("Farmername"));
        assertEquals("Farmer details updated successfully", text(dialogWith(R.id.txt_dia).getWindow().getDecorView(), R.id.txt_dia));
        dialogWith(R.id.txt_dia).findViewById(R.id.btn_yes).performClick();

        // row is the list view read before the edit. Tagging stores the test location on the
        // farmer row and hides this action on that same view.
        row.findViewById(R.id.txt_see_location).performClick();
        waitForLoads();
        assertEquals(String.valueOf(LATITUDE), farmer.get("Latitude"));
        assertEquals(String.valueOf(LONGITUDE), farmer.get("Longitude"));
        assertEquals(View.GONE, row.findViewById(R.id.txt_see_location).getVisibility());
    }
}

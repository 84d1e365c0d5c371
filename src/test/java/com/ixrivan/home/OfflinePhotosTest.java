/*
 * Checks that photos kept offline are sent when the home screen starts and are not sent again on
 * resume. The test puts a demonstration row on the server with empty image URLs and keeps a plot
 * photo and a sowing photo for it in the local tables. It then starts the home screen and waits
 * until both URLs are filled and both local tables are empty. A later pause and resume must leave
 * the URLs as they were.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.ixrivan.MainActivity;
import com.ixrivan.model.UpComigCropDemonstrationModel;
import com.ixrivan.sqlite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;

import stubserver.Store;

/** Job 5: plot and sowing photos kept offline reach the stand-in when the home screen resumes, once. */
public class OfflinePhotosTest extends HomeScreenTestBase {

    /**
     * Builds an 8 by 8 JPEG of one colour and returns it as Base64 without line breaks; the two
     * calls use different colours so the two uploads are different files.
     */
    private static String photo(int color) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void keptPhotosAreUploadedOnResumeAndNotSentAgain() {
        // Every image URL starts empty, so a non-empty value later can only come from an upload.
        server.store.insert("demonstrations", Store.row("DEMONSTRATION_SLNO", "7201", "UserID", "103", "FinancialYear", "2026-27",
                "DEMONSTRATIONDATE", "01/07/2026", "VILLAGE", "KOTRI", "CROPI", "Gram", "CROPII", "Moong", "LandIdentification", "",
                "PLOTIMAGE_URL", "", "SOWINGIMAGE_URL_1", "", "SOWINGIMAGE_URL_2", "", "SOWINGIMAGE_URL_3", ""));
        logIn("103");
        // Sets all seven lookup-list flags, the year flag included, which are the flags a filled
        // logged-in start leaves set.
        for (String f : new String[]{"is_crop_name_added", "is_season_added", "is_ecosystem_added", "is_financialyear_added",
                "is_scheme_added", "is_demonstrationby_added", "is_demonstrationtype_added"}) {
            prefs().edit().putBoolean(f, true).commit();
        }
        // What the upcoming-demonstrations screen keeps while offline.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        UpComigCropDemonstrationModel row = new UpComigCropDemonstrationModel();
        row.setDEMONSTRATION_SLNO("7201");
        row.setFinancial_year("2026-27");
        ArrayList<UpComigCropDemonstrationModel> rows = new ArrayList<>();
        rows.add(row);
        db.insertUpcoming_crop_plot_selectionmodel(rows);
        db.UploadPloatselectionData("23.1", "77.4", "7201", photo(Color.GREEN));
        db.UploadshowImageData("23.1", "77.4", "7201", photo(Color.BLUE));

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // This map is read again inside the wait and after the resume, so the test relies on the
        // store changing the row in place.
        Map<String, String> stored = server.store.first("demonstrations", "DEMONSTRATION_SLNO", "7201");
        waitUntil(() -> !"".equals(stored.get("PLOTIMAGE_URL")) && !"".equals(stored.get("SOWINGIMAGE_URL_1"))
                && db.getOfflinePlotSelectionData().isEmpty() && db.getOfflineCROPPloatImage().isEmpty());
        String plot = stored.get("PLOTIMAGE_URL"), sowing = stored.get("SOWINGIMAGE_URL_1");
        assertNotNull(server.file(plot));
        assertNotNull(server.file(sowing));
        // Different URLs show the plot and sowing photos were stored as separate files.
        assertFalse(plot.equals(sowing));

        // With both offline tables empty, a resume has nothing left to send, so the URLs must stay
        // the same.
        home.pause().resume();
        idleFor(1500);
        assertEquals(plot, stored.get("PLOTIMAGE_URL"));
        assertEquals(sowing, stored.get("SOWINGIMAGE_URL_1"));
    }
}

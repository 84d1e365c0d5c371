/*
 * Drives the camera flow on the machinery distribution schedule for one pending distribution of
 * officer 103. The Add link fires an image-capture intent, and the test answers it with a 40×30
 * red bitmap in the "data" extra. The test then confirms the preview dialog, waits for the success
 * toast and checks the stored row and the served file. Finally it rebuilds the screen from the
 * intent the activity started and opens the photo from the Completed tab in a read-only viewer.
 */
package com.ixrivan.machinery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.ixrivan.R;
import com.ixrivan.activities.MachinariesDistributionScheduleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MachineryPhotoTest extends MachineryTestBase {

    @Test
    public void photoOfAPendingDistributionIsStoredWithThePositionAndCanBeViewed() {
        login("103");
        MachinariesDistributionScheduleActivity schedule = Robolectric.setupActivity(MachinariesDistributionScheduleActivity.class);
        String date = day(-2); // seed distribution 8, pending without photo
        // Tab 0 is Pending; the row is found by its date line, so only this distribution's row is
        // touched.
        View row = row(schedule, 0, date);
        assertEquals("Add", text(row, R.id.txt__photo));

        row.findViewById(R.id.txt__photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(schedule).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        // The camera's reply is handed straight back as the activity result; the bitmap travels in
        // the "data" extra, which is where an image-capture call with no output file puts its
        // thumbnail.
        shadowOf(schedule).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // The preview is the latest showing dialog that holds a submit view, so a dialog left over
        // from earlier cannot match.
        Dialog preview = awaitDialog(R.id.txt_submit);
        preview.findViewById(R.id.txt_submit).performClick();
        waitUntil(() -> "Picture saved successfully".equals(ShadowToast.getTextOfLatestToast()));

        // Saving the photo also completes the distribution and records the device position, so the
        // status and coordinates are checked on the same row.
        Map<String, String> stored = server.store.first("machinery_distributions", "SlNo", "8");
        assertEquals("Completed", stored.get("STATUS"));
        assertEquals(String.valueOf(LATITUDE), stored.get("Latitude"));
        assertEquals(String.valueOf(LONGITUDE), stored.get("Longitude"));
        byte[] photo = server.file(stored.get("IMAGE_URL"));
        // The decoded size must equal the 40×30 bitmap sent in, so the saved file is that bitmap
        // and not a rescaled copy.
        Bitmap served = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        assertEquals(40, served.getWidth());
        assertEquals(30, served.getHeight());
        // ISO-8859-1 turns each byte into one char, so the split sees the raw marker bytes; a
        // limit of -1 keeps trailing empty pieces, so one marker gives two pieces and 2 − 1 = 1.
        assertEquals(1, new String(photo, StandardCharsets.ISO_8859_1).split("IEND", -1).length - 1); // one image, not two joined

        // the screen reloads: the distribution is now completed, and its photo opens
        Intent reload = shadowOf(schedule).getNextStartedActivity();
        // The rebuilt activity takes the reload intent, so it starts with the same extras the app
        // passed on.
        MachinariesDistributionScheduleActivity again = Robolectric.buildActivity(MachinariesDistributionScheduleActivity.class, reload).setup().get();
        // After saving, the same date is looked up in tab 2 (Completed) instead of tab 0.
        View done = row(again, 2, date);
        assertEquals("View", text(done, R.id.txt__photo));
        done.findViewById(R.id.txt__photo).performClick();
        Dialog viewer = awaitDialog(R.id.imageview_property);
        // In viewing mode the dialog reuses its cancel button as OK and hides save, so nothing can
        // be stored again.
        assertEquals("OK", ((Button) viewer.findViewById(R.id.button_cancel)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.button_save).getVisibility());
        assertNotNull(((android.widget.ImageView) viewer.findViewById(R.id.imageview_property)).getDrawable());
    }
}

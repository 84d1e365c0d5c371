/*
 * Follows one pending distribution from its photo link to completion. The camera result is stamped
 * into a copy for preview, and the user then confirms the position on a map. The server row
 * becomes Completed with the tapped point and an uploaded photo, and the reopened schedule shows
 * the row moved from Pending to Completed.
 */
package com.ixrivan.minikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.ixrivan.R;
import com.ixrivan.activities.KitDistributionScheduleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.imageio.ImageIO;

public class PhotoTest extends MinikitTestBase {

    @Test
    public void stampedPhotoWithItsPositionCompletesTheDistribution() throws Exception {
        logIn("103");
        KitDistributionScheduleActivity a = openSchedule(null);
        View gram = row(a, 0, "Gram");
        assertEquals(View.VISIBLE, gram.findViewById(R.id.txt__photo).getVisibility());
        gram.findViewById(R.id.txt__photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A fixed 320x240 shot gives known sizes to check the preview and the uploaded file
        // against.
        Bitmap shot = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));

        // The preview shows the stamped copy of the shot.
        Dialog preview = dialogWith(R.id.dialog_image);
        Bitmap stamped = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.dialog_image)).getDrawable()).getBitmap();
        // A different bitmap object of the same width shows that the stamp is drawn on a copy of
        // the shot.
        assertNotSame(shot, stamped);
        assertEquals(320, stamped.getWidth());
        // clickForDialog takes the newest dialog opened by the submit that holds the map, so an
        // older dialog still showing is skipped.
        Dialog confirm = clickForDialog(preview.findViewById(R.id.txt_submit), R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        assertEquals(new LatLng(LATITUDE, LONGITUDE), map[0].getMarkers().get(0).getPosition());
        map[0].performMapClick(new LatLng(23.06, 76.75));
        // Clearing toasts first means the wait below can only see a toast raised by this
        // confirmation.
        ShadowToast.reset();
        confirm.findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> "Picture saved successfully".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> kit = server.store.first("minikit_distributions", "ID", "8");
        assertEquals("Completed", kit.get("STATUS"));
        // The row takes the tapped point, not the device position.
        assertEquals("23.06,76.75", kit.get("Latitude") + "," + kit.get("Longitude"));
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(server.file(kit.get("IMAGE_URL"))));
        // The upload still decodes at 320x240, so stamping keeps the image size.
        assertEquals("320x240", photo.getWidth() + "x" + photo.getHeight());

        // After saving, the schedule starts a new copy of itself and finishes, and reopening with
        // that intent shows what the user sees next.
        Intent reopened = shadowOf(a).getNextStartedActivity();
        assertTrue(a.isFinishing());
        a = openSchedule(reopened);
        assertFalse(crops(a, 0).contains("Gram"));
        assertEquals(View.VISIBLE, row(a, 2, "Gram").findViewById(R.id.linear_horizontal).getVisibility());
    }
}

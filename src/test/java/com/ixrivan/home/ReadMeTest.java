/*
 * Checks the drawer's Read me item from start to finish. The PDF is saved under the app's folder
 * in public Downloads with the same bytes the server holds. The viewer is then started with that
 * file path and vertical paging, and its list shows the first page scaled to the screen width. The
 * class-level Config installs ShadowPdfProcessor, which supplies the page count and size.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ixrivan.MainActivity;
import com.ixrivan.R;
import com.ixrivan.pdf_file.PdfViewerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 9: the drawer's Read me downloads the PDF from the stand-in and opens it in the viewer, which shows its page. */
@Config(shadows = ShadowPdfProcessor.class)
public class ReadMeTest extends HomeScreenTestBase {

    @Test
    public void readMeIsDownloadedAndOpened() throws Exception {
        MainActivity home = startHome();
        drawerItem(home, R.id.menu_readme).performClick();
        // The download completion toast is the signal that the file is on disk.
        waitUntil(() -> "Download completed".equals(ShadowToast.getTextOfLatestToast()));
        File pdf = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                MainActivity.ALL_DOWNLOADS_DIRECTORY_NAME), "mobileappreadme.pdf");
        assertArrayEquals(server.file("http://services.example/documents/mobileappreadme.pdf"), Files.readAllBytes(pdf.toPath()));

        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra(PdfViewerActivity.EXTRA_FILE_PATH));
        // The default passed is true, so this passes only when the extra is present and set to
        // false.
        assertFalse(viewer.getBooleanExtra(PdfViewerActivity.EXTRA_SWIPE_HORIZONTAL, true));

        // the viewer draws the first page as wide as the screen, pages one under another
        PdfViewerActivity shown = Robolectric.buildActivity(PdfViewerActivity.class, viewer).setup().visible().get();
        RecyclerView pages = shown.findViewById(R.id.recycler_pdf_pages);
        waitUntil(() -> pages.getChildCount() > 0);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) pages.getLayoutManager()).getOrientation());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(shown.getResources().getDisplayMetrics().widthPixels, page.getWidth());
        // Height follows the MediaBox ratio with integer division; a 612-pixel-wide page would be
        // 792 pixels high.
        assertEquals(page.getWidth() * 792 / 612, page.getHeight());   // the page's A4-letter MediaBox
    }
}

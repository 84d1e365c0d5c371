package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivan.ContactUsActivity;
import com.ixrivan.R;
import com.ixrivan.pdf_file.PDFView;
import com.ixrivan.pdf_file.PdfViewerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Job 9 (the parts outside MainActivity): Contact us, and the read-me viewer on the downloaded PDF. */
@Config(shadows = ShadowPdfProcessor.class)
public class ReadMeAndContactTest extends HomeTestBase {

    @Test
    public void contactUsShowsTheHelpdesk() {
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class)).setup().get();
        boolean found = false;
        for (TextView t : findAll(a.getWindow().getDecorView(), TextView.class)) {
            found |= t.getText().toString().equals("E-mail: helpdesk@nfsm.example");
        }
        assertTrue(found);
        a.findViewById(R.id.imageView_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theDownloadedReadMeShowsItsFirstPage() throws Exception {
        // Where MainActivity's download puts the stand-in's read-me.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CropDownloads");
        dir.mkdirs();
        File pdf = new File(dir, "mobileappreadme.pdf");
        Files.write(pdf.toPath(), server.file("http://services.example/documents/mobileappreadme.pdf"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PDFView.with(host).fromfilepath(pdf.getAbsolutePath()).swipeHorizontal(false).start();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());

        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, started).setup().visible().get();
        waitUntil(() -> ((RecyclerView) viewer.findViewById(R.id.recycler_pdf_pages)).getChildCount() > 0);
        assertEquals("Pages: 1", ((TextView) viewer.findViewById(R.id.txt_page_count)).getText().toString());
        RecyclerView pages = viewer.findViewById(R.id.recycler_pdf_pages);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) pages.getLayoutManager()).getOrientation());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(viewer.getResources().getDisplayMetrics().widthPixels, page.getWidth());
        assertEquals(page.getWidth() * 792 / 612, page.getHeight());   // the page's A4-letter MediaBox
    }
}

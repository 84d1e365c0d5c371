/*
 * onCreate opens the file named in the intent read-only and keeps one PdfRenderer for the life of
 * the activity. PageAdapter then asks showPage for a new bitmap each time a row is bound, and
 * onDestroy closes the renderer. If opening fails, the activity shows a toast and finishes before
 * any list is set up, so renderer stays null and onDestroy skips closing it.
 */
package com.ixrivan.pdf_file;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrivan.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF file (started by PDFView): each page is drawn by PdfRenderer into a bitmap as wide
 * as the screen; pages are listed one under another, or side by side when swipeHorizontal.
 */
public class PdfViewerActivity extends AppCompatActivity implements IShowPage {

    /**
     * PDFView puts its extras under these public keys. Renaming a key on one side only leaves
     * filepath null and swipeHorizontal at its default of false.
     */
    public static final String EXTRA_FILE_PATH = "filepath";
    public static final String EXTRA_SWIPE_HORIZONTAL = "swipeHorizontal";

    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String filepath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        // With no extra the default is false, which gives the vertical list.
        boolean swipeHorizontal = getIntent().getBooleanExtra(EXTRA_SWIPE_HORIZONTAL, false);
        ParcelFileDescriptor descriptor = null;
        try {
            // A missing path makes new File(null) throw NullPointerException, which the
            // RuntimeException branch turns into the failure toast, just as it does an
            // IOException.
            descriptor = ParcelFileDescriptor.open(new File(filepath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            // The descriptor is closed here only when it was opened but the renderer could not be
            // built. Once a PdfRenderer exists it owns the descriptor, and renderer.close()
            // releases it.
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
            Toast.makeText(this, getString(R.string.home_pdf_open_failed), Toast.LENGTH_SHORT).show();
            // The return keeps the rest of onCreate from using the null renderer.
            finish();
            return;
        }
        RecyclerView pages = findViewById(R.id.recycler_pdf_pages);
        // The orientation must agree with the item layout params that PageAdapter picks from the
        // same flag.
        pages.setLayoutManager(new LinearLayoutManager(this,
                swipeHorizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        pages.setAdapter(new PageAdapter(swipeHorizontal));
    }

    /** Page pageno (from 0) drawn on white, as wide as the screen. */
    @Override
    public Bitmap showPage(int pageno) {
        // PdfRenderer allows one open page at a time, so the page is closed before returning.
        // Opening a second page without closing the first throws IllegalStateException.
        PdfRenderer.Page page = renderer.openPage(pageno);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height keeps the page's aspect ratio. For example, a 1080 px wide screen and a 612
        // by 792 page give 1080 * 792 / 612 = 1397 after integer division. Multiplying before
        // dividing avoids losing the fraction early.
        int height = width * page.getHeight() / page.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // PdfRenderer draws onto the bitmap as it is, so the white fill gives pages a white
        // background instead of a transparent one.
        bitmap.eraseColor(Color.WHITE);
        // A null clip and transform scale the whole page to fill the bitmap.
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean horizontal;

        PageAdapter(boolean horizontal) {
            this.horizontal = horizontal;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code. setAdjustViewBounds lets the wrap_content side follow the
            // bitmap's aspect ratio.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setAdjustViewBounds(true);
            // The 4 px top and bottom padding separates consecutive pages.
            imageView.setPadding(0, 4, 0, 4);
            imageView.setLayoutParams(horizontal
                    ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) { };
        }

        /**
         * Each bind renders the page again with no cache, so scrolling back to a page redraws it.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(showPage(position));
        }

        @Override
        public int getItemCount() {
            // The adapter is attached only after the renderer was built, so renderer is never null
            // here.
            return renderer.getPageCount();
        }
    }
}

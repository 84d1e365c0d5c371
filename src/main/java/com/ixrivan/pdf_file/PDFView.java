package com.ixrivan.pdf_file;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a PDF file in the app's own viewer (PdfViewerActivity):
 * PDFView.with(activity).fromfilepath(path).swipeHorizontal(false).start().
 */
public class PDFView {

    private final Activity activity;
    private String filepath;
    private boolean swipeHorizontal;

    private PDFView(Activity activity) {
        this.activity = activity;
    }

    public static PDFView with(Activity activity) {
        return new PDFView(activity);
    }

    public PDFView fromfilepath(String filepath) {
        this.filepath = filepath;
        return this;
    }

    /** true: pages side by side, swiped left and right; false: pages one under another. */
    public PDFView swipeHorizontal(boolean swipeHorizontal) {
        this.swipeHorizontal = swipeHorizontal;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        intent.putExtra(PdfViewerActivity.EXTRA_FILE_PATH, filepath);
        intent.putExtra(PdfViewerActivity.EXTRA_SWIPE_HORIZONTAL, swipeHorizontal);
        activity.startActivity(intent);
    }
}

/*
 * create must run first: it fills pdf, which the count and size methods only scan, so before it
 * they see an empty string and return zero. The page argument is ignored by the size methods, so
 * every page reports the first MediaBox's size.
 */
package com.ixrivan.home;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native PDF engine behind android.graphics.pdf.PdfRenderer, which Robolectric
 * lacks: it reads the page count and the first MediaBox from the file and leaves the bitmap as the
 * caller prepared it (no glyphs are drawn).
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private String pdf = "";

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            // ISO-8859-1 maps each byte to one char, so binary streams in the file decode without
            // errors and the regexes see every byte.
            pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        if (!pdf.startsWith("%PDF-")) throw new IOException("not a PDF");
    }

    @Implementation
    protected int getNumPages() {
        // The negative lookahead skips /Type /Pages, the page-tree node, so only page objects are
        // counted.
        Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(pdf);
        int n = 0;
        while (m.find()) n++;
        return n;
    }

    private int box(int i) {
        Matcher m = Pattern.compile("/MediaBox\\s*\\[\\s*(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*]").matcher(pdf);
        // Subtracts the coordinate two groups before: i = 1 gives x2 - x1 and i = 2 gives y2 - y1,
        // so [0 0 612 792] yields 612 and 792; with no MediaBox it returns 0.
        return m.find() ? (int) Double.parseDouble(m.group(i + 2)) - (int) Double.parseDouble(m.group(i)) : 0;
    }

    @Implementation
    protected int getPageWidth(int page) {
        return box(1);
    }

    @Implementation
    protected int getPageHeight(int page) {
        return box(2);
    }

    @Implementation
    protected void retainPage(int page) { }

    @Implementation
    protected void releasePage(int page) { }

    @Implementation
    protected void ensurePdfDestroyed() { }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean renderFormFields) { }
}

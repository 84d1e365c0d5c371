/*
 * Declares one method that returns a Bitmap for a given page number; each implementer decides how
 * the page is produced.
 */
package com.ixrivan.pdf_file;

import android.graphics.Bitmap;

public interface IShowPage {
    Bitmap showPage(int pageno);
}

package com.ixrivan.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The "Upcoming crop demonstration" tile of the crop-demonstration card.
 */
public class UpcomingCropDemonstrationActivity extends AppCompatActivity {

    /**
     * A copy of the photo with the text (one or more lines) printed on a dark band at its foot.
     */
    public static Bitmap getPrintedImage(Bitmap src, String text, Context context) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        String[] lines = text.split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Math.max(10f, result.getWidth() / 30f) * context.getResources().getDisplayMetrics().density / 2);
        float lineHeight = paint.getFontSpacing();
        float top = result.getHeight() - lineHeight * lines.length - lineHeight / 2;
        Paint band = new Paint();
        band.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawRect(0, top, result.getWidth(), result.getHeight(), band);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], lineHeight / 2, top + lineHeight * (i + 1), paint);
        }
        return result;
    }

    public static String BmToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}

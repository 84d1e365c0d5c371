// Stand-in for Google Play services' BitmapDescriptor (Play services is not available here);
// written from the app's calls. Describes a marker icon: a default pin of some hue, or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final float hue;
    private final Bitmap bitmap;

    BitmapDescriptor(float hue, Bitmap bitmap) {
        this.hue = hue;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap != null ? "BitmapDescriptor{bitmap=" + bitmap + "}" : "BitmapDescriptor{hue=" + hue + "}";
    }
}

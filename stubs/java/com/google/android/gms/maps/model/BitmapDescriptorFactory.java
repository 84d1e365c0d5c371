// Stand-in for Google Play services' BitmapDescriptorFactory (Play services is not available
// here); written from the app's calls. Makes marker icon descriptions.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    /** The default pin in the given hue (0..360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(HUE_RED, image);
    }
}

/*
 * Moves a marker over three seconds from where it is now to a target, easing in and out, and takes
 * each intermediate position from the given interpolator.
 */
package com.ixrivan;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a map marker smoothly to a new position.
 */
public class MarkerAnimation {

    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        // The start is captured once, so every frame blends from the same origin even though
        // setPosition keeps moving the marker.
        final LatLng startPosition = marker.getPosition();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction returns the eased fraction, so the marker speeds up and then
                // slows down instead of moving at a steady pace.
                marker.setPosition(latLngInterpolator.interpolate(animation.getAnimatedFraction(), startPosition, finalPosition));
            }
        });
        valueAnimator.start();
    }
}

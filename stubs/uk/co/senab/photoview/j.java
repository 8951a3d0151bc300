package uk.co.senab.photoview;

import android.view.View;

/**
 * Stand-in for PhotoView's OnPhotoTapListener (obfuscated j): a(view, x, y), with x and y the tap
 * point as fractions of the view's width and height.
 */
public interface j {

    void a(View view, float x, float y);
}

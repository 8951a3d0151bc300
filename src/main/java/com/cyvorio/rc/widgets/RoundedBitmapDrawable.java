/*
 * Draws a bitmap as a rounded rectangle by filling the shape with a BitmapShader instead of
 * drawing the bitmap directly. The constructor fixes a source rectangle inset by the border width.
 * Each bounds change maps that rectangle onto the drawable's inset bounds through the shader
 * matrix, and draw then paints the rounded shape.
 */
package com.cyvorio.rc.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    protected final float cornerRadius;
    protected final int borderWidth;

    protected final RectF srcBounds;
    protected final RectF bounds = new RectF();

    protected final BitmapShader shader;
    protected final Paint paint;

    public RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius, int borderWidth) {
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The source area skips borderWidth pixels on every side of the bitmap; a 100x100 bitmap
        // with border 2 is sampled from 2 to 98.
        srcBounds = new RectF(borderWidth, borderWidth, bitmap.getWidth() - borderWidth, bitmap.getHeight() - borderWidth);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The destination is measured from (0,0) using only the width and height. For a 200x200
        // drawable with border 2 it runs from 2 to 198, so the 96-pixel source is stretched to 196
        // pixels. FILL scales each axis on its own, so the aspect ratio is not kept.
        this.bounds.set(borderWidth, borderWidth, bounds.width() - borderWidth, bounds.height() - borderWidth);

        Matrix shaderMatrix = new Matrix();
        shaderMatrix.setRectToRect(srcBounds, this.bounds, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the rounded shape are left
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}

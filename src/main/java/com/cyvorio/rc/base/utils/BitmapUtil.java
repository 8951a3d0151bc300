/*
 * Two bitmap helpers: one shrinks an image file to a JPEG byte array within size and byte limits,
 * and the other clips a bitmap to a rounded rectangle.
 */
package com.cyvorio.rc.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片处理。
 */
public class BitmapUtil {

	/**
	 * 把图片缩到 maxWidth x maxHeight 以内并压缩为 JPEG，直到不超过 maxKb KB（质量最低 10）。
	 */
	public static byte[] compressImageFile(File file, int maxKb, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads bounds only: fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sample = 1;
		// Doubles the sample while halving once more would still reach maxWidth or maxHeight.
		// Example: for 4000x3000 with 1000x1000, the sample goes from 1 to 2, then to 4 (4000/4 =
		// 1000 is still at least 1000), and stops there because 500 and 375 are below, so decoding
		// yields 1000x750.
		while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			// null when the file cannot be decoded.
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality steps 100, 90 and so on down to 10, so there are at most ten compressions; if
		// quality 10 is still too large, that result is returned anyway.
		while (out.size() > maxKb * 1024 && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	/**
	 * 圆角图片。
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was painted, leaving
		// the corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}

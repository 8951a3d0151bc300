/*
 * Supplies a ViewPager with one zoomable PhotoView per page file, decoding the file into a bitmap
 * each time a page is instantiated. Taps on a picture go to a PhotoTapListener holding the shared
 * page callback, and the reader field lets that callback reach the reader fragment.
 */
package com.cyvorio.rc.modules.cartoon;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * One PhotoView per page picture of the unpacked episode.
 */
class CartoonPageAdapter extends PagerAdapter {
    final CartoonReaderFragment reader;
    private final CartoonPageCallback callback;
    private final File[] pages;

    CartoonPageAdapter(CartoonReaderFragment reader, CartoonPageCallback callback, File[] pages) {
        this.reader = reader;
        this.callback = callback;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Decodes the whole file again on every instantiation; a file that cannot be decoded
        // yields null and an empty page.
        photoView.setImageBitmap(BitmapFactory.decodeFile(pages[position].getAbsolutePath()));
        photoView.setOnPhotoTapListener(new PhotoTapListener(callback));
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view returned by instantiateItem is itself the page key, matching the identity check
        // in isViewFromObject.
        container.removeView((View) object);
    }
}

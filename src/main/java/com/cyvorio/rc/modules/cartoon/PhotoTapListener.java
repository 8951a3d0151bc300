/*
 * Toggles the reader's control overlay on every tap on the photo, reading controlsVisible through
 * the host's page adapter and asking setControlsVisible for the opposite value.
 */
package com.cyvorio.rc.modules.cartoon;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final CartoonPageCallback host;

    PhotoTapListener(CartoonPageCallback host) {
        this.host = host;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (host.pageAdapter.reader.controlsVisible) {
            this.host.pageAdapter.reader.setControlsVisible(false);
        } else {
            this.host.pageAdapter.reader.setControlsVisible(true);
        }
    }

}

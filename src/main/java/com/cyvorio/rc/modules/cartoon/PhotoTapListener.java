package com.cyvorio.rc.modules.cartoon;

import android.view.View;

import uk.co.senab.photoview.j;

/**
 * Toggles the reader's controls on each photo tap; the tap coordinates are not used.
 */
class PhotoTapListener implements j {
    final CartoonPageCallback host;

    PhotoTapListener(CartoonPageCallback host) {
        this.host = host;
    }

    @Override
    public void a(View view, float x, float y) {
        if (host.pageAdapter.reader.controlsVisible) {
            this.host.pageAdapter.reader.setControlsVisible(false);
        } else {
            this.host.pageAdapter.reader.setControlsVisible(true);
        }
    }

}

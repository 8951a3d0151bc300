package uk.co.senab.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView (uk.co.senab.photoview.PhotoView), which no reachable registry serves: an
 * ImageView that shows the whole picture (no pinch zoom) and reports a tap to its photo tap listener.
 */
public class PhotoView extends ImageView {

    private j photoTapListener;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoTapListener != null) {
                    float x = getWidth() > 0 ? lastX / getWidth() : 0f;
                    float y = getHeight() > 0 ? lastY / getHeight() : 0f;
                    photoTapListener.a(PhotoView.this, x, y);
                }
            }
        });
    }

    public void setOnPhotoTapListener(j listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event);
    }
}

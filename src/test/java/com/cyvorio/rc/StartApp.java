package com.cyvorio.rc;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Start example: mvn -q test -Dtest=StartApp [-Dshot=path.png]. Starts the server stand-in and the
 * app as the launcher would, lets it settle, writes a screenshot and prints which page shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StartHarness {

    @Test
    public void startAndShoot() throws Exception {
        start();
        settle(3000);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0, so a decor view that was never laid out
        // still gives a 1×1 image.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The dialog has its own window: draw it centred over the page.
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            // The offset is half the size difference on each axis: a 1080×1920 page and a 900×600
            // dialog put the dialog at (90, 660).
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        String path = System.getProperty("shot", "target/start-screen.png");
        FileOutputStream out = new FileOutputStream(path);
        // Closing in finally frees the file even when compress throws.
        try {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Page showing: " + page() + (dialog != null && dialog.isShowing()
                ? " (dialog on top: " + dialogMessage() + ")" : "") + "; screenshot: " + path);
    }
}

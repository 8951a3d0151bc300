/*
 * Builds an on-screen keyboard as a vertical stack of horizontal rows of weighted key cells, and
 * reports taps to one listener. Subclasses call createRow and then createKey for each key in their
 * constructors. createKey sizes each cell from getKeyHeight, which subclasses may override, and
 * attaches a KeyClickListener that routes the tap back to notifyKeyClick. A tap plays a click
 * sound first, then passes the key's text to the listener if one is set.
 */
package com.cyvorio.rc.modules.keyboard;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsabex.framework.utils.BaseApp;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.sound.SoundPlayer;
import com.knwbox.rc.stuent.pk.R;

public class BaseKeyBoard extends LinearLayout {
    /**
     * Null until setKeyListener is called; until then a tap only plays the sound.
     */
    private KeyListener listener;

    private SoundPlayer audioService;

    public BaseKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        audioService = (SoundPlayer) BaseApp.getAppContext().getSystemService("service_audioservice");
    }

    public BaseKeyBoard(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        audioService = (SoundPlayer) BaseApp.getAppContext().getSystemService("service_audioservice");
    }

    /**
     * The text is what the key was created with, including icon keys, so the listener sees "Del"
     * rather than an image.
     */
    public void notifyKeyClick(String text) {
        this.audioService.play("music/button_click.mp3", false);
        if (this.listener != null) {
            this.listener.onKeyClick(text);
        }
    }

    public void setKeyListener(KeyListener listener) {
        this.listener = listener;
    }

    /**
     * Scales key height to screen height against a 1280-pixel reference, multiplying before the
     * truncating division. A 1920-pixel-tall screen gives 1920 * 120 / 1280 = 180 pixels.
     * createKey calls the overridden version when a subclass replaces this.
     */
    public int getKeyHeight() {
        return (this.getResources().getDisplayMetrics().heightPixels) * 120
                / 1280;
    }

    void addDivider() {
        // Rows are currently added without a separator.
    }

    /**
     * Appends a full-width row below any earlier rows, so rows appear in call order; keys go into
     * the returned row.
     */
    LinearLayout createRow() {
        LinearLayout keyRow = new LinearLayout(getContext());
        keyRow.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(keyRow, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        return keyRow;
    }

    View createKey(String text, int weight, boolean verticalShowLine) {
        return createKey(text, -1, -1, weight, verticalShowLine, getResources()
                .getColor(R.color.color_white_50));
    }

    View createKey(String text, int weight, boolean verticalShowLine, int color) {
        return createKey(text, -1, -1, weight, verticalShowLine, color);
    }

    /**
     * A negative icon gives a centered bold text label, otherwise an image of that resource.
     * bgColor is used as a drawable resource, with -1 meaning the default keyboard background.
     */
    View createKey(String text, int icon, int bgColor, int weight,
                   boolean verticalShowLine, int color) {

        RelativeLayout keyLayout = new RelativeLayout(getContext());
        View keyView = null;
        if (icon < 0) {
            TextView keyText = new TextView(getContext());
            keyText.setText(text);
            keyText.setTextColor(0xff505050);
            keyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            TextPaint paint = keyText.getPaint();
            paint.setFakeBoldText(true);
            keyText.setGravity(Gravity.CENTER);
            keyView = keyText;
        } else {
            ImageView keyIv = new ImageView(getContext());
            keyIv.setImageResource(icon);
            keyView = keyIv;
        }

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        keyLayout.addView(keyView, textLayoutParams);
        // The 1dp right-edge line is drawn only on request, while the 1dp horizontal line below is
        // added to every key.
        if (verticalShowLine) {
            View lineView = new View(getContext());
            lineView.setBackgroundColor(color);
            RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(1.0F), LayoutParams.MATCH_PARENT);
            lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            keyLayout.addView(lineView, lineLayoutParams);
        }

        View lineView = new View(getContext());
        lineView.setBackgroundColor(color);
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1.0F));
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        keyLayout.addView(lineView, lineLayoutParams);

        // Zero width plus weight splits the row's width among its keys by weight, and the height
        // follows getKeyHeight.
        LayoutParams keyLayoutParams = new LayoutParams(0, this
                .getKeyHeight());
        keyLayoutParams.weight = weight;
        keyLayout.setLayoutParams(keyLayoutParams);
        if (bgColor == -1) {
            keyLayout.setBackgroundResource(R.drawable.keyboard_bg_color);
        } else {
            keyLayout.setBackgroundResource(bgColor);
        }
        keyLayout.setOnClickListener(new KeyClickListener(this, text));
        return keyLayout;
    }
}

/*
 * Draws one section letter per evenly sized slot down its height. It turns touches into a section
 * that the owning list scrolls to while previewing its letter. The section positions are indexes
 * into the items list, and each of those items is the header row whose name is the letter. setData
 * must be called before anything is drawn or handled.
 */
package com.cyvorio.rc.widgets.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvorio.rc.base.bean.PinyinIndexModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表右侧的字母索引条：每个分组一个字母，按下或滑到某个字母时列表跳到该分组。
 */
public class IndexBarView extends View {

    private PinnedHeaderListView listView;
    private List items;
    private ArrayList<Integer> sectionPositions;
    private Paint paint;
    /**
     * Stays true from a down or move until any other action arrives; the list uses it to keep
     * routing moves here after the finger leaves the bar.
     */
    private boolean touching;

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setData(PinnedHeaderListView listView, List items, ArrayList<Integer> sectionPositions) {
        this.listView = listView;
        this.items = items;
        this.sectionPositions = sectionPositions;
    }

    boolean isTouching() {
        return touching;
    }

    private String letterAt(int section) {
        // Looks up the header row at the section's item position; its name is the letter.
        return ((PinyinIndexModel) items.get(sectionPositions.get(section))).getName();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sectionPositions == null || sectionPositions.isEmpty()) {
            return;
        }
        // Each section gets an equal slot; a 520 px bar with 26 sections gives 20 px slots.
        float step = (float) getHeight() / sectionPositions.size();
        for (int i = 0; i < sectionPositions.size(); i++) {
            // The baseline is the slot centre plus a third of the text size, which roughly centres
            // the letter vertically.
            canvas.drawText(letterAt(i), getWidth() / 2f, step * i + step / 2 + paint.getTextSize() / 3, paint);
        }
    }

    /**
     * Touches handed on by the list: the section under the finger is selected until release.
     */
    boolean handleTouch(MotionEvent ev) {
        if (sectionPositions == null || sectionPositions.isEmpty() || listView == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                // The event comes from the list, whose top matches the bar's top, so y maps
                // straight to a slot. With y = 300 on a 600 px bar and 26 sections, this gives
                // section 13.
                int section = (int) (ev.getY() / getHeight() * sectionPositions.size());
                // Clamping keeps moves that drift above or below the bar on the first or last
                // section.
                section = Math.max(0, Math.min(section, sectionPositions.size() - 1));
                listView.setSelection(sectionPositions.get(section));
                listView.showPreview(letterAt(section));
                return true;
            // Up, cancel and any other action end the touch and hide the preview; the event is
            // still consumed.
            default:
                touching = false;
                listView.showPreview(null);
                return true;
        }
    }
}

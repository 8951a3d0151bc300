/*
 * Draws one dot per page of the attached pager's adapter, spaced by one radius, and fills the dot
 * of the current page. It listens to the pager for page selection and redraws. The size it asks
 * for follows from the page count and a 4 dp radius.
 */
package com.cyvorio.rc.widgets.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 下方的圆点：每页一个点，当前页的点实心高亮。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private int currentPage;
    private float radius;
    private Paint fillPaint;
    private Paint pagePaint;

    public CirclePageIndicator(Context context) {
        super(context);
        // 4 dp in pixels; at density 2 the radius is 8 px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xFFFFFFFF);
        pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pagePaint.setColor(0x66FFFFFF);
    }

    /**
     * The pager's adapter must be set first; it gives the number of dots.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // The pager gets this view as its change listener, which is how onPageSelected reaches it.
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // With no pager or no adapter there are no dots to draw.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Dots are 2r wide with gaps of r between them, plus one pixel for rounding. For 3 dots
        // with r = 8, this is 48 + 16 + 1 = 65 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < getCount(); i++) {
            // Centres step by 3r, a diameter plus one gap; with r = 8 the centres sit at 8, 32 and
            // 56 past the left padding.
            float cx = getPaddingLeft() + radius + i * 3 * radius;
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

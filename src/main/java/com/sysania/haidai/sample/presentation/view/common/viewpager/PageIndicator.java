/*
 * Draws one dot per adapter page of the attached ViewPager, sized from display density and centred
 * in the padded area, with the current page's dot in the other colour. It registers itself as the
 * pager's page-change listener. A selection moves the highlighted dot, and every event is passed
 * on to an optional outer listener. setViewPager must come before notifyDataSetChanged. Without a
 * pager or adapter the count is 0, so the view measures to its padding and draws nothing.
 */
package com.sysania.haidai.sample.presentation.view.common.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot filled white. Page changes
 * are passed on to the listener set with setOnPageChangeListener.
 */
public class PageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int COLOR_CURRENT = Color.WHITE;
    private static final int COLOR_OTHER = 0x80FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are set in dp and turned into pixels. At density 2 the radius is 6px and the gap
        // between dots is 16px.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks from the old pager, so it no longer moves this indicator's dot.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // pager must not be null, or this call throws.
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rereads the page count and the current page.
     */
    public void notifyDataSetChanged() {
        // Needs viewPager to be set, because it is read without a null check.
        currentPage = viewPager.getCurrentItem();
        // A new page count changes the measured width, so a relayout is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Row width is count dot diameters plus count - 1 gaps. With 3 pages at density 2 that is
        // 3*12 + 2*16 = 68px, plus horizontal padding. The max keeps the gap term at 0 when there
        // are no pages.
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * spacing;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // x starts at the centre of the first dot, with the row centred in the space inside the
        // padding, and each step then moves one diameter plus one gap.
        float x = getPaddingLeft() + (innerWidth - rowWidth) / 2 + radius;
        float y = getPaddingTop() + innerHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling changes no dot, so these events are only forwarded.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection changes the highlighted dot, which is why only this event triggers a
        // redraw.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}

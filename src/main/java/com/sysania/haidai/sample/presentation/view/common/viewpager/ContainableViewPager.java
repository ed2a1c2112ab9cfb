/*
 * A ViewPager that can auto-advance pages on a timer and tolerate nesting inside other scrolling
 * parents. One internal listener is always installed on the superclass. It records the scroll
 * state, lets the parent intercept touches except while dragging between pages, forwards every
 * event to a single external listener, and pauses or resumes the timer. Touch handling swallows
 * IllegalArgumentException from the superclass.
 */
package com.sysania.haidai.sample.presentation.view.common.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @description 功能描述(提供解决ViewPager嵌套滑动BUG的支持)
 */
public class ContainableViewPager extends ViewPager {

    /**
     * Delay in milliseconds between automatic page advances, so six seconds.
     */
    private static final int sInterval = 6000;
    /**
     * Last state passed to onPageScrollStateChanged, read by onPageScrolled to tell whether the
     * user is dragging.
     */
    private int mPageState;

    /**
     * This is the only listener registered with the superclass; the overridden
     * setOnPageChangeListener routes every other listener into mOutListener.
     */
    private OnPageChangeListener mListenerWrapper = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (mOutListener != null) {
                mOutListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // 拖动中禁止父控件拦截触摸事件, 否则允许拦截
            if (mPageState == SCROLL_STATE_DRAGGING && positionOffset > 0) {
                // A positionOffset of 0 means the page rests exactly on a page, so the parent may
                // intercept again even during a drag.
                requestDisallowInterceptTouchEvent(true);
            } else {
                requestDisallowInterceptTouchEvent(false);
            }

            if (mOutListener != null) {
                mOutListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mPageState = state;

            if (mOutListener != null) {
                mOutListener.onPageScrollStateChanged(state);
            }

            // Dragging cancels the pending tick, but mRunning stays true, so reaching IDLE again
            // posts a fresh full six-second wait.
            if (state == SCROLL_STATE_DRAGGING) {
                if (mRunning) {
                    internalStopMarquee();
                }
            } else if (state == SCROLL_STATE_IDLE) {
                if (mRunning) {
                    internalStartMarquee();
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener mOutListener = null;
    private boolean mRunning = false;
    /**
     * Advances one page and wraps after the last one; for example, with count 3 at index 2 the
     * next index is 0. It never reposts itself, so the loop continues only through the IDLE state
     * change that follows the page change.
     */
    private Runnable mMarqueeRunnable = new Runnable() {

        @Override
        public void run() {
            // Returns without paging once auto-scroll has been turned off.
            if (!mRunning) {
                return;
            }

            PagerAdapter adapter = getAdapter();
            if (adapter != null) {
                int curIndex = getCurrentItem();
                int count = adapter.getCount();
                int nextIndex = curIndex + 1;
                if (nextIndex >= count) {
                    nextIndex = 0;
                }
                setCurrentItem(nextIndex);
            }
        }
    };

    public ContainableViewPager(Context context) {
        super(context);
        init();
    }

    public ContainableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * This passes the identity check in the override, so the wrapper reaches the superclass.
     */
    private void init() {
        setOnPageChangeListener(mListenerWrapper);
    }

    /**
     * Only one external listener is kept, and each call replaces the previous one; passing null
     * stops forwarding.
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (listener == mListenerWrapper) {
            super.setOnPageChangeListener(listener);
        } else {
            mOutListener = listener;
        }
    }

    /**
     * Clearing mRunning here stops a later IDLE state from restarting the timer after the view
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMarquee();
    }

    /**
     * 停止自动滚动
     */
    public void stopMarquee() {
        mRunning = false;
        internalStopMarquee();
    }

    private void internalStopMarquee() {
        removeCallbacks(mMarqueeRunnable);
    }

    /**
     * 开始自动滚动
     */
    public void startMarquee() {
        mRunning = true;
        internalStartMarquee();
    }

    /**
     * Removing any pending tick before posting keeps repeated starts from queuing two runnables.
     */
    private void internalStartMarquee() {
        removeCallbacks(mMarqueeRunnable);
        postDelayed(mMarqueeRunnable, sInterval);
    }

    /***
     * 忽略触摸事件处理中抛出的IllegalArgumentException
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the superclass throws, the event is reported as unhandled (false).
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // As in onTouchEvent, a swallowed exception yields false, so the event is not intercepted.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}

/*
 * Lets the user pull its content past the top or bottom to reveal a header or footer laid out just
 * outside its bounds, by scrolling this layout itself. Touch moves go through startPull, which
 * decides whether a pull begins; pull, which follows the finger at half speed and reports
 * progress; and release, which either animates back or enters the refreshing state. All three
 * share state: while refreshing, no new pull starts until onRefreshComplete returns it to idle.
 */
package com.melritia.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around one content view (its first child, e.g. a ListView). The header sits
 * above the content and the footer below it; pulling scrolls this layout to show them. A pull
 * released once the header (footer) is fully out starts a refresh: its view, when a
 * {@link PtrHandler}, gets onRefreshBegin and the pull-down (pull-up) listener is called.
 * {@link #onRefreshComplete()} ends it.
 */
public class PtrLayout extends FrameLayout {

    /** Pulling down at the top of the content refreshes. */
    public static final int MODE_PULL_DOWN = 1;
    /** Pulling up at the end of the content loads more. */
    public static final int MODE_PULL_UP = 2;
    /** The header (footer) stays out while refreshing, until onRefreshComplete. */
    public static final int MODE_HOLD = 4;

    /**
     * Finger distance is divided by this: a 200 px drag moves the view 100 px.
     */
    private static final float RESISTANCE = 2f;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;

    private final int touchSlop;
    /**
     * By default both directions are enabled and the revealed view is held while refreshing.
     */
    private int mode = MODE_PULL_DOWN | MODE_PULL_UP | MODE_HOLD;
    private int state = STATE_IDLE;
    /**
     * Y of the last down event; moved to the point where a pull starts so the offset begins at
     * zero.
     */
    private float lastDownY;
    private View content;
    private View header;
    private View footer;
    private View refreshingView;
    private OnRefreshListener pullDownListener;
    private OnRefreshListener pullUpListener;
    private ValueAnimator scrollAnimator;

    public PtrLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the first child from the layout file; a header or footer added later
        // comes after it.
        content = getChildAt(0);
    }

    /**
     * A sum of the MODE_ flags.
     */
    public void setMode(int mode) {
        // For example, MODE_PULL_DOWN | MODE_HOLD, that is 5, allows only pull-down and keeps the
        // header shown while refreshing.
        this.mode = mode;
    }

    public void setHeaderView(View view) {
        header = replaceView(header, view);
    }

    public void setFooterView(View view) {
        footer = replaceView(footer, view);
    }

    /**
     * Any previous view is removed first so there is one header (footer) child; the new one spans
     * the width and takes its own height.
     */
    private View replaceView(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOnPullDownRefreshListener(OnRefreshListener listener) {
        pullDownListener = listener;
    }

    public void setOnPullUpRefreshListener(OnRefreshListener listener) {
        pullUpListener = listener;
    }

    /**
     * Ends a running refresh and hides its header (footer); does nothing when none runs.
     */
    public void onRefreshComplete() {
        // A call with no refresh running, such as a repeated one, returns here.
        if (state != STATE_REFRESHING) {
            return;
        }
        PtrHandler handler = handlerOf(refreshingView);
        if (handler != null) {
            handler.onRefreshEnd();
        }
        refreshingView = null;
        state = STATE_IDLE;
        // Animates back to the resting scroll of 0, hiding the held header or footer.
        smoothScrollTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (header != null) {
            // Placed right above the top edge, off screen until the layout scrolls to a negative
            // Y.
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            // Placed right below the bottom edge, shown by scrolling to a positive Y.
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startPull(ev.getY());
        }
        // Once a pull has started, later events are taken from the child and delivered to
        // onTouchEvent.
        return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = ev.getY();
                // Claiming the down event lets later moves arrive here when no child takes them;
                // while refreshing it is refused.
                return state != STATE_REFRESHING;
            case MotionEvent.ACTION_MOVE:
                startPull(ev.getY());
                if (state == STATE_PULL_DOWN || state == STATE_PULL_UP) {
                    // A pull may start and be followed within the same move event.
                    pull(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULL_DOWN || state == STATE_PULL_UP) {
                    // A cancel is handled like lifting the finger, so a half-done pull still snaps
                    // back.
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a pull once the finger moved past the touch slop towards a header (footer) the
     * content does not cover by scrolling.
     */
    private void startPull(float y) {
        if (state != STATE_IDLE || content == null) {
            return;
        }
        float dy = y - lastDownY;
        // A pull down needs content that cannot scroll further up, and a pull up needs content
        // that cannot scroll further down. If the slop is 8 px, a 5 px move starts nothing.
        if (dy > touchSlop && (mode & MODE_PULL_DOWN) != 0 && header != null
                && !ViewCompat.canScrollVertically(content, -1)) {
            state = STATE_PULL_DOWN;
        } else if (dy < -touchSlop && (mode & MODE_PULL_UP) != 0 && footer != null
                && !ViewCompat.canScrollVertically(content, 1)) {
            state = STATE_PULL_UP;
        } else {
            return;
        }
        // Restarting from the current point keeps the view from jumping by the slop distance.
        lastDownY = y;
        if (scrollAnimator != null) {
            // Stops any return animation so it does not fight the finger.
            scrollAnimator.cancel();
        }
    }

    private void pull(float y) {
        int offset = (int) ((y - lastDownY) / RESISTANCE);
        View view = state == STATE_PULL_DOWN ? header : footer;
        // Clamped so a pull down cannot reveal the footer and a pull up cannot reveal the header,
        // even if the finger crosses back.
        offset = state == STATE_PULL_DOWN ? Math.max(offset, 0) : Math.min(offset, 0);
        // Scroll Y is the negated offset: negative reveals the header, positive the footer.
        scrollTo(0, -offset);
        PtrHandler handler = handlerOf(view);
        if (handler != null) {
            // Progress is measured against the view's height: with a 150 px header, an offset of
            // 100 gives about 0.67 and an offset of 200 gives 1.0.
            handler.onPercent(Math.min(1f, Math.abs(offset) / (float) view.getHeight()));
        }
    }

    private void release() {
        boolean pullDown = state == STATE_PULL_DOWN;
        View view = pullDown ? header : footer;
        // Released before the view is fully out: the state returns to idle and the layout scrolls
        // back to 0 with no refresh.
        if (Math.abs(getScrollY()) < view.getHeight()) {
            state = STATE_IDLE;
            smoothScrollTo(0);
            return;
        }
        state = STATE_REFRESHING;
        refreshingView = view;
        PtrHandler handler = handlerOf(view);
        if (handler != null) {
            handler.onRefreshBegin();
        }
        // With MODE_HOLD the layout stays scrolled by the view's height, negative for the header
        // and positive for the footer; without it the view scrolls away while the refresh runs.
        int hold = (mode & MODE_HOLD) == 0 ? 0 : pullDown ? -view.getHeight() : view.getHeight();
        smoothScrollTo(hold);
        OnRefreshListener listener = pullDown ? pullDownListener : pullUpListener;
        if (listener != null) {
            // The listener is called after the animation has started, within the same call.
            listener.onRefresh();
        }
    }

    private static PtrHandler handlerOf(View view) {
        return view instanceof PtrHandler ? (PtrHandler) view : null;
    }

    /**
     * Each call replaces the running animation and goes from the current scroll to y in 200 ms.
     */
    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }
}

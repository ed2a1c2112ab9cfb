/*
 * Exercises the home feed, the experience tab and the travel category screens under Robolectric
 * with native graphics, so views get real sizes and positions for the synthetic touches. Lists are
 * awaited with AppRun.untilCount, and pulls are built from drag, release and touch. Those three
 * share the press time and finger position fields, so one press can span several drag calls until
 * release ends it. closed waits for PtrLayout to scroll its header or footer back to rest.
 * assertWeb checks that a tap opened CommonWebActivity with a URL under the server's base.
 */
package com.sysania.haidai;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melritia.pulltorefresh.PtrLayout;
import com.sysania.haidai.sample.data.core.ServerConfig;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.destination.ChooseDestinationActivity;
import com.sysania.haidai.sample.presentation.view.activity.destination.TravelActivity;
import com.sysania.haidai.sample.presentation.view.common.refreshview.JYRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6 and 7: the home feed, the experience tab and the travel screens, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedsTest {

    /**
     * Server base URL; every expected web page URL is built on it.
     */
    private String base;

    @Before
    public void setUp() {
        base = AppRun.server().baseUrl();
    }

    @Test
    public void job05_homeFeed() throws Exception {
        final MainActivity main = AppRun.start(MainActivity.makeMainIntent(RuntimeEnvironment.getApplication()));
        final ListView list = (ListView) main.findViewById(R.id.list_view);
        // Seven rows: the six feed items at positions 1 to 6 plus one more row at position 0.
        AppRun.untilCount(list, 1 + 6);
        // Three banners with their indicator, turning on their own once their images are in.
        final ViewPager banners = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(3, banners.getAdapter().getCount());
        assertTrue(main.findViewById(R.id.page_indicator).isShown());
        // The banner pager turns to item 1 on its own once the images are loaded.
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return banners.getCurrentItem() == 1;
            }
        });
        banners.getChildAt(0).performClick();
        AppRun.run(100);
        assertWeb(main, base + "h5/banner/1.html");

        // Pull down: the header follows the pull, refreshes on release, closes after the reply.
        PtrLayout ptr = (PtrLayout) main.findViewById(R.id.ptr_layout);
        // Child 1 of PtrLayout is the refresh header whose three step views are checked below.
        JYRefreshView header = (JYRefreshView) ptr.getChildAt(1);
        // The 40-pixel pull shows the first step.
        drag(main, ptr, 40);
        assertTrue(header.findViewById(R.id.first_view).isShown());
        // The same press continues, so the finger has now moved 240 pixels, enough for the second
        // step.
        drag(main, ptr, 200);
        assertTrue(header.findViewById(R.id.second_view).isShown());
        release(main);
        assertTrue(header.findViewById(R.id.third_view).isShown());
        // A negative scroll means the header is still shown above the list while the refresh runs.
        assertTrue(ptr.getScrollY() < 0);
        closed(ptr);
        assertTrue(header.findViewById(R.id.first_view).isShown());
        // The refresh reloads page 1 in place, so the count stays at seven instead of growing.
        assertEquals(7, list.getCount());

        // Pull up at the end: page 2 is empty, so "no more data".
        list.setSelection(list.getCount() - 1);
        AppRun.run(100);
        drag(main, ptr, -200);
        release(main);
        AppRun.waitToast("没有更多数据了");
        closed(ptr);
        assertEquals(7, list.getCount());

        // An article and the location button open their screens.
        list.performItemClick(null, 6, 6);
        assertWeb(main, base + "h5/article/6.html");
        main.findViewById(R.id.itb_left_title).performClick();
        Activity chooser = AppRun.follow(main);
        assertTrue(chooser instanceof ChooseDestinationActivity);
        assertTrue(chooser.findViewById(R.id.tb_title_bar).isShown());
    }

    @Test
    public void job06_experienceTab() throws Exception {
        MainActivity main = AppRun.start(MainActivity.makeMainIntent(RuntimeEnvironment.getApplication()));
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(R.id.tab_host);
        tabs.setCurrentTab(1);
        AppRun.run(100);
        // real_tab_content holds the current tab's fragment view, so lookups are scoped to the
        // experience page.
        View page = main.findViewById(R.id.real_tab_content);
        ListView list = (ListView) page.findViewById(R.id.list_view);
        // Seven rows: five items plus two extra rows.
        AppRun.untilCount(list, 1 + 5 + 1);
        // Each of the five category images has a drawable once loaded.
        for (int id : new int[]{R.id.iv_category1, R.id.iv_category2, R.id.iv_category3, R.id.iv_category4, R.id.iv_category5}) {
            assertTrue(((ImageView) page.findViewById(id)).getDrawable() != null);
        }
        assertEquals("当地玩乐", ((TextView) page.findViewById(R.id.btn_nav1)).getText().toString());
        assertEquals("旅行攻略", ((TextView) page.findViewById(R.id.btn_nav2)).getText().toString());
        assertEquals("巴厘岛热门体验", ((TextView) page.findViewById(R.id.tv_recommend_desc)).getText().toString());

        page.findViewById(R.id.iv_category3).performClick();
        // Category 3 is sent as key_index 2, so the index is zero-based.
        Intent travel = shadowOf(main).getNextStartedActivity();
        assertEquals(TravelActivity.class.getName(), travel.getComponent().getClassName());
        assertEquals(2, travel.getIntExtra("key_index", -1));
        page.findViewById(R.id.btn_nav2).performClick();
        assertWeb(main, base + "h5/nav/guide.html");
        // Position 3 opens goods 201 on the web screen.
        list.performItemClick(null, 3, 3);
        assertWeb(main, base + "h5/goods/201.html");
    }

    @Test
    public void job07_travel() throws Exception {
        TravelActivity travel = AppRun.start(TravelActivity.makeTravelIntent(RuntimeEnvironment.getApplication(), 0));
        final TabLayout tabs = (TabLayout) travel.findViewById(R.id.tl_travel_tab_control);
        // The five category tabs arrive from the server, so the test waits for them.
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return tabs.getTabCount() == 5;
            }
        });
        final ViewPager pager = (ViewPager) travel.findViewById(R.id.vp_travel_tab_content);
        assertEquals("一日游", tabs.getTabAt(0).getText());
        assertEquals("接送机", tabs.getTabAt(4).getText());
        assertEquals(0, pager.getCurrentItem());
        final ListView list = listOnPage(pager, 0);
        // Page 1 holds 20 goods plus one extra row.
        AppRun.untilCount(list, 20 + 1);

        // Pull up: page 2 adds the last 6 goods of the category; page 3 is empty and adds none.
        PtrLayout ptr = (PtrLayout) ((View) list.getParent());
        list.setSelection(list.getCount() - 1);
        AppRun.run(100);
        drag(travel, ptr, -200);
        release(travel);
        // Page 2 adds six goods, so 26 plus one.
        AppRun.untilCount(list, 26 + 1);
        closed(ptr);
        list.setSelection(list.getCount() - 1);
        AppRun.run(100);
        drag(travel, ptr, -200);
        release(travel);
        closed(ptr);
        // Page 3 is empty, so the count stays at 26 plus one.
        assertEquals(26 + 1, list.getCount());
        // Position 25 is the last goods item, 624.
        list.performItemClick(null, 25, 25);
        assertWeb(travel, base + "h5/goods/624.html");
        // Pull down starts again at page 1.
        list.setSelection(0);
        AppRun.run(100);
        drag(travel, ptr, 200);
        release(travel);
        closed(ptr);
        // A refresh drops the loaded pages and starts again from 20 goods.
        assertEquals(20 + 1, list.getCount());

        // Another tab holds its own category's goods.
        tabs.getTabAt(1).select();
        // Selecting tab 1 moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        ListView diving = listOnPage(pager, 1);
        // This category has two goods plus the extra row.
        AppRun.untilCount(diving, 2 + 1);
        diving.performItemClick(null, 0, 0);
        assertWeb(travel, base + "h5/goods/201.html");
    }

    @Test
    public void pullNeedsAFullPullAtTheListsEdge() throws Exception {
        MainActivity main = AppRun.start(MainActivity.makeMainIntent(RuntimeEnvironment.getApplication()));
        ListView list = (ListView) main.findViewById(R.id.list_view);
        AppRun.untilCount(list, 1 + 6);
        PtrLayout ptr = (PtrLayout) main.findViewById(R.id.ptr_layout);
        View header = ptr.getChildAt(1);

        // A pull shorter than the header springs back without refreshing.
        drag(main, ptr, 80);
        assertTrue(ptr.getScrollY() < 0);
        release(main);
        assertEquals(0, ptr.getScrollY());
        assertFalse(header.findViewById(R.id.third_view).isShown());
        assertTrue(header.findViewById(R.id.first_view).isShown());

        // Away from the top, a downward drag scrolls the list and leaves the header in.
        list.setSelection(3);
        AppRun.run(100);
        drag(main, ptr, 200);
        assertEquals(0, ptr.getScrollY());
        release(main);
        // The drag moved the list up toward its first item.
        assertTrue(list.getFirstVisiblePosition() < 3);

        // The experience tab has no footer: a pull-up at its end does nothing.
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTab(1);
        AppRun.run(100);
        View page = main.findViewById(R.id.real_tab_content);
        list = (ListView) page.findViewById(R.id.list_view);
        AppRun.untilCount(list, 1 + 5 + 1);
        ptr = (PtrLayout) page.findViewById(R.id.ptr_layout);
        list.setSelection(list.getCount() - 1);
        AppRun.run(100);
        // Confirms the list really is at its end, so the pull-up below is tested at the edge.
        assertFalse(list.canScrollVertically(1));
        drag(main, ptr, -200);
        assertEquals(0, ptr.getScrollY());
        release(main);
    }

    @Test
    public void homeShowsRetryWhenTheStandInIsUnreachable() throws Exception {
        // Port 1 on localhost refuses the connection, so the first load fails.
        ServerConfig.setDefaultUrls(new String[]{"http://127.0.0.1:1/"});
        MainActivity main = AppRun.start(MainActivity.makeMainIntent(RuntimeEnvironment.getApplication()));
        final View retry = main.findViewById(R.id.btn_refresh);
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return retry.isShown();
            }
        });
        assertEquals(main.getString(R.string.subject_load_error),
                ((TextView) main.findViewById(R.id.tv_subject)).getText().toString());
        ListView list = (ListView) main.findViewById(R.id.list_view);
        // Only the extra row is left when the feed fails.
        assertEquals(1, list.getCount());

        // Calling AppRun.server() again points the app back at the StubServer, so the retry
        // succeeds.
        AppRun.server();
        retry.performClick();
        AppRun.untilCount(list, 1 + 6);
        assertFalse(retry.isShown());
    }

    private static ListView listOnPage(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages lie side by side, each one pager width wide, so page p starts at p * width;
            // with width 480, page 1 starts at 480.
            if (page.getLeft() == position * pager.getWidth()) {
                return (ListView) page.findViewById(R.id.list_view);
            }
        }
        // Fails the test if the page is not laid out yet.
        throw new AssertionError("no page " + position);
    }

    /** Waits for the reply's onRefreshComplete to scroll the header (footer) back. */
    private static void closed(final PtrLayout ptr) {
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                // Scroll 0 means the header or footer has fully closed.
                return ptr.getScrollY() == 0;
            }
        });
    }

    private void assertWeb(Activity from, String url) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the most
        // recent start not yet read.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra(CommonWebActivity.EXTRA_KEY_URL));
    }

    /**
     * Zero means no finger is down; release resets it so the next drag presses again.
     */
    private long downTime;
    private float fingerX;
    private float fingerY;

    /** A finger on the screen: pressed in the middle of view (once), then moved by dy in steps. */
    private void drag(Activity activity, View view, float dy) {
        // Only the first drag of a gesture presses, at the view's centre in window coordinates.
        if (downTime == 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            downTime = SystemClock.uptimeMillis();
            fingerX = at[0] + view.getWidth() / 2f;
            fingerY = at[1] + view.getHeight() / 2f;
            touch(activity, MotionEvent.ACTION_DOWN);
        }
        // Ten moves of dy / 10 each: dy 200 gives ten 20-pixel steps.
        for (int i = 0; i < 10; i++) {
            fingerY += dy / 10;
            touch(activity, MotionEvent.ACTION_MOVE);
        }
        // Lets the layout update the header's step after the moves.
        AppRun.run(50);
    }

    private void release(Activity activity) {
        touch(activity, MotionEvent.ACTION_UP);
        downTime = 0;
        // Gives the spring-back or the refresh start time to run.
        AppRun.run(300);
    }

    private void touch(Activity activity, int action) {
        // Every event carries the press's downTime, so the layout treats them as one gesture;
        // recycle then returns the event to its pool.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingerX, fingerY, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}

/*
 * Shows four swipeable intro slides, then opens the destination chooser when the user taps the
 * button on the last slide. initViews builds the slide list and gives it, with the activity's
 * handler, to an inner pager adapter; it then links the pager to a page indicator. Each slide view
 * reports a tap with the code MSG_GOINTO_APP through that handler, and handleMessage reacts by
 * starting the next screen and finishing this one. The page-change listener hides the indicator on
 * the last slide, where the go-into button appears instead.
 */
package com.sysania.haidai.sample.presentation.view.activity.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.activity.BaseActivity;
import com.sysania.haidai.sample.presentation.view.activity.destination.ChooseDestinationActivity;
import com.sysania.haidai.sample.presentation.view.common.viewpager.ContainableViewPager;
import com.sysania.haidai.sample.presentation.view.common.viewpager.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class IntroPageActivity extends BaseActivity {

    /**
     * Package-private so the binder class in this package can assign it; it stays null until
     * ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.page_indicator)
    PageIndicator mPageIndicator;

    /**
     * 适配器*
     */
    private IntroPageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro_page);
        // Must follow setContentView because the binder looks views up in the inflated layout, and
        // initViews needs mPageIndicator already set.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // List order is page order; only the last entry, the fourth here, gets a visible go-into
        // button from the adapter.
        List<IntroPage> bootPageList = new ArrayList<>();
        bootPageList.add(new IntroPage(R.mipmap.image_guide_page_down_1, R.mipmap.image_guide_page_up_1));
        bootPageList.add(new IntroPage(R.mipmap.image_guide_page_down_2, R.mipmap.image_guide_page_up_2));
        bootPageList.add(new IntroPage(R.mipmap.image_guide_page_down_3, R.mipmap.image_guide_page_up_3));
        bootPageList.add(new IntroPage(R.mipmap.image_guide_page_down_4, R.mipmap.image_guide_page_up_4));

        ContainableViewPager viewPager = (ContainableViewPager) findViewById(R.id.viewPager);
        // With four pages, from page 0 the pager keeps pages 1 and 2 instantiated, and page 3 is
        // created once the user reaches page 1.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // The adapter passes this handler to every slide it inflates, so button taps come back to
        // handleMessage.
        mAdapter = new IntroPageAdapter(bootPageList, getHandler());
        viewPager.setAdapter(mAdapter);

        mPageIndicator.setViewPager(viewPager);
        mPageIndicator.setOnPageChangeListener(mOnPageChangeListener);
        mPageIndicator.notifyDataSetChanged();
    }

    @Override
    protected boolean handleMessage(Message msg) {

        // Only MSG_GOINTO_APP is acted on; every other code is ignored, and the method returns
        // false in all cases.
        switch (msg.what) {
            case IntroPageItemView.MSG_GOINTO_APP:
                performGoIntoApp();

                break;
        }

        return false;
    }

    private void performGoIntoApp() {
        // Passes false to the chooser's intent factory, then finishes so that Back from the next
        // screen does not return to the intro.
        startActivity(ChooseDestinationActivity.makeChooseDestinationIntent(this, false));

        finish();
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Example: with four pages getCount() is 4, so position 3 hides the indicator and
            // positions 0 to 2 show it, matching the page where the adapter shows the go-into
            // button.
            if (position == mAdapter.getCount() - 1) {
                mPageIndicator.setVisibility(View.GONE);
            } else {
                mPageIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 返回该界面的Intent
     * @param context 上下文
     */
    public static Intent makeIntroPageIntent(Context context) {
        // Builds an explicit intent for this activity; the caller starts it.
        return new Intent(context, IntroPageActivity.class);
    }

    /**
     * Creates one IntroPageItemView per list entry and returns the view itself as the pager's key
     * object, which isViewFromObject and destroyItem depend on.
     */
    private class IntroPageAdapter extends PagerAdapter {

        /**引导数据*/
        private List<IntroPage> mBootPageList;

        /**消息处理器*/
        private Handler mHandler;

        public IntroPageAdapter(List<IntroPage> bootPageList, Handler handler) {
            this.mBootPageList = bootPageList;
            this.mHandler = handler;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return mBootPageList != null ? mBootPageList.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            IntroPage data = mBootPageList.get(position);
            // Inflated with attachToRoot false, because the adapter must add the view to the
            // container itself, which happens below.
            IntroPageItemView item = (IntroPageItemView) LayoutInflater.from(IntroPageActivity.this).inflate(
                    R.layout.item_intro_page_view, container, false);
            // set go into button's visual state
            item.setGoIntoBtnVisible(position == getCount() - 1);
            // Set before attaching data so that the button click can post to the activity from the
            // moment the view is shown.
            item.setHandler(mHandler);
            container.addView(item);
            // attach data
            item.attachData(data);

            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, because that view is also the key
            // object.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Finds the slide's IntroPage in the list: a page whose data is still present keeps
            // its current index, and a page whose data is gone reports POSITION_NONE so the pager
            // discards it.
            int index = mBootPageList.indexOf(((IntroPageItemView) object).getData());
            if (index == -1)
                index = POSITION_NONE;
            return index;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check is enough because the key object is the view.
            return view == object;
        }
    }
}

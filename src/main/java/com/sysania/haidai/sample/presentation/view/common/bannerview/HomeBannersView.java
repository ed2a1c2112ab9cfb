/*
 * Shows a home-page module's items as a swipeable banner pager with a page indicator, and lets
 * automatic scrolling begin only after every page image has finished loading. attachData resets
 * the load count and refills the adapter. Each page the adapter creates reports back through
 * onLoadingComplete, and once the count equals the page count, scrolling may run. startAutoScroll
 * and stopAutoScroll record the caller's wish, so a request made before loading ends takes effect
 * when the last image arrives.
 */
package com.sysania.haidai.sample.presentation.view.common.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.model.HomePageModule;
import com.sysania.haidai.sample.presentation.model.HomePageModuleItem;
import com.sysania.haidai.sample.presentation.view.common.modules.RelativeLayoutModuleView;
import com.sysania.haidai.sample.presentation.view.common.viewpager.AccordionTransformer;
import com.sysania.haidai.sample.presentation.view.common.viewpager.ContainableViewPager;
import com.sysania.haidai.sample.presentation.view.common.viewpager.PageIndicator;

import java.util.Arrays;
import java.util.List;

public class HomeBannersView extends RelativeLayoutModuleView<HomePageModule> implements BannerItemView.LoadingListener {
    /**
     * Used when the module or its items are null, so the adapter is given an empty list rather
     * than null after attachData.
     */
    private static final HomePageModuleItem[] EMPTY_BANNER = new HomePageModuleItem[]{};

    private ContainableViewPager mViewPager;
    private PageIndicator mPageIndicator;
    private BannerPagerAdapter mAdapter;
    private HomePageModuleItem[] mBannerItems = null;

    /**
     * The marquee runs only when both the request and readiness flags are true; mCompleted counts
     * finished image loads since the last attachData.
     */
    private boolean mAutoScrollRequested = false;
    private boolean mCanAutoScroll = false;
    private int mCompleted = 0;

    public HomeBannersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewPager = (ContainableViewPager) findViewById(R.id.viewPager);
        // With the current page at 0, pages 0 to 10 are created at once, so for up to eleven
        // banners every image starts loading immediately; any later pages load only when the user
        // scrolls near them.
        mViewPager.setOffscreenPageLimit(10);
        mAdapter = new BannerPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setPageTransformer(true, new AccordionTransformer());

        mPageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        mPageIndicator.setViewPager(mViewPager);
    }

    @Override
    public void attachData(HomePageModule banner) {
        super.attachData(banner);
        HomePageModuleItem[] bannerItems = banner != null ? banner.getItems() : null;
        if (bannerItems == null) {
            bannerItems = EMPTY_BANNER;
        }
        mBannerItems = bannerItems;

        // Reset before the adapter changes, so loads for the new pages count from zero.
        mCanAutoScroll = false;
        mCompleted = 0;

        mAdapter.mBannerList = Arrays.asList(mBannerItems);
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        mPageIndicator.notifyDataSetChanged();
        // With one page or none the indicator is hidden but still keeps its space.
        mPageIndicator.setVisibility(mAdapter.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    // requests auto scroll; it starts once all banner images have loaded
    public void startAutoScroll() {
        mAutoScrollRequested = true;
        if (mCanAutoScroll)
            mViewPager.startMarquee();
    }

    /**
     * Clears the request as well, so a later final image load will not restart scrolling.
     */
    public void stopAutoScroll() {
        mAutoScrollRequested = false;
        mViewPager.stopMarquee();
    }

    @Override
    public void onLoadingComplete() {
        mCompleted ++;
        // For example, three banners allow scrolling on the third report. With zero banners no
        // report ever comes, so scrolling stays off.
        if (mCompleted == mAdapter.getCount()) {
            mCanAutoScroll = true;
            if (mAutoScrollRequested) {
                mViewPager.startMarquee();
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        private List<HomePageModuleItem> mBannerList;

        @Override
        public int getCount() {
            return mBannerList != null ? mBannerList.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The listener is set before attachData starts the Glide load, so a load that
            // completes at once from memory is still counted.
            HomePageModuleItem bannerItem = mBannerList.get(position);
            BannerItemView bannerItemView =
                (BannerItemView) LayoutInflater.from(getContext()).inflate(R.layout.banner_item_view, container, false);
            bannerItemView.setListener(HomeBannersView.this);
            container.addView(bannerItemView);
            bannerItemView.attachData(bannerItem);
            bannerItemView.setParentModule(getData());
            bannerItemView.setHandler(getModuleHandler());

            return bannerItemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A destroyed page's pending load must not count towards the new pages.
            ((BannerItemView) object).setListener(null);
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Page objects are views while the list holds items, so a miss returns POSITION_NONE;
            // this makes notifyDataSetChanged rebuild those pages.
            int position = mBannerList.indexOf(object);
            if (position == -1) {
                position = POSITION_NONE;
            }
            return position;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}

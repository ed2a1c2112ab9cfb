/*
 * Hosts tabbed category pages: a TravelPresenter loads the category list, and renderCategoryList
 * builds one TravelContentFragment per category into a ViewPager linked to a TabLayout. The tab
 * strip stays hidden until a non-empty list arrives, and the starting tab comes from the index in
 * the arguments. When the presenter reports a retry state, the empty view's refresh action calls
 * initialize again to reload the categories. Presenter resume, pause and destroy follow the
 * fragment lifecycle.
 */
package com.sysania.haidai.sample.presentation.view.fragment.destination;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.CategoryEntity;
import com.sysania.haidai.sample.presentation.presenter.destination.TravelPresenter;
import com.sysania.haidai.sample.presentation.presenter.destination.TravelView;
import com.sysania.haidai.sample.presentation.view.component.emptyview.CommonEmptyView;
import com.sysania.haidai.sample.presentation.view.fragment.base.BasicTitleBarFragment;

import java.util.ArrayList;
import java.util.List;

public class TravelFragment extends BasicTitleBarFragment implements TravelView {

    private static final String EXTRA_KEY_INDEX = "key_index";

    private TravelAdapter adapter;
    private int index;

    @Bind(R.id.tl_travel_tab_control)
    TabLayout       tlTravelTabControl;
    @Bind(R.id.vp_travel_tab_content)
    ViewPager       vpTravelTabContent;

    private TravelPresenter presenter;

    public static TravelFragment newInstance(int index){
        TravelFragment fragment = new TravelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initializeViews(View rootView) {
        ButterKnife.bind(this, rootView);

        // Hidden until updateData has tabs to show; a null or empty category list leaves it
        // hidden.
        tlTravelTabControl.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_travel;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // getArguments() is null unless the fragment came from newInstance, in which case this
        // throws.
        index = getArguments().getInt(EXTRA_KEY_INDEX);
    }

    public void initPresenter(){
        presenter = new TravelPresenter();
        presenter.setView(this);
        presenter.initialize();
    }

    private void updateData(List<CategoryEntity> list){
        if(list!=null && !list.isEmpty()){
            int tabSize = list.size();
            // A fresh adapter is built for each non-empty result, creating new content fragments
            // for every category.
            adapter = new TravelAdapter(getChildFragmentManager(), list);
            vpTravelTabContent.setAdapter(adapter);
            // Keeps up to five pages on each side of the current one alive, so switching tabs does
            // not rebuild their lists, at the cost of their memory.
            vpTravelTabContent.setOffscreenPageLimit(5);
            // An index past the last tab is clamped by ViewPager to the last page, e.g. index 4
            // with three categories shows the third.
            vpTravelTabContent.setCurrentItem(index);
            // Six or more categories scroll; five or fewer share the width in fixed mode.
            int tabMode = tabSize > 5 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED;
            tlTravelTabControl.setVisibility(View.VISIBLE);
            tlTravelTabControl.setTabMode(tabMode);
            // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
            // after the adapter is set.
            tlTravelTabControl.setupWithViewPager(vpTravelTabContent);
        }
    }

    @Override
    public void renderCategoryList(List<CategoryEntity> categoryList) {
        updateData(categoryList);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {
        onShowRetry();
        CommonEmptyView emptyView = (CommonEmptyView) getEmptyView();
        if (emptyView != null) {
            emptyView.setOnEmptyViewClickListener(new CommonEmptyView.OnEmptyViewClickListener() {
                @Override
                public void onRefresh() {
                    // Retrying reruns the whole category load, not just the current tab.
                    presenter.initialize();
                }

                @Override
                public void onBack() {

                }
            });
        }
    }

    @Override
    public void hideRetry() {
        onHideRetry();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public Context context() {
        return getActivity().getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * FragmentStatePagerAdapter may save and drop off-screen fragment instances, while getItem
     * here always returns the one built up front in the list.
     */
    private class TravelAdapter extends FragmentStatePagerAdapter{
        private List<TravelContentFragment> fragments;
        private List<CategoryEntity> contents;
        public TravelAdapter(FragmentManager fm,List<CategoryEntity> list) {
            super(fm);
            contents = list;
            fragments = new ArrayList<>();
            int size = list.size();
            for(int i=0;i<size;i++){
                CategoryEntity catsBean = list.get(i);
                // Each page gets its category id and its index i, which getItemPosition later
                // checks against contents.
                TravelContentFragment contentFragment = TravelContentFragment.newInstance(catsBean.getCat_id(), i);
                fragments.add(contentFragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return contents!=null? contents.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // A page stays only if its stored index is still in range and the category at that
            // index has the same id; e.g. a page made for index 2 with id 7 is dropped if contents
            // now holds id 9 at index 2 or has only two entries.
            int result = POSITION_NONE;
            TravelContentFragment fragment = (TravelContentFragment)object;
            if(fragment.getPosition() < contents.size()) {
                CategoryEntity catsBean = contents.get(fragment.getPosition());
                boolean isEqual = (catsBean.getCat_id() == fragment.getCurrentCategoryId());
                result = isEqual ? POSITION_UNCHANGED : POSITION_NONE;
            }

            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String name = contents.get(position).getName();
            // A null name becomes an empty tab title.
            if(name==null){
                name = "";
            }
            return name;
        }
    }
}

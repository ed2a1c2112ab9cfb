/*
 * Hosts the favourites screen: a tab strip above a pager with one page for articles and one for
 * goods. initializeViews binds the views and hides the tabs. onViewCreated then builds both
 * categories with localised titles and passes them to updateData, which installs the adapter and
 * only then shows the tabs and links them to the pager. FavouriteCategoryAdapter creates one
 * BaseFavouriteContentFragment per category up front and tells the pager whether an existing page
 * still fits its slot.
 */
package com.sysania.haidai.sample.presentation.view.fragment.personal;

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
import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.presentation.view.fragment.base.BasicTitleBarFragment;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFragment extends BasicTitleBarFragment {
    private FavouriteCategoryAdapter adapter;
    @Bind(R.id.tl_favourite_tab_control)
    TabLayout tlFavouriteTabControl;
    @Bind(R.id.vp_favourite_tab_content)
    ViewPager vpFavouriteTabContent;

    public FavouriteFragment() {
    }

    public static FavouriteFragment newInstance() {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializeViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // Tabs stay hidden until updateData gets a non-empty list, so a null or empty list leaves
        // no tab strip.
        tlFavouriteTabControl.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favourite;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
    }

    private void initData() {
        List<FavouriteCategory> list = new ArrayList<>();
        list.add(new FavouriteCategory(FavouriteCategory.TYPE_ARTICLE, getString(R.string.favourite_content_tab_article)));
        list.add(new FavouriteCategory(FavouriteCategory.TYPE_GOODS, getString(R.string.favourite_content_tab_goods)));
        updateData(list);
    }

    private void updateData(List<FavouriteCategory> list) {
        if (list != null && !list.isEmpty()) {
            adapter = new FavouriteCategoryAdapter(getChildFragmentManager(), list);
            vpFavouriteTabContent.setAdapter(adapter);
            // A limit of 2 keeps both pages alive while either is shown, so switching tabs does
            // not recreate them.
            vpFavouriteTabContent.setOffscreenPageLimit(2);

            tlFavouriteTabControl.setVisibility(View.VISIBLE);
            // Tab labels come from the adapter's getPageTitle.
            tlFavouriteTabControl.setupWithViewPager(vpFavouriteTabContent);
        }
    }

    /**
     * Pairs a type constant with a tab title; TYPE_ARTICLE and TYPE_GOODS are the values
     * BaseFavouriteContentFragment switches on.
     */
    public static class FavouriteCategory {
        public static final int TYPE_ARTICLE = 1;
        public static final int TYPE_GOODS = 2;
        private int type;
        private String name;

        public FavouriteCategory(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    private class FavouriteCategoryAdapter extends FragmentStatePagerAdapter {
        private List<FavouriteCategory> contents;
        private List<BaseFavouriteContentFragment> fragments;

        public FavouriteCategoryAdapter(FragmentManager fm, List<FavouriteCategory> list) {
            super(fm);
            this.contents = list;
            fragments = new ArrayList<>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                FavouriteCategory category = list.get(i);
                // Only indices 0 and 1 get a fragment; the fragment's behaviour comes from the
                // category type passed in, not from the generic argument of the local variable.
                if (i == 0) {
                    BaseFavouriteContentFragment<ArticleEntity> articleFragment =
                            BaseFavouriteContentFragment.newInstance(category.getType(), i);
                    fragments.add(articleFragment);
                } else if (i == 1) {
                    BaseFavouriteContentFragment<GoodsEntity> goodsFragment =
                            BaseFavouriteContentFragment.newInstance(category.getType(), i);
                    fragments.add(goodsFragment);
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the category list, so both lists must stay the same length.
            return contents != null ? contents.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps a page when its recorded position still exists and holds a category of the
            // same type; otherwise it returns POSITION_NONE so the pager drops it. For example,
            // position 1 with type 2 against the list [article, goods] stays unchanged.
            int result = POSITION_NONE;
            BaseFavouriteContentFragment fragment = (BaseFavouriteContentFragment) object;
            if (fragment.getPosition() < contents.size()) {
                FavouriteCategory category =
                        contents.get(fragment.getPosition());
                if (category.getType() == fragment.getCurrentType()) {
                    result = POSITION_UNCHANGED;
                }
            }
            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String name = contents.get(position).getName();
            // A null category name becomes an empty tab title.
            return name == null ? "" : name;
        }
    }
}

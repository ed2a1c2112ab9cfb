/*
 * Connects the tab strip and the pager in the favourites layout to the two fields of
 * FavouriteFragment, and clears them again. bind finds each id as a required view and casts it to
 * the field's type. unbind sets both fields to null so the fragment no longer holds the views.
 */
package com.sysania.haidai.sample.presentation.view.fragment.personal;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class FavouriteFragment$$ViewBinder<T extends FavouriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_favourite_tab_control, "field 'tlFavouriteTabControl'");
    target.tlFavouriteTabControl = finder.castView(view, R.id.tl_favourite_tab_control, "field 'tlFavouriteTabControl'");
    view = finder.findRequiredView(source, R.id.vp_favourite_tab_content, "field 'vpFavouriteTabContent'");
    target.vpFavouriteTabContent = finder.castView(view, R.id.vp_favourite_tab_content, "field 'vpFavouriteTabContent'");
  }

  @Override public void unbind(T target) {
    target.tlFavouriteTabControl = null;
    target.vpFavouriteTabContent = null;
  }
}

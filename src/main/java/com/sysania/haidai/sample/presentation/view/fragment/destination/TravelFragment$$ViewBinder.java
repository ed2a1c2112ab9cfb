/*
 * Looks up the tab strip and view pager of TravelFragment by id in the inflated layout, casts them
 * into the fragment's fields, and sets both to null on unbind so the fragment keeps no views after
 * teardown.
 */
package com.sysania.haidai.sample.presentation.view.fragment.destination;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class TravelFragment$$ViewBinder<T extends TravelFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Both views are required; a missing id throws during bind instead of leaving a field
        // null.
        view = finder.findRequiredView(source, R.id.tl_travel_tab_control, "field 'tlTravelTabControl'");
        target.tlTravelTabControl = finder.castView(view, R.id.tl_travel_tab_control, "field 'tlTravelTabControl'");
        view = finder.findRequiredView(source, R.id.vp_travel_tab_content, "field 'vpTravelTabContent'");
        target.vpTravelTabContent = finder.castView(view, R.id.vp_travel_tab_content, "field 'vpTravelTabContent'");
    }

    @Override
    public void unbind(T target) {
        target.tlTravelTabControl = null;
        target.vpTravelTabContent = null;
    }
}

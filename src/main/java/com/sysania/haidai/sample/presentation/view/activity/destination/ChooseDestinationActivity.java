/*
 * Shows a paged, center-locked row of destination cards with a page indicator. onCreate binds
 * views, fills the pager from five local DestEntity items through updateData, and then creates a
 * ChooseDestinationPresenter with this activity as its view. renderDestList feeds the same
 * updateData path. Tapping the first card opens MainActivity and closes this screen, while any
 * other card shows a toast. The presenter's resume, pause and destroy follow the activity
 * lifecycle.
 */
package com.sysania.haidai.sample.presentation.view.activity.destination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.DestEntity;
import com.sysania.haidai.sample.presentation.presenter.destination.ChooseDestinationPresenter;
import com.sysania.haidai.sample.presentation.presenter.destination.ChooseDestinationView;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.cell.destination.DestinationListItem;
import com.sysania.haidai.sample.presentation.view.common.cardview.CenterViewPager;
import com.sysania.haidai.sample.presentation.view.common.cardview.CenterViewPagerAdapter;
import com.sysania.haidai.sample.presentation.view.common.viewpager.PageIndicator;
import com.sysania.haidai.sample.presentation.view.common.cardview.ZoomOutPageTransformer;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChooseDestinationActivity extends BasicTitleBarActivity implements ChooseDestinationView {

    /**
     * A boolean extra written by makeChooseDestinationIntent and read in initVariable; it is false
     * when absent.
     */
    private static final String EXTRA_KEY_TITLE_BAR = "key_title_bar";
    @Bind(R.id.centerViewPager)
    CenterViewPager viewPager;
    @Bind(R.id.page_indicator)
    PageIndicator pageIndicator;
    private ChooseDestinationPresenter presenter;

    private boolean showTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        // initData runs before initPresenter. updateData touches only views, so the cards appear
        // even though the presenter does not exist yet.
        initData();
        initPresenter();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        this.showTitleBar = getIntent().getBooleanExtra(EXTRA_KEY_TITLE_BAR, false);
    }

    private void initViews() {

    }

    /**
     * Installs the close button on the left, then returns showTitleBar. That value comes from the
     * Intent and is false when the extra is missing.
     */
    @Override
    public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_login_close_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDestinationActivity.this.onBackPressed();
            }
        });
        return showTitleBar;
    }

    @Override
    public TitleBar.TitleBarStyle getTitleBarStyle() {
        return TitleBar.TitleBarStyle.TRANSPARENT;
    }

    private void initPresenter() {
        presenter = new ChooseDestinationPresenter();
        presenter.setView(this);
    }

    private void initData() {
        final List<DestEntity> list = new ArrayList<>();
        list.add(new DestEntity(R.drawable.image_home_place_bali, getString(R.string.destination_bali_desc)));
        list.add(new DestEntity(R.drawable.image_home_place_japan, getString(R.string.destination_jpan_desc)));
        list.add(new DestEntity(R.drawable.image_home_place_australia, getString(R.string.destination_australia_desc)));
        list.add(new DestEntity(R.drawable.image_home_place_singapore, getString(R.string.destination_singapore_desc)));
        list.add(new DestEntity(R.drawable.image_home_place_taiwan, getString(R.string.destination_taiwan_desc)));
        updateData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_destination;
    }

    /**
     * Builds five plain views with random colors, tagged 0 to 4, as pager pages. It applies the
     * same adapter, center-lock, transformer and indicator setup as updateData.
     */
    private void initPager() {
        final List<View> views = new ArrayList<View>();
        for (int i = 0; i < 5; i++) {
            final View v = new View(this);
            v.setBackgroundColor(getRandomColor());
            v.setTag(i);
            views.add(v);
        }
        final CenterViewPagerAdapter adapter = new CenterViewPagerAdapter(this, views);
        viewPager.enableCenterLockOfChilds();
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setAdapter(adapter);

        pageIndicator.setViewPager(viewPager);
        pageIndicator.notifyDataSetChanged();
        pageIndicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Each color channel is nextInt(256), so it ranges from 0 to 255. Alpha is fixed at 255,
     * giving an opaque color. A new Random is created on every call.
     */
    private int getRandomColor() {
        final Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    public static Intent makeChooseDestinationIntent(Context context, boolean titleBar) {
        final Intent intent = new Intent(context, ChooseDestinationActivity.class);
        intent.putExtra(EXTRA_KEY_TITLE_BAR, titleBar);
        return intent;
    }

    @Override
    public void renderDestList(List<DestEntity> destEntityList) {
        updateData(destEntityList);
    }

    /**
     * Null or empty input leaves the current pager and indicator unchanged.
     */
    private void updateData(List<DestEntity> destEntityList) {
        if (null != destEntityList && !destEntityList.isEmpty()) {
            final List<View> views = new ArrayList<View>();
            int size = destEntityList.size();
            for (int i = 0; i < size; i++) {
                final DestEntity destEntity = destEntityList.get(i);
                final DestinationListItem v =
                        (DestinationListItem) LayoutInflater.from(this).inflate(R.layout.list_item_destination, null);
                v.attachData(destEntity);
                // The tag is the card's index in the list, and the click handler reads it to
                // decide where to go.
                v.setTag(i);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() instanceof Integer) {
                            Integer position = (Integer) view.getTag();
                            // Index 0 (for example the Bali card from initData) starts
                            // MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities
                            // above an existing MainActivity, and then finishes this screen. Every
                            // other index only shows a toast.
                            if (position == 0) {
                                startActivity(MainActivity.makeMainIntent(ChooseDestinationActivity.this)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            } else {
                                showToastMessage("敬请期待");
                            }
                        }
                    }
                });
                views.add(v);
            }

            // Each call installs a new adapter over any earlier one, so the pager shows only the
            // latest list.
            final CenterViewPagerAdapter adapter = new CenterViewPagerAdapter(this, views);
            viewPager.setAdapter(adapter);
            viewPager.enableCenterLockOfChilds();
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            pageIndicator.setViewPager(viewPager);
            pageIndicator.notifyDataSetChanged();
            // The indicator is visible only with two or more pages. With the five initData items
            // it shows; with one item it is hidden but still takes up its space, because INVISIBLE
            // is used rather than GONE.
            pageIndicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showNoData() {

    }

    /**
     * Returns the application context rather than the activity itself.
     */
    @Override
    public Context context() {
        return getApplicationContext();
    }

    /**
     * presenter is assigned in onCreate, which Android runs before onResume, so it is non-null
     * here and in onPause and onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
    }
}

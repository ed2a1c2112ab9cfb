/*
 * Shows the experience home page: a list of goods under a header of five category images, two
 * navigation buttons and a recommendation title, with a logo footer. A DestinationListPresenter
 * created in onViewCreated drives it; pull-down refresh asks the presenter for data, and the
 * presenter calls back renderDisplayList, refreshComplete and the loading and error hooks. Header
 * widgets are created in onAddHeaderOrFooter and filled from the presenter's module, and their
 * clicks open a travel screen by category index or a web page from the tagged nav entry. Presenter
 * resume, pause and destroy follow the fragment lifecycle.
 */
package com.sysania.haidai.sample.presentation.view.fragment.destination;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.ExperienceEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.model.HomePageModuleItem;
import com.sysania.haidai.sample.presentation.model.support.ExperienceHomePageModule;
import com.sysania.haidai.sample.presentation.presenter.destination.DestinationListPresenter;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.activity.destination.TravelActivity;
import com.sysania.haidai.sample.presentation.view.fragment.base.BasicListFragment;
import com.sysania.haidai.sample.presentation.view.fragment.destination.bridge.DestinationListView;

import java.util.List;

public class DestinationFragment extends BasicListFragment<GoodsEntity> implements DestinationListView,View.OnClickListener {

    /**
     * Header image views for the five category slots; they stay null until onAddHeaderOrFooter
     * runs, and renderDisplayList writes into them.
     */
    private ImageView ivCategory1;
    private ImageView ivCategory2;
    private ImageView ivCategory3;
    private ImageView ivCategory4;
    private ImageView ivCategory5;
    private Button navBtn1;
    private Button navBtn2;
    private TextView tvRecommend;

    /**
     * Created in onViewCreated; onResume, onPause, onDestroy and doRefresh dereference it, so they
     * rely on that having run first.
     */
    private DestinationListPresenter presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new DestinationListPresenter();
        presenter.setView(this);
        presenter.initialize();

        initViews();
    }

    @Override
    public boolean initializeTitleBar() {
        setCenterTitle("体验", -1, null);
        return true;
    }

    private void initViews(){
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks do not fire for the header or footer, since both were added as not
                // selectable, so position here lands on a goods row of the adapter.
                GoodsEntity goodsEntity = (GoodsEntity) parent.getAdapter().getItem(position);

                // false is passed through to makeWebIntent here, while the two nav buttons pass
                // true.
                startActivity(CommonWebActivity.makeWebIntent(getActivity(), goodsEntity.getHtmlUrl(), false));
            }
        });
    }

    @Override
    protected void onAddHeaderOrFooter(ListView view) {
        super.onAddHeaderOrFooter(view);

        // init head view
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.destination_header_view, view, false);
        ivCategory1 = (ImageView) headerView.findViewById(R.id.iv_category1);
        ivCategory1.setOnClickListener(this);
        ivCategory2 = (ImageView) headerView.findViewById(R.id.iv_category2);
        ivCategory2.setOnClickListener(this);
        ivCategory3 = (ImageView) headerView.findViewById(R.id.iv_category3);
        ivCategory3.setOnClickListener(this);
        ivCategory4 = (ImageView) headerView.findViewById(R.id.iv_category4);
        ivCategory4.setOnClickListener(this);
        ivCategory5 = (ImageView) headerView.findViewById(R.id.iv_category5);
        ivCategory5.setOnClickListener(this);

        navBtn1 = (Button) headerView.findViewById(R.id.btn_nav1);
        navBtn1.setOnClickListener(this);
        navBtn2 = (Button) headerView.findViewById(R.id.btn_nav2);
        navBtn2.setOnClickListener(this);
        tvRecommend = (TextView) headerView.findViewById(R.id.tv_recommend_desc);

        // Passing false for isSelectable keeps the header from acting as a list item; its own
        // children still take clicks through this fragment.
        view.addHeaderView(headerView, null, false);

        // init footer view
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.logo_footer_view, view, false);
        view.addFooterView(footerView,null,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_travel_content;
    }

    @Override
    public void doRefresh() {
        presenter.pullDownToRefresh();
    }

    @Override
    public void doLoadMore() {

    }

    @Override
    protected View getPtrFooterView(Context context) {
        return null;
    }

    @Override
    public void renderDisplayList(ExperienceHomePageModule module, List<GoodsEntity> experienceList, PageInfo page) {
        // When module is null only the list is updated, and the header keeps whatever it showed
        // before.
        if(module != null){
            HomePageModuleItem[] items = module.getItems();
            // Images are bound only when exactly five items arrive, one per slot; with any other
            // count, for example four items, no slot is updated.
            if(items!=null && items.length==5){
                bindDataToCategory(ivCategory1,items[0]);
                bindDataToCategory(ivCategory2,items[1]);
                bindDataToCategory(ivCategory3,items[2]);
                bindDataToCategory(ivCategory4,items[3]);
                bindDataToCategory(ivCategory5,items[4]);
            }

            ExperienceEntity.FirstNavBean firstNavBean = module.getFirstNavBean();
            if(firstNavBean != null){
                navBtn1.setText(firstNavBean.getName());
                // The bean is stored as the button's tag so onClick can read its url later without
                // a separate field.
                navBtn1.setTag(firstNavBean);
            }
            ExperienceEntity.SecondNavBean secondNavBean = module.getSecondNavBean();
            if(secondNavBean != null){
                navBtn2.setText(secondNavBean.getName());
                navBtn2.setTag(secondNavBean);
            }
            tvRecommend.setText(module.getRecommendTitle());
        }
        // Passes true on every render, where TravelContentFragment passes its isFirstPage flag, so
        // each result here is handled like a first page.
        getAdapter().addAllAndNotifyChanged(experienceList, true);
    }

    private void bindDataToCategory(final ImageView ivCategory, HomePageModuleItem item){
        // Glide.with(this) ties the image load to this fragment's lifecycle, so pending loads stop
        // along with the fragment.
        Glide.with(this)
                .load(item.getImageUrl())
                .into(ivCategory);
    }

    @Override
    public void viewDisplay(GoodsEntity model) {

    }

    @Override
    public void refreshComplete() {
        // stop pull down refresh after 1s
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getPtrLayout() != null) {
                    getPtrLayout().onRefreshComplete();
                }
            }
        }, 1000);
    }

    @Override
    public void showLoading() {
        onShowLoading();
    }

    @Override
    public void hideLoading() {
        onHideLoading();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void showNoData() {

    }

    @Override
    public Context context() {
        // Returns the application context, which outlives the activity; getActivity() must be
        // non-null here, so this holds only while the fragment is attached.
        return this.getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_category1:
                // Indices 0 to 4 follow the header slot order that renderDisplayList used for
                // items[0] to items[4].
                startActivity(TravelActivity.makeTravelIntent(getActivity(), 0));
                break;
            case R.id.iv_category2:
                startActivity(TravelActivity.makeTravelIntent(getActivity(), 1));
                break;
            case R.id.iv_category3:
                startActivity(TravelActivity.makeTravelIntent(getActivity(), 2));
                break;
            case R.id.iv_category4:
                startActivity(TravelActivity.makeTravelIntent(getActivity(), 3));
                break;
            case R.id.iv_category5:
                startActivity(TravelActivity.makeTravelIntent(getActivity(), 4));
                break;
            case R.id.btn_nav1:
                // Until renderDisplayList has set a FirstNavBean tag, this check fails and the
                // click does nothing.
                if(v.getTag()!=null && v.getTag() instanceof ExperienceEntity.FirstNavBean){
                    ExperienceEntity.FirstNavBean firstNavBean = (ExperienceEntity.FirstNavBean) v.getTag();

                    startActivity(CommonWebActivity.makeWebIntent(getActivity(), firstNavBean.getUrl(), true));
                }
                break;
            case R.id.btn_nav2:
                if(v.getTag()!=null && v.getTag() instanceof ExperienceEntity.SecondNavBean){
                    ExperienceEntity.SecondNavBean secondNavBean = (ExperienceEntity.SecondNavBean) v.getTag();

                    startActivity(CommonWebActivity.makeWebIntent(getActivity(), secondNavBean.getUrl(), true));
                }
                break;
            default:
                break;
        }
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
}

/*
 * Loads a paged experience feed for a destination screen and turns it into a header module plus a
 * list of recommended goods. initialize shows loading and requests page 0. pullDownToRefresh
 * requests page 0 again and pullUpToRefresh a given page, both in refresh mode, which ends the
 * view's refresh indicator instead of hiding loading. Every request goes through
 * getExperienceList, which passes destinationService.getExperience and a UiRpcSubscriber to
 * manageRpcCall in BasePresenter. On success, getExperienceHomePageModule and
 * toHomePageModuleItems map the entity's categories, navigation beans and recommend title into an
 * ExperienceHomePageModule, rendered with the recommends and PageInfo.
 */
package com.sysania.haidai.sample.presentation.presenter.destination;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.CategoryEntity;
import com.sysania.haidai.sample.data.entity.ExperienceEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.haidai.sample.data.repository.destination.RxIDestinationService;
import com.sysania.haidai.sample.presentation.model.HomePageModuleItem;
import com.sysania.haidai.sample.presentation.model.support.ExperienceHomePageModule;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;
import com.sysania.haidai.sample.presentation.view.fragment.destination.bridge.DestinationListView;

import java.util.ArrayList;
import java.util.List;

public class DestinationListPresenter extends BasePresenter {

    /**
     * Number of items asked for per page; every getExperience call uses it, whichever page is
     * requested.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Must be set through setView before any load, since every helper and the subscriber's context
     * lookup read it.
     */
    private DestinationListView destinationListView;

    public void setView(@NonNull DestinationListView view) {
        this.destinationListView = view;
    }

    @Override
    public void initialize() {
        this.loadDestinationList();
    }

    /**
     * Loads destinationList.
     */
    private void loadDestinationList() {
        // The initial load always uses non-refresh mode and page 0, so its callbacks hide the
        // loading view rather than calling refreshComplete.
        this.hideViewRetry();
        this.showViewLoading();
        this.getExperienceList(false, 0);
    }

    private void showViewLoading() {
        this.destinationListView.showLoading();
    }

    private void hideViewLoading() {
        this.destinationListView.hideLoading();
    }

    private void showViewRetry() {
        this.destinationListView.showRetry();
    }

    private void hideViewRetry() {
        this.destinationListView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.destinationListView.showError(errorMessage);
    }

    private void showNoData() {
        this.destinationListView.showNoData();
    }

    private void refreshComplete() {
        this.destinationListView.refreshComplete();
    }


    private void showDestinationListInView(ExperienceHomePageModule homePageModule, List<GoodsEntity> goodsEntityList, PageInfo pageInfo) {
        this.destinationListView.renderDisplayList(homePageModule, goodsEntityList, pageInfo);
    }

    /**
     * isPullToRefresh picks which indicator the callbacks clear: true ends the refresh indicator,
     * false hides loading and shows retry on failure. Pages start at 0 here, and in refresh mode
     * page 0 is the only one that gets a header module.
     */
    public void getExperienceList(final boolean isPullToRefresh, final int pageNum) {
        RxIDestinationService destinationService = new RxIDestinationService();
        UiRpcSubscriber<ResponseData<ExperienceEntity>> subscriber = new UiRpcSubscriber<ResponseData<ExperienceEntity>>(this.destinationListView.context()) {
            @Override
            public void onSucceed(ResponseData<ExperienceEntity> result) {
                if (isPullToRefresh) {
                    DestinationListPresenter.this.refreshComplete();

                    if (result != null) {
                        ExperienceHomePageModule experienceHomePageModule = null;

                        // Only the first page builds the header module; for a later page, say
                        // pageNum 2, null is passed so the view gets just the next recommends and
                        // PageInfo.
                        if (pageNum == 0) {
                            experienceHomePageModule = DestinationListPresenter.this.getExperienceHomePageModule(result.bizObj);
                        }

                        DestinationListPresenter.this.showDestinationListInView(experienceHomePageModule, result.bizObj.getRecommends(), result.pageInfo);
                    } else {
                        // A null result on page 0 shows the empty state, while on any later page
                        // it is shown as an error message instead.
                        if (pageNum == 0) {
                            DestinationListPresenter.this.showNoData();
                        } else {
                            DestinationListPresenter.this.showErrorMessage("no more date");
                        }
                    }
                } else {
                    // Non-refresh success always builds the header module, whatever pageNum is.
                    DestinationListPresenter.this.hideViewLoading();

                    if (result != null) {
                        DestinationListPresenter.this.showDestinationListInView(DestinationListPresenter.this.getExperienceHomePageModule(result.bizObj), result.bizObj.getRecommends(), result.pageInfo);
                    } else {
                        DestinationListPresenter.this.showNoData();
                    }
                }
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);

                // In refresh mode a failure only ends the refresh indicator and shows no retry;
                // the error message below is shown in both modes.
                if (isPullToRefresh) {
                    DestinationListPresenter.this.refreshComplete();
                } else {
                    DestinationListPresenter.this.hideViewLoading();
                    DestinationListPresenter.this.showViewRetry();
                }

                DestinationListPresenter.this.showErrorMessage(apiError.getMessage());
            }

            @Override
            public void onHttpError(RpcHttpError httpError) {
                // HTTP failures follow the same mode split as API errors but show no message.
                super.onHttpError(httpError);

                if (isPullToRefresh) {
                    DestinationListPresenter.this.refreshComplete();
                } else {
                    DestinationListPresenter.this.hideViewLoading();
                    DestinationListPresenter.this.showViewRetry();
                }
            }
        };

        manageRpcCall(destinationService.getExperience(pageNum, PAGE_SIZE), subscriber);
    }


    /**
     * Copies the categories, both navigation beans and the recommend title into a new module;
     * entity must be non-null because its getters are called directly.
     */
    private ExperienceHomePageModule getExperienceHomePageModule(ExperienceEntity entity) {
        ExperienceHomePageModule experienceHomePageModule = new ExperienceHomePageModule();
        experienceHomePageModule.setItems(toHomePageModuleItems(entity.getCats()));
        experienceHomePageModule.setFirstNavBean(entity.getFirst_nav());
        experienceHomePageModule.setSecondNavBean(entity.getSecond_nav());
        experienceHomePageModule.setRecommendTitle(entity.getRecommend_title());

        return experienceHomePageModule;
    }

    private HomePageModuleItem[] toHomePageModuleItems(List<CategoryEntity> categoryEntityList) {
        HomePageModuleItem[] homePageModuleItems = null;

        // A null or empty category list leaves the result null rather than an empty array, so the
        // module's items can be null.
        if (categoryEntityList != null && !categoryEntityList.isEmpty()) {
            List<HomePageModuleItem> homePageModuleItemArrayList = new ArrayList<>();

            for (CategoryEntity categoryEntity : categoryEntityList) {
                // Each category becomes one item whose id is its numeric id as text, with its name
                // and image URL and two empty strings; categories with ids 5 and 9 give items "5"
                // and "9" in list order.
                homePageModuleItemArrayList.add(new HomePageModuleItem(String.valueOf(categoryEntity.getCat_id()), categoryEntity.getName(), categoryEntity.getImg_url(), "", ""));
            }

            homePageModuleItems = homePageModuleItemArrayList.toArray(new HomePageModuleItem[0]);
        }

        return homePageModuleItems;
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Reloads from page 0 in refresh mode, so the header module is rebuilt.
     */
    public void pullDownToRefresh() {
        this.getExperienceList(true, 0);
    }

    /**
     * Loads the given page in refresh mode; any pageNum other than 0 renders with a null header
     * module.
     */
    public void pullUpToRefresh(final int pageNum) {
        this.getExperienceList(true, pageNum);
    }
}

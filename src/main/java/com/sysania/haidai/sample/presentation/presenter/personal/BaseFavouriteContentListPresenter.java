/*
 * Holds the shared flow for paged favourites lists, with getFavouriteList as the single entry
 * point that subclasses override to issue the request. A view is attached with setView, initialize
 * starts the first load, and the pull gestures request later pages. The protected helpers forward
 * state changes to the attached view, so subclass callbacks can drive loading, retry, empty and
 * error states without touching the view directly.
 */
package com.sysania.haidai.sample.presentation.presenter.personal;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;

import java.util.List;

/**
 * 收藏列表Presenter基类
 */

public class BaseFavouriteContentListPresenter<T> extends BasePresenter{
    /**
     * Number of items asked for per page; subclasses pass it along with the page number.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Set by setView and read by every helper, so it must be set before any load or click.
     */
    protected BaseFavouriteContentListView<T> favouriteContentListView;

    public void setView(@NonNull BaseFavouriteContentListView<T> view) {
        this.favouriteContentListView = view;
    }

    public void initialize(int type) {
        loadFavouriteList(type);
    }

    /**
     * Hides a retry control left by an earlier failure before showing the loading state, then asks
     * for page 1 as a non-refresh load so the reply hides that loading state.
     */
    private void loadFavouriteList(int type) {
        hideViewRetry();
        showViewLoading();
        getFavouriteList(false, 1, type);
    }

    private void showViewLoading() {
        this.favouriteContentListView.showLoading();
    }


    protected void hideViewLoading() {
        this.favouriteContentListView.hideLoading();
    }

    protected void showViewRetry() {
        this.favouriteContentListView.showRetry();
    }

    protected void hideViewRetry() {
        this.favouriteContentListView.hideRetry();
    }


    protected void showErrorMessage(String errorMessage) {
        this.favouriteContentListView.showError(errorMessage);
    }

    protected void showNoData(){
        this.favouriteContentListView.showNoData();
    }

    protected void refreshComplete(){
        this.favouriteContentListView.refreshComplete();
    }

    protected void showFavouriteListInView(List<T> dataEntities, PageInfo pageInfo) {
        this.favouriteContentListView.renderFavouriteContentList(dataEntities, pageInfo);
    }

    /**
     * Clicks are passed straight to the view, which decides how to open the item.
     */
    public void onDataClick(T entity){
        this.favouriteContentListView.viewData(entity);
    }

    /**
     * Loads a page of favourites; subclasses provide the request.
     */
    public void getFavouriteList(final boolean isPullToRefresh, final int pageNum, int type){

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
     * Pull down always restarts from page 1, and both pull methods take the refresh path rather
     * than the loading view.
     */
    public void pullDownToRefresh(int categoryId) {
        getFavouriteList(true, 1, categoryId);
    }

    /**
     * The caller tracks which page comes next and passes it in; nothing here counts pages.
     */
    public void pullUpToRefresh(int pageNum, int categoryId){
        getFavouriteList(true, pageNum, categoryId);
    }
}

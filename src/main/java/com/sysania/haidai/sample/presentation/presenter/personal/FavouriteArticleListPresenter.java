/*
 * Drives a favourite-articles list without the generic base class. setView attaches a
 * FavouriteArticleListView, initialize loads page 1 behind a loading view, and the two pull
 * methods load a chosen page as a refresh. Every load goes through getFavouriteList, which asks
 * RxIUserService for one page of PAGE_SIZE articles and lets manageRpcCall run it with a UI
 * subscriber. The subscriber's callbacks use the captured isPullToRefresh and pageNum to choose
 * between ending a refresh and hiding the loading view, and between rendering, an empty state, a
 * message or a retry control.
 */
package com.sysania.haidai.sample.presentation.presenter.personal;

import android.support.annotation.NonNull;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;

import java.util.List;

/**
 * 文章收藏Presenter
 */

public class FavouriteArticleListPresenter extends BasePresenter{
    /**
     * Page size sent with every request, here 20 articles per page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Must be set through setView before any other call, since each helper and the subscriber's
     * context read it.
     */
    private FavouriteArticleListView favouriteContentListView;

    public void setView(@NonNull FavouriteArticleListView view) {
        this.favouriteContentListView = view;
    }

    public void initialize(int type) {
        loadFavouriteList(type);
    }

    /**
     * Clears a stale retry control and shows loading before the request, so the first reply always
     * has a loading state to hide.
     */
    private void loadFavouriteList(int type) {
        hideViewRetry();
        showViewLoading();
        getFavouriteList(false, 1, type);
    }

    private void showViewLoading() {
        this.favouriteContentListView.showLoading();
    }

    private void hideViewLoading() {
        this.favouriteContentListView.hideLoading();
    }

    private void showViewRetry() {
        this.favouriteContentListView.showRetry();
    }

    private void hideViewRetry() {
        this.favouriteContentListView.hideRetry();
    }


    private void showErrorMessage(String errorMessage) {
        this.favouriteContentListView.showError(errorMessage);
    }

    private void showNoData(){
        this.favouriteContentListView.showNoData();
    }

    private void refreshComplete(){
        this.favouriteContentListView.refreshComplete();
    }

    private void showFavouriteListInView(List<ArticleEntity> articleEntities, PageInfo pageInfo) {
        this.favouriteContentListView.renderFavouriteContentList(articleEntities, pageInfo);
    }

    /**
     * Clicks are forwarded straight to the view, which decides how to open the article.
     */
    public void onArticleClick(ArticleEntity entity){
        this.favouriteContentListView.viewArticle(entity);
    }

    /**
     * Get articles from the API.
     */
    public void getFavouriteList(final boolean isPullToRefresh, final int pageNum, int type){
        RxIUserService service = new RxIUserService();
        manageRpcCall(service.getArticleCollection(pageNum, PAGE_SIZE),
                new UiRpcSubscriber<ResponseData<List<ArticleEntity>>>(favouriteContentListView.context()) {
                    @Override
                    public void onSucceed(ResponseData<List<ArticleEntity>> result) {
                        if(isPullToRefresh){
                            refreshComplete();
                            // Only a null reply counts as empty here; a non-null reply is rendered
                            // even when its bizObj is null or an empty list.
                            if(result != null){
                                showFavouriteListInView(result.bizObj, result.pageInfo);
                            } else {
                                // Example: a pull down (page 1) with a null reply shows the empty
                                // state, while a pull up for page 4 with a null reply shows the
                                // message instead and leaves loaded items in place.
                                if(pageNum == 1){
                                    showNoData();
                                } else {
                                    showErrorMessage("no more date");
                                }
                            }
                        }else {
                            hideViewLoading();
                            if(result != null){
                                showFavouriteListInView(result.bizObj, result.pageInfo);
                            } else {
                                showNoData();
                            }
                        }
                    }

                    @Override
                    public void onApiError(RpcApiError apiError) {
                        super.onApiError(apiError);
                        if(isPullToRefresh){
                            refreshComplete();
                        }else {
                            // A failed first load has nothing to show, so the loading view is
                            // swapped for retry; a failed refresh only ends the gesture.
                            hideViewLoading();
                            showViewRetry();
                        }
                        // The API's own message is shown in either mode, whereas HTTP failures
                        // below add no message here.
                        showErrorMessage(apiError.getMessage());
                    }

                    @Override
                    public void onHttpError(RpcHttpError httpError) {
                        super.onHttpError(httpError);
                        if(isPullToRefresh){
                            refreshComplete();
                        }else {
                            hideViewLoading();
                            showViewRetry();
                        }
                    }
                });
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
     * Pull down always restarts at page 1, while pull up uses the page the caller tracks.
     */
    public void pullDownToRefresh(int categoryId) {
        getFavouriteList(true, 1, categoryId);
    }

    public void pullUpToRefresh(int pageNum, int categoryId){
        getFavouriteList(true, pageNum, categoryId);
    }
}

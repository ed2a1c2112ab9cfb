/*
 * Loads the user's favourite goods page by page through the inherited flow of
 * BaseFavouriteContentListPresenter, filling in only the request and its reply handling. Each
 * getFavouriteList call asks for one page of PAGE_SIZE goods and gives manageRpcCall a UI
 * subscriber. The subscriber reads the captured isPullToRefresh and pageNum to choose between
 * ending a refresh and hiding the loading view. It then renders the page, shows the empty state,
 * reports a message or offers retry.
 */
package com.sysania.haidai.sample.presentation.presenter.personal;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.ResponseData;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;

import java.util.List;

public class GoodsFavouritePresenter extends BaseFavouriteContentListPresenter<GoodsEntity> {

    @Override
    public void getFavouriteList(final boolean isPullToRefresh, final int pageNum, int type) {
        // A fresh service is made for every page request.
        RxIUserService service = new RxIUserService();
        manageRpcCall(service.getGoodsCollection(pageNum, PAGE_SIZE),
                new UiRpcSubscriber<ResponseData<List<GoodsEntity>>>(favouriteContentListView.context()) {
                    @Override
                    public void onSucceed(ResponseData<List<GoodsEntity>> result) {
                        // Both pull gestures take this branch; only the initial load reaches the
                        // else branch.
                        if (isPullToRefresh) {
                            refreshComplete();
                            // Data is shown only when the reply, its bizObj and the list are
                            // present and the list has items.
                            if (result != null && result.bizObj != null && !result.bizObj.isEmpty()) {
                                showFavouriteListInView(result.bizObj, result.pageInfo);
                            } else {
                                // Example: page 1 returning an empty list shows the empty state,
                                // while page 5 returning an empty list shows the message and keeps
                                // earlier pages.
                                if (pageNum == 1) {
                                    showNoData();
                                } else {
                                    showErrorMessage("no more date");
                                }
                            }
                        } else {
                            hideViewLoading();
                            if (result != null && result.bizObj != null && !result.bizObj.isEmpty()) {
                                showFavouriteListInView(result.bizObj, result.pageInfo);
                            } else {
                                showNoData();
                            }
                        }
                    }

                    @Override
                    public void onApiError(RpcApiError apiError) {
                        super.onApiError(apiError);
                        if (isPullToRefresh) {
                            refreshComplete();
                        } else {
                            // Without loaded content, a failed first load swaps the loading view
                            // for a retry control.
                            hideViewLoading();
                            showViewRetry();
                        }
                        // The API message appears in both modes; onHttpError adds no message of
                        // its own.
                        showErrorMessage(apiError.getMessage());
                    }

                    @Override
                    public void onHttpError(RpcHttpError httpError) {
                        super.onHttpError(httpError);
                        if (isPullToRefresh) {
                            refreshComplete();
                        } else {
                            hideViewLoading();
                            showViewRetry();
                        }
                    }
                });
    }
}

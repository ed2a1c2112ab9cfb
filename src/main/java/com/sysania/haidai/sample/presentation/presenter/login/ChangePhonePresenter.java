/*
 * Drives a phone-number change. performChangePhone shows the loading state and hands the user
 * service's changePhone call, with a UI subscriber, to manageRpcCall. The subscriber then reports
 * success or an error message back to the attached ChangePhoneView. Every helper reads the view
 * field, so setChangePhoneView must run before any other call, or the helpers fail with a
 * NullPointerException.
 */
package com.sysania.haidai.sample.presentation.presenter.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;

/**
 * for change changePhoneView, if use changePhoneView need
 * setChangePhoneView(ChangePhoneView changePhoneView)
 */
public class ChangePhonePresenter extends BasePresenter {
    /**
     * Null until setChangePhoneView is called; nothing here ever clears it.
     */
    private ChangePhoneView changePhoneView;

    /**
     * use
     * @param changePhoneView the changePhoneView use by changePhonePresenter
     */
    public void setChangePhoneView(@NonNull ChangePhoneView changePhoneView) {
        this.changePhoneView = changePhoneView;
    }

    public void initialize() {
        super.initialize();
    }

    private void showViewLoading() {
        this.changePhoneView.showLoading();
    }

    private void hideViewLoading() {
        this.changePhoneView.hideLoading();
    }

    private void showViewRetry() {
        this.changePhoneView.showRetry();
    }

    private void hideViewRetry() {
        this.changePhoneView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.changePhoneView.showError(errorMessage);
    }

    private void showNoData() {
        this.changePhoneView.showNoData();
    }

    /**
     * The context comes from the view, so it exists only once a view is attached, and both the
     * subscriber and the fallback error string depend on it.
     */
    private Context getContext() {
        return this.changePhoneView.context();
    }

    public void performChangePhone(String phone, String verifiyCode) {
        showViewLoading();
        manageRpcCall(new RxIUserService().changePhone(phone, verifiyCode), new UiRpcSubscriber<Void>(getContext()) {
            @Override
            public void onSucceed(Void result) {
                changePhoneView.changePhoneSucceed();
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);
                // TextUtils.isEmpty treats a null message and an empty one alike, so either falls
                // back to the change_phone_tips_error resource.
                if (!TextUtils.isEmpty(apiError.getMessage())) {
                    showErrorMessage(apiError.getMessage());
                } else {
                    showErrorMessage(ChangePhonePresenter.this.getContext().getString(R.string.change_phone_tips_error));
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                hideViewLoading();
            }
        });

    }
}

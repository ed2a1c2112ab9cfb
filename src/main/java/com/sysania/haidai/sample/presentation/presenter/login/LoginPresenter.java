/*
 * Runs a phone-and-password login. performLogin resets the retry and loading state and passes the
 * user service's login call to manageRpcCall. On success it records the session in the RPC
 * delegate and then tells the LoginView. The returned user is also written to the userSetting
 * preference as it is emitted, before the subscriber handles it. The view must be attached with
 * setLoginView before performLogin, since the helpers and the subscriber's context all read it.
 */
package com.sysania.haidai.sample.presentation.presenter.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.presenter.BasePresenter;
import com.sysania.haidai.sample.presentation.view.activity.login.bridge.LoginView;

/**
 * for change login view, if use loginView need
 * setLoginView(LoginView loginView)
 * rpcDelegate.setAuthInfo
 */
public class LoginPresenter extends BasePresenter {
    private LoginView loginView;
    /**
     * Preference that login stores each returned user in, through doOnNext.
     */
    Preference<UserEntity> userSetting;
    RpcDelegateImpl rpcDelegate;

    public LoginPresenter(Preference<UserEntity> userSetting, RpcDelegateImpl rpcDelegate) {
        this.userSetting = userSetting;
        this.rpcDelegate = rpcDelegate;

    }

    /**
     * use
     * @param loginView the loginView use by loginPresenter
     */
    public void setLoginView(@NonNull LoginView loginView) {
        this.loginView = loginView;
    }

    public void initialize() {
        super.initialize();
    }

    private void showViewLoading() {
        this.loginView.showLoading();
    }

    private void hideViewLoading() {
        this.loginView.hideLoading();
    }

    private void showViewRetry() {
        this.loginView.showRetry();
    }

    private void hideViewRetry() {
        this.loginView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.loginView.showError(errorMessage);
    }

    private void showNoData() {
        this.loginView.showNoData();
    }

    private Context getContext() {
        return this.loginView.context();
    }

    public void performLogin(String phone, String pwd) {
        hideViewRetry();
        showViewLoading();
        // doOnNext runs before the subscriber's onSucceed, so the user is already saved to the
        // preference when onSucceed sets the auth info.
        manageRpcCall(new RxIUserService().login(phone, pwd).doOnNext(userSetting.asAction()),
                new UiRpcSubscriber<UserEntity>(getContext()) {
                    @Override
                    public void onSucceed(UserEntity result) {
                        //pass the session to the rpc delegate for later calls
                        rpcDelegate.setAuthInfo(result.getSessionKey(), result.getUserIdStr());
                        // The view is told only after the delegate holds the session key and user
                        // id, so follow-up calls made from loginSucceed can rely on the delegate's
                        // auth info being set.
                        loginView.loginSucceed(result);
                    }

                    @Override
                    public void onApiError(RpcApiError apiError) {
                        super.onApiError(apiError);
                        // A null or empty API message falls back to the login_tips_error resource.
                        if (!TextUtils.isEmpty(apiError.getMessage())) {
                            showErrorMessage(apiError.getMessage());
                        } else {
                            showErrorMessage(LoginPresenter.this.getContext().getString(R.string.login_tips_error));
                        }
                    }

                    @Override
                    public void onEnd() {
                        // This is the only place the loading indicator is cleared for a login
                        // attempt.
                        super.onEnd();
                        hideViewLoading();
                    }
                });
    }
}

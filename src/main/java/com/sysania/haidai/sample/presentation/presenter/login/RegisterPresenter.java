/*
 * Handles two flows behind one entry point: performRegisterOrGetPwdBack either resets a forgotten
 * password or registers a new account, chosen by isForgetPwd. Both paths clear retry, show
 * loading, run the user service call through manageRpcCall and hide loading in onEnd. Only
 * registration yields a user, which is saved to the userSetting preference through doOnNext. Its
 * session key and user id go to the RPC delegate before the RegisterView hears of success.
 * setRegisterView must be called first, since every helper and the subscriber's context read the
 * view.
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
import com.sysania.haidai.sample.presentation.view.activity.login.bridge.RegisterView;

/**
 * for change RegisterPresenter, if use registerPresenter need
 * setRegisterView(RegisterView registerView)
 * rpcDelegate.setAuthInfo
 */
public class RegisterPresenter extends BasePresenter {
    private RegisterView registerView;
    /**
     * Receives the registered user; the reset-password path never writes it.
     */
    Preference<UserEntity> userSetting;
    /**
     * Receives the session after registration so later calls are authenticated; a password reset
     * leaves it untouched.
     */
    RpcDelegateImpl rpcDelegate;

    public RegisterPresenter(Preference<UserEntity> userSetting, RpcDelegateImpl rpcDelegate) {
        this.userSetting = userSetting;
        this.rpcDelegate = rpcDelegate;

    }

    /**
     * use
     *
     * @param registerView the registerView use by registerPresenter
     */
    public void setRegisterView(@NonNull RegisterView registerView) {
        this.registerView = registerView;
    }

    public void initialize() {
        super.initialize();
    }

    private void showViewLoading() {
        this.registerView.showLoading();
    }

    private void hideViewLoading() {
        this.registerView.hideLoading();
    }

    private void showViewRetry() {
        this.registerView.showRetry();
    }

    private void hideViewRetry() {
        this.registerView.hideRetry();
    }

    private void showErrorMessage(String errorMessage) {
        this.registerView.showError(errorMessage);
    }

    private void showNoData() {
        this.registerView.showNoData();
    }

    private Context getContext() {
        return this.registerView.context();
    }

    /**
     * isForgetPwd true selects resetPwd and resetPwdSucceed, while false selects register and
     * registerSucceed; each path has its own fallback error string.
     */
    public void performRegisterOrGetPwdBack(String phone, String pwd, String verfiyCode, boolean isForgetPwd) {
        hideViewRetry();
        showViewLoading();
        if (isForgetPwd) {
            // pwd fills both password arguments, and the verification code goes second here but
            // last to register below, so each call's argument order must be kept as it is.
            manageRpcCall(new RxIUserService().resetPwd(phone, verfiyCode, pwd, pwd),
                    new UiRpcSubscriber<Void>(getContext()) {
                        @Override
                        public void onSucceed(Void result) {
                            registerView.resetPwdSucceed();
                        }

                        @Override
                        public void onApiError(RpcApiError apiError) {
                            super.onApiError(apiError);
                            if (!TextUtils.isEmpty(apiError.getMessage())) {
                                showErrorMessage(apiError.getMessage());
                            } else {
                                // Fallback for an API error whose message is null or empty.
                                showErrorMessage(RegisterPresenter.this.getContext().getString(R.string.forget_pwd_tips_error));
                            }
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            hideViewLoading();
                        }
                    });
        } else {
            // The user is saved to the preference as it is emitted, before onSucceed runs.
            manageRpcCall(new RxIUserService().register(phone, pwd, pwd, verfiyCode).doOnNext(userSetting.asAction()),
                    new UiRpcSubscriber<UserEntity>(getContext()) {
                        @Override
                        public void onSucceed(UserEntity result) {
                            //pass the session to the rpc delegate for later calls
                            rpcDelegate.setAuthInfo(result.getSessionKey(), result.getUserIdStr());
                            registerView.registerSucceed(result);
                        }

                        @Override
                        public void onApiError(RpcApiError apiError) {
                            super.onApiError(apiError);
                            // Same message fallback as the reset path, but using the
                            // register_tips_error resource.
                            if (!TextUtils.isEmpty(apiError.getMessage())) {
                                showErrorMessage(apiError.getMessage());
                            } else {
                                showErrorMessage(RegisterPresenter.this.getContext().getString(R.string.register_tips_error));
                            }
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            // On this path, loading is cleared only here.
                            hideViewLoading();
                        }
                    });
        }

    }
}

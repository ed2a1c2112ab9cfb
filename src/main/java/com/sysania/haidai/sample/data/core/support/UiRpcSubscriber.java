/*
 * RpcSubscriber base that reports failures to the user as short toasts. HTTP errors get a message
 * chosen by whether a network is active, login-check failures ask the user to log in again, and
 * API errors are ignored by default. Subclasses must supply only onSucceed. Each new toast cancels
 * the previous one, so at most one toast from this subscriber is on screen.
 */
package com.sysania.haidai.sample.data.core.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.rpc.rx.RxSupport;

/**
 * 基础的处理exception返回错误提示
 */
public abstract class UiRpcSubscriber<T> extends RxSupport.RpcSubscriber<T> {

    private Context mContext;
    private Toast mToast;

    public UiRpcSubscriber(Context context) {
        // Keeps the application context instead of the one passed in; a null context throws here.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void onApiError(RpcApiError e) {
    }

    @Override
    public void onHttpError(RpcHttpError e) {
        // Any network the system reports as active counts, whether or not it is connected; with
        // one, the message blames the server, and without one it blames the network.
        if (hasNetwork()) {
            showHttpErrorToast(mContext, "服务器不给力，请稍候再试");
        } else {
            showHttpErrorToast(mContext, "网络不给力，请稍候再试");
        }
    }

    @Override
    public void onVerifyError() {
        showHttpErrorToast(mContext, "登录信息已失效，请退出重新登录");
    }

    /**
     * These toasts are shown from error callbacks that RxSupport delivers on the main thread.
     */
    private void showHttpErrorToast(Context context, String error) {
        // Canceling the previous toast makes rapid errors replace the message instead of queueing
        // behind it.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), error, Toast.LENGTH_SHORT);
        mToast.show();
    }

    private boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null;
    }
}

/*
 * Base subscriber for UI callers: on an HTTP error it shows a short "Server Error" toast, and it
 * ignores API and verification errors. It stores only the application context taken from the
 * passed one, and that context is used for the toast.
 */
package com.sysania.haidai.sample.presentation.utils.net;

import android.content.Context;
import android.widget.Toast;

import com.sysania.haidai.sample.data.net.rx.ApiError;
import com.sysania.haidai.sample.data.net.rx.HttpError;
import com.sysania.haidai.sample.data.net.rx.RxSupport;

public abstract class UiHttpSubscriber<T> extends RxSupport.HttpSubscriber<T> {
    private Context    mContext;
    private Toast      mToast;

    public UiHttpSubscriber(Context context) {
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void onApiError(ApiError apiError) {
        //do nothing
    }

    @Override
    public void onHttpError(HttpError httpError) {
        showHttpErrorToast(mContext, "Server Error");
    }

    @Override
    public void onVerifyError() {
        //do nothing
    }

    /**
     * 处理http错误
     */
    private void showHttpErrorToast(Context context, String errorMsg) {
        // Cancelling the previous toast before making a new one keeps repeated HTTP errors on this
        // subscriber from queueing several toasts.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}

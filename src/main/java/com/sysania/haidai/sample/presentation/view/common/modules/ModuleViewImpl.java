/*
 * Holds the data and Handler for a module view, so DesignModuleView and RelativeLayoutModuleView
 * can share one implementation by delegation.
 */
package com.sysania.haidai.sample.presentation.view.common.modules;

import android.os.Handler;
import android.os.Message;

/**
 * 委托模式的实现
 */
public class ModuleViewImpl<T> implements IModuleView<T> {

    private T mData;
    private Handler mHandler;

    @Override
    public void attachData(T data) {
        mData = data;
    }

    @Override
    public T getData() {
        return mData;
    }

    @Override
    public void setModuleHandler(Handler moduleHandler) {
        mHandler = moduleHandler;
    }

    @Override
    public Handler getModuleHandler() {
        return mHandler;
    }

    /**
     * Sends a message whose obj is the attached data; when no handler is set, the call does
     * nothing.
     */
    public void notifyHandler(int what) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what, mData);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Sends a message the caller built, unchanged; it is also dropped when no handler is set.
     */
    public void notifyHandler(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}

/*
 * Gives a RelativeLayout the same IModuleView behaviour as DesignModuleView, so layouts that are
 * not DesignViews can also act as modules. It forwards data, handler and notification calls to a
 * ModuleViewImpl it owns.
 */
package com.sysania.haidai.sample.presentation.view.common.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 其他组件的View的基类
 */
public class RelativeLayoutModuleView<T> extends RelativeLayout implements IModuleView<T> {

    /**
     * Holds all module state; the protected notifyHandler methods below are how subclasses report
     * events.
     */
    private ModuleViewImpl<T> mImpl = new ModuleViewImpl<>();

    public RelativeLayoutModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void attachData(T data) {
        mImpl.attachData(data);
    }

    @Override
    public T getData() {
        return mImpl.getData();
    }

    @Override
    public void setModuleHandler(Handler moduleHandler) {
        mImpl.setModuleHandler(moduleHandler);
    }

    @Override
    public Handler getModuleHandler() {
        return mImpl.getModuleHandler();
    }

    protected void notifyHandler(int what) {
        mImpl.notifyHandler(what);
    }

    protected void notifyHandler(Message msg) {
        mImpl.notifyHandler(msg);
    }
}

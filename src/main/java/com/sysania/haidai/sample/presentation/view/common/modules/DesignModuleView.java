/*
 * Gives a DesignView the IModuleView behaviour by forwarding data, handler and notification calls
 * to a ModuleViewImpl it owns. Subclasses such as HomeModuleView then only call notifyHandler to
 * report events.
 */
package com.sysania.haidai.sample.presentation.view.common.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.sysania.haidai.sample.presentation.view.common.design.DesignView;

/**
 * Design库View的基类
 */
public class DesignModuleView<T> extends DesignView implements IModuleView<T> {

    /**
     * Each view gets its own delegate, which holds the attached data and the module handler; this
     * class stores neither itself.
     */
    private ModuleViewImpl<T> mImpl = new ModuleViewImpl<>();

    public DesignModuleView(Context context, AttributeSet attrs) {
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

/*
 * Base for presenters that sends RPC observables through one shared RpcCallManagerImpl, so that
 * destroy can cancel every call started with manageRpcCall. The lifecycle hooks and initialize do
 * nothing here.
 */
package com.sysania.haidai.sample.presentation.presenter;

import com.sysania.haidai.sample.presentation.utils.net.RpcCallManager;

import rx.Observable;
import rx.Subscriber;

public class BasePresenter implements Presenter {

    protected RpcCallManager.RpcCallManagerImpl mRpcCallManager = new RpcCallManager.RpcCallManagerImpl();

    public void initialize() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        if (mRpcCallManager != null) {
            mRpcCallManager.unSubscribeAll();
            // After the manager is nulled, later manageRpcCall calls do nothing.
            mRpcCallManager = null;
        }
    }

    public <T> void manageRpcCall(Observable<T> observable, Subscriber<T> subscribe) {
        if (mRpcCallManager != null) {
            mRpcCallManager.manageRpcCall(observable, subscribe);
        }
    }
}

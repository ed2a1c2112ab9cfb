/*
 * Keeps every subscription made through manageRpcCall in one CompositeSubscription: each call
 * subscribes the subscriber to its observable at once and stores the result, and unSubscribeAll
 * cancels all of them together.
 */
package com.sysania.haidai.sample.presentation.utils.net;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public interface RpcCallManager {
    <T> void manageRpcCall(final Observable<T> observable, final Subscriber<T> subscriber);

    class RpcCallManagerImpl implements RpcCallManager {
        private CompositeSubscription mCompositeSubscription;

        public RpcCallManagerImpl() {
            mCompositeSubscription = new CompositeSubscription();
        }

        @Override
        public <T> void manageRpcCall(final Observable<T> observable, final Subscriber<T> subscriber) {
            mCompositeSubscription.add(observable.subscribe(subscriber));
        }

        public void unSubscribeAll() {
            // In RxJava a CompositeSubscription that has been unsubscribed also unsubscribes
            // anything added to it later.
            mCompositeSubscription.unsubscribe();
        }
    }
}

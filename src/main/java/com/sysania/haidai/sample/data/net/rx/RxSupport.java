/*
 * Connects HttpCallBase requests to RxJava 1 Observables. createObservable makes the caller's
 * onCall issue the request on the io scheduler. It then reads the request's state and emits the
 * result or a typed error on the Android main thread. HttpSubscriber receives these events and
 * sorts failures into verify, API and HTTP cases, calling onEnd after either terminal event.
 */
package com.sysania.haidai.sample.data.net.rx;

import com.sysania.haidai.sample.data.net.client.HttpCallBase;

import java.net.HttpURLConnection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSupport {

    public static abstract class HttpSubscriber<T> extends Subscriber<T> {

        @Override
        public void onCompleted() {
            onEnd();
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof ApiError) {
                ApiError error = (ApiError) e;
                // Return code 3 goes to onVerifyError and not to onApiError.
                if (error.getReturnCode() == 3) {
                    onVerifyError();
                } else {
                    onApiError(error);
                }
            } else {
                // Any other error, such as one thrown by the request, becomes an HttpError with
                // 502, as HttpCall reports its own exceptions.
                onHttpError(e instanceof HttpError ? (HttpError) e : new HttpError(HttpURLConnection.HTTP_BAD_GATEWAY, e.toString()));
            }

            // onEnd runs after either terminal event, completion or error.
            onEnd();
        }

        @Override
        public void onNext(T t) {
            onSucceed(t);
        }

        public void onEnd() {

        }

        public abstract void onVerifyError();

        public abstract void onSucceed(T t);

        public abstract void onApiError(ApiError error);

        public abstract void onHttpError(HttpError error);
    }

    public static <T, R extends HttpCallBase<T>> Observable<T> createObservable(
            final HttpRequest<R> httpCall) {

        Observable.OnSubscribe<T> onSubscribe = new Observable.OnSubscribe<T>() {

            @Override
            public void call(final Subscriber<? super T> subscriber) {

                // Nothing runs if the subscriber already unsubscribed before the work started.
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                R request = httpCall.request;
                // Marked synchronous because onCall is expected to finish the request inline on
                // this thread.
                request.setAsyncCall(false);
                // A result loaded from cache is emitted as an extra onNext, so a subscriber may
                // receive two values before completion.
                request.setRequestCallback(createLoadCacheCallback(subscriber, request));

                httpCall.onCall(request);
                // A 2xx code emits the result and completes. Otherwise a code other than exactly
                // 200 yields an HttpError, and any other state yields an ApiError carrying the
                // return code.
                if (request.isOK()) {
                    subscriber.onNext(request.getResult());
                    subscriber.onCompleted();
                } else {
                    Throwable e;
                    if (request.hasHttpError()) {
                        e = new HttpError(request.getHttpCode(), request.getErrorString());
                    } else {
                        e = new ApiError(request.getReturnCode(), request.getErrorString());
                    }
                    subscriber.onError(e);
                }
            }
        };

        Observable<T> observable = Observable.create(onSubscribe);
        // The blocking request runs on the io scheduler, and the callbacks are delivered on the
        // main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <T, R extends HttpCallBase<T>> HttpCallBase.RequestCallback createLoadCacheCallback(
            final Subscriber<? super T> subscriber, final R request) {
        return new HttpCallBase.RequestCallback() {
            @Override
            public void onResponse() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCacheLoaded() {
                subscriber.onNext(request.getResult());
            }
        };
    }

    private RxSupport() {
        // Throwing here stops the class from being created, even through reflection.
        throw new AssertionError();
    }

    /**
     * Holds a single request object, which each subscription to the Observable built from it
     * reuses.
     */
    public static abstract class HttpRequest<T extends HttpCallBase> {
        private final T request;

        public HttpRequest(T request) {
            this.request = request;
        }

        /**
         * Must issue the request synchronously, because createObservable reads the request's state
         * as soon as this returns.
         */
        protected abstract void onCall(T httpCall);
    }

}

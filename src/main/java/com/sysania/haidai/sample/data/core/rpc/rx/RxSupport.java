/*
 * Runs a synchronous RPC call inside an RxJava 1 Observable and maps its outcome to Rx events.
 * createObservable takes an RpcRequest that holds an RpcCallBase request. On each subscription it
 * forces the request to be synchronous and attaches a callback that emits cached results. It then
 * runs onCall and emits either the result followed by completion, or an RpcHttpError or
 * RpcApiError. Work runs on the io scheduler and events arrive on the Android main thread. There
 * RpcSubscriber routes errors to onVerifyError, onApiError or onHttpError and then calls onEnd.
 */
package com.sysania.haidai.sample.data.core.rpc.rx;

import android.util.Log;

import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * rpc call的RxAndroid包装支持
 */
public class RxSupport {

	// 注册成为调用的观察者
	public static <T, R extends RpcCallBase<T>> Observable<T> createObservable(final RpcRequest<R> rpcCall) {

		// Runs once per subscription, and every run reuses the single request object held by
		// rpcCall, so subscribing twice re-executes the same request instance.
		Observable.OnSubscribe<T> onCall = new Observable.OnSubscribe<T>() {

			@Override
			public void call(final Subscriber<? super T> subscriber) {
				// An early return here sends no terminal event at all, not even onCompleted.
				if (subscriber.isUnsubscribed()) {
					return;// 当执结果不关心时,不必要做调用
				}

				final R request = rpcCall.request;
				// The isOK and getResult checks below read the request right after onCall returns,
				// so they depend on the call having finished by then.
				request.setAsyncCall(false);
				// Replaces any callback already on the request; only onCacheLoaded acts, so a
				// cached result can reach onNext before the final result does.
				request.setRequestCallback(createLoadCacheCallback(subscriber, request));

				Log.d("RxSupport", "onCall start");
				rpcCall.onCall(request);
				Log.d("RxSupport", "onCall end");

				if (request.isOK()) {
					Log.d("RxSupport", "onCall succeed");

					// On success the subscriber sees onNext with the final result, then
					// onCompleted.
					subscriber.onNext(request.getResult());
					subscriber.onCompleted();
				} else {
					Log.d("RxSupport", "onCall error");

					Throwable error;
					// An HTTP error takes precedence; the failure is reported as an API error with
					// the server return code only when hasHttpError is false.
					if (request.hasHttpError()) {
						error = new RpcHttpError(request.getHttpCode(), request.getErrorString());
					} else {
						error = new RpcApiError(request.getReturnCode(), request.getErrorString());
					}
					subscriber.onError(error);
				}
			}
		};

		// The call body runs on the io scheduler and every emission is delivered on the Android
		// main thread, which lets subscribers update the UI directly.
		return rx.Observable.create(onCall).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * onResponse and onError stay empty because the final outcome is emitted by the subscribe body
	 * after onCall returns, not through this callback.
	 */
	private static <T, R extends RpcCallBase<T>> RpcCallBase.RequestCallback createLoadCacheCallback(final Subscriber<? super T> subscriber, final R request) {
		return new RpcCallBase.RequestCallback() {
			@Override
			public void onResponse() {

			}

			@Override
			public void onError() {

			}

			@Override
			public void onCacheLoaded() {
				// Emits whatever result the request holds when the cache loads, without completing
				// the stream.
				subscriber.onNext(request.getResult());
			}
		};
	}

	private RxSupport() {
		// Throwing here blocks instantiation even through reflection; the class only holds static
		// helpers and nested types.
		throw new AssertionError();
	}

	/**
	 * 请求描述
	 */
	public abstract static class RpcRequest<T extends RpcCallBase> {
		/**
		 * The request passed to onCall; createObservable reads this private field directly because
		 * it is nested in the same outer class.
		 */
		private final T request;

		public RpcRequest(final T request) {
			this.request = request;
		}

		/**
		 * 执行实际的调用
		 */
		protected abstract void onCall(T request);
	}

	/**
	 * RPC协议结果包装，按协议返回code分发处理
	 */
	public static abstract class RpcSubscriber<T> extends Subscriber<T> {

		@Override
		public void onCompleted() {
			onEnd();
		}

		@Override
		public void onError(Throwable e) {
			// API errors are split by return code: the three codes checked below go to
			// onVerifyError, and any other code goes to onApiError.
			if(e instanceof RpcApiError){
				RpcApiError apiError = (RpcApiError)e;
				if (apiError.getReturnCode() == 10008 || apiError.getReturnCode() == 10077 || apiError.getReturnCode() == 10078) {
					// 登录校验失败
					onVerifyError();
				} else {
					onApiError(apiError);
				}
			}else {
				// Any throwable that is neither error type, such as a runtime exception thrown
				// during the call, is wrapped as an RpcHttpError with code 0 and its toString() as
				// the message.
				onHttpError(e instanceof RpcHttpError ? (RpcHttpError) e : new RpcHttpError(0, e.toString()));
			}

			// onEnd follows every error branch here and also runs from onCompleted, so it fires
			// once for each terminal event.
			onEnd();
		}

		@Override
		public void onNext(T response) {

			// This can run twice for one call: once for a cached result and once for the final
			// result.
			onSucceed(response);
		}

		/**
		 * data返回正确
		 * 
		 * @param response
		 */
		public abstract void onSucceed(T response);

		/**
		 * Receives the login-check return codes in place of onApiError; onEnd still runs
		 * afterwards.
		 */
		public abstract void onVerifyError();

		/**
		 * 处理返回错误，如返回的数据code不为200
		 * 
		 * @param e
		 */
		public abstract void onApiError(RpcApiError e);

		/**
		 * webservice错误，指的是上层非业务逻辑的错误，比如网络断开，或者android底层的异常
		 * 
		 * @param e
		 */
		public abstract void onHttpError(RpcHttpError e);

		/**
		 * 调用完成
		 */
		public void onEnd() {

		}
	}
}

/*
 * Unchecked exception that pairs an HTTP code with a message. RpcSubscriber also builds one with
 * code 0 to wrap any other throwable.
 */
package com.sysania.haidai.sample.data.core.rpc.rx;

/**
 * 协议层错误，即没有数据返回，可能原因就是网络不可用
 */
public class RpcHttpError extends RuntimeException {
	private final int httpCode;

	public RpcHttpError(int httpCode, String errorMsg) {
		super(errorMsg);
		this.httpCode = httpCode;
	}

	public int getHttpCode() {
		return httpCode;
	}
}

/*
 * Unchecked exception that carries a server return code and the server's message. RxSupport raises
 * it when a call fails without an HTTP error.
 */
package com.sysania.haidai.sample.data.core.rpc.rx;

/**
 * 协议数据错误，例如code不等于200,此异常包含了错误码和服务器返回的错误信息
 */
public class RpcApiError extends RuntimeException {
	private final int returnCode;

	public RpcApiError(int returnCode, String errorMsg) {
		super(errorMsg);
		this.returnCode = returnCode;
	}

	public int getReturnCode() {
		return returnCode;
	}
}

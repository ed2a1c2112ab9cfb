/*
 * Unchecked error that pairs an HTTP status code with its message, used by RxSupport.
 */
package com.sysania.haidai.sample.data.net.rx;

public class HttpError extends RuntimeException {
    private final int httpCode;

    public HttpError(int httpCode, String errorMsg) {
        super(errorMsg);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}

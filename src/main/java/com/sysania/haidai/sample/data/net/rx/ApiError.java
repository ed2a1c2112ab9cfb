/*
 * Unchecked error that pairs a server return code with its message, passed to subscribers by
 * RxSupport.
 */
package com.sysania.haidai.sample.data.net.rx;

public class ApiError extends RuntimeException {
    private final int returnCode;

    public ApiError(int returnCode, String errorMsg) {
        super(errorMsg);
        this.returnCode = returnCode;
    }

    public int getReturnCode(){
        return returnCode;
    }
}

/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), compiled with the app in place of the
 * vendor's jar. There is no Alipay here: every payment ends as cancelled by the user (resultStatus
 * 6001) and nothing is paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string; the real one blocks until the payment UI ends, so it is called
     * off the main thread. Returns "resultStatus={..};memo={..};result={..}".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}

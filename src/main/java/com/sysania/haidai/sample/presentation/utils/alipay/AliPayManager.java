/*
 * Starts an Alipay payment on a background thread and passes the outcome to one registered
 * listener. performAliPay runs PayTask.pay off the calling thread and wraps the returned string in
 * a message tagged SDK_PAY_FLAG. The handler turns that string into a PayResult and uses its
 * status code to call the succeed, confirming or failed callback. The listener is shared state
 * that is read only when a result arrives, so it must be set before the payment finishes to hear
 * about it.
 */
package com.sysania.haidai.sample.presentation.utils.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sysania.haidai.sample.presentation.utils.log.Logger;

public class AliPayManager {
    private static final String TAG = "AliPayManager";
    private static final int SDK_PAY_FLAG = 1;
    private static final String RESULT_STATUS_SUCCEED = "9000";
    private static final String RESULT_STATUS_CONFIRMING = "8000";
    /**
     * Created lazily by getInstance, and the handler field is built at the same moment, so the
     * handler is bound to the looper of whichever thread first calls getInstance.
     */
    private static AliPayManager instance;
    private OnAliPayResultListener onAliPayResultListener;
    public static AliPayManager getInstance(){
        if (instance == null){
            instance = new AliPayManager();
        }
        return instance;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult result = new PayResult((String) msg.obj);
                    // 在此处理支付结果
                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为 9000 则代表支付成功
                    if (onAliPayResultListener != null) {
                        // Only these two exact strings are matched, and any other status,
                        // including an empty one, goes to onAliPayResultFailed.
                        if (TextUtils.equals(resultStatus, RESULT_STATUS_SUCCEED)) {
                            onAliPayResultListener.onAliPayResultSucceed(result);
                        }else if(TextUtils.equals(resultStatus, RESULT_STATUS_CONFIRMING)){
                            onAliPayResultListener.onAliPayResultConfirming(result);
                        }else {
                            onAliPayResultListener.onAliPayResultFailed(result);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    public void performAliPay(final Activity context, final String payInfo){
        try {
            Logger.d(TAG, "start pay");

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(context);
                    // Blocks this worker thread until the payment flow returns its result string,
                    // which is why the call runs here and not on the caller's thread.
                    String result = alipay.pay(payInfo, true);
                    Logger.d(TAG, "result = " + result);
                    // A null result is replaced with an empty string, so the handler always casts
                    // a non-null String for PayResult.
                    if (result == null) result = "";
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context.getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces any earlier listener, and passing null silences all three callbacks so later
     * results are dropped.
     */
    public void setOnAliPayResultListener(OnAliPayResultListener listener){
        onAliPayResultListener = listener;
    }

    public interface OnAliPayResultListener{
        void onAliPayResultSucceed(PayResult result);
        void onAliPayResultConfirming(PayResult result);
        void onAliPayResultFailed(PayResult result);
    }
}

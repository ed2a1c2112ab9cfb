/*
 * Counts down for a fixed time and forwards each tick and the finish to a callback given at
 * construction; with a null callback it runs silently.
 */
package com.sysania.haidai.sample.presentation.view.common;

import android.os.CountDownTimer;

public class AuthCodeTimeCount extends CountDownTimer {

    private OnCountDownTimerCallback callback = null;

    public AuthCodeTimeCount(long millisInFuture, long countDownInterval, OnCountDownTimerCallback countDownTimerCallback) {
        super(millisInFuture, countDownInterval);
        this.callback = countDownTimerCallback;
    }

    @Override
    public void onFinish() {
        if (callback != null)
            callback.onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callback != null)
            callback.onTick(millisUntilFinished);
    }

    /**
     * Receives the timer's events; onTick is passed the milliseconds still left.
     */
    public interface OnCountDownTimerCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}

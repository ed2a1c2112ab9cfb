/*
 * Wraps one PayResp in a mutable holder that can be passed around as an event; the constructor
 * stores it and the setter can replace it later.
 */
package com.sysania.haidai.sample.presentation.view.activity.order.events;

import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * 微信支付完成事件
 */
public class WxPayCompleteEvent {
    private PayResp payResp;//支付回调的响应

    public WxPayCompleteEvent(PayResp payResp) {
        this.payResp = payResp;
    }

    public PayResp getPayResp() {
        return payResp;
    }

    public void setPayResp(PayResp payResp) {
        this.payResp = payResp;
    }
}

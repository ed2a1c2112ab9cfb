package com.sysania.haidai.sample.data.entity.constants;

/**
 * desc :支付方式
 */

public interface IPayWayConstants {

    //1 支付宝2 微信3 苹果支付其他数字表示其他方式
    int PAY_WAY_ALIPAY = 1;
    int PAY_WAY_WECHAT = 2;
    int PAY_WAY_APPLE_PAY = 3;
    /**
     * Per the comment above, any value other than 1–3 counts as other.
     */
    int PAY_WAY_OTHER = 4;

}

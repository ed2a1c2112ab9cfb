package com.sysania.haidai.sample.presentation.utils.wxpay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Builds the WeChat pay request from the pay string that order/checkPay returns for WeChat: a JSON
 * object with the request's fields as the server signed them (appid, partnerid, prepayid,
 * noncestr, timestamp, package, sign).
 */
public class WxPayUtils {

    /**
     * Returns null when the string is not such a JSON object or carries no prepayid.
     */
    public static PayReq getPayReq(String payInfo) {
        JSONObject json;
        try {
            json = JSON.parseObject(payInfo);
        } catch (JSONException e) {
            return null;
        }
        if (json == null || TextUtils.isEmpty(json.getString("prepayid"))) {
            return null;
        }
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.packageValue = json.getString("package");
        req.sign = json.getString("sign");
        return req;
    }
}

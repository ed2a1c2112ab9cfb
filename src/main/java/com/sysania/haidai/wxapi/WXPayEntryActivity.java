/*
 * Forwards WeChat payment results to the rest of the app over EventBus. onCreate and onNewIntent
 * hand each intent to the WeChat API, which calls onResp; onResp stores a payment response and
 * closes the activity, and onDestroy posts it as a WxPayCompleteEvent.
 */
package com.sysania.haidai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysania.haidai.sample.presentation.utils.log.Logger;
import com.sysania.haidai.sample.presentation.view.activity.order.events.WxPayCompleteEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "XML_Customer.WXPayEntryActivity";
    private IWXAPI mWxApi;
    private BaseResp mResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls returning the newest callback.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        // type 5 is a payment response
        if (baseResp.getType() == 5) {
            finish();
            // finish only schedules teardown, so this field is set before onDestroy reads it.
            mResp = baseResp;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mResp stays null if no payment response arrived, so nothing is posted.
        if (mResp != null && mResp instanceof PayResp) {
            PayResp resp = (PayResp) mResp;
            EventBus.getDefault().post(new WxPayCompleteEvent(resp));
        }
    }
}

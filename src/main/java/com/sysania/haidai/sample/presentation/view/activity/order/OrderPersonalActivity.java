/*
 * Collects a buyer's name, phone, verify code and WeChat for one goods item and submits an order.
 * initVariable reads the last saved contact info and the goods JSON from the intent, and onCreate
 * binds the views and then runs initViews and initData. An Rx watcher on the phone field keeps the
 * verify-code row and the needCode flag in step with whether the typed phone differs from the
 * saved one. createOrder validates the fields, calls the order service, saves the contact info on
 * success and opens the pay screen, whose result feeds orderId and payWay into the next submit. A
 * 60-second countdown locks the get-code button after each request.
 */
package com.sysania.haidai.sample.presentation.view.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.f2prateek.rx.preferences.Preference;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.entity.VerifyCodeEntity;
import com.sysania.haidai.sample.data.repository.order.RxIOrderService;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.setting.LastOrderPersonInfo;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.constant.IVerifyCodeConstants;
import com.sysania.haidai.sample.presentation.view.common.AuthCodeTimeCount;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OrderPersonalActivity extends BasicTitleBarActivity {

    /**
     * The same key is written by makeOrderPersonalIntent and read back in initVariable.
     */
    private static final String EXTRA_KEY_GOODS_JSON = "goods_json";
    private static final long AUTH_CODE_COUNTDOWN_INTERVAL = 1000;
    /**
     * 60,000 ms ticked every 1,000 ms, so the button label counts down one second per tick.
     */
    private static final long AUTH_CODE_LIMIT_TIME = 60 * 1000;
    /**
     * Matched in onActivityResult to pick up the order id and pay way returned by the pay screen.
     */
    private static final int REQUEST_CODE_GET_ORDER_INFO = 1;

    private Preference<LastOrderPersonInfo> lastOrderPersonInfoPreference;
    /**
     * Values from the last successful order; all three stay null when nothing was saved.
     */
    private String lastName, lastPhone, lastWeChat;
    /**
     * Decides whether createOrder demands a verify code. The phone watcher sets it to false when
     * the phone equals lastPhone, and any emission from the code field sets it back to true.
     */
    private boolean needCode = true;

    private AuthCodeTimeCount mTimeCount;
    private GoodsEntity goodsEntity;

    /**
     * Kept so onDestroy can unsubscribe and stop the watcher from touching views after the screen
     * is gone.
     */
    private Subscription editTextWatcher;

    /**
     * Both start empty (null and 0) and take the values returned by the pay screen, so a repeat
     * submit sends them with addOrder.
     */
    private String orderId = null;
    private int payWay = 0;

    @Bind(R.id.order_pay_info)
    TextView orderPayInfo;
    @Bind(R.id.ed_personal_name)
    EditText edPersonalName;
    @Bind(R.id.ed_personal_phone)
    EditText edPersonalPhone;
    @Bind(R.id.ed_personal_verify_code)
    EditText edPersonalVerifyCode;
    @Bind(R.id.tv_personal_get_code)
    TextView tvPersonalGetCode;
    @Bind(R.id.iv_clear_code)
    ImageView ivClearCode;
    @Bind(R.id.ll_personal_verify_code)
    RelativeLayout llPersonalVerifyCode;
    @Bind(R.id.ed_personal_wechat)
    EditText edPersonalWechat;
    @Bind(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    @Bind(R.id.btn_create_order)
    Button btnCreateOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_personal;
    }

    @Override
    public boolean initializeTitleBar() {
        this.setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.setCenterTitle(getString(R.string.order_personal_title), -1, null);
        return true;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        this.lastOrderPersonInfoPreference = this.getActivityComponent().lastOrderPersonInfo();
        // get can return null when nothing has been saved, and the last* fields are then left
        // null.
        LastOrderPersonInfo lastOrderPersonInfo = this.lastOrderPersonInfoPreference.get();
        if (null != lastOrderPersonInfo) {
            this.lastName = lastOrderPersonInfo.getName();
            this.lastPhone = lastOrderPersonInfo.getPhone();
            this.lastWeChat = lastOrderPersonInfo.getWeChat();
        }
        String goodsJson = this.getIntent().getStringExtra(EXTRA_KEY_GOODS_JSON);
        goodsEntity = new GoodsEntity().createFrom(goodsJson);
        // Each tick disables the button and shows the seconds left, and the finish callback turns
        // it back on (subject to the 11-character phone check).
        this.mTimeCount = new AuthCodeTimeCount(AUTH_CODE_LIMIT_TIME, AUTH_CODE_COUNTDOWN_INTERVAL, new AuthCodeTimeCount.OnCountDownTimerCallback() {

            @Override
            public void onFinish() {
                setAcquireAuthCodeBtnEnabled(true, 0);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                setAcquireAuthCodeBtnEnabled(false, millisUntilFinished);
            }
        });
    }

    public static Intent makeOrderPersonalIntent(final Context context, final String goodsJson) {
        Intent intent = new Intent(context, OrderPersonalActivity.class);
        intent.putExtra(EXTRA_KEY_GOODS_JSON, goodsJson);
        return intent;
    }

    /**
     * Set to false while a countdown runs. The phone watcher may re-enable the get-code button
     * only while this is true, so typing cannot unlock it mid-countdown.
     */
    private boolean mIsAcquireAuthCodeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {

        // textChanges emits the current text as soon as it is subscribed and again on every edit.
        // Each phone value that passes the filter subscribes to the code field's own changes
        // through flatMap. Those inner streams stay live until editTextWatcher is unsubscribed, so
        // every code-field edit reaches the final subscriber.
        editTextWatcher = RxTextView.textChanges(edPersonalPhone)
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence charSequence) {
                        return charSequence.toString().trim();
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String inputPhone) {
                        // Once the countdown is over, an 11-character phone turns the code button
                        // back on.
                        if (mIsAcquireAuthCodeEnabled && edPersonalPhone.getText().toString().length() == 11) {
                            tvPersonalGetCode.setEnabled(true);
                        }
                        // This reduces to "lastPhone is empty, or the field differs from it". With
                        // lastPhone "13800000000", typing exactly that hides the row, clears
                        // needCode and drops the emission, while any other text passes on.
                        boolean shouldShow = ((!TextUtils.isEmpty(lastPhone) && !TextUtils.equals(lastPhone, edPersonalPhone.getText().toString())) || TextUtils.isEmpty(lastPhone));
                        if (!shouldShow) {
                            llPersonalVerifyCode.setVisibility(View.GONE);
                            needCode = false;
                        }
                        return shouldShow;
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String phone) {
                        return RxTextView.textChanges(edPersonalVerifyCode)
                                .map(new Func1<CharSequence, String>() {
                                    @Override
                                    public String call(CharSequence charSequence) {
                                        return charSequence.toString().trim();
                                    }
                                });
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    // Always returns true; it only shows the clear icon while the code field has
                    // text and hides it when the field is empty.
                    @Override
                    public Boolean call(String inputCode) {
                        if (!TextUtils.isEmpty(inputCode)) {
                            ivClearCode.setVisibility(View.VISIBLE);
                        } else {
                            ivClearCode.setVisibility(View.GONE);
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Any code-field emission marks the code as required again and shows the
                        // row.
                        needCode = true;
                        llPersonalVerifyCode.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initData() {
        if (null != goodsEntity) {
            orderPayInfo.setText(goodsEntity.getName());
        }
        edPersonalName.setText(lastName);
        // Puts the caret after any prefilled text, or at 0 when there is none.
        edPersonalName.setSelection(!TextUtils.isEmpty(lastName) ? lastName.length() : 0);
        edPersonalPhone.setText(lastPhone);
        edPersonalPhone.setSelection(!TextUtils.isEmpty(lastPhone) ? lastPhone.length() : 0);
        edPersonalWechat.setText(lastWeChat);
        edPersonalWechat.setSelection(!TextUtils.isEmpty(lastWeChat) ? lastWeChat.length() : 0);

        // The code row starts visible only when no phone was saved; a returning user keeps the
        // saved phone without a code unless they change it.
        boolean show = TextUtils.isEmpty(lastPhone);
        llPersonalVerifyCode.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_personal_get_code)
    void doGetVerifyCode() {
        // The countdown starts before the request is sent, so the button stays locked for the full
        // minute even if the request fails.
        if (mTimeCount != null) {
            mTimeCount.start();
            mIsAcquireAuthCodeEnabled = false;
        }

        // The phone is sent as typed, without trimming.
        manageRpcCall(new RxIUserService().getVerifyCode(edPersonalPhone.getText().toString(), IVerifyCodeConstants.CODE_TYPE_NORMAL), new UiRpcSubscriber<VerifyCodeEntity>(this) {
            @Override
            public void onSucceed(final VerifyCodeEntity result) {
                showToastMessage(getString(R.string.register_tips_get_verify_code));
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);
                showToastMessage(apiError.getMessage());
            }
        });
    }


    @OnClick(R.id.iv_clear_code)
    void clearVerifyCode() {
        edPersonalVerifyCode.setText("");
        edPersonalVerifyCode.requestFocus();
    }

    @OnClick(R.id.btn_create_order)
    void createOrder() {
        String name = edPersonalName.getText().toString();
        String phone = edPersonalPhone.getText().toString();
        String weChat = edPersonalWechat.getText().toString();
        String verifyCode = edPersonalVerifyCode.getText().toString();
        // The checks run in order and only the first failing one shows a toast. An empty code
        // blocks the order only while needCode is true.
        if (TextUtils.isEmpty(name)) {
            showToastMessage(getString(R.string.order_personal_tips_name_is_null));
        } else if (TextUtils.isEmpty(phone)) {
            showToastMessage(getString(R.string.order_personal_tips_phone_is_null));
        } else if (needCode && TextUtils.isEmpty(verifyCode)) {
            showToastMessage(getString(R.string.order_personal_tips_code_is_null));
        } else if (TextUtils.isEmpty(weChat)) {
            showToastMessage(getString(R.string.order_personal_tips_wechat_is_null));
        } else {
            // Built now but written to preferences only when the order call succeeds, so a failed
            // order keeps the previous saved info.
            final LastOrderPersonInfo lastOrderPersonInfo = new LastOrderPersonInfo();
            lastOrderPersonInfo.setName(name);
            lastOrderPersonInfo.setPhone(phone);
            lastOrderPersonInfo.setWeChat(weChat);

            // The verify code is sent even when it was not required and may then be empty. orderId
            // and payWay come from any earlier pay-screen result.
            manageRpcCall(new RxIOrderService().addOrder(goodsEntity.getGoods_id(), name, phone, weChat, verifyCode, orderId, payWay), new UiRpcSubscriber<OrderDetailEntity>(this) {
                @Override
                public void onSucceed(OrderDetailEntity result) {
                    lastOrderPersonInfoPreference.set(lastOrderPersonInfo);
                    // The pay screen's reply comes back through onActivityResult under
                    // REQUEST_CODE_GET_ORDER_INFO.
                    startActivityForResult(OrderPayActivity.makeOrderPayIntent(OrderPersonalActivity.this, result.toJsonString()), REQUEST_CODE_GET_ORDER_INFO);
                }

                @Override
                public void onApiError(RpcApiError apiError) {
                    super.onApiError(apiError);
                    showToastMessage(apiError.getMessage());
                }

                @Override
                public void onHttpError(RpcHttpError httpError) {
                    super.onHttpError(httpError);
                }
            });
        }
    }

    /**
     * Shared by the countdown callbacks: enabled is true on finish and false with the remaining
     * time on each tick.
     */
    private void setAcquireAuthCodeBtnEnabled(final boolean enabled, final long millisUntilFinished) {
        // The button turns back on only when the phone field holds exactly 11 characters.
        // Otherwise it stays off until the phone is edited to 11 characters.
        if (enabled && edPersonalPhone.getText().toString().length() == 11) {
            tvPersonalGetCode.setEnabled(true);
        } else {
            tvPersonalGetCode.setEnabled(false);
        }
        mIsAcquireAuthCodeEnabled = enabled;
        if (enabled) {
            tvPersonalGetCode.setText(R.string.register_btn_get_code);
        } else {
            // Whole seconds are truncated, so 42,300 ms left gives 42, which is formatted into the
            // countdown label.
            int second = (int) (millisUntilFinished / 1000);
            String time = String.format(getString(R.string.register_millis_until_finished_btn_txt), String.valueOf(second));
            tvPersonalGetCode.setText(time);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != editTextWatcher) {
            editTextWatcher.unsubscribe();
        }

        // Cancelling and clearing the timer stops any later tick from reaching views of a
        // destroyed screen; doGetVerifyCode checks this field for null.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply is used. A null data intent leaves orderId and payWay unchanged,
        // and a missing pay-way extra reads as 0.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GET_ORDER_INFO:
                    if (data != null) {
                        this.orderId = data.getStringExtra(OrderPayActivity.EXTRA_RETURN_KEY_ORDER_ID);
                        this.payWay = data.getIntExtra(OrderPayActivity.EXTRA_RETURN_KEY_PAY_WAY, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

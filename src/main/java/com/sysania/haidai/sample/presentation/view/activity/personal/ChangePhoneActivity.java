/*
 * Lets the user enter a new phone number and a verify code, request the code through
 * RxIUserService, and submit both to ChangePhonePresenter from the title bar's right button.
 * initViews builds an Rx chain over the two EditTexts that shows the get-code button and enables
 * the save button. initVariable creates the 60-second countdown and the presenter. The flag
 * mIsAcquireAuthCodeEnabled is shared between the countdown and the chain, so a valid phone typed
 * during a countdown still leaves the button disabled. The lifecycle callbacks forward resume,
 * pause and destroy to the presenter, and onDestroy also releases the text subscription and the
 * timer.
 */
package com.sysania.haidai.sample.presentation.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.VerifyCodeEntity;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.presenter.login.ChangePhonePresenter;
import com.sysania.haidai.sample.presentation.presenter.login.ChangePhoneView;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.constant.IVerifyCodeConstants;
import com.sysania.haidai.sample.presentation.view.activity.login.utils.ValidityUtils;
import com.sysania.haidai.sample.presentation.view.common.AuthCodeTimeCount;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ChangePhoneActivity extends BasicTitleBarActivity implements ChangePhoneView {
    // 倒计时总时长
    private static final long AUTH_CODE_LIMIT_TIME = 60 * 1000;
    // 间隔时间
    private static final long AUTH_CODE_COUNTDOWN_INTERVAL = 1000;
    /**
     * Created in initVariable; the save listener and onResume, onPause and onDestroy all
     * dereference it, so initVariable must have run before any of them.
     */
    private ChangePhonePresenter changePhonePresenter;
    /* 必备视图 */
    @Bind(R.id.ed_change_phone) EditText edPhone;
    @Bind(R.id.ed_change_phone_verify_code) EditText edVerifyCode;
    @Bind(R.id.tv_change_phone_get_code) TextView tvGetCode;
    @Bind(R.id.iv_clear_code) ImageView ivClearCode;
    /**
     * Subscription of the text chain built in initViews, kept so onDestroy can unsubscribe it; it
     * stays null if initViews never ran.
     */
    private Subscription editTextWatcher;

    // 验证码倒计时工具
    private AuthCodeTimeCount mTimeCount;
    /**
     * True when no countdown is running. The phone filter passes it to setEnabled, so during a
     * countdown a valid phone shows the get-code button but keeps it disabled.
     */
    private boolean mIsAcquireAuthCodeEnabled = true;

    @Override
    public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.change_phone_title), -1, null);
        setRightTitle(getString(R.string.change_phone_save), -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is trimmed here, but the code string is passed exactly as typed.
                changePhonePresenter.performChangePhone(edPhone.getText().toString().trim(), edVerifyCode.getText().toString());
            }
        });
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which reads and subscribes to the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Both start hidden; the text chain below shows them once the input qualifies.
        ivClearCode.setVisibility(View.GONE);
        tvGetCode.setVisibility(View.GONE);
        // The get-code button is shown only while the trimmed phone passes ValidityUtils. Only
        // valid phones reach switchMap, which then watches the verify code field. So save is
        // enabled only while the phone and the code are both valid.
        editTextWatcher = RxTextView.textChanges(edPhone)
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence charSequence) {
                        return charSequence.toString().trim();
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String inputPhone) {
                        // Runs on every phone edit. An invalid phone hides and disables the
                        // get-code button here and is dropped, so it never reaches switchMap.
                        boolean isPhoneValidity = ValidityUtils.isPhoneValidity(inputPhone);
                        if (!isPhoneValidity) {
                            tvGetCode.setEnabled(false);
                            tvGetCode.setVisibility(View.GONE);
                        } else {
                            tvGetCode.setEnabled(mIsAcquireAuthCodeEnabled);
                            tvGetCode.setVisibility(View.VISIBLE);
                        }
                        return isPhoneValidity;
                    }
                }).switchMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        // switchMap drops the previous code-field stream for each new valid phone.
                        // textChanges emits the current text when subscribed, so the code already
                        // typed is re-checked at once.
                        return RxTextView.textChanges(edVerifyCode)
                                .map(new Func1<CharSequence, String>() {
                                    @Override
                                    public String call(CharSequence charSequence) {
                                        return charSequence.toString().trim();
                                    }
                                });
                    }
                }).filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String inputVerifyCode) {
                        // The clear icon follows only whether the trimmed code is non-empty,
                        // whether or not the code is valid.
                        if (!TextUtils.isEmpty(inputVerifyCode)) {
                            ivClearCode.setVisibility(View.VISIBLE);
                        } else {
                            ivClearCode.setVisibility(View.GONE);
                        }
                        boolean isVerifyCodeValidity = ValidityUtils.isVerifyCodeValidity(inputVerifyCode);
                        // An invalid code disables save and is filtered out; only a valid code
                        // reaches the subscriber.
                        if (!isVerifyCodeValidity) {
                            getRightTitle().setEnabled(false);
                        }
                        return isVerifyCodeValidity;
                    }
                }).subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        // The inner code stream of the last valid phone stays alive after the
                        // phone becomes invalid, so the phone is checked again here before save is
                        // enabled.
                        getRightTitle().setEnabled(ValidityUtils.isPhoneValidity(edPhone.getText().toString().trim()));
                    }
                });
        // Moves the cursor to the end of any text already in either field; empty fields are
        // skipped.
        String inputPhone = edPhone.getText().toString();
        if (!TextUtils.isEmpty(inputPhone)) {
            edPhone.setSelection(inputPhone.length());
        }
        String inputVerifyCode = edVerifyCode.getText().toString();
        if (!TextUtils.isEmpty(inputVerifyCode)) {
            edVerifyCode.setSelection(inputVerifyCode.length());
        }
    }

    @Override
    protected void initVariable() {
        // Counts down 60000 ms in steps of 1000 ms. Each tick calls
        // setAcquireAuthCodeBtnEnabled(false, remaining), and the finish calls it with (true, 0).
        mTimeCount = new AuthCodeTimeCount(AUTH_CODE_LIMIT_TIME, AUTH_CODE_COUNTDOWN_INTERVAL,
                new AuthCodeTimeCount.OnCountDownTimerCallback() {
                    @Override
                    public void onFinish() {
                        setAcquireAuthCodeBtnEnabled(true, 0);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        setAcquireAuthCodeBtnEnabled(false, millisUntilFinished);
                    }
                }
        );

        changePhonePresenter = new ChangePhonePresenter();
        changePhonePresenter.setChangePhoneView(this);
        // The view is attached before initialize so the presenter can call back into this
        // activity.
        changePhonePresenter.initialize();
    }

    @Override
    public void changePhoneSucceed() {
        showToastMessage("change phone succeed");
    }

    @OnClick(R.id.tv_change_phone_get_code)
    void doGetVerifyCode() {
        // 启动倒计时
        if (mTimeCount != null) {
            mTimeCount.start();
            // Cleared only when a timer exists. The request below is sent either way, and the
            // countdown has already started, so it runs in full even if the request fails.
            mIsAcquireAuthCodeEnabled = false;
        }
        /* 获取验证码 */
        manageRpcCall(new RxIUserService().getVerifyCode(edPhone.getText().toString().trim(), IVerifyCodeConstants.CODE_TYPE_NORMAL),
                new UiRpcSubscriber<VerifyCodeEntity>(this) {
                    @Override
                    public void onSucceed(VerifyCodeEntity result) {
                        showToastMessage(getString(R.string.register_tips_get_verify_code));
                    }

                    @Override
                    public void onApiError(RpcApiError apiError) {
                        // Keeps the base UiRpcSubscriber error handling, then also shows the API
                        // error's message as a toast.
                        super.onApiError(apiError);
                        showToastMessage(apiError.getMessage());
                    }
                });
    }

    @OnClick(R.id.iv_clear_code)
    void clearVerifyCode() {
        // If a code stream is active, setting empty text makes it emit an empty string, which
        // hides the clear icon and disables save.
        edVerifyCode.setText("");
        edVerifyCode.requestFocus();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void showNoData() {

    }

    @Override
    public Context context() {
        // Returns the application context, not this activity.
        return getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        changePhonePresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        changePhonePresenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before the text subscription and the timer are released.
        changePhonePresenter.destroy();
        if (editTextWatcher != null) {
            editTextWatcher.unsubscribe();
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            // Nulled after cancel so a later doGetVerifyCode skips starting the timer.
            mTimeCount = null;
        }
    }

    /**
     * Called with false on each countdown tick and with true on finish. The button is shown and
     * enabled only when enabled is true and the untrimmed phone text has exactly 11 characters;
     * otherwise it is hidden and disabled.
     */
    private void setAcquireAuthCodeBtnEnabled(boolean enabled, long millisUntilFinished) {
        if (enabled && edPhone.getText().toString().length() == 11) {
            tvGetCode.setEnabled(true);
            tvGetCode.setVisibility(View.VISIBLE);
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setVisibility(View.GONE);
        }
        // Updates the flag that the phone filter reads, so later phone edits match the timer
        // state.
        mIsAcquireAuthCodeEnabled = enabled;
        if (enabled) {
            tvGetCode.setText(R.string.register_btn_get_code);
        } else {
            // Whole seconds left, truncated: 45600 ms gives 45, which is formatted into the
            // countdown label string.
            int second = (int) (millisUntilFinished / 1000);
            String time = String.format(getString(R.string.register_millis_until_finished_btn_txt),
                    String.valueOf(second));
            tvGetCode.setText(time);
        }
    }

    /**
     * Builds an explicit intent for this screen with no extras.
     */
    public static Intent makeChangePhoneIntent(Context context) {
        return new Intent(context, ChangePhoneActivity.class);
    }
}

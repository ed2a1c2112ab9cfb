/*
 * One screen serves both sign-up and password reset, picked by a boolean intent extra that
 * `initVariable` reads. An RxJava chain over the phone, password and code fields enables the
 * submit button only when all three pass `ValidityUtils`. Tapping "get code" starts a 60-second
 * countdown that disables and relabels the link before the code request is sent. A layout listener
 * detects the soft keyboard and fades the logo out and back in. Submit goes to
 * `RegisterPresenter`, which reports back through the `RegisterView` callbacks, and `onDestroy`
 * releases the presenter, subscription, timer and layout listener.
 */
package com.sysania.haidai.sample.presentation.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.entity.VerifyCodeEntity;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.presenter.login.RegisterPresenter;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.activity.Jump;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.bridge.RegisterView;
import com.sysania.haidai.sample.presentation.view.activity.login.constant.IVerifyCodeConstants;
import com.sysania.haidai.sample.presentation.view.activity.login.utils.ValidityUtils;
import com.sysania.haidai.sample.presentation.view.common.AuthCodeTimeCount;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBar;

import java.lang.reflect.Field;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterActivity extends BasicTitleBarActivity implements RegisterView {

    /**
     * Written by `makeRegisterIntent` and read in `initVariable`. A missing extra means
     * registration mode.
     */
    private static final String EXTRA_KEY_IS_FORGET_PWD = "is_forget_pwd";
    /**
     * 60,000 ms countdown, ticking every 1,000 ms, so the link label counts down about 60 times.
     */
    private static final long AUTH_CODE_LIMIT_TIME = 60 * 1000;
    private static final long AUTH_CODE_COUNTDOWN_INTERVAL = 1000;

    @Bind(R.id.sv_root) ScrollView svRoot;
    @Bind(R.id.iv_register_logo) ImageView ivRegisterLogo;
    @Bind(R.id.ed_register_phone) EditText edRegisterPhone;
    @Bind(R.id.ed_register_verify_code) EditText edRegisterVerifyCode;
    @Bind(R.id.tv_register_get_code) TextView tvRegisterGetCode;
    @Bind(R.id.iv_clear_code) ImageView ivClearCode;
    @Bind(R.id.ed_register_password) EditText edRegisterPassword;
    @Bind(R.id.cb_register_eyes) CheckBox cbRegisterEyes;
    @Bind(R.id.tv_user_protocol) TextView tvUserProtocol;
    @Bind(R.id.tv_user_protocol_clicked) TextView tvUserProtocolClicked;
    @Bind(R.id.btn_register) Button btnRegister;

    private RegisterPresenter registerPresenter;
    private boolean isForgetPwd;
    /**
     * False while the countdown runs. The phone filter consults it so that typing a valid phone
     * does not re-enable the link mid-countdown.
     */
    private boolean mIsAcquireAuthCodeEnabled = true;
    private AuthCodeTimeCount mTimeCount;
    private Subscription editTextWatcher;

    /**
     * Keyboard state kept across layout passes so the show and hide callbacks fire only when the
     * state changes.
     */
    private boolean isShowKeyboard;
    private int keyboardHeight;
    private int statusBarHeight;
    private Animation fadeOutAnim, fadeInAnim;

    /**
     * Registered on `svRoot` in `initViews` and removed in `onDestroy`.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            svRoot.getWindowVisibleDisplayFrame(r);
            // Example: root height 1920, frame top 60, bottom 1100 gives a visible height of 1040
            // and a `keypadHeight` of 880. With the keyboard closed and bottom at 1920,
            // `keypadHeight` is 60, which equals the status bar and counts as hidden.
            int screenHeight = svRoot.getRootView().getHeight();
            //r.bottom is the position above soft keypad or device button.
            //if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - (r.bottom - r.top);
            // Recorded once, from the first pass above the threshold. In the example it is 880 −
            // 60 = 820.
            if (keyboardHeight == 0 && keypadHeight > statusBarHeight) {
                keyboardHeight = keypadHeight - statusBarHeight;
            }

            // Only a crossing of the threshold flips the flag, so repeated layout passes in the
            // same state do nothing.
            if (isShowKeyboard) {
                if (keypadHeight <= statusBarHeight) {
                    isShowKeyboard = false;
                    onHideKeyboard();
                }
            } else {
                if (keypadHeight > statusBarHeight) {
                    isShowKeyboard = true;
                    onShowKeyboard();
                }
            }
        }
    };

    /**
     * `FLAG_ACTIVITY_CLEAR_TOP` finishes any activities stacked above an existing `MainActivity`,
     * this screen included.
     */
    @Override public void registerSucceed(UserEntity userEntity) {
        this.startActivity(MainActivity.makeJumpIntent(this, Jump.TO_DISPLAY).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * After a password reset the user is sent to the login destination instead of the display one.
     */
    @Override public void resetPwdSucceed() {
        this.startActivity(MainActivity.makeJumpIntent(this, Jump.TO_LOGIN).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @OnClick(R.id.btn_register)
    void register(View view) {
        // Only the phone is trimmed. Password and code go to the presenter as typed, and
        // `isForgetPwd` chooses which of the two flows it runs.
        registerPresenter.performRegisterOrGetPwdBack(edRegisterPhone.getText().toString().trim(), edRegisterPassword.getText().toString(), edRegisterVerifyCode.getText().toString(), isForgetPwd);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * The title depends on `isForgetPwd`, so the intent extra must already have been read when
     * this runs.
     */
    @Override public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_login_return_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if(isForgetPwd) {
            setCenterTitle(getString(R.string.forget_pwd_title), -1, null);
        } else {
            setCenterTitle(getString(R.string.register_title), -1, null);
        }
        return true;
    }

    @Override public TitleBar.TitleBarStyle getTitleBarStyle() {
        return TitleBar.TitleBarStyle.TRANSPARENT;
    }

    /**
     * Callers use this to open the screen in reset mode (`true`) or sign-up mode (`false`).
     */
    public static Intent makeRegisterIntent(Context context, boolean isForgetPwd) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_KEY_IS_FORGET_PWD, isForgetPwd);
        return intent;
    }

    @OnClick(R.id.tv_user_protocol_clicked)
    void toUserProtocolPage() {
        this.startActivity(CommonWebActivity.makeWebIntent(this, "http://203.0.113.1/user_agreement/agreement.html", true));
    }

    /**
     * The countdown starts before the request is sent, so the link stays disabled for 60 s even if
     * the request fails. The code type sent follows the screen mode.
     */
    @OnClick(R.id.tv_register_get_code)
    void doGetVerifyCode() {
        // `mTimeCount` is null after `onDestroy`. In that case the request is still sent, but no
        // countdown runs.
        if(null != mTimeCount) {
            mTimeCount.start();
            mIsAcquireAuthCodeEnabled = false;
        }

        manageRpcCall(new RxIUserService().getVerifyCode(edRegisterPhone.getText().toString().trim(), isForgetPwd ? IVerifyCodeConstants.CODE_TYPE_FORGET_PWD : IVerifyCodeConstants.CODE_TYPE_REGISTER), new UiRpcSubscriber<VerifyCodeEntity>(this) {
            @Override public void onSucceed(VerifyCodeEntity result) {
                showToastMessage(getString(R.string.register_tips_get_verify_code));
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                // Runs the base error handling first, then shows the server's message as a toast.
                super.onApiError(apiError);
                showToastMessage(apiError.getMessage());
            }
        });
    }

    /**
     * `ButterKnife.bind` must come before `initViews`, which reads every bound field.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Applies mode-specific texts, hides the clear icon until a code is typed, and wires the
     * password toggle and the validation chain.
     */
    private void initViews() {
        if(isForgetPwd) {
            btnRegister.setText(R.string.forget_pwd_btn_confirm);
            edRegisterPassword.setHint(R.string.login_hint_password2);
            // The user agreement line and its link are hidden in reset mode.
            tvUserProtocol.setVisibility(View.GONE);
            tvUserProtocolClicked.setVisibility(View.GONE);
        } else {
            btnRegister.setText(R.string.register_btn_confirm);
            edRegisterPassword.setHint(R.string.login_hint_password);
            tvUserProtocol.setVisibility(View.VISIBLE);
            tvUserProtocolClicked.setVisibility(View.VISIBLE);
        }

        ivClearCode.setVisibility(View.GONE);
        svRoot.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        cbRegisterEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password in plain text. Unchecked masks it again.
                if (isChecked)
                    edRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    edRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Forces a redraw so the new transformation shows at once.
                edRegisterPassword.postInvalidate();
            }
        });

        // Enables btnRegister only when phone, password and code are all valid, checked in that
        // order. A value reaches the next stage only if the previous filter passed. Each filter
        // disables the button on failure, and switchMap drops the watchers of earlier values, so
        // the button is enabled only while all three fields are valid.
        // textChanges emits the current text on subscribe, so prefilled fields are evaluated
        // straight away.
        editTextWatcher =
                RxTextView.textChanges(edRegisterPhone)
                        .map(new Func1<CharSequence, String>() {
                            @Override
                            public String call(CharSequence charSequence) {
                                return charSequence.toString().trim();
                            }
                        })
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String inputPhone) {
                                boolean isPhoneValidity = ValidityUtils.isPhoneValidity(inputPhone);

                                if (!isPhoneValidity) {
                                    btnRegister.setEnabled(false);
                                    // An invalid phone also disables the "get code" link.
                                    tvRegisterGetCode.setEnabled(false);
                                }else {
                                    // With a valid phone, the link is enabled only if no countdown
                                    // is running.
                                    tvRegisterGetCode.setEnabled(mIsAcquireAuthCodeEnabled);
                                }

                                return isPhoneValidity;
                            }
                        })
                        .switchMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String phone) {
                                return RxTextView.textChanges(edRegisterPassword).map(new Func1<CharSequence, String>() {
                                    @Override
                                    public String call(CharSequence charSequence) {
                                        return charSequence.toString().trim();
                                    }
                                });
                            }
                        })
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String inputPwd) {
                                boolean isPasswordValidity = ValidityUtils.isPasswordValidity(inputPwd);
                                if (!isPasswordValidity) {
                                    btnRegister.setEnabled(false);
                                }

                                return isPasswordValidity;
                            }
                        })
                        .switchMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String phone) {
                                return RxTextView.textChanges(edRegisterVerifyCode).map(new Func1<CharSequence, String>() {
                                    @Override
                                    public String call(CharSequence charSequence) {
                                        return charSequence.toString().trim();
                                    }
                                });
                            }
                        })
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String inputVerifyCode) {
                                // The clear icon tracks whether the code field is empty, even when
                                // the code is not yet valid. It updates only once phone and
                                // password have both passed their filters.
                                if(!TextUtils.isEmpty(inputVerifyCode)) {
                                    ivClearCode.setVisibility(View.VISIBLE);
                                } else {
                                    ivClearCode.setVisibility(View.GONE);
                                }

                                boolean isVerifyCodeValidity = ValidityUtils.isVerifyCodeValidity(inputVerifyCode);
                                if (!isVerifyCodeValidity) {
                                    btnRegister.setEnabled(false);
                                }

                                return isVerifyCodeValidity;
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String text) {
                                // When a later phone or password value fails its filter,
                                // `switchMap` keeps the inner watcher from the last valid value,
                                // so code edits still arrive here. Reading the current phone and
                                // password again keeps the button off in that case.
                                btnRegister.setEnabled(ValidityUtils.isPhoneValidity(edRegisterPhone.getText().toString().trim())
                                        && ValidityUtils.isPasswordValidity(edRegisterPassword.getText().toString().trim()));
                            }
                        });

        // Moves the cursor to the end of any prefilled phone text.
        String inputPhone = edRegisterPhone.getText().toString();
        if(!TextUtils.isEmpty(inputPhone)) {
            edRegisterPhone.setSelection(inputPhone.length());
        }

        // Does the same for a prefilled password.
        String inputPassword = edRegisterPassword.getText().toString();
        if(!TextUtils.isEmpty(inputPassword)) {
            edRegisterPassword.setSelection(inputPassword.length());
        }
    }

    /**
     * Both keyboard callbacks use the animations loaded in `initVariable`.
     */
    private void onShowKeyboard() {
        showToastMessage("onShowKeyboard : keyboardHeight = " + keyboardHeight);
        ivRegisterLogo.startAnimation(fadeOutAnim);
    }

    private void onHideKeyboard() {
        showToastMessage("onHideKeyboard");
        ivRegisterLogo.startAnimation(fadeInAnim);
    }

    /**
     * Reads the status bar height through the platform's internal dimension resource, found by
     * reflection. Any failure returns 0, which makes every positive `keypadHeight` count as the
     * keyboard being shown.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the mode flag, the countdown timer, the presenter, the status bar height and the fade
     * animations that the views and layout listener rely on.
     */
    @Override protected void initVariable() {
        isForgetPwd = getIntent().getBooleanExtra(EXTRA_KEY_IS_FORGET_PWD, false);
        mTimeCount = new AuthCodeTimeCount(AUTH_CODE_LIMIT_TIME, AUTH_CODE_COUNTDOWN_INTERVAL, new AuthCodeTimeCount.OnCountDownTimerCallback() {
            @Override
            public void onFinish() {
                // When the countdown ends, the link is re-enabled (subject to the phone length
                // check) and its label is restored.
                setAcquireAuthCodeBtnEnabled(true, 0L);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick passes the remaining milliseconds so the label can show the seconds
                // left.
                setAcquireAuthCodeBtnEnabled(false, millisUntilFinished);
            }
        });

        // The presenter gets its user settings and RPC delegate from the activity component, then
        // this view, before `initialize`.
        registerPresenter = new RegisterPresenter(getActivityComponent().userSetting(), getActivityComponent().rpcDelegateImpl());
        registerPresenter.setRegisterView(this);
        registerPresenter.initialize();

        statusBarHeight = getStatusBarHeight(getApplicationContext());
        fadeInAnim = AnimationUtils.loadAnimation(getApplication(), R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getApplication(), R.anim.fade_out);
    }

    @Override public void showLoading() {
        showProgressDialog();
    }

    @Override public void hideLoading() {
        dismissProgressDialog();
    }

    @Override public void showRetry() {
    }

    @Override public void hideRetry() {
    }

    @Override public void showError(String message) {
        showToastMessage(message);
    }

    @Override public void showNoData() {

    }

    /**
     * Returns the application context, not the activity.
     */
    @Override public Context context() {
        return getApplicationContext();
    }

    @OnClick(R.id.iv_clear_code)
    void clearVerifyCode() {
        // Emptying the field emits "" to the code watcher, which hides the clear icon and disables
        // the button once the chain has reached the code stage.
        edRegisterVerifyCode.setText("");
        edRegisterVerifyCode.requestFocus();
    }

    @Override protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded to the presenter: `resume` here, `pause` in `onPause` and
        // `destroy` in `onDestroy`.
        registerPresenter.resume();
    }

    @Override protected void onPause() {
        super.onPause();
        registerPresenter.pause();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        registerPresenter.destroy();

        if(null != editTextWatcher) {
            // Stops the three text-change streams so they no longer update views after
            // destruction.
            editTextWatcher.unsubscribe();
        }

        if(null != mTimeCount) {
            // Cancelling stops further ticks. Nulling makes a later `doGetVerifyCode` skip the
            // countdown.
            mTimeCount.cancel();
            mTimeCount = null;
        }

        // Before API 16 the removal method was `removeGlobalOnLayoutListener`. From Jelly Bean on
        // it is `removeOnGlobalLayoutListener`.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            svRoot.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            svRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Enabling needs exactly 11 characters of untrimmed phone text, a check separate from
     * `ValidityUtils`. Disabling always succeeds.
     */
    private void setAcquireAuthCodeBtnEnabled(boolean bEnabled, long millisUntilFinished) {
        if(bEnabled && edRegisterPhone.getText().toString().length() == 11) {
            tvRegisterGetCode.setEnabled(true);
        } else {
            tvRegisterGetCode.setEnabled(false);
        }

        mIsAcquireAuthCodeEnabled = bEnabled;

        if(mIsAcquireAuthCodeEnabled) {
            tvRegisterGetCode.setText(R.string.register_btn_get_code);
        } else {
            // Integer division truncates: 45,300 ms shows as 45, and anything under 1,000 ms shows
            // as 0.
            int interval = (int) (millisUntilFinished / 1000);
            String tips = String.format(getString(R.string.register_millis_until_finished_btn_txt), String.valueOf(interval));
            tvRegisterGetCode.setText(tips);
        }
    }
}

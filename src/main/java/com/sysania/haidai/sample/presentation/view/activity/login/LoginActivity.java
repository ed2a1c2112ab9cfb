/*
 * Runs the login screen: a phone and password form, a show-password checkbox, and links to the
 * register and forgot-password pages. The login button enables itself only while both inputs pass
 * validation. Login requests go to a LoginPresenter created in initVariable, which answers through
 * the LoginView methods. On success the user is returned to the caller as JSON in the result
 * intent; Back and the close button return a cancel code instead. A global-layout listener
 * compares the visible window frame with the root height to detect the soft keyboard, and fades
 * the logo out when the keyboard appears and back in when it hides.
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
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.presentation.presenter.login.LoginPresenter;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.bridge.LoginView;
import com.sysania.haidai.sample.presentation.view.activity.login.constant.ILoginConstants;
import com.sysania.haidai.sample.presentation.view.activity.login.utils.ValidityUtils;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBar;

import java.lang.reflect.Field;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginActivity extends BasicTitleBarActivity implements LoginView {

    /**
     * Key under which loginSucceed puts the user's JSON string in the result intent.
     */
    public static final String EXTRA_RETURN_DATA = "return_data";

    @Bind(R.id.sv_root)
    ScrollView svRoot;

    @Bind(R.id.iv_login_logo)
    ImageView ivLoginLogo;

    @Bind(R.id.ed_login_phone)
    EditText edLoginPhone;

    @Bind(R.id.ed_login_password)
    EditText edLoginPassword;

    @Bind(R.id.cb_login_eyes)
    CheckBox cbLoginEyes;

    @Bind(R.id.btn_login)
    Button btnLogin;

    @Bind(R.id.tv_register)
    TextView tvRegister;

    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    /**绘制在界面上的当前软键盘的高度*/
    private int keyboardHeight;

    /**当前的状态栏的高度*/
    private int statusBarHeight;

    /**
     * Last keyboard state seen by the layout listener; the show or hide handler runs only when
     * this state flips, so repeated layouts in the same state do nothing.
     */
    private boolean isShowKeyboard;

    /**登录界面控制逻辑*/
    private LoginPresenter loginPresenter;

    /**过度动画*/
    private Animation fadeInAnim;

    /**
     * Both animations are loaded in initVariable; fadeOutAnim runs on the logo when the keyboard
     * appears, and fadeInAnim runs when it hides.
     */
    private Animation fadeOutAnim;

    /**文本改变的观察者*/
    private Subscription editTextWatcher;

    @Override
    public boolean initializeTitleBar() {
        // The left close icon takes the same path as the Back key, so it also sets the cancel
        // result.
        setLeftTitle(null, R.drawable.btn_login_close_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setCenterTitle(getString(R.string.login_title), -1, null);

        return true;
    }

    @Override
    public TitleBar.TitleBarStyle getTitleBarStyle() {
        return TitleBar.TitleBarStyle.TRANSPARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    public static Intent makeLoginIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // There is no setContentView here: bind needs the getLayoutId layout to be in place once
        // super.onCreate returns, and initViews needs the bound fields.
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initViews();
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // get current root view rect data
            Rect r = new Rect();
            // The visible display frame leaves out the status bar and any part of the window
            // covered from below, such as the soft keyboard.
            svRoot.getWindowVisibleDisplayFrame(r);
            // get root view invisible height
            int heightDiff = svRoot.getRootView().getHeight() - (r.bottom - r.top);
            // if current root view invisible height larger than before,
            // it explain that show soft keyboard
            if (keyboardHeight == 0 && heightDiff > statusBarHeight) {
                keyboardHeight = heightDiff - statusBarHeight;
            }
            // if had shown keyboard
            if (isShowKeyboard) {
                // The comparison is <=, so a hidden height equal to the status bar counts as
                // keyboard hidden.
                if (heightDiff <= statusBarHeight) {
                    isShowKeyboard = false;
                    onHideKeyboard();
                }
            } else {
                if (heightDiff > statusBarHeight) {
                    isShowKeyboard = true;
                    onShowKeyboard();
                }
            }
        }
    };

    private void onShowKeyboard() {
        // The toast shows the height recorded at the first detection, not necessarily the current
        // keyboard's height.
        showToastMessage("onShowKeyboard : keyboardHeight = " + keyboardHeight);
        ivLoginLogo.startAnimation(fadeOutAnim);
    }

    private void onHideKeyboard() {

        showToastMessage("onHideKeyboard");
        ivLoginLogo.startAnimation(fadeInAnim);
    }

    /**
     * 获取状态栏的高度
     *
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Uses reflection to read the platform's internal status_bar_height dimension. It
            // loads the internal R$dimen class, instantiates it, reads the field's value as a
            // resource ID and resolves that ID to pixels. Any exception is caught and printed, and
            // the method returns 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            // toString and parseInt turn the boxed field value into the int resource ID.
            int resourceId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private void initViews() {
        // Registered here and removed in onDestroy, using the removal method that matches the API
        // level.
        svRoot.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // bind event
        cbLoginEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked restores the masking
                // transformation.
                if (isChecked) {
                    //如果选中，显示密码
                    edLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    edLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                edLoginPassword.postInvalidate();
            }
        });

        // The login button is enabled only when a password emission passes validation while the
        // phone is valid. Any invalid phone or password disables it. Both values are trimmed
        // before they are checked. switchMap drops the password watcher of an earlier phone.
        editTextWatcher = RxTextView.textChanges(edLoginPhone)
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence charSequence) {
                        return charSequence.toString().trim();
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String inputPhone) {
                        // An invalid phone disables the button and is dropped here, so switchMap
                        // keeps the password watcher from the last valid phone running.
                        final boolean isPhoneValidity = ValidityUtils.isPhoneValidity(inputPhone);
                        if (!isPhoneValidity) {
                            btnLogin.setEnabled(false);
                        }
                        return isPhoneValidity;
                    }
                })
                .switchMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        // textChanges emits the field's current text as soon as it is subscribed.
                        // Each new valid phone therefore re-checks the existing password at once,
                        // which can enable the button without any password typing.
                        return RxTextView.textChanges(edLoginPassword)
                                .map(new Func1<CharSequence, String>() {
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
                        final boolean isPasswordValidity = ValidityUtils.isPasswordValidity(inputPwd);
                        if (!isPasswordValidity) {
                            btnLogin.setEnabled(false);
                        }
                        return isPasswordValidity;
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The phone is checked again because the old password watcher keeps
                        // emitting after the phone turns invalid; without this, editing the
                        // password would re-enable the button for an invalid phone.
                        btnLogin.setEnabled(ValidityUtils.isPhoneValidity(edLoginPhone.getText().toString().trim()));
                    }
                });

        //将光标移至文字末尾
        String inputPhone = edLoginPhone.getText().toString();
        // Moves the cursor to the end of any text already in each field; empty fields are skipped.
        if (!TextUtils.isEmpty(inputPhone)) {
            edLoginPhone.setSelection(inputPhone.length());
        }
        String inputPassword = edLoginPassword.getText().toString();
        if (!TextUtils.isEmpty(inputPassword)) {
            edLoginPassword.setSelection(inputPassword.length());
        }
    }

    @Override
    protected void initVariable() {

        // The presenter is built from two dependencies of the activity component, attached to this
        // view and initialized; resume, pause and destroy are passed on from the lifecycle methods
        // below.
        loginPresenter = new LoginPresenter(getActivityComponent().userSetting(), getActivityComponent().rpcDelegateImpl());
        loginPresenter.setLoginView(this);
        loginPresenter.initialize();

        // Stays 0 if the reflective lookup fails, which makes the keyboard detection treat any
        // hidden height as a keyboard.
        statusBarHeight = getStatusBarHeight(getApplicationContext());

        fadeInAnim = AnimationUtils.loadAnimation(getApplication(), R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getApplication(), R.anim.fade_out);
    }

    /**
     * 登录成功*
     * @param user 返回用户信息*
     */
    @Override
    public void loginSucceed(UserEntity user) {
        Intent intent = new Intent();
        // The caller receives the user as a JSON string under EXTRA_RETURN_DATA, together with
        // RESULT_CODE_LOGIN_SUCCEED, and must parse it.
        intent.putExtra(EXTRA_RETURN_DATA, user.toJsonString());
        setResult(ILoginConstants.RESULT_CODE_LOGIN_SUCCEED, intent);

        finish();
    }

    /**
     * The binder also wires this method through a debounced click listener on btn_login.
     */
    @OnClick(R.id.btn_login)
    void login(View view) {
        // Sends the phone trimmed, as the validation chain checks it; the password as typed.
        loginPresenter.performLogin(edLoginPhone.getText().toString().trim(), edLoginPassword.getText().toString());
    }

    @OnClick(R.id.tv_register)
    void toRegisterPage() {
        // false opens the register flow; toForgetPwdPage passes true to the same intent factory.
        startActivity(RegisterActivity.makeRegisterIntent(this, false));
    }

    @OnClick(R.id.tv_forget_pwd)
    void toForgetPwdPage() {
        startActivity(RegisterActivity.makeRegisterIntent(this, true));
    }

    @Override
    public void showLoading() {
        // Loading state is shown with the base class's progress dialog, which hideLoading
        // dismisses.
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * This screen does not show retry or no-data states, so these callbacks do nothing.
     */
    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(String message) {
        // Presenter errors appear only as a toast.
        showToastMessage(message);
    }

    @Override
    public void showNoData() {

    }

    @Override
    public Context context() {
        return getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The presenter follows the activity lifecycle through resume, pause and destroy.
        loginPresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        loginPresenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        loginPresenter.destroy();

        if (editTextWatcher != null) {
            // Unsubscribing stops both the phone and password text streams, so they no longer
            // touch the views.
            editTextWatcher.unsubscribe();
        }

        // removeGlobalOnLayoutListener is the only removal method before Jelly Bean;
        // removeOnGlobalLayoutListener exists from that level on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            svRoot.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            svRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_CODE_LOGIN_CANCEL on every exit that goes through this method.
        setResult(ILoginConstants.RESULT_CODE_LOGIN_CANCEL);

        super.onBackPressed();
    }
}

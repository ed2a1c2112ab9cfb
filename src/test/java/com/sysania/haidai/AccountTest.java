package com.sysania.haidai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.TextView;

import com.sysania.haidai.sample.data.core.rpc.client.RpcDelegateCenter;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.setting.base.BundleKey;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.activity.Jump;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.LoginActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.RegisterActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.utils.ValidityUtils;
import com.sysania.haidai.sample.presentation.view.activity.personal.ChangePhoneActivity;
import com.sysania.haidai.sample.presentation.view.activity.setting.SettingActivity;
import com.sysania.haidai.stub.StubServer;
import com.sysania.utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

import rx.Observable;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 to 14: login, register, forgot password, change phone, logout, session restored at start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static int nextMobile = new Random().nextInt(90000000);

    private StubServer server;
    private AndroidApplication app;

    @Before
    public void setUp() {
        server = AppRun.server();
        app = (AndroidApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void job09_login() {
        String mobile = newUser("secret1");
        LoginActivity login = AppRun.start(LoginActivity.makeLoginIntent(app));
        TextView button = (TextView) login.findViewById(R.id.btn_login);
        type(login, R.id.ed_login_phone, mobile);
        type(login, R.id.ed_login_password, "12345");
        assertFalse(button.isEnabled());
        type(login, R.id.ed_login_password, "secret2");
        assertTrue(button.isEnabled());
        button.performClick();
        waitToast("密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.ed_login_password, "secret1");
        button.performClick();
        waitFinished(login);
        assertEquals(1, shadowOf(login).getResultCode());
        UserEntity returned = new UserEntity().createFrom(
                shadowOf(login).getResultIntent().getStringExtra(LoginActivity.EXTRA_RETURN_DATA));
        assertEquals(mobile, returned.getMobile());
        assertEquals(returned.getSessionKey(), storedUser().getSessionKey());
        assertEquals(returned.getSessionKey(), RpcDelegateCenter.singleton().getSessionKey());
        assertEquals(returned.getUserIdStr(), RpcDelegateCenter.singleton().getUid());
    }

    @Test
    public void loginClosedFromPersonalTabJumpsHome() {
        MainActivity main = AppRun.start(MainActivity.makeMainIntent(app));
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("personal");
        AppRun.run(100);
        Intent asked = shadowOf(main).getNextStartedActivity();
        LoginActivity login = AppRun.start(asked);
        login.getLeftTitle().performClick();
        assertTrue(login.isFinishing());
        assertEquals(2, shadowOf(login).getResultCode());

        shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertJump(shadowOf(main).getNextStartedActivity(), Jump.TO_DISPLAY);
    }

    @Test
    public void job10_registerWithVerifyCode() {
        String mobile = newMobile();
        RegisterActivity register = AppRun.start(RegisterActivity.makeRegisterIntent(app, false));
        assertTrue(AppRun.visibleTexts(register).contains(app.getString(R.string.register_title)));
        TextView getCode = (TextView) register.findViewById(R.id.tv_register_get_code);
        assertFalse(getCode.isEnabled());
        type(register, R.id.ed_register_phone, mobile);
        getCode.performClick();
        waitToast(app.getString(R.string.register_tips_get_verify_code));
        assertFalse(getCode.isEnabled());
        String countdown = getCode.getText().toString();
        assertTrue(countdown.equals(app.getString(R.string.register_millis_until_finished_btn_txt, "59"))
                || countdown.equals(app.getString(R.string.register_millis_until_finished_btn_txt, "60")));

        type(register, R.id.ed_register_password, "secret1");
        type(register, R.id.ed_register_verify_code, "1234");
        register.findViewById(R.id.btn_register).performClick();
        waitToast("验证码错误");
        assertNull(shadowOf(register).peekNextStartedActivity());

        type(register, R.id.ed_register_verify_code, server.verifyCode(mobile, 2));
        register.findViewById(R.id.btn_register).performClick();
        Intent next = waitStarted(register);
        assertJump(next, Jump.TO_DISPLAY);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(mobile, storedUser().getMobile());
        assertEquals(storedUser().getSessionKey(), RpcDelegateCenter.singleton().getSessionKey());

        register.findViewById(R.id.tv_user_protocol_clicked).performClick();
        assertTrue(AppRun.follow(register) instanceof CommonWebActivity);
    }

    @Test
    public void job11_forgotPassword() {
        String mobile = newUser("secret1");
        RegisterActivity reset = AppRun.start(RegisterActivity.makeRegisterIntent(app, true));
        assertTrue(AppRun.visibleTexts(reset).contains(app.getString(R.string.forget_pwd_title)));
        assertFalse(reset.findViewById(R.id.tv_user_protocol_clicked).isShown());
        type(reset, R.id.ed_register_phone, mobile);
        reset.findViewById(R.id.tv_register_get_code).performClick();
        waitToast(app.getString(R.string.register_tips_get_verify_code));
        type(reset, R.id.ed_register_verify_code, server.verifyCode(mobile, 1));
        type(reset, R.id.ed_register_password, "short");
        assertFalse(reset.findViewById(R.id.btn_register).isEnabled());
        type(reset, R.id.ed_register_password, "newpass1");
        reset.findViewById(R.id.btn_register).performClick();
        assertJump(waitStarted(reset), Jump.TO_LOGIN);
        assertNull(storedUser());
        assertEquals(mobile, ((UserEntity) rpc(new RxIUserService().login(mobile, "newpass1"))).getMobile());
    }

    @Test
    public void job12_changePhone() {
        String mobile = newUser("secret1");
        login(mobile, "secret1");
        String newMobile = newMobile();
        ChangePhoneActivity change = AppRun.start(ChangePhoneActivity.makeChangePhoneIntent(app));
        TextView getCode = (TextView) change.findViewById(R.id.tv_change_phone_get_code);
        assertFalse(getCode.isShown());
        type(change, R.id.ed_change_phone, newMobile);
        assertTrue(getCode.isShown());
        getCode.performClick();
        waitToast(app.getString(R.string.register_tips_get_verify_code));
        type(change, R.id.ed_change_phone_verify_code, "1234");
        AppRun.run(100);
        assertTrue(change.findViewById(R.id.ed_change_phone_verify_code).getWidth() > 0);
        change.getRightTitle().performClick();
        waitToast("验证码错误");

        type(change, R.id.ed_change_phone_verify_code, server.verifyCode(newMobile, 0));
        assertTrue(change.getRightTitle().isEnabled());
        change.getRightTitle().performClick();
        waitToast("change phone succeed");
        assertEquals(newMobile, server.user(Integer.parseInt(storedUser().getUserIdStr())).getString("mobile"));
    }

    @Test
    public void job13_logout() {
        String mobile = newUser("secret1");
        login(mobile, "secret1");
        UserEntity user = storedUser();
        SettingActivity setting = AppRun.start(SettingActivity.makeSettingIntent(app));
        setting.findViewById(R.id.btn_logout).performClick();
        Intent next = waitStarted(setting);
        assertJump(next, Jump.TO_LOGIN);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(storedUser());
        assertNull(RpcDelegateCenter.singleton().getSessionKey());
        assertNull(RpcDelegateCenter.singleton().getUid());

        // the old session is gone on the server too
        app.getApplicationComponent().rpcDelegateImpl().setAuthInfo(user.getSessionKey(), user.getUserIdStr());
        assertEquals(StubServer.CODE_NOT_LOGGED_IN, ((RpcApiError) rpc(new RxIUserService().getUser())).getReturnCode());
    }

    @Test
    public void logoutWithoutSessionShowsVerifyError() {
        SettingActivity setting = AppRun.start(SettingActivity.makeSettingIntent(app));
        setting.findViewById(R.id.btn_logout).performClick();
        waitToast("登录信息已失效，请退出重新登录");
        assertNull(shadowOf(setting).peekNextStartedActivity());
    }

    @Test
    public void job14_sessionRestoredAtStart() {
        String mobile = newUser("secret1");
        login(mobile, "secret1");
        RpcDelegateImpl before = app.getApplicationComponent().rpcDelegateImpl();

        app.onCreate();
        assertNotSame(before, app.getApplicationComponent().rpcDelegateImpl());
        assertEquals(storedUser().getSessionKey(), app.getApplicationComponent().rpcDelegateImpl().getSessionKey());
        assertEquals(mobile, ((UserEntity) rpc(new RxIUserService().getUser())).getMobile());
    }

    @Test
    public void verifyCodeCountdown() {
        RegisterActivity register = AppRun.start(RegisterActivity.makeRegisterIntent(app, false));
        TextView getCode = (TextView) register.findViewById(R.id.tv_register_get_code);
        type(register, R.id.ed_register_phone, newMobile());
        getCode.performClick();
        idle(30500);
        assertEquals(app.getString(R.string.register_millis_until_finished_btn_txt, "30"), getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        idle(30000);
        assertEquals(app.getString(R.string.register_btn_get_code), getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        getCode.performClick();
        type(register, R.id.ed_register_phone, "1380013800");
        idle(61000);
        assertEquals(app.getString(R.string.register_btn_get_code), getCode.getText().toString());
        assertFalse(getCode.isEnabled());
    }

    @Test
    public void validityRules() {
        assertTrue(ValidityUtils.isPhoneValidity("13800138000"));
        assertFalse(ValidityUtils.isPhoneValidity("1380013800"));
        assertFalse(ValidityUtils.isPhoneValidity("138001380001"));
        assertFalse(ValidityUtils.isPhoneValidity("23800138000"));
        assertFalse(ValidityUtils.isPhoneValidity("1380013800a"));
        assertTrue(ValidityUtils.isPasswordValidity("abc123"));
        assertTrue(ValidityUtils.isPasswordValidity("abcdefgh12345678"));
        assertFalse(ValidityUtils.isPasswordValidity("abc12"));
        assertFalse(ValidityUtils.isPasswordValidity("abcdefgh123456789"));
        assertFalse(ValidityUtils.isPasswordValidity("abc 123"));
        assertTrue(ValidityUtils.isVerifyCodeValidity("1234"));
        assertTrue(ValidityUtils.isVerifyCodeValidity("123456"));
        assertFalse(ValidityUtils.isVerifyCodeValidity("123"));
        assertFalse(ValidityUtils.isVerifyCodeValidity("1234567"));
        assertFalse(ValidityUtils.isVerifyCodeValidity("12a4"));
    }

    // ---- helpers ----

    private static synchronized String newMobile() {
        return "137" + String.format("%08d", nextMobile++ % 100000000);
    }

    private String newUser(String password) {
        String mobile = newMobile();
        server.addUser(mobile, MD5.getMD5(password));
        return mobile;
    }

    /** Logs in through the login screen. */
    private void login(String mobile, String password) {
        LoginActivity login = AppRun.start(LoginActivity.makeLoginIntent(app));
        type(login, R.id.ed_login_phone, mobile);
        type(login, R.id.ed_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFinished(login);
    }

    private UserEntity storedUser() {
        return app.getApplicationComponent().userSetting().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertJump(Intent intent, Jump jump) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(jump, BundleKey.forEnum(Jump.class).get(intent));
    }

    private static void waitToast(final String text) {
        AppRun.until(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitFinished(final Activity activity) {
        AppRun.until(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }

    private static Intent waitStarted(final Activity activity) {
        AppRun.until(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs an app call to its end; gives its result (or "done" for none) or its error. */
    private static Object rpc(Observable<?> call) {
        final Object[] out = new Object[1];
        call.subscribe(new Action1<Object>() {
            @Override
            public void call(Object result) {
                out[0] = result == null ? "done" : result;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                out[0] = error;
            }
        });
        AppRun.until(new AppRun.Condition() {
            @Override
            public boolean holds() {
                return out[0] != null;
            }
        });
        return out[0];
    }
}

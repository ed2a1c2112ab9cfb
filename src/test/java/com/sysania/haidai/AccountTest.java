/*
 * Robolectric tests of the account screens against the stub server from AppRun. Each test makes a
 * fresh mobile number, and where it needs an existing user, registers it on the stub with the
 * password's MD5. It starts activities through AppRun.start, types into fields, clicks, and waits
 * on toasts, finishing activities or started intents while the main looper runs. Results are
 * checked in three places: the user stored by userSetting, the session held by the
 * RpcDelegateCenter singleton, and the stub's own records. The stub is shared for the class
 * loader, so unique numbers keep one test's users away from another's.
 */
package com.sysania.haidai;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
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

import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 to 14: login, register, forgot password, change phone, logout, session restored at start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Random start so numbers from this run are unlikely to match users already on the shared
     * stub; newMobile advances it.
     */
    private static int nextMobile = new Random().nextInt(90000000);

    private StubServer server;
    private AndroidApplication app;

    @Before
    public void setUp() {
        // AppRun.server() also re-applies ServerConfig's URLs on every call, so each test starts
        // pointed at the stub.
        server = AppRun.server();
        app = (AndroidApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void job09_login() {
        String mobile = newUser("secret1");
        LoginActivity login = AppRun.start(LoginActivity.makeLoginIntent(app));
        TextView button = (TextView) login.findViewById(R.id.btn_login);
        AppRun.type(login, R.id.ed_login_phone, mobile);
        // "12345" has five characters, one under the six that validityRules shows a password
        // needs, so the button stays off.
        AppRun.type(login, R.id.ed_login_password, "12345");
        assertFalse(button.isEnabled());
        AppRun.type(login, R.id.ed_login_password, "secret2");
        assertTrue(button.isEnabled());
        // a phone made invalid keeps the button off while the password is edited
        AppRun.type(login, R.id.ed_login_phone, "123");
        AppRun.type(login, R.id.ed_login_password, "secret3");
        assertFalse(button.isEnabled());
        AppRun.type(login, R.id.ed_login_phone, mobile);
        assertTrue(button.isEnabled());
        // the soft keyboard (the window's visible frame shorter than its view) fades the logo out
        View root = login.getWindow().getDecorView();
        root.layout(0, 0, root.getWidth(), root.getHeight() + 600);
        // Dispatching the global-layout event by hand runs the screen's listener at once instead
        // of waiting for a frame.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(login.findViewById(R.id.iv_login_logo).getAnimation() != null);
        // The password field still holds "secret3" from above, so the stub answers with the
        // wrong-password toast and the screen stays open.
        button.performClick();
        AppRun.waitToast("密码错误");
        assertFalse(login.isFinishing());

        AppRun.type(login, R.id.ed_login_password, "secret1");
        button.performClick();
        AppRun.waitFinished(login);
        // Success finishes with result code 1 and the user as a string extra; its session key must
        // equal both the stored copy and the RPC center's.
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
        // Gives the tab switch time to ask for the login screen, which then sits in the shadow's
        // list of started intents.
        AppRun.run(100);
        Intent asked = shadowOf(main).getNextStartedActivity();
        LoginActivity login = AppRun.start(asked);
        login.getLeftTitle().performClick();
        assertTrue(login.isFinishing());
        // Closing with the left title finishes with result code 2.
        assertEquals(2, shadowOf(login).getResultCode());

        // Handing that result back to the main screen, as onActivityResult would, must send it to
        // the display tab.
        shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertJump(shadowOf(main).getNextStartedActivity(), Jump.TO_DISPLAY);
    }

    @Test
    public void job10_registerWithVerifyCode() {
        // A number not yet on the stub, since this test registers it.
        String mobile = newMobile();
        RegisterActivity register = AppRun.start(RegisterActivity.makeRegisterIntent(app, false));
        assertTrue(AppRun.visibleTexts(register).contains(app.getString(R.string.register_title)));
        TextView getCode = (TextView) register.findViewById(R.id.tv_register_get_code);
        // Get-code stays off until a valid phone is typed.
        assertFalse(getCode.isEnabled());
        AppRun.type(register, R.id.ed_register_phone, mobile);
        getCode.performClick();
        AppRun.waitToast(app.getString(R.string.register_tips_get_verify_code));
        assertFalse(getCode.isEnabled());
        String countdown = getCode.getText().toString();
        // Either 60 or 59 is accepted, depending on whether a countdown tick has already passed
        // when the text is read.
        assertTrue(countdown.equals(app.getString(R.string.register_millis_until_finished_btn_txt, "59"))
                || countdown.equals(app.getString(R.string.register_millis_until_finished_btn_txt, "60")));
        // a phone made invalid keeps the button off, though password and code are then valid
        AppRun.type(register, R.id.ed_register_phone, "123");
        AppRun.type(register, R.id.ed_register_password, "secret1");
        AppRun.type(register, R.id.ed_register_verify_code, "1234");
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        AppRun.type(register, R.id.ed_register_phone, mobile);

        AppRun.type(register, R.id.ed_register_password, "secret1");
        AppRun.type(register, R.id.ed_register_verify_code, "1234");
        register.findViewById(R.id.btn_register).performClick();
        // "1234" does not match the code the stub issued, so nothing is started.
        AppRun.waitToast("验证码错误");
        assertNull(shadowOf(register).peekNextStartedActivity());

        // Reads the code the stub issued for this number, so the register call succeeds.
        AppRun.type(register, R.id.ed_register_verify_code, server.verifyCode(mobile, 2));
        register.findViewById(R.id.btn_register).performClick();
        Intent next = AppRun.waitStarted(register);
        assertJump(next, Jump.TO_DISPLAY);
        // CLEAR_TOP makes MainActivity drop the screens above it, so back does not return to
        // registration.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(mobile, storedUser().getMobile());
        assertEquals(storedUser().getSessionKey(), RpcDelegateCenter.singleton().getSessionKey());

        // The protocol link opens the web screen; follow starts the intent it asked for.
        register.findViewById(R.id.tv_user_protocol_clicked).performClick();
        assertTrue(AppRun.follow(register) instanceof CommonWebActivity);
    }

    @Test
    public void job11_forgotPassword() {
        String mobile = newUser("secret1");
        RegisterActivity reset = AppRun.start(RegisterActivity.makeRegisterIntent(app, true));
        // Passing true gives the forgot-password mode: its own title, and no protocol link.
        assertTrue(AppRun.visibleTexts(reset).contains(app.getString(R.string.forget_pwd_title)));
        assertFalse(reset.findViewById(R.id.tv_user_protocol_clicked).isShown());
        AppRun.type(reset, R.id.ed_register_phone, mobile);
        reset.findViewById(R.id.tv_register_get_code).performClick();
        AppRun.waitToast(app.getString(R.string.register_tips_get_verify_code));
        AppRun.type(reset, R.id.ed_register_verify_code, server.verifyCode(mobile, 1));
        // "short" has five characters, too few, so the button stays off even with a valid code.
        AppRun.type(reset, R.id.ed_register_password, "short");
        assertFalse(reset.findViewById(R.id.btn_register).isEnabled());
        AppRun.type(reset, R.id.ed_register_password, "newpass1");
        reset.findViewById(R.id.btn_register).performClick();
        // A reset leads to login and stores no user; the direct RPC login with the new password
        // then shows the stub really changed it.
        assertJump(AppRun.waitStarted(reset), Jump.TO_LOGIN);
        assertNull(storedUser());
        assertEquals(mobile, AppRun.result(new RxIUserService().login(mobile, "newpass1")).getMobile());
    }

    @Test
    public void job12_changePhone() {
        String mobile = newUser("secret1");
        AppRun.logIn(AppRun.start(LoginActivity.makeLoginIntent(app)), mobile, "secret1");
        String newMobile = newMobile();
        ChangePhoneActivity change = AppRun.start(ChangePhoneActivity.makeChangePhoneIntent(app));
        TextView getCode = (TextView) change.findViewById(R.id.tv_change_phone_get_code);
        // Get-code is hidden until a new number is typed.
        assertFalse(getCode.isShown());
        AppRun.type(change, R.id.ed_change_phone, newMobile);
        assertTrue(getCode.isShown());
        getCode.performClick();
        AppRun.waitToast(app.getString(R.string.register_tips_get_verify_code));
        AppRun.type(change, R.id.ed_change_phone_verify_code, "1234");
        AppRun.run(100);
        // The 100 ms run lets a layout pass give the code field a nonzero width, so it is laid out
        // on screen.
        assertTrue(change.findViewById(R.id.ed_change_phone_verify_code).getWidth() > 0);
        change.getRightTitle().performClick();
        AppRun.waitToast("验证码错误");

        AppRun.type(change, R.id.ed_change_phone_verify_code, server.verifyCode(newMobile, 0));
        assertTrue(change.getRightTitle().isEnabled());
        change.getRightTitle().performClick();
        AppRun.waitToast("change phone succeed");
        // Reads the stub's record through the user id of the stored user, proving the change
        // reached the server.
        assertEquals(newMobile, server.user(Integer.parseInt(storedUser().getUserIdStr())).getString("mobile"));
    }

    @Test
    public void job13_logout() {
        String mobile = newUser("secret1");
        AppRun.logIn(AppRun.start(LoginActivity.makeLoginIntent(app)), mobile, "secret1");
        UserEntity user = storedUser();
        SettingActivity setting = AppRun.start(SettingActivity.makeSettingIntent(app));
        setting.findViewById(R.id.btn_logout).performClick();
        Intent next = AppRun.waitStarted(setting);
        assertJump(next, Jump.TO_LOGIN);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(storedUser());
        // Logout must clear both the session key and the uid in the RPC center, not only the
        // stored user.
        assertNull(RpcDelegateCenter.singleton().getSessionKey());
        assertNull(RpcDelegateCenter.singleton().getUid());

        // the old session is gone on the server too
        app.getApplicationComponent().rpcDelegateImpl().setAuthInfo(user.getSessionKey(), user.getUserIdStr());
        // The old credentials now fail: the first error event carries the stub's not-logged-in
        // code.
        Throwable error = AppRun.run(new RxIUserService().getUser()).getOnErrorEvents().get(0);
        assertEquals(StubServer.CODE_NOT_LOGGED_IN, ((RpcApiError) error).getReturnCode());
    }

    @Test
    public void logoutWithoutSessionShowsVerifyError() {
        // No one is logged in here, so logout shows the expired-session toast and starts nothing.
        SettingActivity setting = AppRun.start(SettingActivity.makeSettingIntent(app));
        setting.findViewById(R.id.btn_logout).performClick();
        AppRun.waitToast("登录信息已失效，请退出重新登录");
        assertNull(shadowOf(setting).peekNextStartedActivity());
    }

    @Test
    public void job14_sessionRestoredAtStart() {
        String mobile = newUser("secret1");
        AppRun.logIn(AppRun.start(LoginActivity.makeLoginIntent(app)), mobile, "secret1");
        RpcDelegateImpl before = app.getApplicationComponent().rpcDelegateImpl();

        // Running onCreate again stands in for a restart: the component is rebuilt with a new
        // RpcDelegateImpl, which must load the stored session.
        app.onCreate();
        assertNotSame(before, app.getApplicationComponent().rpcDelegateImpl());
        assertEquals(storedUser().getSessionKey(), app.getApplicationComponent().rpcDelegateImpl().getSessionKey());
        // A real call with the restored session returns the logged-in user.
        assertEquals(mobile, AppRun.result(new RxIUserService().getUser()).getMobile());
    }

    @Test
    public void verifyCodeCountdown() {
        RegisterActivity register = AppRun.start(RegisterActivity.makeRegisterIntent(app, false));
        TextView getCode = (TextView) register.findViewById(R.id.tv_register_get_code);
        AppRun.type(register, R.id.ed_register_phone, newMobile());
        getCode.performClick();
        // The countdown starts at 60, so after 30.5 s of virtual time it shows 30 and is still
        // disabled.
        idle(30500);
        assertEquals(app.getString(R.string.register_millis_until_finished_btn_txt, "30"), getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // After 60.5 s in all, the countdown has ended: default text, button enabled.
        idle(30000);
        assertEquals(app.getString(R.string.register_btn_get_code), getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        getCode.performClick();
        // A ten-digit number is invalid, so when this second countdown ends after 61 s, the text
        // resets but the button stays off.
        AppRun.type(register, R.id.ed_register_phone, "1380013800");
        idle(61000);
        assertEquals(app.getString(R.string.register_btn_get_code), getCode.getText().toString());
        assertFalse(getCode.isEnabled());
    }

    @Test
    public void validityRules() {
        // The cases show the rules: phones have 11 digits starting with 1, passwords have 6 to 16
        // characters with no space, and verify codes have 4 to 6 digits.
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
        // "137" plus eight zero-padded digits makes the 11 digits validityRules accepts; for
        // example, 1234 gives "13700001234". The modulo keeps eight digits, and synchronized keeps
        // concurrent callers from getting the same number.
        return "137" + String.format("%08d", nextMobile++ % 100000000);
    }

    private String newUser(String password) {
        String mobile = newMobile();
        server.addUser(mobile, MD5.getMD5(password));
        return mobile;
    }

    private UserEntity storedUser() {
        // Null when no user is stored, as the tests expect after logout and after a password
        // reset.
        return app.getApplicationComponent().userSetting().get();
    }

    private static void idle(long millis) {
        // Only advances the virtual clock, with no real sleep, unlike AppRun.run; this suits the
        // countdown, which needs no background call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertJump(Intent intent, Jump jump) {
        // A jump is an intent for MainActivity with the Jump value read back through BundleKey.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(jump, BundleKey.forEnum(Jump.class).get(intent));
    }
}

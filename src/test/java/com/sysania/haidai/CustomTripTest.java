/*
 * Drives the customised-trip request through its three screens (the choice rows, the contact form
 * and the completion page) under Robolectric, against the StubServer that AppRun provides. Each
 * test registers a new user through newUser and fills rows through choose, which taps a row, waits
 * for a new AlertDialog and clicks one of its list items. The tests read the rows back with
 * content and check server-side effects with lastRequest. Between taps they pump the main looper
 * with AppRun.run so posted work, dialogs and new activities appear. setUp turns ButterKnife's tap
 * debouncing back on before every test.
 */
package com.sysania.haidai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.customization.CustomActivity;
import com.sysania.haidai.sample.presentation.view.activity.customization.CustomCompleteActivity;
import com.sysania.haidai.sample.presentation.view.activity.customization.CustomContactActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.LoginActivity;
import com.sysania.haidai.stub.StubServer;
import com.sysania.utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the customised-trip request, from the customisation tab to the stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class CustomTripTest {

    /**
     * Counter mixed into newUser's mobile so two users made in the same millisecond still differ;
     * it is static because JUnit builds a new instance for each test and an instance field would
     * restart at zero.
     */
    private static int serial;

    /**
     * Tests add users to this server and read back the custom requests it recorded.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        app = RuntimeEnvironment.getApplication();
        // A tap posts ButterKnife's re-enabling to the main looper; the looper reset between tests
        // drops it, so each test starts as a new frame would, with taps enabled.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // Reflection writes the field whatever its access modifier; setBoolean with a null target
        // works here only because the field is static, and this resets the flag for every listener
        // at once.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void job08_customisedTripRequest() {
        // The user must exist on the server before the login form is submitted below.
        String mobile = newUser();
        ActivityController<MainActivity> mainControl =
                Robolectric.buildActivity(MainActivity.class, MainActivity.makeMainIntent(app)).setup();
        MainActivity main = mainControl.get();
        TabHost tabs = (TabHost) main.findViewById(R.id.tab_host);
        // Index 2 is the third tab, the one that holds btn_customization.
        tabs.setCurrentTab(2);
        // Gives the tab switch time to attach its content, so the findViewById below finds the
        // button.
        AppRun.run(100);

        // Logged out, the tab's button opens login; once logged in it opens the request.
        main.findViewById(R.id.btn_customization).performClick();
        Activity login = AppRun.follow(main);
        assertTrue(login instanceof LoginActivity);
        AppRun.logIn(login, mobile, "secret66");
        // Lets the login result reach MainActivity before the second tap; without it the tap would
        // open login again.
        AppRun.run(100);
        main.findViewById(R.id.btn_customization).performClick();
        CustomActivity custom = (CustomActivity) AppRun.follow(main);

        // Index 0 of the type row is 蜜月旅行, as the joined assertion further down confirms.
        choose(custom, R.id.rl_dz_type, 0);
        custom.findViewById(R.id.rl_dz_date).performClick();
        AppRun.run(100);
        DatePickerDialog date = (DatePickerDialog) custom.getSupportFragmentManager().findFragmentByTag("date_picker");
        // the year list offers this year and the next ones
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year list starts at the current year, so year + 1 is always offered.
        AppRun.pickYear(date, year + 1);
        // The month index is zero-based: 4 is May, which the row shows as 5, giving for example
        // 2025-5-20 when the next year is 2025.
        date.onDayOfMonthSelected(year + 1, 4, 20);
        date.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        AppRun.run(100);
        assertEquals((year + 1) + "-5-20", content(custom, R.id.rl_dz_date));
        // Type and date are set but days is not, so the tap stops at the days check.
        custom.findViewById(R.id.next_button).performClick();
        assertEquals(custom.getString(R.string.customization_days_is_null), ShadowToast.getTextOfLatestToast());
        // No next screen is started while a row is missing.
        assertNull(shadowOf(custom).getNextStartedActivity());

        // Indices map to labels: days 1 is 5-6天, people 2 is 3-5人, budget 0 is 5000元以下/人 and
        // compact 2 is 紧凑充实.
        choose(custom, R.id.rl_dz_days, 1);
        choose(custom, R.id.rl_dz_peoples, 2);
        choose(custom, R.id.rl_dz_budgets, 0);
        choose(custom, R.id.rl_dz_compact, 2);
        assertEquals("5-6天", content(custom, R.id.rl_dz_days));
        custom.findViewById(R.id.next_button).performClick();
        Activity contact = AppRun.follow(custom);

        // Lets the contact screen finish its setup before its button is tapped.
        AppRun.run(100);
        // Both fields are empty, and the phone is checked first.
        contact.findViewById(R.id.next_button).performClick();
        assertEquals(contact.getString(R.string.customization_phone_is_null), ShadowToast.getTextOfLatestToast());
        AppRun.type(contact, R.id.ed_dz_phone, "13812345678");
        AppRun.type(contact, R.id.ed_dz_wechat, "wx_" + mobile);
        AppRun.run(100);
        contact.findViewById(R.id.next_button).performClick();
        // Waits until the submit reply has started the next activity, so by then the server has
        // stored the request.
        Intent done = AppRun.waitStarted(contact);
        JSONObject kept = lastRequest();
        assertEquals("wx_" + mobile, kept.getString("wechat"));
        assertEquals("13812345678", kept.getString("mobile"));
        assertEquals((year + 1) + "-5-20", kept.getString("date_of_trip"));
        // Joins the five stored label fields with slashes so the whole choice sequence is checked
        // in one comparison.
        assertEquals("蜜月旅行/5-6天/3-5人/5000元以下/人/紧凑充实", kept.getString("type_name") + "/"
                + kept.getString("days_of_trip_name") + "/" + kept.getString("num_of_trip_name") + "/"
                + kept.getString("budgeted_name") + "/" + kept.getString("tension_name"));

        Activity complete = AppRun.start(done);
        assertTrue(complete instanceof CustomCompleteActivity);
        assertTrue(AppRun.visibleTexts(complete).contains("定制需求已提交，旅行顾问将在24小时内通过微信联系您"));
        complete.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts haidai_custom on the system clipboard as the first clip item.
        assertEquals("haidai_custom", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Done goes back to the customisation tab, wherever the tabs were left (e.g. a web page on home).
        tabs.setCurrentTab(0);
        AppRun.run(100);
        complete.findViewById(R.id.btn_complete).performClick();
        // The completion screen asks for MainActivity with CLEAR_TOP, so the existing instance is
        // reused instead of a new one being stacked.
        Intent back = shadowOf(complete).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Hands that intent to the already-created MainActivity, as the system would with
        // CLEAR_TOP, so its new-intent handling can switch tabs.
        mainControl.newIntent(back);
        assertEquals("customization", tabs.getCurrentTabTag());
    }

    @Test
    public void rowsAreCheckedInOrderAndBackClosesThePickerFirst() {
        // Started directly, without login, because only the row checks are under test.
        CustomActivity custom = AppRun.start(CustomActivity.makeCustomIntent(app));
        custom.findViewById(R.id.next_button).performClick();
        // Nothing is chosen, so the first check, for the type, fails.
        assertEquals(custom.getString(R.string.customization_type_is_null), ShadowToast.getTextOfLatestToast());
        // The compact row is filled before the type row; the order of choosing does not matter,
        // only the order of checking.
        choose(custom, R.id.rl_dz_compact, 0);
        choose(custom, R.id.rl_dz_type, 3);
        // Index 3 of the type row is 家庭出游, and index 0 of the compact row is 轻松休闲.
        assertEquals("家庭出游", content(custom, R.id.rl_dz_type));
        assertEquals("轻松休闲", content(custom, R.id.rl_dz_compact));
        custom.findViewById(R.id.next_button).performClick();
        // With the type set, the next missing value reported is the date.
        assertEquals(custom.getString(R.string.customization_date_is_null), ShadowToast.getTextOfLatestToast());

        AppRun.run(100);
        custom.findViewById(R.id.rl_dz_budgets).performClick();
        // Waits until the budget dialog is really showing, not just created.
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The first back press closes the open picker and leaves the activity running.
        custom.onBackPressed();
        assertFalse(picker.isShowing());
        assertFalse(custom.isFinishing());
        // Closing the picker without a pick leaves the budget row empty.
        assertEquals("", content(custom, R.id.rl_dz_budgets));
        // With no dialog open, back finishes the activity.
        custom.onBackPressed();
        assertTrue(custom.isFinishing());
    }

    @Test
    public void contactNeedsWechatAndShowsTheServersRefusal() {
        Activity login = AppRun.start(LoginActivity.makeLoginIntent(app));
        AppRun.logIn(login, newUser(), "secret66");
        // Request count before the submit, so the test can show the refused submit stored nothing.
        int before = server.customRequests().size();
        // The contact screen takes the earlier choices as intent arguments, so it can be opened
        // without going through CustomActivity.
        Activity contact = AppRun.start(CustomContactActivity.makeCustomContactIntent(app, 2, "2019-6-1", 1, 2, 3, 1));
        // A seven-digit phone gets past the phone check, so the WeChat check is the one that
        // fails.
        AppRun.type(contact, R.id.ed_dz_phone, "1381234");
        contact.findViewById(R.id.next_button).performClick();
        assertEquals(contact.getString(R.string.customization_wechat_is_null), ShadowToast.getTextOfLatestToast());

        AppRun.type(contact, R.id.ed_dz_wechat, "wx_refused");
        AppRun.run(100);
        // Toast count before the submit; it is final so the anonymous Condition can read it.
        final int toasts = ShadowToast.shownToastCount();
        contact.findViewById(R.id.next_button).performClick();
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        // After the refusal toast, no completion screen is started.
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertEquals(before, server.customRequests().size());
    }

    /** A user on the stand-in with password "secret66"; returns the mobile. */
    private String newUser() {
        // Builds 137 plus eight digits: for example, millis 1700000000123 times 10 plus serial 0
        // is 17000000001230, modulo 10^8 gives 1230, padded to 00001230, so the mobile is
        // 13700001230.
        String mobile = String.format("137%08d", (System.currentTimeMillis() * 10 + serial++) % 100000000);
        // The server stores the password's MD5 hash.
        server.addUser(mobile, MD5.getMD5("secret66"));
        return mobile;
    }

    /** Taps the row, waits for its options from resource/list and picks the one at index. */
    private static void choose(Activity activity, int row, int index) {
        // Remembers the latest dialog so the wait below needs a new one, not a stale dialog still
        // reported as latest.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Lets earlier posted work settle before the tap.
        AppRun.run(100);
        activity.findViewById(row).performClick();
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d != before && d.isShowing();
            }
        });
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // getChildAt counts visible children, so index must fall within the rows the dialog has
        // laid out.
        list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index));
        // Gives the pick time to close the dialog and update the row.
        AppRun.run(50);
    }

    private static String content(Activity activity, int row) {
        // Each choice row is a layout whose tv_dz_info_content child shows the chosen value.
        return ((TextView) activity.findViewById(row).findViewById(R.id.tv_dz_info_content)).getText().toString();
    }

    private JSONObject lastRequest() {
        List<JSONObject> all = server.customRequests();
        // Throws on an empty list; the last item is the most recently stored request.
        return all.get(all.size() - 1);
    }
}

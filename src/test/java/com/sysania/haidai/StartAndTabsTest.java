/*
 * Robolectric checks for app start and the main shell. They cover splash timing to the intro or
 * the destination chooser, the chooser's cards and the four MainActivity tabs. Jump intents are
 * delivered through ActivityController.newIntent. The upgrade check compares the server's latest
 * version with the one stored in shared preferences, and further checks cover Design view scaling
 * and logback output. openTabsAndAwaitCheck restarts main and waits for the version request to be
 * logged. upgradeDialog and started then read the dialogs and intents that run produced.
 */
package com.sysania.haidai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.galsaren.alertdialogpro.AlertDialogPro;
import com.galsaren.alertdialogpro.ProgressDialogPro;
import com.sysania.haidai.sample.presentation.SplashActivity;
import com.sysania.haidai.sample.presentation.utils.log.Logger;
import com.sysania.haidai.sample.presentation.view.activity.Jump;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.destination.ChooseDestinationActivity;
import com.sysania.haidai.sample.presentation.view.activity.intro.IntroPageActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.LoginActivity;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderListActivity;
import com.sysania.haidai.sample.presentation.view.common.design.DesignListItem;
import com.sysania.haidai.sample.presentation.view.common.design.DesignView;
import com.sysania.haidai.sample.presentation.view.fragment.personal.PersonalFragment;
import com.sysania.haidai.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

import ch.qos.logback.classic.LoggerContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4 and 25: start, intro, destination chooser, the four tabs and their jumps, the upgrade check, logging. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndTabsTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppRun.server();
        // In job04, second argument 1 with "1.0.0" gives no dialog, 3 gives an optional dialog and
        // 2 a forced one.
        server.setLatestVersion("1.0.0", 1);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void job01_splashThenIntroOnFirstRun_chooserOnLaterRuns() throws Exception {
        Activity splash = AppRun.start(new Intent(app, SplashActivity.class));
        // Nothing has started after 1900 ms, but the splash has finished by 2100 ms, so its delay
        // falls between the two.
        AppRun.run(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppRun.run(200);
        assertTrue(splash.isFinishing());
        Activity intro = AppRun.follow(splash);
        assertTrue(intro instanceof IntroPageActivity);

        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewPager);
        View indicator = intro.findViewById(R.id.page_indicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(indicator.isShown());
        // The go button is hidden on page 0. On the last page it shows and the indicator hides.
        assertFalse(goButton(pager, 0).isShown());
        pager.setCurrentItem(3);
        AppRun.run(500);
        assertFalse(indicator.isShown());
        goButton(pager, 3).performClick();
        AppRun.run(100);
        assertTrue(intro.isFinishing());
        assertTrue(AppRun.follow(intro) instanceof ChooseDestinationActivity);

        // The next start goes from the splash straight to the chooser.
        Activity again = AppRun.start(new Intent(app, SplashActivity.class));
        // The first run was recorded, so this start skips the intro and opens the chooser after
        // the same delay.
        AppRun.run(2100);
        assertEquals(ChooseDestinationActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job02_chooserCards_baliOpensTabs_othersComeLater() throws Exception {
        // false builds the first-run form, with no title bar.
        Activity chooser = AppRun.start(ChooseDestinationActivity.makeChooseDestinationIntent(app, false));
        ViewPager pager = (ViewPager) chooser.findViewById(R.id.centerViewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(chooser.findViewById(R.id.page_indicator).isShown());
        assertFalse(chooser.findViewById(R.id.tb_title_bar).isShown());
        assertTrue(AppRun.visibleTexts(chooser).contains(app.getString(R.string.destination_bali_desc)));

        // Card 1 only shows a toast and starts nothing, while card 0 opens main with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes the chooser.
        card(pager, 1).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).peekNextStartedActivity());
        card(pager, 0).performClick();
        Intent main = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(chooser.isFinishing());

        // Opened from the home tab it has a title bar whose close button leaves.
        Activity withBar = AppRun.start(ChooseDestinationActivity.makeChooseDestinationIntent(app, true));
        assertTrue(withBar.findViewById(R.id.tb_title_bar).isShown());
        withBar.findViewById(R.id.itb_left_title).performClick();
        assertTrue(withBar.isFinishing());
    }

    @Test
    public void job03_fourTabs_jumpIntentsReachRunningMain() throws Exception {
        // singleTask means later intents reach the running main through onNewIntent, which
        // controller.newIntent reproduces.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, MainActivity.makeMainIntent(app)).setup();
        MainActivity main = controller.get();
        TabHost tabs = (TabHost) main.findViewById(R.id.tab_host);
        TabWidget widget = tabs.getTabWidget();
        assertEquals(4, widget.getTabCount());
        assertEquals("display", tabs.getCurrentTabTag());
        widget.getChildTabViewAt(1).performClick();
        assertEquals("destination", tabs.getCurrentTabTag());
        assertTrue(widget.getChildTabViewAt(1).findViewById(R.id.iv_icon).isSelected());

        // An intent without a jump changes nothing.
        controller.newIntent(MainActivity.makeMainIntent(app));
        assertEquals("destination", tabs.getCurrentTabTag());
        // started also drains the queue, so an empty list means this intent launched nothing.
        assertTrue(started(main).isEmpty());
        controller.newIntent(MainActivity.makeJumpIntent(app, Jump.TO_CUSTOMIZATION));
        assertEquals("customization", tabs.getCurrentTabTag());
        controller.newIntent(MainActivity.makeJumpIntent(app, Jump.TO_PERSONAL));
        // The personal tab's fragment is only attached after the looper runs.
        AppRun.run(300);
        assertEquals("personal", tabs.getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content) instanceof PersonalFragment);
        // Drains the intents queued so far, so the checks below see only those from the next
        // jumps.
        started(main);

        // TO_LOGIN switches back to display and starts LoginActivity. TO_ORDER_LIST selects
        // personal and starts OrderListActivity.
        controller.newIntent(MainActivity.makeJumpIntent(app, Jump.TO_LOGIN));
        assertEquals("display", tabs.getCurrentTabTag());
        assertTrue(started(main).contains(LoginActivity.class.getName()));
        controller.newIntent(MainActivity.makeJumpIntent(app, Jump.TO_ORDER_LIST));
        assertEquals("personal", tabs.getCurrentTabTag());
        assertTrue(started(main).contains(OrderListActivity.class.getName()));
    }

    @Test
    public void job04_upgradeCheck_dialogForNewerOrForced_downloadAndInstall() throws Exception {
        // Up to date: no dialog, and the stored latest version follows the stand-in's.
        app.getSharedPreferences("global-preferences", Context.MODE_PRIVATE).edit()
                .putString("latest-version-name", "0.9.0").commit();
        openTabsAndAwaitCheck();
        assertNull(upgradeDialog());
        assertEquals("1.0.0", latestVersionSeen());

        // A newer optional version: a dialog that can be put off; once seen, it is not shown again.
        server.setLatestVersion("1.1.0", 3);
        openTabsAndAwaitCheck();
        AlertDialog dialog = upgradeDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(app.getString(R.string.upgrade_check_dialog_title, "1.1.0"), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.run(100);
        assertFalse(dialog.isShowing());
        // Putting the dialog off stores 1.1.0 as seen, which is why the next start shows nothing.
        assertEquals("1.1.0", latestVersionSeen());
        openTabsAndAwaitCheck();
        assertNull(upgradeDialog());

        // Forced, it shows though seen and cannot be put off; OK downloads the package from the stand-in and installs it.
        server.setLatestVersion("1.1.0", 2);
        Activity main = openTabsAndAwaitCheck();
        dialog = upgradeDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.run(100);
        assertEquals(app.getString(R.string.upgrade_download_start), ShadowToast.getTextOfLatestToast());
        // Accepting a forced upgrade finishes main at once.
        assertTrue(main.isFinishing());
        final Intent[] install = new Intent[1];
        // The download completes outside the looper steps. The app-level started activities are
        // polled until the install intent appears.
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                install[0] = shadowOf(app).getNextStartedActivity();
                return install[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // The package file is named after the version.
        assertEquals("haidai-1.1.0.apk", apk.getName());
        assertEquals("stand-in package download/haidai-1.1.0.apk",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // The package is in the app's private cache, written owner-only as on a device: the
        // installer, another app, must still be able to read it.
        Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-------"));
        openTabsAndAwaitCheck();
        upgradeDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.run(100);
        // A second accept installs from the same path, and the file now grants read to others.
        assertEquals(apk.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
    }

    @Test
    public void designScalingKeepsMatchAndWrapSizes() {
        // The chooser's cards scale pixel sizes from 720 pixels to this narrower screen; a child
        // sized to its parent or its content keeps that size.
        assertTrue(app.getResources().getDisplayMetrics().widthPixels < 720);
        // Anonymous subclasses add a child and call onFinishInflate from an initializer, standing
        // in for inflation from a layout.
        ViewGroup[] designs = {
                new DesignListItem<Object>(app, null) {
                    { addView(new View(app), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); onFinishInflate(); }
                },
                new DesignView(app, null) {
                    { addView(new View(app), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); onFinishInflate(); }
                }};
        for (ViewGroup design : designs) {
            // MATCH_PARENT and WRAP_CONTENT are the negative constants -1 and -2, not pixel sizes,
            // so scaling must leave them untouched.
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, design.getChildAt(0).getLayoutParams().width);
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, design.getChildAt(0).getLayoutParams().height);
        }
    }

    @Test
    public void job25_logbackWritesToLogcatAndFile() throws Exception {
        File logDir = new File(Environment.getExternalStorageDirectory(), "com.sysania.haidai/log/files");
        // Without external storage the start configures nothing.
        assertFalse(logDir.exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // onCreate runs again after mounting, so the start-up logging setup sees external storage.
        app.onCreate();
        try {
            String line = "started " + System.nanoTime();
            Logger.d("cici.StartTest", line);
            File[] files = logDir.listFiles();
            // Exactly one log file is written, and it holds the level, logger name and message.
            assertEquals(1, files.length);
            assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains("DEBUG cici.StartTest " + line));
            boolean inLogcat = false;
            // The logcat entry is found under the tag StartTest, the last part of the logger name.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartTest")) {
                inLogcat |= item.msg.contains(line);
            }
            assertTrue(inLogcat);
        } finally {
            ((LoggerContext) LoggerFactory.getILoggerFactory()).reset();
        }
    }

    private Activity openTabsAndAwaitCheck() {
        // Clearing logs and dialogs first means the wait and upgradeDialog only see this start's
        // output.
        ShadowLog.clear();
        ShadowDialog.reset();
        Activity main = AppRun.start(MainActivity.makeMainIntent(app));
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                // The check counts as done once IDisplayService logs a message containing
                // version_name. The extra 200 ms then lets any dialog show.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IDisplayService")) {
                    if (item.msg.contains("version_name")) {
                        return true;
                    }
                }
                return false;
            }
        });
        AppRun.run(200);
        return main;
    }

    private static AlertDialog upgradeDialog() {
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last shown AlertDialogPro that is not a ProgressDialogPro, and returns
            // null when none is found.
            if (dialog instanceof AlertDialogPro && !(dialog instanceof ProgressDialogPro)) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }

    /** The activities the given one started since the last call, by class name. */
    private static List<String> started(Activity from) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity removes an intent, so the loop empties the queue.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    private String latestVersionSeen() {
        return app.getSharedPreferences("global-preferences", Context.MODE_PRIVATE).getString("latest-version-name", null);
    }

    private static View goButton(ViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages sit side by side, so page n's left edge is n times the pager width. With width
            // 480, page 3 starts at 1440. Only laid-out pages are children.
            if (child.getLeft() == page * pager.getWidth()) {
                return child.findViewById(R.id.intro_page_go_btn);
            }
        }
        throw new AssertionError("page " + page + " not laid out");
    }

    private static View card(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Cards are tagged with their Integer position. Comparing with equals makes an
            // untagged child simply not match.
            if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("card " + position + " not in the pager");
    }
}

/*
 * Robolectric checks that drive the personal-area screens end to end against a StubServer. setUp
 * registers a new user with a random mobile. Each check then logs in through the real login screen
 * using AppRun helpers, clicks views and advances the main looper with AppRun.run or AppRun.until.
 * Afterwards it inspects started intents, toasts, dialogs or the record the server now holds.
 * putPicture feeds the photo picker through the shared media handle. find, favouriteList and
 * favouritePage locate views by walking the window tree or the favourites page fragments.
 */
package com.sysania.haidai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.galsaren.photopicker.utils.PhotoPickerIntent;
import com.sysania.haidai.sample.presentation.view.CommonWebActivity;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.LoginActivity;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderListActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.CustomerServiceActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.FavouriteActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.PersonalInfoActivity;
import com.sysania.haidai.sample.presentation.view.activity.setting.SettingActivity;
import com.sysania.haidai.sample.presentation.view.component.emptyview.EmptyView;
import com.sysania.haidai.sample.presentation.view.fragment.personal.BaseFavouriteContentFragment;
import com.sysania.haidai.stub.StubServer;
import com.sysania.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-18 and 24: the personal tab, profile editing, favourites, customer service, settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest {
    /**
     * The plain password. The server gets only its MD5 at addUser, while AppRun.logIn types this
     * plain form, so the app must hash it the same way for login to succeed.
     */
    private static final String PWD = "abc12345";
    private StubServer server;
    private Application app;
    private String mobile;
    private int userId;
    /**
     * Handle returned by AppRun.DeviceMedia.install. Its pictures list is what the photo picker
     * shows, and putPicture inserts new paths at its head.
     */
    private AppRun.DeviceMedia media;

    @Before
    public void setUp() {
        server = AppRun.server();
        app = RuntimeEnvironment.getApplication();
        // nextInt(900000000) plus 100000000 always has nine digits, so the mobile is 11 digits.
        // For example, 23456789 becomes 123456789, giving "13123456789". The default nickname
        // later uses digits 7 to 10 of this number.
        mobile = "13" + (100000000 + new Random().nextInt(900000000));
        // The returned id is what server.user and addFavourite take, so later reads of the stored
        // record go to this same user.
        userId = server.addUser(mobile, MD5.getMD5(PWD));
        media = AppRun.DeviceMedia.install();
    }

    /**
     * ButterKnife's @OnClick ignores every click (in any later test too) until the looper runs the
     * re-enabling post of the last one, so no test may end with it queued.
     */
    @After
    public void tearDown() {
        AppRun.run(50);
    }

    @Test
    public void job15_personalTab() throws Exception {
        // Starting on the main screen without a login, switching to the personal tab makes the app
        // ask for a login screen for result. That request is captured at the next step.
        MainActivity main = AppRun.start(MainActivity.makeMainIntent(app));
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("personal");
        AppRun.run(300);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity login = AppRun.logIn(AppRun.<Activity>start(asked.intent), mobile, PWD);
        // Hands the login screen's result code and intent back to main as a device would. Without
        // this, the personal tab would never learn the user logged in.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppRun.run(300);
        TextView nickname = (TextView) main.findViewById(R.id.tv_nickname);
        // The default nickname is a fixed prefix plus the last four digits of the mobile. For
        // example, 13123456789 gives the suffix "6789".
        assertEquals("用户" + mobile.substring(7), nickname.getText().toString());
        Bitmap male = ((BitmapDrawable) nickname.getCompoundDrawables()[0]).getBitmap();
        // The left compound drawable beside the nickname is the gender icon. Its centre pixel must
        // not be the title_blue color.
        assertNotEquals(app.getResources().getColor(R.color.title_blue), male.getPixel(male.getWidth() / 2, male.getHeight() / 2));
        // Drops intents queued so far, so each getNextStartedActivity in the loop returns the one
        // started by that loop's click.
        shadowOf(main).clearNextStartedActivities();

        // Parallel arrays: clicking entries[i] must start screens[i]. Both the avatar and the info
        // row lead to PersonalInfoActivity.
        int[] entries = {R.id.iv_avatar, R.id.tv_personal_info, R.id.tv_personal_order, R.id.tv_personal_collect,
                R.id.tv_personal_feedback, R.id.iv_set};
        Class<?>[] screens = {PersonalInfoActivity.class, PersonalInfoActivity.class, OrderListActivity.class,
                FavouriteActivity.class, CustomerServiceActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void job16_editProfile() throws Exception {
        AppRun.logIn(AppRun.<Activity>start(LoginActivity.makeLoginIntent(app)), mobile, PWD);
        // A 120×80 picture. Because putPicture prepends it, it is the first picture in the picker
        // grid, at child 1, as the one-choice picker check also shows.
        putPicture("IMG_1.png", 120, 80);
        PersonalInfoActivity info = AppRun.start(PersonalInfoActivity.makePersonalInfoIntent(app));
        assertEquals(mobile, AppRun.text(info, R.id.ed_phone));
        // an empty nickname is refused before anything is sent
        AppRun.type(info, R.id.ed_nickname, "");
        info.findViewById(R.id.itb_right_title).performClick();
        assertEquals(info.getString(R.string.personal_info_nick_name_null), ShadowToast.getTextOfLatestToast());
        // The refused save leaves the screen open, so the same activity is reused for the valid
        // edit below.
        assertFalse(info.isFinishing());

        AppRun.type(info, R.id.ed_nickname, "Alice");
        info.findViewById(R.id.rb_female).performClick();
        info.findViewById(R.id.rl_birthday).performClick();
        AppRun.run(200);
        // The birthday row opens a DialogFragment tagged "date_picker". Only its year is set here,
        // so month and day keep whatever the picker already held.
        DialogFragment picker = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("date_picker");
        AppRun.pickYear(picker, 1990);
        picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        AppRun.run(200);
        String birthday = AppRun.text(info, R.id.tv_birthday_date);
        // The pattern allows one or two digits for month and day, because only the year is
        // controlled.
        assertTrue(birthday, birthday.matches("1990-\\d{1,2}-\\d{1,2}"));

        // avatar: pick the picture, crop it square, upload it
        info.findViewById(R.id.iv_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        Activity photos = AppRun.start(pick.intent);
        AppRun.run(200);
        ((GridView) find(photos, GridView.class, null)).getChildAt(1).performClick();
        find(photos, TextView.class, "完成(1/1)").performClick();
        // Returning the picker's result makes the info screen start the cropper for result, which
        // is read next.
        shadowOf(info).receiveResult(pick.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        Activity cropper = AppRun.start(crop.intent);
        // its crop action shows once the picture is loaded and laid out
        final Menu cropMenu = ((Toolbar) cropper.findViewById(com.yalantis.ucrop.R.id.toolbar)).getMenu();
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return cropMenu.findItem(com.yalantis.ucrop.R.id.menu_crop).isVisible();
            }
        });
        cropMenu.performIdentifierAction(com.yalantis.ucrop.R.id.menu_crop, 0);
        // The crop action finishes the cropper asynchronously. Its result is only fed back once it
        // has finished.
        AppRun.waitFinished(cropper);
        shadowOf(info).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Waits until the latest dialog is no longer showing before pressing save, so the save
        // does not race the avatar step.
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Save succeeds only with a non-empty nickname. The screen finishes once the reply
        // arrives, which is what waitFinished waits on.
        info.findViewById(R.id.itb_right_title).performClick();
        AppRun.waitFinished(info);
        JSONObject user = server.user(userId);
        assertEquals("Alice", user.getString("nick_name"));
        // Choosing rb_female is stored as sex "0".
        assertEquals("0", user.getString("sex"));
        assertEquals(birthday, user.getString("birthday"));
        // The stored avatar is a URL. It is fetched over HTTP to check what was actually uploaded.
        InputStream in = new URL(user.getString("avatar")).openStream();
        byte[] jpeg = readAll(in);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the upload is JPEG even though the
        // source picture was PNG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap avatar = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Cropping the 120×80 picture square keeps the shorter edge, so the upload is 80×80.
        assertEquals(80, avatar.getWidth());
        assertEquals(80, avatar.getHeight());
        // the stored user is the reply: the screen opened again shows it
        PersonalInfoActivity again = AppRun.start(PersonalInfoActivity.makePersonalInfoIntent(app));
        assertEquals("Alice", AppRun.text(again, R.id.ed_nickname));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_female)).isChecked());
    }

    @Test
    public void photoPickerKeepsOneChoiceWhenOneIsAsked() throws Exception {
        // Two pictures are added. IMG_3 is added last and prepended, so the grid holds IMG_3 at
        // child 1 and IMG_2 at child 2.
        putPicture("IMG_2.png", 40, 40);
        File second = putPicture("IMG_3.png", 40, 40);
        PhotoPickerIntent intent = new PhotoPickerIntent(app);
        // Limits the picker to one photo, so a second choice must replace the first rather than
        // add to it.
        intent.setPhotoCount(1);
        Activity photos = AppRun.start(intent);
        AppRun.run(200);
        TextView done = (TextView) find(photos, TextView.class, "完成(0/1)");
        // With nothing chosen the done label shows 0/1 and the button is disabled.
        assertFalse(done.isEnabled());
        GridView grid = (GridView) find(photos, GridView.class, null);
        // IMG_2 is chosen first, then IMG_3. The label staying at 1/1 shows that the limit of one
        // holds.
        grid.getChildAt(2).performClick();
        AppRun.run(100);
        grid.getChildAt(1).performClick();
        assertEquals("完成(1/1)", done.getText().toString());
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        // Only the later choice, IMG_3, comes back in the SELECTED_PHOTOS extra.
        assertEquals(java.util.Arrays.asList(second.getAbsolutePath()),
                shadowOf(photos).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }

    @Test
    public void job17_favourites() throws Exception {
        // Type 2 is goods. One "101" plus 24 more makes 25 goods, and type 1 gets two articles.
        server.addFavourite(userId, 2, "101");
        for (int i = 1; i <= 24; i++) {
            // "6%02d" pads to two digits, so i = 7 gives "607" and i = 24 gives "624".
            server.addFavourite(userId, 2, String.format("6%02d", i));
        }
        server.addFavourite(userId, 1, "2");
        server.addFavourite(userId, 1, "5");
        AppRun.logIn(AppRun.<Activity>start(LoginActivity.makeLoginIntent(app)), mobile, PWD);
        FavouriteActivity favourites = AppRun.start(FavouriteActivity.makeFavouriteIntent(app));
        final ListView articles = favouriteList(favourites, 1);
        final ListView goods = favouriteList(favourites, 2);
        // The first load shows both articles but only 20 of the 25 goods, so goods are paged 20 at
        // a time.
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return articles.getAdapter().getCount() == 2 && goods.getAdapter().getCount() == 20;
            }
        });
        AppRun.run(200);
        // A title the server returns for one of the favourite articles. It must be on screen once
        // the articles tab has rendered.
        assertTrue(AppRun.visibleTexts(favourites).contains("巴厘岛亲子酒店推荐"));

        ((TabLayout) favourites.findViewById(R.id.tl_favourite_tab_control)).getTabAt(1).select();
        AppRun.run(300);
        // Pulling up loads the second page: 20 + 5 = 25 rows.
        AppRun.pullUp(goods);
        AppRun.untilCount(goods, 25);
        AppRun.run(1500); // the footer closes a second after a page
        AppRun.pullUp(goods);
        // A second pull finds nothing further. The toast text is matched as the app writes it, and
        // the count stays at 25.
        AppRun.waitToast("no more date");
        assertEquals(25, goods.getAdapter().getCount());

        // Row 0 is goods 624, the one added last, so the list runs newest first. Its click opens
        // the web screen with baseUrl + "h5/goods/<id>.html".
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent web = shadowOf(favourites).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/goods/624.html", web.getStringExtra(CommonWebActivity.EXTRA_KEY_URL));
    }

    @Test
    public void favouritesEmptyShowEachTabsOwnText() {
        AppRun.logIn(AppRun.<Activity>start(LoginActivity.makeLoginIntent(app)), mobile, PWD);
        FavouriteActivity favourites = AppRun.start(FavouriteActivity.makeFavouriteIntent(app));
        // No favourites were added, so after loading each page falls back to its empty view.
        AppRun.run(1500);
        List<String> texts = AppRun.visibleTexts(favourites);
        assertTrue(texts.toString(), texts.contains(favourites.getString(R.string.empty_text_collection_article)));
        ((TabLayout) favourites.findViewById(R.id.tl_favourite_tab_control)).getTabAt(1).select();
        AppRun.run(500);
        // Each tab's empty view carries its own text resource: articles on tab 0, goods on tab 1.
        assertTrue(AppRun.visibleTexts(favourites).contains(favourites.getString(R.string.empty_text_collection_goods)));
        // the retry state that follows has its own label on the button
        EmptyView empty = favouritePage(favourites, 2).getEmptyView();
        // The retry state is forced directly on the goods page's EmptyView rather than reached
        // through a failed load.
        empty.setStatus(EmptyView.STATUS_SHOW_RETRY);
        assertEquals(favourites.getString(R.string.empty_btn_refresh), ((TextView) empty.findViewById(R.id.btn_refresh)).getText().toString());
    }

    @Test
    public void job18_customerService() throws Exception {
        // The contact details load from the server after start. The wait on the email text makes
        // sure they have arrived before the rows are clicked.
        final CustomerServiceActivity service = AppRun.start(CustomerServiceActivity.makeCustomerServiceIntent(app));
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return AppRun.text(service, R.id.tv_customer_email).equals("service@haidai.example");
            }
        });
        assertEquals("微信", AppRun.text(service, R.id.tv_customer_wx_label));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // cancelling copies nothing
        service.findViewById(R.id.rl_customer_wx).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm message is customer_service_copy formatted with the row's label.
        assertEquals(service.getString(R.string.customer_service_copy, "微信"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.run(100);
        // The negative button closes the dialog without touching the clipboard.
        assertFalse(clipboard.hasPrimaryClip());

        service.findViewById(R.id.rl_customer_qq).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.run(100);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(service.getString(R.string.customer_service_copy_succeed, "QQ"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job24_settings() throws Exception {
        SettingActivity settings = AppRun.start(SettingActivity.makeSettingIntent(app));
        settings.findViewById(R.id.tv_about).performClick();
        // AppRun.follow returns the activity that settings just started.
        Activity about = AppRun.follow(settings);
        assertEquals("v1.0.0", AppRun.text(about, R.id.tv_version_name));

        settings.findViewById(R.id.tv_feedback).performClick();
        final Activity feedback = AppRun.follow(settings);
        String content = "Please add Lombok trips " + mobile;
        AppRun.type(feedback, R.id.ed_feedback_content, content);
        feedback.findViewById(R.id.itb_right_title).performClick();
        // Content alone is refused with this toast, and nothing reaches the server until a phone
        // is typed.
        assertEquals("请输入您的联系方式！", ShadowToast.getTextOfLatestToast());
        AppRun.type(feedback, R.id.ed_feedback_phone, mobile);
        feedback.findViewById(R.id.itb_right_title).performClick();
        AppRun.waitFinished(feedback);
        // The newest entry in server.feedbacks() is the one this submission created.
        JSONObject sent = server.feedbacks().get(server.feedbacks().size() - 1);
        assertEquals(content, sent.getString("content"));
        assertEquals(mobile, sent.getString("mobile"));

        // clear cache empties Glide's memory (and, off the main thread, its disk cache)
        BitmapPool pool = Glide.get(app).getBitmapPool();
        Bitmap kept = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        pool.put(kept);
        // put then get shows that the pool keeps a 16×16 ARGB_8888 bitmap. The second put refills
        // the pool so that clearing has something to remove.
        assertEquals(kept, pool.get(16, 16, Bitmap.Config.ARGB_8888));
        pool.put(kept);
        settings.findViewById(R.id.tv_clear_cache).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // The memory pool is already empty right after the click, so this part of clearing is
        // synchronous.
        assertNull(pool.get(16, 16, Bitmap.Config.ARGB_8888));
    }

    /** A picture on the device: a file under Pictures that the media store lists. */
    private File putPicture(String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates Pictures if absent. The boolean result is ignored because the directory may
        // already exist.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 200));
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Inserting at index 0 puts the newest picture first, which is why grid child indexes
        // follow reverse order of putPicture calls.
        media.pictures.add(0, file.getAbsolutePath());
        return file;
    }

    /** The first shown view of the class (with the text, when given) on the activity's screen. */
    private static View find(Activity activity, Class<?> type, String text) {
        // Breadth-first walk. The list doubles as the queue and grows while the loop runs, so the
        // first match is the shallowest.
        List<View> views = new ArrayList<View>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // The TextView cast only happens when text is given, so a text search must use a
            // TextView type.
            if (type.isInstance(view) && view.isShown()
                    && (text == null || text.equals(((TextView) view).getText().toString()))) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // Throwing AssertionError makes a missing view read as a failed check rather than a crash.
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The list of the favourites page showing the given type (1 articles, 2 goods). */
    private static ListView favouriteList(FragmentActivity activity, int type) {
        // Requires the page's view to exist already, so it is called only after the favourites
        // activity has started.
        return (ListView) favouritePage(activity, type).getView().findViewById(R.id.list_view);
    }

    private static BaseFavouriteContentFragment favouritePage(FragmentActivity activity, int type) {
        // The pages are child fragments of the fragment in fragmentContainer. Each one is cast to
        // BaseFavouriteContentFragment and matched on getCurrentType.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            if (((BaseFavouriteContentFragment) page).getCurrentType() == type) {
                return (BaseFavouriteContentFragment) page;
            }
        }
        throw new AssertionError("no page " + type);
    }
}

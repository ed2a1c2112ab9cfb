/*
 * Calls app classes that no screen path reaches and checks that they behave as their callers
 * expect against the StubServer. Covered are the address, collection, profile and password
 * repository calls; the user list and user details pieces, wired by hand from the Dagger
 * factories; and the HttpCall, RxSupport and UiHttpSubscriber request stack through httpCall. It
 * also covers SandwichWizardModel's page tree inside WizardHost, HDRefreshView's three steps with
 * the progress indicator, and the photo picker's camera path. setUp gives each test a new user and
 * pauses Choreographer, and login must run before any call that needs a session. Asynchronous
 * results are awaited through AppRun.result or AppRun.until.
 */
package com.sysania.haidai;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galsaren.alertdialogpro.ProgressDialogPro;
import com.galsaren.photopicker.PhotoPickerActivity;
import com.galsaren.photopicker.utils.PhotoPickerIntent;
import com.nineoldandroids.animation.ValueAnimator;
import com.sysania.haidai.sample.data.core.ServerConfig;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.net.Method;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.sysania.haidai.sample.data.net.client.HttpCall;
import com.sysania.haidai.sample.data.net.client.HttpCallBase;
import com.sysania.haidai.sample.data.net.rx.RxSupport;
import com.sysania.haidai.sample.data.repository.address.RxIAddressService;
import com.sysania.haidai.sample.data.repository.goods.RxIGoodsService;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.domain.interactor.UseCase;
import com.sysania.haidai.sample.domain.repository.UserRepository;
import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.internal.di.components.ApplicationComponent;
import com.sysania.haidai.sample.presentation.mapper.UserModelDataMapper;
import com.sysania.haidai.sample.presentation.model.UserModel;
import com.sysania.haidai.sample.presentation.presenter.UserDetailsPresenter;
import com.sysania.haidai.sample.presentation.presenter.UserDetailsPresenter_Factory;
import com.sysania.haidai.sample.presentation.presenter.UserListPresenter_Factory;
import com.sysania.haidai.sample.presentation.utils.net.UiHttpSubscriber;
import com.sysania.haidai.sample.presentation.view.UserDetailsView;
import com.sysania.haidai.sample.presentation.view.activity.customization.SandwichWizardModel;
import com.sysania.haidai.sample.presentation.view.activity.customization.pages.ChooseDateFragment;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderListActivity;
import com.sysania.haidai.sample.presentation.view.adapter.UsersAdapter;
import com.sysania.haidai.sample.presentation.view.adapter.UsersAdapter_Factory;
import com.sysania.haidai.sample.presentation.view.common.refreshview.HDRefreshView;
import com.sysania.haidai.sample.presentation.view.fragment.BaseFragment;
import com.sysania.haidai.sample.presentation.view.fragment.UserListFragment;
import com.sysania.haidai.sample.presentation.view.fragment.UserListFragment_MembersInjector;
import com.sysania.haidai.stub.StubServer;
import com.sysania.utils.MD5;
import com.tech.freak.wizardpager.model.BranchPage;
import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.PageFragment;
import com.tech.freak.wizardpager.model.ReviewItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import rx.Observable;
import rx.functions.Action0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: the calls and classes that no screen reaches, working as their callers expect on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoScreenTest {
    /**
     * Source of the random digits in each test's mobile.
     */
    private static final Random RANDOM = new Random();
    private StubServer server;
    private ApplicationComponent component;
    private String mobile;
    private int userId;

    @Before
    public void setUp() {
        server = AppRun.server();
        component = ((AndroidApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
        // Builds 15 plus nine padded digits: nextInt 42 gives 15000000042, always eleven digits.
        mobile = "15" + String.format("%09d", RANDOM.nextInt(1000000000));
        // The returned id is what the user fields are checked against below.
        userId = server.addUser(mobile, MD5.getMD5("secret1"));
        // Frames at their own times: otherwise each frame moves the host's clock on, and the loading
        // indicator's endless animation keeps the looper busy for as long as a dialog shows it.
        ShadowChoreographer.setPaused(true);
    }

    /** Logs this test's user in as LoginPresenter does. */
    private void login() {
        // Logs in with the plain password; the server checks it against the MD5 hash stored in
        // setUp.
        UserEntity user = AppRun.result(new RxIUserService().login(mobile, "secret1"));
        // Stores the session key and user id, which later RPC calls send for authentication.
        component.rpcDelegateImpl().setAuthInfo(user.getSessionKey(), user.getUserIdStr());
    }

    /** The user's addresses as the stand-in lists them (RxIAddressService's list gives null), read with the session cookie. */
    private static JSONArray addressList() {
        // The address array is the bizobj field of the JSON reply.
        return JSON.parseObject(httpCall(new RequestParams(), "user/addressList", Method.GET)).getJSONArray("bizobj");
    }

    @Test
    public void job26_repositoryCallsNoScreenMakes() {
        login();
        RxIAddressService addresses = new RxIAddressService();
        assertNull(AppRun.result(addresses.addressAdd("Li Lei", "13800000001", "Jalan Raya 1")));   // its getResult gives null
        // The list call's result is null, so the addresses are read through addressList instead.
        assertNull(AppRun.result(addresses.addressList(1, 20)));
        // The user has only the address just added, so index 0 is that address.
        int addressId = addressList().getJSONObject(0).getIntValue("address_id");
        AppRun.result(addresses.addressEdit(addressId, "韩梅梅", "13800000002", "Jalan Raya 2"));
        JSONObject address = addressList().getJSONObject(0);
        assertEquals(Arrays.asList("韩梅梅", "13800000002", "Jalan Raya 2"), Arrays.asList(address.getString("contact_person"),
                address.getString("mobile"), address.getString("detail_address")));
        AppRun.result(addresses.addressDel(addressId));
        // After the delete the user has no addresses left.
        assertTrue(addressList().isEmpty());

        RxIUserService users = new RxIUserService();
        // Takes the first goods id so the collection calls use an id that exists.
        String goodsId = AppRun.result(new RxIGoodsService().goodsList(1, 1, 20)).bizObj.get(0).getGoods_id();
        AppRun.result(users.addCollection(2, goodsId));
        assertEquals(goodsId, AppRun.result(users.getGoodsCollection(1, 20)).bizObj.get(0).getGoods_id());
        AppRun.result(users.delCollection(2, goodsId));
        // Deleting the only collected goods leaves the collection empty.
        assertTrue(AppRun.result(users.getGoodsCollection(1, 20)).bizObj.isEmpty());

        // The nickname contains a space and Chinese characters, to show both survive the round
        // trip.
        AppRun.result(users.editNickName("海岱 旅人"));
        AppRun.result(users.editAvatar(server.baseUrl() + "img/me.png"));
        UserEntity me = AppRun.result(users.getUser());
        assertEquals("海岱 旅人", me.getNickName());
        assertEquals(server.baseUrl() + "img/me.png", me.getAvatar());

        AppRun.result(users.updatePwd("secret1", "secret2", "secret2"));
        // A session key from the new password shows the update was stored.
        assertNotNull(AppRun.result(users.login(mobile, "secret2")).getSessionKey());
    }

    @Test
    public void job26_userPiecesOfApplicationComponent() {
        final UserRepository repository = component.userRepository();
        // Records the thread that subscribes to the user list, checked below.
        final List<Thread> workThreads = new ArrayList<Thread>();
        // Wraps repository.users() in a UseCase that runs on the component's executor and posts
        // results to its post-execution thread.
        UseCase userList = new UseCase(component.threadExecutor(), component.postExecutionThread()) {
            @Override
            protected Observable buildUseCaseObservable() {
                return repository.users().doOnSubscribe(new Action0() {
                    public void call() {
                        workThreads.add(Thread.currentThread());
                    }
                });
            }
        };
        // OrderListActivity is used only as a host with a fragmentContainer to put the fragment
        // in.
        final OrderListActivity host = AppRun.start(OrderListActivity.makeOrderListIntent(RuntimeEnvironment.getApplication()));
        UserListFragment fragment = new UserListFragment();
        // Injects the presenter and adapter built from the generated factories, with a no-op
        // injector for BaseFragment's members.
        UserListFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(),
                UserListPresenter_Factory.create(InstanceFactory.create(userList), InstanceFactory.create(new UserModelDataMapper())),
                UsersAdapter_Factory.create(MembersInjectors.<UsersAdapter>noOp(), InstanceFactory.<Context>create(host)))
                .injectMembers(fragment);
        ServerConfig.setDefaultUrls(new String[]{"http://127.0.0.1:1/"});   // no server there: the load fails
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        // Runs the commit now, so the fragment has its view before the wait below.
        host.getSupportFragmentManager().executePendingTransactions();
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return AppRun.visibleTexts(host).contains("加载失败，点击重试");
            }
        });
        AppRun.server();   // the stand-in's URL again
        // The name the server holds for this user, which the list row must show.
        final String name = server.user(userId).getString("nick_name");
        find(host.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        final RecyclerView list = (RecyclerView) ((ViewGroup) fragment.getView()).getChildAt(0);
        // RecyclerView only lays out rows on screen, so each check scrolls to the last row before
        // reading the texts.
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return AppRun.visibleTexts(host).contains(name);
            }
        });
        assertFalse(AppRun.visibleTexts(host).contains("加载失败，点击重试"));
        assertNotEquals(Looper.getMainLooper().getThread(), workThreads.get(0));   // threadExecutor() works off the main thread
        // Tapping the user's row shows the name in a toast.
        find(list, name).performClick();
        assertEquals(name, ShadowToast.getTextOfLatestToast());

        final StringBuilder log = new StringBuilder();
        // Records each view callback in log, so the order of the presenter's calls can be compared
        // as one string.
        UserDetailsView view = new UserDetailsView() {
            public void renderUser(UserModel user) { log.append(user.getUserId()).append(' ').append(user.getFullName()).append(';'); }
            public void showLoading() { log.append("loading;"); }
            public void hideLoading() { log.append("loaded;"); }
            public void showRetry() { log.append("retry;"); }
            public void hideRetry() { }
            public void showError(String message) { log.append("error;"); }
            public Context context() { return null; }
            public void showNoData() { }
        };
        // Runs once for this test's user and once for id 999999, which is not registered.
        for (final int id : new int[]{userId, 999999}) {
            UseCase details = new UseCase(component.threadExecutor(), component.postExecutionThread()) {
                @Override
                protected Observable buildUseCaseObservable() {
                    return repository.user(id);
                }
            };
            UserDetailsPresenter presenter = UserDetailsPresenter_Factory.create(InstanceFactory.create(details),
                    InstanceFactory.create(new UserModelDataMapper())).get();
            presenter.setView(view);
            presenter.initialize();
            // Each run ends with either loaded or retry, so the wait covers both paths.
            AppRun.until(new AppRun.Condition() {
                public boolean holds() {
                    return log.toString().endsWith("loaded;") || log.toString().endsWith("retry;");
                }
            });
            // Separates the two runs in the log.
            log.append('|');
        }
        // The found user renders between loading and loaded; for the unknown id, loading is hidden
        // first and then error and retry follow.
        assertEquals("loading;" + userId + " " + name + ";loaded;|loading;loaded;error;retry;|", log.toString());
    }

    /** The first view under view that is a TextView showing what, or whose class has that simple name. */
    private static View find(View view, String what) {
        // Matches either the view's simple class name or a TextView's exact text, depth-first and
        // parent before children.
        if (view.getClass().getSimpleName().equals(what)
                || view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing in the tree matches.
        return null;
    }

    /** A call as HttpCallBase's users would write one: the body is the result. */
    private static class BodyCall extends HttpCallBase<String> {
        @Override
        public String getResult() {
            // The stored return object is read as the response body.
            return (String) getReturnObject();
        }
    }

    /** Sends the params through HttpCall, net.rx.RxSupport and a UiHttpSubscriber; returns the body or "http CODE". */
    private static String httpCall(final RequestParams params, final String path, final Method method) {
        // Filled by the subscriber on the main thread; the wait below ends when it holds one
        // entry.
        final List<String> answer = new ArrayList<String>();
        RxSupport.createObservable(new RxSupport.HttpRequest<BodyCall>(new BodyCall()) {
            @Override
            protected void onCall(BodyCall call) {
                try {
                    // onCall cannot throw a checked exception, so an IOException is wrapped in a
                    // RuntimeException.
                    HttpCall.doInvoke(params, path, method, call);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }).subscribe(new UiHttpSubscriber<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSucceed(String body) {
                answer.add(body);
            }

            @Override
            public void onHttpError(com.sysania.haidai.sample.data.net.rx.HttpError error) {
                // The base handler shows the error toast that job26_httpCallStack checks.
                super.onHttpError(error);
                answer.add("http " + error.getHttpCode());
            }
        });
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return !answer.isEmpty();
            }
        });
        // Either the body or a string such as http 404.
        return answer.get(0);
    }

    @Test
    public void job26_httpCallStack() {
        login();
        AppRun.result(new RxIUserService().getUser());   // an RpcCall stores the session cookie that RequestParams hands to HttpCall
        JSONObject me = JSON.parseObject(httpCall(new RequestParams(), "user/get", Method.GET));
        // Status code 0 in the reply means success.
        assertEquals(0, me.getJSONObject("status").getIntValue("code"));
        assertEquals(mobile, me.getJSONObject("bizobj").getString("mobile"));

        // Built before the goods params to show each call keeps its own params.
        RequestParams feedback = new RequestParams();
        feedback.put("mobile", mobile);
        feedback.put("content", "NoScreen 反馈 " + mobile);
        RequestParams params = new RequestParams();
        params.put("page", "2");
        params.put("pagesize", "5");
        params.put("cat_id", "1");
        // The reply's page info echoes the requested page, 2.
        assertEquals(2, JSON.parseObject(httpCall(params, "goods/list", Method.GET)).getJSONObject("page_info").getIntValue("cur_page"));

        httpCall(feedback, "feedback/add", Method.POST);   // its own params, not those made after it
        // The server ties the feedback to the session user's id.
        assertEquals(userId, server.feedbacks().get(server.feedbacks().size() - 1).getIntValue("user_id"));
        assertEquals("NoScreen 反馈 " + mobile, server.feedbacks().get(server.feedbacks().size() - 1).getString("content"));

        final List<String> ended = new ArrayList<String>();
        RxSupport.createObservable(new RxSupport.HttpRequest<BodyCall>(new BodyCall()) {
            @Override
            protected void onCall(BodyCall call) {
                // The failure is thrown inside onCall, so it travels the same path as a wrapped
                // IOException from httpCall.
                throw new RuntimeException(new IOException("connection reset"));   // as httpCall's onCall passes one on
            }
        }).subscribe(new UiHttpSubscriber<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSucceed(String body) {
            }

            @Override
            public void onEnd() {
                // onEnd still runs after a failure.
                ended.add("end");
            }
        });
        AppRun.until(new AppRun.Condition() {
            public boolean holds() {
                return !ended.isEmpty();
            }
        });
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
        // Clears the toasts so the next assertion has to see a new one.
        ShadowToast.reset();

        // A missing file gives http 404 and the same toast.
        assertEquals("http 404", httpCall(new RequestParams(), "files/none.png", Method.GET));
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
    }

    /** Shows wizard pages the way a wizard activity does: it gives each page fragment its page. */
    public static class WizardHost extends FragmentActivity implements PageFragment.Callbacks {
        /**
         * Created in onCreate, so it exists before any page fragment asks for its page.
         */
        SandwichWizardModel model;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            model = new SandwichWizardModel(this);
        }

        @Override
        public Page onGetPage(String key) {
            // Page fragments call this with their key to get their page from the model.
            return model.findByKey(key);
        }

        Fragment show(Page page) {
            Fragment fragment = page.createFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
            // Runs the commit now, so the returned fragment has its view.
            getSupportFragmentManager().executePendingTransactions();
            return fragment;
        }
    }

    /** The keys of the model's current pages, a required page still empty marked with *. */
    private static List<String> keys(SandwichWizardModel model) {
        List<String> keys = new ArrayList<String>();
        for (Page page : model.getCurrentPageSequence()) {
            // For example, 备注* is a required page not yet completed.
            keys.add(page.getKey() + (page.isRequired() && !page.isCompleted() ? "*" : ""));
        }
        return keys;
    }

    private static ListView listOf(Fragment fragment) {
        // Child 1 of the fragment's root view is the choices list.
        return (ListView) ((ViewGroup) fragment.getView()).getChildAt(1);
    }

    @Test
    public void job26_wizardModel() {
        WizardHost host = Robolectric.buildActivity(WizardHost.class).setup().get();
        SandwichWizardModel model = host.model;
        final List<String> events = new ArrayList<String>();
        model.registerListener(new ModelCallbacks() {
            public void onPageDataChanged(Page page) {
                events.add(page.getKey());
            }

            public void onPageTreeChanged() {
                events.add("tree");
            }
        });
        // Before any choice, only three pages are in the sequence, all required and empty.
        assertEquals(Arrays.asList("您的定制需求*", "备注*", "您的联系方式*"), keys(model));

        ListView choices = listOf(host.show(model.findByKey("您的定制需求")));
        assertEquals(2, choices.getCount());
        // Choosing the first option rebuilds the page tree before reporting the page data change.
        choices.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("tree", "您的定制需求"), events);
        assertEquals(Arrays.asList("您的定制需求", "私人定制:定制类型*", "私人定制:日期选择*", "私人定制:出行天数*", "私人定制:出行预算*",
                "私人定制:紧凑程度", "私人定制:选择游玩项目", "私人定制:是否有时间限制？", "备注*", "您的联系方式*"), keys(model));
        ((BranchPage) model.findByKey("私人定制:是否有时间限制？")).setValue("是").notifyDataChanged();
        // The new page sits at index 8, right after the question at index 7.
        assertEquals("是:时间限制时长", model.getCurrentPageSequence().get(8).getKey());

        Page datePage = model.findByKey("私人定制:日期选择");
        ChooseDateFragment dateFragment = (ChooseDateFragment) host.show(datePage);
        ((ViewGroup) dateFragment.getView()).getChildAt(2).performClick();
        AppRun.run(100);
        assertNotNull(dateFragment.getChildFragmentManager().findFragmentByTag("date_picker"));
        dateFragment.onDateSet(null, 2025, 0, 5);   // the picker's answer for 5 January 2025
        // The zero-based month 0 is shown as 1.
        assertEquals("2025-1-5", ((TextView) ((ViewGroup) dateFragment.getView()).getChildAt(1)).getText().toString());
        ArrayList<ReviewItem> review = new ArrayList<ReviewItem>();
        datePage.getReviewItems(review);
        assertEquals(Arrays.asList("出行日期：", "2025-1-5", "私人定制:日期选择"),
                Arrays.asList(review.get(0).getTitle(), review.get(0).getDisplayValue(), review.get(0).getPageKey()));
        // Setting a date completes the page.
        assertTrue(datePage.isCompleted());

        Page contact = model.findByKey("您的联系方式");
        ViewGroup form = (ViewGroup) host.show(contact).getView();
        ((EditText) form.getChildAt(1)).setText("Li Lei");
        // One filled field is not enough to complete the contact page.
        assertFalse(contact.isCompleted());
        ((EditText) form.getChildAt(2)).setText("13800000001");
        assertTrue(contact.isCompleted());
    }

    /** Which one of the header's three step views shows. */
    private static String shown(View first, View second, View third) {
        // Only one step visible gives its name; any other case gives several or none.
        return first.isShown() && !second.isShown() && !third.isShown() ? "first"
                : second.isShown() && !first.isShown() && !third.isShown() ? "second"
                : third.isShown() && !first.isShown() && !second.isShown() ? "third" : "several or none";
    }

    @Test
    public void job26_refreshHeaderAndLoadingIndicator() throws Exception {
        WizardHost host = Robolectric.buildActivity(WizardHost.class).setup().get();
        HDRefreshView header = new HDRefreshView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(header);
        View first = host.findViewById(R.id.first_view);
        View second = host.findViewById(R.id.second_view);
        View third = host.findViewById(R.id.third_view);
        TextView label = (TextView) host.findViewById(R.id.tv_pull_to_refresh);
        // At half the pull the header shows its first step, labelled 下拉刷新.
        header.onPercent(0.5f);
        AppRun.run(50);
        assertEquals("下拉刷新", label.getText().toString());
        assertEquals("first", shown(first, second, third));
        // Native graphics lays the views out, so the width is real.
        assertTrue(first.getWidth() > 0);
        header.onPercent(1f);
        assertEquals("放开刷新", label.getText().toString());
        assertEquals("second", shown(first, second, third));
        // At the full pull the second step's frame animation runs.
        assertTrue(((AnimationDrawable) second.getBackground()).isRunning());
        header.onRefreshBegin();
        assertEquals("正在刷新", label.getText().toString());
        assertEquals("third", shown(first, second, third));
        // When the refresh begins, the second animation stops and the third one starts.
        assertFalse(((AnimationDrawable) second.getBackground()).isRunning());
        assertTrue(((AnimationDrawable) third.getBackground()).isRunning());
        header.onRefreshEnd();
        assertEquals("first", shown(first, second, third));
        // Ending the refresh stops the third animation and shows the first step again.
        assertFalse(((AnimationDrawable) third.getBackground()).isRunning());

        ValueAnimator.clearAllAnimations();   // Robolectric empties the looper between tests, not nineoldandroids' running list
        ProgressDialogPro dialog = new ProgressDialogPro(host, R.style.Theme_AlertDialogPro_Material_Light_Transparent);
        dialog.setProgressStyle(ProgressDialogPro.STYLE_INDICATOR);   // as BaseActivity and BaseFragment show it
        dialog.show();
        AppRun.run(50);
        // Found by simple class name.
        View indicator = find(dialog.getWindow().getDecorView(), "IndicatorView");
        float rotation = indicator.getRotation();
        AppRun.run(150);
        // Choreographer is paused, so the rotation changes only when AppRun.run moves the clock
        // on.
        assertNotEquals(rotation, indicator.getRotation(), 0.01f);
    }

    private static void tap(PhotoPickerActivity picker, int... cells) {
        // The picker's grid is found by class name.
        GridView grid = (GridView) find(picker.getWindow().getDecorView(), "GridView");
        for (int cell : cells) {
            // Lets the previous tap's work finish before the next cell is tapped.
            AppRun.run(50);
            grid.getChildAt(cell).performClick();
        }
    }

    private static List<String> chosen(PhotoPickerActivity picker) {
        // The chosen paths come back in the picker's result intent.
        return shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
    }

    @Test
    public void job26_photoPickerEvents() {
        // The device's media holds three photos.
        AppRun.DeviceMedia.install("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg");
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        intent.setPhotoCount(1);   // as the profile screen asks
        intent.setShowCamera(true);
        PhotoPickerActivity picker = AppRun.start(intent);
        // The button text shows the 0 of 1 chosen photos.
        Button done = (Button) find(picker.getWindow().getDecorView(), "完成(0/1)");
        // With nothing chosen, the done button is off.
        assertFalse(done.isEnabled());
        tap(picker, 0);   // the camera item
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        // The camera cell starts an image capture for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);   // the new photo is chosen as if tapped
        AppRun.run(50);
        done.performClick();
        // The camera photo's path ends in IMG_, digits and .jpg.
        assertTrue(chosen(picker).get(0).matches(".*/IMG_\\d+\\.jpg"));
    }
}

/*
 * Hosts a WebView that shows a URL or an HTML string from the launching intent, and bridges page
 * events to native screens through Jockey. onCreate sets up the WebView and the URI matcher, then
 * loads the content. onStart binds Jockey to the WebView, installs the navigation client and
 * registers handlers for sharing, ordering, customization, login, closing and customer service.
 * Handlers make RPC calls through manageRpcCall or open other activities. A login started by the
 * page returns through onActivityResult, which sends the user ID back to the page and refreshes
 * the user agent.
 */
package com.sysania.haidai.sample.presentation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenrilix.Jockey;
import com.zenrilix.JockeyHandler;
import com.zenrilix.JockeyImpl;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.ServerConfig;
import com.sysania.haidai.sample.data.core.rpc.client.RpcDelegateCenter;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.entity.ShareContentEntity;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.repository.display.RxIDisplayService;
import com.sysania.haidai.sample.data.repository.order.RxIOrderService;
import com.sysania.haidai.sample.presentation.utils.log.Logger;
import com.sysania.haidai.sample.presentation.utils.shares.SharesUtils;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.activity.customization.CustomActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.LoginActivity;
import com.sysania.haidai.sample.presentation.view.activity.login.constant.ILoginConstants;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderPersonalActivity;
import com.sysania.haidai.sample.presentation.view.activity.personal.CustomerServiceActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共的Web页面
 *
 */
public class CommonWebActivity extends BasicTitleBarActivity {
    private static final String TAG                             = "XMLifeWebActivity";

    private static final String EXTRA_KEY_DATA                  = "data";
    private static final String EXTRA_KEY_IS_NEED_TITLEBAR      = "is_need_titlebar";
    /**
     * Public so other code can fill the intent itself; initVariable reads this key together with
     * the data key and the title-bar key.
     */
    public static final  String EXTRA_KEY_URL                   = "url";

    /**
     * URLs that start with this prefix go to loadUri and the UriMatcher, not to the WebView.
     */
    private static final String XMLIFE_SCHEME_PREFIX            = "com.sysania.haidai";

    /**
     * Request code for the login started by the getUserId event. It shares the value 1 with
     * PRODUCT_ID, but one is a request code and the other a UriMatcher code, so they never meet.
     */
    private static final int REQUEST_CODE_LOGIN                 = 1;
    private static final int PRODUCT_ID                         = 1;

    private WebView          mWebView;
    /**
     * URL and HTML from the launching intent; either may be null. isOwnPage also uses loadUrl as a
     * second host for pages that count as the app's own.
     */
    private String           loadUrl;
    private String           loadData;
    /**
     * Also read by the chrome client, so page titles go to the title bar only when a title bar was
     * asked for.
     */
    private boolean          isNeedTitleBar;
    private UriMatcher       mUriMatcher;
    private WebSettings      webSettings;
    /**
     * Set in onStart and cleared in onDestroy; every handler and sendEventToJS go through it.
     */
    private Jockey           jockey;

    /**
     * onStart hands this client to Jockey via setWebViewClient instead of setting it on the
     * WebView itself.
     */
    private WebViewClient myWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, "WebViewClient url loading: " + url);
            // Starts as true, so in the last two branches the WebView does not load the URL
            // itself: the code opens or loads it instead.
            boolean result = true;
            if (!TextUtils.isEmpty(url) && url.startsWith("jockey://")) {
                result = false;
            } else if (!TextUtils.isEmpty(url) && url.startsWith("http") && !isOwnPage(url)) {
                // 第三方网站不能调用原生接口，交给系统浏览器打开
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                // Everything else ends up here, including an empty URL and URLs with the app's own
                // prefix, which loadUrl routes to loadUri.
                loadUrl(view, url);
            }
            return result;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The WebView's error text for the failed load is shown as it is.
            showToastMessage(description);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.common_web;
    }

    @Override
    public boolean initializeTitleBar() {
        // Unlike the hardware Back key in onKeyDown, this title-bar button calls onBackPressed
        // directly and skips the WebView's history.
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Returns the title-bar flag read from the intent, which is false when the extra is
        // missing.
        return isNeedTitleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, which loads into mWebView. initUriMatcher must also
        // run first, because a start URL with the app's prefix is matched in loadUri.
        initViews();
        initUriMatcher();
        initData();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // Missing extras give null for the URL and the data, so initData loads neither, and false
        // for the title-bar flag.
        loadUrl = getIntent().getStringExtra(EXTRA_KEY_URL);
        loadData = getIntent().getStringExtra(EXTRA_KEY_DATA);
        isNeedTitleBar = getIntent().getBooleanExtra(EXTRA_KEY_IS_NEED_TITLEBAR, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initViews() {
        mWebView = (WebView) findViewById(R.id.web_view);
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持JS代码运行
        webSettings.setUseWideViewPort(true); // 支持viewport
        // With the wide viewport on, pages open zoomed out so their content fits the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置出现缩放工具
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 使用默认缓存模式
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true); //开启 database storage API 功能 
        // The user agent comes from the RPC layer and is set again after login in
        // onActivityResult.
        webSettings.setUserAgentString(RpcDelegateCenter.singleton().getWebUserAgent());
        
        // setDisplayZoomControls exists from Honeycomb on. Turning it off keeps pinch zoom from
        // setBuiltInZoomControls but hides the on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        //利用WebChromeClient可以实现WebView的进度显示，JS对话框，以及我们经常使用的document.title显示
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.d(TAG, "current progress: " + newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (isNeedTitleBar) {
                    setCenterTitle(title, -1, null);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(CommonWebActivity.this, message, Toast.LENGTH_SHORT).show();
                // confirm() answers the alert at once so the page's script goes on. Returning true
                // stops the WebView from showing its own dialog, so the message appears only as a
                // toast.
                result.confirm();
                return true;
            }
        });

    }

    private void initData() {
        // When both a URL and HTML data were passed, both loads are issued, and the data load
        // comes second.
        if (!TextUtils.isEmpty(loadUrl)) {
            loadUrl(mWebView, loadUrl);
        }
        if (!TextUtils.isEmpty(loadData)) {
            loadData(mWebView, loadData);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //开启js映射
        jockey = JockeyImpl.getDefault();
        // Jockey's default instance is fetched and bound on each onStart, so every start registers
        // the handlers below again.
        jockey.configure(mWebView);
        
        // 重写 Jockey WebViewClient
        jockey.setWebViewClient(myWebViewClient);

        setJockeyEvents();
    }

    public void setJockeyEvents() {
        // shareGoods : 分享产品事件监听
        // addOrderInfo : 生成订单事件监听
        // customGoods : 个性化定制事件监听
        initGoodsJockey();
        
        // getUserId : 获取用户ID事件监听
        // shareArticle : 分享文章事件监听
        initArticleJockey();
        
        // closeWeb : 关闭H5容器事件监听
        // contactService : 联系客服事件监听
        initCommonJockey();
    }

    private void initGoodsJockey() {
        /**
         * 分享产品的监听
         */
        jockey.on("shareGoods", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload) {
                // entity_id is cast straight to String. Goods are requested with entity type 2;
                // articles use 1.
                String entityId = (String) payload.get("entity_id");
                /***
                 * do share
                 */
                doGetShareContent(2,entityId);
            }

        });

        /**
         * 生成订单的监听
         */
        jockey.on("addOrderInfo", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload) {
                String goodsId = (String) payload.get("goods_id");
                // type_id defaults to 1 and both counts to 0. Each is parsed only when the payload
                // value is a String, so a missing value, a value of another type or text such as
                // "abc" keeps the default, while "3" gives 3.
                int typeId = 1;
                if (payload.get("type_id") != null && (payload.get("type_id") instanceof String)) {
                       // 转换成Integer类型    
                    try {
                        typeId = Integer.parseInt((String) (payload.get("type_id")));
                    } catch (NumberFormatException e) {
                        // 不是数字时保留默认值
                    }
                }
                
                int adultNum = 0;
                if (payload.get("adult_num") != null && (payload.get("adult_num") instanceof String)) {
                    // 转换成Integer类型    
                    try {
                        adultNum = Integer.parseInt((String) (payload.get("adult_num")));
                    } catch (NumberFormatException e) {
                        // 不是数字时保留默认值
                    }
                }
                int childrenNum = 0;
                if (payload.get("children_num") != null && (payload.get("children_num") instanceof String)) {
                    // 转换成Integer类型    
                    try {
                        childrenNum = Integer.parseInt((String) (payload.get("children_num")));
                    } catch (NumberFormatException e) {
                        // 不是数字时保留默认值
                    }
                }
                // date_of_trip is passed on unchanged and is null if the page leaves it out.
                String dateOfTrip = (String) payload.get("date_of_trip");
                // 按照页面传递参数生成订单
                manageRpcCall(new RxIOrderService().addBooking(goodsId, typeId, adultNum, childrenNum, dateOfTrip), new UiRpcSubscriber<GoodsEntity>(CommonWebActivity.this) {
                    @Override
                    public void onSucceed(GoodsEntity bookEntity) {
                        // 产品生成之后，进入到订单填写页面
                        CommonWebActivity.this.startActivity(OrderPersonalActivity.makeOrderPersonalIntent(CommonWebActivity.this, bookEntity.toJsonString()));
                    }

                    @Override
                    public void onApiError(RpcApiError apiError) {
                        super.onApiError(apiError);
                        // An empty server message falls back to the collection_goods_failed
                        // string, so this toast is never blank.
                        if (!TextUtils.isEmpty(apiError.getMessage()))
                            showToastMessage(apiError.getMessage());
                        else
                            showToastMessage(getString(R.string.collection_goods_failed));
                    }

                    @Override
                    public void onVerifyError() {
                        // A verification error is taken as not logged in and opens login with
                        // startActivity rather than for a result, so onActivityResult does not run
                        // and the page gets no user ID.
                        super.onVerifyError();
                        // 用户如果没有登录，进行登录
                        CommonWebActivity.this.startActivity(LoginActivity.makeLoginIntent(CommonWebActivity.this));
                    }
                });
            }

        });

        /**
         * 个性化定制的监听
         */
        jockey.on("customGoods", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload) {
                String goodsId = (String) payload.get("goods_id");
                /***
                 * do custom
                 */
                if (hasLogined()){
                	// Users who are logged in per hasLogined go to customization; others go to
                	// login, again without waiting for a result.
                	CommonWebActivity.this.startActivity(CustomActivity.makeCustomIntent(CommonWebActivity.this));
                } else {
                	CommonWebActivity.this.startActivity(LoginActivity.makeLoginIntent(CommonWebActivity.this));
                }
            }
        });
    }

    private void sendEventToJS(String userId) {
        // Sends a setUserId event with user_id to the page. A null or empty ID sends nothing.
        if (!TextUtils.isEmpty(userId)) {
            Map<String, Object> payload = new HashMap<String, Object>();
            payload.put("user_id", userId);
            jockey.send("setUserId", mWebView, payload);
        }
    }
    
    private void initArticleJockey() {
    
        jockey.on("getUserId", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload) {
                String userId = (String) payload.get("user_id");
                // Only an empty user_id from the page starts login, for a result under
                // REQUEST_CODE_LOGIN; a non-empty ID needs nothing here.
                if (TextUtils.isEmpty(userId)) {
                    CommonWebActivity.this.startActivityForResult(LoginActivity.makeLoginIntent(CommonWebActivity.this), REQUEST_CODE_LOGIN);
                }
            }

        });
        
        jockey.on("shareArticle", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload) {
                // Articles are requested with entity type 1, goods with 2.
                String entityId = (String) payload.get("entity_id");
                /***
                 * do share
                 */
                doGetShareContent(1,entityId);
            }

        });
    
    }
    
    /**
     * 关闭页面和联系客服的js方法
     * 
     */
    
    private void initCommonJockey() {
    
        
        jockey.on("closeWeb", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload) {
              // Acts like the activity's Back action, not like going back in the WebView's
              // history.
              CommonWebActivity.this.onBackPressed();
            }
        });
        
        jockey.on("contactService", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload) {
                CommonWebActivity.this.startActivity(CustomerServiceActivity.makeCustomerServiceIntent(CommonWebActivity.this));
            }

        });
        
    
    }

    
    private void initUriMatcher() {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Matches URIs with authority view and a path of product plus one more segment, giving
        // PRODUCT_ID. Anything else gives NO_MATCH.
        mUriMatcher.addURI("view", "product/*", PRODUCT_ID);
    }

    /**
     * 应用自己的页面：与打开的页面或服务器同一主机
     */
    private boolean isOwnPage(String url) {
        // A URL counts as the app's own when its host equals the host of the server URL from
        // ServerConfig or the host of the start URL. A null loadUrl skips the second test.
        String host = Uri.parse(url).getHost();
        return TextUtils.equals(host, Uri.parse(ServerConfig.getOneUrl(null)).getHost())
                || (loadUrl != null && TextUtils.equals(host, Uri.parse(loadUrl).getHost()));
    }

    private void loadUrl(WebView view, String url) {
        if (null != view) {
            // A null view does nothing. URLs with the app's prefix are not loaded into the WebView
            // but are matched by loadUri.
            if(!TextUtils.isEmpty(url) && url.startsWith(XMLIFE_SCHEME_PREFIX)){
                loadUri(Uri.parse(url));
            } else {
                view.loadUrl(url);
            }
        }

    }

    private void loadData(WebView view, String data) {
        if (null != view) {
            // With an encoding other than base64, here null, the WebView reads the data as
            // URL-escaped text.
            view.loadData(data, "text/html; charset=UTF-8", null);
        }

    }

    private void loadUri(Uri uri) {
        // A URI that doesn't match gives NO_MATCH, which no case handles.
        int match = mUriMatcher.match(uri);
        switch (match) {
            case PRODUCT_ID:
                String productId = uri.getLastPathSegment();
                if (!TextUtils.isEmpty(productId)) {
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The Back key first walks back through the WebView's history and closes through
        // onBackPressed only when there is none. Both Back cases return true to consume the key;
        // other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The chrome client is cleared and the WebView destroyed after super.onDestroy, so
        // mWebView must not be used after this.
        mWebView.setWebChromeClient(null);
        mWebView.removeAllViews();
        mWebView.destroy();
        // jockey is null if onStart never ran. Otherwise six handlers are removed by name, the
        // client is detached and the reference is dropped.
        if (jockey != null) {
            jockey.off("shareGoods");
            jockey.off("addOrderInfo");
            jockey.off("customGoods");
            jockey.off("shareArticle");
            jockey.off("closeWeb");
            jockey.off("contactService");
            jockey.setWebViewClient(null);
            jockey = null;
        }
    }

    private void doGetShareContent(int entityType, String entityId) {
        // Fetches title, intro, link and image for the entity and opens the share panel with them.
        // If the image URL is empty, SharesUtils uses its default image.
        manageRpcCall(new RxIDisplayService().shareContent(entityType,
                entityId), new UiRpcSubscriber<ShareContentEntity>(
                this) {
            @Override
            public void onSucceed(ShareContentEntity result) {
                // 弹出分享面板
                SharesUtils.showShare(CommonWebActivity.this,
                        result.getTitle(),
                        result.getIntro(),
                        result.getUrl(),
                        result.getImg_url());
            }
            
            @Override
            public void onApiError(RpcApiError apiError) {
                super.onApiError(apiError);
                // Here the server message is shown as it is, with no fallback text.
                showToastMessage(apiError.getMessage());
            }
        });
    
    }
    
    
    public static Intent makeWebIntent(Context context, String url, boolean isNeedTitleBar){
        // Builds the intent for a URL page. initVariable reads back the URL and the title-bar
        // flag.
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_KEY_URL, url);
        intent.putExtra(EXTRA_KEY_IS_NEED_TITLEBAR, isNeedTitleBar);
        return intent;
    }
    
    /**
     * Builds the intent for an HTML string, which initData loads through loadData. With no URL,
     * isOwnPage checks link hosts only against the server host.
     */
    public static Intent makeWebIntentWithData(Context context, String data,boolean isNeedTitleBar) {
        return new Intent(context, CommonWebActivity.class).putExtra(EXTRA_KEY_DATA, data).putExtra(EXTRA_KEY_IS_NEED_TITLEBAR, isNeedTitleBar);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                // Only a successful login that returned data is handled; a cancelled login leaves
                // the page as it is.
                if (resultCode == ILoginConstants.RESULT_CODE_LOGIN_SUCCEED && null != data) {
                    String jsonStr = data.getStringExtra(LoginActivity.EXTRA_RETURN_DATA);
                    // The returned JSON string becomes a UserEntity, and its ID string is sent to
                    // the page as setUserId.
                    UserEntity userEntity = new UserEntity().createFrom(jsonStr);
                    // 将登录后的用户ID通知给页面
                    sendEventToJS(userEntity.getUserIdStr());
                    if (webSettings != null) {
                        // 防止登录之后UserId变化之后，UA没有变化问题
                        webSettings.setUserAgentString(RpcDelegateCenter.singleton().getWebUserAgent());
                    }
                }

                break;

            default:
                break;
        }
    
    }
    
}

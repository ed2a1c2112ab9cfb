/*
 * Settings screen with rows for about, clearing caches, feedback, change password and logout.
 * ButterKnife binds the fields and the about, cache and feedback click handlers, while initViews
 * makes the activity itself the listener for the password and logout views. Logout calls the user
 * service and, on success, clears the stored auth info and login profile, then goes back to the
 * login flow through MainActivity.
 */
package com.sysania.haidai.sample.presentation.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcHttpError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.RpcDelegateImpl;
import com.sysania.haidai.sample.presentation.view.activity.Jump;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBar;

/**
 * 设置页面
 */
public class SettingActivity extends BasicTitleBarActivity implements View.OnClickListener {

    @Bind(R.id.tv_change_pwd)
    TextView tvChangePwd;

    @Bind(R.id.btn_logout)
    Button btnLogout;

    /**
     * Set in onCreate from the activity component; the logout success callback uses it to clear
     * credentials.
     */
    private RpcDelegateImpl rpcDelegateImpl;

    @Override
    public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.setting_title), -1, null);
        return true;
    }

    @Override
    public TitleBar.TitleBarStyle getTitleBarStyle() {
        return TitleBar.TitleBarStyle.WHITE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        rpcDelegateImpl = getActivityComponent().rpcDelegateImpl();

        initViews();
    }

    private void initViews() {
        // Both views go to onClick below rather than to ButterKnife handlers.
        tvChangePwd.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @OnClick(R.id.tv_about)
    public void onAbout(View view) {
        startActivity(AboutActivity.makeAboutIntent(SettingActivity.this));
    }

    @OnClick(R.id.tv_clear_cache)
    public void onClearCache(View view) {
        // Glide's disk cache must be cleared off the main thread, so a new thread does it, while
        // clearMemory below must run on the main thread. The toast appears without waiting for the
        // disk clear to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingActivity.this).clearDiskCache();
            }
        }).start();
        Glide.get(this).clearMemory();
        showToastMessage("清除缓存成功");
    }

    @OnClick(R.id.tv_feedback)
    public void onFeedback(View view) {
        startActivity(FeedbackActivity.makeFeedbackIntent(SettingActivity.this));
    }

    @Override
    public void onClick(View view) {
        // Only the logout button's id leads to an action; any other view that reaches here does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_logout:
                doLogout();
                break;
        }
    }

    private void doLogout() {
        manageRpcCall(new RxIUserService().logout(), new UiRpcSubscriber<Void>(SettingActivity.this) {
            @Override
            public void onSucceed(Void response) {
                // Passing two nulls clears the auth info held by the RPC delegate.
                rpcDelegateImpl.setAuthInfo(null, null);
                // profile comes from the base class and may be null, so its login info is cleared
                // only when it exists.
                if (null != profile) {
                    profile.clearLoginInfo();
                }
                // If MainActivity is already in the task, CLEAR_TOP finishes the activities above
                // it, this screen included; Jump.TO_LOGIN is the destination passed to
                // MainActivity.
                startActivity(MainActivity.makeJumpIntent(SettingActivity.this, Jump.TO_LOGIN).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public void onHttpError(RpcHttpError httpError) {
                // The base handling runs first, then the HTTP error's message is shown as a toast.
                super.onHttpError(httpError);
                showToastMessage(httpError.getMessage());
            }
        });
    }

    public static Intent makeSettingIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }
}

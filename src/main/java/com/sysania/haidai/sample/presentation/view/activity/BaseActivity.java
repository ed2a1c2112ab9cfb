/*
 * Base for the app's activities. onCreate builds a Dagger ActivityComponent on top of the
 * application's component, reads the Profile from it and creates an RpcCallManager that holds Rx
 * subscriptions until onDestroy unsubscribes them all. It also gives subclasses a main-thread
 * Handler routed to an overridable handleMessage, at most one progress dialog at a time, toasts,
 * fragment adding and a two-button prompt dialog.
 */
package com.sysania.haidai.sample.presentation.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.galsaren.alertdialogpro.AlertDialogPro;
import com.galsaren.alertdialogpro.ProgressDialogPro;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.internal.di.components.ActivityComponent;
import com.sysania.haidai.sample.presentation.internal.di.components.DaggerActivityComponent;
import com.sysania.haidai.sample.presentation.internal.di.modules.ActivityModule;
import com.sysania.haidai.sample.presentation.setting.Profile;
import com.sysania.haidai.sample.presentation.utils.net.RpcCallManager;

import rx.Observable;
import rx.Subscriber;

/**
 * 代表View层的Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate runs, so getActivityComponent returns null before then.
     */
    private ActivityComponent activityComponent;

    /**
     * Holds at most one dialog, because showProgressDialog always drops the previous one first.
     */
    private ProgressDialogPro mProgressDialog;

    /**
     * Set to null in onDestroy, which is how manageRpcCall knows to drop calls made after
     * destruction.
     */
    private RpcCallManager.RpcCallManagerImpl mRpcCallManager;

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Returns the subclass's answer, which tells the Handler whether the message was
            // consumed.
            return BaseActivity.this.handleMessage(msg);
        }
    });

    /**
     * Filled in onCreate and null before that, a case hasLogined guards against.
     */
    protected Profile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before subclasses read it (e.g. in initVariable).
        activityComponent = DaggerActivityComponent.builder()
                .applicationComponent(((AndroidApplication) getApplication()).getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();
        profile = activityComponent.profile();
        // Created after the component, so the manager exists before any subclass code can call
        // manageRpcCall.
        mRpcCallManager = new RpcCallManager.RpcCallManagerImpl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRpcCallManager != null) {
            // Unsubscribing here stops pending calls from delivering results to a destroyed
            // activity.
            mRpcCallManager.unSubscribeAll();
            mRpcCallManager = null;
        }
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    /**
     * False both before onCreate sets profile and when the profile reports no login.
     */
    protected boolean hasLogined() {
        return profile != null && profile.hasLogined();
    }

    /**
     * The call is unsubscribed when the activity is destroyed; after that it is never subscribed.
     */
    public <T> void manageRpcCall(Observable<T> observable, Subscriber<T> subscriber) {
        if (mRpcCallManager != null) {
            mRpcCallManager.manageRpcCall(observable, subscriber);
        }
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        // commit is asynchronous, so the fragment attaches when the transaction runs. Committing
        // after the activity's state is saved throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }

    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected Handler getHandler() {
        return handler;
    }

    /**
     * 处理handler消息
     *
     * @return true : 消息已经被处理
     */
    protected boolean handleMessage(Message msg) {
        // The default consumes nothing. Subclasses override it to handle their own message codes.
        return false;
    }

    public void showProgressDialog() {
        // Dismissing first keeps a second call from leaving an earlier dialog on screen.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialogPro(this, R.style.Theme_AlertDialogPro_Material_Light_Transparent);
        mProgressDialog.setProgressStyle(ProgressDialogPro.STYLE_INDICATOR);
        // Back or a touch outside can cancel the dialog without going through
        // dismissProgressDialog. That still works, because isShowing is then false.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a cancelled dialog is released too.
        mProgressDialog = null;
    }

    /**
     * A dialog asking {@code message}; both buttons report to {@code listener} with their
     * DialogInterface.BUTTON_* value.
     */
    protected AlertDialogPro createPromptDialog(String message, String positive, String negative,
                                                DialogInterface.OnClickListener listener) {
        // create only builds the dialog; callers must call show themselves.
        return new AlertDialogPro.Builder(this, R.style.Theme_AlertDialogPro_Material_Light)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, listener)
                .create();
    }
}

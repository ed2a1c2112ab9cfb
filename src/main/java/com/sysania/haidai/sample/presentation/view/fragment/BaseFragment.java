/*
 * Base fragment that sets up shared services when its view is created: a fresh RpcCallManagerImpl
 * for this view, the login Profile from the host activity's ActivityComponent, and a main-thread
 * Handler whose messages go to an overridable handleMessage. The manager is dropped in
 * onDestroyView. In onDestroy the progress dialog is dismissed and, when a RefWatcher exists, the
 * fragment is handed to LeakCanary. Only one progress dialog is kept at a time.
 */
package com.sysania.haidai.sample.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.galsaren.alertdialogpro.ProgressDialogPro;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.AndroidApplication;
import com.sysania.haidai.sample.presentation.internal.di.HasComponent;
import com.sysania.haidai.sample.presentation.internal.di.components.ActivityComponent;
import com.sysania.haidai.sample.presentation.setting.Profile;
import com.sysania.haidai.sample.presentation.utils.net.RpcCallManager;
import com.squareup.leakcanary.RefWatcher;

import rx.Observable;
import rx.Subscriber;

/**
 * 代表View层的Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialogPro mProgressDialog;

    /**
     * Exists only between onViewCreated and onDestroyView, so manageRpcCall does nothing outside
     * that window.
     */
    private RpcCallManager.RpcCallManagerImpl mRpcCallManager;

    /**
     * Runs on the main looper whichever thread posts to it. If handleMessage returns false, the
     * Handler falls back to its own default handling.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return BaseFragment.this.handleMessage(msg);
        }
    });


    private Profile profile;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRpcCallManager = new RpcCallManager.RpcCallManagerImpl();
        // The host activity must implement HasComponent with an ActivityComponent, or this throws
        // ClassCastException.
        profile = getComponent(ActivityComponent.class).profile();
    }

    protected boolean hasLogined() {
        return profile != null && profile.hasLogined();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mRpcCallManager != null) {
            // A new manager is created on the next onViewCreated, so each view gets its own.
            mRpcCallManager.unSubscribeAll();
            mRpcCallManager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        RefWatcher refWatcher = AndroidApplication.getRefWatcher(getActivity());
        if(refWatcher != null) {
            // When the watched fragment is not garbage-collected, LeakCanary reports it.
            refWatcher.watch(this);
        }
    }

    public <T> void manageRpcCall(Observable<T> observable, Subscriber<T> subscribe) {
        if(mRpcCallManager != null) {
            mRpcCallManager.manageRpcCall(observable, subscribe);
        }
    }

    protected void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gets a component for dependency injection by its type.
     */
    protected <C> C getComponent(Class<C> componentType) {
        return componentType.cast(((HasComponent)getActivity()).getComponent());
    }

    protected Handler getHandler() {
        return handler;
    }
	
	/**
	 * 处理handler消息
	 * 
	 * @param msg
	 * @return true : 消息已经被处理
	 *         false: 没处理消息，要处理完了或者没消息可处理了
	 */
	protected boolean handleMessage(Message msg) {
        return false;
    }

    protected void showProgressDialog() {
        // A dialog still showing is dismissed before the new one replaces the stored reference.
        dismissProgressDialog();
        mProgressDialog = createProgressDialog();
        mProgressDialog.setProgressStyle(ProgressDialogPro.STYLE_INDICATOR);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.show();
    }

    /**
     * 关闭progress dialog
     */
    protected void dismissProgressDialog() {
        // A dialog already closed, for example cancelled by a touch outside, is no longer showing,
        // so its reference stays until showProgressDialog replaces it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 创建显示数据loading的Dialog
     * @return
     */
    private ProgressDialogPro createProgressDialog() {
        return new ProgressDialogPro(getActivity(),
                R.style.Theme_AlertDialogPro_Material_Light_Transparent);
    }

    // 主题资源ID有效（不小于0x01000000）时使用带主题的LayoutInflater
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // With the default getThemeRes of -1, the check fails and the usual inflater is returned.
        // A subclass returning a theme style ID gets an inflater wrapped in that theme.
        return getThemeRes() >= 16777216 ? (LayoutInflater) new ContextThemeWrapper(
                getActivity(), getThemeRes()).getSystemService(Context.LAYOUT_INFLATER_SERVICE) : super.getLayoutInflater(savedInstanceState);
    }

    public int getThemeRes() {
        return -1;
    }
}

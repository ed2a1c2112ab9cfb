package com.sysania.haidai.sample.presentation.view;

import android.content.Context;

public interface LoadDataView {
    /**显示正在加载界面*/
    void showLoading();
    /**隐藏正在加载界面*/
    void hideLoading();
    /**显示重试界面*/
    void showRetry();
    /**隐藏重试界面*/
    void hideRetry();
    /**
     * 显示错误提示信息
     * @param message
     */
    void showError(String message);
    /** 获取上下文对象*/
    Context context();
    /** 显示无数据视图*/
    public void showNoData();
}

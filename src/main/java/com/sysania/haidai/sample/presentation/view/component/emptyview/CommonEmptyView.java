/*
 * Shows retry and no-data states for a screen as an EmptyView whose children are bound by
 * ButterKnife once inflation finishes. EmptyView.setStatus chooses which show or hide method runs,
 * and the two loading methods do nothing here. The retry state picks its message by network
 * availability and styles the single button white. The no-data state uses caller-set resource ids
 * with defaults and styles the same button blue. Button clicks go to one listener, choosing onBack
 * or onRefresh from the stored status.
 */
package com.sysania.haidai.sample.presentation.view.component.emptyview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.utils.DeviceUtils;

import javax.inject.Inject;

/**
 * 公共的自定义加载视图
 */
public class CommonEmptyView extends EmptyView implements View.OnClickListener {
    /**
     * These fields are package-visible so the generated binder can assign them; they stay null
     * until onFinishInflate binds them.
     */
    @Bind(R.id.iv_loading_end)
    ImageView ivLoadingEnd;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.btn_refresh)
    Button btnRefresh;
    @Bind(R.id.ll_content)
    LinearLayout llContent;

    // 空View的icon
    private int iconResId = -1;
    // 空View的text
    private int textResId = -1;
    // 空View的按钮
    private int btnResId = -1;

    /**
     * Filled by CommonEmptyView_MembersInjector.
     */
    @Inject
    ConnectivityManager connectivityManager;

    private OnEmptyViewClickListener listener;

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must happen before btnRefresh is touched on the next line, otherwise it is still
        // null.
        ButterKnife.bind(this);
        btnRefresh.setOnClickListener(this);
    }

    /**
     * These setters only store an id, which takes effect on the next showNoDataView; an id of 0 or
     * less (the default is -1) falls back to the built-in resource.
     */
    public void setEmptyIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setEmptyTextResId(int textResId) {
        this.textResId = textResId;
    }

    public void setEmptyBtnResId(int btnResId) {
        this.btnResId = btnResId;
    }

    /**
     * Left empty: for the two loading statuses, setStatus only makes this view visible and records
     * the status.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showRetryView() {
        setVisibility(View.VISIBLE);
        ivLoadingEnd.setVisibility(View.VISIBLE);
        llContent.setVisibility(VISIBLE);
        tvSubject.setVisibility(View.VISIBLE);
        // Load-error text is shown when DeviceUtils reports a network, and net-error text
        // otherwise.
        if (DeviceUtils.hasNetwork(getContext())) {
            tvSubject.setText(R.string.subject_load_error);
        } else {
            tvSubject.setText(R.string.subject_net_error);
        }
        btnRefresh.setVisibility(View.VISIBLE);
        // Label, colour and background are reapplied on every show because showNoDataView
        // restyles the same button.
        btnRefresh.setText(R.string.empty_btn_refresh);
        btnRefresh.setTextColor(getResources().getColor(R.color.font_black));
        btnRefresh.setBackgroundResource(R.drawable.bg_common_btn_white_selector);
    }

    @Override
    public void hideRetryView() {
        // setStatus has already made the view visible, so the final GONE here is what actually
        // hides it.
        ivLoadingEnd.setVisibility(View.GONE);
        llContent.setVisibility(View.INVISIBLE);
        setVisibility(View.GONE);
    }


    @Override
    public void showNoDataView() {
        setVisibility(View.VISIBLE);
        // Only ids greater than zero count as set.
        if (iconResId > 0) {
            ivLoadingEnd.setImageResource(iconResId);
        } else {
            ivLoadingEnd.setBackgroundResource(R.mipmap.icon_loading_no_data);
        }
        ivLoadingEnd.setVisibility(View.VISIBLE);
        llContent.setVisibility(VISIBLE);
        if (textResId > 0) {
            tvSubject.setText(textResId);
        } else {
            tvSubject.setText(R.string.subject_no_data);
        }
        tvSubject.setVisibility(View.VISIBLE);
        // The blue style is reapplied on every call because showRetryView restyles the same button
        // white.
        btnRefresh.setTextColor(getResources().getColor(R.color.font_white));
        btnRefresh.setBackgroundResource(R.drawable.bg_common_btn_blue_selector);
        // Without a button id the no-data state shows no button at all.
        if (btnResId > 0) {
            btnRefresh.setVisibility(View.VISIBLE);
            btnRefresh.setText(btnResId);
        } else {
            btnRefresh.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 判断是否有网络
     *
     * @return 是否有可用的网络连接
     */
    public boolean hasNetwork() {
        // The service is fetched from the application context on each call; the result only tells
        // whether an active network record exists.
        ConnectivityManager connectivity = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                if (null != listener) {
                    // setStatus stores the status before showNoDataView runs, so a click in the
                    // no-data state calls onBack. Any other status, retry included, calls
                    // onRefresh.
                    if (status == EmptyView.STATUS_SHOW_NO_DATA) {
                        listener.onBack();
                    } else {
                        listener.onRefresh();
                    }
                }
                break;
        }
    }

    public interface OnEmptyViewClickListener {
        void onRefresh();

        void onBack();
    }

    /**
     * One listener is held and each call replaces it; with null, clicks are ignored.
     */
    public void setOnEmptyViewClickListener(OnEmptyViewClickListener listener) {
        this.listener = listener;
    }
}

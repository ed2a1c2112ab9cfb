/*
 * Final screen of a customization flow: it collects a phone number and a WeChat id and submits
 * them with six values from the launching Intent through RxIDisplayService.addCustom.
 * makeCustomContactIntent writes those values under the EXTRA_KEY_DZ_* keys, and initVariable
 * reads them back into fields. Clicking next runs doConfirm, which checks the input, shows a
 * progress dialog and, on success, opens CustomCompleteActivity with the returned entity as JSON.
 * Clicking prev only goes back.
 */
package com.sysania.haidai.sample.presentation.view.activity.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.CustomEntity;
import com.sysania.haidai.sample.data.repository.display.RxIDisplayService;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;

/**
 * 定制需求的联系方式
 */
public class CustomContactActivity extends BasicTitleBarActivity {

    /**
     * These keys are shared by makeCustomContactIntent and initVariable; if one side changes a key
     * and the other does not, the read silently falls back to its default.
     */
    private static final String EXTRA_KEY_DZ_TYPE = "dz_type";
    private static final String EXTRA_KEY_DZ_DATE = "dz_date";
    private static final String EXTRA_KEY_DZ_DAYS = "dz_days";
    private static final String EXTRA_KEY_DZ_PEOPLES = "dz_peoples";
    private static final String EXTRA_KEY_DZ_BUDGETS = "dz_budgets";
    private static final String EXTRA_KEY_DZ_COMPACT = "dz_compact";

    @Bind(R.id.ed_dz_phone)
    EditText edDzPhone;

    @Bind(R.id.ed_dz_wechat)
    EditText edDzWechat;

    @Bind(R.id.prev_button)
    ImageButton prevButton;

    @Bind(R.id.next_button)
    ImageButton nextButton;

    /**
     * Set once from the Intent in initVariable. Each int is -1 when its extra is absent, and date
     * is null in that case.
     */
    private int type;
    private String date;
    private int days;
    private int peoples;
    private int budgets;
    private int compact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_contact;
    }

    @OnClick(R.id.prev_button)
    void clickPrev(View view) {
        onBackPressed();
    }

    @OnClick(R.id.next_button)
    void clickNext(View view) {
        doConfirm();
    }

    private void doConfirm() {
        // Phone is checked before WeChat, so when both are empty only the phone message appears
        // and no request is sent.
        final String phone = edDzPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToastMessage(getString(R.string.customization_phone_is_null));
            return;
        }

        final String wechat = edDzWechat.getText().toString();
        if (TextUtils.isEmpty(wechat)) {
            showToastMessage(getString(R.string.customization_wechat_is_null));
            return;
        }

        // The dialog opened here is closed only in the subscriber's onEnd, not in onSucceed or
        // onApiError.
        showProgressDialog();
        manageRpcCall(new RxIDisplayService().addCustom(this.type, this.date, this.days, this.peoples,
                this.budgets, this.compact, phone, wechat),
                new UiRpcSubscriber<CustomEntity>(this) {

            @Override
            public void onSucceed(CustomEntity entity) {
                // The new entity is passed to CustomCompleteActivity as a JSON string. This
                // activity is not finished, so it stays on the back stack.
                CustomContactActivity.this.startActivity(CustomCompleteActivity.makeCustomCompleteIntent(CustomContactActivity.this,
                        entity.toJsonString()));
            }

            @Override
            public void onApiError(RpcApiError apiError) {
                // The base error handling runs first, then the API error's message is shown as a
                // toast.
                super.onApiError(apiError);
                CustomContactActivity.this.showToastMessage(apiError.getMessage());
            }

            @Override
            public void onEnd() {
                super.onEnd();
                CustomContactActivity.this.dismissProgressDialog();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click can reach doConfirm, which reads edDzPhone and edDzWechat.
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        this.type = getIntent().getIntExtra(EXTRA_KEY_DZ_TYPE, -1);
        this.date = getIntent().getStringExtra(EXTRA_KEY_DZ_DATE);
        this.days = getIntent().getIntExtra(EXTRA_KEY_DZ_DAYS, -1);
        this.peoples = getIntent().getIntExtra(EXTRA_KEY_DZ_PEOPLES, -1);
        this.budgets = getIntent().getIntExtra(EXTRA_KEY_DZ_BUDGETS, -1);
        this.compact = getIntent().getIntExtra(EXTRA_KEY_DZ_COMPACT, -1);
    }

    /**
     * Callers must pass all six values here, because initVariable reads nothing else. For example,
     * passing days 3 makes initVariable set days to 3 instead of the -1 fallback.
     */
    public static Intent makeCustomContactIntent(Context context, final int type, final String date,
                                                 final int days, final int peoples, final int budgets,
                                                 final int compact) {
        Intent intent = new Intent(context, CustomContactActivity.class);
        intent.putExtra(EXTRA_KEY_DZ_TYPE, type);
        intent.putExtra(EXTRA_KEY_DZ_DATE, date);
        intent.putExtra(EXTRA_KEY_DZ_DAYS, days);
        intent.putExtra(EXTRA_KEY_DZ_PEOPLES, peoples);
        intent.putExtra(EXTRA_KEY_DZ_BUDGETS, budgets);
        intent.putExtra(EXTRA_KEY_DZ_COMPACT, compact);
        return intent;
    }
}

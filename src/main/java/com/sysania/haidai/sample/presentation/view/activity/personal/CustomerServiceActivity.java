/*
 * Shows up to three customer contact entries fetched from RxIUserService and lets the user copy
 * each value to the clipboard. initData fills the first, second and third rows from list positions
 * 0, 1 and 2 and stores each entity as its row's tag. A row click reads the title from that tag
 * into the shared contactTitle and shows a prompt dialog; the positive button copies that row's
 * value text. initVariable supplies the clipboard manager that the dialog callbacks use.
 */
package com.sysania.haidai.sample.presentation.view.activity.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.entity.CustomerContactsEntity;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;

import java.util.List;

/**
 * 客服联系方式
 */
public class CustomerServiceActivity extends BasicTitleBarActivity {
    @Bind(R.id.tv_customer_qq_label)
    TextView tvCustomerQqLable;
    @Bind(R.id.tv_customer_qq)
    TextView tvCustomerQq;
    @Bind(R.id.rl_customer_qq)
    RelativeLayout rlCustomerQq;
    @Bind(R.id.tv_customer_wx_label)
    TextView tvCustomerWxLable;
    @Bind(R.id.tv_customer_wx)
    TextView tvCustomerWx;
    @Bind(R.id.rl_customer_wx)
    RelativeLayout rlCustomerWx;
    @Bind(R.id.tv_customer_email_label)
    TextView tvCustomerEmailLable;
    @Bind(R.id.tv_customer_email)
    TextView tvCustomerEmail;
    @Bind(R.id.rl_customer_email)
    RelativeLayout rlCustomerEmail;
    /**
     * Set in initVariable from the system clipboard service; all three dialog callbacks write
     * through it.
     */
    private ClipboardManager clip;
    /**
     * Shared by all three click handlers. It holds the title of the last tagged row clicked, so a
     * row with no tag reuses the previous title, which starts empty.
     */
    String contactTitle = "";


    @Override
    public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.customer_service_title), -1, null);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    public static Intent makeCustomerServiceIntent(Context context) {
        return new Intent(context, CustomerServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must bind before initData, whose callback writes the bound views.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 获取客服联系方式
     */
    private void initData() {
        manageRpcCall(new RxIUserService().customerContacts(),
                new UiRpcSubscriber<List<CustomerContactsEntity>>(this) {
                    @Override
                    public void onSucceed(List<CustomerContactsEntity> result) {
                        // List position decides the row. A one-entry list fills only the first
                        // row, a null or empty list leaves every row untagged, and each null entry
                        // is skipped on its own.
                        if (result != null && !result.isEmpty()) {
                            if (result.get(0) != null) {
                                CustomerContactsEntity entity = result.get(0);
                                tvCustomerQqLable.setText(entity.getTitle());
                                tvCustomerQq.setText(entity.getContact_number());
                                // The tag lets copyQQ read the entity's title for the dialog and
                                // toast text.
                                rlCustomerQq.setTag(entity);
                            }
                            if (result.size() > 1 && result.get(1) != null) {
                                CustomerContactsEntity entity = result.get(1);
                                tvCustomerWxLable.setText(entity.getTitle());
                                tvCustomerWx.setText(entity.getContact_number());
                                rlCustomerWx.setTag(entity);
                            }
                            if (result.size() > 2 && result.get(2) != null) {
                                CustomerContactsEntity entity = result.get(2);
                                tvCustomerEmailLable.setText(entity.getTitle());
                                tvCustomerEmail.setText(entity.getContact_number());
                                rlCustomerEmail.setTag(entity);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // Fetched here so the copy callbacks can use it without looking it up on each click.
        clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    @OnClick(R.id.rl_customer_qq)
    void copyQQ(View view) {
        // Only a row tagged with an entity updates contactTitle; before the data arrives the tag
        // is unset.
        if (view.getTag() != null && view.getTag() instanceof CustomerContactsEntity) {
            contactTitle = ((CustomerContactsEntity) view.getTag()).getTitle();
        }
        //复制QQ
        createPromptDialog(getString(R.string.customer_service_copy, contactTitle), getString(R.string.dialog_copy), getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button copies; any other button just closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Copies the text the value view shows at the moment of the click, with a null
                    // clip label.
                    clip.setPrimaryClip(ClipData.newPlainText(null, tvCustomerQq.getText()));
                    showToastMessage(getString(R.string.customer_service_copy_succeed, contactTitle));
                }
            }
        }).show();
    }

    @OnClick(R.id.rl_customer_wx)
    void copyWeChat(View view) {
        // Same flow as copyQQ, applied to the second row.
        if (view.getTag() != null && view.getTag() instanceof CustomerContactsEntity) {
            contactTitle = ((CustomerContactsEntity) view.getTag()).getTitle();
        }
        //复制微信号
        createPromptDialog(getString(R.string.customer_service_copy, contactTitle), getString(R.string.dialog_copy), getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Copies the second row's value text as it is shown now.
                    clip.setPrimaryClip(ClipData.newPlainText(null, tvCustomerWx.getText()));
                    showToastMessage(getString(R.string.customer_service_copy_succeed, contactTitle));
                }
            }
        }).show();
    }

    @OnClick(R.id.rl_customer_email)
    void copyEmail(View view) {
        // Same flow as copyQQ, applied to the third row.
        if (view.getTag() != null && view.getTag() instanceof CustomerContactsEntity) {
            contactTitle = ((CustomerContactsEntity) view.getTag()).getTitle();
        }
        //复制电子邮箱
        createPromptDialog(getString(R.string.customer_service_copy, contactTitle), getString(R.string.dialog_copy), getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Copies the third row's value text as it is shown now.
                    clip.setPrimaryClip(ClipData.newPlainText(null, tvCustomerEmail.getText()));
                    showToastMessage(getString(R.string.customer_service_copy_succeed, contactTitle));
                }
            }
        }).show();
    }
}

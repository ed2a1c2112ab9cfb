/*
 * Collects free-text feedback and a contact entry, then submits them through the user service. The
 * title bar's right-hand button calls doFeedback, which checks both fields, shows a progress
 * dialog and passes the RPC to manageRpcCall with a subscriber that reports the result. On success
 * the user is thanked and the screen closes; on an API error the server's message is shown; onEnd
 * dismisses the dialog.
 */
package com.sysania.haidai.sample.presentation.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.core.rpc.rx.RpcApiError;
import com.sysania.haidai.sample.data.core.support.UiRpcSubscriber;
import com.sysania.haidai.sample.data.repository.user.RxIUserService;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BasicTitleBarActivity {

    @Bind(R.id.ed_feedback_content)
    EditText edFeedbackContent;

    @Bind(R.id.ed_feedback_phone)
    EditText edFeedbackPhone;

    @Override
    public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.feedback_title), -1, null);
        // The right-hand title text works as the submit button.
        setRightTitle(getString(R.string.feedback_btn_ok), -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doFeedback();
            }
        });
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    public static Intent makeFeedbackIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    /**
     * Validation stops at the first empty field, so an empty content box is reported even when the
     * contact is also empty. Only emptiness is checked, so input made only of spaces passes.
     */
    private void doFeedback() {
        String feedbackContent = edFeedbackContent.getText().toString();
        if (TextUtils.isEmpty(feedbackContent)) {
            showToastMessage("请输入您要反馈的内容！");
            return;
        }
        String feedbackContact = edFeedbackPhone.getText().toString();
        if (TextUtils.isEmpty(feedbackContact)) {
            showToastMessage("请输入您的联系方式！");
            return;
        }
        // The dialog appears only after both checks pass, and onEnd below dismisses it.
        showProgressDialog();
        // The arguments go contact first, then content.
        manageRpcCall(new RxIUserService().feedback(feedbackContact, feedbackContent),
                new UiRpcSubscriber<Void>(FeedbackActivity.this) {
                    @Override
                    public void onSucceed(Void response) {
                        showToastMessage("您的宝贵意见已提交，谢谢您的反馈");
                        onBackPressed();
                    }

                    @Override
                    public void onApiError(RpcApiError apiError) {
                        // The base subscriber handles the error first, then the server's message
                        // is also shown as a toast.
                        super.onApiError(apiError);
                        showToastMessage(apiError.getMessage());
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        dismissProgressDialog();
                    }
                });
    }
}

/*
 * Shows the outcome of a submitted customization and lets the user copy a contact value or go back
 * to the main screen. initVariable parses the JSON from the starting intent into customEntity.
 * initData puts that entity's message into the description view, and the copy button places the
 * value from getWeChat on the clipboard. Both uses do nothing when customEntity is null. The
 * complete button returns to MainActivity with a jump target.
 */
package com.sysania.haidai.sample.presentation.view.activity.customization;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.CustomEntity;
import com.sysania.haidai.sample.presentation.view.activity.Jump;
import com.sysania.haidai.sample.presentation.view.activity.MainActivity;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;

public class CustomCompleteActivity extends BasicTitleBarActivity {

    /**
     * makeCustomCompleteIntent stores the JSON under this key and initVariable reads it back, so
     * both must use this same constant.
     */
    private static final String EXTRA_KEY_CUSTOM_JSON = "custom_json";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_complete;
    }

    @Bind(R.id.btn_copy)
    Button btnCopy;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.tv_copy_desc)
    TextView tvCopyDesc;

    private CustomEntity customEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initViews();

        initData();
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        // A missing extra gives null here, and that null is handed to createFrom as it is.
        String customJson = getIntent().getStringExtra(EXTRA_KEY_CUSTOM_JSON);
        customEntity = new CustomEntity().createFrom(customJson);
    }

    private void initViews() {

    }

    private void initData(){
        if(customEntity != null){
            tvCopyDesc.setText(customEntity.getClewMsg());
        }
    }

    @OnClick(R.id.btn_copy)
    void copyWeChat(View view){
        if(customEntity != null){
            ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip has a null label; only its text is used.
            clip.setPrimaryClip(ClipData.newPlainText(null,customEntity.getWeChat()));

            showToastMessage(getString(R.string.customization_btn_copy_wechat_succeed));
        }
    }

    @OnClick(R.id.btn_complete)
    void complete(View view){
        // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing
        // MainActivity in the task, this one included, instead of stacking a new screen on top of
        // them.
        startActivity(MainActivity.makeJumpIntent(this, Jump.TO_CUSTOMIZATION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static Intent makeCustomCompleteIntent(Context context, String customJson){
        Intent intent = new Intent(context, CustomCompleteActivity.class);
        intent.putExtra(EXTRA_KEY_CUSTOM_JSON, customJson);
        return intent;
    }
}

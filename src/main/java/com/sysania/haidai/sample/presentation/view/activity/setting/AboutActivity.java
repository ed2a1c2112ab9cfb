/*
 * Shows the about screen: a white title bar with a back button and a title, and a text view that
 * displays the app version with a "v" in front. onCreate calls the superclass first, then binds
 * the views, then fills in the version text. Binding must come before initData, because initData
 * reads tvVersionName, which is null until it is bound.
 */
package com.sysania.haidai.sample.presentation.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.component.titlebar.TitleBar;

/**
 * 关于页面
 */
public class AboutActivity extends BasicTitleBarActivity {

    @Bind(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    public boolean initializeTitleBar() {
        // There is no text, only the back selector icon, and tapping it acts like the system back
        // key.
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.setting_about_title), -1, null);
        return true;
    }

    @Override
    public TitleBar.TitleBarStyle getTitleBarStyle() {
        return TitleBar.TitleBarStyle.WHITE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This assigns tvVersionName, which initData reads two steps later.
        ButterKnife.bind(this);

        initVariable();

        initData();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
    }

    private void initData() {
        // The version name comes from the activity component; for example, a versionName of 1.2.0
        // is shown as v1.2.0.
        tvVersionName.setText("v" + getActivityComponent().versionName());
    }

    /**
     * Builds an explicit intent that opens this screen, with no extras.
     */
    public static Intent makeAboutIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }
}

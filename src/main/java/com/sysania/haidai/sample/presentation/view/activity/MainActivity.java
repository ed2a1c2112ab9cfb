/*
 * Builds a four-tab screen in which each tab holds one fragment and passes it a "key" argument
 * equal to its own tag. An automatic version check starts during creation, and its helper is
 * released in onDestroy. makeJumpIntent stores a Jump value in an intent under a shared key. When
 * such an intent reaches a running instance, handleJump reads that value, selects a tab, may open
 * a login or order-list screen on top, and then removes the value from the intent.
 */
package com.sysania.haidai.sample.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.internal.di.HasComponent;
import com.sysania.haidai.sample.presentation.internal.di.components.ActivityComponent;
import com.sysania.haidai.sample.presentation.setting.base.BundleKey;
import com.sysania.haidai.sample.presentation.utils.UpgradeHelper;
import com.sysania.haidai.sample.presentation.view.activity.login.LoginActivity;
import com.sysania.haidai.sample.presentation.view.activity.order.OrderListActivity;
import com.sysania.haidai.sample.presentation.view.fragment.customization.CustomizationFragment;
import com.sysania.haidai.sample.presentation.view.fragment.destination.DestinationFragment;
import com.sysania.haidai.sample.presentation.view.fragment.display.DisplayFragment;
import com.sysania.haidai.sample.presentation.view.fragment.personal.PersonalFragment;

public class MainActivity extends BaseActivity implements HasComponent<ActivityComponent> {

    /**
     * Each tag names a tab spec and is also the "key" argument of that tab's fragment. handleJump
     * selects tabs by these same strings, so renaming one must keep all three uses in step.
     */
    private static final String TAG_DISPLAY = "display";
    private static final String TAG_DESTINATION = "destination";
    private static final String TAG_CUSTOMIZATION = "customization";
    private static final String TAG_PERSONAL = "personal";

    @Bind(R.id.tab_host)
    FragmentTabHost tabHost;

    /**
     * The same key is written by makeJumpIntent and read and removed by handleJump, which is how a
     * jump value travels from one to the other.
     */
    private static final BundleKey<Jump> JUMP_BUNDLE_KEY = BundleKey.forEnum(Jump.class);

    private UpgradeHelper upgradeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // setup must run before any addTab call, and each tab's fragment is placed in the
        // real_tab_content container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);

        Bundle displayBundle = new Bundle();
        displayBundle.putString("key", TAG_DISPLAY);
        // Tabs appear in the order they are added: display, destination, customization, then
        // personal.
        tabHost.addTab(
                tabHost.newTabSpec(TAG_DISPLAY)
                        .setIndicator(getIndicatorView(R.drawable.tab_home_selector)),
                DisplayFragment.class,
                displayBundle);

        Bundle destinationBundle = new Bundle();
        destinationBundle.putString("key", TAG_DESTINATION);
        tabHost.addTab(
                tabHost.newTabSpec(TAG_DESTINATION)
                        .setIndicator(getIndicatorView(R.drawable.tab_travel_selector)),
                DestinationFragment.class,
                destinationBundle);

        Bundle customizationBundle = new Bundle();
        customizationBundle.putString("key", TAG_CUSTOMIZATION);
        tabHost.addTab(
                tabHost.newTabSpec(TAG_CUSTOMIZATION)
                        .setIndicator(getIndicatorView(R.drawable.tab_customization_selector)),
                CustomizationFragment.class,
                customizationBundle);

        Bundle accountBundle = new Bundle();
        accountBundle.putString("key", TAG_PERSONAL);
        tabHost.addTab(
                tabHost.newTabSpec(TAG_PERSONAL)
                        .setIndicator(getIndicatorView(R.drawable.tab_me_selector)),
                PersonalFragment.class,
                accountBundle);

        //检测版本
        initUpgradeHelper();
    }

    /**
     * The helper is kept in a field so that onDestroy can release it.
     */
    private void initUpgradeHelper() {
            upgradeHelper = getActivityComponent().upgradeHelper();
            upgradeHelper.checkVersion(UpgradeHelper.Type.AUTO);
    }

    /**
     * Each call inflates a fresh indicator with no parent and sets the given selector drawable as
     * its icon.
     */
    private View getIndicatorView(int resId) {
        View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ImageView iconImage = (ImageView) view.findViewById(R.id.iv_icon);
        iconImage.setImageResource(resId);
        return view;
    }


    @Override
    public ActivityComponent getComponent() {
        return getActivityComponent();
    }

    /**
     * Jumps are handled only for intents delivered to an existing instance through this callback;
     * onCreate does not call handleJump.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleJump(intent);
    }

    private void handleJump(Intent intent) {
        // An intent with no jump extra yields NO_JUMP, which leaves the current tab unchanged.
        Jump jump = JUMP_BUNDLE_KEY.get(intent, Jump.NO_JUMP);
        switch (jump) {
            case TO_DISPLAY:
                tabHost.setCurrentTabByTag(TAG_DISPLAY);
                break;
            case TO_DESTINATION:
                tabHost.setCurrentTabByTag(TAG_DESTINATION);
                break;
            case TO_CUSTOMIZATION:
                tabHost.setCurrentTabByTag(TAG_CUSTOMIZATION);
                break;
            case TO_PERSONAL:
                tabHost.setCurrentTabByTag(TAG_PERSONAL);
                break;
            // The display tab is selected first, so it is the tab showing underneath the login
            // screen.
            case TO_LOGIN:
                tabHost.setCurrentTabByTag(TAG_DISPLAY);
                startActivity(LoginActivity.makeLoginIntent(this));
                break;
            // For example, makeJumpIntent(context, Jump.TO_ORDER_LIST) selects the personal tab
            // and then opens the order list over it.
            case TO_ORDER_LIST:
                tabHost.setCurrentTabByTag(TAG_PERSONAL);
                startActivity(OrderListActivity.makeOrderListIntent(this));
                break;
            case NO_JUMP:
            default:
                break;
        }
        // Clearing the extra means a later read of this same Intent object gives NO_JUMP instead
        // of repeating the jump.
        JUMP_BUNDLE_KEY.remove(intent);
    }

    public static Intent makeMainIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent makeJumpIntent(Context context, Jump jump) {
        Intent intent = new Intent(context, MainActivity.class);
        JUMP_BUNDLE_KEY.put(intent, jump);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is only set at the end of onCreate, so it is checked before use.
        if (upgradeHelper != null) {
            upgradeHelper.onDestroy();
        }
    }
}

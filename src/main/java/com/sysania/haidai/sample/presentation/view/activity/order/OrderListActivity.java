/*
 * Screen that hosts the order list as a fragment under a title bar with a back button. It exposes
 * its activity component through HasComponent so the hosted fragment can reach it, and adds the
 * fragment only on a first creation.
 */
package com.sysania.haidai.sample.presentation.view.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.internal.di.HasComponent;
import com.sysania.haidai.sample.presentation.internal.di.components.ActivityComponent;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.fragment.order.OrderListFragment;

public class OrderListActivity extends BasicTitleBarActivity implements HasComponent<ActivityComponent> {

    /**
     * 获取此组件对IOC容器进行扩展
     */
    @Override
    public ActivityComponent getComponent() {
        // Delegates to the component already held by the base activity.
        return getActivityComponent();
    }

    @Override
    public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.order_list_title), -1, null);
        return true;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain fragmentContainer, the id initializeActivity adds the fragment
        // into.
        return R.layout.activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(savedInstanceState);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
    }

    /**
     * Initializes this activity.
     */
    private void initializeActivity(Bundle savedInstanceState) {
        // A recreated activity gets its fragment back from the fragment manager's saved state, so
        // adding again would stack a second list.
        if(savedInstanceState == null){
            addFragment(R.id.fragmentContainer, OrderListFragment.newInstance());
        }
    }

    /**
     * 生成启动此Activity的Intent。
     */
    public static Intent makeOrderListIntent(Context context){
        // No extras are needed; the list fragment is created without arguments.
        return new Intent(context, OrderListActivity.class);
    }
}

/*
 * Hosts one TravelFragment in R.id.fragmentContainer and passes it the int index read from the
 * launching Intent. It also exposes the base activity's ActivityComponent through HasComponent.
 * The title bar has a back button and the travel_title text.
 */
package com.sysania.haidai.sample.presentation.view.activity.destination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.internal.di.HasComponent;
import com.sysania.haidai.sample.presentation.internal.di.components.ActivityComponent;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.fragment.destination.TravelFragment;

public class TravelActivity extends BasicTitleBarActivity implements HasComponent<ActivityComponent> {

    private static final String EXTRA_KEY_INDEX = "key_index";

    private int index;

    @Override
    public boolean initializeTitleBar() {
        setLeftTitle(null, R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TravelActivity.this.onBackPressed();
            }
        });
        setCenterTitle(getString(R.string.travel_title), -1, null);
        return true;
    }

    @Override
    protected int getLayoutId() {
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
        // Falls back to 0 when the extra is absent. makeTravelIntent writes the value under the
        // same key.
        this.index = getIntent().getIntExtra(EXTRA_KEY_INDEX, 0);
    }

    private void initializeActivity(Bundle savedInstanceState) {
        // On recreation the saved state is non-null and Android restores the fragment that was
        // added the first time. Adding another here would stack a second copy.
        if (savedInstanceState == null) {
            // Reads index, so initVariable must already have stored it by this point.
            addFragment(R.id.fragmentContainer, TravelFragment.newInstance(index));
        }
    }

    public static Intent makeTravelIntent(Context context, int index) {
        final Intent intent = new Intent(context, TravelActivity.class);
        intent.putExtra(EXTRA_KEY_INDEX, index);
        return intent;
    }

    @Override
    public ActivityComponent getComponent() {
        return getActivityComponent();
    }
}

/*
 * Shows the favourites screen: a title bar with a back button and a centred title, above a
 * container that hosts a FavouriteFragment. The activity component from the base class is handed
 * to hosted fragments through the HasComponent interface.
 */
package com.sysania.haidai.sample.presentation.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.internal.di.HasComponent;
import com.sysania.haidai.sample.presentation.internal.di.components.ActivityComponent;
import com.sysania.haidai.sample.presentation.view.activity.base.BasicTitleBarActivity;
import com.sysania.haidai.sample.presentation.view.fragment.personal.FavouriteFragment;

public class FavouriteActivity extends BasicTitleBarActivity implements HasComponent<ActivityComponent> {

    @Override
    public boolean initializeTitleBar() {
        // The left slot gets no text, only the back icon, and acts like the system back key.
        setLeftTitle(null, R.drawable.btn_back_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        setCenterTitle(getString(R.string.favourite_title), -1, null);

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initializeActivity(savedInstanceState);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
    }

    private void initializeActivity(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start; after recreation Android restores the
        // fragment already attached, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.fragmentContainer, FavouriteFragment.newInstance());
        }
    }

    /**
     * Callers use this factory instead of building the Intent themselves; it carries no extras.
     */
    public static Intent makeFavouriteIntent(Context context) {
        return new Intent(context, FavouriteActivity.class);
    }

    @Override
    public ActivityComponent getComponent() {
        return getActivityComponent();
    }
}

/*
 * Shows the splash layout, then after a two-second delay on the activity's handler moves on. It
 * opens the intro pages on first run and destination selection otherwise, finishing itself either
 * way. The choice rests on the stored intro-page version.
 */
package com.sysania.haidai.sample.presentation;

import android.os.Bundle;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.activity.BaseActivity;
import com.sysania.haidai.sample.presentation.view.activity.destination.ChooseDestinationActivity;
import com.sysania.haidai.sample.presentation.view.activity.intro.IntroPageActivity;

public class SplashActivity extends BaseActivity {
    public static final String TAG = "SplashActivity";

    private static final int TWO_SECOND = 2000;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // A stored version below 1 means the intro has not been shown yet. toIntroPageActivity
            // then writes 1, so later launches go straight to destination selection.
            boolean showIntroPage = getActivityComponent().lastIntroPageVersion().get() < 1;
            if (showIntroPage) {
                toIntroPageActivity();
            } else {
                toChooseDestinationActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        performGoIntoApp();
    }

    private void toChooseDestinationActivity() {
        startActivity(ChooseDestinationActivity.makeChooseDestinationIntent(this, false));
        // finish removes the splash from the back stack, so pressing Back on the next screen does
        // not return here.
        finish();
    }

    private void toIntroPageActivity() {
        getActivityComponent().lastIntroPageVersion().set(1);
        startActivity(IntroPageActivity.makeIntroPageIntent(this));
        finish();
    }

    private void performGoIntoApp() {
        getHandler().postDelayed(mRunnable, TWO_SECOND);
    }

    private void performGoIntoAppFast() {
        getHandler().post(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

package com.sysania.haidai;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The start: what Android does when the app's icon is tapped, with Robolectric as the host. It
 * starts the backend stand-in on this machine, points the app at it, launches the manifest's
 * LAUNCHER activity and follows the screens it opens, printing each one and saving
 * target/screens/N-Activity.png. Run it with `mvn -B test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        System.out.println("Backend stand-in at " + AppRun.server().baseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);

        Activity screen = AppRun.start(main);
        for (int n = 1; screen != null && n <= 10; n++) {
            AppRun.run(500);
            String name = screen.getClass().getSimpleName();
            System.out.println("Screen " + n + ": " + name + " " + AppRun.visibleTexts(screen));
            System.out.println("  saved " + AppRun.screenshot(screen, n + "-" + name));
            AppRun.run(2500);
            screen = AppRun.follow(screen);
        }
    }
}

package com.lorlatec;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorlatec.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;


import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (README: "Start the app"): the manifest's launcher activity,
 * then each activity the app asks for, letting the main looper run, and saves a PNG of each screen
 * it reaches under target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        TestBackend.get();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible();
        for (int screen = 1; screen <= 10 && controller != null; screen++) {
            Activity activity = controller.get();
            Intent next = settle(activity);
            String name = screen + "-" + activity.getClass().getSimpleName();
            TestBackend.shot(activity.getWindow().getDecorView(), name);
            System.out.println("screen: target/screens/" + name + ".png");
            controller = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible();
        }
    }

    /** Runs the looper (and the app's calls) until the activity starts another one or 5 s pass. */
    private static Intent settle(Activity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}

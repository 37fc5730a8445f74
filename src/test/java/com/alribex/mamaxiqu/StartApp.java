/*
 * Launches the app as its host would and records each screen it reaches. It starts the test API
 * server, builds the launcher activity from the package's launch intent, and accepts the privacy
 * dialog if one is showing. It then resolves the activity the launcher starts and builds that one
 * too. At each step, report prints every text in the view tree and, once the view has a size,
 * saves it as a PNG.
 */
package com.alribex.mamaxiqu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.threelibrary.BeginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would (README: the start command): the replacement API server, the
 * application, then the launcher, following the app from screen to screen and reporting what each
 * shows (its texts, and a PNG under target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is started before any activity is built, so the first requests the launcher
        // makes already have something to answer them.
        AppTestSupport.startServer();
        // The package manager's launch intent is used so that the activity and extras are the same
        // ones a device's home screen would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.alribex.mamaxiqu");
        // setup() runs create, start, postCreate, resume and visible in order, so the launcher's
        // first screen is laid out before it is reported.
        Activity screen = Robolectric.buildActivity(BeginActivity.class, launch).setup().get();
        report(screen, "1-launcher");
        // Only the newest dialog is checked; if none is showing, the launcher is assumed to move
        // on without the user's consent.
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing()) {
            report(prompt.getWindow().getDecorView(), "1-launcher-privacy");
            AppTestSupport.clickInDialog("同意");
        }
        // The lambda below needs an effectively final reference, which screen is not.
        Activity from = screen;
        AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Unlike the peek above, this call takes the intent off the queue.
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("== the launcher opens: " + next);
        // Class.forName needs a class name, so the intent is first resolved to the concrete
        // activity the manifest maps it to.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        try {
            Class<? extends Activity> cls = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            Activity home = Robolectric.buildActivity(cls, next).setup().get();
            AppTestSupport.waitFor(() -> true);
            report(home, "2-" + cls.getSimpleName());
        } catch (RuntimeException e) {
            System.out.println("== " + target.activityInfo.name + " failed to start: " + e);
        }
    }

    /**
     * Reports the whole window, decor included, rather than just the content view.
     */
    private static void report(Activity activity, String name) throws Exception {
        report(activity.getWindow().getDecorView(), name);
    }

    private static void report(View view, String name) throws Exception {
        System.out.println("== " + name + " shows: " + AppTestSupport.texts(view));
        // An unlaid-out view has zero width, and Bitmap.createBitmap rejects zero sizes, so only
        // the texts are printed.
        if (view.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory the test runs in.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect on PNG output, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }
}

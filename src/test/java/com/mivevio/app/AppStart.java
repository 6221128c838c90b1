/*
 * Runs the app as a user would start it, against the local AuctionServer from AppTestBase. It
 * shows the splash screen, follows it to the main screen, and can also open a route URL given as a
 * system property. Each screen is drawn to a PNG and its visible texts are printed. settle and
 * capture advance the paused main looper by hand, so every delay the app schedules runs only as
 * these helpers move the clock.
 */
package com.mivevio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.main.app.ui.MainAct;
import com.main.app.ui.SplashAct;
import com.module.app.data.prefs.AppPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start (not part of the default test run): the stand-in server, then the app as its
 * users start it. Each screen reached is written to target/screens/ and its visible texts printed.
 * Run: mvn -B test -Dtest=AppStart [-Dstart.url=http://auction.com/details/<id>/0]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + server.baseUrl());
        // Left running, the choreographer moves the clock on at each frame request: time moves only as the start moves it.
        ShadowChoreographer.setPaused(true);
        AppPreferencesHelper.isInstalled(); // a later start: the very first one shows the guide
        // setup runs the activity through create, start, postCreate and resume, so the splash
        // logic begins at once.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        capture(splash, "1-splash");
        // The splash finishes itself once its delay and server calls are done; waitFor advances
        // the looper until then.
        waitFor(splash::isFinishing);
        // next reads the intent the splash started and builds MainAct from it.
        MainAct main = next(splash, MainAct.class);
        // The main screen loads its lists from the server, so settle gives those replies time to
        // arrive and be bound before the capture.
        settle();
        capture(main, "2-main");

        String url = System.getProperty("start.url");
        if (!TextUtils.isEmpty(url)) {
            Routers.open(main, url);
            // A route may be started from the activity or through the application context, so both
            // shadows are checked.
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Builds whichever activity class the router chose, using the started intent so its
            // extras reach the screen.
            Activity routed = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            capture(routed, "3-route");
        }
    }

    private static void settle() throws InterruptedException {
        // 30 rounds of 100 ms advance the looper clock by 3 seconds. The 50 ms real sleeps let
        // network threads post their replies between rounds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void capture(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: layout runs
        View root = activity.getWindow().getDecorView();
        // The qualifiers fix the screen at 360×640 dp at xhdpi, so the bitmap is about 720×1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Images fade in from their first draw on (Glide's cross-fade): draw, let the fade pass, draw again.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first capture so the file can be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + file + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so a whole hidden subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        // Only TextViews with non-empty text are printed, one per line in layout order.
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

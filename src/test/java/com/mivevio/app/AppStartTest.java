package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.main.app.R;
import com.main.app.ui.MainAct;
import com.main.app.ui.SplashAct;
import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.module.app.cusom.TabFragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainWithFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // No server listens here.
        AppManager.set(AppConfig.APP_API_URL, "http://127.0.0.1:9");
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());

        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TabFragmentHost host = (TabFragmentHost) main.get().findViewById(android.R.id.tabhost);
        assertEquals(4, host.getTabWidget().getTabCount());
        View noNetwork = main.get().findViewById(R.id.msv_no_network_retry_view);
        assertTrue(noNetwork != null && noNetwork.isShown());
    }
}

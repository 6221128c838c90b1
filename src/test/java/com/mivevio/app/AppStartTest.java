/*
 * Checks that a later app start goes from the splash screen to the main screen with four tabs and
 * a home list filled from the local server.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.main.app.R;
import com.main.app.ui.MainAct;
import com.main.app.ui.SplashAct;
import com.module.app.data.prefs.AppPreferencesHelper;
import com.module.app.cusom.TabFragmentHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class AppStartTest extends AppTestBase {

    @Test
    public void splashOpensMainWithGoodsFromServer() {
        // Confirms Robolectric created the app's own application class, so its startup code ran
        // before the screens.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        AppPreferencesHelper.isInstalled(); // a later start: the very first one shows the guide
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor(splash::isFinishing);
        MainAct main = next(splash, MainAct.class);

        TabFragmentHost host = (TabFragmentHost) main.findViewById(android.R.id.tabhost);
        // The tab host must hold the four main tabs.
        assertEquals(4, host.getTabWidget().getTabCount());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_home_container);
        // More than three items means the server's goods reply has been parsed and bound, not just
        // fixed header rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        // One more second of looper time runs the callbacks still pending before the test ends and
        // the server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

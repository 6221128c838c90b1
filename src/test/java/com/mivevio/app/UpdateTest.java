/*
 * Robolectric test of the update flow. A newer version in the server's system config makes
 * MainAct, reached through SplashAct, show an update dialog. Confirming starts DownloadService
 * with the apk url; its progress is read from the notification, and a finished download opens the
 * package installer. A missing file ends in the failure text with no installer, a restart with a
 * null intent is accepted, and on Android 6 the installer is given the file path. The @Before step
 * hosts FileDownloader's service in-process so that binding it reaches a real instance.
 */
package com.mivevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.main.app.ui.MainAct;
import com.main.app.ui.SplashAct;
import com.module.app.data.prefs.AppPreferencesHelper;
import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.zenlenix.app.R;
import com.zenlenix.app.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class UpdateTest extends AppTestBase {

    private Application app;

    /** The host's part for FileDownloader: its service is created and handed to whoever binds it. */
    @Before
    public void hostFileDownloaderService() {
        app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        FileDownloadService service = Robolectric.buildService(type).create().get();
        // Robolectric does not connect bindService calls by itself; registering this binder for
        // the component makes a bind to it reach the created service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(new Intent(app, type)));
    }

    /**
     * Notification id 0 holds the download progress; its RemoteViews are inflated into a throwaway
     * parent so the progress text can be read.
     */
    private String progressText() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        View view = n.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.tv_notification_progress)).getText().toString();
    }

    @Test
    public void updateOfferDownloadsAndOpensInstallerOrShowsFailure() {
        server.setSystemConfig("1.0.7", "【新】修复问题", "0");
        AppPreferencesHelper.isInstalled();
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor(splash::isFinishing);
        next(splash, MainAct.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本：1.0.7", ((TextView) dialog.findViewById(R.id.tv_download_version)).getText().toString());
        // The full-width brackets in the config text come out as ASCII brackets in the dialog.
        assertEquals("[新]修复问题", ((TextView) dialog.findViewById(R.id.tv_download_content)).getText().toString());

        dialog.findViewById(R.id.tv_download_sure).performClick();
        // The click only records a service start; the test creates and starts DownloadService from
        // that intent itself, and by then the cached system_config is gone.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(server.baseUrl() + "/files/auction.apk", start.getStringExtra("url"));
        assertNull(AppManager.get("system_config", null));
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertEquals(app.getString(R.string.app_download_down), progressText());

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // The download is 21 × 2048 = 43008 bytes at the default path, and the progress text then
        // reads complete.
        assertEquals(21 * 2048, new File(AppConfig.APP_DEFAULT_PATH).length());
        assertEquals(app.getString(R.string.app_download_complete), progressText());

        Intent missing = new Intent(app, DownloadService.class).putExtra("url", server.baseUrl() + "/files/missing.apk");
        // A missing file ends in the failure text and starts no installer.
        Robolectric.buildService(DownloadService.class, missing).create().startCommand(0, 2);
        waitFor(() -> progressText().equals(app.getString(R.string.app_download_failure)));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A sticky restart brings no intent; below Android 7 the installer gets the downloaded file itself.
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(null, Service.START_FLAG_RETRY, 3);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static shared by every test, so it is restored in finally even if the wait
        // fails. At M (API 23) the installer data is the file's own path instead of the
        // fileprovider uri seen above.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 4);
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(AppConfig.APP_DEFAULT_PATH, shadowOf(app).getNextStartedActivity().getData().getPath());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}

/*
 * Downloads a file from a URL passed in the start intent and shows its progress in a custom
 * notification, then opens the finished package in the system installer. onStartCommand builds the
 * notification layout before startDownload attaches it, so mRemoteViews exists before any download
 * callback touches it. The download callbacks share the RemoteViews, Notification and
 * NotificationManager fields. They change the views and repost the same notification id 0. The
 * service stops itself after completion or an error, and it cannot be bound.
 */
package com.zenlenix.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import com.zenlenix.app.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.module.app.AppConfig;
import com.module.app.AppManager;

import java.io.File;

/**
 * 文件名称：DownloadService
 */
public class DownloadService extends Service {
    /**
     * Extra key under which the caller puts the download URL.
     */
    public static final String KEY_DOWNLOAD_URL = "url";

    private Notification mNotification = null;
    private NotificationManager mNotificationManager = null;
    private RemoteViews mRemoteViews = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent.
        Bundle bundle = intent == null ? null : intent.getExtras();
        // A start intent without extras does nothing; with extras, the notification content is
        // prepared at 0% before the download starts.
        if (bundle != null) {
            String url = bundle.getString(KEY_DOWNLOAD_URL);
            setRemoteViews(0, AppManager.getString(R.string.app_download_down));
            startDownload(url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service is used only through
        // startService.
        return null;
    }


    /**
     * The layout and its fixed title are created once and then reused, so earlier changes persist
     * across calls. Each call shows the bar, sets it to progress out of 100 and sets msg as the
     * status text.
     */
    private void setRemoteViews(int progress, String msg) {
        if (mRemoteViews == null) {
            mRemoteViews = new RemoteViews(getPackageName(), R.layout.view_download_notification);
            mRemoteViews.setTextViewText(R.id.tv_notification_title, AppManager.getString(R.string.app_download_title));
        }
        mRemoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
        mRemoteViews.setProgressBar(R.id.pb_notification_progress, 100, progress, false);
        mRemoteViews.setTextViewText(R.id.tv_notification_progress, msg);
    }

    private void startDownload(String url) {
        mNotification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                .setTicker(AppManager.getString(R.string.app_download_title))
                .setOngoing(false)
                .setContent(mRemoteViews)
                .build();
        // Assigning rather than OR-ing replaces every flag with auto-cancel, so tapping the
        // notification dismisses it.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is reused by every later notify, so each update replaces this one notification
        // rather than adding another.
        mNotificationManager.notify(0, mNotification);
        File apkDir = new File(AppConfig.APP_DEFAULT_APK);
        if (!apkDir.exists()) apkDir.mkdirs();
        // Any file left at the target path is deleted before the new download writes there.
        File file = new File(AppConfig.APP_DEFAULT_PATH);
        file.delete();
        FileDownloader.getImpl().create(url)
                .setPath(AppConfig.APP_DEFAULT_PATH)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {}

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Long arithmetic keeps 100 * soFarBytes from overflowing int, and a zero
                        // or unknown total gives 0. For example, 5,000,000 of 20,000,000 bytes
                        // gives 25.
                        int pro = totalBytes > 0 ? (int) (100L * soFarBytes / totalBytes) : 0;
                        // A value of 100 or more, or below 0, hides the bar and shows the failure
                        // text; successful completion is reported by completed, not here.
                        if (pro < 0 || pro >= 100) {
                            mRemoteViews.setViewVisibility(R.id.pb_notification_progress, View.GONE);
                            mRemoteViews.setTextViewText(R.id.tv_notification_progress, AppManager.getString(R.string.app_download_failure));
                        }else{
                            mRemoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
                            setRemoteViews(pro, AppManager.getString(R.string.app_download_down));
                        }
                        mNotificationManager.notify(0, mNotification);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        mRemoteViews.setViewVisibility(R.id.pb_notification_progress, View.GONE);
                        mRemoteViews.setTextViewText(R.id.tv_notification_title, AppManager.getString(R.string.app_download_name));
                        mRemoteViews.setTextViewText(R.id.tv_notification_progress,AppManager.getString(R.string.app_download_complete));
                        // The install intent is built only when the APP_DEFAULT_APK location
                        // exists; the file handed to the installer is APP_DEFAULT_PATH.
                        File file = new File(AppConfig.APP_DEFAULT_APK);
                        if(file.exists()){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // From Android N on, file URIs cannot be passed to other apps. So a
                            // content URI from the app's FileProvider is used with a read grant,
                            // and its authority must match the package name plus .fileprovider.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //provider authorities
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName()+".fileprovider", new File(AppConfig.APP_DEFAULT_PATH));
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(new File(AppConfig.APP_DEFAULT_PATH)), "application/vnd.android.package-archive");
                            }
                            // Required because the activity is started from a Service, which has
                            // no task of its own.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // The same install intent becomes the notification's tap action, so
                            // the installer can be reopened after the automatic launch.
                            mPendingIntent = PendingIntent.getActivity(DownloadService.this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
                            mNotification.contentIntent = mPendingIntent;
                        }
                        mNotificationManager.notify(0, mNotification);
                        // The service ends right after posting the final state; the notification
                        // stays because it is not ongoing.
                        stopSelf();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {}

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Only the status text changes to the failure message; the bar keeps its
                        // last state before the service stops.
                        mRemoteViews.setTextViewText(R.id.tv_notification_progress, AppManager.getString(R.string.app_download_failure));
                        mNotificationManager.notify(0, mNotification);
                        stopSelf();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {}
                }).start();
    }
    /**
     * Holds the installer PendingIntent; it is set only in completed.
     */
    private PendingIntent mPendingIntent;
}

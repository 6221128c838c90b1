// Stand-in for the UMeng push SDK (not served by any registry): keeps the handlers the app sets
// and hands them the messages given to deliver(); registration yields a device token kept per
// install, aliases always bind.
package com.umeng.message;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent sInstance;

    private final Context mContext;
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();
    private boolean mDebug;
    private int mDisplayNumber;
    private int mNotifyCount;
    private boolean mOnForeground = true;

    private PushAgent(Context context) {
        mContext = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        // One agent per application (a new one when the process's application is replaced).
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) sInstance = new PushAgent(app);
        return sInstance;
    }

    public void setDebugMode(boolean debug) {
        mDebug = debug;
    }

    public void setDisplayNotificationNumber(int number) {
        mDisplayNumber = number;
    }

    public void setNotificaitonOnForeground(boolean show) {
        mOnForeground = show;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences sp = mContext.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = mContext.getPackageName() + ":" + UUID.randomUUID();
            sp.edit().putString("device_token", token).apply();
        }
        // onSuccess runs at once on the caller's thread and onFailure is never called, whereas the
        // UMeng SDK answers only after reaching its servers.
        callback.onSuccess(token);
    }

    public void onAppStart() {
        if (mDebug) Log.d(TAG, "app start");
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(true, type + ":" + alias);
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(true, type + ":" + alias);
    }

    /** Hands a message to the app: as it arrives, or as the user taps its notification. */
    public void deliver(UMessage msg, boolean clicked) {
        if (mDebug) Log.d(TAG, (clicked ? "click " : "message ") + msg.extra);
        if (clicked) {
            mClickHandler.dealWithCustomAction(mContext, msg);
        } else {
            mMessageHandler.dealWithNotificationMessage(mContext, msg);
        }
    }

    boolean showsNotification() {
        if (mOnForeground) return true;
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Notification ids cycle so at most the set number stay on display. */
    synchronized int nextNotificationId() {
        int id = mNotifyCount++;
        return mDisplayNumber > 0 ? id % mDisplayNumber : id;
    }
}

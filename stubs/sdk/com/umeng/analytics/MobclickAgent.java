// Stand-in for the UMeng analytics SDK (not served by any registry): pages are timed locally and
// logged in debug mode; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL }

    private static final Map<String, Long> sResumed = new HashMap<>();
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * Unlike the UMeng SDK, the scenario changes nothing here; it is only logged, and only in
     * debug mode.
     */
    public static void setScenarioType(Context context, EScenarioType type) {
        if (sDebug) Log.d("MobclickAgent", "scenario " + type);
    }

    public static synchronized void onResume(Context context) {
        sResumed.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        Long start = sResumed.remove(context.getClass().getName());
        if (sDebug && start != null) {
            Log.d("MobclickAgent", context.getClass().getSimpleName() + " "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}

/*
 * Static logger under one tag that prints only while the global debug switch and the per-level
 * switch are both on.
 */
package com.module.app.log;

import android.util.Log;

/**
 * 日志工具：init前默认全部输出，init(false)后关闭
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";
    /**
     * Starts true, so messages logged before init are printed.
     */
    private static boolean isDebug = true;

    public static boolean allowV = true;
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowW = true;
    public static boolean allowI = true;

    private LogUtils() {
    }

    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (isDebug && allowD) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug && allowE) Log.e(TAG, String.valueOf(msg));
    }
}

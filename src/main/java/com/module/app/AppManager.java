/*
 * Keeps process-wide app state in static fields: the context and package name set by initContext,
 * two in-memory key-value maps, and typed read and write helpers over one private
 * SharedPreferences file. initContext should run before the context-based helpers. getResources
 * needs it, while getPreferences, getString and sendBroadcast return null or do nothing without
 * it. Only getConfigPreferences, and the typed set, get and remove helpers built on it, fall back
 * to BaseApplication.getInstance() when no context is set.
 */
package com.module.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.module.app.base.BaseApplication;
import com.module.app.log.LogUtils;

import java.util.HashMap;

/**
 * 描述：app基础数据管理工具
 */
public final class AppManager {
    private AppManager() {
    }


    /**
     * APP Action Base
     */
    public static final String APP_ACTION_DATA = "app_action_data";
    public static final String APP_ACTION_ADDRESS = "app_action_address";
    public static final String APP_ACTION_WEB = "APP_ACTION_WEB";
    public static final String APP_ACTION_WIN = "APP_ACTION_WIN";


    /**
     * 功能描述：推送连接Url标记，H5连接Url标记
     */
    public static final String KEY_PUSH_URL = "push.url";
    public static final String KEY_WEB_URL = "web.url";


    /**
     * Static, so it stays reachable for the whole process. getConfigPreferences may also fill it
     * with the application instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * Returned by getPackageName until initContext replaces it with the real package name.
     */
    private static String mPkgName = "com.default.app";


    /**
     * Neither map is synchronized or persisted, so values last only while the process lives. A put
     * on an existing key replaces the old value, and a get on a missing key returns null.
     */
    private static HashMap<String, Object> mDataMap = new HashMap<>();


    private static HashMap<String, Object> mCacheMap = new HashMap<>();


    public static void initContext(Context app) {
        mContext = app;
        mPkgName = mContext.getPackageName();
        LogUtils.d("setup application context for package: " + mPkgName);
    }

    /**
     * 功能描述：获取上下文
     */
    public static Context getContext() {
        return mContext;
    }


    /**
     * 功能描述：获取资源
     */
    public static Resources getResources() {
        // With no context set this calls a method on null and throws NullPointerException, because
        // unlike getConfigPreferences it has no fallback.
        return mContext.getResources();
    }


    /**
     * 功能描述：获取包名称
     */
    public static String getPackageName() {
        return mPkgName;
    }


    /**
     * 功能描述：程序统一数据存储，设置数据Map
     */
    public static void putDataMap(String key, Object value) {
        mDataMap.put(key, value);
    }


    /**
     * 功能描述：程序统一数据存储，获取数据Map
     */
    public static Object getDataMap(String key) {
        return mDataMap.get(key);
    }


    /**
     * 功能描述：程序统一数据存储，移除数据Map
     */
    public static void removeDataMap(String key) {
        mDataMap.remove(key);
    }


    /**
     * 功能描述：程序统一缓存数据存储，设置缓存Map
     */
    public static void putCacheMap(String key, Object value) {
        mCacheMap.put(key, value);
    }


    /**
     * 功能描述：程序统一缓存数据存储，获取缓存Map
     */
    public static Object getCacheMap(String key) {
        return mCacheMap.get(key);
    }


    /**
     * 功能描述：程序统一缓存数据存储，移除缓存Map
     */
    public static void removeCacheMap(String key) {
        mCacheMap.remove(key);
    }


    /**
     * 功能描述：获取统一config名称的配置缓存
     */
    public static SharedPreferences getConfigPreferences() {
        // The fallback lets preference access work before initContext, and the instance it finds
        // is kept for later calls.
        if (mContext == null) {
            mContext = BaseApplication.getInstance();
        }
        // The file name comes from PREF_NAME, declared at the end of the class. MODE_PRIVATE
        // limits the file to this app.
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }


    /**
     * 功能描述：获取指定名称的配置缓存
     */
    public static SharedPreferences getPreferences(String name) {
        // There is no fallback here, so callers get null before initContext.
        return mContext == null ? null : mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，存储数据
     */
    public static void set(String key, int value) {
        // Each set opens and writes its own editor, so three calls cause three separate writes
        // rather than one batch.
        SharedPreferences.Editor editor = getConfigPreferences().edit();
        editor.putInt(key, value);
        apply(editor);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，存储数据
     */
    public static void set(String key, float value) {
        SharedPreferences.Editor editor = getConfigPreferences().edit();
        editor.putFloat(key, value);
        apply(editor);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，存储数据
     */
    public static void set(String key, long value) {
        SharedPreferences.Editor editor = getConfigPreferences().edit();
        editor.putLong(key, value);
        apply(editor);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，存储数据
     */
    public static void set(String key, boolean value) {
        SharedPreferences.Editor editor = getConfigPreferences().edit();
        editor.putBoolean(key, value);
        apply(editor);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，存储数据
     */
    public static void set(String key, String value) {
        SharedPreferences.Editor editor = getConfigPreferences().edit();
        editor.putString(key, value);
        apply(editor);
    }


    /**
     * 功能描述：提交数据，支持时异步提交，否则同步提交
     */
    @TargetApi(9)
    private static void apply(SharedPreferences.Editor editor) {
        // apply updates memory at once and writes to disk in the background with no result. commit
        // blocks until the disk write ends.
        if (BaseApplication.sIsAtLeastGB) {
            editor.apply();
        } else {
            editor.commit();
        }
    }


    /**
     * 功能描述：存储统一config名称的配置数据，读取数据
     */
    public static int get(String key, int defValue) {
        // Reading a key stored under another type, such as getInt on a String value, makes
        // SharedPreferences throw ClassCastException. defValue is returned only when the key is
        // absent.
        return getConfigPreferences().getInt(key, defValue);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，读取数据
     */
    public static float get(String key, float defValue) {
        return getConfigPreferences().getFloat(key, defValue);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，读取数据
     */
    public static long get(String key, long defValue) {
        return getConfigPreferences().getLong(key, defValue);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，读取数据
     */
    public static boolean get(String key, boolean defValue) {
        return getConfigPreferences().getBoolean(key, defValue);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，读取数据
     */
    public static String get(String key, String defValue) {
        return getConfigPreferences().getString(key, defValue);
    }


    /**
     * 功能描述：存储统一config名称的配置数据，移除数据，清理
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = getConfigPreferences().edit();
        editor.remove(key);
        editor.apply();
    }


    /**
     * 功能描述：获取字符串
     */
    public static String getString(int id) {
        return mContext == null ? null : mContext.getString(id);
    }


    /**
     * 功能描述：全局广播发送
     */
    public static void sendBroadcast(String action) {
        // An empty action or a missing context drops the broadcast silently. The intent names no
        // component, so it goes to receivers registered for the action.
        if (!TextUtils.isEmpty(action) && mContext != null) {
            Intent intent = new Intent();
            intent.setAction(action);
            mContext.sendBroadcast(intent);
        }
    }


    /**
     * 功能描述：全局广播发送
     */
    public static void sendBroadcast(String action, Bundle bundle) {
        if (!TextUtils.isEmpty(action) && mContext != null) {
            Intent intent = new Intent();
            intent.setAction(action);
            // The bundle's extras are copied into the intent, so receivers read them under the
            // same keys.
            intent.putExtras(bundle);
            mContext.sendBroadcast(intent);
        }
    }


    /**
     * 基础配置参数：本地存储数据文件
     */
    private static final String PREF_NAME = "config.pref";
}

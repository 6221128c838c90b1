/*
 * Keeps the signed-in user's uid, sid and nickname in their own preference file named USER_DATA,
 * plus a first-launch flag stored through AppManager. When AppManager returns no preferences,
 * saves and removals do nothing and reads give null.
 */
package com.module.app.data.prefs;

import android.content.SharedPreferences;

import com.module.app.AppManager;

public final class AppPreferencesHelper {

    private static final String PRE_USER_DATA = "USER_DATA";
    public static final String PRE_USER_UID = "uid";
    public static final String PRE_USER_SID = "sid";
    public static final String RPE_USER_NICKNAME = "nickname";

    private static final String PRE_IS_INSTALLED = "is_installed";

    private AppPreferencesHelper() {

    }

    /**
     * 保存用户数据
     *
     * @param uid
     * @param sid
     * @param nickname
     */
    public static void saveUserData(String uid, String sid, String nickname) {
        SharedPreferences preferences = AppManager.getPreferences(PRE_USER_DATA);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PRE_USER_UID, uid);
            editor.putString(PRE_USER_SID, sid);
            editor.putString(RPE_USER_NICKNAME, nickname);
            // All three values go through one editor, so apply writes them together,
            // asynchronously.
            editor.apply();
        }
    }

    /**
     * 获取用户信息
     *
     * @param key
     * @return
     */
    public static String getUserKey(String key) {
        SharedPreferences preferences = AppManager.getPreferences(PRE_USER_DATA);
        // Null both when the key was never stored and when the preference file is unavailable;
        // pass PRE_USER_UID, PRE_USER_SID or RPE_USER_NICKNAME.
        String value = null;
        if (preferences != null) {
            value = preferences.getString(key, null);
        }
        return value;
    }

    /**
     * 应用是否已打开过，第一次调用返回false并记录
     *
     * @return
     */
    public static boolean isInstalled() {
        // The first call reads false, stores true and still returns false; later calls return
        // true.
        boolean isInstalled = AppManager.get(PRE_IS_INSTALLED, false);
        if (!isInstalled) {
            AppManager.set(PRE_IS_INSTALLED, true);
        }
        return isInstalled;
    }


    public static void removeUserData() {
        SharedPreferences preferences = AppManager.getPreferences(PRE_USER_DATA);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // clear drops every key in USER_DATA, not only the three saved ones.
            editor.clear();
            editor.apply();
        }
    }

}

/*
 * Tells which app package is running by comparing the current package name with two known names.
 */
package com.zenlenix.app.kits;

import android.text.TextUtils;

import com.module.app.AppManager;

/**
 * 首页相关工具类
 */
public class ActivityKits {

    public static final String PKG_WO_NAME = "com.maochao.wowozhe";

    public static final String PKG_REN_NAME = "com.mivevio.app";


    /**
     * 判断当前版本是否是老版本：com.maochao.wowozhe
     */
    public static boolean isOld() {
        // Starts false, so only an exact match with PKG_WO_NAME returns true; PKG_REN_NAME and
        // every unknown name return false.
        boolean isOld = false;
        if (TextUtils.equals(PKG_WO_NAME, AppManager.getPackageName())) {
            isOld = true;
        } else if (TextUtils.equals(PKG_REN_NAME, AppManager.getPackageName())) {
            isOld = false;
        }
        return isOld;
    }

}

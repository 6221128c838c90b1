/*
 * Compares the running device's API level, Build.VERSION.SDK_INT, with a given level; on level 26,
 * isSmallerVersion(26) is false and isSmallerorEqual(26) is true.
 */
package com.module.app.kit;

import android.os.Build;

public final class SDKVersionKits {

    private SDKVersionKits() {
        // this method should not be called
    }

    public static boolean isSmallerVersion(int sdkVerson) {
        return Build.VERSION.SDK_INT < sdkVerson;
    }

    public static boolean isSmallerorEqual(int sdkVerson) {
        return Build.VERSION.SDK_INT <= sdkVerson;
    }

    public static boolean isGreaterorVersion(int sdkVerson) {
        return Build.VERSION.SDK_INT > sdkVerson;
    }

    public static boolean isGreaterorEqual(int sdkVerson) {
        return Build.VERSION.SDK_INT >= sdkVerson;
    }

}

/*
 * Static helpers grouped into two nested classes. Package reads version, device id, manifest
 * meta-data and whether another app is installed, always through the application context from
 * AppManager. Currency does clipboard copy, text clean-up, phone masking and returns the image
 * cache path.
 */
package com.module.app.kit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.module.app.AppConfig;
import com.module.app.AppManager;

public final class Kits {

    private Kits() {
    }

    public static final class Package {

        private Package() {
        }

        /**
         * The app's own package always exists, so NameNotFoundException is not expected and is
         * rethrown unchecked.
         */
        private static PackageInfo getPackageInfo() {
            Context context = AppManager.getContext();
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        public static String getVersion() {
            return getPackageInfo().versionName;
        }

        public static int getVersionCode() {
            return getPackageInfo().versionCode;
        }

        public static String getDeviceId() {
            // ANDROID_ID is a per-device hex string. On newer Android versions it is also scoped
            // to the signing key and user, and a factory reset changes it.
            return Settings.Secure.getString(AppManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        /**
         * 读取application节点下的meta-data，没有时返回null
         */
        public static String getAppMetaData(String key) {
            Context context = AppManager.getContext();
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the application node has no meta-data. toString lets
                // numeric values through, so a value declared as 123 comes back as "123".
                Object value = info.metaData == null ? null : info.metaData.get(key);
                return value == null ? null : value.toString();
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public static boolean isAppInstalled(String packageName) {
            try {
                // A package that cannot be found returns false instead of throwing.
                AppManager.getContext().getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public static final class Currency {

        private Currency() {
        }

        public static void setClipboardText(String text) {
            ClipboardManager cm = (ClipboardManager) AppManager.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip gets a null label; only the text matters to the paste target.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }

        /**
         * 中文标点换成半角并去掉『』，避免TextView排版错乱
         */
        public static String StringFilter(String str) {
            if (str == null) return "";
            // For example, "【新品】！『限时』 " becomes "[新品]!限时". Null becomes the empty string.
            return str.replace("【", "[").replace("】", "]").replace("！", "!")
                    .replaceAll("[『』]", "").trim();
        }

        /**
         * 隐藏手机号中间四位，如138****8000
         */
        public static String phoneFormat(String phone) {
            if (phone == null) return "";
            // The pattern is not anchored, so it masks the first run of eleven digits it finds.
            // For example, 13812345678 becomes 138****5678, and a shorter string is returned
            // unchanged.
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }

        /**
         * 图片缓存目录，以分隔符结尾
         */
        public static String getImageCachePath() {
            return AppConfig.APP_DEFAULT_IAMGE;
        }
    }
}

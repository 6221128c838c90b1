/*
 * Saves the display's pixel size and density from an activity, then serves them for width, height
 * and dp/px conversion. Width and height are cached in static fields that start at 480 and 854 and
 * are re-read through AppManager while they still hold those values.
 */
package com.module.app.kit;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.module.app.AppManager;

public final class ScreenKits {


    private ScreenKits() {
        // this method should not be called
    }

    private final static String SCREEN_CHAR = ",";
    private static final String SCREEN_WIDTH = "SCREEN_WIDTH";
    private static final String SCREEN_HEIGHT = "SCREEN_HEIGHT";
    private static final String SCREEN_DENSITY = "SCREEN_DENSITY";
    private static int mWidth = 480;
    private static int mHeight = 854;

    /**
     * 存储屏幕分辨率和像素密度
     *
     * @param activity
     */
    public static void saveDisplaySize(Activity activity) {
        // getMetrics fills dm with the default display's current metrics, so the saved size
        // follows the orientation at call time.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        SharedPreferences sharedPreferences = AppManager.getConfigPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(SCREEN_WIDTH, dm.widthPixels);
            editor.putInt(SCREEN_HEIGHT, dm.heightPixels);
            editor.putFloat(SCREEN_DENSITY, dm.density);
            editor.apply();
        }
    }

    public static int getScreenWidth() {
        // 480 marks "not loaded yet", so a stored width of exactly 480 is looked up again on every
        // call.
        if (480 == mWidth) {
            mWidth = AppManager.get(SCREEN_WIDTH, 480);
        }
        return mWidth;
    }

    public static int getScreenHeight() {
        if (854 == mHeight) {
            mHeight = AppManager.get(SCREEN_HEIGHT, 854);
        }
        return mHeight;
    }

    public static int dip2px(float dpValue) {
        // Density is read on each call: at 1.5, 11dp gives 16.5 + 0.5 = 17 px, where the 0.5
        // rounds to nearest before the int cast.
        final float scale = AppManager.get(SCREEN_DENSITY, 1.0f);
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = AppManager.get(SCREEN_DENSITY, 1.0f);
        // Inverse with the same rounding: 17 px at 1.5 gives 11.33 + 0.5, so 11 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取文本长度
     *
     * @param view
     * @param text
     * @return
     */
    public static float getTextLength(TextView view, String text) {
        TextPaint paint = view.getPaint();
        return paint.measureText(text);
    }


    public static String getUserScreen() {
        // Joined with a comma, for example "1080,1920".
        return getScreenWidth() + SCREEN_CHAR + getScreenHeight();
    }
}

// Stand-in for toolsfinal (cn.finalteam, not served by any registry): device checks.
package cn.finalteam.toolsfinal;

import android.os.Environment;

public class DeviceUtils {

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

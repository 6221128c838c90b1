// Stand-in for the UMeng share SDK (not served by any registry): a login "authorizes" at once and
// reports an identity made from the platform, its app id and an id kept per install.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    private final String mInstallId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        SharedPreferences sp = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        String id = sp.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("install_id", id).apply();
        }
        mInstallId = id;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI(context.getApplicationContext());
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        // Nothing to apply: every request authorizes anew.
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String app = PlatformConfig.getAppId(platform);
        String user = UUID.nameUUIDFromBytes((app + "/" + mInstallId).getBytes()).toString().replace("-", "");
        final Map<String, String> map = new HashMap<>();
        map.put("uid", user);
        map.put("openid", user);
        map.put("unionid", UUID.nameUUIDFromBytes(mInstallId.getBytes()).toString().replace("-", ""));
        map.put("access_token", UUID.nameUUIDFromBytes((platform + "/" + user).getBytes()).toString().replace("-", ""));
        map.put("name", platform.toString().toLowerCase() + "_" + user.substring(0, 6));
        map.put("iconurl", "");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, map);
            }
        });
    }

    /** Drops auth results not yet reported, so a released screen gets no callback. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform app is started, so no result comes back here.
    }
}

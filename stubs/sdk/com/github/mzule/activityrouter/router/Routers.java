// Stand-in for ActivityRouter (not served by any registry): a small URL router. Full formats
// ("http://host/a/:name") match scheme, host and each path segment, ":name" segments becoming
// String extras; an alias format (no "://") matches a URL whose last path segment is that word.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Routers {
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyUrl";

    private static final List<Mapping> sRoutes = new ArrayList<>();
    private static final List<Mapping> sAliases = new ArrayList<>();
    private static boolean sInited;

    public static synchronized void map(String format, Class<? extends Activity> activity,
                                        RouterCallback callback, ExtraTypes extraTypes) {
        Mapping m = new Mapping(format, activity, callback, extraTypes);
        (format.contains("://") ? sRoutes : sAliases).add(m);
    }

    /** Starts the activity mapped to url; false when no route matches. */
    public static boolean open(Context context, String url) {
        Uri uri = Uri.parse(url);
        Mapping found = null;
        Bundle extras = null;
        synchronized (Routers.class) {
            if (!sInited) {
                sInited = true;
                RouterInit.init();
            }
            for (Mapping m : sRoutes) {
                if ((extras = m.match(uri)) != null) { found = m; break; }
            }
            List<String> segs = uri.getPathSegments();
            for (int i = 0; found == null && !segs.isEmpty() && i < sAliases.size(); i++) {
                if (sAliases.get(i).mFormat.equals(segs.get(segs.size() - 1))) {
                    found = sAliases.get(i);
                    extras = new Bundle();
                }
            }
        }
        if (found == null) return false;
        Intent intent = new Intent(context, found.mActivity);
        intent.putExtras(extras);
        intent.putExtra(KEY_RAW_URL, url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (found.mCallback != null) found.mCallback.afterOpen(context, uri);
        return true;
    }

    private static class Mapping {
        final String mFormat;
        final Class<? extends Activity> mActivity;
        final RouterCallback mCallback;
        final ExtraTypes mExtraTypes;

        Mapping(String format, Class<? extends Activity> activity, RouterCallback callback, ExtraTypes extraTypes) {
            mFormat = format;
            mActivity = activity;
            mCallback = callback;
            mExtraTypes = extraTypes;
        }

        Bundle match(Uri uri) {
            Uri f = Uri.parse(mFormat);
            if (!TextUtils.equals(f.getScheme(), uri.getScheme()) || !TextUtils.equals(f.getHost(), uri.getHost())) {
                return null;
            }
            List<String> fs = f.getPathSegments();
            List<String> us = uri.getPathSegments();
            if (fs.size() != us.size()) return null;
            Bundle b = new Bundle();
            for (int i = 0; i < fs.size(); i++) {
                String p = fs.get(i);
                if (p.startsWith(":")) {
                    b.putString(mExtraTypes.transfer(p.substring(1)), us.get(i));
                } else if (!p.equals(us.get(i))) {
                    return null;
                }
            }
            return b;
        }
    }
}

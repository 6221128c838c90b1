// Stand-in for ActivityRouter (not served by any registry): told after its route was opened.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

public interface RouterCallback {
    void afterOpen(Context context, Uri uri);
}

/*
 * Receives a loaded bitmap; failure and cancel hooks are optional no-ops.
 */
package com.module.app.imageloader;

import android.graphics.Bitmap;

public abstract class LoadCallback {
    public abstract void onLoadReady(Bitmap resource);

    void onLoadFailed(Throwable t) {
    }

    void onLoadCanceled() {
    }
}

/*
 * Image-loading contract used through ILFactory. ImageViews load from a URL or a resource id with
 * Options. A URL can also be loaded as a Bitmap handed to a LoadCallback. The pause and resume
 * calls follow the screen lifecycle.
 */
package com.module.app.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface ILoader {

    void init(Context context);

    void loadNet(ImageView target, String url, Options options);

    /**
     * 加载网络图片为Bitmap，通过callback返回
     */
    void loadNet(Context context, String url, Options options, LoadCallback callback);

    void loadResource(ImageView target, int resId, Options options);

    void onResume(Context context);

    void onPause(Context context);

    /**
     * loadingRes and errorRes are drawable resource ids. A null scaleType keeps the scale type the
     * ImageView already has.
     */
    class Options {
        int loadingRes;
        int errorRes;
        ImageView.ScaleType scaleType;

        public Options(int loadingRes, int errorRes) {
            this.loadingRes = loadingRes;
            this.errorRes = errorRes;
        }

        /**
         * Returns this for chaining, for example new Options(loading,
         * error).scaleType(ImageView.ScaleType.CENTER_CROP).
         */
        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}

/*
 * Immutable holder of the picker's shared settings. It is built once through Builder and handed to
 * GalleryFinal.init. GalleryFinal and PhotoSelectActivity read it through the package-private
 * getters: the context starts the picker, the image loader draws the thumbnails, and the
 * FunctionConfig is the fallback when openGalleryMuti is given none.
 */
package com.bradazo.app;

import android.content.Context;

/**
 * 全局配置: 启动选择界面的 Context, 图片加载器和默认功能配置
 */
public class CoreConfig {
    private Context mContext;
    private ImageLoader mImageLoader;
    private FunctionConfig mFunctionConfig;

    /**
     * Copies the builder's values, so later builder calls do not change a config that is already
     * built.
     */
    private CoreConfig(Builder builder) {
        mContext = builder.mContext;
        mImageLoader = builder.mImageLoader;
        mFunctionConfig = builder.mFunctionConfig;
    }

    Context getContext() {
        return mContext;
    }

    ImageLoader getImageLoader() {
        return mImageLoader;
    }

    FunctionConfig getFunctionConfig() {
        return mFunctionConfig;
    }

    public static class Builder {
        private Context mContext;
        private ImageLoader mImageLoader;
        private FunctionConfig mFunctionConfig;

        /**
         * The picker has one fixed look (gf_ resources), so the theme is taken but not kept.
         */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            mContext = context;
            mImageLoader = imageLoader;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            mFunctionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}

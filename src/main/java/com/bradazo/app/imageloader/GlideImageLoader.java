/*
 * ImageLoader backed by Glide. Thumbnails are loaded from local files, scaled to the requested
 * size and center-cropped, and the memory cache can be emptied on request.
 */
package com.bradazo.app.imageloader;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bradazo.app.ImageLoader;
import com.bradazo.app.widget.GFImageView;
import com.bumptech.glide.Glide;
import com.module.app.AppManager;

import java.io.File;

/**
 * 用 Glide 加载本地图片. 没有字段, 所以可以序列化
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
                             int width, int height) {
        // The same drawable serves as both placeholder and error image, so an unreadable file just
        // leaves the default drawable in place.
        Glide.with(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(AppManager.getContext()).clearMemory();
    }
}

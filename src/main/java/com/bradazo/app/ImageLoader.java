/*
 * Contract that a user of the GF widgets implements to load images into a GFImageView and to clear
 * the loader's memory cache. It extends Serializable, so an implementation can be passed along
 * wherever a serialized form is needed.
 */
package com.bradazo.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bradazo.app.widget.GFImageView;

import java.io.Serializable;

/**
 * 提供给用户使用GF控件时的图片加载功能需要用户实现该接口
 */
public interface ImageLoader extends Serializable {
    /**
     * Loads the image at path into imageView, with defaultDrawable as the fallback and width and
     * height as the requested size.
     */
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
                             int width, int height);

    public void clearMemoryCache();
}

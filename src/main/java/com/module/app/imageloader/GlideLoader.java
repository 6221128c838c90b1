/*
 * Glide 3 implementation of ILoader. The ImageView loads share into(), which applies the optional
 * scale type and then the placeholder and error drawables. The Bitmap load forwards Glide's target
 * events to a LoadCallback. onResume and onPause resume and pause all requests bound to the given
 * context.
 */
package com.module.app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 描述：基于Glide 3.7的图片加载
 */
class GlideLoader implements ILoader {

    @Override
    public void init(Context context) {
        // Glide.get creates the Glide singleton now, so its setup cost is paid here instead of at
        // the first image load.
        Glide.get(context);
    }

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        into(Glide.with(target.getContext()).load(url), target, options);
    }

    @Override
    public void loadNet(Context context, String url, Options options, final LoadCallback callback) {
        // asBitmap makes Glide decode to a Bitmap instead of a drawable, which is what
        // LoadCallback.onLoadReady receives.
        Glide.with(context).load(url).asBitmap()
                .placeholder(options.loadingRes)
                .error(options.errorRes)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callback.onLoadReady(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        callback.onLoadFailed(e);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Glide clears the target when the request is cancelled or its context's
                        // lifecycle ends; this is reported as a cancel.
                        callback.onLoadCanceled();
                    }
                });
    }

    @Override
    public void loadResource(ImageView target, int resId, Options options) {
        into(Glide.with(target.getContext()).load(resId), target, options);
    }

    @Override
    public void onResume(Context context) {
        // Glide.with(context) finds the request manager bound to that context, so only its
        // requests are resumed or paused.
        Glide.with(context).resumeRequests();
    }

    @Override
    public void onPause(Context context) {
        Glide.with(context).pauseRequests();
    }

    private void into(DrawableRequestBuilder<?> request, ImageView target, Options options) {
        // Glide按ImageView的scaleType选择centerCrop或fitCenter
        if (options.scaleType != null) {
            target.setScaleType(options.scaleType);
        }
        // into(target) takes the ImageView's size and scaleType at this point, so the scale type
        // must be set beforehand.
        request.placeholder(options.loadingRes).error(options.errorRes).into(target);
    }
}

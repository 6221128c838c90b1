/*
 * BGABanner whose adapter and click delegate callbacks receive this MineBGABanner instead of the
 * base type. Each setter wraps the given callback in a base-class callback that forwards every
 * call with this object as the banner.
 */
package com.module.app.cusom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * BGABanner 的子类，回调中传回的是 MineBGABanner 本身。
 */
public class MineBGABanner extends BGABanner {

    public MineBGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <V extends View, M> void setAdapter(final Adapter<V, M> adapter) {
        // A null adapter is passed through as null rather than wrapped.
        super.setAdapter(adapter == null ? null : new BGABanner.Adapter<V, M>() {
            @Override
            public void fillBannerItem(BGABanner banner, V itemView, M model, int position) {
                adapter.fillBannerItem(MineBGABanner.this, itemView, model, position);
            }
        });
    }

    public <V extends View, M> void setDelegate(final Delegate<V, M> delegate) {
        super.setDelegate(delegate == null ? null : new BGABanner.Delegate<V, M>() {
            @Override
            public void onBannerItemClick(BGABanner banner, V itemView, M model, int position) {
                // The base banner's argument is ignored. MineBGABanner.this is the same object,
                // typed as the subclass.
                delegate.onBannerItemClick(MineBGABanner.this, itemView, model, position);
            }
        });
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(MineBGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(MineBGABanner banner, V itemView, M model, int position);
    }
}

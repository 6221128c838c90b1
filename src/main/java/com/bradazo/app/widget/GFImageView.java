/*
 * ImageView type for picker thumbnails. The two-argument constructor is the one used when the view
 * is inflated from a layout.
 */
package com.bradazo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 选择界面的缩略图控件, 由 ImageLoader 填充
 */
public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

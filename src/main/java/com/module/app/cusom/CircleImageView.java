/*
 * ImageView drawn through a circular clip. The clip path is rebuilt whenever the view size
 * changes.
 */
package com.module.app.cusom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：按视图内切圆裁剪后再绘制，适用于任意 Drawable（包括 Glide 的 GlideBitmapDrawable）。
 */
public class CircleImageView extends ImageView {

    private final Path mPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        // The largest circle that fits, centered in the view: for 200 by 100 px the center is
        // (100, 50) and the radius is 50.
        mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip for anything drawn afterwards.
        canvas.restoreToCount(save);
    }
}

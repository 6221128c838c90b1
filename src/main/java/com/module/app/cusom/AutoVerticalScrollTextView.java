/*
 * TextView that animates text changes. setText restarts a 400 ms animator that moves mOffset from
 * 1 to 0, and onDraw shifts the text down by that fraction of the view height.
 */
package com.module.app.cusom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字变化时，新文字从下方向上滚入。
 */
public class AutoVerticalScrollTextView extends TextView {

    private ValueAnimator mAnimator;
    // 文字向下偏移的比例，1 为整行高度，0 为正常位置
    private float mOffset;

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(400);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 构造时 mAnimator 还未创建；未显示或文字相同时不滚动
        boolean scroll = mAnimator != null && getHeight() > 0 && !TextUtils.equals(text, getText());
        super.setText(text, type);
        if (scroll) {
            // Cancelling first makes the scroll start again from a full-height offset, even when
            // the previous scroll was still running.
            mAnimator.cancel();
            mAnimator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // With a height of 60 px and an animated value of 0.5, the text is drawn 30 px lower; at 0
        // it sits in its normal place.
        canvas.translate(0, mOffset * getHeight());
        super.onDraw(canvas);
        canvas.restore();
    }
}

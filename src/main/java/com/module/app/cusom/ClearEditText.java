/*
 * EditText whose right compound drawable is a clear icon. Text and focus changes toggle the icon
 * through updateClearIcon, and a touch released over it empties the field.
 */
package com.module.app.cusom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.module.app.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容。
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.cet_ic_clear);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // 构造过程中 TextView 会先回调 onTextChanged，此时图标还没加载
        if (mClearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && length() > 0;
        Drawable[] ds = getCompoundDrawables();
        // The right slot is rewritten only when its shown state must change, and the left, top and
        // bottom drawables are kept.
        if ((ds[2] != null) != visible) {
            setCompoundDrawablesWithIntrinsicBounds(ds[0], ds[1], visible ? mClearDrawable : null, ds[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the right padding strip that holds the icon. With width 600, padding 20
        // and total right padding 80, a release at x from 520 to 580 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still goes on to the EditText, so focus and cursor handling work as usual.
        return super.onTouchEvent(event);
    }
}

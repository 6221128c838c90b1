/*
 * A bottom navigation tab built entirely in code. It is a RelativeLayout holding a label TextView,
 * with its icon drawn above the text, centered 10 dp from the top, and a small 8 dp dot view at
 * the top-right corner. The constructor creates both views and adds them with their layout params,
 * and the setters then restyle them. The margin and size setters edit those stored params in
 * place, which depends on setView having already added the views, as the constructor ensures.
 */
package com.module.app.cusom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.app.AppManager;
import com.module.app.kit.ScreenKits;

/**
 * 自定义底部选择器
 */

public class TabBottomView extends RelativeLayout {
    /**
     * Shows both the tab icon and its label.
     */
    private TextView mtv_container;
    /**
     * A TextView used as a dot marker. Its size, margins and background come from the setters.
     */
    private TextView mtv_point;

    public TabBottomView(Context context) {
        super(context);
        initView();
        setView();
    }

    private void initView() {
        mtv_container = new TextView(getContext());
        mtv_point = new TextView(getContext());
    }

    private void setView() {
        LayoutParams params;

        // Each view gets a fresh LayoutParams object because the view keeps the instance it was
        // added with. Reusing one object would share margins and rules between the two views.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenKits.dip2px(10);
        params.addRule(CENTER_HORIZONTAL);
        addView(mtv_container, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The fixed width and height replace the WRAP_CONTENT passed to the constructor above.
        params.width = ScreenKits.dip2px(8);
        params.height = ScreenKits.dip2px(8);
        params.topMargin = ScreenKits.dip2px(4);
        params.rightMargin = ScreenKits.dip2px(3);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(mtv_point, params);
    }

    /**
     * Tab选择器图片
     *
     * @param resid 图片资源
     * @param size  图片宽度，单位为px
     */
    public void setTabImageResource(@DrawableRes int resid, float size) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resid);
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        // Example: with a 48×36 image and size 72, height = 36 × 72 / 48 = 54 and width = 72.
        height = (int) (height * size / width);
        width = (int) size;
        // setCompoundDrawables draws using the drawable's current bounds, so the bounds must be
        // set before the call. The width becomes size in px and the height keeps the image's ratio.
        drawable.setBounds(0, 0, width, height);
        mtv_container.setCompoundDrawables(null, drawable, null, null);
        // Leaves a 3 dp gap between the icon and the text.
        mtv_container.setCompoundDrawablePadding(ScreenKits.dip2px(3));

        mtv_container.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Tab选择器文字
     */
    public void setTabText(@StringRes int resid) {
        // Resolves the string through AppManager. The String overload then ignores an empty
        // result.
        String text = AppManager.getString(resid);
        setTabText(text);
    }

    /**
     * Tab选择器文字
     */
    public void setTabText(String text) {
        // Null or empty text keeps the previous label.
        if (!TextUtils.isEmpty(text)) {
            mtv_container.setText(text);
        }
    }

    /**
     * Tab选择器文字颜色
     *
     * @param color 文字颜色选择器
     */
    public void setTabTextColor(@ColorRes int color) {
        // Resolves the color resource to a single color int for this context.
        mtv_container.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Tab选择器文字大小
     *
     * @param size 单位为sp
     */
    public void setTabTextSize(int size) {
        // The size is treated as sp, so it follows the user's font scale.
        mtv_container.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Tab选择器文字样式
     */
    @SuppressWarnings("deprecation")
    public void setTabTextStyle(@StyleRes int style) {
        // The two-argument form is used because the single-argument setTextAppearance exists only
        // from API 23.
        mtv_container.setTextAppearance(getContext(), style);
    }

    /**
     * @param top    文字顶部边距，单位为dp
     * @param left   文字左边边距，单位为dp
     * @param bottom 文字底部边距，单位为dp
     * @param right  文字右边边距，单位为dp
     */
    public void setTabTextPadding(int top, int left, int bottom, int right) {
        // These margins replace the 10 dp top margin from setView. For example, (6, 0, 0, 0) gives
        // a 6 dp top margin. setLayoutParams triggers a new layout.
        LayoutParams params = (LayoutParams) mtv_container.getLayoutParams();
        params.topMargin = ScreenKits.dip2px(top);
        params.leftMargin = ScreenKits.dip2px(left);
        params.bottomMargin = ScreenKits.dip2px(bottom);
        params.rightMargin = ScreenKits.dip2px(right);
        mtv_container.setLayoutParams(params);
    }

    /**
     * 点大小
     *
     * @param size 宽高，单位为dp
     */
    public void setTabPointSize(int size) {
        // Replaces the default 8 dp square.
        LayoutParams params = (LayoutParams) mtv_point.getLayoutParams();
        params.width = ScreenKits.dip2px(size);
        params.height = ScreenKits.dip2px(size);
        mtv_point.setLayoutParams(params);
    }

    /**
     * 点背景图素
     */
    public void setTabPointBackgroundResource(@DrawableRes int resid) {
        mtv_point.setBackgroundResource(resid);
    }

    /**
     * 点边距，单位为dp
     */
    public void setTabPointPadding(int top, int left, int bottom, int right) {
        // Replaces the default 4 dp top and 3 dp right margins. The dot stays aligned to the
        // parent's right edge, so the right margin is measured from that edge.
        LayoutParams params = (LayoutParams) mtv_point.getLayoutParams();
        params.topMargin = ScreenKits.dip2px(top);
        params.leftMargin = ScreenKits.dip2px(left);
        params.bottomMargin = ScreenKits.dip2px(bottom);
        params.rightMargin = ScreenKits.dip2px(right);
        mtv_point.setLayoutParams(params);
    }

    public TextView getTabPointView() {
        return mtv_point;
    }
}

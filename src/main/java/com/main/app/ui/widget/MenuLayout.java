/*
 * Compound view that inflates the view_menu layout into itself and keeps its image and text
 * children. Both constructors run the same setup, so instances built in code and from XML behave
 * alike. Callers then fill the entry through setMenu, which sets the text directly and has Glide
 * load the image from a string source.
 */
package com.main.app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.main.app.R;

/**
 * 首页菜单自定义导航栏
 */
public class MenuLayout extends LinearLayout {
    private ImageView miv_menu;
    private TextView mtv_menu;

    public MenuLayout(Context context){
        super(context);
        initView();
        setListener();
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        setListener();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children to this layout and returns this
        // layout, so the lookups below search its own subtree.
        View view = layoutInflater.inflate(R.layout.view_menu, this);
        /** 获取子控件对象*/
        miv_menu = (ImageView) view.findViewById(R.id.iv_menu_image);
        mtv_menu = (TextView) view.findViewById(R.id.tv_menu_text);
    }

    private void setListener() {

    }

    /** 对外设置子控件数据*/
    public void setMenu(String menuImg, String menuName) {
        // Null or empty values skip their update and leave whatever the view showed before, so a
        // later call cannot blank an entry that is already filled.
        if (!TextUtils.isEmpty(menuName)) {
            mtv_menu.setText(menuName);
        }
        if (!TextUtils.isEmpty(menuImg)) {
            // The placeholder shows while loading and the same drawable stays on failure;
            // dontAnimate skips the fade, and fitCenter scales the picture to fit the view.
            Glide.with(miv_menu.getContext()).load(menuImg).placeholder(R.drawable.ic_default_image_square).error(R.drawable.ic_default_image_square).dontAnimate().fitCenter().into(miv_menu);
        }
    }
}

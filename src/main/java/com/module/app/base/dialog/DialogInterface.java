package com.module.app.base.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 自定义弹出框基本操作
 */
public interface DialogInterface {
	/**
	 * 初始化视图
	 */
	public void initView();

	/**
	 * 添加监听
	 */
	public void setListener();

	/**
	 * 设置布局
	 */
	public void setContentView(int layoutResID);

	/**
	 * 设置布局
	 */
	public void setContentView(View view);

	/**
	 * 设置弹出框动画
	 */
	public void setAnimation(int aniamtionId);

	/**
	 * 设置弹出框背景
	 */
	public void setBackgroundDrawable(Drawable drawable);

	/**
	 * 设置弹出框宽度
	 */
	public void setWidth(int width);

	/**
	 * 设置弹出框高度
	 */
	public void setHeight(int height);

	/**
	 * 设置弹出框布局位置
	 */
	public void setGravity(int gravity);

	/**
	 * 是否在显示
	 */
	public boolean isShowing();

	/**
	 * 显示
	 */
	public void showDialog();

	/**
	 * 隐藏
	 */
	public void dismissDialog();
}

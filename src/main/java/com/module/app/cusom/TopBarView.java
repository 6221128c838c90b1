/*
 * Wraps an action bar that already sits in an Activity's layout. The constructor looks up the
 * container, back icon, title, right icon, right text and divider by fixed ids, so the activity's
 * content view must already include them. The right icon and right text are shown one at a time:
 * each setter hides the other. One click listener serves the back icon and both right views, and
 * it tells them apart by the clicked View it receives.
 */
package com.module.app.cusom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.app.R;

public class TopBarView {
	private Activity mActivity;
	private ImageView miv_back;
	private TextView mtv_title;
	private ImageView miv_right;
	private TextView mtv_right;
	private TextView mtv_line;
	private RelativeLayout mrl_container;

	public TopBarView(Activity activity) {
		mActivity = activity;
		initView();
	}
	
	private void initView() {
		mrl_container = (RelativeLayout) mActivity.findViewById(R.id.rl_actionbar_top);
		miv_back = (ImageView) mActivity.findViewById(R.id.iv_actionbar_back);
		mtv_title = (TextView) mActivity.findViewById(R.id.tv_actionbar_title);
		miv_right = (ImageView) mActivity.findViewById(R.id.iv_actionbar_right);
		mtv_right = (TextView) mActivity.findViewById(R.id.tv_actionbar_right);
		mtv_line = (TextView) mActivity.findViewById(R.id.tv_actionbar_line);

        // Starts with an empty title and a white background, whatever the layout set.
        mtv_title.setText("");
        mrl_container.setBackgroundResource(android.R.color.white);
	}

	public void setBackgroundColor(int color) {
		mrl_container.setBackgroundColor(color);
	}

	public void setTitle(String title){
		// Null or empty text hides the title instead of showing a blank one.
		if(TextUtils.isEmpty(title)) {
			mtv_title.setVisibility(View.GONE);

		} else {
			mtv_title.setVisibility(View.VISIBLE);
			mtv_title.setText(title);
		}
	}

	public void setTitle(int resId){
		mtv_title.setVisibility(View.VISIBLE);
		mtv_title.setText(resId);
	}
	
	/**
	 * The padding values are pixels, and the left and right padding are set to 0.
	 */
	public void setLeftButton(int resId, int top_padding, int bottom_padding) {
		miv_back.setVisibility(View.VISIBLE);
		miv_back.setImageResource(resId);
		miv_back.setPadding(0, top_padding, 0, bottom_padding);
	}
	
	public void setRightImage(int resId, int top_padding, int bottom_padding) {
		mtv_right.setVisibility(View.GONE);
		miv_right.setVisibility(View.VISIBLE);
		miv_right.setImageResource(resId);
		miv_right.setPadding(0, top_padding, 0, bottom_padding);
	}
	
	/**
	 * setTextSize(float) reads font as sp. Empty text hides the right text but leaves the right
	 * icon's visibility as it was.
	 */
	public void setRightText(String text, int color, float font) {
		if(TextUtils.isEmpty(text)){
			mtv_right.setVisibility(View.GONE);
			
		} else {
			miv_right.setVisibility(View.GONE);
			mtv_right.setVisibility(View.VISIBLE);
			mtv_right.setText(text);
			mtv_right.setTextColor(color);
			mtv_right.setTextSize(font);
		}
	}

	/**
	 * The divider is a TextView whose background draws the line.
	 */
	public void setSplitBackground(int resId) {
		mtv_line.setBackgroundResource(resId);
	}
	
	public void setOnButtonClickListener(View.OnClickListener l) {
		miv_back.setOnClickListener(l);
		miv_right.setOnClickListener(l);
		mtv_right.setOnClickListener(l);
	}

	public ImageView getBackButton() {
		return miv_back;
	}

	public TextView getTitleView() {
		return mtv_title;
	}

	public ImageView getRightButton() {
		return miv_right;
	}

	public TextView getRightTextView() {
		return mtv_right;
	}

	public TextView getSplitView() {
		return mtv_line;
	}
}

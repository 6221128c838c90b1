package com.module.app.cusom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.module.app.R;

/**
 * 多状态视图：包住布局里的内容视图，可切换为内容、加载中、空数据、无网络四种状态。
 * 状态视图在第一次显示时才加载；无网络视图中的 msv_no_network_retry_view 响应重试点击。
 */
public class MultipleStatusView extends RelativeLayout {

    private View mLoadingView;
    private View mEmptyView;
    private View mNoNetworkView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null, 0);
    }

    public void showLoading() {
        mLoadingView = show(mLoadingView, R.layout.msv_loading);
    }

    public void showEmpty() {
        mEmptyView = show(mEmptyView, R.layout.msv_empty);
    }

    public void showNoNetwork() {
        boolean created = mNoNetworkView == null;
        mNoNetworkView = show(mNoNetworkView, R.layout.msv_no_network);
        if (created) {
            mNoNetworkView.findViewById(R.id.msv_no_network_retry_view).setOnClickListener(mOnRetryClickListener);
        }
    }

    public void setOnRetryClickListener(OnClickListener l) {
        mOnRetryClickListener = l;
        if (mNoNetworkView != null) {
            mNoNetworkView.findViewById(R.id.msv_no_network_retry_view).setOnClickListener(l);
        }
    }

    /**
     * 显示 target（为空且 layoutId 不为 0 时先加载），其余子视图隐藏；target 为 null 时只显示内容视图。
     */
    private View show(View target, int layoutId) {
        if (target == null && layoutId != 0) {
            target = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(target);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = target == null
                    ? child != mLoadingView && child != mEmptyView && child != mNoNetworkView
                    : child == target;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
        return target;
    }
}

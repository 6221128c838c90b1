package com.bradazo.app.widget.zoonview;

import android.view.MotionEvent;

/**
 * 手势检测器抽象类
 */
public interface GestureDetector {
    /**
     * 分析给定的 motion 事件并在适当的情况下来调用合适的监听方法
     *
     * @param ev {@link MotionEvent} 事件
     * @return boolean
     */
    boolean onTouchEvent(MotionEvent ev);

    /**
     * 是否在缩放过程中
     *
     * @return the scaling状态
     */
    boolean isScaling();

    /**
     * 是否处于拖动过程中
     *
     * @return the dragging状态
     */
    boolean isDragging();

    /**
     * 设置手势监听器，{@link OnGestureListener} 以接收events事件反馈。
     * @param onGestureListener {@link OnGestureListener}
     */
    void setOnGestureListener(OnGestureListener onGestureListener);
}

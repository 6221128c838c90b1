package com.bradazo.app.widget.zoonview;

/**
 * 返回用户操作手势对应的事件
 */
public interface OnGestureListener {

    /**
     * 处理拖动的事件
     *
     * @param dx 横坐标相对上一个事件的位移
     * @param dy 纵坐标相对上一个事件的位移
     */
    public void onDrag(float dx, float dy);

    /**
     * 处理滑动的事件
     *
     * @param startX 滑动的开始位置相对于控件左上角的横坐标
     * @param startY 滑动的开始位置相对于控件左上角的纵坐标
     * @param velocityX X轴方向上的速度，像素/秒
     * @param velocityY Y轴方向上的速度，像素/秒
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * 处理捏合的事件
     *
     * @param scaleFactor 相比于上一个事件，捏合过程中拖动的比例
     * @param focusX 捏合的中心位置相对于控件的横坐标
     * @param focusY 捏合的中心位置相对于控件的纵坐标
     */
    public void onScale(float scaleFactor, float focusX, float focusY);
}

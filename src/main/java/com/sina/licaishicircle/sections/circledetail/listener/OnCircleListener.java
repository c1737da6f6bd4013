package com.sina.licaishicircle.sections.circledetail.listener;

/**
 * @Description: 小组回调
 */
public interface OnCircleListener {

    /**
     * 分享按钮点击回调
     */
    boolean onShareClicked();
}

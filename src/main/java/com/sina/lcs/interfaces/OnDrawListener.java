package com.sina.lcs.interfaces;

/**
 * 图形绘制监听
 *
 */
public interface OnDrawListener {

    /**
     * 画界面之后
     */
    void onOutDraw();

    /**
     * 自定义绘制
     *
     * @param viewWidth
     * @param viewHeight
     */
    void onCustomDraw(int viewWidth, int viewHeight);

    /**
     * 在页面第一次被绘制得时候回调
     *
     * @param logicWidth
     * @param logicHeight
     */
    void onFirstDraw(int logicWidth, int logicHeight);
}

package com.opensource.svgaplayer

/**
 * Frame and progress callbacks; onFinished, onRepeat and onPause report animation state changes.
 */
interface b_2 {
    /**
     * 动画每一帧回调
     * @param frame 帧位置
     * @param percentage 进度
     */
    fun onStep(frame: Int, percentage: Double)

    /**
     * 动画结束回调
     */
    fun onFinished()

    /**
     * 当动画 循环 时回调
     */
    fun onRepeat()

    /**
     * 当动画暂停时回调
     */
    fun onPause()
}

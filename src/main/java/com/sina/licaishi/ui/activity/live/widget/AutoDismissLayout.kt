/*
 * Container that fades out after 5 s without touches, reports double taps, and turns vertical
 * drags on its left or right half into step-wise control changes. dispatchTouchEvent stamps every
 * touch event, restores opacity on press and schedules a 5 s idle check on release. Each check
 * fades the layout out only if no touch came in the 5 s before it.
 */
package com.sina.licaishi.ui.activity.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.abs

/**
 * 点击事件
 */
class AutoDismissLayout : FrameLayout {

    /**
     * Y of the press or of the last reported drag step; null between gestures.
     */
    private var lastTouchedY:Float? = null
    // 1：左半边，2：右半边
    private var touchedSection:Int? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                mDoubleTapListener?.onDoubleTap()
                return true
            }
        })

        //view自动消失
        this.postDelayed({
            // First idle check, 5 s after construction: the layout fades to alpha 0 over 500 ms,
            // then calls the dismiss listener.
            val isOutHide = System.currentTimeMillis() - lastTouchTime >= 5_000
            if (isOutHide) {
                this.animate().alpha(0f).setDuration(500).setInterpolator(FastOutSlowInInterpolator())
                        .withEndAction { mDismissListener?.onDismiss() }
                        .start()
            }
        }, 5_000)

        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Set at construction so the first idle check measures from that moment.
     */
    private var lastTouchTime = System.currentTimeMillis()
    private val detector: GestureDetector


    /**
     * Always returns true, whatever the children or onTouchEvent did, so this layout receives
     * every event of a gesture.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        super.dispatchTouchEvent(event)
        //点击事件，5秒无操作消失/有动作恢复透明度
        lastTouchTime = System.currentTimeMillis()
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> if (this.alpha != 1f) {
                this.animate().alpha(1f).setDuration(500).setInterpolator(FastOutLinearInInterpolator()).start()
            }

            // Example: releases at 0 s and 3 s post checks at 5 s and 8 s. The first check sees 2
            // s idle and does nothing; the second sees 5 s and fades out.
            MotionEvent.ACTION_UP -> this.postDelayed({
                val isOutHide = System.currentTimeMillis() - lastTouchTime >= 5_000
                if (isOutHide) {
                    this.animate().alpha(0f).setDuration(500).setInterpolator(FastOutSlowInInterpolator())
                            .withEndAction { mDismissListener?.onDismiss() }
                            .start()
                }
            }, 5_000)
        }
        return true
    }

    fun setControlChangeListener(listener: ControlChangeListener) {
        mControlChangeListener = listener
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        mDismissListener = listener
    }
    
    fun setOnDoubleTapListener(listener: OnDoubleTapListener) {
        mDoubleTapListener = listener
    }

    private var mControlChangeListener: ControlChangeListener? = null

    private var mDismissListener: OnDismissListener? = null

    private var mDoubleTapListener: OnDoubleTapListener? = null

    private val mTouchSlop: Int

    override fun onTouchEvent(event: MotionEvent?):Boolean{
        detector.onTouchEvent(event)

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // width / 2 is integer division: with width 1081 the split is at 540, so x 540.5
                // is section 2.
                this.touchedSection = if (event.x < this.width / 2) 1 else 2
                lastTouchedY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves under the touch slop are ignored without updating lastTouchedY, so small
                // moves add up until one reaches the slop.
                if (abs(event.y - lastTouchedY!!) < mTouchSlop) {
                    return true
                }
                // Y grows downward, so moving up reports increase = true. Example: with slop 8 and
                // a press at y 100, a move to 95 is ignored, and a move to 90 reports true and
                // makes 90 the new reference.
                if (event.y < lastTouchedY ?: 0f){
                    mControlChangeListener?.onControlChanged(touchedSection!!,true)
                }else {
                    mControlChangeListener?.onControlChanged(touchedSection!!,false)
                }

                lastTouchedY = event.y
            }

            MotionEvent.ACTION_UP -> {
                lastTouchedY = null
                touchedSection = null
            }
        }

        return true

    }


    //===========================【内外部接口】===================================
    interface ControlChangeListener {
        /**
         * section is 1 for the left half and 2 for the right; increase is true for an upward drag.
         */
        fun onControlChanged(section: Int, increase: Boolean)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    interface OnDoubleTapListener {
        fun onDoubleTap()
    }
}

/*
 * A ConstraintLayout whose touch interception and handling callers can take over through two
 * optional lambdas.
 */
package com.sina.licaishi_discover.sections.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class TouchConstrainLayout:ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? , defStyleAttr: Int):super(context,attrs,defStyleAttr)

    public var interceptListener: ((MotionEvent) -> Boolean)? = null

    public var touchListener: ((MotionEvent) -> Boolean)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A set listener's result is returned as is and ConstraintLayout's own logic is skipped.
        // Only a null listener falls back to super.
        val interceptBool: Boolean? = interceptListener?.invoke(ev)
        return interceptBool ?: super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Same rule for touch handling: returning true consumes the event.
        val touchBool: Boolean? = touchListener?.invoke(event)
        return touchBool ?: super.onTouchEvent(event)
    }

}

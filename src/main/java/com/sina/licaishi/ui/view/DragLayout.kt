/*
 * Lets this layout be dragged vertically by touch. It moves its y between 0 and a limit computed
 * once at construction. The touch handler carries lastY and isDrag across one gesture. The
 * callback reports true while the layout moves and false 100 ms after a drag ends.
 */
package com.sina.licaishi.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.sina.lcs.aquote.utils.DimensionUtil
import kotlin.math.abs

class DragLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var lastY: Int = 0

    /**
     * Lowest bottom edge the view may reach: screen height minus the status bar minus 44 dp.
     */
    private var maxHeight = 0
    private var isDrag: Boolean = false

    private var translateCallback: ((Boolean) -> Unit)? = null

    init {
        init()
    }

    private fun init() {
        // Computed once here, so a later rotation or screen size change does not update the limit.
        maxHeight = DimensionUtil.getScreenHeigh(context) -
                DimensionUtil.getStatusBarHeight(context) -
                DimensionUtil.dp2px(context, 44f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val rawY = event.rawY.toInt()
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                isDrag = false
                lastY = rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetY = rawY - lastY
                // Moves under 3 px before a drag starts count as jitter and go to the normal
                // handler, so taps still reach click listeners.
                if (!isDrag && abs(offsetY) < 3) {
                    return super.onTouchEvent(event)
                }
                isDrag = true
                // Example: y = 100, lastY = 500 and rawY = 520 give an offset of 20, so top = 120.
                // With maxHeight 1800 and height 200, top is clamped to at most 1600.
                var top = y + offsetY
                if (top < 0) {
                    top = 0f
                }
                if (top > maxHeight - height) {
                    top = (maxHeight - height).toFloat()
                }
                y = top
                translateCallback?.invoke(true)
                //设置最新的y值
                lastY = rawY
            }
            MotionEvent.ACTION_UP -> {
                // Clicks stay disabled for 100 ms so the release that ends a drag is not also
                // taken as a click.
                if (isDrag) {
                    isClickable = false
                    postDelayed({
                        isClickable = true
                        translateCallback?.invoke(false)
                    }, 100)
                }
            }
        }
        // Once a drag has started, every later event of the gesture is consumed here.
        return if (isDrag) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    fun setTranslateCallback(callback: (Boolean) -> Unit) {
        translateCallback = callback
    }
}

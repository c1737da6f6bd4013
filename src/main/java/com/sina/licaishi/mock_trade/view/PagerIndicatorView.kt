/*
 * Draws a row of dots, one per page, and paints the current page's dot over its normal one in a
 * second colour. onMeasure makes the dot radius half the view height, so each new count needs a
 * layout pass before the dots show.
 */
package com.sina.licaishi.mock_trade.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PagerIndicatorView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val normalPaint: Paint = Paint()
    private val selectedPaint: Paint = Paint()
    private var padding: Int = 50
    private var count: Int = 0
    private var radius: Int = 0
    private var selectedIndex: Int = 0
    private var mHeight: Int = 0

    init {
        normalPaint.color = Color.GRAY
        normalPaint.isAntiAlias = true
        selectedPaint.color = Color.RED
        selectedPaint.isAntiAlias = true
    }

    /**
     * Replaces the default grey and red colours and the gap between dots, but does not trigger a
     * redraw or a new measure.
     */
    fun init(backColor: Int, selectedColor: Int, padding: Int) {
        normalPaint.color = backColor
        selectedPaint.color = selectedColor
        this.padding = padding
    }

    override fun onDraw(canvas: Canvas?) {
        if (count > 0 && canvas != null) {
            for (i in 1..count) {
                // The centre x of dot i (counted from 1) is radius + (diameter + padding) × (i −
                // 1), so radius 10 and padding 50 give centres at 10, 80 and 150.
                canvas.drawCircle((radius + (radius * 2 + padding) * (i - 1)).toFloat(), radius.toFloat(), radius.toFloat(), normalPaint)
            }
            // This dot is drawn last so it covers the normal dot at the same centre.
            canvas.drawCircle((radius + (radius * 2 + padding) * selectedIndex).toFloat(), radius.toFloat(), radius.toFloat(), selectedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is only read from an EXACTLY spec; otherwise mHeight keeps its last value, which
        // starts at 0.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            mHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
        val width = if (count > 0) {
            radius = mHeight / 2
            // With height 20, count 3 and padding 50, the radius is 10 and the width is 20×3 +
            // 50×2 = 160.
            mHeight * count + padding * (count - 1)
        } else 0
        setMeasuredDimension(width, mHeight)
    }

    fun setItemCount(size: Int) {
        // Selection resets to the first dot, and the layout request recomputes the width and
        // radius for the new count.
        selectedIndex = 0
        this.count = size
        requestLayout()
        invalidate()
    }

    fun update(index: Int) {
        selectedIndex = index
        invalidate()
    }
}

/*
 * Draws a row of equally spaced dots for a pager, with one dot filled in the selected paint.
 * setItemCount sets the count and triggers measuring, which derives the radius and width from the
 * exact height. onDraw places the dots from that radius and padding, and update only moves the
 * highlight and redraws.
 */
package com.sina.lcs.lcs_integral_store.view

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
    private var count: Int = 0
    private var selectedIndex: Int = 0
    private var mHeight: Int = 0
    private var radius: Int = 0
    private var padding = 50
    private var normalPaint = Paint()
    private var selectedPaint = Paint()

    init {
        normalPaint.color = Color.GRAY
        normalPaint.isAntiAlias = true
        selectedPaint.color = Color.RED
        selectedPaint.isAntiAlias = true
    }

    fun init(backColor: Int, selectedColor: Int, padding: Int) {
        normalPaint.color = backColor
        selectedPaint.color = selectedColor
        this.padding = padding
    }

    /**
     * Dot i is centred at x = radius + (2*radius + padding)*(i-1); with radius 10 and padding 50
     * the centres are 10, 80 and 150. The selected dot is drawn last so it covers the grey one.
     */
    override fun onDraw(canvas: Canvas?) {
        if (count > 0 && canvas != null) {
            (1..count).forEach { i ->
                canvas.drawCircle(
                        (radius + (2 * radius + padding) * (i - 1)).toFloat(),
                        radius.toFloat(),
                        radius.toFloat(),
                        normalPaint)
            }
            canvas.drawCircle(
                    (radius + (2 * radius + padding) * selectedIndex).toFloat(),
                    radius.toFloat(),
                    radius.toFloat(),
                    selectedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {//确切的值
            mHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
        var mWidth = 0
        if (count > 0) {
            // mHeight keeps its last exact value and is 0 at first. For example, count 3, height
            // 20 and padding 50 give radius 10 and width 60 + 100 = 160.
            radius = mHeight / 2
            mWidth = count * mHeight + (count - 1) * padding
        }
        setMeasuredDimension(mWidth, mHeight)
    }

    /**
     * Width depends on count, so a relayout is requested as well as a redraw.
     */
    fun setItemCount(count: Int) {
        selectedIndex = 0
        this.count = count
        requestLayout()
        invalidate()
    }

    fun update(index: Int) {
        selectedIndex = index
        invalidate()
    }
}

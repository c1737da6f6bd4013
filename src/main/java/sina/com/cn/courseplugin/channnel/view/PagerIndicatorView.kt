/*
 * A row of dots, one per item, with the selected dot drawn in a second colour. onMeasure takes the
 * radius from an exact height and works out the width from the dot count. setItemCount resets the
 * selection and asks for a new layout. update only moves the highlight and redraws.
 */
package sina.com.cn.courseplugin.channnel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PagerIndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var normalPaint = Paint()
    private var selectedPaint = Paint()
    private var radius = 0//圆半径
    private var mHeight = 0
    private var count = 0//点数
    private var padding = 50//点间隔
    private var selectedIndex = 0//选中点

    init {
        normalPaint.color = Color.GRAY
        normalPaint.isAntiAlias = true
        selectedPaint.color = Color.RED
        selectedPaint.isAntiAlias = true
    }

    /**
     * This sets the colours and gap but does not request a layout, so a new padding only changes
     * the width at the next measure.
     */
    fun init(backColor: Int, selectedColor: Int, padding: Int) {
        normalPaint.color = backColor
        selectedPaint.color = selectedColor
        this.padding = padding
    }

    override fun onDraw(canvas: Canvas?) {
        if (count > 0) {
            canvas?.apply {
                // Each dot's centre x is (2r + padding) * (i - 1) + r; with r = 10 and padding 50,
                // the centres are 10, 80 and 150.
                for (i in 1..count) {
                    drawCircle((radius * 2 + padding) * (i - 1) + radius.toFloat(), radius.toFloat(), radius.toFloat(), normalPaint)
                }
                // The selected dot is drawn last, over the normal dot at the same spot.
                drawCircle((radius * 2 + padding) * selectedIndex + radius.toFloat(), radius.toFloat(), radius.toFloat(), selectedPaint)

            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is only taken from an EXACTLY spec; otherwise the last value is kept, which
        // starts at 0 and gives zero radius.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            mHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
        var mWidth = 0
        if (count > 0) {
            radius = mHeight / 2
            // For example, height 20, count 3 and padding 50 give a width of 60 + 100 = 160.
            mWidth = mHeight * count + padding * (count - 1)
        }
        setMeasuredDimension(mWidth, mHeight)
    }

    fun setItemCount(size: Int) {
        selectedIndex = 0
        count = size
        requestLayout()
        invalidate()
    }

    fun update(index: Int) {
        selectedIndex = index
        invalidate()
    }

}

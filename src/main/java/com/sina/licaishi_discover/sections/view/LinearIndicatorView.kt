/*
 * Draws a rounded track that fills the view and a fixed-width rounded thumb that slides along it
 * by a fraction. setDataSize must set a nonzero total before anything is drawn. After that, update
 * moves the thumb and redraws.
 */
package com.sina.licaishi_discover.sections.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.sina.lcs.aquote.utils.DimensionUtil

class LinearIndicatorView : View {
    private var mPageSize: Int = 0
    private var mTotalSize: Int = 0
    private var xPercent: Float = 0f
    private var mBackgroundPaint: Paint = Paint()
    private var mSelectedPaint: Paint = Paint()
    private var rectF: RectF = RectF()
    /**
     * Thumb width is 15dp, converted to pixels once at construction.
     */
    private var mSelectedWidth: Int = DimensionUtil.dp2px(context, 15F)

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mBackgroundPaint.isAntiAlias = true
        mBackgroundPaint.color = Color.parseColor("#d8d8d8")
        mSelectedPaint.isAntiAlias = true
        mSelectedPaint.color = Color.parseColor("#f74147")
    }

    override fun onDraw(canvas: Canvas?) {
        // Until a nonzero total arrives, not even the track is drawn.
        if (mTotalSize == 0) return

        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        // A corner radius of half the height gives fully rounded ends.
        canvas?.drawRoundRect(rectF, height / 2f, height / 2f, mBackgroundPaint)
        val w = mSelectedWidth
        // The thumb travels over the width minus its own width, so percent 0 is flush left and 1
        // is flush right. For example, width 200px, thumb 45px and percent 0.5 give x = 0.5 * 155
        // = 77.5.
        val x = xPercent * (width - w)
        rectF.set(x, 0f, (w + x), height.toFloat())
        canvas?.drawRoundRect(rectF, height / 2f, height / 2f, mSelectedPaint)
    }


    fun setDataSize(page: Int, total: Int) {
        mPageSize = page
        mTotalSize = total
        requestLayout()
        invalidate()
    }

    fun update(percent: Float) {
        this.xPercent = percent
        invalidate()
    }

}

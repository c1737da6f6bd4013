/*
 * Draws a row of equal circles, one per item, and draws the circle at selectedIndex again with the
 * selected paint. onMeasure takes the diameter from an exact height and derives the width from the
 * count and the padding. setItemCount therefore has to trigger a new measure.
 */
package com.sina.licaishi_discover.sections.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PagerIndicatorView : View {
    private var count: Int = 0
    private var mHeight: Int = 0
    private var radius: Int = 0
    private var padding: Int = 50
    private var selectedIndex: Int = 0
    private var normalPaint: Paint = Paint()
    private var selectedPaint: Paint = Paint()

    constructor(context: Context?) : this(context,null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        normalPaint.color = Color.GRAY
        normalPaint.isAntiAlias = true
        selectedPaint.color = Color.RED
        selectedPaint.isAntiAlias = true
    }

    /**
     * Replaces the default grey and red paints and the 50px gap. It neither remeasures nor
     * redraws, so call it before setItemCount.
     */
    fun init(backColor: Int,selectedColor : Int,padding:Int){
        normalPaint.color = backColor
        selectedPaint.color = selectedColor
        this.padding = padding
    }

    override fun onDraw(canvas: Canvas?) {
        if (count>0) {
            for (i in 1..count){
                // Each centre steps by one diameter plus the padding. For example, height 20 and
                // padding 50 give centres 10, 80 and 150 within a measured width of 160.
                canvas?.drawCircle((radius+(radius*2+padding)*(i-1)).toFloat(), radius.toFloat(), radius.toFloat(), normalPaint)
            }
            canvas?.drawCircle((radius+(radius*2+padding)*selectedIndex).toFloat(), radius.toFloat(), radius.toFloat(), selectedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        // The height is taken only from an EXACTLY spec. Otherwise the previous mHeight, initially
        // 0, is kept, and then the circles have zero radius.
        if (mode == MeasureSpec.EXACTLY){
            mHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
        var w = 0
        if (count>0){
            radius = mHeight/2
            w = mHeight*count+(padding*(count-1))
        }
        setMeasuredDimension(w,mHeight)
    }

    fun setItemCount(size: Int){
        selectedIndex = 0
        count = size
        requestLayout()
        invalidate()
    }

    fun update(index: Int){
        selectedIndex = index
        invalidate()
    }

}

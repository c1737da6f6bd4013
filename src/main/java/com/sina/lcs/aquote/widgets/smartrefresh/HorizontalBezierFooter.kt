/*
 * Draws a custom pull-up footer for a SmartRefresh layout: a filled quadratic bulge sits above an
 * inflated, bottom-aligned panel and grows as the user drags. onMoving sets the bulge height while
 * dragging, dispatchDraw paints it, and onReleased animates it back to zero. onStateChanged swaps
 * the panel's two labels and turns its arrow, and on LoadReleased runs the callback given to
 * setLoadReleaseCallback. The panel height measured in init serves as the bulge's base in both the
 * drawing and the drag math.
 */
package com.sina.lcs.aquote.widgets.smartrefresh

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.ViewUtils
import kotlin.math.max
import kotlin.math.min

class HorizontalBezierFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : InternalAbstract(context, attrs, defStyleAttr), RefreshFooter {

    companion object {
        /**
         * Share of the width the bulge spans, centered, with the rest split evenly as side
         * margins.
         */
        private const val BEZIER_RATE = 0.6f
    }

    protected var mHeadHeight = 0f
    protected var mWaveHeight = 0f
    /**
     * True from the first drag move until release; while true, frames from an earlier release
     * animation can't overwrite the height a new drag sets.
     */
    protected var mWavePulling: Boolean = false
    private var releaseCallback: () -> Unit = {}

    private val tv1: TextView
    private val tv2: TextView
    private val iv: ImageView
    //加载框的高度
    private var retangleHeight = 0
    //绘制墙纸颜色的画笔
    protected var mBackPaint: Paint
    protected var mPath: Path

    private var maxWaveHeight = 0f

    init {
        mSpinnerStyle = SpinnerStyle.MatchLayout
        val view = LayoutInflater.from(context).inflate(R.layout.footer_horizontal_bezier, this, false)

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        addView(view, params)
        tv1 = findViewById(R.id.tv_1)
        tv2 = findViewById(R.id.tv_2)
        iv = findViewById(R.id.iv)
        //初始化加载框内容
        view.measure(0, 0)
        // Zero measure specs are UNSPECIFIED, so this is the panel's natural height, known before
        // any layout pass; drawWave and onMoving rely on it.
        retangleHeight = view.measuredHeight

        minimumHeight = ViewUtils.dp2px(100f)
        mBackPaint = Paint()
        mBackPaint.color = resources.getColor(R.color.gray_f5f5fa)
        mBackPaint.isAntiAlias = true
        mPath = Path()
        maxWaveHeight = ViewUtils.dp2px(40f).toFloat()
    }

    // Draws a bulge above the footer content whose peak rises with mWaveHeight
    private fun drawWave(canvas: Canvas, width: Int, height: Int) {
        // With width 1000: twoF = 1000 × 0.4 × 0.5 = 200 and endF = 600 + 200 = 800, so the curve
        // spans the middle 60%.
        val twoF = width * (1 - BEZIER_RATE) * 0.5f
        val endF = width * BEZIER_RATE + twoF
        if (mWaveHeight != 0f) {
            mPath.reset()
            mPath.moveTo(twoF, (height - retangleHeight + ViewUtils.dp2px(1f)).toFloat())
            // The control point sits 2 × mWaveHeight above the base, and a quadratic curve reaches
            // halfway to its control point, so the peak rises about mWaveHeight; both ends sit 1dp
            // below the panel top so the shape overlaps its edge.
            mPath.quadTo(width / 2f, height - retangleHeight - mWaveHeight * 2, endF, (height - retangleHeight + ViewUtils.dp2px(1f)).toFloat())
            mPath.close()
            canvas.drawPath(mPath, mBackPaint)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val width = width
        val height = height

        if (isInEditMode) {
            mHeadHeight = height.toFloat()
        }

        drawWave(canvas, width, height)

        super.dispatchDraw(canvas)
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        if (isDragging || mWavePulling) {
            mWavePulling = true
            mHeadHeight = height.toFloat()
            // Only drag beyond the panel height counts, scaled by 0.8 and capped: offset 150 with
            // a 50 px panel gives 80, unless maxWaveHeight is lower.
            mWaveHeight = min(max(offset - retangleHeight, 0) * 0.8f, maxWaveHeight)
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {
        mWavePulling = false
        mHeadHeight = headerHeight.toFloat()
        val decelerateInterpolator = DecelerateInterpolator()
        val valueAnimator = ValueAnimator.ofFloat(mWaveHeight, 0f)
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val interpolation = animation.animatedValue as Float
            // Once a new drag has begun, onMoving owns mWaveHeight and these animation frames are
            // ignored.
            if (!mWavePulling) {
                mWaveHeight = interpolation
                invalidate()
            }
        }
        valueAnimator.interpolator = decelerateInterpolator
        valueAnimator.duration = 500
        valueAnimator.start()
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState,
                                newState: RefreshState) {
        when (newState) {
            RefreshState.PullUpToLoad->{
                tv1.text = "滑"
                tv2.text = "动"
                iv.animate().rotation(90f)
            }
            RefreshState.ReleaseToLoad->{
                tv1.text = "释"
                tv2.text = "放"
                iv.animate().rotation(-90f)
            }
            RefreshState.LoadReleased->{
                // Runs whatever setLoadReleaseCallback stored; until one is set this does nothing.
                releaseCallback.invoke()
            }
            else -> {}
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Ignores the flag and returns false in every case.
        return false
    }


    public fun setLoadReleaseCallback(callBack: () -> Unit) {
        releaseCallback = callBack;
    }
}

/*
 * Draws a bottom load-more footer for a SmartRefresh layout: an inflated label-and-icon block
 * pinned to the bottom, with a filled quadratic Bezier bump above it that grows as the user drags
 * up. onMoving turns the drag offset into mWaveHeight, dispatchDraw paints the bump from that
 * height before the children, and onReleased animates the height back to zero. onStateChanged
 * swaps the two label characters and rotates the icon between pull and release states, and it
 * calls the callback set through setLoadReleaseCallback once loading is released.
 */
package sina.com.cn.courseplugin.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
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
import com.sina.licaishi.commonuilib.utils.ViewUtils
import sina.com.cn.courseplugin.R
import kotlin.math.max
import kotlin.math.min

/**
 * Description : 业务上，底部上拉的刷新效果
 */
class HorizontalBezierFooter : InternalAbstract, RefreshFooter {

    companion object {
        /**
         * Fraction of the width that the bump spans, centred, so 0.6 leaves 20% of the width free
         * on each side.
         */
        private var BEZIER_RATE = 0.6f
    }

    protected var mHeadHeight = 0f
    protected var mWaveHeight = 0f
    protected var mWavePulling = false
    private var releaseCallback: () -> Unit = {}
    private val tv1: TextView
    private val tv2: TextView
    private val iv: ImageView
    /**
     * Natural height of the inflated block, measured once in the constructor. The bump's base line
     * sits this far above the footer's bottom.
     */
    private var retangleHeight = 0
    protected var mBackPaint: Paint
    protected var mPath: Path
    private var maxWaveHeight = 0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mSpinnerStyle = SpinnerStyle.Scale
        val view =
            LayoutInflater.from(context).inflate(R.layout.footer_horizontal_bezier, this, false)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        addView(view, layoutParams)
        tv1 = findViewById(R.id.tv_1)
        tv2 = findViewById(R.id.tv_2)
        iv = findViewById(R.id.iv)
        // Measuring with two zero (unspecified) specs gives the block's natural height before any
        // layout pass.
        view.measure(0, 0)
        retangleHeight = view.measuredHeight
        minimumHeight = ViewUtils.dp2px(100f)
        mBackPaint = Paint()
        mBackPaint.color = Color.parseColor("#f5f5fa")
        mBackPaint.isAntiAlias = true
        mPath = Path()
        maxWaveHeight = ViewUtils.dp2px(40f).toFloat()
    }

    private fun drawWave(canvas: Canvas, viewWidth: Int, viewHeight: Int) {
        val startX = viewWidth * (1 - BEZIER_RATE) * 0.5f
        val endX = viewWidth * BEZIER_RATE + startX
        if (mWaveHeight != 0f) {
            mPath.reset()
            // For example, a width of 1000px gives startX 200 and endX 800. Both ends sit 1dp
            // below the block's top edge, so the bump overlaps the block with no gap.
            mPath.moveTo(startX, (viewHeight - retangleHeight + ViewUtils.dp2px(1f)).toFloat())
            // A quadratic curve's midpoint lies halfway between its base and its control point.
            // Placing the control 2×mWaveHeight above the base therefore lifts the apex about
            // mWaveHeight above it.
            mPath.quadTo(
                viewWidth / 2f,
                (viewHeight - retangleHeight - mWaveHeight * 2).toFloat(),
                endX,
                (viewHeight - retangleHeight + ViewUtils.dp2px(1f)).toFloat()
            )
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
        // The bump is painted before super.dispatchDraw so that the child views draw over it.
        drawWave(canvas, width, height)
        super.dispatchDraw(canvas)
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // mWavePulling keeps the height tracking the offset after the finger lifts, until
        // onReleased clears it.
        if (isDragging || mWavePulling) {
            mWavePulling = true
            mHeadHeight = height.toFloat()
            // Only drag beyond the block's own height raises the bump, scaled by 0.8 and capped at
            // 40dp. For example, offset 110px with a 60px block gives 40px before the cap.
            mWaveHeight = 0.8f * max(offset - retangleHeight, 0)
            mWaveHeight = min(mWaveHeight.toDouble(), maxWaveHeight.toDouble()).toFloat()
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Clearing the flag stops onMoving from overwriting the height while the 500ms
        // decelerating animation shrinks it and redraws each frame.
        mWavePulling = false
        mHeadHeight = height.toFloat()
        val interpolator = DecelerateInterpolator()
        val animator = ValueAnimator.ofFloat(mWaveHeight, 0f)
        animator.addUpdateListener { animation ->
            mWaveHeight = animation.animatedValue as Float
            invalidate()
        }
        animator.interpolator = interpolator
        animator.duration = 500
        animator.start()
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            RefreshState.PullUpToLoad -> {
                tv1.text = "滑"
                tv2.text = "动"
                iv.animate().rotation(90f)
            }
            RefreshState.ReleaseToLoad -> {
                tv1.text = "释"
                tv2.text = "放"
                iv.animate().rotation(-90f)
            }
            RefreshState.LoadReleased -> {
                // This is a no-op until setLoadReleaseCallback supplies a callback.
                releaseCallback.invoke()
            }
            else -> {
            }
        }
    }

    fun setLoadReleaseCallback(callBack: () -> Unit) {
        releaseCallback = callBack
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Always reports false and keeps no no-more-data state.
        return false
    }
}

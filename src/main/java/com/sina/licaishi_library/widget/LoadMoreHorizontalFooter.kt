/*
 * A SmartRefreshLayout footer that shows a four-character prompt with an arrow icon along its
 * bottom and draws a gray curved bulge above that content while the user drags. onMoving turns the
 * drag offset into mWaveHeight, dispatchDraw paints the bulge before the child views, and
 * onReleased animates the height back to zero. onStateChanged swaps the prompt text and rotates
 * the icon. It runs the callback set through setLoadReleaseCallback when loading is released.
 */
package com.sina.licaishi_library.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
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
import com.sina.licaishi_library.R
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

class LoadMoreHorizontalFooter: InternalAbstract, RefreshFooter {

    /**
     * Runs when the state becomes LoadReleased; it does nothing until setLoadReleaseCallback
     * replaces it.
     */
    private var releaseCallback: () -> Unit = {

    }

    /**
     * Measured height of the inflated prompt view; the bulge starts from the top edge of this
     * bottom-aligned block.
     */
    private var retangleHeight: Int = 0
    /**
     * True while a drag is in progress, so that a running release animation stops writing
     * mWaveHeight.
     */
    protected var mWavePulling: Boolean = false
    protected var mPath: Path
    protected var mBackPaint: Paint
    private var maxWaveHeight: Float = 0.toFloat()
    protected var mHeadHeight: Float = 0.toFloat()
    protected var mWaveHeight: Float = 0.toFloat()

    private val tv1: TextView
    private val tv2: TextView
    private val tv3: TextView
    private val tv4: TextView
    private val iv: ImageView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        mSpinnerStyle = SpinnerStyle.MatchLayout
        val view = LayoutInflater.from(context).inflate(R.layout.footer_load_more_horizontal, this, false)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        addView(view, layoutParams)
        tv1 = findViewById<View>(R.id.tv_1) as TextView
        tv2 = findViewById<View>(R.id.tv_2) as TextView
        tv3 = findViewById<View>(R.id.tv_3) as TextView
        tv4 = findViewById<View>(R.id.tv_4) as TextView
        iv = findViewById<View>(R.id.iv) as ImageView
        // Measuring with 0 (UNSPECIFIED) specs gives the content's natural height before any
        // layout pass.
        view.measure(0, 0)
        retangleHeight = view.measuredHeight
        minimumHeight = ViewUtils.dp2px(100f)
        mBackPaint = Paint()
        mBackPaint.color = resources.getColor(R.color.gray_f5f5fa)
        mBackPaint.isAntiAlias = true
        mPath = Path()
        maxWaveHeight = ViewUtils.dp2px(40f).toFloat()
    }

    override fun setNoMoreData(noMoreData: Boolean):Boolean {
        return false
    }

    /**
     * Draws a closed quadratic curve over the middle BEZIER_RATE share of the width. With width
     * 1000, left is 200 and right is 800. The control point sits twice mWaveHeight above the
     * content top. The endpoints sit 1dp lower, so the fill overlaps the content edge.
     */
    private fun drawWave(canvas: Canvas, finalWidth: Int, finalHeight: Int) {
        val left = finalWidth * (1 - BEZIER_RATE) * 0.5f
        val right = finalWidth * (1 - BEZIER_RATE) * 0.5f + finalWidth * BEZIER_RATE
        if (mWaveHeight != 0f) {
            mPath.reset()
            mPath.moveTo(left, (finalHeight - retangleHeight + ViewUtils.dp2px(1f)).toFloat())
            mPath.quadTo(finalWidth / 2f, (finalHeight - retangleHeight).toFloat() - mWaveHeight * 2, right, (finalHeight - retangleHeight + ViewUtils.dp2px(1f)).toFloat())
            mPath.close()
            canvas.drawPath(mPath, mBackPaint)
        }
    }

    /**
     * The wave is drawn before super.dispatchDraw, so the child text and icon paint on top of it.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val finalWidth = width
        val finalHeight = height
        if (isInEditMode) {
            mHeadHeight = finalHeight.toFloat()
        }
        drawWave(canvas, finalWidth, finalHeight)
        super.dispatchDraw(canvas)
    }

    /**
     * Only the part of the offset beyond the prompt height counts, scaled by 0.8 and capped at
     * maxWaveHeight. For example, offset 80px with retangleHeight 30px gives 50 × 0.8 = 40px. An
     * offset below 30px gives 0.
     */
    override fun onMoving(open: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {
        if (open || mWavePulling) {
            mWavePulling = true
            mHeadHeight = footerHeight.toFloat()
            mWaveHeight = min(max(offset - retangleHeight, 0) * 0.8f, maxWaveHeight)
        }
    }

    /**
     * Decays the bulge from its current height to 0 over 500ms, slowing toward the end. Each frame
     * redraws the view.
     */
    override fun onReleased(refreshLayout: RefreshLayout, headHeight: Int, maxDragHeight: Int) {
        mWavePulling = false
        mHeadHeight = headHeight.toFloat()
        val interpolator = DecelerateInterpolator()
        val animator: ValueAnimator = ValueAnimator.ofFloat(mWaveHeight, 0f)
        animator.addUpdateListener { animation ->
            val value: Float = animation.animatedValue as Float
            // If a new drag has begun, onMoving owns mWaveHeight and the animation frames are
            // ignored.
            if (!mWavePulling) {
                mWaveHeight = value
                invalidate()
            }
        }
        animator.interpolator = interpolator
        animator.duration = 500
        animator.start()

    }

    /**
     * Each state writes one character into each of the four text views. The arrow turns to 90°
     * while pulling and to -90° once release would load.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullUpToLoad -> {
                tv1.setText("左")
                tv2.setText("滑")
                tv3.setText("更")
                tv4.setText("多")
                iv.animate().rotation(90f)
            }
            RefreshState.ReleaseToLoad -> {
                tv1.setText("释")
                tv2.setText("放")
                tv3.setText("全")
                tv4.setText("部")
                iv.animate().rotation(-90f)
            }
            RefreshState.LoadReleased -> {
                releaseCallback()
            }
            else -> {
            }
        }
    }

    fun setLoadReleaseCallback(callBack: () -> Unit) {
        releaseCallback = callBack
    }

    companion object {

        private val BEZIER_RATE = 0.6f// 贝塞尔比率
    }
}

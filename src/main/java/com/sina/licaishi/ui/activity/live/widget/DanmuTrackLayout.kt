/*
 * Runs one horizontal lane of scrolling messages. A pool of eight inflated item views waits hidden
 * until fly picks a free one and places it just past the right edge. A 10 s linear animator then
 * moves it off the left edge, after which it is hidden, reset and reported through the
 * AnimateEndListener. lastestAnimateView tracks the newest launch, so fly refuses a new item until
 * that one has cleared a 60 px gap.
 */
package com.sina.licaishi.ui.activity.live.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.isVisible
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveMessageInfo

internal class DanmuTrackLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val initChildCount = 8
    private val MAX_CHILD_COUNT = 8
    var lastestAnimateView: View? = null
    private var listener: AnimateEndListener? = null


    init {
        (0 until initChildCount).forEach {
            val inflate =
                    LayoutInflater.from(context).inflate(R.layout.item_danmu, null, false).apply {
                        visibility = View.INVISIBLE
                        tag = ItemViewHolder(this)
                    }
            addView(inflate, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL }
            )
        }
    }

    /**
     * Reuses the first hidden child that has been laid out; otherwise it adds a new, visible
     * child. With eight children a ninth is still created, and null is returned only from nine
     * children onward.
     */
    private fun getFreeChild(): View? {
        val count = childCount
        if (count > 0) {
            for (index in 0 until count) {
                val targetView = getChildAt(index)
                if (!targetView.isVisible() && targetView.isLaidOut) return targetView
            }
        }
        if (childCount > MAX_CHILD_COUNT) {
            return null
        }
        val inflate =
                LayoutInflater.from(context).inflate(R.layout.item_danmu, null, false).apply {
                    tag = ItemViewHolder(this)
                }
        addView(
                inflate, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        }
        )
        return inflate
    }

    /**
     * Setting translationX to the item's own width pushes a right-aligned item fully past the
     * track's right edge. measure(0, 0) passes UNSPECIFIED specs, so an item that was never laid
     * out still gets its natural width.
     */
    private fun setupView(holder: ItemViewHolder, model: AlivcLiveMessageInfo) {
        if (holder.itemView.width <= 0) {
            holder.itemView.measure(0, 0)
            holder.itemView.translationX = holder.itemView.measuredWidth.toFloat()
        } else {
            holder.itemView.translationX = holder.itemView.width.toFloat()
        }
        holder.itemView.visibility = View.VISIBLE
        holder.contentTv.text = model.dataContent
    }

    private fun startAnimate(child: View, model: AlivcLiveMessageInfo) {
        setupView(child.tag as ItemViewHolder, model)
        // Ending at -width leaves the item's right edge at the track's left edge. For a 1080 px
        // track and a 200 px item, its left side goes from 1080 to -200, so wider items move
        // faster in the same 10 s.
        val animator = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, -width.toFloat()).apply {
            duration = 10_000
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    child.visibility = View.INVISIBLE
                    child.translationX = 0f
                    (child.tag as ItemViewHolder).animator = null
                    if (lastestAnimateView == child) {
                        lastestAnimateView = null
                    }
                    listener?.onEnd()
                }
            })
            start()
        }
        (child.tag as ItemViewHolder).animator = animator
    }

    fun fly(model: AlivcLiveMessageInfo): Boolean {
        var lastView = lastestAnimateView
        if (!isLaidOut) {
            return false
        }
        if (lastView != null) {
            // The new item enters with its left side at the track's right edge, so translationX ≤
            // -60 means the previous item's tail is at least 60 px clear. A 200 px item starts at
            // 200 and must travel 260 px first.
            if (lastView.translationX > -60) {
                return false
            }
        }
        lastView = getFreeChild()
        //可能返回null
        if (lastView != null) {
            lastestAnimateView = lastView
            startAnimate(lastView, model)
            return true
        }
        return false
    }

    fun setListener(listener: AnimateEndListener) {

        this.listener = listener
    }

    fun stop() {
        lastestAnimateView = null
        with(childCount) {
            if (this > 0) {
                (0 until this).forEach { index ->
                    getChildAt(index).apply {
                        val animator = (tag as ItemViewHolder).animator
                        visibility = View.INVISIBLE
                        translationX = 0f
                        // Listeners are removed before cancel so that the end callback, which
                        // cancel would fire, does not trigger the parent's flyAll again.
                        animator?.let {
                            it.removeAllListeners()
                            it.cancel()
                        }
                    }
                }
            }
        }
    }

}

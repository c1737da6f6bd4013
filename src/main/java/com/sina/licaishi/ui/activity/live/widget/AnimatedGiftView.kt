/*
 * Plays gift notices in two card slots, top and bottom, and a slot is busy while its animator
 * field is non-null. play fills the bottom slot first, then the top, and queues the gift when both
 * slots are busy. A newer card pushes an already settled card in the other slot upward, or waits
 * 500 ms if that card is still sliding in. When a slot's animation ends, its listener resets the
 * card, frees the slot and plays the oldest queued gift, or hides the whole view when the other
 * slot is not running.
 */
package com.sina.licaishi.ui.activity.live.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sina.licaishi.R
import com.sina.licaishicircle.model.AlivcGiftSendModel

/**
 * 这是一个用来播放礼物动画的view
 */
class AnimatedGiftView : FrameLayout {

    /**
     * 第一个礼物显示区域
     */
    private var topRelaAnimator: Animator? = null
    private var topGiftRela: View
    private var mTopGiftImage: ImageView
    private var mTopGiftName: TextView
    private var mTopSenderName: TextView
    private var mTopGiftNum: TextView
    /**
     * 第二个礼物显示区域
     */
    private var bottomRelaAnimator: Animator? = null
    private var bottomGiftRela: View
    private var mBottomGiftImage: ImageView
    private var mBottomGiftName: TextView
    private var mBottomSenderName: TextView
    private var mBottomGiftNum: TextView

    /**
     * Offsets from a card's laid-out position: -200 is where a pushed-up card waits, and -300 is
     * where every card ends while fading out.
     */
    private val TRANSLATION_Y_STEP_1 = -200f
    private val TRANSLATION_Y_STEP_2 = -300f

    /**
     * FIFO queue of gifts that arrived while both slots were busy.
     */
    private val pendingAnimatedModels: MutableList<AlivcGiftSendModel> = ArrayList()


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        //初始化布局
        val giftLayout = LayoutInflater.from(context).inflate(R.layout.animated_gift_view, this, true)

        topGiftRela = giftLayout.findViewById(R.id.topGiftRela)
        bottomGiftRela = giftLayout.findViewById(R.id.bottomGiftRela)

        mTopGiftImage = giftLayout.findViewById(R.id.topGiftImage)
        mBottomGiftImage = giftLayout.findViewById(R.id.bottomGiftImage)

        mTopGiftName = giftLayout.findViewById(R.id.topGiftName)
        mBottomGiftName = giftLayout.findViewById(R.id.bottomGiftName)

        mTopSenderName = giftLayout.findViewById(R.id.topSenderName)
        mBottomSenderName = giftLayout.findViewById(R.id.bottomSenderName)

        mTopGiftNum = giftLayout.findViewById(R.id.topGiftNum)
        mBottomGiftNum = giftLayout.findViewById(R.id.bottomGiftNum)
    }


    /**
     * Entry animation: the card slides in from one card-width to the left over 500 ms. After a 10
     * s delay, counted from the end of the slide, it rises from 0 to -300 while fading out over
     * 500 ms.
     */
    private fun createNormalAnimate(view: View): Animator {
        val moveXAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.width.toFloat(), 0f)
        moveXAnimator.duration = 500
        moveXAnimator.interpolator = AccelerateDecelerateInterpolator()

        val moveYAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, TRANSLATION_Y_STEP_2)
        moveYAnimator.duration = 500
        moveYAnimator.interpolator = AccelerateDecelerateInterpolator()
        moveYAnimator.startDelay = 10000

        val alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        alphaAnimator.duration = 500
        alphaAnimator.interpolator = AccelerateDecelerateInterpolator()
        alphaAnimator.startDelay = 10000

        val set = AnimatorSet()
        set.play(moveYAnimator).with(alphaAnimator).after(moveXAnimator)
        return set
    }

    /**
     * Push-up animation: the card moves from its current height to -200 over 500 ms, holds for 3
     * s, then rises to -300 while fading out. Starting from translationY avoids a jump when an
     * interrupted card continues.
     */
    private fun createNormalAnimate2(view: View): Animator {
        val moveXAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.translationY, TRANSLATION_Y_STEP_1)
        moveXAnimator.duration = 500
        moveXAnimator.interpolator = AccelerateDecelerateInterpolator()

        val moveYAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, TRANSLATION_Y_STEP_1, TRANSLATION_Y_STEP_2)
        moveYAnimator.duration = 500
        moveYAnimator.interpolator = AccelerateDecelerateInterpolator()
        moveYAnimator.startDelay = 3000

        val alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        alphaAnimator.duration = 500
        alphaAnimator.interpolator = AccelerateDecelerateInterpolator()
        alphaAnimator.startDelay = 3000

        val set = AnimatorSet()
        set.play(moveYAnimator).with(alphaAnimator).after(moveXAnimator)
        return set
    }


    /**
     * The card is reset and the slot freed before the queue is checked, so the play call below can
     * reuse this slot.
     */
    private val mBottomAnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            resetView(this@AnimatedGiftView.bottomGiftRela)
            bottomRelaAnimator = null

            if (pendingAnimatedModels.size > 0) {
                val remove = pendingAnimatedModels.removeAt(0)
                play(remove)
            } else {
                // This slot was just freed, so only the other one can still run.
                if (topRelaAnimator?.isRunning != true) {
                    this@AnimatedGiftView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * A non-null animator marks a slot busy even when it is not running, while the checks on the
     * other slot use isRunning.
     */
    private fun play(giftModel: AlivcGiftSendModel) {
        //如果底部没有在播放，在底部播放
        if (bottomRelaAnimator == null) {
            val topActive = topRelaAnimator?.isRunning ?: false
            // Negative translationX means the top card is still sliding in. The gift is retried
            // after 500 ms rather than queued, and the retry may land in either slot.
            val playNext = topActive && topGiftRela.translationX < 0
            if (playNext) {
                postDelayed({ play(giftModel) }, 500)
                return
            }
            //如果顶部在播放，则让顶部向上运动
            val activeTop = topActive && topGiftRela.translationY > TRANSLATION_Y_STEP_1
            // Only a card still below -200 is pushed up. A card already at or above -200, such as
            // one already being pushed, is left to finish.
            if (activeTop) {
                topRelaAnimator?.apply {
                    // The listener is removed before cancel because cancel also fires
                    // onAnimationEnd, which would reset the card and free the slot. The card keeps
                    // its offset for the push-up animation.
                    removeListener(mTopAnimatorListener)
                    cancel()
                }
                topRelaAnimator = createNormalAnimate2(topGiftRela)
                topRelaAnimator?.addListener(mTopAnimatorListener)
                topRelaAnimator?.start()
            }

            // resetView leaves a finished card INVISIBLE, so it is shown again here.
            bottomGiftRela.visibility = View.VISIBLE
            //开始播放新的礼物
            setupView(mBottomSenderName, mBottomGiftName, mBottomGiftImage,
                    mBottomGiftNum, giftModel)
            bottomRelaAnimator = createNormalAnimate(bottomGiftRela)
            bottomRelaAnimator?.addListener(mBottomAnimatorListener)

            bottomRelaAnimator?.start()
        }

        //顶部
        else if (topRelaAnimator == null) {
            //如果底部在播放，并且整体在左侧，等底部播完或者跑出视图再说
            val bottomActive = bottomRelaAnimator?.isRunning ?: false
            // Mirrors the bottom branch with the slots swapped; in this branch the bottom slot is
            // busy.
            val playNext = bottomActive && bottomGiftRela.translationX < 0
            if (playNext) {
                postDelayed({ play(giftModel) }, 500)
                return
            }
            //如果底部在播放，则让底部向上运动
            val activeBottom = bottomActive && bottomGiftRela.translationY > TRANSLATION_Y_STEP_1
            if (activeBottom) {
                bottomRelaAnimator?.removeListener(mBottomAnimatorListener)
                bottomRelaAnimator?.cancel()
                bottomRelaAnimator = createNormalAnimate2(bottomGiftRela)
                bottomRelaAnimator?.addListener(mBottomAnimatorListener)
                bottomRelaAnimator?.start()
            }

            topGiftRela.visibility = View.VISIBLE
            //开始播放新的礼物
            setupView(mTopSenderName, mTopGiftName, mTopGiftImage,
                    mTopGiftNum, giftModel)
            topRelaAnimator = createNormalAnimate(topGiftRela)
            topRelaAnimator?.addListener(mTopAnimatorListener)

            topRelaAnimator?.start()
        } else {
            // Both slots are busy, so an end listener will dequeue this gift later.
            pendingAnimatedModels.add(giftModel)
        }
    }

    /**
     * Same as the bottom listener, except that the slot is freed before the card is reset.
     */
    private val mTopAnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)

            topRelaAnimator = null
            resetView(topGiftRela)

            if (pendingAnimatedModels.size > 0) {
                val remove = pendingAnimatedModels.removeAt(0)
                play(remove)
            } else {
                // This slot was just freed, so only the other one can still run.
                if (bottomRelaAnimator?.isRunning != true) {
                    this@AnimatedGiftView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Returns a card to its laid-out position, fully opaque but hidden, ready for the next entry
     * animation.
     */
    private fun resetView(view: View) {
        view.translationX = 0f
        view.translationY = 0f
        view.alpha = 1f
        view.visibility = View.INVISIBLE
    }

    /**
     * Fills one slot from giftModel and loads the image with Glide. A giftNum of 3 shows "x 3 ",
     * while a count of 1 or less hides the count view and clears its text.
     */
    private fun setupView(sendName: TextView, giftName: TextView, giftImage: ImageView,
                          numView: TextView, giftModel: AlivcGiftSendModel) {
        sendName.text = giftModel.giftSenderName
        giftName.text = "送出" + giftModel.giftName
        Glide.with(context).load(giftModel.giftImage).into(giftImage)

        if (giftModel.giftNum > 1) {
            numView.visibility = View.VISIBLE
            numView.text = "x " + giftModel.giftNum + " "
        } else {
            numView.visibility = View.GONE
            numView.text = ""
        }
    }

    /**
     * 外部插入动画
     */
    fun addAnimateModel(model: AlivcGiftSendModel) {
        // The end listeners may have hidden the whole view, so it is shown before play, even when
        // the gift only gets queued.
        this.visibility = View.VISIBLE
        //如果两个都在播，存起来，否则直接在可用播放的地方播放
        play(model)
    }

    /**
     * The queue is emptied first because cancel fires each slot's onAnimationEnd, which would
     * otherwise start queued gifts. With the queue empty, the listeners only reset the cards and
     * hide the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        pendingAnimatedModels.clear()
        topRelaAnimator?.cancel()
        bottomRelaAnimator?.cancel()
    }
}

/*
 * Shows a queue of chat notices (room entries or praise) one at a time, using two stacked item
 * views inside the layout. addModel either starts play at once or, while playLock is set, appends
 * to pendingModels. Each notice stays for 2 s. Then the delayed runnable either slides the next
 * queued model in from below while pushing the current one up, or fades the current one out when
 * nothing is queued. After a slide the two holders swap roles and the cycle repeats. After a fade,
 * play restarts if models arrived meanwhile, otherwise the lock is released. delayRunnable and
 * animator track the one pending step so onDetachedFromWindow can cancel it.
 */
package com.sina.licaishi.ui.activity.live.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.sina.licaishi.R
import com.sina.licaishicircle.model.ChatListModel

class EnterRoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Models that arrived while a notice was on screen, in arrival order; the delayed runnable and
     * the fade-out end both take from index 0.
     */
    private val pendingModels = mutableListOf<ChatListModel>()
    /**
     * The two inflated items. After each slide they swap roles between the notice currently shown
     * and the incoming one.
     */
    private var viewHolder1: ItemViewHolder
    private var viewHolder2: ItemViewHolder

    /**
     * Set by play and cleared only when a fade-out ends with an empty queue; while it is true,
     * addModel only queues.
     */
    private var playLock = false

    /**
     * The most recently started animation, so detach can strip its listeners and cancel it without
     * the end callback continuing the chain.
     */
    private var animator: Animator? = null

    /**
     * The 2 s step that is waiting to run; the runnable nulls this field once it has executed.
     */
    private var delayRunnable: Runnable? = null

    init {
        // Inflated without attaching, so each child can be added below with its own copy of the
        // layout params.
        val view1 = LayoutInflater.from(context).inflate(R.layout.enter_room_item, this, false)
        val view2 = LayoutInflater.from(context).inflate(R.layout.enter_room_item, this, false)

        viewHolder1 = ItemViewHolder(view1)
        viewHolder2 = ItemViewHolder(view2)

        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        addView(view1, layoutParams)
        addView(view2, LayoutParams(layoutParams))

        // Both items stay hidden until the first play call shows one of them.
        viewHolder1.itemView.visibility = View.INVISIBLE
        viewHolder2.itemView.visibility = View.INVISIBLE
    }

    // Slides the next pending model in from below, or fades the shown one out when nothing is pending.
    private fun createDelayRunnable(vh1: ItemViewHolder, vh2: ItemViewHolder): Runnable {
        return Runnable {
            if (pendingModels.size > 0) {
                val model = pendingModels.removeAt(0)
                // Parks the incoming item two item-heights below its rest position; for a 40 px
                // item it starts at 80 px and is animated back to 0.
                vh2.itemView.translationY = vh2.itemView.height.toFloat() * 2
                setupView(vh2, model)
                startTranslateYAnimate(vh1, vh2)
            } else {
                startAlphaAnimate(vh1)
            }
            delayRunnable = null
        }
    }

    /**
     * Restarts from a clean state: both items are reset, the model goes into holder 1 as the
     * current notice, and the 2 s step is scheduled with holder 2 as the incoming one.
     */
    private fun play(model: ChatListModel) {
        playLock = true
        resetViewHolder(viewHolder1)
        resetViewHolder(viewHolder2)
        setupView(viewHolder1, model)
        delayRunnable = createDelayRunnable(viewHolder1, viewHolder2)
        postDelayed(delayRunnable, 2000)
    }

    /**
     * Restores the baseline (hidden, opaque, untranslated) that both animations start from and end
     * at.
     */
    private fun resetViewHolder(viewHolder: ItemViewHolder) {
        viewHolder.itemView.visibility = View.INVISIBLE
        viewHolder.itemView.alpha = 1f
        viewHolder.itemView.translationY = 0f
    }

    private fun setupView(holder: ItemViewHolder, model: ChatListModel) {
        // Type 0 uses the enter row; any other type uses the praise row. Both rows take their text
        // from getmEnterString.
        if (model.type == 0) {
            holder.mChatListEnterLl.visibility = View.VISIBLE
            holder.mChatListPraiseLl.visibility = View.GONE
            holder.mChatListEnterTv.text = model.getmEnterString()

            if (!TextUtils.isEmpty(model.getmLevel())) {
                context
            }

        } else {
            holder.mChatListEnterLl.visibility = View.GONE
            holder.mChatListPraiseLl.visibility = View.VISIBLE
            holder.mChatListPraiseTv.text = model.getmEnterString()

            if (!TextUtils.isEmpty(model.getmLevel())) {
                context
            }
        }
        holder.itemView.visibility = View.VISIBLE
    }

    /**
     * Fades the item to alpha 0 over 500 ms. When it ends, the item is reset, and then either the
     * next queued model is played or the lock is released.
     */
    private fun startAlphaAnimate(holder: ItemViewHolder) {
        val animator =
            ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 0.0f)
                .apply {
                    interpolator = FastOutSlowInInterpolator()
                    duration = 500
                    addListener(object : AnimatorListenerAdapter() {

                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            resetViewHolder(holder)
                            if (pendingModels.size > 0) {
                                play(pendingModels.removeAt(0))
                            }else{
                                playLock = false
                            }
                        }

                    })
                }
        animator.start()
        this.animator = animator
    }

    /**
     * Moves vh1 up by twice its height while vh2 returns from below, both over 500 ms. With a 40
     * px item, vh1 goes from 0 to -80 and vh2 from 80 to 0.
     */
    private fun startTranslateYAnimate(vh1: ItemViewHolder, vh2: ItemViewHolder) {
        val itemHeight = vh1.itemView.height
        val a1 = ObjectAnimator.ofFloat(vh1.itemView, View.TRANSLATION_Y, -itemHeight * 2f)
        val a2 = ObjectAnimator.ofFloat(vh2.itemView, View.TRANSLATION_Y, 0f)
        val animatorSet = AnimatorSet().apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(a1, a2)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // vh1 is now off screen. Resetting it hides it, and passing (vh2, vh1) makes
                    // vh2 the current notice and vh1 the next incoming one.
                    resetViewHolder(vh1)
                    delayRunnable = createDelayRunnable(vh2, vh1)
                    postDelayed(delayRunnable, 2000)
                }
            })
        }
        animatorSet.start()
        this.animator = animatorSet
    }

    /**
     * Public entry point: starts playback now if idle, otherwise queues the model behind the one
     * on screen.
     */
    fun addModel(model: ChatListModel) {
        if (playLock) {
            pendingModels.add(model)
        } else {
            play(model)
        }
    }

    /**
     * Stops everything: empties the queue, releases the lock and drops the pending step. Listeners
     * are removed before cancel so the end callbacks do not start another round.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingModels.clear()
        playLock = false
        if (delayRunnable != null) {
            removeCallbacks(delayRunnable)
        }
        if (animator != null) {
            animator!!.removeAllListeners()
            animator!!.cancel()
        }
    }

    /**
     * Wraps one enter_room_item view. setupView makes only one of its two rows (enter or praise)
     * visible at a time.
     */
    private inner class ItemViewHolder(val itemView: View) {
        val mChatListEnterLl: LinearLayout = itemView.findViewById(R.id.chat_list_enter_room_ll)
        val mChatListEnterIv: ImageView = itemView.findViewById(R.id.chat_list_enter_item_iv)
        val mChatListEnterTv: TextView = itemView.findViewById(R.id.chat_list_enter_room_tv)
        val mChatListPraiseLl: LinearLayout = itemView.findViewById(R.id.chat_list_praise_ll)
        val mChatListPraise: ImageView = itemView.findViewById(R.id.chat_list_praise_item_iv)
        val mChatListPraiseTv: TextView = itemView.findViewById(R.id.chat_list_praise_tv)
    }
}

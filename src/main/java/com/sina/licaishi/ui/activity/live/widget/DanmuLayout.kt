/*
 * Stacks three DanmuTrackLayout rows vertically and sends each incoming message to the first row
 * that can take it. When no row can, the message is queued in pendingModels, and flyLock routes
 * later arrivals into the same queue so their order is kept. A 500 ms retry and every row's
 * animation-end callback both call flyAll to drain the queue. canFly gates all input: start()
 * opens it, while stop() clears the queue, cancels the retry, halts every row and closes it.
 */
package com.sina.licaishi.ui.activity.live.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveMessageInfo

class DanmuLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Each row calls this when one of its items finishes, which is when space may have freed up
     * for queued models.
     */
    private val listener = object : AnimateEndListener {
        override fun onEnd() {
            flyAll()
        }
    }
    private val trackCount = 3 //layout中轨道数量
    private val pendingModels = mutableListOf<AlivcLiveMessageInfo>()
    private var flyLock = false
    private var canFly = false
    private var delayRunnable: Runnable? = null
    /**
     * Retries every 500 ms while a whole pass moves nothing. Once any model leaves the queue, or
     * the queue is empty, the lock is released and any leftovers wait for a row's end callback.
     */
    private fun createDelayRunnable(): Runnable {
        return Runnable {
            val beforeSize = pendingModels.size
            flyAll()
            if (pendingModels.size == beforeSize && pendingModels.size > 0) {
                delayRunnable = createDelayRunnable()
                postDelayed(delayRunnable, 500)
            } else {
                flyLock = false
                delayRunnable = null
            }
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        (0 until trackCount).forEach {
            val eachTrack = DanmuTrackLayout(context)
            eachTrack.setListener(listener)
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            addView(eachTrack, params)
        }
        // Properties initialise in declaration order; canFly is declared above this block, so
        // this start() call stays in effect.
        start()
    }

    /**
     * Tries the rows top to bottom and stops at the first one that accepts the model.
     */
    private fun fly(model: AlivcLiveMessageInfo): Boolean {
        with(childCount) {
            if (this > 0) {
                (0 until this).forEach { index ->
                    if ((getChildAt(index) as DanmuTrackLayout).fly(model)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Drains the queue in order and stops at the first model no row accepts, so a later model
     * never overtakes an earlier one.
     */
    private fun flyAll() {
        val tempList = mutableListOf<AlivcLiveMessageInfo>()
        for (it in pendingModels) {
            if (fly(it)) {
                tempList.add(it)
            } else {
                break
            }
        }
        pendingModels.removeAll(tempList)
    }

    fun addModel(model: AlivcLiveMessageInfo) {
        if (!canFly) {
            return
        }
        if (flyLock) {
            pendingModels.add(model)
            return
        }
        if (fly(model)) {
            return
        } else {
            //500ms后再次尝试
            flyLock = true
            pendingModels.add(model)
            delayRunnable = createDelayRunnable()
            postDelayed(delayRunnable, 500)
        }
    }

    /**
     * Drops queued models and the pending retry; canFly and the rows' running animations are left
     * as they are.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingModels.clear()
        flyLock = false
        delayRunnable?.let {
            removeCallbacks(delayRunnable)
        }
    }

    fun start() {
        canFly = true
    }

    fun stop() {
        pendingModels.clear()
        flyLock = false
        delayRunnable?.let {
            removeCallbacks(delayRunnable)
        }
        with(childCount) {
            if (this > 0) {
                (0 until this).forEach { index ->
                    (getChildAt(index) as DanmuTrackLayout).stop()
                }
            }
        }
        canFly = false
    }
}

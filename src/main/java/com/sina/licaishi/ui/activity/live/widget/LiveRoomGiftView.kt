/*
 * Plays queued gift animations one after another, loading each from a URL into an SVGA image view
 * over a cover. addGifModel appends a gift and plays the head of the list when idle. The head
 * stays in the list while it plays and is removed only when the PLAY_NEXT message is handled,
 * which then plays the new head or clears isPlaying. PLAY_NEXT is sent 300 ms after an animation
 * finishes, or at once on a decode error or malformed URL. Tapping the cover or the image stops
 * playback, hides the view and empties the queue.
 */
package com.sina.licaishi.ui.activity.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sina.licaishi.R
import com.pelrezo.framework.model.MGiftModel
import java.net.MalformedURLException
import java.net.URL

class LiveRoomGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Set by play. Cleared when the queue runs out, on a tap, after a stopped decode, or on
     * detach; addGifModel only starts play while it is false.
     */
    internal var isPlaying: Boolean = false

    /**
     * Set by a tap and checked in onComplete, so a decode that finishes after the tap is dropped
     * instead of shown.
     */
    private var isStop = false

    private var controlView: View? = null

    private var parser: SVGAParser? = null

    /**
     * Index 0 is the gift currently playing, not the next one.
     */
    private val pendingGifModels = mutableListOf<MGiftModel>()

    internal val PLAY_NEXT = 1001000

    @SuppressLint("HandlerLeak")
    val innerHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == PLAY_NEXT) {
                if (pendingGifModels.size > 0) {
                    // Drops the finished head, then plays the new head. For [A, B]: A ends, the
                    // list becomes [B] and B plays; B ends, the list is empty and isPlaying
                    // becomes false.
                    pendingGifModels.removeAt(0)
                }
                if (pendingGifModels.size > 0) {
                    play(pendingGifModels[0])
                } else {
                    isPlaying = false
                }
            }
        }
    }

    internal lateinit var mGiftIv: SVGAImageView
    private lateinit var mCover: RelativeLayout

    init {
        controlView =
            LayoutInflater.from(context.applicationContext).inflate(R.layout.alivc_room_gift_rela, this, true)
        mGiftIv = controlView!!.findViewById<View>(R.id.gift_view)  as SVGAImageView
        mCover = controlView!!.findViewById<View>(com.android.uilib.R.id.cover) as RelativeLayout
        parser = SVGAParser.shareParser()
        // Tap to dismiss: stops the animation, hides the whole view and discards every queued
        // gift.
        mCover.setOnClickListener{
            mGiftIv.stopAnimation(true)
            isStop = true
            isPlaying = false
            visibility = View.GONE
            pendingGifModels.clear()
        }
        mGiftIv.setOnClickListener(OnClickListener {
            mGiftIv.stopAnimation(true)
            isStop = true
            isPlaying = false
            visibility = View.GONE
            pendingGifModels.clear()
        })

    }

    private fun play(mGiftModel: MGiftModel) {
        isPlaying = true
        mGiftIv.visibility = View.VISIBLE
        this.visibility = View.VISIBLE;
        try {
            // One loop, so onFinished fires after a single pass and advances the queue.
            mGiftIv.loops = 1
            isStop = false
            // Decoding is asynchronous; the result arrives in onComplete or onError.
            parser!!.decodeFromURL(URL(mGiftModel.image_gif),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                        if (isStop) {
                            isStop = false
                            isPlaying = false
                            return
                        }
                        val d1 = SVGADrawable(svgaVideoEntity)
                        mGiftIv.setImageDrawable(d1)
                        mGiftIv.startAnimation()
                        mGiftIv.callback = object : SVGACallback {
                            override fun onFinished() {
                                mGiftIv.stopAnimation(true)
                                // A 300 ms gap before the next gift; the handler then removes this
                                // one from the head.
                                innerHandler.sendMessageDelayed(
                                    Message.obtain(innerHandler, PLAY_NEXT), 300
                                )
                            }
                            override fun onPause() {

                            }
                            override fun onRepeat() {

                            }
                            override fun onStep(i: Int, v: Double) {

                            }

                        }
                    }

                    override fun onError() {
                        // A gift that fails still advances the queue, so one bad entry does not
                        // stall the gifts after it.
                        innerHandler.sendMessage(Message.obtain(innerHandler, PLAY_NEXT))
                    }
                })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            // The same advance as onError, for an image_gif string that cannot be parsed as a URL.
            innerHandler.sendMessage(Message.obtain(innerHandler, PLAY_NEXT))
        }
    }

    /**
     * Always queues the gift; it plays immediately only when nothing is playing, by starting the
     * current head.
     */
    fun addGifModel(giftModel: MGiftModel) {
        pendingGifModels.add(giftModel)
        if (!isPlaying) {
            play(pendingGifModels[0])
        }
    }

    /**
     * Clears the queue and any scheduled PLAY_NEXT, so no further gift starts after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingGifModels.clear()
        innerHandler.removeMessages(PLAY_NEXT)
        isPlaying = false
        if(mGiftIv.isAnimating){
            mGiftIv.stopAnimation(true)
        }
    }
}

/*
 * Shows live-room chat messages as scrolling danmaku over the video. onViewCreated builds a
 * DanmakuContext with style, speed, line and overlap limits and a custom cache stuffer. It then
 * prepares danmuView with a parser that yields no items, and the prepared callback starts
 * playback. setupViewModel observes the activity-scoped SurfaceContainerViewModel, and each
 * message that arrives while the view is prepared goes through addDanmaku, which queues one
 * scrolling item a little ahead of the view's current time. Lifecycle callbacks pause, resume and
 * release the view, while the proxy's prepareDrawing may swap a Spanned text for an image-and-text
 * spannable on a background thread.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.EmbossMaskFilter
import android.graphics.MaskFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.vm.SurfaceContainerViewModel
import com.sina.licaishi.util.UserUtil
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveMessageInfo

import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL

import kotlinx.android.synthetic.main.fragment_danmu.*

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer

/**
 * Fragment hosting danmuView from fragment_danmu, reached through synthetic properties, so the
 * view exists only between onCreateView and onDestroyView.
 */
@NBSInstrumented
class DanmuFragment : Fragment() {

    /**
     * Set once in onViewCreated and read by addDanmaku for its factory.
     */
    private lateinit var mContext: DanmakuContext

    /**
     * Turns one live message into a danmaku item and hands it to the view; messages of any type
     * other than chat are ignored.
     */
    private fun addDanmaku(info: AlivcLiveMessageInfo) {
        // mContext is assigned in onViewCreated before setupViewModel registers the observer, so
        // it is initialized before any message arrives. This check also drops messages until
        // mContext.mDanmakuFactory exists.
        if (mContext.mDanmakuFactory == null) return
        if (info.type != AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_CHAT.msgType) return
        // scrolling danmaku, right to left
        var danmaku = mContext.mDanmakuFactory.createDanmaku(1)

        val content2 = info.dataContent
        danmaku.text = content2
        danmaku.padding = 5
        danmaku.priority = 0
        danmaku.isLive = true
        // Times the item 1200 past the view's current time, so it enters just after now; at
        // currentTime 50000 it is timed at 51200.
        danmaku.setTime(danmuView.currentTime + 1200)
        danmaku.textSize = 48f

        val userId = info.userId
        // When no user info is available, uid becomes null through the safe calls, so the message
        // counts as someone else's unless userId is null too.
        val userInfo = UserUtil.getUserInfo(context)
        val uid = userInfo?.user?.uid
        if (userId == uid) {
            danmaku.textColor = Color.WHITE
            // Only the user's own messages get a border, in red around the white text.
            danmaku.borderColor = Color.RED
        } else {
            danmaku.textColor = Color.WHITE
        }
         // Applied in both branches, so every item gets the same semi-transparent shadow.
         danmaku.textShadowColor = Color.parseColor("#88000000")
        danmuView.addDanmaku(danmaku)
    }

    /**
     * Hooks the cache stuffer: prepareDrawing runs before an item is drawn and may replace its
     * text; releaseResource runs when its cache is dropped.
     */
    private val mCacheStufferAdapter = object : BaseCacheStuffer.Proxy() {
        // Image shared by all items, null until the first successful download; until then each
        // call starts its own download.
        var mDrawable: Drawable? = null

        override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
            // Only items whose text already carries spans take this path; their text is replaced
            // by the result of createSpannable.
            if (danmaku.text is Spanned) { // 根据您的条件检查是否需要更新弹幕
                 // The download runs on a new thread, so prepareDrawing returns at once and the
                 // item is first drawn with its old text.
                 object : Thread() {
                     override fun run() {
                         var drawable = mDrawable
                         if (drawable == null) {
                             val url = "http://www.bilibili.com/favicon.ico"
                             var inputStream: InputStream? = null

                             try {
                                 // The stream is closed in finally whether decoding succeeds,
                                 // fails or throws.
                                 inputStream = NBSInstrumentation.openConnection(URL(url).openConnection()).inputStream
                                 drawable = BitmapDrawable.createFromStream(inputStream, "bitmap")
                                 mDrawable = drawable
                             } catch (e: MalformedURLException) {
                                 e.printStackTrace()
                             } catch (e: IOException) {
                                 e.printStackTrace()
                             } finally {
                                 master.flame.danmaku.danmaku.util.IOUtils.closeQuietly(inputStream)
                             }
                         }
                         // After a failed download, drawable stays null and the item keeps its
                         // text.
                         if (drawable != null) {
                             // ImageSpan draws using the drawable's bounds, which start empty, so
                             // the image is given a fixed size of 100 by 100 pixels.
                             drawable.setBounds(0, 0, 100, 100)
                             val spannable = createSpannable(drawable)
                             danmaku.text = spannable
                             // Asks the view to redraw this item with its new text.
                             danmuView.invalidateDanmaku(danmaku, false)
                         }
                     }
                 }.start()
            }
        }

        override fun releaseResource(danmaku: BaseDanmaku) { // TODO 重要:清理含有ImageSpan的text中的一些占用内存的资源 例如drawable
        }
    }

    /**
     * Builds the text "bitmap" followed by the appended characters, with the first six characters
     * drawn as the image.
     */
    fun createSpannable(drawable: Drawable): SpannableStringBuilder? {
        val text = "bitmap"
        val spannableStringBuilder = SpannableStringBuilder(text)
        val span = ImageSpan(drawable)
        // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the end out of the image span, so the
        // append on the next line stays plain text.
        spannableStringBuilder.setSpan(span, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append("图文混排")
        // This span runs from 0 to the full length, so the semi-transparent background also sits
        // behind the image.
        spannableStringBuilder.setSpan(BackgroundColorSpan(Color.parseColor("#8A2233B1")), 0, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableStringBuilder
    }

    /**
     * Stuffer that draws a rectangle behind each item and sets its padding before the spanned-text
     * measurement.
     */
    internal class BackgroundCacheStuffer : SpannedCacheStuffer() {
        val paint = Paint()
        private val maskFilter: MaskFilter by lazy {
            val direction = floatArrayOf(5f, 5f, 1f) // 场源方向
            val ambient = 0.5f // 环境光因子
            val specular = 6f// 镜面反射因子
            val blurRadius = 10f// 模糊半径
            // 创建一个 EmbossMaskFilter 对象，并传入上述参数作为构造函数的参数
            EmbossMaskFilter(direction, ambient, specular, blurRadius)
        }
        override fun drawBackground(danmaku: BaseDanmaku, canvas: Canvas, left: Float, top: Float) {
            // 绘制弹幕的背景
            // 可以使用 paint 对象设置弹幕的背景颜色、透明度等属性
            paint.color = 0x00FFFFFF// 背景颜色
            // Inset 2 pixels on every side of the painted size; paintWidth 200 at left 10 spans x
            // from 12 to 208.
            canvas.drawRect(left + 2, top + 2, left + danmaku.paintWidth - 2, top + danmaku.paintHeight - 2, paint)

        }

        override fun measure(danmaku: BaseDanmaku, fakePaint: TextPaint?, fromWorkerThread: Boolean) {
            // Set before super.measure runs, replacing the 5 assigned in addDanmaku, so the
            // measurement uses 10.
            danmaku.padding = 10
            super.measure(danmaku, fakePaint, fromWorkerThread)
        }
    }

    /**
     * The activity owns the ViewModel, so this fragment shares its message stream; activity!!
     * requires the fragment to be attached.
     */
    private fun setupViewModel() {
        // 获取 ViewModel
        val viewModel = ViewModelProvider(activity!!).get(SurfaceContainerViewModel::class.java)
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed and no message
        // reaches a released danmuView.
        viewModel.newMessageLv.observe(viewLifecycleOwner, Observer {
            // Messages that arrive before prepare finishes are dropped, not queued.
            if (danmuView.isPrepared) {
                addDanmaku(it)
            }
        })

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_danmu, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the view's drawing resources; it runs after super, while the synthetic view is
        // still reachable here.
        danmuView.release()
    }

    override fun onPause() {
        super.onPause()
        // With ?. and == true, a view that has not been created counts as not prepared, so pause
        // is skipped.
        if (danmuView?.isPrepared == true) {
            danmuView.pause()
        }
    }

    override fun onResume() {

        super.onResume()
        if (danmuView?.isPrepared == true) {
            // Only a view paused earlier, as by onPause, is resumed; a running view is left alone.
            if (danmuView.isPaused) {
                danmuView.resume()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置最大显示行数
        var maxLinesPair = HashMap<Int, Int>()
        // Key 1 is the same type number passed to createDanmaku in addDanmaku, so those items are
        // held to 2 lines.
        val k = 1
        maxLinesPair.put(k, 2)

        // 设置是否禁止重叠
        var overlappingEnablePair = HashMap<Int, Boolean>()
        overlappingEnablePair.put(k, true)
        // The overlap setting covers types 1 and 5.
        overlappingEnablePair.put(5, true)


        mContext = DanmakuContext.create()  // 创建弹幕配置

        mContext.setDanmakuStyle(2, 3f)
        mContext.setDuplicateMergingEnabled(false)
        mContext.setScrollSpeedFactor(1.2f)
        mContext.setScaleTextSize(1.2f)
        // Pairs the stuffer with the proxy, so mCacheStufferAdapter's prepareDrawing runs for
        // items this stuffer draws.
        mContext.setCacheStuffer(BackgroundCacheStuffer(), this.mCacheStufferAdapter)
        mContext.setMaximumLines(maxLinesPair)// 设置最大显示行数
        mContext.preventOverlapping(overlappingEnablePair) // 设置是否禁止重叠
        mContext.setMaximumVisibleSizeInScreen(40)  // 设置最多同屏显示数量

        danmuView.setCallback(object : DrawHandler.Callback {
            override fun updateTimer(timer: DanmakuTimer) {

            }

            override fun drawingFinished() {

            }

            override fun danmakuShown(danmaku: BaseDanmaku) {

            }

            // Playback starts only once the view reports prepared, the same state that the
            // observer and the lifecycle checks test.
            override fun prepared() {
                danmuView.start()
            }
        })
        danmuView.setOnDanmakuClickListener(object : master.flame.danmaku.controller.IDanmakuView.OnDanmakuClickListener {
            override fun onViewClick(view: master.flame.danmaku.controller.IDanmakuView): Boolean {
                return false
            }

            override fun onDanmakuClick(danmakus: IDanmakus): Boolean {
                "onDanmakuClick: danmakus size:" +
                    danmakus.size()

                // On a click, the most recently added of the clicked items decides the result: it
                // is consumed only when one exists.
                val latest: BaseDanmaku? = danmakus.last()

                if (latest != null) {
                    "onDanmakuClick: text of latest danmaku:" +
                        latest.text

                    return true
                }
                return false
            }

            override fun onDanmakuLongClick(danmakus: IDanmakus): Boolean {
                return false
            }
        })
        // The parser yields an empty collection; every item comes from live messages through
        // addDanmaku.
        danmuView.prepare(object : BaseDanmakuParser() {
            override fun parse(): IDanmakus {
                return Danmakus()
            }
        }, mContext)
        danmuView.showFPS(false)
        danmuView.enableDanmakuDrawingCache(true)

        // Last step, after prepare is requested; messages that come before prepared fires are
        // dropped by the observer's check.
        setupViewModel()
    }
}

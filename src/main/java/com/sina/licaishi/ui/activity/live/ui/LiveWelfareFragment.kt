/*
 * Shows a timed popup over a live-stream screen for pushed "welfare" items, which are either a
 * stock card or a courseware card. Socket messages from the activity-shared LiveViewModel are
 * filtered by orientation, full-screen state, router and type. Each one is then either queued in
 * pendingWelfare or shown at once through handlePendingWelfare. That method keeps a card visible
 * for 10 seconds, moves on to the next queued item, or enters a 20-second tail before hiding.
 * currentShownModel, pendingWelfare, job and delayRange are shared by the observer, the timer
 * coroutine and the click handler, which reports a tracking event, navigates and hides the popup.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.reporter.EventTrackStockSdk
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.kotlin.SimulationAmongActivity
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishicircle.model.AlivcWelfarmDataModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 直播福利Fragment
 */
class LiveWelfareFragment : Fragment() {

    /**
     * View references bound in setupViews; being lateinit, they throw if touched before
     * onViewCreated.
     */
    private lateinit var closeIv: ImageView
    private lateinit var bgRela: View
    private lateinit var stockAdd: View
    private lateinit var confirmTv: TextView
    private lateinit var stockClose: View
    private lateinit var amongTv: View
    private lateinit var stockBgRl: View
    private lateinit var contentTv: TextView
    private lateinit var stockName: TextView
    private lateinit var stockPercent: TextView
    private lateinit var roundImage: ImageView
    private lateinit var stockAttention: View
    private lateinit var stockFocus: View
    private lateinit var stockAddAlready: View
    /**
     * Obtained from the activity's ViewModelProvider, so the socket feed, user info and eventLv
     * are shared with the hosting activity.
     */
    private lateinit var liveVM: LiveViewModel

    /** 屏幕方向 */
    private var orientation = 0

    /**
     * Item on screen or in its 20-second tail; null means idle. The click handler and
     * refreshStockStatus act only on this model.
     */
    internal var currentShownModel: AlivcWelfarmDataModel? = null
    /**
     * FIFO queue: items are appended by the observer and taken with removeAt(0).
     */
    internal val pendingWelfare = mutableListOf<AlivcWelfarmDataModel>()
    /**
     * Coroutine running the display timer; it is cancelled when a new item replaces the current
     * one.
     */
    internal var job: Job? = null
    /**
     * True only during the 20-second tail after a 10-second display ended with an empty queue.
     */
    internal var delayRange = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A missing argument falls back to 0, the portrait layout.
        orientation = arguments?.getInt("orientation") ?: 0

        // Only 0 picks the portrait layout; any other value inflates the landscape one.
        val layoutRes = if (orientation == 0) {
            R.layout.fragment_live_welfare
        } else {
            R.layout.landscape_fragment_live_welfare
        }
        return inflater.inflate(layoutRes, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        liveVM = ViewModelProvider(activity!!)[LiveViewModel::class.java]

        //  监听福利会消息
        liveVM.circleSocketLiveLv.observe(viewLifecycleOwner) { data ->
            if (orientation == 0 && activity!!.isFullScreen()) return@observe
            // Orientation 0 reacts only when not full screen, and orientation 1 only when full
            // screen, so the two instances never both show.
            if (orientation == 1 && !activity!!.isFullScreen()) return@observe
            // Only these two routers carry welfare items; everything else is ignored.
            if (data.router == "circle/liveWelfareSend" || data.router == "circle/lookManyOrAir") {

                if (data.alivcWelfarm == null) return@observe
                // Only symbol and courseware pass this filter, so one of the two show branches in
                // handlePendingWelfare always matches.
                if (!"symbol".equals(data.alivcWelfarm?.type, ignoreCase = true) && !"courseware".equals(
                        data.alivcWelfarm?.type,
                        ignoreCase = true
                    )
                ) return@observe
                // Example: card A is in its 10 seconds and B arrives, so B is queued. If A is
                // already in its tail (delayRange true), B skips the queue and replaces A at once.
                if (currentShownModel != null && !delayRange) {  //  福利会显示期间或者未展示完的福利
                    pendingWelfare.add(data.alivcWelfarm!!)
                } else {
                    // Cancelling stops the old coroutine from later hiding the view or nulling
                    // currentShownModel while the new card is up.
                    job?.cancel()
                    handlePendingWelfare(data.alivcWelfarm!!)
                }
            }
        }
        // A refresh_stock event carries the symbol as a String; the cast throws if it does not.
        liveVM.eventLv.observe(viewLifecycleOwner) { data ->
            if (data.type == "refresh_stock") {
                refreshStockStatus(data.data as String)
            }
        }
    }

    /** 递归处理福利 */
    internal fun handlePendingWelfare(model: AlivcWelfarmDataModel) {
        // Set before launching so items arriving during the display are queued rather than shown.
        currentShownModel = model
        delayRange = false
        // lifecycleScope cancels the timer when the fragment is destroyed; each recursive call
        // reassigns job to the newest coroutine.
        job = lifecycleScope.launch(Dispatchers.Main) {
            if ("symbol".equals(model.type, ignoreCase = true)) {
                showStockView(model)
            } else if ("courseware".equals(model.type, ignoreCase = true)) {
                showCourseView(model)
            }
            // Every card stays up for at least 10 seconds before the queue is checked.
            delay(10 * 1000)
            if (pendingWelfare.size > 0) {
                // The recursive call launches a fresh coroutine and overwrites job; the current
                // coroutine then finishes.
                handlePendingWelfare(pendingWelfare.removeAt(0))
            } else {
                // With nothing queued, the card lingers for another 20 seconds, 30 in all, and a
                // new arrival may replace it directly.
                delayRange = true
                delay(20 * 1000)
                this@LiveWelfareFragment.view?.visibility = View.GONE
                currentShownModel = null
                if (pendingWelfare.size > 0) {
                    handlePendingWelfare(pendingWelfare.removeAt(0))
                }
                job = null
            }
        }
    }

    /**
     * Switches the card to its added state only if the shown item is a stock whose symbol matches
     * case-insensitively; the model's is_option_stock is not changed.
     */
    private fun refreshStockStatus(symbol: String) {
        currentShownModel?.let {
            if ("symbol".equals(it.type, ignoreCase = true)) {
                if (symbol.equals(it.info.symbol_info?.symbol, ignoreCase = true)) {
                    stockAddAlready.visibility = View.VISIBLE
                    stockAdd.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * All seven clickable views share mCallback, which dispatches on the view id.
     */
    private fun setupViews(view: View) {
        closeIv = view.findViewById(cn.com.syl.client.fast.R.id.closeIv)
        bgRela = view.findViewById(R.id.bgRela)
        stockAdd = view.findViewById(R.id.stockAdd)
        confirmTv = view.findViewById(R.id.confirmTv)
        stockClose = view.findViewById(R.id.stockClose)
        amongTv = view.findViewById(R.id.amongTv)
        stockBgRl = view.findViewById(R.id.stockBgRl)
        contentTv = view.findViewById(cn.com.syl.client.fast.R.id.contentTv)
        stockName = view.findViewById(R.id.stockName)
        stockPercent = view.findViewById(R.id.stockPercent)
        roundImage = view.findViewById(R.id.roundImage)
        stockAttention = view.findViewById(R.id.stockAttention)
        stockFocus = view.findViewById(R.id.stockFocus)
        stockAddAlready = view.findViewById(R.id.stockAddAlready)
        closeIv.setOnClickListener(mCallback)
        bgRela.setOnClickListener(mCallback)
        stockAdd.setOnClickListener(mCallback)
        confirmTv.setOnClickListener(mCallback)
        stockClose.setOnClickListener(mCallback)
        amongTv.setOnClickListener(mCallback)
        stockBgRl.setOnClickListener(mCallback)
    }

    /** 显示课件福利会 */
    internal fun showCourseView(model: AlivcWelfarmDataModel) {
        // Stops any running animation on the root and both cards before the shared views are
        // reused.
        this@LiveWelfareFragment.view?.clearAnimation()
        bgRela.clearAnimation()
        stockBgRl.clearAnimation()
        // The image loads only when non-empty; otherwise roundImage keeps whatever it last showed.
        if (!model.info?.image.isNullOrEmpty()) {
            val options = RequestOptions.bitmapTransform(RoundedCorners(2))
            Glide.with(context!!)
                .load(model.info.image)
                .apply(options)
                .centerCrop()
                .into(roundImage)
        }
        // A missing title becomes an empty string.
        contentTv.text = model.info?.title ?: ""
        // An empty button_title leaves the current button text unchanged.
        if (!model.info?.button_title.isNullOrEmpty()) {
            confirmTv.text = model.info.button_title
        }
        // Both card types share the root view; showing bgRela and hiding stockBgRl selects the
        // courseware card.
        this@LiveWelfareFragment.view?.visibility = View.VISIBLE
        bgRela.visibility = View.VISIBLE
        stockBgRl.visibility = View.GONE
    }

    /** 显示个股福利 */
    internal fun showStockView(model: AlivcWelfarmDataModel) {

        // Returning here leaves the popup unchanged, but the handlePendingWelfare timer still runs
        // with this model set as current.
        model.info?.symbol_info ?: return

        this@LiveWelfareFragment.view!!.clearAnimation()
        bgRela.clearAnimation()
        stockBgRl.clearAnimation()

        stockName.text = model.info.symbol_info.name
        // info.type 1 shows the stockFocus badge and any other value shows stockAttention; the
        // click tracking labels follow the same split.
        if (model.info.type == 1) {
            stockFocus.visibility = View.VISIBLE
            stockAttention.visibility = View.GONE
        } else {
            stockFocus.visibility = View.GONE
            stockAttention.visibility = View.VISIBLE
        }
        // Example: prevtrade "12.30" with changepercent "1.5%" or "1.5" gives "12.30 1.5%"; a null
        // changepercent gives "12.30 " with a trailing space.
        stockPercent.text =
            "${model.info.symbol_info.prevtrade} ${model.info.symbol_info.changepercent?.let { "${it.removeSuffix("%")}%" } ?: ""}"

        //  是否涨跌
        model.info.symbol_info.changepercent?.let {
            if (it.isNotEmpty()) {
                try {
                    // Example: "-2.1%" parses to -2.1 and takes the falling colour. Unparseable
                    // text falls back to the neutral colour, and an empty string skips colouring,
                    // keeping the previous colour.
                    val upDown = it.replace("%".toRegex(), "").toFloat()
                    if (upDown > 0) {
                        stockPercent.setTextColor(Color.parseColor("#F74143"))
                    } else if (upDown < 0) {
                        stockPercent.setTextColor(Color.parseColor("#19BD7A"))
                    } else {
                        stockPercent.setTextColor(Color.parseColor("#A5A5A5"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    stockPercent.setTextColor(Color.parseColor("#A5A5A5"))
                }
            }
        }

        //  判断是否已经加自选
        if ("0".equals(model.info.is_option_stock, ignoreCase = true)) {
            stockAddAlready.visibility = View.GONE
            stockAdd.visibility = View.VISIBLE
        } else {
            stockAddAlready.visibility = View.VISIBLE
            stockAdd.visibility = View.INVISIBLE
        }
        this@LiveWelfareFragment.view!!.visibility = View.VISIBLE
        bgRela.visibility = View.GONE
        stockBgRl.visibility = View.VISIBLE

    }

    /**
     * liveVM is read only when a click happens, after onViewCreated has set it.
     */
    @SuppressLint("CheckResult")
    private val mCallback = View.OnClickListener { v ->

        val userInfo = liveVM.liveUserInfoLv.value
        // The snapshot keeps checks and uses consistent even if the timer clears
        // currentShownModel.
        val currentModel = currentShownModel
        val userId = userInfo?.userId ?: ""
        val nickName = userInfo?.nickName ?: ""

        when (v?.id) {

            // Closing only hides the view; the timer and currentShownModel are left as they are,
            // so the next handled item shows the view again.
            cn.com.syl.client.fast.R.id.closeIv, R.id.stockClose -> this@LiveWelfareFragment.view?.visibility =
                View.GONE

            // Both views act only on courseware items; stock items return early.
            R.id.bgRela, R.id.confirmTv -> {
                if (currentModel == null || currentModel.info == null) return@OnClickListener
                if (!"courseware".equals(currentModel.type, ignoreCase = true)) return@OnClickListener
                val action =
                    if (orientation == 0)
                        "视频直播_精选链接"
                    else
                        "视频直播页_全屏_精选内容弹窗_福利"
                val event = EventTrackStockSdk()
                event.setEventName(action)
                event.setUserId(userId)
                event.setUserName(nickName)
                event.setTitle(currentModel.info.title)
                event.report()

                // Opens the courseware's route through the common module protocol.
                ModuleProtocolUtils.getCommonModuleProtocol(context)
                    .entranceclickInvoke(context, currentModel.info.route, 0)

                // The share prompt appears only when user info has loaded.
                if (userInfo != null) {
                    ShareTipsFragment.show(
                        activity!!.supportFragmentManager,
                        liveVM,
                        userInfo.avatar,
                        "觉得还不错，分享给好友吧～"
                    )
                }

                this@LiveWelfareFragment.view?.visibility = View.GONE
            }

            // Tapping the stock card reports the tap and opens stock details for the shown symbol.
            R.id.stockBgRl -> {
                if (currentModel == null || !"symbol".equals(currentModel.type, ignoreCase = true)) return@OnClickListener
                val sInfo = currentModel.info?.symbol_info ?: return@OnClickListener

                val eventAction =
                    if (orientation == 0)
                        "视频直播_精选股票"
                    else
                        "视频直播页_全屏_精选内容弹窗_个股"
                val eventLabel =
                    if (currentModel.info.type == 1) "重点关注" else "注意风险"
                val event = EventTrackStockSdk()
                event.setEventName(eventAction)
                event.setStockSymbol(sInfo.symbol)
                event.setStockName(sInfo.name)
                event.setUserId(userId)
                event.setUserName(nickName)
                event.setLabel(eventLabel)
                event.report()

                StockDetailNavHelper.startStockDetailActivity(
                    context, currentModel.info.symbol_info.symbol
                )
                this@LiveWelfareFragment.view?.visibility = View.GONE
            }

            // Reports a simulated-buy event and opens the simulation screen with the symbol,
            // followed by the same share prompt.
            R.id.amongTv -> {
                if (currentModel == null || !"symbol".equals(currentModel.type, ignoreCase = true)) return@OnClickListener
                val sInfo = currentModel.info?.symbol_info ?: return@OnClickListener

                val eventLabel =
                    if (currentModel.info.type == 1) "重点关注" else "注意风险"
                val event = EventTrackStockSdk()
                event.setEventName("视频直播_精选股票_模拟买入")
                event.setStockSymbol(sInfo.symbol)
                event.setStockName(sInfo.name)
                event.setUserId(userId)
                event.setUserName(nickName)
                event.setLabel(eventLabel)
                event.report()

                SimulationAmongActivity.startSimulationActivity(sInfo.symbol, context!!, 0)

                if (userInfo != null) {
                    ShareTipsFragment.show(
                        activity!!.supportFragmentManager,
                        liveVM,
                        userInfo.avatar,
                        "觉得还不错，分享给好友吧～"
                    )
                }
                this@LiveWelfareFragment.view?.visibility = View.GONE
            }

            // Ignored unless the model says the stock is not yet added ("0").
            R.id.stockAdd -> {
                if (currentModel == null ||
                    !"symbol".equals(currentModel.type, ignoreCase = true) ||
                    !"0".equals(currentModel.info.is_option_stock, ignoreCase = true)
                ) return@OnClickListener
                val sInfo = currentModel.info?.symbol_info ?: return@OnClickListener
                liveVM.addLiveStock(sInfo.symbol, "item")
                // This posts to the same eventLv this fragment observes; the observer ignores it
                // because its type is not refresh_stock.
                liveVM.eventLv.value = EventData("showTips", null)

                val eventLabel =
                    if (currentModel.info.type == 1) "重点关注" else "注意风险"
                val event = EventTrackStockSdk()
                event.setEventName("视频直播_精选股票_加自选")
                event.setStockSymbol(sInfo.symbol)
                event.setStockName(sInfo.name)
                event.setUserId(userId)
                event.setUserName(nickName)
                event.setLabel(eventLabel)
                event.report()

                this@LiveWelfareFragment.view?.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Puts the orientation into the arguments for onCreateView; 0 selects portrait.
         */
        fun newInstance(orientation: Int): Fragment {
            val f = LiveWelfareFragment()
            val bundle = Bundle()
            bundle.putInt("orientation", orientation)
            f.arguments = bundle
            return f
        }
    }
}

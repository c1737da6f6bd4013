/*
 * Adapter that shows recommendation items in a RecyclerView and receives its own rows' events,
 * because the init block registers it as the listener on its item factory. Tracking callbacks
 * become click reports chosen by event type, unless from equals FROM_ARGUMENTS, in which case
 * every tracking callback goes to the external listener instead. A follow request is reported
 * first, then checked for login, then sent, and on success the matching rows are marked as
 * followed and redrawn. Video playback depends on visibleToUser, which the ON_RESUME and ON_PAUSE
 * handlers switch on and off once the adapter is added as a lifecycle observer.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.reporter.ClickEvent
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_library.adapter.LcsMultiTypeAdapter
import com.sina.licaishi_library.adapter.ReCommendListPlayLogic
import com.sina.licaishi_library.adapter.RecommendAdapterFactory
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

@NBSInstrumented
class DiscoverStocksRecommendAdapter constructor(
    private val recyclerView: RecyclerView,
    private val activity: Activity,
    autoPlay: Boolean = false
) :
    LcsMultiTypeAdapter<ReCommendModel>(RecommendAdapterFactory()),
    LcsRecommendViewHolder.OnEventListener, LifecycleObserver {

    private val TAG = DiscoverStocksRecommendAdapter::class.java.simpleName

    /**
     * 推荐内容视频播放逻辑
     */
    override val playLogic: ReCommendListPlayLogic = ReCommendListPlayLogic(recyclerView, this, autoPlay)
    /**
     * Starts false, so playVideo does nothing until the first ON_RESUME.
     */
    private var visibleToUser: Boolean = false

    /**
     * Empty means events are reported here. Set to FROM_ARGUMENTS to send tracking to
     * externalOnEventListener instead.
     */
    private var from = ""

    init {
        // The constructor always passes a RecommendAdapterFactory, so this cast holds. Without the
        // listener, row events would never reach this adapter.
        val recommendAdapterFactory = this.adapterFactory as RecommendAdapterFactory
        recommendAdapterFactory.setOnEventListener(this)
    }

    /**
     * Only onTrackEvent is forwarded to this listener, and only when from is FROM_ARGUMENTS. While
     * it is null, those events are dropped.
     */
    private var externalOnEventListener: LcsRecommendViewHolder.OnEventListener? = null

    /**
     * Called on each accepted playVideo, before playback starts.
     */
    var onVideoPlayListner: onVideoPlayListener? = null

    interface onVideoPlayListener {
        fun onVideoPlay(playModel: DynamicDetailModel)
    }

    /**
     * Joins the foot names with commas and then removes the trailing comma, so names A and B give
     * "A,B". A null or empty list gives "".
     */
    private fun getFootStr(foot: List<ReCommendModel.FootBean>?): String {
        var buffer = StringBuffer()
        foot?.forEach {
            buffer.append(it.name).append(",")
        }
        if (buffer.isNotEmpty())
            buffer.deleteCharAt(buffer.length - 1)
        return buffer.toString()
    }

    override fun onTrackEvent(eventType: String, any: Any?, vararg params: String) {
        // The forwarded branch returns early, so nothing is also reported locally.
        if (from == "arguments") {
            this.externalOnEventListener?.onTrackEvent(eventType, any, *params)
            return
        }
        when (eventType) {

            "banner" -> {

                // A banner is reported only when the payload is a TalkTopModel. Its first extra
                // param, or null, becomes the event param.
                if (any is TalkTopModel) {
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_推荐_banner")
                    event.setTitle(any.title)
                    event.setContentId(any.id)
                    event.setParam(params.getOrNull(0))
                    event.setExtra(any.route.url)
                    event.report()
                }

            }

            "event_dynamic_video" -> {
                if (any is DynamicDetailModel) {
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_推荐_内容详情")
                    event.setPlannerName(any.planner?.planner_name ?: any.planner?.getName())
                    event.report()
                }
            }

            "new" -> {
                // This branch and the later content branches give up silently when the payload is
                // not the expected model. Each one tags the report with its own content type code:
                // 3, 0, 1 or 2.
                if (any !is ReCommendModel)
                    return

                // News items without newDetail produce no report.
                val newData = any.newDetail ?: return
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_推荐_内容详情")
                event.setTitle(newData.title)
                event.setContentType("3")
                event.setStockCode(newData.symbols?.getOrNull(0)?.code)
                event.setParam(params.getOrNull(0))
                event.setExtra(getFootStr(any.foot))
                event.report()
            }

            "view" -> {
                if (any !is ReCommendModel)
                    return
                val viewDetail = any.viewDetail
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_推荐_内容详情")
                event.setContentId(viewDetail.id.toString())
                event.setTitle(viewDetail.title)
                event.setContentType("0")
                event.setStockCode(viewDetail.symbols?.getOrNull(0)?.code)
                event.setPlannerName(viewDetail.planner_info?.planner_name ?: viewDetail.planner_info?.name)
                event.setExtra(getFootStr(any.foot))
                event.setParam(params.getOrNull(0))
                event.report()
            }

            "dynamic" -> {
                if (any !is ReCommendModel)
                    return
                val dynamic = any.dynamicDetail
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_推荐_内容详情")
                event.setContentId(dynamic.id)
                event.setTitle(dynamic.content)
                event.setContentType("1")
                event.setStockCode(dynamic.symbols?.getOrNull(0)?.code)
                event.setPlannerName(dynamic.planner?.getPlanner_name() ?: dynamic.planner?.getName())
                event.setExtra(getFootStr(any.foot))
                event.setParam(params.getOrNull(0))
                event.report()
            }

            "event_stock" -> {
                // Stock clicks carry no payload data, only the event name.
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_推荐_个股")
                event.report()
            }

            "event_planner" -> {
                if (any !is PlannerInfoModel)
                    return

                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_推荐_理财师")
                // Falls back to name when planner_name is null. The follow, view, dynamic and
                // video reports use the same fallback.
                event.setPlannerName(any.planner_name ?: any.name)
                event.report()
            }

            "dynamic_video" -> {
                if (any !is ReCommendModel)
                    return
                val dynamic = any.dynamicDetail
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_推荐_内容详情")
                event.setContentId(dynamic.id)
                event.setTitle(dynamic.content)
                event.setContentType("2")
                event.setStockCode(dynamic.symbols?.getOrNull(0)?.code)
                event.setPlannerName(dynamic.planner?.getPlanner_name() ?: dynamic.planner?.getName())
                event.setExtra(getFootStr(any.foot))
                event.setParam(params.getOrNull(0))
                event.report()
            }
        }
    }

    override fun attentionPlanner(planner: PlannerInfoModel, pos: Int?) {
        // The click is reported before the login check, so it is counted even when the user is
        // sent to log in and no follow request is made.
        val event: ReportEvent = ClickEvent()
        event.setEventName("首页_推荐_关注")
        event.setPlannerName(planner.planner_name ?: planner.name)
        event.report()

        if (ModuleProtocolUtils.isToLogin(activity))
            return
        // The activity must also be a ViewModelStoreOwner, or this cast throws.
        DiscoverApis.userPlanner(
            "LcsNewRecommendAdapter",
            activity as ViewModelStoreOwner,
            activity,
            planner.p_uid,
            "add",
            object : ResponseCallback<Any>(){
                override fun onFailure(code: Int, msg: String?) {
                    // A null failure message shows no toast.
                    msg?.let {
                        ToastUtil2.showToast(it)
                    }
                }

                override fun onSuccess(data: Any?) {
                    ToastUtil2.showToast("成功关注理财师")
                    setFollow(planner)
                }

                // Marks every listed item written by this planner as followed
                private fun setFollow(data: PlannerInfoModel) {
                    // Only rows of type view and dynamic are checked, each through its own planner
                    // field. Every match is set to is_attention = 1 and redrawn on its own.
                    list.forEachIndexed { index, any ->
                        if (TextUtils.equals(any.type, "view")) {
                            if (TextUtils.equals(any.viewDetail?.planner_info?.p_uid, data.p_uid)) {
                                any.viewDetail?.planner_info?.is_attention = 1
                                refreshItem(index)
                            }
                        }
                        else if (TextUtils.equals(any.type, "dynamic")) {
                            if (TextUtils.equals(any.dynamicDetail?.planner?.p_uid, data.p_uid)) {
                                any.dynamicDetail?.planner?.is_attention = 1
                                refreshItem(index)
                            }
                        }
                    }
                }
            }
        )
    }

    override fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel) {
        // A video requested while paused or before the first resume is ignored.
        if (!visibleToUser) {
            return
        }
        // The listener hears about the model before playLogic starts playing it.
        this.onVideoPlayListner?.onVideoPlay(model)
        playLogic.playPosition(layout, url, model)

    }

    override fun refreshItem(pos: Int) {
        // The "1" payload asks for a partial rebind of that row instead of a full one.
        this.notifyItemChanged(pos, "1")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        visibleToUser = true
        // Only position 1 is refreshed on resume, and only when it is a today row. getOrNull keeps
        // lists shorter than two rows from failing.
        if (list.getOrNull(1)?.type == "today") refreshItem(1)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        visibleToUser = false
        // MusicPlayer is a shared instance, so leaving the screen also pauses any audio it is
        // playing.
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause()
        }
        // Together with visibleToUser = false, this stops current video, and playVideo blocks new
        // video until ON_RESUME.
        playLogic.stopPlay()
    }

    fun getActivity(): Activity {
        return activity
    }

    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    /**
     * Pass FROM_ARGUMENTS to send all tracking to the external listener. Any other value keeps
     * local reporting.
     */
    fun setFrom(from: String) {
        this.from = from
    }

    fun setExternalOnEventListener(externalOnEventListener: LcsRecommendViewHolder.OnEventListener) {
        this.externalOnEventListener = externalOnEventListener
    }

    fun setVideoPlayListner(onVideoPlayListner: onVideoPlayListener) {
        this.onVideoPlayListner = onVideoPlayListner
    }

    companion object {
        /**
         * Matches the literal that onTrackEvent compares from against.
         */
        const val FROM_ARGUMENTS = "arguments"
    }
}

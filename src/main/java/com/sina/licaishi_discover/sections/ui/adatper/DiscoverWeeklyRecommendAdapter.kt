/*
 * Drives a recommendation feed whose view types come from RecommendAdapterFactory, and registers
 * itself as that factory's event listener so item callbacks return here. Those callbacks turn into
 * ClickEvent reports, follow-planner requests that mark matching cards as followed, and video
 * playback through playLogic. Lifecycle callbacks share the visibleToUser flag with playVideo: it
 * starts false and only onResume sets it, so no video starts until the observed lifecycle has
 * resumed. When from equals FROM_ARGUMENTS, tracking is handed to the external listener instead of
 * being reported here.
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
class DiscoverWeeklyRecommendAdapter constructor(
    val recyclerView: RecyclerView,
    val activity: Activity,
    autoPlay: Boolean=false
) : LcsMultiTypeAdapter<ReCommendModel>(RecommendAdapterFactory()), LcsRecommendViewHolder.OnEventListener,
    LifecycleObserver {

    private val TAG = DiscoverWeeklyRecommendAdapter::class.java.simpleName

    /**
     * Built from the same RecyclerView and this adapter, with the autoPlay flag from the
     * constructor; onPause calls stopPlay on it and playVideo calls playPosition.
     */
    override val playLogic: ReCommendListPlayLogic = ReCommendListPlayLogic(recyclerView, this,autoPlay)
    private var externalOnEventListener: LcsRecommendViewHolder.OnEventListener? = null
    /**
     * Compared with FROM_ARGUMENTS in onTrackEvent; while it keeps the empty default, this adapter
     * reports tracking events itself.
     */
    private var from = ""

    companion object{
        const val FROM_ARGUMENTS = "arguments"
    }

    fun setFrom(from:String){
        this.from = from
    }

    /**
     * The cast assumes adapterFactory is the RecommendAdapterFactory handed to the superclass
     * constructor; it lets the factory hold this adapter as its OnEventListener.
     */
    init {
        (adapterFactory as RecommendAdapterFactory).setOnEventListener(this)
    }

    /**
     * 返回可视状态，
     * 弹窗和处于后台的情况，不播放视频。
     */
    private var visibleToUser = false

    interface onVideoPlayListener {
        fun onVideoPlay(playModel: DynamicDetailModel)
    }

    /**
     * Called in playVideo just before playLogic starts the video, and only while visibleToUser is
     * true.
     */
    var onVideoPlayListner: onVideoPlayListener? = null

    fun setVideoPlayListner(onVideoPlayListner: onVideoPlayListener) {
        this.onVideoPlayListner = onVideoPlayListner
    }

    /**
     * Joins the foot names with commas, for example names A and B give "A,B"; a null list or an
     * empty list gives "".
     */
    private fun getFootStr(foot: List<ReCommendModel.FootBean>?): String {
        foot ?: return ""
        val buffer = StringBuilder()
        for (item in foot) {
            buffer.append(item.name).append(",")
        }
        // Each name is followed by a comma, so only the trailing comma is dropped; the guard skips
        // this for an empty list.
        if (buffer.isNotEmpty()) {
            buffer.deleteCharAt(buffer.length - 1)
        }
        return buffer.toString()
    }

    override fun attentionPlanner(planner: PlannerInfoModel, pos: Int?) {
        val event = ClickEvent()
        event.setEventName("首页_推荐_关注")
        event.setPlannerName(planner.planner_name ?: planner.name)
        event.report()
        // The follow click is reported before this check, so it is recorded even when the user is
        // sent to log in and no request is made.
        if (ModuleProtocolUtils.isToLogin(activity)) {
            return
        }
        // This call requires the activity to implement ViewModelStoreOwner, because the cast is
        // unchecked.
        DiscoverApis.userPlanner("LcsNewRecommendAdapter", activity as ViewModelStoreOwner, activity, planner.p_uid, "add", object :
            ResponseCallback<Any>() {
            // A failure with a null message shows no toast.
            override fun onFailure(code: Int, message: String?) {
                if (message != null) {
                    ToastUtil2.showToast(message)
                }
            }

            override fun onSuccess(data: Any?) {
                ToastUtil2.showToast("成功关注理财师")

                // Every item in the list is scanned, so each "view" or "dynamic" card by the same
                // p_uid is marked as followed and redrawn; other item types are left unchanged.
                for (i: Int in 0 until list.size) {
                    val model: ReCommendModel = list[i];
                    if (TextUtils.equals(model.type, "view")
                        && TextUtils.equals(model.viewDetail?.planner_info?.p_uid, planner.p_uid)
                    ) {
                        model.viewDetail?.planner_info?.is_attention = 1
                        refreshItem(i)
                    } else if (TextUtils.equals(model.type, "dynamic") && TextUtils.equals(
                            model.dynamicDetail?.planner?.p_uid,
                            planner.p_uid
                        )
                    ) {
                        model.dynamicDetail?.planner?.is_attention = 1
                        refreshItem(i)
                    }
                }
            }
        })
    }

    /**
     * Clears visibility so later playVideo calls are ignored, pauses the shared MusicPlayer if it
     * is playing, and stops any running video.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        visibleToUser = false
        if (MusicPlayer.getInstance().isPlaying) {
            MusicPlayer.getInstance().pause()
        }
        playLogic.stopPlay()
    }

    /**
     * 当fragment可视化的时候，通知播放。
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public fun onResume() {
        visibleToUser = true

        // getOrNull keeps a list shorter than two items from throwing; only a "today" item at
        // position 1 is redrawn on resume.
        val model = list.getOrNull(1)
        if (model?.type == "today") {
            refreshItem(1)
        }
    }

    override fun onTrackEvent(eventType: String, any: Any?, vararg params: String) {

        // With this source, every event goes to the external listener (if one is set) and nothing
        // is reported here.
        if(from == FROM_ARGUMENTS){
            externalOnEventListener?.onTrackEvent(eventType, any, *params)
            return
        }

        // The content type codes are "3" for new, "0" for view, "1" for dynamic and "2" for
        // dynamic_video. An event type not listed here, or a payload of the wrong class, reports
        // nothing.
        when (eventType) {
            "banner" -> {
                if (any is TalkTopModel) {
                    val event = ClickEvent()
                    event.setEventName("首页_推荐_banner")
                    event.setTitle(any.title)
                    event.setContentId(any.id)
                    // ExtraParam is always the first vararg or null, here and in the branches
                    // below.
                    event.setExtraParam(params.getOrNull(0))
                    event.setExtraInfo(any.route.url)
                    event.report()
                }
            }
            "new" -> {
                if (any !is ReCommendModel) {
                    return
                }
                // A "new" item without newDetail is not reported.
                val newDetail = any.newDetail ?: return
                val event = ClickEvent()
                event.setEventName("首页_推荐_内容详情")
                event.setTitle(newDetail.title)
                event.setContentType("3")
                // Only the first symbol's code is sent; a null or empty list gives null.
                event.setStockCode(newDetail.symbols?.getOrNull(0)?.code)
                event.setExtraParam(params.getOrNull(0))
                event.setExtraInfo(getFootStr(any.foot))
                event.report()
            }
            "view" -> {
                if (any !is ReCommendModel) {
                    return
                }
                val viewDetail = any.viewDetail
                val event = ClickEvent()
                event.setEventName("首页_推荐_内容详情")
                event.setContentId(viewDetail.id.toString())
                event.setTitle(viewDetail.title)
                event.setContentType("0")
                event.setStockCode(viewDetail.symbols?.getOrNull(0)?.code)
                event.setPlannerName(viewDetail.planner_info?.planner_name ?: viewDetail.planner_info?.name)
                event.setExtraInfo(getFootStr(any.foot))
                event.setExtraParam(params.getOrNull(0))
                event.report()
            }
            "dynamic" -> {
                if (any !is ReCommendModel) {
                    return
                }
                val model = any
                val dynamicDetail = model.dynamicDetail
                val event = ClickEvent()
                event.setEventName("首页_推荐_内容详情")
                event.setContentId(dynamicDetail.id)
                event.setTitle(dynamicDetail.content)
                event.setContentType("1")
                event.setStockCode(dynamicDetail.symbols?.getOrNull(0)?.code)
                event.setPlannerName(dynamicDetail.planner?.planner_name ?: dynamicDetail.planner?.name)
                event.setExtraInfo(getFootStr(model.foot))
                event.setExtraParam(params.getOrNull(0))
                event.report()
            }
            "event_planner" -> {
                //埋点
                if (any is PlannerInfoModel) {
                    val event = ClickEvent()
                    event.setEventName("首页_推荐_理财师")
                    event.setPlannerName(any.planner_name ?: any.name)
                    event.report()
                }

            }
            "event_stock"-> {
                val event = ClickEvent()
                event.setEventName("首页_推荐_个股")
                event.report()
            }
            "dynamic_video" -> {
                if (any !is ReCommendModel) {
                    return
                }
                val model = any
                val dynamicDetail = model.dynamicDetail
                val event = ClickEvent()
                event.setEventName("首页_推荐_内容详情")
                event.setContentId(dynamicDetail.id)
                event.setTitle(dynamicDetail.content)
                event.setContentType("2")
                event.setStockCode(dynamicDetail.symbols?.getOrNull(0)?.code)
                event.setPlannerName(dynamicDetail.planner?.planner_name ?: dynamicDetail.planner?.name)
                event.setExtraInfo(getFootStr(model.foot))
                event.setExtraParam(params.getOrNull(0))
                event.report()
            }
            "event_dynamic_video" -> {
                if (any is DynamicDetailModel) {
                    val dynamicDetail = any
                    val event = ClickEvent()
                    event.setEventName("首页_推荐_内容详情")
                    event.setPlannerName(dynamicDetail.planner?.planner_name ?: dynamicDetail.planner?.name)
                    event.report()
                }
            }
        }

    }

    /*视频播放的witch*/
    override fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel) {
        // Playback requests that arrive while paused or before the first resume are dropped, not
        // queued.
        if (!visibleToUser) {
            return
        }
        onVideoPlayListner?.onVideoPlay(model)
        playLogic.playPosition(layout, url, model)
    }

    override fun refreshItem(pos: Int) {
        // Passes "1" as the change payload, so the bind can apply a partial update instead of a
        // full rebind.
        notifyItemChanged(pos, "1")
    }


    /**
     * This listener only receives events while from equals FROM_ARGUMENTS.
     */
    fun setExternalOnEventListener(externalOnEventListener: LcsRecommendViewHolder.OnEventListener) {
        this.externalOnEventListener = externalOnEventListener
    }

}

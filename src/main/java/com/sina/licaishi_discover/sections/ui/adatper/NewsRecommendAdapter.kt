/*
 * Shows a recommendation feed of mixed item types in a RecyclerView. It registers itself with its
 * RecommendAdapterFactory, so view holders report clicks, follow taps and video plays back to it.
 * A follow request goes through DiscoverApis, and on success every list row showing that planner
 * is marked as followed and redrawn. As a lifecycle observer it pauses audio and video on
 * ON_PAUSE, and on ON_RESUME it re-enables playback and redraws a "today" row at index 1. Tracking
 * events go to an external listener when from is FROM_ARGUMENTS; otherwise they become ClickEvent
 * records.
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
import com.sina.licaishilibrary.model.RecommendModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

/**
 * autoPlay is used only to build playLogic. The adapter keeps activity for login checks, API calls
 * and its ViewModelStoreOwner role.
 */
class NewsRecommendAdapter(
    val recyclerView: RecyclerView,
    val activity: Activity,
    autoPlay:Boolean=false
) : LcsMultiTypeAdapter<ReCommendModel>(RecommendAdapterFactory()), LcsRecommendViewHolder.OnEventListener, LifecycleObserver {

    /**
     * Starts false and becomes true only in onResume, so playVideo does nothing until the first
     * ON_RESUME has been delivered.
     */
    private var visibleToUser = false
    private val TAG = NewsRecommendAdapter::class.java.simpleName
    /**
     * Used only when from equals FROM_ARGUMENTS. If it is still null in that mode, tracking events
     * are dropped.
     */
    private var externalOnEventListener: LcsRecommendViewHolder.OnEventListener? = null
    companion object {
        const val FROM_ARGUMENTS = "arguments"
    }
    /**
     * Properties are initialized in declaration order, so recyclerView and this adapter are
     * already available when the play logic is built here.
     */
    override val playLogic = ReCommendListPlayLogic(recyclerView, this,autoPlay)
    /**
     * Empty by default, which keeps onTrackEvent in local ClickEvent mode until setFrom is called.
     */
    private var from:String = ""
    /**
     * The cast succeeds because the superclass constructor is always given a
     * RecommendAdapterFactory.
     */
    init {
        //给适配器工厂  设置点击监听
        (adapterFactory as RecommendAdapterFactory).setOnEventListener(this)
    }

    /**
     * Joins the foot names with commas and removes the trailing comma, so names A and B give
     * "A,B". A null or empty list gives an empty string.
     */
    private fun getFootStr(foot: List<ReCommendModel.FootBean>?):String {
        val stringBuilder = StringBuffer()
        foot?.forEach {
            stringBuilder.append(it.name).append(",")
        }
        if (stringBuilder.isNotEmpty()){
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        return stringBuilder.toString()
    }


    /**
     * The click is tracked before the login check, so it is recorded even when the user is sent to
     * log in and no request is made.
     */
    override fun attentionPlanner(planner: PlannerInfoModel, pos: Int?) {
        ClickEvent().apply {
            page = "首页_推荐_关注"
            plannerName = planner.planner_name?:planner.name
        }.track()
        if (ModuleProtocolUtils.isToLogin(activity)) {
            return
        }
        // activity must also implement ViewModelStoreOwner, or this cast throws. The "add" action
        // requests a follow of planner.p_uid.
        DiscoverApis.userPlanner("LcsNewRecommendAdapter", activity as ViewModelStoreOwner, activity,
            planner.p_uid, "add", object : ResponseCallback<Any>() {
                override fun onSuccess(response: Any?) {
                    ToastUtil2.show("成功关注理财师")
                    // Every matching row is updated, not only the tapped one, because one planner
                    // can appear in several rows. View rows keep the planner under
                    // viewDetail.planner_info; dynamic rows keep it under dynamicDetail.planner.
                    for (i in list.indices) {
                        val mode = list[i]
                        if (mode.type == "view" && TextUtils.equals(
                                mode.viewDetail?.planner_info?.p_uid,planner.p_uid  )) {
                            mode.viewDetail?.planner_info?.is_attention = 1
                            refreshItem(i)
                        } else if (mode.type == "dynamic" && TextUtils.equals(
                                mode.dynamicDetail?.planner?.p_uid,planner.p_uid  )) {
                            mode.dynamicDetail?.planner?.is_attention = 1
                            refreshItem(i)
                        }
                    }
                }
                // A failure without a message gives no feedback to the user.
                override fun onFailure(code: Int, errorMsg: String?) {
                    if (errorMsg != null) {
                        ToastUtil2.show(errorMsg)
                    }
                }
            })
    }


    /**
     * Clearing visibleToUser first blocks any playVideo call that arrives while the screen is
     * paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        visibleToUser = false
        if (MusicPlayer.getInstance().isPlaying) {
            MusicPlayer.getInstance().pause()
        }

        // Stops list video playback in addition to the shared MusicPlayer audio.
        playLogic.stopPlay()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        visibleToUser  =true
        // getOrNull keeps lists with fewer than two items from throwing. Only a "today" row at
        // index 1 is redrawn on return.
        if(list.getOrNull(1)?.type =="today"){
            refreshItem(1)
        }
    }
    interface onVideoPlayListener{
        fun onVideoPlay(playModel:DynamicDetailModel)
    }

    var onVideoPlayListner:onVideoPlayListener?=null

    /**
     * A params entry at index 0, when present, is recorded as param; with no params, param is
     * null.
     */
    override fun onTrackEvent(eventType: String, any: Any?, vararg params: String) {
        if(from == FROM_ARGUMENTS){
            externalOnEventListener?.onTrackEvent(eventType, any, *params)
            return
        }
        // Type codes follow the comment below: view is 0, dynamic 1, dynamic_video 2 and new 3.
        // Unknown event types are ignored.
        when (eventType) {
            "new" -> {
                if (any is ReCommendModel) {
                    // A "new" item with no newDetail is skipped silently instead of producing a
                    // partial event.
                    val newDetail = any.newDetail?:return
                    ClickEvent().apply {
                        page = "首页_推荐_内容详情"
                        title = newDetail.title
                        //0.理财师观点 1.动态 2.视频动态 3.机构观点
                        type = "3"
                        symbolCode = newDetail.symbols?.getOrNull(0)?.code
                        param = params.getOrNull(0)
                        url = getFootStr(any.foot)
                    }.track()
                }
            }
            "view" -> {
                if (any is ReCommendModel) {
                    val viewDetail = any.viewDetail
                    ClickEvent().apply {
                        page = "首页_推荐_内容详情"
                        // The id is converted to text through a string template before it is
                        // recorded.
                        id = "${viewDetail.id}"
                        title = viewDetail.title
                        //0.理财师观点 1.动态 2.视频动态 3.机构观点
                        type = "0"
                        symbolCode = viewDetail.symbols?.getOrNull(0)?.code
                        plannerName = viewDetail.planner_info?.planner_name?:viewDetail.planner_info?.name
                        url = getFootStr(any.foot)
                        param  = params.getOrNull(0)
                    }.track()
                }
            }
            "dynamic" -> {
                if (any is ReCommendModel) {
                    val dynamicDetail = any.dynamicDetail
                    ClickEvent().apply {
                        page = "首页_推荐_内容详情"
                        id = dynamicDetail.id
                        title = dynamicDetail.content
                        //0.理财师观点 1.动态 2.视频动态 3.机构观点
                        type = "1"
                        symbolCode = dynamicDetail.symbols?.getOrNull(0)?.code
                        plannerName = dynamicDetail.planner?.planner_name?:dynamicDetail.planner?.name
                        url = getFootStr(any.foot)
                        param = params.getOrNull(0)
                    }.track()
                }
            }
            "dynamic_video" -> {
                if (any is ReCommendModel) {
                    val dynamicDetail = any.dynamicDetail
                    ClickEvent().apply {
                        page = "首页_推荐_内容详情"
                        id = dynamicDetail.id
                        title = dynamicDetail.content
                        //0.理财师观点 1.动态 2.视频动态 3.机构观点
                        type = "2"
                        symbolCode = dynamicDetail.symbols?.getOrNull(0)?.code
                        plannerName = dynamicDetail.planner?.planner_name?:dynamicDetail.planner?.name
                        url = getFootStr(any.foot)
                        param = params.getOrNull(0)
                    }.track()
                }
            }
            "event_stock" -> {
                // Only the page is recorded here; the any argument is not read.
                ClickEvent().apply {
                    page = "首页_推荐_个股"
                }.track()
            }
            "event_planner" -> {
                // Events whose payload is not the expected type are skipped, and this holds for
                // every branch below as well.
                if(any is PlannerInfoModel){
                    ClickEvent().apply {
                        page = "首页_推荐_理财师"
                        plannerName = any.planner_name?:any.name
                    }.track()
                }
            }
            "event_dynamic_video" -> {
                if(any is DynamicDetailModel){
                    ClickEvent().apply {
                        page = "首页_推荐_内容详情"
                        plannerName = any.planner?.planner_name?:any.planner?.name
                    }.track()
                }
            }
            "banner" -> {
                if(any is TalkTopModel){
                    ClickEvent().apply {
                        page = "首页_推荐_banner"
                        title = any.title
                        id = any.id
                        param = params.getOrNull(0)
                        // The banner's route URL is recorded, not the foot names used by the
                        // content branches.
                        url = any.route.url
                    }.track()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Playback requests made while the screen is not visible are ignored.
     */
    override fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel) {
        if(!visibleToUser){
            return
        }
        // The external listener is told about the video before playLogic starts it.
        onVideoPlayListner?.onVideoPlay(model)
        playLogic.playPosition(layout, url, model)
    }

    override fun onDynamicVideoClicked(model: RecommendModel): Boolean {
        return super.onDynamicVideoClicked(model)
    }


    /**
     * Passing a payload makes RecyclerView deliver it in onBindViewHolder's payload list, so
     * holders can do a partial update.
     */
    override fun refreshItem(pos: Int) {
        notifyItemChanged(pos, "1")
    }

    fun setExternalOnEventListener(externalOnEventListener: LcsRecommendViewHolder.OnEventListener) {
        this.externalOnEventListener = externalOnEventListener
    }

    /**
     * Pass FROM_ARGUMENTS to send all tracking to the external listener; any other value keeps
     * local tracking.
     */
    fun setFrom(from: String) {
        this.from = from
    }

    /**
     * Does the same as assigning onVideoPlayListner directly.
     */
    fun setVideoPlayListner(onVideoPlayListner:onVideoPlayListener){
        this.onVideoPlayListner = onVideoPlayListner
    }
}

/*
 * Adapts a list of recommendation cards for a tag page, reports click and follow analytics for
 * each card type, and controls inline video and audio playback. The factory passed to the base
 * class is given this adapter as its event listener, so card clicks, play requests and follow taps
 * all come back here. Playback runs only between onResume and onPause, which toggle the shared
 * visibleToUser flag. Following a planner first sends an analytics event, then posts a request; on
 * success every card by that planner is marked as followed and redrawn.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.playerlibrary.assist.AssistPlayer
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
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

/**
 * Acts as its own event listener for the view holders, so every tracked click, play request and
 * follow tap on a card arrives in the overrides below.
 */
@NBSInstrumented
class NewsTagAdapter(val recyclerView: RecyclerView,val activity: Activity) : LcsMultiTypeAdapter<ReCommendModel>(RecommendAdapterFactory()),LcsRecommendViewHolder.OnEventListener {

    /**
     * Built with this adapter and the list view so it can find and play the video at a given card
     * position.
     */
    override val playLogic: ReCommendListPlayLogic = ReCommendListPlayLogic(recyclerView,this)
    /**
     * Starts false, so no video can play until onResume has been called.
     */
    private var visibleToUser: Boolean = false

    init {
       // This cast holds only because the constructor always passes a RecommendAdapterFactory to
       // the base class.
       var recommendAdapterFactory = adapterFactory as RecommendAdapterFactory
        recommendAdapterFactory.setOnEventListener(this)
    }

    // Joins the names of the foot tags, comma-separated
    private fun getFootStr(foot: MutableList<ReCommendModel.FootBean>?): String {
        // For foot names "A" and "B" the result is "A,B"; a null or empty list gives an empty
        // string.
        var footStr = StringBuffer()
        foot?.forEach { footStr.append(it.name);footStr.append(",") }
        // Drops the comma left after the last name, and runs only if something was appended.
        if (footStr.isNotEmpty()) footStr.deleteCharAt(footStr.length - 1)
        return footStr.toString()
    }

    /**
     * Picks the fields from the detail object that matches eventType and reports them under one
     * shared event name, so only the content type code tells the card kinds apart.
     */
    override fun onTrackEvent(eventType: String, any: Any?, vararg params: String) {
        // The first extra parameter is the card position; it is null when none is passed.
        var pos = params.getOrNull(0)
        when (eventType) {
            "view" -> {
                if (any is ReCommendModel) {
                    val model = any
                    val viewDetail = model.viewDetail
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_推荐_文章分类_标签列表页_文章详情")
                    event.setContentId(viewDetail.id.toString())
                    event.setContentTitle(viewDetail.title)
                    // The content type codes are "0" for view, "1" for dynamic, "2" for
                    // dynamic_video and "3" for new.
                    event.setContentType("0")
                    event.setPlannerUid(viewDetail.planner_info?.p_uid)
                    event.setPlannerName(viewDetail.planner_info?.planner_name ?: viewDetail.planner_info?.name)
                    event.setExtra(getFootStr(model.foot))
                    event.setPosition(pos)
                    event.report()
                }
            }
            "dynamic" -> {
                if (any is ReCommendModel) {
                    val model = any
                    val dynamicDetail = model.dynamicDetail
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_推荐_文章分类_标签列表页_文章详情")
                    event.setContentId(dynamicDetail.id)
                    event.setContentTitle(dynamicDetail.content)
                    event.setContentType("1")
                    event.setPlannerUid(dynamicDetail.planner?.p_uid)
                    event.setPlannerName(dynamicDetail.planner?.planner_name ?: dynamicDetail.planner?.name)
                    event.setExtra(getFootStr(model.foot))
                    event.setPosition(pos)
                    event.report()
                }
            }
            "dynamic_video" -> {
                if (any is ReCommendModel) {
                    val model = any
                    val dynamicDetail = model.dynamicDetail
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_推荐_文章分类_标签列表页_文章详情")
                    event.setContentId(dynamicDetail.id)
                    event.setContentTitle(dynamicDetail.content)
                    event.setContentType("2")
                    event.setPlannerUid(dynamicDetail.planner?.p_uid)
                    event.setPlannerName(dynamicDetail.planner?.planner_name ?: dynamicDetail.planner?.name)
                    event.setExtra(getFootStr(model.foot))
                    event.setPosition(pos)
                    event.report()
                }
            }
            "new" -> {
                if (any is ReCommendModel) {
                    val model = any
                    // A card with no news detail sends no event, and this branch sets neither a
                    // planner nor a position.
                    val newDetail = model.newDetail ?: return
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_推荐_文章分类_标签列表页_文章详情")
                    event.setContentId(newDetail.id)
                    event.setContentTitle(newDetail.title)
                    event.setContentType("3")
                    event.setExtra(getFootStr(model.foot))
                    event.report()
                }
            }
        }
    }

    override fun onDynamicVideoClicked(model: RecommendModel): Boolean {
        return super.onDynamicVideoClicked(model)
    }

    var onVideoPlayListner: onVideoPlayListener? = null


    fun setVideoPlayListner(onVideoPlayListner: onVideoPlayListener) {
        this.onVideoPlayListner = onVideoPlayListner
    }

    override fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel) {
        // Play requests made while the page is paused are dropped, so the listener never hears
        // about them.
        if (!visibleToUser) {
            return
        }
        // The outside listener hears about the video before the play logic starts it.
        onVideoPlayListner?.onVideoPlay(model)
        playLogic.playPosition(layout, url, model)
    }

    override fun refreshItem(pos: Int) {
        // Passes a payload so the item can be rebound in part rather than fully redrawn.
        notifyItemChanged(pos, "1");
    }

    /**
     * Clears the flag first, so any play request that arrives from here on is ignored. Then it
     * pauses the music player and destroys the shared video player.
     */
    fun onPause() {
        visibleToUser = false
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause()
        }
        AssistPlayer.get().destroy()
    }


    fun onResume() {
        visibleToUser = true
        // Only the card at index 1 is checked; if its type is "today" it is redrawn on resume.
        val model = list.getOrNull(1)
        if (model?.type == "today") {
            refreshItem(1);
        }
    }

    override fun attentionPlanner(planner: PlannerInfoModel, pos: Int?) {
        // If the user has to log in first, nothing is reported and no follow request is sent.
        if (ModuleProtocolUtils.isToLogin(activity)) return
        // A null position becomes -1, and getOrNull turns that into a null model.
        val model = list.getOrNull(pos ?: -1) as ReCommendModel?
        when (model?.type) {
            "view" -> {
                val viewDetail = model?.viewDetail ?: return
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_推荐_文章分类_标签列表页_关注")
                event.setContentId(viewDetail.id.toString())
                event.setContentTitle(viewDetail.title)
                event.setPlannerUid(planner.p_uid)
                event.setPlannerName(planner.planner_name ?: (planner.name))
                event.report()
            }
            "dynamic" -> {
                val dynamicDetail = model?.dynamicDetail ?: return
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_推荐_文章分类_标签列表页_关注")
                event.setContentId(dynamicDetail.id)
                event.setContentTitle(dynamicDetail.content)
                event.setPlannerUid(planner.p_uid)
                event.setPlannerName(planner.planner_name ?: (planner.name))
                event.report()
            }
        }
        // The follow request is sent whatever the card type, even when no analytics event was
        // reported above.
        DiscoverApis.userPlanner("LcsNewRecommendAdapter", activity as ViewModelStoreOwner, activity, planner.p_uid, "add", object : ResponseCallback<Any>() {
            override fun onFailure(code: Int, message: String?) {
                message?.let { ToastUtil2.showToast(it) }
            }

            override fun onSuccess(result: Any?) {
                ToastUtil2.showToast("成功关注理财师")
                // Scans the whole list, so every view or dynamic card by the same planner is
                // marked as followed and redrawn, not just the one that was tapped.
                list.forEachIndexed { index, recommendModel ->
                    run {
                        if (TextUtils.equals(recommendModel.type, "view") &&
                                TextUtils.equals(recommendModel.viewDetail?.planner_info?.p_uid, planner.p_uid)) {
                            recommendModel.viewDetail?.planner_info?.is_attention = 1
                            //刷新
                            refreshItem(index)
                        }
                        if (TextUtils.equals(recommendModel.type, "dynamic") &&
                                TextUtils.equals(recommendModel.dynamicDetail?.planner?.p_uid, planner.p_uid)) {
                            recommendModel.dynamicDetail?.planner?.is_attention = 1
                            //刷新
                            refreshItem(index)
                        }
                    }
                }
            }
        })
    }

    interface onVideoPlayListener {
        fun onVideoPlay(playModel: DynamicDetailModel)
    }
}

/*
 * Shows a mixed feed of followed content in a RecyclerView, picking a view holder for each
 * ReCommendModel from its type and handling the events those holders send back. The nested factory
 * maps item types to view type numbers and builds the holders. Each holder is handed this adapter
 * as its event listener, which is set in init before any holder exists. Click events are reported
 * from here, and tapping a dynamic video opens a separate video list. Video playback goes through
 * playLogic and only runs while visibleToUser is true, which onResume sets and onPause clears.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi_library.adapter.EmptyViewHolder
import com.sina.licaishi_library.adapter.IAdapterFactory
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.adapter.LcsMultiTypeAdapter
import com.sina.licaishi_library.adapter.ReCommendListPlayLogic
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.viewholder.recommend.DynamicVideoViewHolder
import com.sina.licaishi_library.viewholder.recommend.DynamicViewHolder
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendOptions
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder
import com.sina.licaishi_library.viewholder.recommend.NewsAttPlannersVH
import com.sina.licaishi_library.viewholder.recommend.SpaceViewHolder
import com.sina.licaishi_library.viewholder.recommend.ViewsViewHolder
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.RecommendModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

@NBSInstrumented
class NewsAttAdapter(val recyclerView: RecyclerView) : LcsMultiTypeAdapter<ReCommendModel>(NewsAttAdapterFactory()), LcsRecommendViewHolder.OnEventListener {
    var onVideoPlayListner: onVideoPlayListener? = null
    val context: Context

    /**
     * Registers this adapter with the factory before any holder is built, so every holder from
     * oncreateViewHolder gets it as listener. The cast holds because the constructor always passes
     * a NewsAttAdapterFactory.
     */
    init {
        context = recyclerView.context
        (adapterFactory as NewsAttAdapterFactory).setOnEventListener(this)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this is built after the
     * factory already holds the listener; it is given both the RecyclerView and this adapter.
     */
    override val playLogic = ReCommendListPlayLogic(recyclerView, this, true)

    override fun attentionPlanner(planner: PlannerInfoModel, pos: Int?) {
    }

    /**
     * Opens the video list screen with the list source tag and the item's planner uid, then always
     * returns true.
     */
    override fun onDynamicVideoClicked(data: RecommendModel): Boolean {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsMoreVideoActivity(context, data, "LIST_FROM_HOME_PLANNER", data.p_uid)
        return true
    }

    /**
     * Starts false, so no video plays until the host calls onResume.
     */
    private var visibleToUser: Boolean = false

    /**
     * All three handled types report the same event name with the planner uid and name. "view"
     * reads viewDetail, while "dynamic" and "dynamic_video" read dynamicDetail. A missing detail
     * or planner sends nulls through the safe calls. Any other event type, or a payload that is
     * not a ReCommendModel, reports nothing.
     */
    override fun onTrackEvent(eventType: String, any: Any?, vararg params: String) {
        when (eventType) {
            "view" -> {
                if (any is ReCommendModel) {
                    val detail = any.viewDetail
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_关注_内容详情")
                    event.setPlannerUid(detail?.planner?.p_uid)
                    event.setPlannerName(detail?.planner?.name)
                    event.report()
                }
            }
            "dynamic" -> {
                if (any is ReCommendModel) {
                    val detail = any.dynamicDetail
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_关注_内容详情")
                    event.setPlannerUid(detail?.planner?.p_uid)
                    event.setPlannerName(detail?.planner?.name)
                    event.report()
                }
            }
            "dynamic_video" -> {
                if (any is ReCommendModel) {
                    val detail = any.dynamicDetail
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_关注_内容详情")
                    event.setPlannerUid(detail?.planner?.p_uid)
                    event.setPlannerName(detail?.planner?.name)
                    event.report()
                }
            }
        }
    }

    /**
     * Clears visibility first so a playVideo arriving after this is dropped, then stops any
     * playback in progress.
     */
    fun onPause() {
        visibleToUser = false
        playLogic.stopPlay()
    }

    fun onResume() {
        visibleToUser = true
    }

    /**
     * While the adapter is not visible, play requests are ignored without notifying anyone.
     * Otherwise the listener hears about the model before playLogic starts the url in the given
     * layout.
     */
    override fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel) {
        if (!visibleToUser)
            return
        onVideoPlayListner?.apply {
            onVideoPlayListner?.onVideoPlay(model)
        }
        playLogic.playPosition(layout, url, model)
    }

    override fun refreshItem(pos: Int) {
        // Passing a non-null payload lets RecyclerView rebind the same holder with that payload
        // instead of handling it as a full item change.
        this.notifyItemChanged(pos, "1")
    }

    fun setVideoPlayListner(onVideoPlayListner: onVideoPlayListener) {
        this.onVideoPlayListner = onVideoPlayListner
    }

    interface onVideoPlayListener {
        fun onVideoPlay(playModel: DynamicDetailModel)
    }

    /**
     * Turns ReCommendModel types into view type numbers and builds the matching holders, wiring
     * the shared options and the stored listener into each one except the space and empty holders.
     */
    class NewsAttAdapterFactory : IAdapterFactory<ReCommendModel> {
        /**
         * Stays null until setOnEventListener runs; a holder created before that receives a null
         * listener.
         */
        private var onEventListener: LcsRecommendViewHolder.OnEventListener? = null

        companion object {
            const val TYPE_VIEW = 1
            const val TYPE_DYNAMIC = 2
            const val TYPE_DYNAMIC_VIDEO = 3
            const val TYPE_PLANNERS = 4
            const val TYPE_SPACE = 5
            /**
             * Shared by every factory and holder, with the follow control left visible.
             */
            val recommendOptions = LcsRecommendOptions(hideAttention = false)
        }

        /**
         * For example, "dynamic" with a null or empty video_id gives 2 and one with a video id
         * gives 3. Any unknown or null type gives 0, which oncreateViewHolder turns into an
         * EmptyViewHolder.
         */
        override fun getItemViewType(item: ReCommendModel): Int {
            when (item.type) {
                "view" -> return TYPE_VIEW
                "space" -> return TYPE_SPACE
                "dynamic" -> {
                    val model = item.dynamicDetail
                    return if (TextUtils.isEmpty(model?.video_id)) TYPE_DYNAMIC else TYPE_DYNAMIC_VIDEO
                }
                "planner_list" -> return TYPE_PLANNERS
                else -> return 0
            }
        }


        override fun oncreateViewHolder(parent: ViewGroup, viewType: Int): LcsBaseViewHolder<ReCommendModel> {
            return when (viewType) {
                TYPE_VIEW -> {
                    //观点
                    ViewsViewHolder(parent).setRecommendOptions(recommendOptions).setOnEventListener(onEventListener)
                }
                TYPE_DYNAMIC -> {
                    //动态
                    DynamicViewHolder(parent).setRecommendOptions(recommendOptions).setOnEventListener(onEventListener)
                }
                TYPE_DYNAMIC_VIDEO -> {
                    //动态视频
                    DynamicVideoViewHolder(parent).setRecommendOptions(recommendOptions).setOnEventListener(onEventListener)
                }
                //推荐认证理财师
                TYPE_PLANNERS -> NewsAttPlannersVH(parent).setRecommendOptions(recommendOptions).setOnEventListener(onEventListener)
                // Space rows get neither the options nor the listener.
                TYPE_SPACE -> SpaceViewHolder(parent)
                else -> EmptyViewHolder<ReCommendModel>(parent)
            }
        }

        fun setOnEventListener(eventListener: LcsRecommendViewHolder.OnEventListener) {
            this.onEventListener = eventListener
        }
    }
}

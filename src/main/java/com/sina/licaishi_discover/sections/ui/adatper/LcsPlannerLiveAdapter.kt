/*
 * Shows a planner's live tab as a list of ReCommendModel items, using several row layouts and
 * inline video playback. The nested factory turns each item's type string into a view-type int in
 * getItemViewType and builds the matching holder in oncreateViewHolder. It hands every holder that
 * takes a listener this adapter as its OnEventListener. Holders then call back into the adapter to
 * play video, refresh a row or report tracking events. The host must call onResume and onPause so
 * that the visibility flag, and with it playback, follows the screen.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.sina.licaishi_library.adapter.EmptyViewHolder
import com.sina.licaishi_library.adapter.FortuneCircleDynamicViewHolderWrapper
import com.sina.licaishi_library.adapter.IAdapterFactory
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.adapter.LcsMultiTypeAdapter
import com.sina.licaishi_library.adapter.ReCommendListPlayLogic
import com.sina.licaishi_library.adapter.createFortuneCircleDynamicViewHolder
import com.sina.licaishi_library.adapter.getFortuneCircleDynamicViewType
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.viewholder.recommend.DynamicVideoViewHolder
import com.sina.licaishi_library.viewholder.recommend.DynamicViewHolder
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendOptions
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder
import com.sina.licaishi_library.viewholder.recommend.MSgViewHolder
import com.sina.licaishi_library.viewholder.recommend.ViewsLockViewHolder
import com.sina.licaishi_library.viewholder.recommend.ViewsViewHolder
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.RecommendModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

@NBSInstrumented
class LcsPlannerLiveAdapter(val recyclerView: RecyclerView) :
    LcsMultiTypeAdapter<ReCommendModel>(LcsPlannerLiveAdapterFactory()), LcsRecommendViewHolder.OnEventListener {
    /**
     * Starts false, so playVideo does nothing until onResume has been called. onPause clears the
     * flag and stops the current playback, while onResume only allows playback again and does not
     * restart anything.
     */
    private var visibleToUser: Boolean = false
    private val TAG = LcsPlannerLiveAdapter::class.java.simpleName
    val context: Context = recyclerView.context
    /**
     * Built from this adapter and its RecyclerView. Both playVideo and onPause act on this one
     * instance.
     */
    override val playLogic: ReCommendListPlayLogic = ReCommendListPlayLogic(recyclerView, this, true)

    /**
     * The cast always holds because the constructor passes a new LcsPlannerLiveAdapterFactory. The
     * listener is set while the adapter is being constructed, so it is in place before the
     * RecyclerView can ask the factory for holders.
     */
    init {
        (adapterFactory as LcsPlannerLiveAdapterFactory).setOnEventListener(this)
    }

    /**
     * Opens the video list screen for the clicked item, passing the item, a fixed source tag and
     * the item's p_uid. It returns true on every call.
     */
    override fun onDynamicVideoClicked(data: RecommendModel): Boolean {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsMoreVideoActivity(
            context, data,
            "LIST_FROM_HOME_PLANNER", data.p_uid
        )
        return true
    }

    fun onPause() {
        visibleToUser = false
        playLogic.stopPlay()
    }

    fun onResume() {
        visibleToUser = true
    }


    /**
     * Its two methods must agree: every int that getItemViewType returns needs a branch in
     * oncreateViewHolder, or the row is drawn as an EmptyViewHolder.
     */
    class LcsPlannerLiveAdapterFactory() : IAdapterFactory<ReCommendModel> {
        private var onEventListener: LcsRecommendViewHolder.OnEventListener? = null

        companion object {
            /**
             * One options object, shared by every holder that any factory instance builds.
             */
            val recommendOptions = LcsRecommendOptions(true)
            const val TYPE_NEW_MSG = 0
            const val TYPE_VIEW = 1
            const val TYPE_DYNAMIC = 2
            const val TYPE_DYNAMIC_VIDEO = 3
            const val TYPE_LOCK_VIEW = 4
        }

        /**
         * Unrecognised type strings map to -1, and like any other unknown int they end in
         * EmptyViewHolder. MSgViewHolder gets neither the options nor the listener.
         */
        override fun oncreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LcsBaseViewHolder<ReCommendModel> {
            return when (viewType) {
                TYPE_NEW_MSG -> {
                    MSgViewHolder(parent)
                }
                TYPE_VIEW -> {
                    ViewsViewHolder(parent)
                        .setRecommendOptions(recommendOptions)
                        .setOnEventListener(onEventListener)
                }
                TYPE_DYNAMIC -> {
                    DynamicViewHolder(parent)
                        .setRecommendOptions(recommendOptions)
                        .setOnEventListener(onEventListener)
                }
                TYPE_DYNAMIC_VIDEO -> {
                    DynamicVideoViewHolder(parent)
                        .setRecommendOptions(recommendOptions)
                        .setOnEventListener(onEventListener)
                }
                TYPE_LOCK_VIEW -> {
                    ViewsLockViewHolder(parent)
                        .setRecommendOptions(recommendOptions)
                        .setOnEventListener(onEventListener)
                }
                // fortune circle dynamic view types
                100010,
                101123,
                167900,
                -> {
                    // These three values must cover what getFortuneCircleDynamicViewType can
                    // return, because any other value falls through to EmptyViewHolder. The
                    // viewType is passed on unchanged so the wrapped holder is built for that
                    // kind.
                    FortuneCircleDynamicViewHolderWrapper(
                        createFortuneCircleDynamicViewHolder(
                            parent,
                            viewType,
                            false,
                            true
                        )
                    )
                }
                else -> {
                    EmptyViewHolder(parent)
                }
            }
        }


        /**
         * Holders keep the value this field held when they were created, so it has to be set
         * before the first holder is built, as the adapter's init block does.
         */
        fun setOnEventListener(eventListener: LcsRecommendViewHolder.OnEventListener) {
            onEventListener = eventListener
        }

        /**
         * For "dynamic" items the video id decides the type. A null dynamicDetail or an empty
         * video_id gives TYPE_DYNAMIC (2), and something like video_id "abc" gives
         * TYPE_DYNAMIC_VIDEO (3).
         */
        override fun getItemViewType(item: ReCommendModel): Int {
            return when (item.type) {
                "msg" -> {
                    TYPE_NEW_MSG
                }
                "view" -> {
                    TYPE_VIEW
                }
                "dynamic" -> {
                    if (TextUtils.isEmpty(item.dynamicDetail?.video_id)) TYPE_DYNAMIC else TYPE_DYNAMIC_VIDEO
                }
                "lock_view" -> {
                    TYPE_LOCK_VIEW
                }
                "fortune_circle_dynamic" -> {
                    getFortuneCircleDynamicViewType(item.fortune_circle_dynamic_detail, true)
                }
                else -> {
                    -1
                }
            }


        }
    }

    /**
     * Ignored while the screen is not visible, so that no video starts between onPause and
     * onResume.
     */
    override fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel) {
        if (!visibleToUser) return
        playLogic.playPosition(layout, url, model)
    }

    /**
     * Passes a non-null payload, so holders that handle payloads can update only part of the row
     * instead of rebinding it in full.
     */
    override fun refreshItem(pos: Int) {
        notifyItemChanged(pos, "1")
    }

    override fun attentionPlanner(planner: PlannerInfoModel, pos: Int?) {
    }

    /**
     * Builds and reports one ClickEvent for each recognised event type. The content type is "0"
     * for view and lock_view, "1" for dynamic and "2" for dynamic_video. Any other event type, or
     * an object that is not a ReCommendModel, reports nothing.
     */
    override fun onTrackEvent(eventType: String, any: Any?, vararg params: String) {
        when (eventType) {
            "view" -> {
                // The view and lock_view branches build the same event from viewDetail.
                if (any is ReCommendModel) {
                    val viewDetail = any.viewDetail
                    ClickEvent().apply {
                        this.setPageName("理财师主页_直播tab_观点")
                        this.setContentId(viewDetail.id.toString())
                        this.setPlannerUid(viewDetail.planner.p_uid)
                        this.setPlannerName(viewDetail.planner.name)
                        this.setContentTitle(viewDetail.title)
                        this.setContentType("0")
                        this.setPlannerUid(viewDetail?.planner_info?.p_uid)
                        this.setPlannerName( viewDetail?.planner_info?.planner_name)
                    }.report()
                }
            }
            "lock_view" -> {
                if (any is ReCommendModel) {
                    val viewDetail = any.viewDetail
                    ClickEvent().apply {
                        this.setPageName("理财师主页_直播tab_观点")
                        this.setContentId(viewDetail.id.toString())
                        this.setPlannerUid(viewDetail.planner.p_uid)
                        this.setPlannerName(viewDetail.planner.name)
                        this.setContentTitle(viewDetail.title)
                        this.setContentType("0")
                        this.setPlannerUid(viewDetail?.planner_info?.p_uid)
                        this.setPlannerName( viewDetail?.planner_info?.planner_name)
                    }.report()
                }
            }

            "dynamic" -> {
                // The dynamic and dynamic_video branches differ only in page name and content
                // type. Both take the content id and title from dynamicDetail.
                if (any is ReCommendModel) {
                    val dynamicDetail = any.dynamicDetail
                    val viewDetail1 = any.viewDetail
                    ClickEvent().apply {
                        this.setPageName("理财师主页_直播tab_动态")
                        this.setContentId(dynamicDetail.id)
                        this.setPlannerUid(viewDetail1?.planner?.p_uid)
                        this.setPlannerName(viewDetail1?.planner?.name)
                        this.setContentTitle(dynamicDetail.content)
                        this.setContentType("1")
                        this.setPlannerUid(dynamicDetail?.planner?.p_uid)
                        this.setPlannerName( dynamicDetail?.planner?.planner_name)
                    }.report()
                }
            }
            "dynamic_video" -> {
                if (any is ReCommendModel) {
                    val dynamicDetail = any.dynamicDetail
                    val viewDetail1 = any.viewDetail
                    ClickEvent().apply {
                        this.setPageName("理财师主页_直播tab_视频")
                        this.setContentId(dynamicDetail.id)
                        this.setPlannerUid(viewDetail1?.planner?.p_uid)
                        this.setPlannerName(viewDetail1?.planner?.name)
                        this.setContentTitle(dynamicDetail.content)
                        this.setContentType("2")
                        this.setPlannerUid(dynamicDetail?.planner?.p_uid)
                        this.setPlannerName( dynamicDetail?.planner?.planner_name)
                    }.report()
                }
            }
            else -> {

            }
        }
    }

    /**
     * 移除header
     */
    fun removeHeader() {
        (getData() as MutableList<ReCommendModel>).removeAt(0)
        // Removes and notifies at the same index 0, so only the first row is animated away and the
        // other rows shift without being rebound. The list must not be empty, or removeAt throws
        // IndexOutOfBoundsException.
        notifyItemRemoved(0)
    }


}

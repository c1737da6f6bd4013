/*
 * Lists viewpoint search results of several kinds, letting SearchVpAdapterFactory pick a holder
 * per item type and wiring every holder it builds back to this adapter as the event listener. The
 * keyword set here is copied into the factory so holders can use it, and any tracked holder event
 * saves the keyword to the activity's search history and reports a result click. Video playback
 * goes through playLogic, but only between onResume and onPause.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.report.SearchReport
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity
import com.sina.licaishi_library.adapter.EmptyViewHolder
import com.sina.licaishi_library.adapter.FooterViewHolder
import com.sina.licaishi_library.adapter.IAdapterFactory
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.adapter.LcsMultiTypeAdapter
import com.sina.licaishi_library.adapter.ReCommendListPlayLogic
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.viewholder.recommend.DynamicV2ViewHolder
import com.sina.licaishi_library.viewholder.recommend.DynamicVideoV2ViewHolder
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendOptions
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder
import com.sina.licaishi_library.viewholder.recommend.ViewsV2ViewHolder
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.RecommendModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

@NBSInstrumented
class SearchViewpointAdapter(searchHomeActivity: SearchHomeActivity, val recyclerView: RecyclerView) :
    LcsMultiTypeAdapter<ReCommendModel>(SearchVpAdapterFactory()),
    LcsRecommendViewHolder.OnEventListener {
    private val context: Context
    private val mSearchHomeActivity: SearchHomeActivity
    override val playLogic = ReCommendListPlayLogic(recyclerView, this)

    private val TYPE_ITEM_TYPE_FOOTER = "TYPE_ITEM_TYPE_FOOTER"

    private var mKeyWords: String = "";

    /**
     * Set only by onResume and onPause; while false, playVideo does nothing.
     */
    private var visibleToUser = false
    /**
     * Holders created after this call get the new keyword from the factory; holders created
     * earlier are not touched here.
     */
    fun setKeyWords(keyword: String) {
        this.mKeyWords = keyword
        (adapterFactory as SearchVpAdapterFactory).setKeyword(keyword)
    }

    private fun addHistKeyword() {
        mSearchHomeActivity.addHistKeyword(mKeyWords, "VIEWPOINT")
    }

    /**
     * Adds at most one footer: nothing happens on an empty list or when the last item already has
     * the footer type, and no notify call is made here.
     */
    fun addFooter() {
        if (list != null && !list.isEmpty()) {
            val recCommendModel = list[list.size - 1] as ReCommendModel
            if (TYPE_ITEM_TYPE_FOOTER == recCommendModel.type) {
                return
            }
            list.add(buildFooterObject())
        }
    }

    private fun buildFooterObject(): ReCommendModel {
        val footer = ReCommendModel()
        // This type string is neither "view" nor "dynamic", so the factory maps the footer to
        // TYPE_FOOTER and builds a FooterViewHolder.
        footer.type = TYPE_ITEM_TYPE_FOOTER
        return footer
    }

    /**
     * The event type, payload and params are ignored; every event records the keyword under
     * "VIEWPOINT" and reports it with a fixed label.
     */
    override fun onTrackEvent(eventType: String, any: Any?, vararg params: String) {
        addHistKeyword()
        SearchReport.onClickSearchResult("观点", mKeyWords)
    }

    override fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel) {
        if (!visibleToUser) return
        playLogic.playPosition(layout, url, model)
    }

    override fun refreshItem(pos: Int) {
        // Passes a payload so the change can be bound as a partial update of the row.
        notifyItemChanged(pos, "1")
    }

    override fun attentionPlanner(planner: PlannerInfoModel, pos: Int?) {
    }

    override fun onDynamicVideoClicked(data: RecommendModel): Boolean {
        // Opens the video screen for the item's p_uid and unique_value, then returns true.
        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsMoreVideoActivity(
            context,
            "LIST_FROM_JUMP",
            data.p_uid,
            data.unique_value
        );
        return true;
    }

    fun onResume() {
        visibleToUser = true
    }

    fun onPause() {
        visibleToUser = false
    }

    class SearchVpAdapterFactory : IAdapterFactory<ReCommendModel> {
        companion object {
            const val TYPE_FOOTER = 0
            const val TYPE_VIEW = 1
            const val TYPE_DYNAMIC = 2
            const val TYPE_DYNAMIC_VIDEO = 3
            /**
             * Kept in the companion object, so one options instance is shared by all holders of
             * every factory.
             */
            val recommendOptions = LcsRecommendOptions(null, true)
        }

        /**
         * Passed to each holder at creation, so it must be set before the holders that should show
         * it are built.
         */
        private var keyword: String? = ""
        private var onEventListener: LcsRecommendViewHolder.OnEventListener? = null

        fun setOnEventListener(eventListener: LcsRecommendViewHolder.OnEventListener) {
            this.onEventListener = eventListener
        }


        fun setKeyword(keyword: String) {
            this.keyword = keyword
        }

        /**
         * "view" maps to 1, "dynamic" without a video_id (null or empty) to 2, "dynamic" with one
         * to 3, and anything else, footer included, to 0.
         */
        override fun getItemViewType(item: ReCommendModel): Int {
            var type = TYPE_FOOTER
            if ("view" == item.type) {
                type = TYPE_VIEW;
            } else if ("dynamic" == item.type) {
                if (TextUtils.isEmpty(item.dynamicDetail?.video_id)) {
                    return TYPE_DYNAMIC;
                } else {
                    return TYPE_DYNAMIC_VIDEO;
                }
            }
            return type
        }

        override fun oncreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LcsBaseViewHolder<ReCommendModel> {
            // getItemViewType only yields 0 to 3, so the else branch is reached only for view
            // types not produced by it.
            when (viewType) {
                TYPE_FOOTER -> return FooterViewHolder(parent) as LcsBaseViewHolder<ReCommendModel>
                TYPE_VIEW -> return ViewsV2ViewHolder(parent).setKeyWord(keyword)
                    .setRecommendOptions(recommendOptions).setOnEventListener(onEventListener)
                TYPE_DYNAMIC -> return DynamicV2ViewHolder(parent).setKeyWord(keyword)
                    .setRecommendOptions(recommendOptions).setOnEventListener(onEventListener)
                TYPE_DYNAMIC_VIDEO -> return DynamicVideoV2ViewHolder(parent).setKeyWord(keyword)
                    .setRecommendOptions(recommendOptions).setOnEventListener(onEventListener)
                else ->
                    return EmptyViewHolder<ReCommendModel>(parent)
            }
        }
    }

    /**
     * Runs after the property initializers above, so the factory gets this adapter as its listener
     * before it builds any holder.
     */
    init {
        this.context = recyclerView.context
        this.mSearchHomeActivity = searchHomeActivity
        (adapterFactory as SearchVpAdapterFactory).setOnEventListener(this)
    }
}

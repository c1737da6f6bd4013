package com.sina.licaishi_library.adapter

import android.text.TextUtils
import android.view.ViewGroup
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.viewholder.HeadTopViewHolder
import com.sina.licaishi_library.viewholder.RecommedTagViewHolder
import com.sina.licaishi_library.viewholder.recommend.BannerViewHolder
import com.sina.licaishi_library.viewholder.recommend.DynamicVideoViewHolder
import com.sina.licaishi_library.viewholder.recommend.DynamicViewHolder
import com.sina.licaishi_library.viewholder.recommend.HomeHeaderViewHolder
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder
import com.sina.licaishi_library.viewholder.recommend.NewsAttPlannersVH
import com.sina.licaishi_library.viewholder.recommend.NewsViewHolder
import com.sina.licaishi_library.viewholder.recommend.NowReadViewHolder
import com.sina.licaishi_library.viewholder.recommend.SpaceViewHolder
import com.sina.licaishi_library.viewholder.recommend.StockHeaderViewHolder
import com.sina.licaishi_library.viewholder.recommend.ViewsViewHolder

class RecommendAdapterFactory : IAdapterFactory<ReCommendModel> {
    companion object {
        /**
         * These codes overlap numerically with InformAdapterFactory's codes, so each adapter must
         * use its own factory.
         */
        const val TYPE_VIEW = 1
        const val TYPE_DYNAMIC = 2
        const val TYPE_DYNAMIC_VIDEO = 3
        const val TYPE_NOWREAD = 4
        const val TYPE_BANNER = 5
        const val TYPE_NEWS = 6
        const val TYPE_HEADER = 7
        const val TYPE_SPACE = 8
        const val TYPE_PLANNERS = 9
        const val TYPE_HEADER_TOP_RECOMMEND = 10
        const val TYPE_RECOMMEND_TAG = 11
        const val TYPE_STOCK_HEADER = 12
    }

    /**
     * Null until a "market" item has had its holder created. After that, it holds the most
     * recently created one.
     */
    fun getHeadTopViewHolder(): HeadTopViewHolder? {
        return headTopViewHolder;
    }

    private var headTopViewHolder: HeadTopViewHolder? = null


    override fun oncreateViewHolder(parent: ViewGroup, viewType: Int): LcsBaseViewHolder<ReCommendModel> {

        // Runs before the when so the head-top holder is stored. The !! branch below relies on
        // this line having just run for the same viewType.
        if (viewType == TYPE_HEADER_TOP_RECOMMEND) headTopViewHolder = HeadTopViewHolder(parent)
        return when (viewType) {
            // The listener is captured at creation, so setOnEventListener must be called before
            // the RecyclerView creates holders.
            TYPE_VIEW -> ViewsViewHolder(parent).setOnEventListener(onEventListener)
            TYPE_DYNAMIC -> DynamicViewHolder(parent).setOnEventListener(onEventListener)
            TYPE_DYNAMIC_VIDEO -> DynamicVideoViewHolder(parent).setOnEventListener(onEventListener)
            TYPE_NEWS -> NewsViewHolder(parent).setOnEventListener(onEventListener)
            TYPE_NOWREAD -> NowReadViewHolder(parent)
            TYPE_BANNER -> BannerViewHolder(parent).setOnEventListener(onEventListener)
            TYPE_HEADER -> HomeHeaderViewHolder(parent)
            TYPE_SPACE -> SpaceViewHolder(parent)
            // fortune circle dynamic card types
            100010,
            101123,
            167900
            -> FortuneCircleDynamicViewHolderWrapper(createFortuneCircleDynamicViewHolder(parent, viewType))
            TYPE_PLANNERS -> NewsAttPlannersVH(parent)
            TYPE_HEADER_TOP_RECOMMEND -> headTopViewHolder!!
            TYPE_RECOMMEND_TAG -> RecommedTagViewHolder(parent)
            TYPE_STOCK_HEADER -> StockHeaderViewHolder(parent)
            else -> EmptyViewHolder(parent)
        }
    }

    private var onEventListener: LcsRecommendViewHolder.OnEventListener? = null

    fun setOnEventListener(eventListener: LcsRecommendViewHolder.OnEventListener) {
        this.onEventListener = eventListener
    }

    override fun getItemViewType(item: ReCommendModel): Int {
        // Unknown type strings map to 0, which no branch handles, so they get EmptyViewHolder.
        return when (item.type) {
            "header" -> TYPE_HEADER
            "space" -> TYPE_SPACE
            "dynamic" ->
                if (TextUtils.isEmpty(item.dynamicDetail?.video_id)) TYPE_DYNAMIC else TYPE_DYNAMIC_VIDEO
            "view" -> TYPE_VIEW
            "new" -> TYPE_NEWS
            "banner" -> TYPE_BANNER
            "today" -> TYPE_NOWREAD
            "planner_list" -> TYPE_PLANNERS
            "fortune_circle_dynamic"
            -> getFortuneCircleDynamicViewType(item.fortune_circle_dynamic_detail, true)
            "market" -> TYPE_HEADER_TOP_RECOMMEND
            "tags" -> TYPE_RECOMMEND_TAG
            "stock_header" -> TYPE_STOCK_HEADER
            else -> 0
        }
    }
}

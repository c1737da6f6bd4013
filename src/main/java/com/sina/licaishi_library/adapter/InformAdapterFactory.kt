/*
 * Chooses and creates holders for PromotionAllModel feed items. getItemViewType checks the banner
 * flag, then the repost flag, and otherwise uses the item's own type number; oncreateViewHolder
 * maps that number to a holder and gives each holder the one shared event listener. The factory
 * also keeps a list of music-change observers: setUrl passes a type and URL to each registered
 * observer, and DynamicNewViewHolder is handed this factory when it is created. setOnEventListener
 * has to run before holders are created, because the listener is read only at creation.
 */
package com.sina.licaishi_library.adapter

import android.view.ViewGroup
import com.sina.licaishi_library.model.PromotionAllModel
import com.sina.licaishi_library.viewholder.HeadTopViewHolder
import com.sina.licaishi_library.viewholder.recommend.DynamicNewViewHolder
import com.sina.licaishi_library.viewholder.recommend.DynamicVideoNewViewHolder
import com.sina.licaishi_library.viewholder.recommend.LcsInformViewHolder
import com.sina.licaishi_library.viewholder.recommend.NewBannerViewHolder
import com.sina.licaishi_library.viewholder.recommend.ViewsViewNewHolder

class InformAdapterFactory : IAdapterFactory<PromotionAllModel> {
    companion object {
        const val TYPE_VIEW = 0
        const val TYPE_BANNER = 10
        const val TYPE_DYNAMIC = 3
        const val TYPE_DYNAMIC_VIDEO = 4
        const val TYPE_DYNAMIC_VOICE = 5//语音动态
        const val TYPE_PLANNER_VIEW = 6//计划观点
        const val TYPE_PLANNER_VIDEO = 7//计划视频
    }

    override fun oncreateViewHolder(parent: ViewGroup, viewType: Int): LcsBaseViewHolder<PromotionAllModel> {
        // Several types share a holder: 3, 5 and 6 use DynamicNewViewHolder, and 4 and 7 use the
        // video holder. Numbers without a constant here, such as 1 or 2, get an EmptyViewHolder.
        return when (viewType) {
            TYPE_VIEW -> ViewsViewNewHolder(parent).setOnEventListener(onEventListener)
            TYPE_DYNAMIC,
            TYPE_DYNAMIC_VOICE,
            TYPE_PLANNER_VIEW -> DynamicNewViewHolder(parent).setOnEventListener(onEventListener).setOnMusicAdapterFactory(this)
            TYPE_DYNAMIC_VIDEO,
            TYPE_PLANNER_VIDEO -> DynamicVideoNewViewHolder(parent).setOnEventListener(onEventListener)
            TYPE_BANNER -> NewBannerViewHolder(parent).setOnEventListener(onEventListener)
            else -> EmptyViewHolder(parent)
        }

    }


    fun getHeadTopViewHolder(): HeadTopViewHolder? {
        return headTopViewHolder;
    }

    private var headTopViewHolder: HeadTopViewHolder? = null


    private var onEventListener: LcsInformViewHolder.OnEventListener? = null

    fun setOnEventListener(eventListener: LcsInformViewHolder.OnEventListener) {
        this.onEventListener = eventListener
    }

    //音频播放控制器状态
    private var musicArray = mutableListOf<onMusicEventChange>()

    fun clearUrl() {
        musicArray.clear()
    }

    /**
     * The list keeps duplicates, so an observer that is registered twice is notified twice per
     * setUrl.
     */
    fun setOnMusicListner(listner: onMusicEventChange) {
        musicArray.add(listner)
    }

    fun setUrl(type: String, url: String) {
        musicArray?.let {
            for (change in it) {
                change.getMusicType(type, url)
            }
        }

    }

    interface onMusicEventChange {
        fun getMusicType(type: String, url: String)
    }

    /**
     * The banner flag is checked first, so an item with both isBanner and isRespost set to 1 still
     * gets TYPE_BANNER (10). Otherwise the item's type becomes the view type as-is: a type of 4
     * gives TYPE_DYNAMIC_VIDEO.
     */
    override fun getItemViewType(item: PromotionAllModel): Int {
        if (item.isBanner == 1) {
            return TYPE_BANNER
        } else if (item.isRespost == 1) { //直接推送的计划feed的内容
            return TYPE_VIEW
        }
        return item.type.toInt()
    }

}

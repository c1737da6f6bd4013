/*
 * Decides how each ReCommendModel feed item is shown and builds the holder for it. getItemViewType
 * turns the item's type string into a view-type number, and oncreateViewHolder maps that number
 * back to a holder that carries the shared event listener. Fortune-circle dynamics go through the
 * file-level helpers: one picks among three layout types, one builds a plugin holder, trims its
 * layout and wires its click, preview and praise actions, and one binds it, with the wrapper class
 * sending each bind there. setOnEventListener has to run before holders are created, because the
 * listener is read only at creation.
 */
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
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo
import com.sina.licaishi_library.R
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.DateUtil
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil
import sina.com.cn.courseplugin.LcsCourseHelper as CoursePluginManager
import sina.com.cn.courseplugin.api.CourseRequests
import sina.com.cn.courseplugin.holder.BaseFCDynamicViewHolder
import sina.com.cn.courseplugin.holder.FCDynamicMorePicViewHolder
import sina.com.cn.courseplugin.holder.FCDynamicNoPermissionViewHolder
import sina.com.cn.courseplugin.holder.FCDynamicOnePicViewHolder
import sina.com.cn.courseplugin.listener.FCDynamicListener
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo
import sina.com.cn.courseplugin.ui.activity.ImagePreviewActivity

/**
 * The numbers 1 to 12 below come from item type strings. 0 means an unknown type, and the three
 * fortune-circle numbers are defined at file level.
 */
class RecommendAdapterFactory : IAdapterFactory<ReCommendModel> {
    companion object {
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
     * Returns null until a TYPE_HEADER_TOP_RECOMMEND holder has been created, and after that the
     * most recent one.
     */
    fun getHeadTopViewHolder(): HeadTopViewHolder? {
        return headTopViewHolder;
    }

    private var headTopViewHolder: HeadTopViewHolder? = null


    override fun oncreateViewHolder(parent: ViewGroup, viewType: Int): LcsBaseViewHolder<ReCommendModel> {

        // The header holder is created and stored before the when, so its branch can return the
        // stored instance with !!. Each new header creation replaces the stored reference.
        if (viewType == TYPE_HEADER_TOP_RECOMMEND) headTopViewHolder = HeadTopViewHolder(parent)
        // Fortune-circle numbers come from getFortuneCircleDynamicViewType. They are built with
        // isJoin false and the other defaults, then wrapped so that the adapter sees an
        // LcsBaseViewHolder. Unknown types, including 0, get an EmptyViewHolder.
        return when (viewType) {
            TYPE_VIEW -> ViewsViewHolder(parent).setOnEventListener(onEventListener)
            TYPE_DYNAMIC -> DynamicViewHolder(parent).setOnEventListener(onEventListener)
            TYPE_DYNAMIC_VIDEO -> DynamicVideoViewHolder(parent).setOnEventListener(onEventListener)
            TYPE_NEWS -> NewsViewHolder(parent).setOnEventListener(onEventListener)
            // The now-read, header, space, planner, tag and stock holders get no event listener.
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

    /**
     * Holders receive the value held when they are created, which is null if nothing was set yet.
     * Setting it later does not reach holders that already exist.
     */
    private var onEventListener: LcsRecommendViewHolder.OnEventListener? = null

    fun setOnEventListener(eventListener: LcsRecommendViewHolder.OnEventListener) {
        this.onEventListener = eventListener
    }

    /**
     * A "dynamic" item whose dynamicDetail is null or has an empty video_id gives TYPE_DYNAMIC
     * (2); otherwise it gives TYPE_DYNAMIC_VIDEO (3). A "fortune_circle_dynamic" item is
     * classified with isJoin true, so it yields TYPE_ORIGIN_3 or TYPE_ORIGIN_2, and it throws
     * IllegalStateException if its detail is null. Any other string gives 0.
     */
    override fun getItemViewType(item: ReCommendModel): Int {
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

/**
 * These layout types are used by getFortuneCircleDynamicViewType, by
 * createFortuneCircleDynamicViewHolder and by the when in oncreateViewHolder, which repeats them
 * as literals, so all three places must change together.
 */
const val TYPE_ORIGIN_1: Int = 100010
const val TYPE_ORIGIN_2: Int = 101123
const val TYPE_ORIGIN_3: Int = 167900

/**
 * A null info throws IllegalStateException. isJoin false always gives TYPE_ORIGIN_1. With isJoin
 * true, a content_info holding two or more images gives TYPE_ORIGIN_3, and a missing content_info,
 * missing images or a single image gives TYPE_ORIGIN_2.
 */
fun getFortuneCircleDynamicViewType(dynamicInfo: FurtuneCircleDynamicInfo?, isJoin: Boolean): Int {
    if (dynamicInfo == null) {
        throw IllegalStateException()
    }
    return if (isJoin) {
        val info = dynamicInfo.content_info
        if (info?.images != null && info.images.size > 1) {
            TYPE_ORIGIN_3
        } else {
            TYPE_ORIGIN_2
        }
    } else {
        TYPE_ORIGIN_1
    }
}

/**
 * Binds the plugin holder, which must be a BaseFCDynamicViewHolder as built by
 * createFortuneCircleDynamicViewHolder. It then writes the formatted p_time into the time label
 * that the builder appended. The lookup is nullable, so a card without that label just skips the
 * time.
 */
fun bindToViewHolder(furtuneCircleDynamicInfo: FurtuneCircleDynamicInfo?, viewHolder: RecyclerView.ViewHolder) {
    if (furtuneCircleDynamicInfo == null && viewHolder !is BaseFCDynamicViewHolder) {
        throw IllegalStateException()
    }
    (viewHolder as BaseFCDynamicViewHolder).bind(furtuneCircleDynamicInfo)

    (viewHolder.itemView.findViewById(R.id.item_lcs_page_fortune_dynamic_time) as TextView?)?.text =
            DateUtil.formatTime(furtuneCircleDynamicInfo?.p_time)

}

/**
 * Builds the plugin holder for one of the three TYPE_ORIGIN values and fits it to this feed; any
 * other type throws IllegalStateException. parent.context is cast straight to AppCompatActivity,
 * which it must be. isJoin reaches only the no-permission holder. isLcsHomePage turns off avatar
 * navigation, isDakaPage is returned by isShowAttention, and attentionCallback receives attention
 * taps.
 */
fun createFortuneCircleDynamicViewHolder(parent: ViewGroup,
                                         viewType: Int,
                                         isJoin: Boolean = false,
                                         isLcsHomePage: Boolean = false,
                                         isDakaPage: Boolean = false,
                                         attentionCallback: ((dynamicInfo: FurtuneCircleDynamicInfo, textView: TextView) -> Unit)? = null): RecyclerView.ViewHolder {

    val activity = parent.context as AppCompatActivity
    // A single listener handles every action on this holder and captures parent, activity and the
    // flags above.
    val liz = object : FCDynamicListener {


        // Opens the dynamic detail page through the course plugin service. It passes a map with
        // the title, the share and close flags, the page URL carrying the id, the comment type and
        // the relation id.
        fun toLinkDetail(id: String) {
            var comment_type = 94
            val title = "动态详情"
            val baseUrl = "http://www.dynamics.example/FE_vue_wap/newDynamic.html#/dynamic?did=$id"
            val show_share = true
            val show_close = false
            val relation_id = id
            val odjMap = HashMap<String, Any>()
            odjMap.put("title", title)
            odjMap.put("show_share", show_share)
            odjMap.put("show_close", show_close)
            odjMap.put("base_url", baseUrl)
            odjMap.put("comment_type", comment_type)
            odjMap.put("relation_id", relation_id)
            CoursePluginManager.getInstance().courseService.turnToLinkDetailActivity(parent.context, odjMap)
        }

        override fun onClickDynamicHead(dynamicInfo: FurtuneCircleDynamicInfo) {
            toLinkDetail(dynamicInfo.id)
        }

        // Comment taps open the same detail page as head taps, and commentView is not used.
        override fun onClickDynamicComment(dynamicInfo: FurtuneCircleDynamicInfo, commentView: TextView) {
            toLinkDetail(dynamicInfo.id)
        }

        override fun onClickAvator(dynamicInfo: FurtuneCircleDynamicInfo) {
            // Navigation is skipped when p_uid is empty or when isLcsHomePage is true.
            if (!TextUtils.isEmpty(dynamicInfo.p_uid) && !isLcsHomePage) {
                CoursePluginManager.getInstance().courseService.turnToLcsPersonalHomePageActivity(parent.context, dynamicInfo.p_uid)
            }
        }

        override fun onClickDynamicPic(position: Int, picList: List<FurtuneCirlceDetailModel.ImageInfo>) {
            // Out-of-range positions are ignored. Every picture URL is copied into an ImageInfo
            // list, and the whole list goes to the preview with CURRENT_ITEM set to the tapped
            // index: tapping index 2 of 4 images passes all four with CURRENT_ITEM 2.
            if (position >= 0 && position < picList.size) {
                val imageInfo = arrayListOf<ImageInfo>()
                for (i in 0 until picList.size) {
                    val mImageInfo = ImageInfo()
                    mImageInfo.bigImageUrl = picList[i].url
                    imageInfo.add(mImageInfo)
                }
                val intent = Intent(parent.context, ImagePreviewActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("IMAGE_INFO", imageInfo)
                bundle.putInt("CURRENT_ITEM", position)
                intent.putExtras(bundle)
                parent.context.startActivity(intent)
                // Zero enter and exit animations, so the preview opens without a transition.
                activity.overridePendingTransition(0, 0)
            }
        }

        override fun onClickAttention(dynamicInfo: FurtuneCircleDynamicInfo?, textView: TextView?) {
            // Forwards to attentionCallback when one was supplied; without a callback, attention
            // taps do nothing.
            attentionCallback?.invoke(dynamicInfo!!, textView!!)
        }

        override fun isShowAttention(): Boolean {
            return isDakaPage
        }

        override fun onItemClick(dynamicInfo: FurtuneCircleDynamicInfo) {
        }


        // Dynamics without an id send no request. The icon, is_praise and count change only after
        // a successful response, and a failure shows errMsg as a toast.
        override fun onClickDynamicPraise(dynamicInfo: FurtuneCircleDynamicInfo, praise: TextView) {
            if (TextUtils.isEmpty(dynamicInfo.id)) {
                return
            }
            CourseRequests.praiseFurtuneCircleDynamic(activity, dynamicInfo.id, object : ResponseCallback<Any>() {

                override fun onSuccess(data: Any?) {
                    // is_praise 1 means already praised, so success switches to the unpraised icon
                    // and state; any other value switches to the praised ones. setBounds is needed
                    // because setCompoundDrawables draws with the bounds exactly as set.
                    if (dynamicInfo.is_praise == 1) {//已经赞过了
                        dynamicInfo.is_praise = 0
                        val drawable = ContextCompat.getDrawable(praise.context, R.drawable.lcs_course_ic_no_praise)
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            praise.setCompoundDrawables(drawable, null, null, null)
                        }
                    } else {
                        dynamicInfo.is_praise = 1
                        val drawable = ContextCompat.getDrawable(praise.context, R.drawable.lcs_course_ic_praise)
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            praise.setCompoundDrawables(drawable, null, null, null)
                        }
                    }
                    try {

                        // Recomputes the count from the new state: an empty count reads as 0,
                        // praising adds 1 and unpraising subtracts 1. A result of 0 or below is
                        // stored and shown as an empty string, so unpraising at "1" gives "". A
                        // non-numeric praise_num is caught here and leaves the count text as it
                        // was.
                        var num = if (TextUtils.isEmpty(dynamicInfo.praise_num)) {
                            0
                        } else {
                            Integer.parseInt(dynamicInfo.praise_num)
                        }
                        if (dynamicInfo.is_praise == 1) {
                            num++
                        } else {
                            num--
                        }
                        if (num <= 0) {
                            dynamicInfo.praise_num = ""
                        } else {
                            dynamicInfo.praise_num = num.toString()
                        }

                        praise.text = dynamicInfo.praise_num
                    } catch (e: java.lang.Exception) {
                    }

                }

                override fun onFailure(code: Int, errMsg: String) {
                    ToastUtil.showToast(errMsg)
                }
            })
        }


        override fun onClickJoinFC(dynamicInfo: FurtuneCircleDynamicInfo) {
        }

    }
    // After the holder is created, its head block gets 15dp side padding, and the avatar, name,
    // publish time and bottom bar are hidden. Each lookup is nullable, so a layout without one of
    // these views stays as it is.
    val viewHolder = when (viewType) {
        TYPE_ORIGIN_1 -> FCDynamicNoPermissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_item_furtune_circle_dynamic_nopermission, null, false), isJoin, liz)
        TYPE_ORIGIN_2 -> FCDynamicOnePicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_item_furtune_circle_dynamic_onepic, null, false), liz)
        TYPE_ORIGIN_3 -> FCDynamicMorePicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_item_furtune_circle_dynamic_morepic, null, false), liz)
        else -> throw IllegalStateException()
    }
    (viewHolder.itemView.findViewById(R.id.rl_head_block) as View?)?.setPadding(ScreenUtil.dp2px(parent.context,15f).toInt(),0,ScreenUtil.dp2px(parent.context,15f).toInt(),0)
    (viewHolder.itemView.findViewById(R.id.iv_avator) as View?)?.visibility=View.GONE
    (viewHolder.itemView.findViewById(R.id.tv_name) as View?)?.visibility=View.GONE
    (viewHolder.itemView.findViewById(R.id.tv_publish_time) as View?)?.visibility=View.GONE
    (viewHolder.itemView.findViewById(R.id.ll_bottom_root) as View?)?.visibility=View.GONE

    // Time label appended to the end of the card, 15dp from the left and 10dp below the content.
    // bindToViewHolder finds it by this id. It and the divider are added only when itemView is a
    // LinearLayout.
    val time = TextView(parent.context)
    time.id=R.id.item_lcs_page_fortune_dynamic_time
    time.setTextColor(Color.parseColor("#bbbbbb"))
    time.textSize=11f
    (viewHolder.itemView as? LinearLayout)?.addView(time,LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        leftMargin= ScreenUtil.dp2px(parent.context,15f).toInt()
        topMargin= ScreenUtil.dp2px(parent.context,10f).toInt()
    })

    // A full-width divider 0.5dp high with 15dp side margins ends the card, 12dp below the time
    // label.
    val light = TextView(parent.context)
    light.setBackgroundColor(Color.parseColor("#e6e6e6"))
    (viewHolder.itemView as? LinearLayout)?.addView(light,LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtil.dp2px(parent.context,0.5f).toInt()).apply {
        leftMargin= ScreenUtil.dp2px(parent.context,15f).toInt()
        rightMargin= ScreenUtil.dp2px(parent.context,15f).toInt()
        topMargin= ScreenUtil.dp2px(parent.context,12f).toInt()
    })

    return viewHolder
}

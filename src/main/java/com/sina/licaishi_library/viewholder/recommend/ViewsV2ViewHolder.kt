/*
 * Binds a recommendation item to a viewpoint card showing the planner's avatar and name, the
 * highlighted text, an optional thumbnail with a media badge, and the time. bind stores the item
 * and its viewDetail in fields that onClick reads later. A click on the avatar or name opens the
 * planner's home page. Any other click opens the viewpoint detail screen. Both paths report a
 * tracking event to eventListener. Call setKeyWord before bind, because bind reads the stored
 * keyword when it highlights the text.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.NewsAttItemPlanner
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.ViewDetailModel
import com.sina.licaishi_library.utils.ViewUtil
import com.sina.licaishi_library.view.GlideCircleTransform
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.protocol.CircleEnum
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.util.ImageUrlUtil
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.util.ScreenUtil

/**
 * 观点卡片新样式
 */
class ViewsV2ViewHolder(parent: ViewGroup) : LcsRecommendViewHolder(getItemView(parent)), View.OnClickListener {

    private var recommendModel: ReCommendModel? = null
    private var viewDetailModel: ViewDetailModel? = null
    private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
    private val ivMediaType: ImageView = itemView.findViewById(R.id.iv_media_type)
    private val ivThumb: ImageView = itemView.findViewById(R.id.iv_thumb)
    private val rlThumb: RelativeLayout = itemView.findViewById(R.id.rl_thumb)
    private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
    private val tvName: TextView = itemView.findViewById(R.id.tv_name)
    private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    private val llContent: LinearLayout = itemView.findViewById(R.id.ll_content)
    private val context: Context = itemView.context
    /**
     * Holds the keyword set through setKeyWord, which bind passes to ViewUtil.setSpecifiedText for
     * highlighting.
     */
    private var mKeyword: String? = ""


    companion object {
        /**
         * The layout is inflated with attachToRoot false, so the parent only supplies layout
         * params and the RecyclerView adds the view itself.
         */
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.lcs_library_item_viewpoint_v2, parent, false)
        }
    }

    /**
     * 媒体类型图标，resId 为 0 时隐藏
     */
    private fun setMediaType(resId: Int) {
        if (resId == 0){
            ivMediaType.visibility = View.GONE
        }else{
            ivMediaType.visibility = View.VISIBLE
            ivMediaType.setImageResource(resId)
        }
    }



    /**
     * bind calls this with null to blank the name and avatar. Otherwise the avatar is cropped to a
     * circle and falls back to the default planner drawable on error.
     */
    private fun setPlannerInfoV2(plannerInfo: NewsAttItemPlanner?, ivPlanner: ImageView, tvPlannerName: TextView) {
        tvPlannerName.text = plannerInfo?.name
        GlideApp.with(this.itemView.context)
            .load(plannerInfo?.image)
            .transform(GlideCircleTransform())
            .error(R.drawable.lcs_planner_default)
            .into(ivPlanner)
    }

    /**
     * The thumbnail is hidden only when the URL is empty and no default drawable is given. For
     * example, a video item with an empty URL still shows news_the_default.
     */
    private fun setVisiableImage(imgUrl: String?, defResId: Int) {
        if(TextUtils.isEmpty(imgUrl) && defResId == 0){
           rlThumb.visibility = View.GONE
            // The minimum height must be reset here because the holder is recycled and could keep
            // the 76dp height from an earlier card.
            llContent.minimumHeight = 0
        }else{
            llContent.minimumHeight = ScreenUtil.dp2px(context, 76f).toInt()
            rlThumb.visibility = View.VISIBLE
            GlideApp.with(context)
                .load(imgUrl)
                .error(defResId)
                .into(ivThumb)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // If v is null, id is null and the click falls through to the detail branch.
        if (id == R.id.iv_avatar || id == R.id.tv_name) {
            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance())
                .turnToLcsHomePageActivity(context,recommendModel?.viewDetail?.planner_info?.getP_uid()?:"")
            this.eventListener?.onTrackEvent("event_planner", recommendModel?.viewDetail?.planner_info)
        } else {
            // When the bound item had no viewDetail, this branch does nothing.
            viewDetailModel?.let { model ->
                val parms = HashMap<String, String>()
                parms["v_id"] = model.id.toString()
                parms["title"] = model.title
                ModuleProtocolUtils.getBaseApp(context)!!
                    .agreementData
                    .turn2Activity(context, CircleEnum.VIEW_DETAIL, parms)
                this.eventListener?.onTrackEvent("view", recommendModel)
            }
        }
    }

    fun setKeyWord(keyword: String?): ViewsV2ViewHolder {
        this.mKeyword = keyword
        return this
    }

    /**
     * Items without viewDetail are stored and clear the views; a card click then does nothing.
     */
    override fun bind(item: ReCommendModel, position: Int) {
        this.viewDetailModel = item.viewDetail
        this.recommendModel = item
        // Clearing is needed because the holder is reused and would otherwise keep the previous
        // card's text, badge and thumbnail.
        if (item.viewDetail == null) {
            setPlannerInfoV2(null, ivAvatar, tvName)
            tvContent.text = null
            tvTime.text = null
            setMediaType(0)
            setVisiableImage(null, 0)
            return
        }
		item.viewDetail?.let { model ->
            //规划师
            setPlannerInfoV2(model.planner, ivAvatar, tvName)
            ivAvatar.setSingleClickListener { onClick(it) }
            tvName.setOnClickListener(this)
            //观点内容
            var title = model.title
            model.topic?.let {
                if (it.size > 0){
                    val hotTopicModel = model.topic[0]
                    title = "#" + hotTopicModel.title + "#" + title
                    // The tag holds the first topic's id as a string, and it is set only when the
                    // topic list is non-empty.
                    tvContent.tag = hotTopicModel.id.toString()
                }

            }
            // The text shown is model.highlight, with mKeyword drawn in #458BC5.
            ViewUtil.setSpecifiedText(tvContent, model.highlight, mKeyword, "#458BC5")
            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setURLClickEvent(tvContent, itemView)
            // Type 3 takes its thumbnail from cover_images and type 2 from image. Both have a
            // default drawable, so their thumbnail always shows. Any other type has no badge and
            // no default, so its thumbnail hides when the URL is empty.
            when (model.view_media_type) {
                3 -> {
                    //视频
                    setMediaType(R.drawable.icon_video_play)
                    setVisiableImage(
						ImageUrlUtil.getImageUrl("720/", model.cover_images),
						R.drawable.news_the_default
					)
                }
                2 -> {
                    //音频
                    setMediaType(R.drawable.audio_view_logo)
                    setVisiableImage(
						ImageUrlUtil.getImageUrl("720/", model.image),
						R.drawable.news_the_default
					)
                }
                else -> {
                    //图片
                    setMediaType(0)
                    setVisiableImage(ImageUrlUtil.getImageUrl("720/", model.image), 0)
                }
            }
            setTime(tvTime, model.c_time)
            itemView.tag = position.toString()
            // A click anywhere else on the card goes to onClick's detail branch.
            itemView.setSingleClickListener { onClick(it) }
        }
    }
}

/*
 * Binds one recommendation feed item that carries opinion detail into a card: planner header,
 * title with an optional hot-topic prefix, a media badge and thumbnail chosen by media type, the
 * first comment, stocks, a label and the time. bind caches the item and its detail in fields
 * because onClick runs later and reads them to build navigation parameters. Clicks on the avatar
 * or planner block open the planner's home page. Clicks on the comment area or the whole card open
 * the detail screen, and a card click also sends a tracking event with the position taken from the
 * item view's tag.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.CommentsModel
import com.sina.licaishi_library.model.HotTopicModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.ViewDetailModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.protocol.CircleEnum
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.util.ImageUrlUtil
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.util.ScreenUtil

/**
 * 观点
 */


@NBSInstrumented
class ViewsViewHolder(parent: ViewGroup) : LcsRecommendViewHolder(
    getItemView(
        parent
    )
), View.OnClickListener {

    private val tvPlannerName: TextView = itemView.findViewById(R.id.tv_planner_name)
    private val tvPlannerLabel: TextView = itemView.findViewById(R.id.tv_planner_label)
    private val ivPlanner: ImageView = itemView.findViewById(R.id.iv_planner)
    private val rlPlannerInfo: RelativeLayout = itemView.findViewById(R.id.rl_planner_info)
    private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
    private val ivMediaType: ImageView = itemView.findViewById(R.id.iv_media_type)
    private val ivThumb: ImageView = itemView.findViewById(R.id.iv_thumb)
    private val rlThumb: RelativeLayout = itemView.findViewById(R.id.rl_thumb)
    private val tvLabel: TextView = itemView.findViewById(R.id.tv_label)
    private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    /**
     * Finds the same ll_comment view as llComment below; this reference is only used to show or
     * hide the comment row.
     */
    private val rlComment: RelativeLayout =
        itemView.findViewById(R.id.ll_comment)
    private val tvComment: TextView = itemView.findViewById(R.id.tv_comment)
    private val tvStockLeft: TextView = itemView.findViewById(R.id.tv_stock_left)
    private val tvStockRight: TextView = itemView.findViewById(R.id.tv_stock_right)
    private val tvAttention: TextView = itemView.findViewById(R.id.tv_attention)
    private val llContent: LinearLayout = itemView.findViewById(R.id.ll_content)
    /**
     * Same view as rlComment; it is only used to attach the click listener, and onClick then
     * checks the ll_comment id.
     */
    private val llComment: View = itemView.findViewById(R.id.ll_comment)
    private val userLayout: RelativeLayout = itemView.findViewById(R.id.user_layout)
    private val ivTdTag: ImageView = itemView.findViewById(R.id.iv_tag_td)
    private val context = itemView.context
    /**
     * Set by bind and read by onClick; it stays null until a bind with a non-null viewDetail, and
     * until then card clicks do nothing.
     */
    private var viewDetailModel: ViewDetailModel? = null
    private var recommendModel: ReCommendModel? = null

    /**
     * Shows only the first comment, as "nickname：content" with the name in blue and the text in
     * dark grey. The row is hidden when the list is null or empty, or when that first entry lacks
     * a nickname or content.
     */
    private fun setComment(comments: List<CommentsModel>?) {
        var commentsModel: CommentsModel? = null
        if (comments != null && comments.isNotEmpty()) {
            commentsModel = comments[0]
        }
        if (commentsModel == null || TextUtils.isEmpty(commentsModel.nickname) || TextUtils.isEmpty(
                commentsModel.content
            )
        ) {
            rlComment.visibility = View.GONE
        } else {
            rlComment.visibility = View.VISIBLE
            // The span ranges assume a one-character separator: for nickname "Tom" and content
            // "hi" the text is "Tom：hi", so the name span covers 0–3 and the content span covers
            // 4–6.
            val nameLength = commentsModel.nickname.length
            val commentSP = SpannableStringBuilder(
                commentsModel.nickname + "：" + commentsModel.content
            )
            val nameSpan = ForegroundColorSpan(Color.parseColor("#1893df"))
            commentSP.setSpan(nameSpan, 0, nameLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val contentSpan = ForegroundColorSpan(
                context.resources.getColor(
                    R.color.black_333333
                )
            )
            commentSP.setSpan(
                contentSpan,
                nameLength + 1,
                nameLength + 1 + commentsModel.content.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvComment.text = commentSP
        }

    }

    /**
     * A resource id of 0 means there is no media type, so the badge is hidden.
     */
    private fun setMediaType(resId: Int) {
        if (resId == 0) {
            ivMediaType.visibility = View.GONE
        } else {
            ivMediaType.visibility = View.VISIBLE
            ivMediaType.setImageResource(resId)
        }

    }

    /**
     * Hides the thumbnail only when there is neither a URL nor a fallback drawable. Otherwise the
     * content block gets a 76dp minimum height next to the thumbnail, and Glide shows defResId if
     * loading fails.
     */
    private fun setVisiableImage(imgUrl: String?, defResId: Int) {
        if (TextUtils.isEmpty(imgUrl) && defResId == 0) {
            rlThumb.visibility = View.GONE
            // Resets the minimum height, because a recycled holder can still carry the 76dp set
            // for an earlier item that had a thumbnail.
            llContent.minimumHeight = 0
        } else {
            llContent.minimumHeight = ScreenUtil.dp2px(context, 76f).toInt()
            rlThumb.visibility = View.VISIBLE
            GlideApp.with(context)
                .load(imgUrl)
                .error(defResId)
                .into(ivThumb)
        }
    }

    /**
     * Items without viewDetail are skipped entirely, so the views and cached models keep whatever
     * was bound before.
     */
    override fun bind(item: ReCommendModel, position: Int) {
        val viewModel = item.viewDetail ?: return
        viewDetailModel = viewModel
        recommendModel = item
        val plannerInfoModel = viewModel.planner_info
        //数据绑定
        tvAttention.tag = position
        setPlannerInfo(
            plannerInfoModel,
            ivPlanner,
            tvPlannerName,
            tvPlannerLabel,
            userLayout,
            tvAttention
        )
        ivPlanner.setSingleClickListener { view ->
            onClick(view)
        }
        rlPlannerInfo.setSingleClickListener { view -> onClick(view) }
        setAttentationBtn(plannerInfoModel, tvAttention)
        //标题
        var contentStr = viewModel.title
        // With a hot topic, the first topic's title goes before the title between '#' marks: topic
        // "AI" and title "x" give "#AI#x". The topic id is kept as a string in the text view's
        // tag.
        if (viewModel.topic != null && viewModel.topic.isNotEmpty()) {
            val hotTopicModel: HotTopicModel = viewModel.topic[0]
            contentStr = "#" + hotTopicModel.title + "#" + contentStr
            tvContent.tag = hotTopicModel.id.toString()
        }
        tvContent.text = contentStr
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance())
            .setURLClickEvent(tvContent, itemView)
        // Type 2 shows the audio badge with the image, and type 3 shows the video play badge with
        // the cover images. Both pass a default drawable, so their thumbnail stays visible. Any
        // other type has no badge and shows a thumbnail only when setVisiableImage receives a
        // non-empty URL.
        when (viewModel.view_media_type) {
            2 -> {
                setMediaType(R.drawable.audio_view_logo)
                setVisiableImage(
                    ImageUrlUtil.getImageUrl("720/", viewModel.image),
                    R.drawable.news_the_default
                )
            }
            3 -> {
                setMediaType(R.drawable.icon_video_play)
                setVisiableImage(
                    ImageUrlUtil.getImageUrl("720/", viewModel.cover_images),
                    R.drawable.news_the_default
                )
            }
            else -> {
                setMediaType(0)
                setVisiableImage(ImageUrlUtil.getImageUrl("720/", viewModel.image), 0)
            }
        }
        setComment(viewModel.comments)
        setStocks(viewModel.symbols, tvStockLeft, tvStockRight)
        // Passes the first footer entry, or null when foot is null or empty.
        setLabel(if (item.foot == null) null else item.foot?.getOrNull(0),
            tvLabel)
        setTime(tvTime, viewModel.c_time)
        // onClick's tracking call reads the position string back from this tag.
        itemView.tag = position.toString()
        itemView.setSingleClickListener { view -> onClick(view) }
        llComment.setSingleClickListener { view -> onClick(view) }

        // A flag value of 1 shows the tag icon; any other value hides it.
        if (viewModel.is_td == 1) {
            ivTdTag.visibility = View.VISIBLE
        } else ivTdTag.visibility = View.GONE

        "bind----------ViewsViewHolder---------------" + item.is_td
    }

    /**
     * Dispatches by view id in this order: the planner views, then the comment area, then
     * everything else, which among the listeners set in bind is the card itself.
     */
    override fun onClick(v: View?) {
        val isUser = v?.id == R.id.iv_planner || v?.id == R.id.rl_planner_info
        if (isUser) {
            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance())
                .turnToLcsHomePageActivity(context,
                    recommendModel?.viewDetail?.planner_info?.p_uid ?: "")
            if (eventListener != null) {
                val params = recommendModel?.viewDetail?.planner_info
                eventListener?.onTrackEvent("event_planner", params)
            }
            // Returning here means a planner click never also opens the detail screen.
            return
        }
        if (v?.id == R.id.ll_comment) {
            // Comment-area clicks open the same detail screen with is_anchor set to "1", and no
            // tracking event is sent for them.
            val content = recommendModel?.viewDetail ?: return
            val mapData: MutableMap<String, String> = HashMap()
            mapData["v_id"] = (content.id.toString())
            mapData["title"] = (content.title)
            mapData["is_anchor"] = "1"
            ModuleProtocolUtils.getBaseApp(context)!!.agreementData.turn2Activity(
                context,
                CircleEnum.VIEW_DETAIL,
                mapData
            )
        } else {
            if (this.viewDetailModel == null) {
                return
            }
            val viewDetailData = this.viewDetailModel
            val mapData: MutableMap<String, String> = HashMap()
            mapData["v_id"] = (viewDetailData!!.id.toString())
            mapData["title"] = (viewDetailData.title)
            ModuleProtocolUtils.getBaseApp(context)!!.agreementData.turn2Activity(
                context,
                CircleEnum.VIEW_DETAIL,
                mapData
            )
            if (eventListener != null) {
                // The cast expects a String tag, which holds for itemView because bind stores
                // position.toString() there.
                eventListener?.onTrackEvent("view", recommendModel, v?.tag as String)
            }

        }
    }


    companion object {

        /**
         * Inflates the card layout without attaching it to the parent, as RecyclerView item views
         * require.
         */
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_item_home_view, parent, false)
        }
    }
}

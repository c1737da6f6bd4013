/*
 * Shows a row of recommended planner cards, each with a fixed width of the screen width minus
 * 90dp. refreshData replaces the list, and onBindViewHolder adds 45dp outer margins to the first
 * and last cards before PlannerVH fills in the text, the picture, the tags and two click handlers.
 * The follow button hands the model to the callback from setOnAttentionListener, which must be set
 * before any button is tapped. A tap on the card reports a click event and opens the planner's
 * home page. addTags fits as many tags as the card width allows.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.lcs_share.utils.DimensionUtils
import com.sina.licaishi_discover.R
import com.sina.licaishi_library.model.NewsAttPlannerModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class NewsAttNullAdapter(private val mContext: Context) : RecyclerView.Adapter<NewsAttNullAdapter.PlannerVH>() {
    private val mDataList = mutableListOf<NewsAttPlannerModel>()
    /**
     * For example, on a 1080px-wide screen where 90dp is 270px, every card is 810px wide; addTags
     * also measures against this value.
     */
    private val width = ScreenUtils.getWidth(mContext) - DimensionUtils.dp2px(mContext, 90f)
    /**
     * Left unset until setOnAttentionListener; reading it earlier, on a follow tap, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var attentionCallback: ((NewsAttPlannerModel) -> Unit)

    override fun getItemCount() = mDataList.size

    /**
     * A null or empty list returns early, so the cards already shown stay as they are; otherwise
     * the whole list is replaced.
     */
    fun refreshData(list: List<NewsAttPlannerModel>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnAttentionListener(callback: ((NewsAttPlannerModel) -> Unit)) {
        this.attentionCallback = callback
    }

    override fun onBindViewHolder(holder: PlannerVH, position: Int) {
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Both margins are reset to 0 for middle positions because holders are recycled between
        // positions. A single-item list gets 45dp on both sides.
        if (position == 0) {
            layoutParams.leftMargin = DimensionUtils.dp2px(mContext, 45f)
        } else
            layoutParams.leftMargin = 0
        if (position == mDataList.size - 1) {
            layoutParams.rightMargin = DimensionUtils.dp2px(mContext, 45f)
        } else
            layoutParams.rightMargin = 0
        holder.itemView.layoutParams = layoutParams
        holder.onBind(mDataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlannerVH {
        // Inflating with the parent gives the item view RecyclerView layout params, so its width
        // can be set here once per holder.
        val vh = PlannerVH(LayoutInflater.from(mContext).inflate(R.layout.item_news_att_null_planner, parent, false))
        vh.itemView.layoutParams.width = width
        return vh
    }

    inner class PlannerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(model: NewsAttPlannerModel?) {
            // A null model or planner_info returns before anything is bound, so the view keeps
            // whatever the recycled holder showed before.
            val plannerInfo = model?.planner_info ?: return
            plannerInfo.run {
                itemView.findViewById<TextView>(R.id.tv_lcs_name).text = name
                itemView.findViewById<TextView>(R.id.tv_summary).text = short_summary
                // With no image_photo, the circular avatar is loaded from image; otherwise the
                // large photo is shown. INVISIBLE keeps the hidden view's space in the layout.
                if (TextUtils.isEmpty(image_photo)) {
                    itemView.findViewById<ImageView>(R.id.iv_lcs_avatar).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_lcs_big).visibility = View.INVISIBLE
                    LcsImageLoader.loadCircleImage(itemView.findViewById(R.id.iv_lcs_avatar), image)
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_lcs_avatar).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_lcs_big).visibility = View.VISIBLE
                    LcsImageLoader.loadImage(itemView.findViewById(R.id.iv_lcs_big), image_photo)
                }
                tags?.apply {
                    addTags(this)
                }
            }
            // Only types "1" and "2" set an icon; any other type leaves the icon from an earlier
            // bind.
            if (model?.type == "1") {
                itemView.findViewById<ImageView>(R.id.iv_attention_type).setImageResource(R.drawable.img_attention_null_course)
            } else if (model?.type == "2") {
                itemView.findViewById<ImageView>(R.id.iv_attention_type).setImageResource(R.drawable.img_attention_null_special)
            }
            itemView.findViewById<TextView>(R.id.tv_title).text = model?.title
            itemView.findViewById<TextView>(R.id.tv_lcs_summary).text = model?.summary
            itemView.findViewById<TextView>(R.id.tv_attention).setOnClickListener {
                // The model cannot be null here, because a null model returned at the top of
                // onBind.
                attentionCallback.invoke(model!!)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Reports a click event with the planner's uid and name, then opens that planner's
            // home page.
            itemView.findViewById<View>(R.id.view_lcs).setOnClickListener {
                val reportEvent: ReportEvent = ClickEvent()
                reportEvent.setEventName("首页_专享_卡片点击")
                reportEvent.setPlannerUid(plannerInfo.p_uid)
                reportEvent.setPlannerName(plannerInfo.name)
                reportEvent.report()
                ModuleProtocolUtils.getCommonModuleProtocol(it.context).turnToLcsHomePageActivity(it.context, plannerInfo.p_uid)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        /**
         * Clears earlier tags first, so an empty list leaves no tags. It then adds tags left to
         * right until the running width passes maxWidth. The return sits inside an inline forEach,
         * so it leaves addTags and later shorter tags are never tried. For example, with width
         * 810px, 130dp at 390px and 7dp at 21px, maxWidth is 420. Text widths 60, 90 and 200 give
         * totals of 102, then 102+132+15=249, then 249+242+15=506, which is over 420, so two tags
         * are shown.
         */
        private fun addTags(tags: List<String>) {
            itemView.findViewById<LinearLayout>(R.id.ll_tags).removeAllViews()
            val maxWidth = width - DimensionUtils.dp2px(itemView.context, 130f)
            if (tags.isNullOrEmpty())
                return
            val textColor = Color.parseColor("#FF401E1E")
            var itemWith = 0
            // number of tags already added, empty names are skipped
            var tagCount = 0
            tags.forEach { tagName ->
                if (!TextUtils.isEmpty(tagName)) {
                    val tag = AppCompatTextView(itemView.context)
                    tag.textSize = 11f
                    tag.setTextColor(textColor)
                    tag.setBackgroundResource(R.drawable.bg_tag_lcs)
                    tag.gravity = Gravity.CENTER
                    // Tag text is capped at 6 characters before it is measured.
                    tag.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                    tag.text = tagName
                    val padding = DimensionUtils.dp2px(itemView.context, 7f)
                    tag.setPadding(padding, 0, padding, 0)
                    tag.maxLines = 1
                    val layoutParmas = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dp2px(itemView.context, 20f))
                    // The width counts the shown tag text plus both paddings, and a 5dp gap before
                    // every tag after the first.
                    itemWith += (padding * 2 + tag.paint.measureText(tag.text.toString())).toInt()
                    if (tagCount > 0) {
                        layoutParmas.leftMargin = DimensionUtils.dp2px(itemView.context, 5f)
                        itemWith += layoutParmas.leftMargin
                    }
                    tag.layoutParams = layoutParmas
                    // The tag that would overflow is measured but never added.
                    if (itemWith > maxWidth)
                        return
                    itemView.findViewById<LinearLayout>(R.id.ll_tags).addView(tag)
                    tagCount++
                }
            }
        }
    }
}

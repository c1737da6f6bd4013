/*
 * Renders a recommended dynamic video card. The companion inflates the layout before the
 * superclass constructor runs, and init caches the child views. bind fills in the highlighted
 * text, the rounded cover and the formatted duration from the item's dynamicDetail, and it keeps
 * the item so that onClick can rebuild it as a RecommendModel for eventListener. The highlight
 * keyword is read during bind, so setKeyWord has to come first for it to apply.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.utils.setVisiableText
import com.sina.licaishi_library.utils.ViewUtil
import com.sina.licaishi_library.view.GlideRoundTransform
import com.sina.licaishilibrary.model.RecommendModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.FrameworkApp

@NBSInstrumented
class DynamicVideoV2ViewHolder(parent: ViewGroup) : LcsRecommendViewHolder(getItemView(parent)), View.OnClickListener {

    private val context: Context

    private val tvContent: TextView

    private val ivAlbum: ImageView

    private val videoLayout: FrameLayout

    private val tvDuration: TextView

    /**
     * 动态卡片中关键字高亮
     */
    private var mKeyword: String? = ""

    /**
     * Set only when bind receives a non-null dynamicDetail, so a click before any such bind does
     * nothing.
     */
    private var recommendModel: ReCommendModel? = null

    // 秒数格式化为 [HH:]MM:SS
    private fun formatString2Time(integer: Int?): String {
        // Null gives an empty string. For example, 3725 gives hour 1 ("01:"), rest 125, minute 2
        // ("02:") and second 5 ("05"), which makes "01:02:05"; 59 gives "00:59".
        integer ?: return ""
        val builder = StringBuilder()
        val hour = integer / 3600
        // The hour part is left out under one hour, and hours above 9 are printed without padding.
        if (hour > 0) {
            if (hour > 9) {
                builder.append(hour)
                builder.append(":")
            } else {
                builder.append("0")
                builder.append(hour)
                builder.append(":")
            }
        }
        val rest = integer % 3600
        val minute = rest / 60
        if (minute > 0) {
            if (minute > 9) {
                builder.append(minute)
                builder.append(":")
            } else {
                builder.append("0")
                builder.append(minute)
                builder.append(":")
            }
        } else {
            // Minutes are always written, so the result is never shorter than MM:SS.
            builder.append("00:")
        }
        val second = rest % 60
        if (second > 9) {
            builder.append(second)
        } else {
            builder.append("0")
            builder.append(second)
        }
        return builder.toString()
    }


    init {
        tvContent = itemView.findViewById(R.id.tv_content)
        ivAlbum = itemView.findViewById(R.id.iv_album)
        videoLayout = itemView.findViewById(R.id.layout_video)
        tvDuration = itemView.findViewById(R.id.tv_duration)
        context = itemView.context
    }

    override fun bind(item: ReCommendModel, position: Int) {
        // Items without dynamicDetail return before anything is set, so the views keep whatever an
        // earlier bind put in them.
        val dynamicDetailModel = item.dynamicDetail ?: return
        recommendModel = item
        // The container is emptied on every bind because this holder is reused across items.
        videoLayout.removeAllViews()
        // Colours occurrences of mKeyword within the highlight text in #458BC5.
        ViewUtil.setSpecifiedText(
            tvContent, dynamicDetailModel.highlight, mKeyword, "#458BC5"
        )
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance())
            .setURLClickEvent(tvContent, itemView)



        // Only the first image URL is used. A missing URL or a failed load shows video_background
        // instead.
        val options: RequestOptions = RequestOptions.bitmapTransform(GlideRoundTransform(context, 8))
        Glide.with(context)
            .load(dynamicDetailModel.imgurl?.getOrNull(0)?.url)
            .apply(options)
            .error(R.drawable.video_background)
            .into(ivAlbum)

        //视频时长设置
        tvDuration.setVisiableText(formatString2Time(dynamicDetailModel.video_duration))
        // The position is stored as a string tag on the event overlay, which is the only view that
        // gets this click listener.
        itemView.findViewById<FrameLayout>(R.id.layout_event).tag = position.toString()
        itemView.findViewById<FrameLayout>(R.id.layout_event).setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The tracking event is sent before the RecommendModel is built, using the whole stored
        // item.
        recommendModel?.dynamicDetail?.let { model ->

            eventListener?.onTrackEvent("dynamic_video", recommendModel)

            val item = RecommendModel()
            item.type = "dynamic"
            item.c_time = model.c_time
            item.content = model.content
            item.video_duration = model.video_duration
            item.is_attention = model.is_attention
            item.is_praise = model.is_praise
            item.p_uid = model.planner?.p_uid
            item.praisenums = model.praisenums
            item.video_id = model.video_id
            item.u_time = model.u_time
            item.showTime = model.showTime
            item.id = model.id
            item.planner_name = model.planner?.name
            item.image = model.planner?.image
            // An empty or null image list leaves url unset.
            model.imgurl?.takeIf { it.isNotEmpty() }?.let { item.url = it[0].url }
            item.planner_tab = model.planner_tab
            item.unique_value = model.unique_value
            if (eventListener?.onDynamicVideoClicked(item) == true) return
        }

    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun setKeyWord(keyword: String?): DynamicVideoV2ViewHolder {
        this.mKeyword = keyword
        return this
    }

    companion object {
        /**
         * attachToRoot is false because the parent attaches the view later, while parent still
         * supplies the layout params.
         */
        fun getItemView(parent: ViewGroup): View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_item_dynamic_video_v2, parent, false)
    }
}

/*
 * Binds a recommendation-feed item that shows a planner's video post, and routes taps on it to the
 * planner's home page, a play-position update or a video detail screen. The constructor inflates
 * the row layout through the companion before the fields look up their views. bind fills those
 * views from ReCommendModel.dynamicDetail, stores the item, and registers this holder as the click
 * listener. onClick reads the stored item back, so it has nothing to act on until bind has stored
 * one. The adapter position is passed to onClick in two ways: as the layout_event view's String
 * tag and through adapterPosition.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.VideoInfo
import com.sina.licaishi_library.utils.setVisiableText
import com.sina.licaishi_library.utils.VideoUtils
import com.sina.licaishi_library.view.GlideRoundTransform
import com.sina.licaishilibrary.model.RecommendModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.FrameworkApp

@NBSInstrumented
class DynamicVideoViewHolder(parent: ViewGroup) : View.OnClickListener,
    LcsRecommendViewHolder(getItemView(parent)) {

    /**
     * View references are looked up once per holder and reused on every bind of a recycled row.
     */
    private val tvPlannerName: TextView = itemView.findViewById(R.id.tv_planner_name)
    private val tvPlannerLabel: TextView = itemView.findViewById(R.id.tv_planner_label)
    private val ivPlanner: ImageView = itemView.findViewById(R.id.iv_planner)
    private val rlPlannerInfo: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.rl_planner_info)
    private val tvLabel: TextView = itemView.findViewById(R.id.tv_label)
    private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    private val tvVideoTitle: TextView = itemView.findViewById(R.id.tv_video_title)
    private val ivAlbum: ImageView = itemView.findViewById(R.id.iv_album)
    private val tvAttention: TextView = itemView.findViewById(R.id.tv_attention)
    private val videoLayout: FrameLayout = itemView.findViewById(R.id.layout_video)
    private val tvDuration: TextView = itemView.findViewById(R.id.tv_duration)
    private val userLayout: RelativeLayout = itemView.findViewById(R.id.user_layout)
    private val ivTdTag: ImageView = itemView.findViewById(R.id.iv_tag_td)

    private val context: Context = itemView.context

    /**
     * Set only by bind when the item has a dynamicDetail; onClick returns early while it is null.
     */
    private var recommendModel: ReCommendModel? = null

    // Formats a duration in seconds as [HH:]MM:SS
    private fun formatString2Time(integer: Int?): String {
        // Example: 3725 gives hour 1 and "01:", then 125 gives minute 2 and "02:", then 5 gives
        // "05", for "01:02:05". An input of 59 has no hour part and gives "00:59".
        if (integer == null) return ""
        var timeLong: Int = integer.toInt()
        val stringBuilder = StringBuilder()
        val hour = timeLong / 3600
        if (hour > 0) {
            if (hour > 9) {
                stringBuilder.append(hour).append(":")
            } else {
                stringBuilder.append("0").append(hour).append(":")
            }
        }
        timeLong %= 3600
        val minute = timeLong / 60
        // A zero minute part still writes "00:", so the output always has at least the MM:SS
        // fields.
        if (minute > 0) {
            if (minute > 9) {
                stringBuilder.append(minute).append(":")
            } else {
                stringBuilder.append("0").append(minute).append(":")
            }
        } else {
            stringBuilder.append("00").append(":")
        }
        timeLong %= 60
        if (timeLong > 9) {
            stringBuilder.append(timeLong)
        } else {
            stringBuilder.append("0").append(timeLong)
        }
        return stringBuilder.toString()
    }

    companion object {
        /**
         * Inflated with attachToRoot false so that RecyclerView can attach the row itself.
         */
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_item_home_dynamic_video, parent, false)
        }
    }

    private fun resizeVideoLayout(vertical: Boolean, video_info: VideoInfo) {
        // The cast requires rl_video to sit directly inside a LinearLayout. Portrait videos get a
        // fixed 230x310 dp frame; others fill the width at 196 dp high.
        val rlp = itemView.findViewById<RelativeLayout>(R.id.rl_video).layoutParams as LinearLayout.LayoutParams
        if (vertical) {
            rlp.width = ViewUtils.dp2px(230f)
            rlp.height = ViewUtils.dp2px(310f)
        } else {
            rlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            rlp.height = ViewUtils.dp2px(196f)
        }
        // Reassigning the params makes the view lay itself out again with the new size.
        itemView.findViewById<RelativeLayout>(R.id.rl_video).layoutParams = rlp
    }

    /**
     * Used by bind when the item has no video_info, in which case vertical is false.
     */
    private fun resizeVideoLayout(vertical: Boolean) {
        val rlp = itemView.findViewById<RelativeLayout>(R.id.rl_video).layoutParams as LinearLayout.LayoutParams
        if (vertical) {
            rlp.width = ViewUtils.dp2px(230f)
            rlp.height = ViewUtils.dp2px(310f)
        } else {
            rlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            rlp.height = ViewUtils.dp2px(196f)
        }
        itemView.findViewById<RelativeLayout>(R.id.rl_video).layoutParams = rlp
    }

    override fun onClick(v: View?) {
        // Rows that bind skipped, or that were never bound, ignore clicks.
        val dynamicModel = (recommendModel?.dynamicDetail) ?: return
        // A missing planner uid is passed on as an empty string.
        val p_uid = dynamicModel.planner?.p_uid ?: ""
        val isClickPlanner = when(v?.id) {
            R.id.iv_planner, R.id.rl_planner_info -> true
            else -> false
        }
        if (isClickPlanner) {
            val mapBuilder = hashMapOf("p_uid" to p_uid)
            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToLcsHomePageActivity(context, p_uid)
            eventListener?.onTrackEvent("event_planner", dynamicModel.planner)
        } else {
            when(v?.id) {
                R.id.tv_time -> {
                    // Records when playback was requested and its title in VideoUtils, then asks
                    // the list's play logic to move playback to this row.
                    VideoUtils.playTime = System.currentTimeMillis()
                    VideoUtils.title = dynamicModel.content
                    eventListener?.playLogic?.updatePlayPosition(adapterPosition)
                }
                R.id.layout_event -> {
                    // The tag was set by bind as position.toString(), so the cast holds only after
                    // bind has run.
                    eventListener?.onTrackEvent("dynamic_video", recommendModel, v.tag as String)
                    // This local RecommendModel shadows the field; it copies the dynamic post into
                    // the model the video screen takes.
                    val recommendModel = RecommendModel().apply {
                        type = "dynamic"
                        c_time = dynamicModel.c_time
                        content = dynamicModel.content
                        video_duration = dynamicModel.video_duration
                        is_attention = dynamicModel.is_attention
                        is_praise = dynamicModel.is_praise
                        this.p_uid = dynamicModel.p_uid
                        praisenums = dynamicModel.praisenums
                        video_id = dynamicModel.video_id
                        u_time = dynamicModel.u_time
                        showTime = dynamicModel.showTime
                        id = dynamicModel.id
                        planner_name = dynamicModel.planner?.name
                        image = dynamicModel.planner?.image
                        // Only the first image's url is copied, and only when the list is
                        // non-empty; otherwise url keeps its default.
                        if (dynamicModel.imgurl?.isNotEmpty() == true) {
                            url = dynamicModel.imgurl[0].url
                        }
                        planner_tab = dynamicModel.planner_tab
                        unique_value = dynamicModel.unique_value
                    }

                    // A listener that returns true takes over the click, and the default
                    // navigation below is skipped.
                    if( eventListener?.onDynamicVideoClicked(recommendModel) == true) {
                        return
                    }

                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsMoreVideoActivity(
                        context,
                        recommendModel,
                        !(options?.hidePlanner ?: false)
                    )
                }
            }
        }
    }

    override fun bind(item: ReCommendModel, position: Int) {
        // Items without dynamicDetail return before anything is stored, so the views and
        // recommendModel keep what an earlier bind set.
        val dynamicModel = item.dynamicDetail ?: return
        recommendModel = item
        val planner = dynamicModel.planner
        // Clears children that a previous item may have left in this recycled row's video
        // container.
        videoLayout.removeAllViews()
        // Stored as an Int, unlike the String position tag on layout_event.
        tvAttention.tag = position
        setPlannerInfo(planner, ivPlanner, tvPlannerName, tvPlannerLabel, userLayout, tvAttention)

        ivPlanner.setOnClickListener(this)
        rlPlannerInfo.setOnClickListener(this)

        setAttentationBtn(planner, tvAttention)

        // Album corners are rounded with radius 8. A missing or empty imgurl list gives a null
        // url, which Glide shows as the video_background error drawable.
        val options = RequestOptions.bitmapTransform(GlideRoundTransform(context, 8))
        Glide.with(context)
            .load(dynamicModel.imgurl?.getOrNull(0)?.url)
            .apply(options)
            .error(R.drawable.video_background)
            .into(ivAlbum)
        tvVideoTitle.text = dynamicModel.content
        tvDuration.setVisiableText(formatString2Time(dynamicModel.video_duration))

        setLabel(item.foot?.getOrNull(0), tvLabel)
        setTime(tvTime, dynamicModel.c_time)

        tvTime.setOnClickListener(this)


        // Vertical only when height is strictly greater than width: 720x1280 is vertical, while a
        // square video or missing video_info is not.
        val vertical = dynamicModel.video_info?.let {
            it.height > it.width
        } ?: false

        dynamicModel.video_info?.let {
            resizeVideoLayout(vertical, it)
        } ?: resizeVideoLayout(vertical)

        // The position is rebound on each bind so that the tracking event in onClick reports this
        // row's current index.
        itemView.findViewById<FrameLayout>(R.id.layout_event).tag = position.toString()
        itemView.findViewById<FrameLayout>(R.id.layout_event).setOnClickListener(this)

        // Only a value of exactly 1 shows the tag. Any other value hides it, so a recycled row
        // never keeps another item's tag.
        if (dynamicModel.is_td == 1) {
            ivTdTag.visibility = View.VISIBLE
        } else {
            ivTdTag.visibility = View.GONE
        }
        "bind----------DynamicVideoViewHolder---------------" + dynamicModel.is_td
    }
}

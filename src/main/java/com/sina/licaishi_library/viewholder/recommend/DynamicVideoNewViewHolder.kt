/*
 * Shows one video item in the recommendation feed and routes taps to video or author screens.
 * `bind` stores the model and fills the circular author avatar, the cover with rounded corners,
 * the author name, the title, the reformatted publish time and the duration. It then listens for
 * clicks on the cover, the avatar and the name. `onClick` picks a destination from the view id and
 * the model's `type`, and every non-null click reports a `ClickEvent` titled with the item. The
 * companion inflates the row and formats durations given in seconds.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.PromotionAllModel
import com.sina.licaishi_library.utils.setVisiableText
import com.sina.licaishi_library.view.GlideCircleTransform
import com.sina.licaishi_library.view.GlideRoundTransform
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.TimeUtils

/**
 * des : 推荐-头条-内容-视频内容
 */
@NBSInstrumented
class DynamicVideoNewViewHolder(parent: ViewGroup) : LcsInformViewHolder(getItemView(parent)), View.OnClickListener {

    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.lcs_library_item_home_dynamic_video_new, parent, false)
        }

        /**
         * int转化成时间显示
         *
         * @param time
         * @return 格式时间
         */
        fun formatString2Time(time: Int?): String {
            // A null duration yields an empty string rather than a time.
            if (time == null) {
                return ""
            }
            val time1Int = time.toInt()

            val playTime = StringBuilder()
            // Hours appear only when nonzero, padded to two digits: 3725 gives hour 1, written
            // "01:".
            val hour = time1Int / 3600
            if (hour > 0) {
                if (hour > 9) {
                    playTime.append(hour).append(":")
                } else {
                    playTime.append("0").append(hour).append(":")
                }
            }

            // The minutes within the hour are always written. 3725 gives 2 ("02:"), and 45 gives
            // 0, which becomes "00:".
            val minute = time1Int % 3600 / 60
            if (minute > 0) {
                if (minute > 9) {
                    playTime.append(minute).append(":")
                } else {
                    playTime.append("0").append(minute).append(":")
                }
            } else {
                playTime.append("00").append(":")
            }

            // The seconds within the minute are padded to two digits. 3725 yields "01:02:05", and
            // 45 yields "00:45".
            val second = time1Int % 3600 % 60
            if (second > 9) {
                playTime.append(second)
            } else {
                playTime.append("0").append(second)
            }

            return playTime.toString()
        }
    }

    private var recommendModel: PromotionAllModel? = null
    /**
     * The `!!` makes construction fail at once if the layout lacks any of these views.
     */
    private val tvVideoHeader = itemView.findViewById<ImageView>(R.id.dynamic_video_new_header)!! //头像
    private val tvVideoCreator = itemView.findViewById<TextView>(R.id.dynamic_video_new_title)!! //创建者
    private val tvVideoContent = itemView.findViewById<TextView>(R.id.dynamic_video_new_content)!! //内容
    private val tvBg = itemView.findViewById<ImageView>(R.id.iv_album)!! //封面图
    /**
     * Filled in `bind` but then hidden there.
     */
    private val tvVideoPlayTime = itemView.findViewById<TextView>(R.id.dynamic_video_play_time)!! //播放次数
    private val tvVideoDuration = itemView.findViewById<TextView>(R.id.dynamic_video_duration)!! //时长
    private val tvVideoTimePraise = itemView.findViewById<TextView>(R.id.dynamic_video_new_time_praise)!!
    private val ClCover = itemView.findViewById<ConstraintLayout>(R.id.video_cover)!!  //整体
    private val context = itemView.context //上下文

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // A null view ends the click here, still pairing the instrumentation exit and the Sensors
        // track.
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.dynamic_video_new_header,
            R.id.dynamic_video_new_title -> {
                // A `type` of 7 opens the planner home page. Any other or missing type opens the
                // consultant page with `author_id`.
                if (recommendModel?.type?.toInt() == 7) {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, recommendModel?.author_id)
                } else {
                    ModuleProtocolUtils.getBaseApp(context)!!.commonModuleProtocol.turn2InvertmentConsultantActivity(context, recommendModel!!.author_id, null)
                }
            }
            R.id.video_cover -> {
                // With `type` 7 the cover opens the author's video list, passing the list source
                // name and `prev_value`. Otherwise it opens the single video by `news_id`.
                if (recommendModel?.type?.toInt() == 7) {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsMoreVideoActivity(context, "information_recommendation_list", recommendModel?.author_id, recommendModel?.prev_value)
                } else {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turn2VideoDetailActivity(context, recommendModel?.news_id)
                }
            }
        }
        // Reported for every non-null click, whichever branch ran, with the bound item's title.
        val clickEvent: ReportEvent = ClickEvent()
        clickEvent.setEventName("资讯_推荐_内容")
        clickEvent.setTitle(recommendModel?.title)
        EventReporter.report(clickEvent)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun bind(item: PromotionAllModel, position: Int) {
        recommendModel = item

        // The author image is cropped to a circle, and `lcs_user_default` is shown when the load
        // fails.
        GlideApp.with(itemView.context)
                .load(recommendModel!!.author_img)
                .transform(GlideCircleTransform())
                .error(R.drawable.lcs_user_default)
                .into(tvVideoHeader)
        // The cover corners are rounded with a radius of 8, and `video_background` is the fallback
        // on error.
        val options = RequestOptions.bitmapTransform(GlideRoundTransform(context, 8))

        Glide.with(context)
                .load(recommendModel!!.cover_img)
                .apply(options)
                .error(R.drawable.video_background)
                .into(tvBg)

        tvVideoCreator.text = recommendModel!!.author_name
        tvVideoContent.text = recommendModel!!.title
        // `publish_time` is parsed with `TimeUtils.format` and shown again in
        // `TimeUtils.displayFormat`.
        tvVideoTimePraise.text = TimeUtils.displayFormat.format(TimeUtils.format.parse(item.publish_time))
        // `duration` is taken as seconds, so 3725 is shown as "01:02:05".
        tvVideoDuration.setVisiableText(formatString2Time(item.duration))
        tvVideoPlayTime.setVisiableText("${item.hit}次播放")
        // Whatever the previous line left visible, the play count ends up GONE after every bind.
        tvVideoPlayTime.visibility = View.GONE

        // These three views are the ones `onClick` routes, so taps elsewhere on the row are not
        // handled here.
        ClCover.setOnClickListener(this)
        tvVideoHeader.setOnClickListener(this)
        tvVideoCreator.setOnClickListener(this)
    }


}

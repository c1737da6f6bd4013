/*
 * Binds a video item in the feed. It loads the video's cover image with Glide and formats the
 * duration as minutes and seconds. Taps on the cover and on the title both go to one handler,
 * which notifies the listener and records the video click.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeBigShotDynamicInfo
import com.sina.licaishi_discover.sections.ui.home.LcsHomeBigShotDynamicFragment
import com.sina.licaishi_discover.sections.view.GlideRoundTransform

class LcsHomeVideoViewHolder(itemView: View, lisener: LcsHomeBigShotDynamicFragment.OnDynamicHolderListener?): BaseLcsHomeDynamicViewHolder(itemView, lisener) {


    private fun onClickVideo(info: LcsHomeBigShotDynamicInfo?) {
        // Passes the planner id, video id and unique value to the inherited listener that was
        // handed to the base constructor.
        listener?.onClickVideo(info?.planner_info?.id,info?.info?.video_id, info?.info?.unique_value)
        operationVideoClick(info)
    }


    override fun bindData(info: LcsHomeBigShotDynamicInfo?) {
        info ?: return
        Glide.with(itemView.context)
                .load(info.info?.video_image)
                .transform(GlideRoundTransform(itemView.context, 4))
                .into(itemView.findViewById<ImageView>(R.id.iv_video_cover))
        try {
            val allTimeStr = info.info?.video_duration
            // Rounds to whole seconds before splitting, e.g. "125.6" rounds to 126, giving 2
            // minutes and 6 seconds, shown as "02:06"; a null duration gives 0.0 and a non-numeric
            // one lands in the catch, both showing "00:00".
            val allTime = allTimeStr?.toDouble()?.let { Math.round(it).toDouble() } ?: 0.0
            // Minutes are not capped at 59, so 3725 seconds show as "62:05".
            val allMin = (allTime / 60).toInt()
            val allSecond = (allTime % 60).toInt()
            val timeText = (if (allMin < 10) "0$allMin" else allMin).toString() +
                    ':' +
                    if (allSecond < 10) "0$allSecond" else allSecond
            itemView.findViewById<TextView>(R.id.tv_time).text = timeText
        } catch (e: NumberFormatException) {
            itemView.findViewById<TextView>(R.id.tv_time).text = "00:00"
        }

        itemView.findViewById<LinearLayout>(R.id.dynamic_cover).setOnClickListener {
            onClickVideo(info)
        }
        dealDynamicHead(info)
        dealDynamicBottom(info)
        itemView.findViewById<TextView>(R.id.tv_title).setOnClickListener{
            onClickVideo(info)
        }

        itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
    }
}

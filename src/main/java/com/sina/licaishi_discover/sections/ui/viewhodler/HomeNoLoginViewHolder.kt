/*
 * Binds one card of a horizontal list: avatar, name, summary text and a single action button whose
 * look and click behaviour are chosen by tag_type ("1" live, "2" scheduled, "3" replay, anything
 * else follow or home page). The init block fixes the card size once, and bindData restyles every
 * view on each call because the holder is reused for other items. Clicks go to the fragment's
 * listener as onClickOption with action codes 1 to 4, or as onClickPlayback. Only the follow
 * action passes a non-empty callback; it updates the model and rebinds through boundInfo.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeIndexLiveModel
import com.sina.licaishi_discover.sections.ui.home.LcsHomeAttenttionFragment
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ScreenUtil

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The listener is nullable and every use goes through ?., so with a null listener the button
 * clicks do nothing except the analytics tracking; only the card's home-page navigation still
 * works.
 */
class HomeNoLoginViewHolder(itemView: View,
                            var listener: LcsHomeAttenttionFragment.OnClickOptionListener?)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Example: if the screen is 1080 px wide and dp2px returns 126 for 42f, the width is (1080 -
     * 126) / 2.5 = 381.6.
     */
    init {
        // 每屏约显示 2.5 个卡片
        var width = (ScreenUtil.getScreenWidth(itemView.context as Activity?) - ScreenUtil.dp2px(itemView.context, 42f)) / 2.5f
        var height = ScreenUtil.dp2px(itemView.context, 172f)

        // toInt truncates the fractional width, so 381.6 becomes 381 px; the height is a fixed 172
        // dp whatever the screen size.
        itemView.layoutParams = RecyclerView.LayoutParams(width.toInt(), height.toInt())
    }

    /**
     * This is the model from the latest bindData call. The follow callback compares against it by
     * identity, so a reply that arrives after the holder was reused for another item does not
     * overwrite that item's views.
     */
    private var boundInfo: LcsHomeIndexLiveModel? = null

    fun bindData(liveInfo: LcsHomeIndexLiveModel?) {
        // A null model returns before anything is reset, so the views keep whatever the previous
        // binding left in them.
        liveInfo ?: return
        boundInfo = liveInfo
        var itemView = itemView
        //头像
        LcsImageLoader.loadCircleImage(itemView.findViewById(R.id.iv_avator), liveInfo.image)
        //点击进直播间或主页
        itemView.setOnClickListener { view ->
            if (liveInfo.tag_type == "1") {
                listener?.onClickOption(1, liveInfo.circle_id, liveInfo.p_uid, liveInfo.name, itemView.findViewById(R.id.tv_option), liveInfo
                        ) {

                }
            } else {
                // Every tag other than "1" opens the host's home page from the card body,
                // including replay cards, whose button plays the video instead.
                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                        .turnToLcsHomePageActivity(itemView.context, liveInfo.p_uid)
            }

            // Tracking runs after the action, for both branches.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //直播中样式
        if (liveInfo.tag_type == "1") {
            // Each branch sets the border, animation and time label and restyles tv_option. A
            // recycled holder keeps the previous item's state, so any view left out here would
            // show stale content.
            itemView.findViewById<TextView>(R.id.tv_avator_border).visibility = View.VISIBLE
            itemView.findViewById<LottieAnimationView>(R.id.lt_live_anim).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_live_time).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_option).setBackgroundResource(R.drawable.shape_bg_home_optional)
            itemView.findViewById<TextView>(R.id.tv_option).setTextColor(Color.parseColor("#FF2319"))
            itemView.findViewById<TextView>(R.id.tv_option).text = "看直播"
            // Clickability is reset here because the scheduled branch can turn it off when a
            // reminder is already booked.
            itemView.findViewById<TextView>(R.id.tv_option).isClickable = true

            // Action 1 passes circle_id as the id, like the card click above, so the button and
            // the card body do the same thing.
            itemView.findViewById<TextView>(R.id.tv_option).setOnClickListener { view ->
                listener?.onClickOption(1, liveInfo.circle_id, liveInfo.p_uid, liveInfo.name, itemView.findViewById(R.id.tv_option), liveInfo
                        ) {

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        //直播预约计时样式
        else if (liveInfo.tag_type == "2") {
            itemView.findViewById<TextView>(R.id.tv_avator_border).visibility = View.GONE
            itemView.findViewById<LottieAnimationView>(R.id.lt_live_anim).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tv_live_time).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_live_time).background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_bg_home_grey_2dp)

            // If start_time fails to parse, the error is swallowed and tv_live_time is cleared.
            try {
                // Parsing uses a fixed locale and GMT+8, so the result does not depend on the
                // device's locale or zone settings.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                format.timeZone = TimeZone.getTimeZone("GMT+8:00")
                var date = format.parse(liveInfo.start_time)
                // Both values are whole days since the epoch (86,400,000 ms each) and are split at
                // GMT+8 midnight. A null parse gives day 0, which falls into the MM-dd branch.
                var date2 = ((date?.time ?: 0L) + format.timeZone.rawOffset) / 1000 / 60 / 60 / 24
                // Example: rawOffset is 28,800,000 ms; a current time of 1,000,000,000,000 ms
                // gives 1,000,028,800,000 / 86,400,000 = day 11574. A start three hours later
                // lands on the same day, so the label reads 今天.
                var date3 = (System.currentTimeMillis() + format.timeZone.rawOffset) / 1000 / 60 / 60 / 24
                if (date2 == date3) {// start_time 为 yyyy-MM-dd HH:mm:ss 格式
                    var DateFormat = SimpleDateFormat("HH:mm")
                    itemView.findViewById<TextView>(R.id.tv_live_time).text = "今天" + DateFormat.format(date) + "开播"
                } else if (date2 - date3 == 1L) {
                    var DateFormat = SimpleDateFormat("HH:mm")
                    itemView.findViewById<TextView>(R.id.tv_live_time).text = "明天" + DateFormat.format(date) + "开播"
                } else {
                    var DateFormat = SimpleDateFormat("MM-dd HH:mm")
                    itemView.findViewById<TextView>(R.id.tv_live_time).text = DateFormat.format(date) + "开播"
                }
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.tv_live_time).text = ""
            }

            //已预约
            if (liveInfo.is_order == 1) {
                // No listener is set in this case. A listener from an earlier binding can stay
                // attached, but it does not fire while the view is not clickable.
                itemView.findViewById<TextView>(R.id.tv_option).setBackgroundResource(R.drawable.shape_bg_home_optional_grey)
                itemView.findViewById<TextView>(R.id.tv_option).setTextColor(Color.parseColor("#A5A5A5"))
                itemView.findViewById<TextView>(R.id.tv_option).text = "已预约"
                itemView.findViewById<TextView>(R.id.tv_option).isClickable = false
            }
            //未预约
            else {
                itemView.findViewById<TextView>(R.id.tv_option).setBackgroundResource(R.drawable.shape_bg_home_optional)
                itemView.findViewById<TextView>(R.id.tv_option).setTextColor(Color.parseColor("#FF2319"))
                itemView.findViewById<TextView>(R.id.tv_option).text = "短信提醒"
                itemView.findViewById<TextView>(R.id.tv_option).isClickable = true
                // Action 2 passes notice_id rather than circle_id as the id.
                itemView.findViewById<TextView>(R.id.tv_option).setOnClickListener { view ->
                    listener?.onClickOption(2, liveInfo.notice_id, liveInfo.p_uid, liveInfo.name, itemView.findViewById(R.id.tv_option), liveInfo
                            ) {

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
        //直播回放样式
        else if (liveInfo.tag_type == "3") {
            itemView.findViewById<TextView>(R.id.tv_avator_border).visibility = View.GONE
            itemView.findViewById<LottieAnimationView>(R.id.lt_live_anim).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tv_live_time).visibility = View.VISIBLE
            // Replay cards reuse the time label as a fixed tag on a different background, so no
            // date parsing happens.
            itemView.findViewById<TextView>(R.id.tv_live_time).background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_bg_home_yellow_2dp)
            itemView.findViewById<TextView>(R.id.tv_live_time).text = "回放"
            itemView.findViewById<TextView>(R.id.tv_option).setBackgroundResource(R.drawable.shape_bg_home_optional)
            itemView.findViewById<TextView>(R.id.tv_option).setTextColor(Color.parseColor("#FF2319"))
            itemView.findViewById<TextView>(R.id.tv_option).text = "看视频"
            itemView.findViewById<TextView>(R.id.tv_option).isClickable = true
            itemView.findViewById<TextView>(R.id.tv_option).setOnClickListener { view ->
                listener?.onClickPlayback(liveInfo.router)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        //关注样式
        else {
            itemView.findViewById<TextView>(R.id.tv_avator_border).visibility = View.GONE
            itemView.findViewById<LottieAnimationView>(R.id.lt_live_anim).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tv_live_time).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_option).setBackgroundResource(R.drawable.shape_bg_home_optional)
            itemView.findViewById<TextView>(R.id.tv_option).setTextColor(Color.parseColor("#FF2319"))
            // Both follow states share this styling; only the text and the action code differ
            // below.
            itemView.findViewById<TextView>(R.id.tv_option).isClickable = true

            // Action 3 and action 4 both pass p_uid in the first two id slots.
            if (liveInfo.is_attention == 1) {
                itemView.findViewById<TextView>(R.id.tv_option).text = "进主页"
                itemView.findViewById<TextView>(R.id.tv_option).setOnClickListener { view ->
                    listener?.onClickOption(3, liveInfo.p_uid, liveInfo.p_uid, liveInfo.name, itemView.findViewById(R.id.tv_option), liveInfo
                    ) {

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            } else {
                itemView.findViewById<TextView>(R.id.tv_option).text = "+关注"
                itemView.findViewById<TextView>(R.id.tv_option).setOnClickListener { view ->
                    listener?.onClickOption(4, liveInfo.p_uid, liveInfo.p_uid, liveInfo.name, itemView.findViewById(R.id.tv_option), liveInfo
                    ) {
                        // Runs when the follow succeeds: the model is marked as followed and
                        // rebound if this holder still shows it, so the button turns into "进主页"
                        // with the action 3 listener.
                        liveInfo.is_attention = 1
                        if (boundInfo === liveInfo) bindData(liveInfo)
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
        //名字
        itemView.findViewById<TextView>(R.id.tv_name).text = liveInfo.name
        //描述
        if (liveInfo.tag_type == "3") {
            // Replay cards show the title; every other tag shows the summary.
            itemView.findViewById<TextView>(R.id.tv_summary).text = liveInfo.title
        } else {
            itemView.findViewById<TextView>(R.id.tv_summary).text = liveInfo.summary
        }
    }
}

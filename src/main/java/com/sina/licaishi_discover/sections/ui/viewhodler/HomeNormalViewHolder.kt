/*
 * Binds one home-feed live item into either a live layout or a replay layout that share the same
 * item view, choosing by tag_type. bindData hides one layout and fills the other through bindLive
 * or bindLookBack. Both paths store the model in a view's tag and attach the shared lazy click
 * listener, which reads that tag back and forwards it to the fragment listener before reporting
 * the click to Sensors Data. The tag is therefore the hand-off between binding and clicking.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeIndexLiveModel
import com.sina.licaishi_discover.sections.ui.home.LcsHomeAttenttionFragment

import java.math.RoundingMode
import java.text.NumberFormat

class HomeNormalViewHolder(itemView: View,
                           var listener: LcsHomeAttenttionFragment.OnClickOptionListener?, ) : RecyclerView.ViewHolder(itemView) {

    /**
     * One listener instance is shared by every clickable view here; a null tag only tracks, an
     * LcsHomeIndexLiveModel tag is forwarded to goRecommandLiveRoom, and a tag of any other type
     * is only tracked.
     */
    private val turnListener: View.OnClickListener by lazy {
        View.OnClickListener {
            if (it.tag == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
            if (it.tag is LcsHomeIndexLiveModel) {
                  var item = it.tag as LcsHomeIndexLiveModel
                listener?.goRecommandLiveRoom(item)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Holds the model last passed to bindLive; the replay path does not update it.
     */
    private var liveInfo: LcsHomeIndexLiveModel? = null
    /**
     * A null model hides the replay layout; otherwise the model goes into the layout's tag so a
     * tap opens that room.
     */
    private fun bindLookBack(layoutLookBack: View, liveInfo: LcsHomeIndexLiveModel?) {

        if (liveInfo == null){
            layoutLookBack.visibility = View.GONE
            return
        }
        layoutLookBack.visibility = View.VISIBLE
        layoutLookBack.tag = liveInfo
        layoutLookBack.setOnClickListener(turnListener)

        // With a null live_img the cover is not reloaded and keeps whatever the view showed
        // before.
        liveInfo.live_img?.let {
            val ivCover = layoutLookBack.findViewById<ImageView>(R.id.iv_cover)
            Glide.with(itemView.context).load(it).placeholder(R.drawable.lcs_course_default_banner).into(ivCover)
        }

        var ivTrader: ImageView = layoutLookBack.findViewById(R.id.iv_trader)
        // Both null and empty avatar URLs hide the avatar here.
        if(liveInfo.image.isNullOrEmpty()){
            ivTrader.visibility = View.GONE
        }else{
            ivTrader.visibility = View.VISIBLE
            Glide.with(itemView.context).load(liveInfo.image).placeholder(R.drawable.avatar_default).into(ivTrader)
        }

        layoutLookBack.findViewById<TextView>(R.id.tv_name).text = liveInfo.name
        // Any exception while reading the duration is swallowed, which leaves tv_time unchanged.
        try {
            // duration is given in seconds; shown rounded down to minutes
            val duration = liveInfo.video_duration?.let { Math.round(it.toDouble()).toDouble() }
            // Division then toInt truncates, so 3599.6 seconds rounds to 3600 and shows 60分钟,
            // while 119 shows 1分钟; a null duration shows an empty string.
            val num = duration?.let { (it / 60).toInt() }
            layoutLookBack.findViewById<TextView>(R.id.tv_time).text = num?.let { "${it}分钟" } ?: ""
        } catch (e: Exception){}
        layoutLookBack.findViewById<TextView>(R.id.tv_desc).text = liveInfo.title

    }

    /**
     * Non-integer input is returned as is, with null becoming an empty string; values below 100000
     * print as plain integers, larger ones are divided by 10000 and shown with exactly one decimal
     * rounded down, so 123456 gives 12.3万, with digits formatted by the default locale.
     */
    private fun formatNum(numString: String?): String {
        val num = numString?.toIntOrNull()?:return numString  ?: ""
        if (num < 100000) return num.toString()
        val d = num.toDouble() / 10000
        val formatNum = NumberFormat.getInstance()
        with(formatNum) {
            maximumFractionDigits = 1
            minimumFractionDigits = 1
            roundingMode = RoundingMode.FLOOR
        }
        return "${formatNum.format(d)}万"
    }

    fun bindData(liveInfo: LcsHomeIndexLiveModel?) {
        // Only tag_type "3" takes the replay path; a null model falls to bindLive, which hides the
        // live layout.
        if(liveInfo?.tag_type == "3"){//回看
            itemView.findViewById<View>(R.id.layout_living).visibility = View.GONE
            // Clearing the tag means a click listener left on itemView by an earlier bindLive only
            // tracks instead of opening a room.
            itemView.tag = null
            val layoutLookBack = itemView.findViewById<View>(R.id.layout_look_back)
            bindLookBack(layoutLookBack, liveInfo)
        }else{
            itemView.findViewById<View>(R.id.layout_look_back).visibility = View.GONE
            bindLive(liveInfo)
        }
    }

    fun bindLive(liveInfo: LcsHomeIndexLiveModel?) {
        if(liveInfo == null){
            itemView.findViewById<View>(R.id.layout_living).visibility = View.GONE
            return
        }
        this.liveInfo = liveInfo
        itemView.findViewById<View>(R.id.layout_living).visibility = View.VISIBLE
        itemView.tag = liveInfo
        itemView.setOnClickListener(turnListener)

        val tv_tag = itemView.findViewById<TextView>(R.id.tv_tag)
        tv_tag.text = liveInfo.tag_text
        // Values "1" to "4" each pick a tag background; any other value hides the tag even though
        // its text was set.
        if(liveInfo.tag_mode == "1"){
            tv_tag.visibility = View.VISIBLE
            tv_tag.setBackgroundResource(sina.com.cn.courseplugin.R.drawable.lcs_course_ic_live_tag_custome)
        }else if(liveInfo.tag_mode == "2"){
            tv_tag.visibility = View.VISIBLE
            tv_tag.setBackgroundResource(sina.com.cn.courseplugin.R.drawable.lcs_course_ic_live_tag_hotest)
        }else if(liveInfo.tag_mode == "3"){
            tv_tag.visibility = View.VISIBLE
            tv_tag.setBackgroundResource(sina.com.cn.courseplugin.R.drawable.lcs_course_ic_live_tag_newest)
        }else if(liveInfo.tag_mode == "4"){
            tv_tag.visibility = View.VISIBLE
            tv_tag.setBackgroundResource(sina.com.cn.courseplugin.R.drawable.lcs_course_ic_live_tag_nearest)
        }else{
            tv_tag.visibility = View.GONE
        }

        //增加活动相关数据
        val activity = liveInfo.activity
        // When there is no activity image the view keeps its earlier tag, listener and image.
        if (activity != null && !activity.img.isNullOrEmpty()){
            val ivActivity=itemView.findViewById<ImageView>(R.id.iv_activity)
            (ivActivity as View).tag=activity
            ivActivity.setOnClickListener(turnListener)
            Glide.with(itemView.context).load(activity.img).placeholder(R.drawable.lcs_course_default_banner).into(ivActivity)
        }

        val ivCover = itemView.findViewById<ImageView>(R.id.iv_cover)
        liveInfo.live_img?.let { Glide.with(itemView.context).load(it).placeholder(R.drawable.lcs_course_default_banner).into(ivCover) }

        var ivTrader: ImageView = itemView.findViewById(R.id.iv_trader)
        // Unlike the replay path, only a null URL hides the avatar; an empty string is still
        // loaded.
        if(liveInfo.image == null){
            ivTrader.visibility = View.GONE
        }else{
            ivTrader.visibility = View.VISIBLE
            Glide.with(itemView.context).load(liveInfo.image).placeholder(R.drawable.avatar_default).into(ivTrader)
        }

        itemView.findViewById<TextView>(R.id.tv_name).text = liveInfo.name
        itemView.findViewById<TextView>(R.id.tv_num).text = formatNum(liveInfo.people_num)
        itemView.findViewById<TextView>(R.id.tv_desc).text = liveInfo.title

    }

}

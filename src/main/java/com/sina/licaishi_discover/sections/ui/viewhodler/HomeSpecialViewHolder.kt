/*
 * Binds a promotional live card whose height is fixed at 100dp. A null model hides the card;
 * otherwise it fills cover, brand logo, title, name and a formatted viewer count. A tap passes the
 * model's router to the banner service, swallows any failure and always reports the click to
 * Sensors Data.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeIndexLiveModel
import com.pelrezo.framework.util.ScreenUtil

import java.math.RoundingMode
import java.text.NumberFormat

class HomeSpecialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        // Width matches the parent and height is 100dp converted to pixels, set once at creation
        // so every bind keeps it.
        val layoutParmas = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(itemView.context, 100f).toInt())
        itemView.layoutParams = layoutParmas
    }

    /**
     * Same rule as the normal holder: "250000" gives 25.0万, "99999" stays 99999 and non-numeric
     * text is returned unchanged.
     */
    private fun formatNum(numString: String?): String {
        val num = numString?.toIntOrNull()?:return numString?: ""
        if (num < 100000) return num.toString()
        val d = num.toDouble() / 10000
        val formatNum = NumberFormat.getInstance()
        formatNum.maximumFractionDigits = 1
        formatNum.minimumFractionDigits = 1
        formatNum.roundingMode = RoundingMode.FLOOR

        return "${formatNum.format(d)}万"
    }

    fun bindData(liveInfo: LcsHomeIndexLiveModel?) {
        if(liveInfo == null){
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE

        Glide.with(itemView.context).load(liveInfo.live_img).placeholder(sina.com.cn.courseplugin.R.drawable.lcs_course_default_banner).into(itemView.findViewById<ImageView>(R.id.iv_cover))
        Glide.with(itemView.context).load(liveInfo.band_logo).placeholder(sina.com.cn.courseplugin.R.drawable.avatar_default).into(itemView.findViewById<ImageView>(R.id.iv_avator))
        itemView.findViewById<TextView>(R.id.tv_title).text = liveInfo.title
        itemView.findViewById<TextView>(R.id.tv_name).text = liveInfo.name
        itemView.findViewById<TextView>(R.id.tv_people).text = formatNum(liveInfo.people_num)
        // A new listener is set on each bind, capturing the model being bound now.
        itemView.setOnClickListener {
            try {
                var bannerService = ServiceManager.getBannerService()
                // A router that does not convert to a JSONObject fails the cast, which the catch
                // below absorbs.
                bannerService?.invokeRouter(itemView.context, JSON.toJSON(liveInfo.router) as JSONObject)
            } catch (e: Exception) {
            }
            // Tracking sits outside the try, so it runs even when routing fails.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

}

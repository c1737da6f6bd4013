/*
 * Renders a home-page card for a live broadcast notice from a LcsHomeLiveSubscribeBean and wires
 * its button and whole-card taps. refreshData fills in the avatar, title, tag, outline and start
 * time, then picks the button's look and action from tag_type. Type 2 gives a reservation button
 * that calls UserApi.subscribeLive; types 1, 3 and any other value open data.route through the
 * banner service. Each tap records a ClickEvent: the button's per-type reports go through
 * reportClickEvent, while reservation success and card taps build their own events. Calling
 * refreshData again overwrites the views and replaces the listeners, so the last bean wins.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.UserApi
import com.sina.licaishi_discover.model.LcsHomeLiveSubscribeBean
import com.sina.licaishi_discover.sections.view.GlideRoundTransform
import com.sina.licaishi_discover.sections.ui.dialog.NodeSuccDialog
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import java.text.SimpleDateFormat
import java.util.Calendar

class LcsHomeAnnounceFragment : BaseFragment() {
    override fun reloadData() {

    }

    override fun getContentViewLayoutId() = R.layout.lcs_home_fragment_announce

    override fun initData() {
        initView()
    }

    fun initView() {
        // This is fully transparent ARGB, so the hosting container's background shows through the
        // card.
        contentView?.setBackgroundColor(0x00000000)
    }


    /**
     * A null bean returns at once and leaves whatever the previous call rendered. Everything below
     * runs only while contentView exists.
     */
    fun refreshData(data: LcsHomeLiveSubscribeBean?) {
        if (null == data) {
            return
        }
        contentView?.let {
            Glide.with(it.context).load(data.image)
                    .transform(GlideRoundTransform(it.context, 3)).into(it.findViewById<ImageView>(R.id.iv_avator))


            view!!.findViewById<TextView>(R.id.tv_title).text = data.title

            // There are three cases: null or empty hides the label, text with non-whitespace shows
            // it, and whitespace-only text is hidden too.
            if (TextUtils.isEmpty(data.tag)) {
                view!!.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
            } else if (data.tag?.isBlank() == false) {
                view!!.findViewById<TextView>(R.id.tv_desc).text = data.tag
                view!!.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
            }

            // The outline marker and its subtitle are shown or hidden together, keyed on whether
            // outline_title is empty.
            if (TextUtils.isEmpty(data.outline_title)) {
                view!!.findViewById<ImageView>(R.id.announce_tag).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.sub_title).visibility = View.GONE
            } else {
                view!!.findViewById<ImageView>(R.id.announce_tag).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.sub_title).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.sub_title).text = data.outline_title
            }


            // A parse failure, including a null start_time, is swallowed and leaves tv_time with
            // its earlier text.
            try {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = simpleDateFormat.parse(data.start_time)
                val mCalendar = Calendar.getInstance()
                mCalendar.time = date
                // Calendar.MONTH is zero-based, hence the +1. Each part is then zero-padded to two
                // digits, so hour 9 and minute 5 become 09:05 before the broadcast suffix.
                val month: Int = mCalendar.get(Calendar.MONTH) + 1
                val day: Int = mCalendar.get(Calendar.DAY_OF_MONTH)
                val hour: Int = mCalendar.get(Calendar.HOUR_OF_DAY)
                val minute: Int = mCalendar.get(Calendar.MINUTE)
                var stringMonth = month.toString()
                var stringDay = day.toString()
                var stringHour = hour.toString()
                var stringMinute = minute.toString()
                if (month < 10) {
                    stringMonth = "0$month"
                }
                if (day < 10) {
                    stringDay = "0$day"
                }
                if (hour < 10) {
                    stringHour = "0$stringHour"
                }
                if (minute < 10) {
                    stringMinute = "0$stringMinute"
                }
                view!!.findViewById<TextView>(R.id.tv_time).text = "$stringMonth-$stringDay $stringHour:${stringMinute}开播"
            } catch (e: Exception) {
            }
            val tv_announce = view!!.findViewById<TextView>(R.id.tv_announce_long)
            // Both status layouts are reset to hidden on every refresh, so only the one matching
            // the current tag_type is shown below.
            view!!.findViewById<RelativeLayout>(R.id.announce_pre_live_rl).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.announce_living_ll).visibility = View.GONE
            when {
                data.tag_type == 2 -> {
                    view!!.findViewById<RelativeLayout>(R.id.announce_pre_live_rl).visibility = View.VISIBLE
                    // When the live is already reserved, the button is greyed out and tapping it
                    // opens the planner's home page instead of reserving again.
                    if (data.is_subscribe == 1) {
                        tv_announce.visibility = View.VISIBLE
                        tv_announce.setBackgroundResource(R.drawable.shape_bg_home_grey_14dp)
                        tv_announce.text = "预约成功"
                        tv_announce.setTextColor(Color.parseColor("#A5A5A5"))
                        tv_announce.isClickable = false
                        tv_announce.setOnClickListener {
                            ModuleProtocolUtils.getCommonModuleProtocol(tv_announce.context).turnToLcsHomePageActivity(tv_announce.context, data.planner_id)

                        }
                    } else {
                        tv_announce.visibility = View.VISIBLE
                        tv_announce.isClickable = true
                        tv_announce.setBackgroundResource(R.drawable.shape_bg_home_red_14dp)
                        tv_announce.text = "立即预约"
                        tv_announce.setTextColor(Color.parseColor("#FFFFFF"))
                        tv_announce.setOnClickListener {
                            // The request is sent only when both checks return false; otherwise
                            // nothing else happens on this tap.
                            if (!ModuleProtocolUtils.isToLogin(tv_announce.context) && !ModuleProtocolUtils.isToBindPhone(activity)) {
                                // The call passes the live id and the value 1. On failure only a
                                // toast is shown, and the button stays unchanged.
                                UserApi.subscribeLive(activity, data.id, 1, object : ResponseCallback<Boolean>() {
                                    override fun onFailure(code: Int, msg: String?) {
                                        ToastUtil2.showToast("预约失败")
                                    }

                                    override fun onSuccess(result: Boolean?) {
                                        // On success the button switches to the reserved state in
                                        // place, matching the is_subscribe == 1 branch, without
                                        // refetching data. The dialog is shown only if the
                                        // fragment still has a fragmentManager.
                                        val newInstance = NodeSuccDialog.newInstance(data.title, data.planner_name, data.planner_id, data.id)
                                        fragmentManager?.let { newInstance.show(it, "") }
                                        tv_announce.text = "预约成功"
                                        tv_announce.setBackgroundResource(R.drawable.shape_bg_home_grey_14dp)
                                        tv_announce.setTextColor(Color.parseColor("#A5A5A5"))
                                        tv_announce.setOnClickListener {
                                            ModuleProtocolUtils.getCommonModuleProtocol(tv_announce.context).turnToLcsHomePageActivity(tv_announce.context, data.planner_id)
                                        }
                                        //上报event
                                        val event: ReportEvent = ClickEvent()
                                        event.setEventName("首页_预告位_按钮")
                                        event.setTitle(data.title)
                                        event.setPlannerName(data.planner_name)
                                        event.setPlannerId(data.planner_id)
                                        event.setType("预约")
                                        // The extra field only distinguishes whether an outline
                                        // exists; the same rule is used by the card tap and
                                        // reportClickEvent.
                                        event.setExtra(if (TextUtils.isEmpty(data.outline_title)) "无大纲" else "有大纲")
                                        event.report()
                                    }
                                })
                            }
                        }
                    }
                }
                else -> {
                    //显示按钮
                    tv_announce.visibility = View.VISIBLE
                    // tag_type 1 also reveals the living layout. Type 3 and every other value
                    // leave both status layouts hidden and differ only in the button label.
                    when {
                        data.tag_type == 1 -> {
                            tv_announce.text = "看直播"
                            view!!.findViewById<RelativeLayout>(R.id.announce_living_ll).visibility = View.VISIBLE
                        }
                        data.tag_type == 3 -> {
                            tv_announce.text = "看回看"
                        }
                        else -> {
                            tv_announce.text = "进主页"
                        }
                    }
                    tv_announce.setBackgroundResource(R.drawable.shape_bg_home_red_14dp)
                    tv_announce.setTextColor(Color.parseColor("#FFFFFF"))
                    tv_announce.setOnClickListener {
                        //按钮点击事件
                        reportClickEvent(data.tag_type, data.title, data.planner_name, data.planner_id, data.outline_title)
                        // Routing runs after the event above has been reported, so the event is
                        // recorded even if routing fails. A null or non-object route makes the
                        // JSONObject cast throw; the catch swallows it and the tap does nothing
                        // more.
                        try {
                            val bannerService = ServiceManager.getBannerService()
                            bannerService?.invokeRouter(tv_announce.context, JSON.toJSON(data.route) as JSONObject)
                        } catch (e: Exception) {
                        }

                    }
                }
            }

            // On a whole-card tap without an outline, reservation cards (tag_type 2) open the
            // planner home page. With an outline, or for any other type, the card follows
            // data.route like the button.
            it.setOnClickListener { _ ->
                try {
                    if (TextUtils.isEmpty(data.outline_title)) {
                        when {
                            data.tag_type == 2 -> {
                                //预约
                                ModuleProtocolUtils.getCommonModuleProtocol(it.context).turnToLcsHomePageActivity(it.context, data.planner_id)
                            }
                            else -> {
                                //调用事件
                                val bannerService = ServiceManager.getBannerService()
                                bannerService?.invokeRouter(it.context, JSON.toJSON(data.route) as JSONObject)
                            }
                        }
                    } else {
                        //调用事件
                        val bannerService = ServiceManager.getBannerService()
                        bannerService?.invokeRouter(it.context, JSON.toJSON(data.route) as JSONObject)
                    }
                    // This event is reported after navigation inside the same try, so an exception
                    // while routing skips it.
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("首页_预告位_模块点击")
                    event.setTitle(data.title)
                    event.setPlannerName(data.planner_name)
                    event.setPlannerId(data.planner_id)
                    event.setExtra(if (TextUtils.isEmpty(data.outline_title)) "无大纲" else "有大纲")
                    event.report()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Builds the button click event. The type label follows the same tag_type mapping as the
     * button text: 1 to live, 3 to replay, anything else to homepage. The extra says whether an
     * outline exists, and any argument may be null.
     */
    fun reportClickEvent(tag_type: Int, title: String?, planner_name: String?, planner_id: String?, outline: String?) {
        when (tag_type) {
            1 -> {
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_预告位_按钮")
                event.setTitle(title)
                event.setPlannerName(planner_name)
                event.setPlannerId(planner_id)
                event.setType("看直播")
                event.setExtra(if (TextUtils.isEmpty(outline)) "无大纲" else "有大纲")
                event.report()

            }
            3 -> {
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_预告位_按钮")
                event.setTitle(title)
                event.setPlannerName(planner_name)
                event.setPlannerId(planner_id)
                event.setType("看回看")
                event.setExtra(if (TextUtils.isEmpty(outline)) "无大纲" else "有大纲")
                event.report()
            }
            else -> {
                val event: ReportEvent = ClickEvent()
                event.setEventName("首页_预告位_按钮")
                event.setTitle(title)
                event.setPlannerName(planner_name)
                event.setPlannerId(planner_id)
                event.setType("进主页")
                event.setExtra(if (TextUtils.isEmpty(outline)) "无大纲" else "有大纲")
                event.report()
            }
        }
    }


}

/*
 * Shows one planner dynamic item in a recommendation list and opens related screens when it is
 * tapped. The companion inflates the row, and `bind` stores the model, fills the planner avatar
 * and name, the keyword-highlighted content and the time, and registers the holder as the click
 * listener. `onClick` reads the stored model: avatar and name clicks open the planner's home page,
 * and any other click opens the dynamic's detail page. Both paths report through `eventListener`.
 * `setKeyWord` must run before `bind`, because the keyword is only read while binding.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.utils.ViewUtil
import com.sina.licaishi_library.view.GlideCircleTransform
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.FrameworkApp

/**
 * des : 推荐-头条-策略资讯-具体内容
 *
 */
@NBSInstrumented
class DynamicV2ViewHolder(parent: ViewGroup) : LcsRecommendViewHolder(getItemView(parent)), View.OnClickListener {

    companion object {
        /**
         * Inflates without attaching to `parent` (attachToRoot false), so the list that owns the
         * holder can add the row itself.
         */
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.lcs_library_item_dynamic_v2, parent, false)
        }
    }


    /**
     * Written by `bind` and read later by `onClick`, so a click always acts on the last bound
     * item.
     */
    private var recommendModel: ReCommendModel? = null
    private val tvName: TextView = itemView.findViewById(R.id.tv_name)
    private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
    private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
    private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    /**
     * The row's context, used to start the planner and detail screens.
     */
    private val context: Context = itemView.context
    /**
     * 高亮key
     */
    private var mKeyword: String? = ""

    /**
     * 设置理财师信息V2
     *
     * @param plannerInfo
     */
    private fun setPlannerInfoV2(plannerInfo: PlannerInfoModel?, ivPlanner: ImageView, tvPlannerName: TextView) {
        // A null planner gives a null name and a null image model, and the error drawable covers a
        // failed load.
        tvPlannerName.text = plannerInfo?.name
        GlideApp.with(itemView.context).load(plannerInfo?.image).transform(GlideCircleTransform()).error(R.drawable.lcs_planner_default).into(ivPlanner)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Every return path must pair `onClickEventEnter` with `onClickEventExit` and the Sensors
        // click track, including this early exit.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val dynamicModel = recommendModel?.dynamicDetail
        if (dynamicModel == null) {
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.iv_avatar,
            R.id.tv_name -> {
                val map = HashMap<String, String>()
                // A planner without `p_uid` still navigates, using an empty id.
                val userId = dynamicModel.planner?.p_uid ?: ""
                map["p_uid"] = userId
                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToLcsHomePageActivity(context, userId)
                eventListener?.onTrackEvent("event_planner", dynamicModel.planner)
            }
            else -> {
                // The detail page opens only when the dynamic has an id; otherwise the click is
                // only tracked.
                if (dynamicModel.id != null) {
                    // The tag is the position string that `bind` stored on the row, and only the
                    // row view reaches this branch.
                    eventListener?.onTrackEvent("dynamic", recommendModel, v.tag as String)
                    ModuleProtocolUtils.getBaseApp(context)!!.commonModuleProtocol.turnToDynamicDetailActivity(context, dynamicModel.id)
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * Returns the holder so the call can be chained before `bind`, which applies the keyword to
     * the content.
     */
    fun setKeyWord(keyword: String?): DynamicV2ViewHolder {
        mKeyword = keyword
        return this
    }

    override fun bind(item: ReCommendModel, position: Int) {
        // Items without dynamicDetail are stored and clear the views; clicks then do nothing.
        this.recommendModel = item
        val dynamicModel = item.dynamicDetail
        if (dynamicModel == null) {
            setPlannerInfoV2(null, ivAvatar, tvName)
            tvContent.text = null
            tvTime.text = null
            return
        }

        setPlannerInfoV2(dynamicModel.planner, ivAvatar, tvName)
        // Listeners are set only on this path, so an item without detail never registers them
        // here.
        ivAvatar.setOnClickListener(this)
        tvName.setOnClickListener(this)

        // Words matching `mKeyword` in the highlight text are drawn in `#458BC5`.
        ViewUtil.setSpecifiedText(tvContent, dynamicModel.highlight, mKeyword, "#458BC5")
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setURLClickEvent(tvContent, itemView)
        setTime(tvTime, dynamicModel.c_time)

        // The position is kept as a string so `onClick` can pass it to the tracker.
        itemView.tag = position.toString()
        itemView.setOnClickListener(this)
    }

}

/*
 * Adapts a list of NFollowModel items into rows of a followed list for a RecyclerView.
 * getViewHolder inflates a header or content layout by view type, and onBindViewHolder casts the
 * holder to match. bindFollowViewHolder fills a content row through setLcsInfoAlign, setAction and
 * the live badge views. Every position reports FOLLOW_CONTENT, so each row binds as a
 * FollowViewHolder. refreshItemData replaces one stored item and redraws it, treating adapter
 * positions as one ahead of data indexes.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.uilib.adapter.BaseIntermediary
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.NFollowModel
import com.sina.licaishi_discover.sections.ui.activity.FindLcsActivity
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

/**
 * Description: 我的关注列表
 */
class MyFollowIntermediary(context: Context) : BaseIntermediary<NFollowModel>(context) {
    companion object {
        /**
         * These view-type codes are shared by getItemViewType, getViewHolder and onBindViewHolder.
         * The holder casts only work while all three agree.
         */
        const val FOLLOW_HEADER = 0
        const val FOLLOW_CONTENT = 1
    }

    override fun getItemViewType(position: Int): Int {
        return FOLLOW_CONTENT
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOLLOW_HEADER) {
            FollowHeaderViewHolder(LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_my_follow_header, parent, false))
        } else {
            FollowViewHolder(LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_my_follow, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The type is recomputed from position rather than read from the holder, so it must match
        // what getViewHolder used, or the cast fails.
        if (getItemViewType(position) == FOLLOW_HEADER) {
            val followHeaderViewHolder = holder as FollowHeaderViewHolder
            followHeaderViewHolder.itemView.setOnClickListener {
                val reportEvent = ReportEvent()
                reportEvent.eventName = "我的关注列表页_发现更多大咖"
                EventReporter.report(reportEvent)
                // 跳转发现理财师页面
                mContext.startActivity(Intent(mContext, FindLcsActivity::class.java))
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else {
            val followViewHolder = holder as FollowViewHolder
            bindFollowViewHolder(followViewHolder, position)
        }
    }

    /**
     * 设置关注状态（是否有视频直播，是否有课程，是否有观点）
     */
    private fun bindFollowViewHolder(holder: FollowViewHolder, position: Int) {
        // A null item returns early, so the holder keeps whatever it showed for its previous item.
        val item = getItem(position)
        if (item==null) return
        setLcsInfoAlign(holder,item)
        LcsImageLoader.loadCircleImage(holder.ivLcsAvatar, item.image)
        // is_live is compared with the string "1". Any other value, null included, gives the
        // homepage style.
        setAction(holder.ivAction, "1" == item.is_live)
        // 最后一条隐藏底部分割线，其余条目需重置为显示
        if (position == itemCount - 1) {
            holder.dividerView.visibility = View.INVISIBLE
        } else {
            holder.dividerView.visibility = View.VISIBLE
        }


        // This uses the same is_live test as setAction. Both badge views are set in either case,
        // so a recycled row does not keep a stale badge.
        if (item.is_live=="1"){
            // 如果正在直播，设置直播图标
            holder.ivLcsAvatarRed.visibility=View.VISIBLE
            holder.flLiveAnim.visibility=View.VISIBLE
        }else{
            holder.ivLcsAvatarRed.visibility=View.GONE
            holder.flLiveAnim.visibility=View.GONE
        }
        holder.itemView.setSingleClickListener {
            // 按条目路由跳转
            ModuleProtocolUtils.getCommonModuleProtocol(mContext).entranceclickInvoke(mContext,item.route, 0)
            val reportEvent = ClickEvent()
            reportEvent.eventName = "我的关注列表页_列表理财师条目"
            reportEvent.lcsName = item.name
            reportEvent.lcsUid = item.p_uid
            // A null or non-positive dynamic_sum reports "0". For example, a dynamic_sum of 3
            // reports "1".
            reportEvent.dynamicCount =
                if ((item.dynamic_sum ?: 0) > 0) "1" else "0"
            reportEvent.liveStatus = if (item.is_live == "1") "直播中" else "非直播中"
            reportEvent.report()


        }
    }

    /**
     * 配置动作文字内容
     */
    private fun setAction(ivAction: TextView, isLive: Boolean) {
        // Live items get a solid button with white text; all others get a stroked outline with
        // #337efd text.
        if (isLive) {
            ivAction.text = "看直播"
            ivAction.setBackgroundResource(R.drawable.corner_solid_337efd)
            ivAction.setTextColor(Color.WHITE)
        } else {
            ivAction.text = "进主页"
            ivAction.setBackgroundResource(R.drawable.corner_stroke_337efd)
            ivAction.setTextColor(Color.parseColor("#337efd"))
        }
    }

    /**
     * 是否显示课程
     */
    private fun setCourseVisibility(tvLcsCourse: TextView, isCourse: Boolean) {
        // GONE rather than INVISIBLE, so an absent course label takes no space.
        if (isCourse) {
            tvLcsCourse.visibility = View.VISIBLE
        } else{
            tvLcsCourse.visibility = View.GONE
        }
    }

    /**
     * Chooses between two label sets. The normal views (name, brief, course, point and arrow) are
     * used when dynamic_sum is not 0, and the aligned views otherwise; a null dynamic_sum is not
     * 0, so it takes the normal branch. Each branch hides the other set, since a recycled holder
     * may still show it. Example: dynamic_sum 3 with is_course 1 shows the name, department,
     * course and "今日更新3条观点", while dynamic_sum 0 shows only the aligned name and department.
     */
    private fun setLcsInfoAlign(holder: FollowViewHolder,model: NFollowModel) {
        var mDataModel: FollowViewHolder? =null
        if (model.dynamic_sum!=0){
            //有观点对齐
            mDataModel=holder
            mDataModel?.tvLcsName?.text = model?.name
            //部门
            mDataModel?.tvLcsBrief?.text = model?.department
            //隐藏对齐
            mDataModel?.tvLcsNameAlign?.visibility=View.GONE
            mDataModel?.tvLcsBriefAlign?.visibility=View.GONE
            mDataModel?.tvLcsCourseAlign?.visibility=View.GONE
            //显示正常
            mDataModel?.tvLcsName?.visibility=View.VISIBLE
            mDataModel?.tvLcsBrief?.visibility=View.VISIBLE
            // A null is_course counts as 0 and hides the course label.
            setCourseVisibility(mDataModel.tvLcsCourse, (model.is_course?:0)==1)
            mDataModel?.tvLcsPoint?.visibility=View.VISIBLE
            mDataModel?.ivArrow?.visibility=View.VISIBLE
            mDataModel?.tvLcsPoint?.text = "今日更新" + (model?.dynamic_sum) + "条观点"
        }else{
            //无观点对齐
            mDataModel=holder
            mDataModel?.tvLcsNameAlign?.text = model?.name
            //部门
            mDataModel?.tvLcsBriefAlign?.text = model?.department
            //显示对齐
            mDataModel?.tvLcsNameAlign?.visibility=View.VISIBLE
            mDataModel?.tvLcsBriefAlign?.visibility=View.VISIBLE
            setCourseVisibility(mDataModel.tvLcsCourseAlign, (model.is_course?:0)==1)
            //隐藏正常
            mDataModel?.tvLcsName?.visibility=View.GONE
            mDataModel?.tvLcsCourse?.visibility=View.GONE
            mDataModel?.tvLcsBrief?.visibility=View.GONE
            mDataModel?.tvLcsPoint?.visibility=View.GONE
            mDataModel?.ivArrow?.visibility=View.GONE
        }
    }

    override fun refreshItemData(data: NFollowModel?, pos: Int) {
        // Data index pos - 1 maps to adapter position pos. For example, pos 3 swaps mDatas[2] and
        // redraws row 3. Removing and then adding at the same index keeps the list size unchanged.
        // pos must be 1 or more and within the list, and nothing happens when mDatas is null.
        mDatas?.let {
            it.removeAt(pos - 1)
            it.add(pos - 1, data)
            mAdapter.notifyItemChanged(pos)
        }
    }

    inner class FollowHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Looks up every view once at construction. setLcsInfoAlign switches between the plain and the
     * *Align label sets.
     */
    inner class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLcsName: TextView = itemView.findViewById<TextView>(R.id.tv_lcs_name)
        val tvLcsBrief: TextView = itemView.findViewById<TextView>(R.id.tv_lcs_brief)
        val flLiveAnim: View = itemView.findViewById<View>(R.id.fl_live_anim)
        val tvLcsCourse: TextView = itemView.findViewById<TextView>(R.id.tv_lcs_course)
        val ivLcsAvatar: ImageView = itemView.findViewById<ImageView>(R.id.iv_lcs_avatar)
        val ivLcsAvatarRed: ImageView = itemView.findViewById<ImageView>(R.id.iv_lcs_avatar_red)
        val ivAction: TextView = itemView.findViewById<TextView>(R.id.iv_follow)
        val tvLcsPoint: TextView = itemView.findViewById<TextView>(R.id.tv_lcs_point)
        val dividerView: View = itemView.findViewById<View>(R.id.view_divider)
        val ivArrow: ImageView = itemView.findViewById<ImageView>(R.id.iv_arrow)
        val tvLcsNameAlign: TextView = itemView.findViewById<TextView>(R.id.tv_lcs_name_align)
        val tvLcsBriefAlign: TextView = itemView.findViewById<TextView>(R.id.tv_lcs_brief_align)
        val tvLcsCourseAlign: TextView = itemView.findViewById<TextView>(R.id.tv_lcs_course_align)
    }
}

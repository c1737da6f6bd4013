/*
 * Shows a titled list of planner cards that is filled by refresh(). The fragment keeps one mutable
 * list, and the DataAdapter created in initData holds that same list by reference, so refresh
 * clears and refills it in place and then notifies the adapter. Each ViewHolder binds one item:
 * photo, name, first tag, comment type and a summary whose first line is indented. It also
 * attaches two click listeners. The summary routes by the type of the item's first entrance, and
 * the whole card opens the planner's home page; both report a ClickEvent.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.content.Intent
import android.text.Spannable
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.reporter.ReportEvent
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeFPAHModel
import com.sina.licaishilibrary.protocol.CircleEnum
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity

class LcsHomeFPAHFragment: BaseFragment() {

    /**
     * The adapter made in initData holds this same list, so refresh must mutate it rather than
     * replace it, or the adapter would keep showing the old items.
     */
    private val data = arrayListOf<HomeFPAHModel.Data>()

    override fun getContentViewLayoutId(): Int = R.layout.fragment_lcs_home_fpah

    override fun initData() {
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, and
        // disabling nested scrolling stops it from passing scroll deltas up to a nested-scrolling
        // parent.
        contentView?.findViewById<RecyclerView>(R.id.rv)?.setHasFixedSize(true)
        contentView?.findViewById<RecyclerView>(R.id.rv)?.isNestedScrollingEnabled = false
        contentView?.findViewById<RecyclerView>(R.id.rv)?.adapter = DataAdapter(data)
    }

    /**
     * A null model, or a model with null data, leaves the list empty and the title null.
     * notifyDataSetChanged rebinds every visible card because the whole list may differ, and it
     * does nothing until initData has attached the adapter.
     */
    fun refresh(homeFPAHModel: HomeFPAHModel?) {
        contentView?.findViewById<TextView>(R.id.tv_group_name)?.text = homeFPAHModel?.title
        data.clear()
        homeFPAHModel?.data?.let {
            data.addAll(it)
        }
        contentView?.findViewById<RecyclerView>(R.id.rv)?.adapter?.notifyDataSetChanged()
    }

    class DataAdapter(val data: List<HomeFPAHModel.Data>): RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_fpah, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val context = holder.itemView.context
            // Margins are reset on every bind because recycled holders move between positions.
            // With 3 items, position 0 gets 15dp left, position 1 gets 10dp left and 0 right, and
            // position 2 gets 10dp left and 15dp right. A single item gets 15dp on both sides.
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            if(position == 0) {
                lp.leftMargin = DimensionUtil.dp2px(context, 15f)

            } else {
                lp.leftMargin = DimensionUtil.dp2px(context, 10f)
            }
            if(position == data.size -1) {
                lp.rightMargin = DimensionUtil.dp2px(context, 15f)
                
            } else {
                lp.rightMargin = 0
            }
            holder.bind(data[position])
        }

        override fun getItemCount(): Int = data.size

    }

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        /**
         * Last bound item; turnToAnyWhereListener reads p_uid and the report fields from it when
         * clicked, not from the clicked view's tag.
         */
        var data: HomeFPAHModel.Data? = null

        fun bind(data: HomeFPAHModel.Data) {
            this.data = data
            GlideApp.with(itemView.context).load(data.image_photo)
                .into(itemView.findViewById<ImageView>(R.id.iv_photo))
            itemView.findViewById<TextView>(R.id.tv_lcs_name).text = data.p_name
            // Only the first tag is shown. INVISIBLE rather than GONE keeps the tag's space, so
            // the card layout does not shift when an item has no tag.
            val tag = data.tags?.getOrNull(0)
            if(tag.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_lcs_tag).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_lcs_tag).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_lcs_tag).text = tag
            }
            itemView.findViewById<TextView>(R.id.tv_type).text = data.comment_type?: ""
            // The leading space gives the span over 0..1 a character to attach to, even when
            // new_comment is null.
            val content = Spannable.Factory.getInstance().newSpannable(" ${data.new_comment?: ""}")
            // Indent the summary's first line past the type label
            val indent = itemView.findViewById<TextView>(R.id.tv_type).paint
                .measureText(data.comment_type?: "") + ViewUtils.dp2px(16f)
            // Standard(first, rest) indents only the first line, so the summary's first line
            // starts after the label and later lines wrap back to 0. For example, a label 40px
            // wide plus 16dp converted to 48px gives an 88px first-line indent.
            content.setSpan(
                LeadingMarginSpan.Standard(indent.toInt(), 0),
                0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextView>(R.id.tv_lcs_summary).text = content
            // With no entrance, bind clears the tags and click listeners and returns here, so the
            // item tag and whole-item click listener below are not set for this item.
            data.entrance?.getOrNull(0)?.let {
                itemView.findViewById<TextView>(R.id.tv_lcs_summary).tag = it
                itemView.findViewById<TextView>(R.id.tv_lcs_summary).setOnClickListener(turnToAnyWhereListener)
            }?: run {
                itemView.findViewById<TextView>(R.id.tv_lcs_summary).tag = null
                itemView.findViewById<TextView>(R.id.tv_lcs_summary).setOnClickListener(null)
                itemView.tag = null
                itemView.setOnClickListener(null)
                return
            }
            // The tag carries the item to turnToLCSHomeListener, which casts it back; the
            // no-entrance path above clears it instead.
            itemView.tag = data
            itemView.setOnClickListener(turnToLCSHomeListener)
        }

        /**
         * The tag is the first EntranceBean set in bind. A type not listed here navigates nowhere,
         * but the click is still reported below. The four planner_tab cases open the planner home
         * page on the tab named by the last argument.
         */
        private val turnToAnyWhereListener: View.OnClickListener = View.OnClickListener {
            val item = it.tag as HomeFPAHModel.Data.EntranceBean
            when(item.type) {
                "planner_tab_video" -> ModuleProtocolUtils.getBaseApp(it.context)!!.commonModuleProtocol.turnToLcsHomePageActivity(it.context, data?.p_uid, "video")
                "planner_tab_chat" -> ModuleProtocolUtils.getBaseApp(it.context)!!.commonModuleProtocol.turnToLcsHomePageActivity(it.context, data?.p_uid, "chat")
                "planner_tab_live" -> ModuleProtocolUtils.getBaseApp(it.context)!!.commonModuleProtocol.turnToLcsHomePageActivity(it.context, data?.p_uid, "live")
                "planner_tab_course" -> ModuleProtocolUtils.getBaseApp(it.context)!!.commonModuleProtocol.turnToLcsHomePageActivity(it.context, data?.p_uid, "service")
                "viewdetail" -> {
                    // viewdetail passes relation_id under the key v_id in a map to the agreement
                    // router.
                    HashMap<String, String>().apply {
                        put("v_id", item.relation_id)
                        ModuleProtocolUtils
                            .getBaseApp(it.context)!!
                            .agreementData
                            .turn2Activity(it.context, CircleEnum.VIEW_DETAIL, this)
                    }
                }
                "dynamicdetail" -> ModuleProtocolUtils.getBaseApp(it.context)!!.commonModuleProtocol.turnToDynamicDetailActivity(it.context, item.relation_id)
                "link" -> ModuleProtocolUtils.getBaseApp(it.context)!!.commonModuleProtocol.turnToLinkDetailActivity(it.context, item.url, true,false)
                "planner_video" -> ModuleProtocolUtils.getBaseApp(it.context)!!.commonModuleProtocol.turnToLcsMoreVideoActivity(it.context, "LIST_FROM_JUMP", data?.p_uid, item.relation_id)
                "course" -> {
                    // course skips the protocol layer and starts CourseDetailLoadingActivity
                    // directly, with relation_id as EXTRA_COURSE_ID.
                    Intent(it.context, CourseDetailLoadingActivity::class.java).apply {
                        putExtra("EXTRA_COURSE_ID", item.relation_id)
                        it.context.startActivity(this)
                    }
                }
                "planner" -> ModuleProtocolUtils.getBaseApp(it.context)!!.commonModuleProtocol.turnToLcsHomePageActivity(it.context, data?.p_uid)
            }

            // Report fields come from the holder's bound data, so they describe whatever item the
            // holder showed at click time.
            val event: ReportEvent = ClickEvent()
            event.setEventName("首页_名师看盘_最新内容")
            event.setContentId(this@ViewHolder.data?.entrance?.getOrNull(0)?.relation_id)
            event.setContent(this@ViewHolder.data?.new_comment)
            event.setPlannerName(this@ViewHolder.data?.p_name)
            event.setPlannerUid(this@ViewHolder.data?.p_uid)
            event.setContentType(this@ViewHolder.data?.comment_type)
            EventReporter.report(event)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        /**
         * The tag is the whole Data item, set in bind only when an entrance exists. The event is
         * reported before navigation starts.
         */
        private val turnToLCSHomeListener: View.OnClickListener = View.OnClickListener {
            val bean = it.tag as HomeFPAHModel.Data
            val event: ReportEvent = ClickEvent()
            event.setEventName("首页_名师看盘_理财师信息")
            event.setPlannerUid(bean.p_uid)
            event.setPlannerName(bean.p_name)
            EventReporter.report(event)
            ModuleProtocolUtils.getCommonModuleProtocol(it.context)
                .turnToLcsHomePageActivity(it.context, bean.p_uid)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    /**
     * Does nothing; the content here changes only through refresh.
     */
    override fun reloadData() {
    }
}

/*
 * Lists the daily selected items in a vertical RecyclerView whose adapter is created when the view
 * is set up. The parent feeds rows through updateData, which hands them to the adapter. Each view
 * holder sets a tag icon and background by row position, shows a divider on all but the last row,
 * and on click opens the item's link detail page and reports the click.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.DailySelectionModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.util.ScreenUtil

/**
 * 首页-今日精选
 */
class LcsHomeDailySelectedFragment : BaseFragment() {

    private fun initView() {
        // view!! requires the fragment's view to exist, so this runs from initData.
        view!!.findViewById<RecyclerView>(R.id.rc_list).let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            recyclerView.adapter = LcsHomeTodaySelectAdapter()
        }
    }

    override fun getContentViewLayoutId(): Int {
        return com.sina.licaishi_discover.R.layout.lcs_home_daily_select_fragment
    }

    override fun initData() {
        initView()
    }

    override fun reloadData() {
    }

    /**
     * Null or empty lists are ignored, so the rows already shown stay on screen.
     */
    fun updateData(todaySelectList: List<DailySelectionModel>?) {
        if (todaySelectList?.size?:0 > 0) {
            // The cast relies on initView having installed this adapter.
            view!!.findViewById<RecyclerView>(R.id.rc_list).adapter.let {
                todaySelectList?.let { it1 -> (it as LcsHomeTodaySelectAdapter).updateData(it1) }
            }
        }
    }

 /********************************今日精选Adapter**********************************/
    class LcsHomeTodaySelectAdapter : RecyclerView.Adapter<LcsHomeTodaySelectViewHolder>() {
        /**
         * Stays null until the first non-empty update, so the row count is 0 until then.
         */
        private var mDataList: ArrayList<DailySelectionModel>? = null
        override fun getItemCount(): Int {
            return mDataList?.size ?: 0
        }

        /**
         * refresh=true replaces the rows and false appends them; an empty list changes nothing in
         * either mode.
         */
        fun updateData(list:List<DailySelectionModel>?,refresh:Boolean = true) {
            if (list?.size?: 0 <=0) {
                return
            }
            if (mDataList == null) {
                mDataList = ArrayList()
            }
            if (refresh) {
                mDataList?.clear()
            }
            list?.let { mDataList?.addAll(it) }
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: LcsHomeTodaySelectViewHolder, position: Int) {
            // Only the last row hides its divider: with 3 items, rows 0 and 1 show it and row 2
            // does not.
            holder.onBindData(mDataList?.get(position),itemCount - 1  != position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LcsHomeTodaySelectViewHolder {
            // Inflating without a parent leaves the item with no layout params, which is why the
            // holder's init sets them.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_today_selected, null, false)
            return LcsHomeTodaySelectViewHolder(itemView)
        }

    }

    /*****************************今日精选ViewHolder****************************************/
    class LcsHomeTodaySelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mTodaySelectedModel: DailySelectionModel? = null
        /**
         * Saved once so a holder recycled from row 0 can have its top background reset on the next
         * bind.
         */
        private val mDefaultBackground = itemView.background

        init {
            // Every row is full width and has a fixed height of 47 dp.
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(itemView.context, 47f).toInt()
            )
            itemView.setOnClickListener {
                // Taps before the first bind do nothing; the fields are read at click time, so the
                // bound item is the one opened.
                mTodaySelectedModel?.apply {
                    val params = HashMap<String,Any>()
                    // Missing link or id values are sent as empty strings rather than null.
                    params["base_url"] = detailLink?:""
                    params["title"] = "爱选股"
                    params["show_share"] = false
                    params["relation_id"] = news_id?:""
                    params["comment_type"] = 90
                    ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)?.turnToLinkDetailActivity(itemView.context, params)

                    val reportEvent: ReportEvent = ClickEvent()
                    reportEvent.setEventName("首页_今日精选点击")
                    reportEvent.setTitle(title)
                    reportEvent.report()
                }
            }
        }

        fun onBindData(todaySelectModel: DailySelectionModel?, showDivide: Boolean = true) {
            // A null item leaves the holder showing its previous content.
            if (todaySelectModel == null) return
            mTodaySelectedModel = todaySelectModel

            // Rows 0 to 2 each get their own tag icon and every later row shares the fourth. Row 0
            // gets the top background; other rows keep the inflated one.
            itemView.background = mDefaultBackground
            // Uses the holder's position at bind time, so the icons follow list order rather than
            // item data.
            when (position) {
                0 -> {
                    itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_jinxuan_title_tag1)
                    itemView.setBackgroundResource(R.drawable.bg_today_selected_top)
                }
                1 -> {
                    itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_jinxuan_title_tag2)
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_jinxuan_title_tag3)
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_jinxuan_title_tag4)
                }
            }

            itemView.findViewById<TextView>(R.id.tv_flag).text = todaySelectModel.label_name
            itemView.findViewById<TextView>(R.id.tv_title).text = todaySelectModel.title
            if (showDivide) {
                itemView.findViewById<TextView>(R.id.tv_divide).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_divide).visibility = View.GONE
            }
        }
    }
}

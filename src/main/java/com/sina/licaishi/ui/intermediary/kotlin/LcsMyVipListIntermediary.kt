/*
 * Feeds VIP subscription rows to a RecyclerViewHeaderFooterAdapter through
 * IRecyclerViewIntermediary, using one view type. refreshData stores the server time, replaces or
 * appends the list, then notifies the adapter given to setAdapter; without setAdapter no refresh
 * is shown. Each bind compares the row's end time with that server time. Expired rows are greyed
 * out, and active rows show the view, wash and jiepan sections chosen by the sp_type of the row's
 * data entries. The renew button, after a login check, opens a purchase link page, and the jiepan
 * section opens the planner's home page.
 */
package com.sina.licaishi.ui.intermediary.kotlin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.adapter.IRecyclerViewIntermediary
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity
import com.sina.licaishi.util.ActivityUtils
import com.sina.licaishi.util.TimeTools
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.model.MLcsPlanVipModel
import com.pelrezo.framework.util.TimeUtils
import java.util.ArrayList

class LcsMyVipListIntermediary(context: Context) :
        IRecyclerViewIntermediary {
    private var mContext: Context? = null
    var context:Context = context
    /**
     * Null until the first refreshData; getItemCount reports 0 then, while getItem and
     * onBindViewHolder assume it is set and the position is in range.
     */
    private var mDatas: java.util.ArrayList<MLcsPlanVipModel>? = null
    /**
     * Set by every refreshData and compared with each row's end_time during binding.
     */
    private var sysTime:String? = null // 服务器时间
    private var mAdapter: RecyclerViewHeaderFooterAdapter? = null
    override fun getItem(position: Int): Any {
        return mDatas!![position]
    }

    override fun getItemCount(): Int {

        return (mDatas?.size ?: 0)
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and the RecyclerView adds it itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_lcs_my_vip, parent, false)
        return MyVipViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val model = mDatas!![position]
        // The cast holds because getViewHolder only ever creates MyVipViewHolder.
        val vip = viewHolder as MyVipViewHolder

        // Each lookup is cached on the row view, so rebinding a recycled row does not search the
        // view tree again.
        val washLayout = vip.findView<ConstraintLayout>(R.id.con_wash)
        val viewLayout = vip.findView<ConstraintLayout>(R.id.con_view)
        val jiepanLayout = vip.findView<ConstraintLayout>(R.id.con_jiepan)
        val titleView = vip.findView<TextView>(R.id.tv_lcs_vip_title)
        val renewButton = vip.findView<Button>(R.id.btn_vip_renew)
        val timeView = vip.findView<TextView>(R.id.tv_lcs_vip_time)
        val washTitleView = vip.findView<TextView>(R.id.tv_lcs_vip_wash_title)
        val viewTitleView = vip.findView<TextView>(R.id.tv_lcs_vip_view_title)
        val jiepanTitleView = vip.findView<TextView>(R.id.tv_lcs_vip_jiepan_title)
        val viewTimeView = vip.findView<TextView>(R.id.tv_lcs_vip_view_time)
        val jiepanTimeView = vip.findView<TextView>(R.id.tv_lcs_vip_jiepan_time)
        val washTimeView = vip.findView<TextView>(R.id.tv_lcs_vip_wash_time)
        val renewTextView = vip.findView<TextView>(R.id.tv_vip_renew)
       mapOf("lcs_name" to model.planner_name)
        titleView.text = model.vip_title
        // Colours, time text and visibilities are reset on every bind so a recycled row never
        // keeps what its previous bind set.
        if (model.end_time != null) {
            timeView.text = mContext!!.getString(R.string.tv_lcs_useable_time, TimeUtils.formatDate(model.end_time))
            //判断是否过期
            if (TimeTools.hasEnd(sysTime, model.end_time)) {
                // TimeTools.hasEnd returning true marks the subscription expired: grey text, the
                // renew text instead of the button, and all three sections hidden.
                titleView.setTextColor(Color.parseColor("#B2B2B2"))
                timeView.setTextColor(Color.parseColor("#B2B2B2"))
                renewButton.visibility = View.GONE
                renewTextView.visibility = View.VISIBLE
                viewLayout.visibility = View.GONE
                washLayout.visibility = View.GONE
                jiepanLayout.visibility = View.GONE
            } else {
                // All three sections are hidden first, then only those whose sp_type occurs are
                // shown. For example, entries with types "1" and "3" show the view and jiepan
                // sections while wash stays hidden. If two entries share a type, the later one's
                // title and time win.
                titleView.setTextColor(Color.parseColor("#333333"))
                timeView.setTextColor(Color.parseColor("#808080"))
                renewButton.visibility = View.VISIBLE
                renewTextView.visibility = View.GONE
                jiepanLayout.visibility = View.GONE
                viewLayout.visibility = View.GONE
                washLayout.visibility = View.GONE
                val size: Int = model.data.size
                if (size > 0) {
                    //1：观点订阅2：洗牌通知3：选股解盘
                    for (i in 0 until size) {
                        if ("1" == model.data[i].sp_type) {
                            viewLayout.visibility = View.VISIBLE
                            viewTitleView.text = model.data[i].title
                            //时间为空或格式化结果为空时，更新时间显示为‘--’
                            if (!TextUtils.isEmpty(model.data[i].operate_time) && !TextUtils.isEmpty(TimeUtils.formatUpdateTime(model.data[i].operate_time))) {
                                viewTimeView.text = mContext!!.getString(R.string.tv_update_time, TimeUtils.formatUpdateTime(model.data[i].operate_time))
                            } else {
                                viewTimeView.text = mContext!!.getString(R.string.tv_update_time, "--")
                            }
                        } else if ("2" == model.data[i].sp_type) {
                            washLayout.visibility = View.VISIBLE
                            washTitleView.text = model.data[i].title
                            if (!TextUtils.isEmpty(model.data[i].operate_time) && !TextUtils.isEmpty(TimeUtils.formatUpdateTime(model.data[i].operate_time))) {
                                washTimeView.text = mContext!!.getString(R.string.tv_update_time, TimeUtils.formatUpdateTime(model.data[i].operate_time))
                            } else {
                                washTimeView.text = mContext!!.getString(R.string.tv_update_time, "--")
                            }
                        } else if ("3" == model.data[i].sp_type) {
                            jiepanLayout.visibility = View.VISIBLE
                            jiepanTitleView.text = model.data[i].title
                            if (!TextUtils.isEmpty(model.data[i].operate_time) && !TextUtils.isEmpty(TimeUtils.formatUpdateTime(model.data[i].operate_time))) {
                                jiepanTimeView.text = mContext!!.getString(R.string.tv_update_time, TimeUtils.formatUpdateTime(model.data[i].operate_time))
                            } else {
                                jiepanTimeView.text = mContext!!.getString(R.string.tv_update_time, "--")
                            }
                        }
                    }
                }
            }
        } else {
            // Without an end time the row is styled as active with a blank date, but no section is
            // shown.
            timeView.text = ""
            titleView.setTextColor(Color.parseColor("#333333"))
            timeView.setTextColor(Color.parseColor("#808080"))
            renewButton.visibility = View.VISIBLE
            renewTextView.visibility = View.GONE
            viewLayout.visibility = View.GONE
            washLayout.visibility = View.GONE
            jiepanLayout.visibility = View.GONE
        }
        // Listeners are set again on every bind so they capture this row's model rather than the
        // one a recycled view held before.
        renewButton.setOnClickListener { v ->
            if (!UserUtil.isToLogin(mContext)) {
                // Adds showBuyDialog, refill and service_id parameters to model.url, or to a fixed
                // page when url is empty. The page opens only when UserUtil.isToLogin returns
                // false.
                if (!TextUtils.isEmpty(model.url)) {
                    ActivityUtils.turn2LinkDetailActivity(mContext, model.url + "?showBuyDialog=1&refill=1&service_id=" + model.service_id, "VIP服务", "", false)
                } else {
                    ActivityUtils.turn2LinkDetailActivity(mContext, "http://service.example/lcs/wap/vipService.html#/main?showBuyDialog=1&refill=1&service_id=" + model.service_id, "VIP服务", "", false)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        washLayout.setOnClickListener { v ->
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        jiepanLayout.setOnClickListener { v ->
            if (!TextUtils.isEmpty(model.p_uid)) {
                val intent = Intent()
                intent.putExtra("p_uid", model.p_uid)
                mContext?.run {
                    intent.setClass(this,LcsPersonalHomePageActivity::class.java)
                }
                mContext?.run {
                    startActivity(intent)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }



    /**
     * If both lists exist, the old one is cleared when isclear is set and the new items are
     * appended. For example, 10 old items plus 5 new give 15, or 5 with isclear. With no list yet,
     * the caller's list itself is adopted, so later appends change it. A null list always leaves
     * an empty list, whatever isclear is.
     */
    fun refreshData(list: ArrayList<MLcsPlanVipModel>?, sysTime: String, isclear: Boolean) {
        this.sysTime = sysTime
        if (mDatas != null && list != null) {
            if (isclear)
                mDatas!!.clear()
            mDatas!!.addAll(list)
        } else if(list != null){
            mDatas = list
        }else{
            mDatas = ArrayList()
        }
        if(mAdapter != null){
            mAdapter?.notifyDataSetChanged()
        }
    }

    fun setAdapter(adapter: RecyclerViewHeaderFooterAdapter) {
        mAdapter = adapter
    }

    override fun getItemViewType(position: Int): Int {
    	return 0
    }
    /**
     * findView goes through findViewOften, so views are cached in the row view's tag.
     */
    class MyVipViewHolder(   val convertView: View): RecyclerView.ViewHolder(convertView){
        fun <T:View>findView(viewId:Int):T{
            return  convertView.findViewOften(viewId)
        }
    }

    init {
        // Initializers and init blocks run in declaration order, so this comes after mContext is
        // set to null and leaves it holding the constructor context.
        mContext = context
    }
}

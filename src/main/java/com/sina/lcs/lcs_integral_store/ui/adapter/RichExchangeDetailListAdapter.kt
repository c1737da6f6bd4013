/*
 * Shows exchange records, one row per RichListExchangeModel.RichData, each with a gift title, a
 * time, an amount, a gift image and an optional marker. refreshData replaces the rows and redraws
 * the list, onCreateViewHolder inflates the row layout from the constructor's context, and
 * onBindViewHolder fills a ViewHolder. Rows whose gift_type is "4" show a look-all text and an
 * arrow instead of the description. When tapped, such a row sends a report event and then opens
 * its link through the integral store service.
 */
package com.sina.lcs.lcs_integral_store.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.RichListExchangeModel
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.pelrezo.framework.util.TimeUtils

import java.util.ArrayList

class RichExchangeDetailListAdapter(context: Context?) : RecyclerView.Adapter<RichExchangeDetailListAdapter.ViewHolder?>() {
    private var mContext: Context? = null
    /**
     * Stays null until refreshData is first called; until then getItemCount yields 0 and no row is
     * bound.
     */
    private var mList: ArrayList<RichListExchangeModel.RichData>? = null
    override fun getItemCount(): Int {
        return if (mList != null) {
            mList!!.size
        } else {
            0
        }
    }

    /**
     * The first call adopts the given list object; later calls clear it and copy the new rows in
     * before every row is rebound.
     */
    fun refreshData(list: ArrayList<RichListExchangeModel.RichData>?) {
        if (mList != null) {
            mList!!.clear()
            mList!!.addAll(list!!)
        } else {
            mList = list
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val richData = mList?.get(position)
        holder.tvName.text = richData?.gift_title
        holder.tvTime.text = TimeUtils.formatTime(richData?.c_time)
        holder.tvDescription.text = richData?.gift_type_text
        holder.tvNum.text = richData?.fortune
        // Only the marker's visibility depends on the data: it shows when plus_wel is non-empty,
        // and no image is set on it here.
        holder.ivIsPlus.visibility = if (TextUtils.isEmpty(richData?.plus_wel)) View.GONE else View.VISIBLE
        // The gift image view and the gift_img value from the row are passed to LcsImageLoader.
        LcsImageLoader.loadImage(holder.ivLw, richData?.gift_img)
        // Both branches set all three views, because a recycled holder would otherwise keep
        // another row's visibility.
        if (richData?.gift_type == "4") {
            holder.tvDescription.visibility = View.GONE
            holder.ivArrow.visibility = View.VISIBLE
            holder.tvLook.visibility = View.VISIBLE
        } else {
            holder.tvDescription.visibility = View.VISIBLE
            holder.tvLook.visibility = View.GONE
            holder.ivArrow.visibility = View.GONE
        }
        // A new listener is set on each bind and replaces the one from the holder's previous row,
        // so a tap always acts on the richData captured here; taps on rows of any type other than
        // "4" do nothing.
        holder.itemView.setOnClickListener {
            // research report entries report the view event and open the linked detail page
            if (richData?.gift_type == "4") {
                val reportEvent = ReportEvent()
                reportEvent.setEventName("积分商城_兑换记录_研报查看")
                ReportSender.send(reportEvent)
                LcsIntegralStoreInitHelper.getInstance().getLcsIntegralStoreService().turnToLinkDetailActivity(holder.itemView.context, richData?.link, false, false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.lcs_integral_list_exchange_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView
        val tvTime: TextView
        val tvNum: TextView
        val tvDescription: TextView
        val tvLook: TextView
        val ivLw: ImageView
        val ivArrow: ImageView
        val ivIsPlus: ImageView

        init {
            // Each cast runs once per inflated row and throws if the id is missing from the layout
            // or names a view of another type.
            tvName = itemView.findViewById<View>(R.id.text_title) as TextView
            tvTime = itemView.findViewById<View>(R.id.text_time) as TextView
            tvNum = itemView.findViewById<View>(R.id.text_num_gold) as TextView
            tvDescription = itemView.findViewById<View>(R.id.text_description) as TextView
            tvLook = itemView.findViewById<View>(R.id.tv_look_all) as TextView
            ivLw = itemView.findViewById<View>(R.id.image_liwu) as ImageView
            ivArrow = itemView.findViewById<View>(R.id.iv_arrow) as ImageView
            ivIsPlus = itemView.findViewById<View>(R.id.image_is_plus) as ImageView
        }
    }

    init {
        mContext = context
    }
}

/*
 * Shows a list of fortune records, one row per RichListDetailModel.RichData, each with a title, a
 * formatted time, a signed amount and an optional extra label. Callers push rows with refreshData,
 * which redraws the whole list. onCreateViewHolder inflates the row layout with the constructor's
 * context, and onBindViewHolder fills a ViewHolder's four text views from the row at that
 * position.
 */
package com.sina.lcs.lcs_integral_store.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.RichListDetailModel
import com.pelrezo.framework.util.TimeUtils

import java.util.ArrayList

class RichAwardDetailListAdapter(context: Context?) : RecyclerView.Adapter<RichAwardDetailListAdapter.ViewHolder?>() {
    private var mContext: Context? = null
    /**
     * Null until refreshData is first called, so getItemCount reports 0 and nothing is bound
     * before then.
     */
    private var mList: ArrayList<RichListDetailModel.RichData>? = null
    override fun getItemCount(): Int {
        return if (mList != null) {
            mList!!.size
        } else {
            0
        }
    }

    /**
     * The first call keeps the passed list object itself; later calls clear the held list and copy
     * the new rows into it, and then every row is rebound.
     */
    fun refreshData(list: ArrayList<RichListDetailModel.RichData>?) {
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
        var name = richData?.type_text
        // Only types "70" and "90" get a fixed suffix appended to type_text; any other type shows
        // type_text unchanged.
        name = when (richData?.type) {
            "70" -> {
                name + "(投注)"
            }
            "90" -> {
                name + "(成功)"
            }
            else -> {
                richData?.type_text
            }
        }
        holder.tvName.text = name
        holder.tvTime.text = TimeUtils.formatTime(richData?.c_time)
        holder.tvNum.text = richData?.fortune
        // Amounts starting with '+' are tinted #ff664e (for example "+20"), while "-20" or an
        // empty or null fortune falls back to #333333.
        holder.tvNum.setTextColor(Color.parseColor(if (!TextUtils.isEmpty(richData?.fortune)) {
            if ("+" == richData?.fortune?.get(0).toString()) {
                "#ff664e"
            } else {
                "#333333"
            }
        } else {
            "#333333"
        }))
        // Visibility is set on every bind because a recycled holder would otherwise keep the
        // previous row's state.
        holder.tvIsPlus.visibility = if (TextUtils.isEmpty(richData?.plus_wel)) View.GONE else View.VISIBLE
        holder.tvIsPlus.text = richData?.plus_wel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.lcs_integral_list_detail_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView
        val tvTime: TextView
        val tvNum: TextView
        val tvIsPlus: TextView

        init {
            tvName = itemView.findViewById(R.id.text_title)
            tvTime = itemView.findViewById(R.id.text_time)
            tvNum = itemView.findViewById(R.id.text_num)
            tvIsPlus = itemView.findViewById(R.id.text_is_plus)
        }
    }

    init {
        mContext = context
    }
}

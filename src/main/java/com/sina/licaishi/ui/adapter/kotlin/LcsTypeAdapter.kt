/*
 * Binds LcsTypeListModel rows into item_lcs_type views, filling name, department, summary, avatar
 * and follow state. The constructor's lcsListType decides what the secondary line shows: response
 * time for 3, current earnings for 4, and fan count for any other value. Taps on the follow button
 * and on the row are passed by position to the host's FocusClickListener. setmDatas replaces the
 * whole list and redraws every row.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.ImageLoader
import com.sina.lcs.stock_chart.util.BigDecimalUtil
import com.sina.licaishi.R
import com.sina.licaishi.model.LcsTypeListModel
import com.pelrezo.framework.AppConstants

class LcsTypeAdapter(
    private var mDatas: List<LcsTypeListModel>?,
    private val mContext: Context,
    private val listener: FocusClickListener,
    private val lcsListType: Int
) : RecyclerView.Adapter<LcsListHolder>() {

    /**
     * Chooses a unit by size. Zero or less shows <1 minute, and above 43200 shows --. Above 1440
     * it rounds to days on a 12-hour remainder, above 60 it rounds to hours on a 30-minute
     * remainder, and anything else is shown as raw minutes. Example: 90 gives 1 plus 1 because the
     * remainder of 30 is not below 30, so 2 hours. 2160 gives 1 day plus 1 for its 12-hour
     * remainder, so 2 days. Exactly 60 stays 60 minutes.
     */
    @SuppressLint("SetTextI18n")
    private fun setFormatTime(tv_response_time: TextView?, minute_time: Int) {
        if (tv_response_time == null) return
        if (minute_time <= 0) {
            tv_response_time.text = "平均响应时长：<1分钟"
        } else if (minute_time > 43200) {
            tv_response_time.text = "平均响应时长：--"
        } else if (minute_time > 1440) {
            tv_response_time.text = "平均响应时长：" + (minute_time / 1440 + if (minute_time % 1440 / 60 < 12) 0 else 1) + "天"
        } else if (minute_time > 60) {
            val r = minute_time / 60 + if (minute_time % 60 < 30) 0 else 1
            tv_response_time.text = "平均响应时长：" + r + "小时"
        } else {
            tv_response_time.text = "平均响应时长：" + minute_time + "分钟"
        }
    }


    /**
     * Shows the view with the text when the text is non-empty and sets it to GONE otherwise, so a
     * recycled row never keeps a stale value. A null view is ignored.
     */
    private fun setText(tv: TextView?, str: String?) {
        when {
            tv == null -> return
            !TextUtils.isEmpty(str) -> {
                tv.text = str
                tv.visibility = View.VISIBLE
            }
            else -> tv.visibility = View.GONE
        }
    }

    fun getItem(position: Int): LcsTypeListModel? = mDatas?.get(position)

    /**
     * A null list counts as empty, so no rows appear until setmDatas supplies data.
     */
    override fun getItemCount(): Int = mDatas?.size ?: 0

    override fun getItemId(position: Int) = position.toLong()

    fun setmDatas(mDatas: List<LcsTypeListModel>) {
        this.mDatas = mDatas
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LcsListHolder, position: Int) {//数据绑定
        val item = getItem(position)
        item?.let {
            setText(holder.tvName, it.name)
            setText(holder.tvCompany, it.department)
            // Strips every character at or below space, control characters included, from both
            // ends. The next step then removes CRLF pairs but keeps lone newlines, and an empty
            // result hides the title.
            val str = it.summary.trim { ch -> ch <= ' '}
            setText(holder.tvTitle, if (TextUtils.isEmpty(str)) str else str.replace("\r\n", ""))
            // Reset to hidden on every bind because only type 4 makes it visible again, so
            // recycled rows do not carry it over.
            holder.tvEarn!!.visibility = View.GONE
            when(lcsListType){
                3 -> setFormatTime(holder.tvFuns, it.responseLength)
                4 -> {
                    setText(holder.tvFuns, "当前收益：")
                    holder.tvEarn!!.text = "" + it.currentEarn
                    // The earning is multiplied by 100 before formatting with 2, so 0.05 is passed
                    // as 5.0 and shown with a % suffix.
                    val format = BigDecimalUtil.format(it.currentEarn * 100, 2)
                    holder.tvEarn!!.text = format + "%"
                    holder.tvEarn!!.setTextColor(mContext.resources.getColor(R.color.red_ff484a))
                    holder.tvEarn!!.visibility = View.VISIBLE
                }
                else -> setText(holder.tvFuns, "粉丝：" + it.attention)
            }

            //关注状态
            if ("0" == it.is_fan) {
                // Only the exact string 0 gets the unfollowed styling. Any other value, null
                // included, gets the followed styling.
                holder.tvFocus!!.text = "+关注"
                holder.tvFocus!!.setTextColor(mContext.resources.getColor(R.color.red_ff484a))
                holder.tvFocus!!.setBackgroundResource(R.drawable.bg_btn_lcs_focus)
            } else {
                holder.tvFocus!!.text = "已关注"
                holder.tvFocus!!.setTextColor(mContext.resources.getColor(R.color.color_B2B2B2))
                holder.tvFocus!!.setBackgroundResource(R.drawable.bg_btn_lcs_un_focus)
            }
            //关注点击
            holder.tvFocus!!.setOnClickListener {
                // The position is captured at bind time, and the listener resolves the row from
                // it.
                listener.onClickFocus(position)
            }

            //头像
            if (holder.imgAvatar != null) {
                ImageLoader.getInstance().displayImage(it.image, holder.imgAvatar!!, AppConstants.radiu_90_noborder_options)
            }

            //item点击
            holder.itemView.setOnClickListener {
                listener.onClickItem(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LcsListHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_lcs_type, parent, false)
        return LcsListHolder(view)
    }

    interface FocusClickListener {
        fun onClickItem(position: Int)
        fun onClickFocus(position: Int)
    }

}

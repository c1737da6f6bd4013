/*
 * Renders a list of sign-in days from BaseAdapter's mDataList, where each cell shows a points
 * count, a day label, a state icon and a connector line. onBindViewHolder routes a tap to
 * itemClick with that day's bean and leaves the drawing to ViewHolder.bind. It also hides the
 * connector on the last cell.
 */
package com.sina.lcs.lcs_integral_store.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.MallModel

class SignInAdapter : BaseAdapter<MallModel.SignListModel.SignDaysBean, SignInAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val signDaysBean = mDataList[position]
        holder.itemView.setOnClickListener(View.OnClickListener {
            itemClick?.invoke(signDaysBean)
        })
        holder.bind(signDaysBean)
        // Only the last position hides the line. For example, with 7 days, position 6 hides it and
        // positions 0–5 show it.
        if (mDataList.size - 1 == position) {
            holder.mLine.visibility = View.GONE
        } else {
            holder.mLine.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_integral_item_sign, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImg: ImageView
        val mSignTip: ImageView
        val mIntegralNum: TextView
        val mDate: TextView
        val mLine: View
        fun bind(model: MallModel.SignListModel.SignDaysBean) {
            mIntegralNum.text = model.num.toString()
            mDate.text = model.day
            // There are three icon states. A null, empty or "0" select gives the later icon. A
            // select of "1" on the day labelled "今日" gives the now icon plus the tip. Any other
            // case, such as "1" on another day or any other non-empty value, gives the past icon.
            if (model.select.isNullOrEmpty() || model.select == "0") {
                mSignTip.visibility = View.GONE
                mImg.setImageResource(R.drawable.lcs_integral_guess_later)
            } else if (model.select == "1" && model.day == "今日") {
                mImg.setImageResource(R.drawable.lcs_integral_guess_now)
                mSignTip.visibility = View.VISIBLE
            } else {
                mImg.setImageResource(R.drawable.lcs_integral_guess_past)
                mSignTip.visibility = View.GONE
            }
            // The connector is tinted #FFE89D only when select is exactly "1"; every other value,
            // null included, gets #FFDEDEDE.
            if (!model.select.isNullOrEmpty() && model.select == "1") {
                mLine.setBackgroundColor(Color.parseColor("#FFE89D"))
            } else {
                mLine.setBackgroundColor(Color.parseColor("#FFDEDEDE"))
            }
        }

        init {
            mImg = itemView.findViewById(R.id.iv_sign)
            mSignTip = itemView.findViewById(R.id.iv_sign_tip)
            mIntegralNum = itemView.findViewById(R.id.tv_integral_num)
            mDate = itemView.findViewById(R.id.tv_date)
            mLine = itemView.findViewById(R.id.v_line)
        }
    }
}

/*
 * Binds a list of sign-in day cells from SignDaysBean entries. Every cell but the last shows a
 * signed or unsigned icon, chosen by select == "1", with its num in white. The last cell hides
 * that icon and the number and shows a gift image whose drawable also follows select. Tapping a
 * cell passes its bean to itemClick.
 */
package com.sina.lcs.lcs_integral_store.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.licaishi.commonuilib.view.NumberTextView

class IntegralSignInAdapter : BaseAdapter<MallModel.SignListModel.SignDaysBean, IntegralSignInAdapter.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mDataList[position]
        // The listener captures the bean bound now, so a tap reports the entry that was shown at
        // bind time.
        holder.itemView.setOnClickListener {
            itemClick?.invoke(model)
        }
        holder.mIntegralNum.text = "${model.num}"
        // Both images get their visibility set in each branch. This keeps a recycled holder
        // correct when it moves into or out of the last slot.
        if (position == mDataList.size - 1) {
            holder.mSignLast.visibility = View.VISIBLE
            holder.mImg.visibility = View.GONE
            //判断签到
            if ("1" == model.select) {
                holder.mSignLast.background = ContextCompat.getDrawable(holder.mSignLast.context, R.drawable.lcs_course_card_unsign_gift)

            } else {
                holder.mSignLast.background = ContextCompat.getDrawable(holder.mSignLast.context, R.drawable.lcs_course_card_gift)
            }
        } else {
            holder.mImg.visibility = View.VISIBLE
            holder.mSignLast.visibility = View.GONE
        }
        //最后一个位置不显示积分
        if (position == mDataList.size - 1) {
            // Clears the num set above, so the last cell shows no number.
            holder.mIntegralNum.text = ""
        } else {
            if (model.select == "1") {
                holder.mIntegralNum.setTextColor(Color.parseColor("#FFFFFF"))
                holder.mImg.setImageResource(R.drawable.lcs_course_card_signed)
            } else {
                holder.mIntegralNum.setTextColor(Color.parseColor("#FFFFFF"))
                holder.mImg.setImageResource(R.drawable.lcs_course_card_unsign)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_card_item_sign, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mSignLast: ImageView = itemView.findViewById(R.id.iv_sign_last)
        val mImg: ImageView = itemView.findViewById(R.id.iv_sign)
        val mIntegralNum: NumberTextView = itemView.findViewById(R.id.tv_integral_num)
    }
}

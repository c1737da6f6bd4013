/*
 * Fills a seven-slot sign-in strip from a list of day entries. setData hands each slot index and
 * its fixed pair of text views to setNormalInfo. That method writes the count and the day label,
 * colours today's label, and picks a signed or unsigned card look. The seventh slot is always
 * shown as a gift card with no count.
 */
package com.sina.lcs.lcs_integral_store.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.licaishi.commonuilib.view.NumberTextView

/**
 * 签到小组件
 */
class SignInView @JvmOverloads constructor(context: Context?,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Overwritten in every setNormalInfo call before it is read, so it carries no state from one
     * slot to the next.
     */
    private var selectedFlag = true
    init {
        addView(LayoutInflater.from(context).inflate(R.layout.lcs_integral_layout_sign_in, this, false))
    }

    private fun setNormal(data: List<MallModel.SignListModel.SignDaysBean>) {
        setNormalInfo(0, data, findViewById<NumberTextView>(R.id.tv_normal0), findViewById(R.id.tv_date0))
        setNormalInfo(1, data, findViewById<NumberTextView>(R.id.tv_normal1), findViewById(R.id.tv_date1))
        setNormalInfo(2, data, findViewById<NumberTextView>(R.id.tv_normal2), findViewById(R.id.tv_date2))
        setNormalInfo(3, data, findViewById<NumberTextView>(R.id.tv_normal3), findViewById(R.id.tv_date3))
        setNormalInfo(4, data, findViewById<NumberTextView>(R.id.tv_normal4), findViewById(R.id.tv_date4))
        setNormalInfo(5, data, findViewById<NumberTextView>(R.id.tv_normal5), findViewById(R.id.tv_date5))
        setNormalInfo(6, data, findViewById<NumberTextView>(R.id.tv_normal6), findViewById(R.id.tv_date6))
    }

    private fun setNormalInfo(pos: Int, data: List<MallModel.SignListModel.SignDaysBean>,
                              tv: TextView, tvDate: TextView) {
        // Missing entries, as when the list has fewer than seven items, leave both texts empty and
        // the slot unsigned.
        val item = data.getOrNull(pos)
        tv.text = item?.num?.toString() ?: ""
        tvDate.text = item?.day?.toString() ?: ""
        // A slot counts as signed only when select equals "1" and it is not the last slot.
        if (item?.select == "1") {
            selectedFlag = pos != 6
        } else {
            selectedFlag = false
        }
        // Today's slot is found by comparing the day label with the literal 今天.
        if (item?.day ?: null == "今天") {
            tvDate.setTextColor(Color.parseColor("#FFE08A"))
        } else {
            tvDate.setTextColor(Color.parseColor("#333333"))
        }
        if (selectedFlag) {
            tv.setBackgroundResource(R.drawable.lcs_integral_card_signed)
            tv.setTextColor(Color.parseColor("#A8610D"))
        } else {
            tv.setBackgroundResource(R.drawable.lcs_integal_card_unsign)
            tv.setTextColor(Color.parseColor("#b3b3b3"))
        }
        // Applied after the signed or unsigned styling, so the gift background replaces it and the
        // count text is cleared.
        if (pos == 6) {
            tv.text = ""
            tv.setBackgroundResource(R.drawable.lcs_integral_card_gift)
        }
    }

    fun setData(data: List<MallModel.SignListModel.SignDaysBean>) {
        setNormal(data)
    }
}

/*
 * Displays calendar entries in a RecyclerView, each showing a time, a type label styled by type
 * code, a title and up to two stock chips. The adapter holds the entry list, and refresh chooses
 * between per-item and full updates. onBindViewHolder passes the position and entry to
 * Holder.bind, which fills the views and wires clicks. Holder is its own click listener: the title
 * opens a fixed link page, and each stock chip carries its stock bean in the view tag so onClick
 * can open that stock's detail screen.
 */
package com.sina.lcs.aquote.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.LuckyCalendarBean
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.stock_chart.util.DateUtil

class CalendarCoverAdapter(var list: ArrayList<LuckyCalendarBean>) :
    RecyclerView.Adapter<CalendarCoverAdapter.Holder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * With equal sizes, entries are compared by index with equals, and only those that differ are
     * replaced and notified; for example, two lists of size 3 that differ only at index 1 give one
     * notifyItemChanged(1). With different sizes, the adapter keeps the passed list itself and
     * redraws everything.
     */
    fun refresh(list: ArrayList<LuckyCalendarBean>) {
        if (list.size == this.list.size) {
            for (i in list.indices) {
                if (list[i] != this.list[i]) {
                    this.list[i] = list[i]
                    notifyItemChanged(i)
                }
            }
        } else {
            this.list = list
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(position, list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cover_calendar, parent, false)
        return Holder(view)
    }

    @NBSInstrumented
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Fills one stock chip, and a null bean or empty name hides the frame. Otherwise the frame
         * becomes clickable and stores the bean in its tag, which onClick later casts back.
         */
        private fun setSymbol(fl: FrameLayout, tv: TextView, bean: LuckyCalendarBean.StockListBean?){
            val strName = bean?.name ?: ""
            val strRate: String
            val strColor: String
            if (!TextUtils.isEmpty(strName)) {
                fl.visibility = View.VISIBLE
                fl.setOnClickListener(this)
                fl.tag = bean
                val nLength = strName.length
                // Nonzero rates get an explicit sign, e.g. 1.5 gives +1.50% and -0.3 gives -0.30%,
                // while zero gives 0.00%.
                strRate = if (bean!!.rate != 0F) {
                    "%+.2f%%".format(bean.rate)
                } else {
                    "%.2f%%".format(bean.rate)
                }
                // Positive, negative and zero rates each get their own color.
                strColor =
                    if (bean.rate > 0) "#F11E1E" else if (bean.rate < 0) "#00A13E" else "#333333"
                val strSymbol = "$strName $strRate"
                val span = SpannableStringBuilder(strSymbol)
                // The span runs from the end of the name to the end of the text, so the space and
                // the rate are tinted while the name keeps the default color; for name AB with
                // +1.50% the span covers indexes 2 to 9.
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor(strColor)),
                    nLength,
                    strSymbol.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                tv.text = span
            } else {
                fl.visibility = View.GONE
            }
        }


        fun bind(pos: Int, bean: LuckyCalendarBean) {
            // Only the first position gets a 15dp left margin, and all others are reset to 0
            // because holders are reused across positions.
            val layoutparams = itemView.layoutParams as RecyclerView.LayoutParams
            layoutparams.leftMargin = if (pos == 0) DimensionUtil.dp2px(
                itemView.context,
                15f
            ) else 0
            itemView.layoutParams = layoutparams
            // If formatting throws, the time text is cleared.
            try {
                val strTime = DateUtil.simpleFormat(bean.time)
                itemView.findViewById<TextView>(R.id.tv_time).text = strTime
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.tv_time).text = ""
            }
            val tvType = itemView.findViewById<TextView>(R.id.tv_type)
            tvType.text = bean.type_name
            itemView.findViewById<TextView>(R.id.tv_title).text = bean.title
            itemView.findViewById<TextView>(R.id.tv_title).setOnClickListener(this)
            // A missing first or second stock entry yields null, which hides that chip.
            setSymbol(itemView.findViewById(R.id.fl_stock_left),itemView.findViewById(R.id.tv_stock_left),bean.stock_list?.getOrNull(0))
            setSymbol(itemView.findViewById(R.id.fl_stock_right),itemView.findViewById(R.id.tv_stock_right),bean.stock_list?.getOrNull(1))
            val mContext = itemView.resources
            // Type codes are matched as strings in pairs, each pair with its own text color and
            // background; other codes set no style here.
            when (bean.type) {
                "1", "3" -> {
                    tvType.setTextColor(mContext.getColor(R.color.orange_ff8618))
                    tvType.background =
                        mContext.getDrawable(R.drawable.bg_rectangle_r2dp_26ff8618)
                }
                "2", "4" -> {
                    tvType.setTextColor(mContext.getColor(R.color.red_f74143))
                    tvType.background =
                        mContext.getDrawable(R.drawable.bg_rectangle_r2dp_26f74143)
                }
                "5", "6" -> {
                    tvType.setTextColor(mContext.getColor(R.color.blue_1482f0))
                    tvType.background =
                        mContext.getDrawable(R.drawable.bg_rectangle_r2dp_261482f0)
                }
            }
        }


        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tv_title -> {
                    // Title clicks open one fixed page whatever the entry is.
                    QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(
                        itemView.context,
                        "http://quotes.example/FE_vue_wap/opportunityCalendar.html"
                    )
                }
                R.id.fl_stock_left, R.id.fl_stock_right -> {
                    // The tag was set by setSymbol, which only makes the frame clickable when it
                    // has a bean with a name.
                    var bean = v.tag as LuckyCalendarBean.StockListBean
                    StockDetailNavHelper.startStockDetailActivity(v.context, bean.symbol)
                }
            }
        }
    }
}

/*
 * Binds the header row of a grouped HK or US stock list: it shows the industry name, sets a fixed
 * down-arrow icon and makes the "all" view open the detail list for that industry. Binding stops
 * early when the item is not an FHSLevel0 or has no industry. In that case the recycled row keeps
 * its previous title and click listener. Before navigating, a click reports an analytics event
 * chosen by the group name.
 */
package com.sina.lcs.quotation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.reporter.ClickEvent
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.buildListDetaiIntent
import com.sina.lcs.quotation.item.FHSLevel0

class HkUsStockTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Only these five group names report an event; any other name reports nothing. The "更多" event
     * variant is chosen when more is true, and onBind in this class always passes true.
     */
    private fun statistic(industryName: String, more: Boolean) {
        when (industryName) {
            "美交所" -> {
                with(ClickEvent()) {
                    setEvent(if (more) "行情_美股页_美交所_更多" else "行情_美股页_美交所")
                    report()
                }
            }
            "纳斯达克" -> {
                with(ClickEvent()) {
                    setEvent(if (more) "行情_美股页_纳斯达克_更多" else "行情_美股页_纳斯达克")
                    report()
                }
            }
            "纽交所" -> {
                with(ClickEvent()) {
                    setEvent(if (more) "行情_美股页_纽交所_更多" else "行情_美股页_纽交所")
                    report()
                }
            }
            "主板涨幅榜" -> {
                with(ClickEvent()) {
                    setEvent(if (more) "行情_港股页_主板涨幅榜_更多" else "行情_港股页_主板涨幅榜")
                    report()
                }
            }
            "主板跌幅榜" -> {
                with(ClickEvent()) {
                    setEvent(if (more) "行情_港股页_主板跌幅榜_更多" else "行情_港股页_主板跌幅榜")
                    report()
                }
            }
        }
    }

    fun onBind(entity: MultiItemEntity?) {

        if (entity !is FHSLevel0) return

        if (entity.industry == null) return

        // The industry was checked non-null just above, which is what the !! relies on at bind
        // time.
        itemView.findViewById<TextView>(R.id.tv_group_title)?.text = entity.industry!!.name
        itemView.findViewById<ImageView>(R.id.iv_state)?.setImageResource(R.drawable.icon_quote_down)
        itemView.findViewById<View>(R.id.tv_all)?.setOnClickListener {
            // The industry is read again when the click happens, so the click uses the entity's
            // industry at that moment rather than a value captured at bind time.
            val name = entity.industry!!.name
            statistic(name, true)
            itemView.context.startActivity(
                buildListDetaiIntent(
                    entity.industry!!,
                    itemView.context as FragmentActivity
                )
            )
        }

    }


}

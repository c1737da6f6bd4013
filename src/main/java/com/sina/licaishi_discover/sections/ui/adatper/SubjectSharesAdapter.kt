/*
 * Shows a list of stock pools, each as a card with the pool name and up to three stock slots, each
 * slot with a tag, a name and a colored rate. refresh replaces the list and redraws everything,
 * and onCreateViewHolder picks a layout from getItemViewType. onBindViewHolder writes the position
 * into the item tag before calling Holder.bind, because bind reads that tag to set the card's
 * margin. The adapter is also the single click listener: it stores data in view tags while
 * binding, and onClick reads those tags back, so tags and listeners must be set together.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.quotation.QuotationDetailActivity
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.SubjectHeaderModel

@NBSInstrumented
class SubjectSharesAdapter(var list: List<SubjectHeaderModel.StockPoolBean> = mutableListOf()) : RecyclerView.Adapter<SubjectSharesAdapter.Holder>(), View.OnClickListener {
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The casts depend on onBindViewHolder: tv_more carries the pool's position as an Int, and
     * each slot carries its StockDetailBean. A view tagged any other way would throw here.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_more -> {
                val position = view.tag as Int
                val pool = list[position]
                ReportEvent().apply {
                    setEventName("主题_主题详情页_进入全部股票池")
                    setEventType("5")
                    setPoolName(pool.pool_name)
                    EventReporter.report(this)
                }

                // The pool's stocks are copied into an ArrayList because withParcelableArrayList
                // takes an ArrayList, so the next screen gets every stock, not just the three
                // shown.
                ARouter.getInstance().build("/subject/stockpool")
                        .withParcelableArrayList("data", ArrayList(pool.stock_detail))
                        .navigation(view.context)
            }

            // The three slot ids share one branch because each slot's tag already holds its own
            // stock.
            R.id.ll_shares1, R.id.ll_shares2, R.id.ll_shares3 -> {
                val itemBean = view.tag as SubjectHeaderModel.StockDetailBean
                ReportEvent().apply {
                    setEventName("主题_主题详情页_股票池_进入个股详情页")
                    setEventType("5")
                    setSymbol(itemBean.symbol)
                    EventReporter.report(this)
                }

                // The quote screen receives only the symbol and name of the tapped stock.
                view.context.startActivity(QuotationDetailActivity.buildIntent(view.context, itemBean.symbol, itemBean.name))
            }
            else -> {
            }
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Read once when the holder is created, before bind changes the margin. A holder that was
         * the last item, with margin 0, can then get the margin back when it is reused for another
         * position. It is 0 if the container's params are not FrameLayout params.
         */
        private val defaultRightMargin = (itemView.findViewById<View>(R.id.rl_container).layoutParams as? FrameLayout.LayoutParams)?.rightMargin ?: 0

        /**
         * Each displayItem method fills slot N from stock_detail[N-1] and makes it visible. bind
         * calls it only when the list has at least N entries, since a shorter list would throw.
         */
        private fun displayItem1(bean: SubjectHeaderModel.StockPoolBean) {
            itemView.findViewById<View>(R.id.ll_shares1).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_rate_desc1).text = bean.stock_detail[0].tag
            itemView.findViewById<TextView>(R.id.tv_name_shares1).text = bean.stock_detail[0].name
            val tvRate = itemView.findViewById<TextView>(R.id.tv_decs_shares1)
            displayRate(tvRate, bean.stock_detail[0].rate)
        }

        private fun displayItem2(bean: SubjectHeaderModel.StockPoolBean) {
            itemView.findViewById<View>(R.id.ll_shares2).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_rate_desc2).text = bean.stock_detail[1].tag
            itemView.findViewById<TextView>(R.id.tv_name_shares2).text = bean.stock_detail[1].name
            val tvRate = itemView.findViewById<TextView>(R.id.tv_decs_shares2)
            displayRate(tvRate, bean.stock_detail[1].rate)
        }

        private fun displayItem3(bean: SubjectHeaderModel.StockPoolBean) {
            itemView.findViewById<View>(R.id.ll_shares3).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_rate_desc3).text = bean.stock_detail[2].tag
            itemView.findViewById<TextView>(R.id.tv_name_shares3).text = bean.stock_detail[2].name
            val tvRate = itemView.findViewById<TextView>(R.id.tv_decs_shares3)
            displayRate(tvRate, bean.stock_detail[2].rate)
        }

        /**
         * A null or empty rate hides the view with INVISIBLE, not GONE, so the slot keeps its
         * layout space.
         */
        private fun displayRate(tvRate: TextView, rate: String?) {
            if (rate.isNullOrEmpty()) {
                tvRate.visibility = View.INVISIBLE
            } else {
                tvRate.visibility = View.VISIBLE
                when {
                    // "--" has to be checked before the '-' branch, because it also starts with
                    // '-'. For example, "+2.31%" takes the '+' color, "-0.50%" takes the '-'
                    // color, and "--" or "0.00%" take the neutral color.
                    rate == "--" -> {
                        tvRate.setTextColor(0xff666666.toInt())
                        tvRate.text = rate
                    }
                    // rate[0] is safe here because the empty case was handled above.
                    rate[0] == '-' -> {
                        tvRate.setTextColor(0xff19BD7A.toInt())
                        tvRate.text = rate
                    }
                    rate[0] == '+' -> {
                        tvRate.setTextColor(0xffF22121.toInt())
                        tvRate.text = rate
                    }
                    else -> {
                        tvRate.setTextColor(0xff666666.toInt())
                        tvRate.text = rate
                    }
                }
            }
        }



        /**
         * Every slot is reset before the matching number of slots is shown again, so a recycled
         * holder never keeps slots from an earlier, longer pool.
         */
        fun bind(bean: SubjectHeaderModel.StockPoolBean) {
            itemView.findViewById<TextView>(R.id.tv_name).text = bean.pool_name
            // A pool with no stocks shows its name with all slots hidden, then returns.
            if(bean.stock_detail ==null || bean.stock_detail.size == 0){
                itemView.findViewById<View>(R.id.ll_shares1).visibility = View.GONE
                itemView.findViewById<View>(R.id.ll_shares2).visibility = View.GONE
                itemView.findViewById<View>(R.id.ll_shares3).visibility = View.GONE
                return
            }
            // the item's position is stored in its tag by onBindViewHolder; the last item has no
            // right margin
            val rightMargin = if(itemView.tag as Int == list.size-1) 0 else defaultRightMargin
            val container = itemView.findViewById<View>(R.id.rl_container)
            val marginLayoutParams = container.layoutParams
            // The params are assigned back to the container so the new margin is applied. Params
            // of any other type leave the margin unchanged.
            if(marginLayoutParams is FrameLayout.LayoutParams) {
                marginLayoutParams.rightMargin = rightMargin
                container.layoutParams = marginLayoutParams
            }
            // When there is exactly one pool with one stock, the unused slots become INVISIBLE and
            // keep their space, so the card keeps its size. In every other case they become GONE
            // and collapse. For example, with one pool and one stock, slot 1 is shown again by
            // displayItem1 while slots 2 and 3 stay invisible.
            if (list.size == 1 && bean.stock_detail.size == 1) {
                itemView.findViewById<View>(R.id.ll_shares1).visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.ll_shares2).visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.ll_shares3).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<View>(R.id.ll_shares1).visibility = View.GONE
                itemView.findViewById<View>(R.id.ll_shares2).visibility = View.GONE
                itemView.findViewById<View>(R.id.ll_shares3).visibility = View.GONE
            }
            val size = bean.stock_detail.size
            when {
                // The more link appears when a pool has two or more stocks and is hidden when it
                // has one. With five stocks, three slots are filled and the last two can only be
                // reached through more.
                size > 2 -> {
                    itemView.findViewById<TextView>(R.id.tv_more).visibility = View.VISIBLE
                    displayItem1(bean)
                    displayItem2(bean)
                    displayItem3(bean)
                }
                size > 1 -> {
                    itemView.findViewById<TextView>(R.id.tv_more).visibility = View.VISIBLE
                    displayItem1(bean)
                    displayItem2(bean)
                }
                size > 0 -> {
                    itemView.findViewById<TextView>(R.id.tv_more).visibility = View.GONE
                    displayItem1(bean)
                }
            }
        }
    }

    /**
     * The whole list is redrawn, and this can also switch every row between the single and multi
     * layouts.
     */
    fun refresh(list: List<SubjectHeaderModel.StockPoolBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * The tag must be set before bind, because bind compares it with list.size - 1 to decide the
     * margin.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.tag = position
        holder.bind(list[position])
        val tvMore = holder.itemView.findViewById<TextView>(R.id.tv_more)
        tvMore.tag = position
        tvMore.setOnClickListener(this)
        // A slot gets a listener and a stock tag only when the pool has a stock for it. The same
        // empty and null checks appear in bind.
        if (list[position].stock_detail != null && list[position].stock_detail.size > 0) {
            val itemView1 = holder.itemView.findViewById<LinearLayout>(R.id.ll_shares1)
            itemView1.tag = list[position].stock_detail[0]
            itemView1.setOnClickListener(this)
        }
        if (list[position].stock_detail != null && list[position].stock_detail.size > 1) {
            val itemView2 = holder.itemView.findViewById<LinearLayout>(R.id.ll_shares2)
            itemView2.tag = list[position].stock_detail[1]
            itemView2.setOnClickListener(this)
        }
        if (list[position].stock_detail != null && list[position].stock_detail.size > 2) {
            val itemView3 = holder.itemView.findViewById<LinearLayout>(R.id.ll_shares3)
            itemView3.tag = list[position].stock_detail[2]
            itemView3.setOnClickListener(this)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 means the list holds exactly one pool, so that row uses the single layout, and
        // bind's one-stock case depends on the same count.
        return if (list.size == 1) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The layout is chosen from viewType, which getItemViewType derives from the list size.
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subject_shares_single, parent, false)
            return Holder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subject_shares, parent, false)
        return Holder(view)
    }
}

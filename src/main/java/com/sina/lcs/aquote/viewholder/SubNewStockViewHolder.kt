/*
 * Binds the new and sub-new stock ranking card to an NIPOModel. On each bind it stores the model,
 * picks the sub-list for the current rankType and hands it to HSRankChildView. The tab listener is
 * set on every bind and switches rankType, itemType and the column header names together, then
 * reports a click and redraws. onShowMore opens NewStockRankActivity with the current type code,
 * the one-based tab index and the column names.
 */
package com.sina.lcs.aquote.viewholder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.reporter.ClickReport
import com.reporter.ReportEvent
import com.sina.lcs.aquote.adapter.BaseViewHolder
import com.sina.lcs.aquote.quote.NewStockRankActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.widgets.HSRankChildView
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NIPOModel
import com.sina.lcs.quotation.model.NPageStockModel

class SubNewStockViewHolder : BaseViewHolder<NIPOModel> {
    private var stockModel: NIPOModel? = null
    private val title: String = "新股与次新股"
    private val titleList: Array<String> = arrayOf("今日涨幅", "累计涨幅", "涨跌停率", "破发股票")
    /**
     * Kept across binds, so a rebind shows the tab last selected.
     */
    private var rankType : HSRankType = HSRankType.BEHAVIOUR
    private var itemType : Int = 1
    private val rankView: HSRankChildView
    /**
     * Column header names for the current tab. The array is empty only before the first bind, and
     * onBind uses that to set the defaults once.
     */
    private var typeNames : Array<out String> = arrayOf()//排行榜类型
    private var listener :BaseViewHolder.OnRankDataListener? = null

    constructor(itemView: View) : super(itemView) {
        rankView = itemView.findViewById(R.id.hs_rank_child_view)
        rankView.setData(title, titleList, arrayOf())
    }

    constructor(itemView: View, listener :BaseViewHolder.OnRankDataListener?) : this(itemView) {
        this.listener = listener
    }

    /**
     * Returns null until a model is bound. Unlike the shape card, it passes the sub-model through
     * without filling titles or copying update times.
     */
    private fun getPageModel(rankType: HSRankType) : NPageStockModel? {
        if(stockModel == null) return null
        var model : NPageStockModel? = null
        when(rankType) {
            HSRankType.BEHAVIOUR ->{
                model = stockModel?.now
            }
            HSRankType.CONSTANT_RISE -> {
                model = stockModel?.up_sum
                }
            HSRankType.PRICE_LIMIT -> {
                model = stockModel?.up_rate
                }
            HSRankType.IPO_TUMBLE -> {
                model = stockModel?.tumble_publish_price
                }
            else -> {}
        }
        return model
    }

    /**
     * Keeps the local copy and the view's headers in step; onShowMore forwards the local copy.
     */
    private fun setTypeNames(vararg names : String) {
        this.typeNames = names
        rankView.setTypeNames(*names)
    }

    fun getRankView() :HSRankChildView {
        return rankView
    }

    override fun onBind(t: NIPOModel?) {
        onBind(t, false)
    }

    fun onBind(model: NIPOModel?, tradeDay: Boolean) {
        this.stockModel = model
        rankView.showDesc(false)
        // Runs only on the first bind; later binds keep the headers of the tab the user chose,
        // which matches the retained rankType.
        if(typeNames.isEmpty()){
            setTypeNames("最新价", "今日涨幅")
        }
        rankView.setViewData(getPageModel(rankType), rankType, tradeDay)
        rankView.setOnSelectedListener(object : HSRankChildView.OnSelectedListener{
            override fun onChecked(position: Int) {
                // Each tab sets its own headers: tab 0 shows two columns, and tabs 1 to 3 show
                // three.
                when(position){
                    0 ->{
                        rankType = HSRankType.BEHAVIOUR
                        setTypeNames("最新价", "今日涨幅")
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页_新股次新股_今日涨幅")
                        event.report()
                    }
                    1 ->{
                        rankType = HSRankType.CONSTANT_RISE
                        setTypeNames("最新价", "今日涨幅", "累计涨幅")
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页_新股次新股_累计涨幅")
                        event.report()
                    }
                    2 ->{
                        rankType = HSRankType.PRICE_LIMIT
                        setTypeNames("最新价", "今日涨幅","涨跌停率")
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页_新股次新股_涨跌停率")
                        event.report()
                    }
                    3 ->{
                        rankType = HSRankType.IPO_TUMBLE
                        setTypeNames("最新价", "破发跌幅", "上市天数")
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页_新股次新股_破发股票")
                        event.report()
                    }

                }
                // One-based, so position 3 (IPO_TUMBLE) sends 4. It is set even for positions
                // outside 0 to 3, which leave rankType and the headers unchanged.
                itemType = position + 1
                rankView.setViewData(getPageModel(rankType), rankType, tradeDay)

            }

            override fun onShowMore() {
                // Uses a single label for every tab, whereas onChecked reports a separate label
                // per tab.
                val event: ReportEvent = ClickReport()
                event.setLabel("行情首页_新股次新股_查看全部")
                event.report()
                val intent = Intent(itemView.context, NewStockRankActivity::class.java)
                intent.putExtra(NewStockRankActivity.RANK_TYPE, rankType.type)
                intent.putExtra(NewStockRankActivity.RANKING_TYPE, itemType)
                // Sends the header names of the current tab, so the full list opens with the same
                // columns as the card.
                intent.putExtra(NewStockRankActivity.RANK_TYPES, typeNames)
                itemView.context.startActivity(intent)

            }

            override fun onSubChecked(i: Int) {
                super.onSubChecked(i)
            }
        })

    }

    companion object {

        /**
         * Uses the same layout as ShapeStockViewHolder and the constructor without a listener;
         * attachToRoot is false, so the parent only supplies layout params.
         */
        fun getViewHolder(parent: ViewGroup): SubNewStockViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_hs_sub_new_stock, parent, false)
            return SubNewStockViewHolder(view)
        }
    }
}

/*
 * Binds a ranking card with four chart-pattern tabs to an NShapeStock. On each bind it stores the
 * model, and getPageModel picks the sub-list for the current rankType and pushes it into the
 * HSRankChildView. A listener is set again on every bind. It keeps rankType and itemType in step
 * with the selected tab, reports a click event and redraws the card. onShowMore opens
 * NewStockRankActivity for the current tab. titleList starts with default tab names and is
 * overwritten with server titles on the first non-null bind or on a pull refresh.
 */
package com.sina.lcs.aquote.viewholder

import android.content.Intent
import android.text.TextUtils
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
import com.sina.lcs.quotation.model.NPageStockModel
import com.sina.lcs.quotation.model.NShapeStock

class ShapeStockViewHolder : BaseViewHolder<NShapeStock> {
    private var stockModel: NShapeStock? = null
    private val title: String = "形态好股"
    /**
     * Contents are mutable: onBind replaces entries with non-empty server titles, and getPageModel
     * and onShowMore read them by index 0 to 3, in the same order as the tab positions handled in
     * onChecked.
     */
    private val titleList: Array<String> = arrayOf("MACD金叉", "MACD底背离", "KDJ金叉", "KDJ底背离")
    /**
     * Kept across binds, so a newly bound model is shown on the tab last picked rather than on the
     * first tab.
     */
    private var rankType : HSRankType = HSRankType.MACDCROSS
    /**
     * One-based tab index sent to NewStockRankActivity; onChecked sets it to position + 1, so tab
     * 2 (KDJCROSS) gives 3.
     */
    private var itemType : Int = 1
    private val rankView: HSRankChildView
    private var listener: BaseViewHolder.OnRankDataListener? = null

    constructor(itemView: View) : super(itemView) {
        rankView = itemView.findViewById(R.id.hs_rank_child_view)
        rankView.setData(title, titleList, arrayOf())
    }

    constructor(itemView: View, listener :BaseViewHolder.OnRankDataListener?) : this(itemView) {
        this.listener = listener
    }

    /**
     * Returns null until a model is bound. It mutates the chosen sub-model: an empty title is
     * filled from titleList, and the parent's update_time is copied onto it so the view can show
     * the shared timestamp.
     */
    private fun getPageModel(position: HSRankType): NPageStockModel? {
        if(stockModel == null) return null
        var model: NPageStockModel? = null
        when (position) {
            HSRankType.MACDCROSS -> {
                model = stockModel?.macd_jc
                if(TextUtils.isEmpty(model?.title)) model?.title = titleList[0]
            }
            HSRankType.MACDAWAY -> {
                model = stockModel?.macd_bdl
                if(TextUtils.isEmpty(model?.title)) model?.title = titleList[1]
            }
            HSRankType.KDJCROSS -> {
                model = stockModel?.kdj_jc
                if(TextUtils.isEmpty(model?.title)) model?.title = titleList[2]
            }
            HSRankType.KDJAWAY -> {
                model = stockModel?.kdj_bdl
                if(TextUtils.isEmpty(model?.title)) model?.title = titleList[3]
            }
            else -> model = null
        }
        // Runs after every branch; on the else branch model is null, so nothing is written.
        model?.update_time = stockModel?.update_time
        return model
    }

    fun getRankView() :HSRankChildView{
        return rankView
    }

    /**
     * Plain adapter binding counts as a non-trading day and not a pull refresh, so tab titles
     * change here only when no model was bound before.
     */
    override fun onBind(t: NShapeStock?) {
        onBind(t, false, false)
    }

    fun onBind(model: NShapeStock?, tradeDay: Boolean, fromPullRefresh: Boolean) {
        // Captured before the field is overwritten, so the check at the end can tell a first bind
        // (previous model null) from a rebind.
        val oldModel = stockModel
        this.stockModel = model
        rankView.setRateVisible(false)
        rankView.setViewData(getPageModel(rankType), rankType, tradeDay)
        rankView.setDesc(getPageModel(rankType)?.item?:"")
        // Replaced on every bind; the closure captures this bind's tradeDay and uses it for later
        // redraws.
        rankView.setOnSelectedListener(object : HSRankChildView.OnSelectedListener {
            override fun onChecked(position: Int) {
                when (position) {
                    0 -> {
                        rankType = HSRankType.MACDCROSS
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页沪深tab_形态好股_MACD金叉")
                        event.report()
                    }
                    1 -> {
                        rankType = HSRankType.MACDAWAY
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页沪深tab_形态好股_MACD底背离")
                        event.report()
                    }
                    2 -> {
                        rankType = HSRankType.KDJCROSS
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页沪深tab_形态好股_KDJ金叉")
                        event.report()
                    }
                    3 -> {
                        rankType = HSRankType.KDJAWAY
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页沪深tab_形态好股_KDJ底背离")
                        event.report()
                    }

                }
                // Runs for any position, even one outside 0 to 3 that leaves rankType unchanged;
                // for example, position 1 gives MACDAWAY and itemType 2.
                itemType = position + 1
                rankView.setDesc(getPageModel(rankType)?.item?:"")
                rankView.setViewData(getPageModel(rankType), rankType, tradeDay)

            }

            override fun onShowMore() {
                var rankTitle: String? = null
                when (rankType) {
                    HSRankType.MACDCROSS -> {
                        rankTitle = titleList[0]
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页沪深tab_形态好股_MACD金叉_查看全部")
                        event.report()
                    }
                    HSRankType.MACDAWAY -> {
                        rankTitle = titleList[1]
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页沪深tab_形态好股_MACD底背离_查看全部")
                        event.report()
                    }
                    HSRankType.KDJCROSS -> {
                        rankTitle = titleList[2]
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页沪深tab_形态好股_KDJ金叉_查看全部")
                        event.report()
                    }
                    HSRankType.KDJAWAY -> {
                        rankTitle = titleList[3]
                        val event: ReportEvent = ClickReport()
                        event.setLabel("行情首页沪深tab_形态好股_KDJ底背离_查看全部")
                        event.report()
                    }
                    else -> rankTitle = null
                }
                // The extras carry the current tab's type code, its one-based index and its
                // displayed title, which may be a server title set in onBind.
                val intent = Intent(itemView.context, NewStockRankActivity::class.java)
                intent.putExtra(NewStockRankActivity.RANK_TYPE, rankType.type)
                intent.putExtra(NewStockRankActivity.RANKING_TYPE, itemType)
                intent.putExtra(NewStockRankActivity.RANK_TITLE, rankTitle)
                itemView.context.startActivity(intent)

            }

            override fun onSubChecked(i: Int) {
                super.onSubChecked(i)
            }
        })
        // Runs after the view data is set above, so on this bind getPageModel filled empty
        // sub-model titles from the names held before this update.
        if(model != null ) {
            // Only the first non-null model or a pull refresh rewrites the tab titles; ordinary
            // rebinds keep the existing names. Each entry keeps its current value when the server
            // title is null or empty.
            if(oldModel == null || fromPullRefresh){
                titleList[0] = model.macd_jc?.title.takeUnless { TextUtils.isEmpty(it) } ?: titleList[0]
                titleList[1] = model.macd_bdl?.title.takeUnless { TextUtils.isEmpty(it) } ?: titleList[1]
                titleList[2] = model.kdj_jc?.title.takeUnless { TextUtils.isEmpty(it) } ?: titleList[2]
                titleList[3] = model.kdj_bdl?.title.takeUnless { TextUtils.isEmpty(it) } ?: titleList[3]
                getRankView().setTabTitles(titleList)
            }
        }
    }

    companion object {

        /**
         * Inflated with attachToRoot false, so the parent only supplies layout params; the holder
         * is built without a listener.
         */
        fun getViewHolder(parent: ViewGroup): ShapeStockViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_hs_sub_new_stock, parent, false)
            return ShapeStockViewHolder(view)
        }
    }
}

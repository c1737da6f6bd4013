/*
 * Pages strategy cards in a ViewPager, one page per NStrategyModel. Each page shows the strategy
 * title and a vertical list of its pool stocks driven by a StrategyStockIntermediary, plus
 * controls to change page, open the rank screen, add the pool to the current group, or open a web
 * page. setDataList replaces the models and jumps to page 0, and because getItemPosition returns
 * POSITION_NONE every page is rebuilt on that change. Live quotes reach a page through
 * refreshItemSocketData, which patches the pool in place and has that page's intermediary redraw.
 * Pools are also handed to the shared StrategyCardScrollManager, whose scroll callback moves this
 * pager.
 */
package com.sina.lcs.quotation.optional.ui.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.quote.NewStockRankActivity
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.constant.OptEventConstant
import com.sina.lcs.quotation.optional.model.NStrategyModel
import com.sina.lcs.quotation.optional.model.NStrategyStock
import com.sina.lcs.quotation.optional.ui.strategy.StrategyCardScrollListener
import com.sina.lcs.quotation.optional.ui.strategy.StrategyCardScrollManager
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter
import com.pelrezo.framework.network.volley.ApiEvent
import org.greenrobot.eventbus.EventBus
import java.util.TreeMap

class StrategyPagerAdapter(private val mContext: Context,
                           private var groupId: String,
                           private var groupName: String,
                           private val mViewPager: ViewPager) : PagerAdapter() {
    private val TAG = "StrategyStockHelper"
    private var mDataList = mutableListOf<NStrategyModel>()
    /**
     * Intermediaries of pages that currently exist, keyed by page position: filled in
     * instantiateItem and removed in destroyItem, so socket updates only redraw live pages.
     */
    private var mIntermediarys = TreeMap<Int, StrategyStockIntermediary>()
    /**
     * Mutable copies of the constructor's group; setDataList(groupId, ...) can replace the id, and
     * new pages and one-tap adds use the current values.
     */
    private var mGroupId: String = groupId
    private var mGroupName: String = groupName
    /**
     * Page views cached by position for getView to reuse.
     */
    private val views = arrayListOf<View>()

    init {
        // Scroll events from the manager are routed to setCurrentItem, so they also get its +1
        // page offset.
        StrategyCardScrollManager.getInstance().setCardScrollListener(object : StrategyCardScrollListener {
            override fun onScroll(index: Int) {
                "onScroll index=$index"
                setCurrentItem(index)
            }
        })
        mIntermediarys.clear()
    }

    /**
     * Joins the symbols of pool stocks whose is_user_stock is 0 and whose symbol is non-empty into
     * one comma-separated string; e.g. A(0), B(1), C(0) gives "A,C". A null or empty pool, or one
     * where no stock qualifies, does nothing.
     */
    private fun addPageAllStock(pool: MutableList<NStrategyStock>?) {
        if(pool == null || pool.isEmpty()) {
            return
        }
        val sb = StringBuffer()
        pool.forEachIndexed { index, item ->
            item?.let {
                if(!it.symbol.isNullOrEmpty() && it.is_user_stock == 0) {
                    // The comma goes only between entries, never before the first one.
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append(it.symbol)
                }
            }
        }

        if (sb.isEmpty()) {
            return
        }

        // The symbols go out with the current group id and name; on success an ApiEvent with the
        // returned symbol string is posted on the default EventBus.
        MyStockHelper.turntoAddCustomChooseActivity(mContext,
                mGroupId, mGroupName, sb.toString(),
                                            true, false, object : MyStockHelper.CallBack {
            override fun onCallback(isSuccess: Boolean, symbol: String) {
                if (isSuccess) {
                    EventBus.getDefault().post(ApiEvent(OptEventConstant.OPTION_STOCK_ADD_STOCK, symbol))
                }
            }
        })
    }

    /**
     * Reuses the cached view for this position unless it still has a parent; a view cannot be
     * added to two parents, so a fresh one is inflated and replaces the cache entry. Positions
     * past the cache append a new view at index views.size.
     */
    private fun getView(container: ViewGroup, position: Int): View {
        if(views.size > position) {
            var view = views[position]
            if(view.parent != null) {
                view = LayoutInflater.from(container.context).inflate(R.layout.item_option_strategy_stock, null)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                views[position] = view
            }
            return view
        }
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_option_strategy_stock, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        views.add(view)
        return view
    }

    private fun rotate(view: ImageView, position: Int) {
        // Positions past the end of mDataList get no animation.
        if(position > mDataList.size - 1) {
            return
        }
        // One full turn of the refresh icon over 500 ms.
        val rotationAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        rotationAnim.duration = 500
        rotationAnim.start()
    }

    private fun setCurrentItem(position: Int) {
        try {
            // The pager goes to position + 1, so a refresh on page 0 shows page 1; any exception
            // from the pager is caught and printed.
            mViewPager.currentItem = position + 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        // Dropping the intermediary stops socket updates from reaching a destroyed page.
        mIntermediarys.remove(position)
        container.removeView(o as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
        // keeping old ones.
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount() = mDataList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getView(container, position)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_option_strategy_stock)
        val ivRefresh = view.findViewById<ImageView>(R.id.iv_refresh)
        view.findViewById<TextView>(R.id.tvIntroduce).text = mDataList[position].title
        view.findViewById<View>(R.id.ll_refresh).setOnClickListener {
            val event = ReportEvent().apply {
                eventName = "自选_空态_策略推荐卡片股_换一换"
            }
            EventReporter.report(event)
            // The icon starts spinning now, while the page change runs 400 ms later through
            // setCurrentItem's +1 offset.
            view.postDelayed({
                setCurrentItem(position)
            }, 400)
            rotate(ivRefresh, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 点击策略名称跳转选股排行页
        view.findViewById<View>(R.id.tv_title).setOnClickListener {

            val event = ReportEvent().apply {
                eventName = "自选_空态_策略推荐卡片股_策略名称"
                title = mDataList[position].title
            }
            EventReporter.report(event)

            val url = "http://h5.stockapp.example/FE_vue_wap/strategicStock.html#/detail?strategy_id=${mDataList[position].id}"
            val goodShapeType = mDataList[position].goodShapeType.toString()
            var rankTitle: String? = null
            // Types "1" to "4" each get a rank title; any other value leaves rankTitle null and it
            // is passed as a null extra.
            when (goodShapeType) {
                "1" -> {
                    rankTitle = "MACD金叉"
                }
                "2" -> {
                    rankTitle = "MACD底背离"
                }
                "3" -> {
                    rankTitle = "KDJ金叉"
                }
                "4" -> {
                    rankTitle = "KDJ底背离"
                }
            }
            val intent = Intent(mContext, NewStockRankActivity::class.java)
            intent.putExtra("type", 1)
            intent.putExtra(NewStockRankActivity.RANK_TYPE, goodShapeType)
            intent.putExtra(NewStockRankActivity.RANK_TITLE, rankTitle)
            mContext.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 一键添加自选
        view.findViewById<View>(R.id.csAddStock).setOnClickListener {
            ClickEvent().apply {
                eventName = "自选-选股策略-一键加自选点击"
                EventReporter.reportClick(this)
            }
            // A null or empty pool is ignored inside addPageAllStock.
            addPageAllStock(mDataList[position].pool)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 创建选股策略
        view.findViewById<View>(R.id.csAddStrategy).setOnClickListener {
            ClickEvent().apply {
                eventName = "自选-选股策略-创建选股策略点击"
                EventReporter.reportClick(this)
            }
            val url = "http://h5.stockapp.example/FE_vue_wap/pickStock.html#/index"
            AppUtil.turnToLinkDetailActivity(mContext, url)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The intermediary and the header/footer adapter refer to each other, so the adapter is
        // assigned back before refreshData fills the list.
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val intermediary = StrategyStockIntermediary(mGroupId, mGroupName, mContext)
        recyclerView.layoutManager = layoutManager
        val adapter = RecyclerViewHeaderFooterAdapter(layoutManager, intermediary)
        intermediary.adapter = adapter
        recyclerView.adapter = adapter
        intermediary.refreshData(mDataList[position].pool)
        // The manager gets this page's pool under the same position key; a null pool is not
        // registered.
        mDataList[position].pool?.let {
            StrategyCardScrollManager.getInstance().put(position, it)
        }
        mIntermediarys[position] = intermediary
        intermediary.setCallBack(object : StrategyStockIntermediary.CallBack {
            override fun onUpdate(pos: Int, model: NStrategyStock) {
                // The callback captures this page's position and writes the changed stock back
                // into that pool; an index past the pool's end is ignored, then the manager
                // receives the updated list.
                val list = mDataList[position].pool ?: return
                if (pos >= list.size) {
                    return
                }
                list[pos] = model
                StrategyCardScrollManager.getInstance().update(position, list)
            }
        })
        container.addView(view)
        return view
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity comparison is enough.
     */
    override fun isViewFromObject(view: View, any: Any) = view == any

    /**
     * 更新股票数据（socket）
     */
    fun refreshItemSocketData(curItem: Int, index: Int, model: MOptionalModel) {
        // curItem is a pager index one ahead of the data index, matching setCurrentItem's +1; e.g.
        // curItem 2 updates mDataList[1]. Only the first pool stock whose symbol equals
        // model.symbol with case kept gets the new cur_price and drift_rate, then the page's
        // intermediary, if one exists, redraws the whole pool.
        if (mDataList.isNullOrEmpty()) {
            return
        }
        val pos = curItem - 1
        val strategyModel = mDataList[pos] ?: return
        val pool = strategyModel.pool ?: return
        for (item in pool) {
            if (item.symbol.equals(model.symbol, false)) {
                item.price = model.cur_price
                item.changepercent = model.drift_rate

                // The intermediary is looked up only when pos lies within mDataList.
                if (pos < mDataList.size && pos >= 0) {
                    val intermediary = mIntermediarys[pos]
                    intermediary?.refreshData(strategyModel.pool)
                }
                return
            }
        }
    }

    fun setDataList(dataList: List<NStrategyModel>?) {
        // A null list keeps the old data, but pages are still rebuilt and the pager still returns
        // to page 0.
        if (dataList != null) {
            mDataList.clear()
            mDataList.addAll(dataList)
        }
        notifyDataSetChanged()
        mViewPager.setCurrentItem(0)
    }

    fun setDataList(groupId: String, dataList: List<NStrategyModel>) {
        // Only the id changes here; mGroupName keeps its earlier value.
        mGroupId = groupId
        setDataList(dataList)
    }
}

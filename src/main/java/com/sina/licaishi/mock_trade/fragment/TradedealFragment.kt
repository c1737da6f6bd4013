/*
 * Builds a mock-trade buy or sell screen: an order header view above a two-page pager of holdings
 * and pending orders. initView copies the arguments written by getInstance into fields, and
 * onViewCreated then runs init. init uses those fields to rebuild the header and both child pages,
 * link the tab strip to the pager, and hook pull-to-refresh to reload both children. EventBus
 * messages delivered on the main thread drive the header: account data fills the holdings list and
 * sell-side symbol, the string "finishRefresh" stops the refresh animation, and a TradeEvent sets
 * the symbol and expands the app bar.
 */
package com.sina.licaishi.mock_trade.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter
import com.sina.licaishi.commonuilib.indicator.MagicIndicator
import com.sina.licaishi.commonuilib.indicator.helper.ViewPagerHelper
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigator
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigatorAdapter
import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator
import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView
import com.sina.licaishi.commonuilib.indicator.impl.indicators.LinePagerIndicator
import com.sina.licaishi.commonuilib.indicator.impl.titles.SimplePagerTitleView
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.mock_trade.R
import com.sina.licaishi.mock_trade.TradeBaseFragment
import com.sina.licaishi.mock_trade.event.TradeEvent
import com.sina.licaishi.mock_trade.listener.OnTradeEventListener
import com.sina.licaishi.mock_trade.model.MAccountData
import com.sina.licaishi.mock_trade.view.TradeHeaderView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TradedealFragment : TradeBaseFragment(), OnTradeEventListener {
    override fun reloadData() {
    }

    var symbol: String? = null
    /**
     * Page index selected at the end of init; 0 is the holdings page and 1 the pending-orders
     * page.
     */
    var current: Int = 0
    /**
     * Holds TYPE_BUY_IN or TYPE_SELL_OUT from the arguments; the header and event handling treat
     * any value other than TYPE_BUY_IN as the sell side.
     */
    var type_fragment = 0
    var account_id: String? = null
    var tradeHoldFragment: TradeHoldFragment? = null
    /**
     * The order matches listFragment, so titles[index] labels page index: 0 is holdings, 1 is
     * pending orders.
     */
    val titles = arrayOf("我的持仓", "当前委托")
    var listFragment: MutableList<Fragment> = mutableListOf()
    var mTraderHeaderView: TradeHeaderView? = null

    /**
     * Both children are null until init runs, so a refresh before then does nothing.
     */
    private fun onRefresh() {
        this.tradeHoldFragment?.reloadData()
        this.tradeEntrustFragment?.reloadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.mock_trade_fragment_deal
    }

    override fun initView() {
        symbol = arguments?.getString("param_symbol")
        account_id = arguments?.getString("param_account_id")
        // getInt returns 0 for a missing key, so an absent type gives 0, which matches neither
        // constant; the !! throws only when arguments itself is null.
        type_fragment = arguments?.getInt("param_fragment_type")!!
    }

    var tradeEntrustFragment: TradeEntrustFragment? = null
    var pagerAdapter: CommonPagerAdapter? = null
    /**
     * Clearing the header container and the page list first keeps repeated calls from stacking
     * extra headers or pages. It relies on initView having already read type_fragment and
     * account_id.
     */
    fun init() {

        requireView().findViewById<LinearLayout>(R.id.ll_header).removeAllViews()

        listFragment.clear()
        // The header receives 1 for the buy side and 2 for every other type.
        mTraderHeaderView = TradeHeaderView(activity, if (type_fragment == TYPE_BUY_IN) 1 else 2, account_id)
        mTraderHeaderView?.setTradeEventListener(this)

        requireView().findViewById<LinearLayout>(R.id.ll_header).addView(mTraderHeaderView)

        tradeEntrustFragment = TradeEntrustFragment.getInstance(this.account_id, 1, 2, type_fragment)
        tradeHoldFragment = TradeHoldFragment.getInstance(account_id, type_fragment)
        // The order of these adds fixes the page indexes that titles, current and the click
        // reporting rely on.
        listFragment.add(tradeHoldFragment!!)
        listFragment.add(tradeEntrustFragment!!)
        pagerAdapter = CommonPagerAdapter(childFragmentManager, listFragment, titles.toList())
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter

        //tab
        val navigator = CommonNavigator(requireContext())
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return listFragment.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // With MODE_EXACTLY the line is drawn at the fixed lineWidth instead of the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = 20f
                indicator.lineHeight = 6f
                indicator.setColors(context.resources.getColor(R.color.lcs_color_theme))
                return indicator

            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.normalColor = resources.getColor(R.color.lcs_color_black)
                simplePagerTitleView.selectedColor = resources.getColor(R.color.lcs_color_theme)
                simplePagerTitleView.textSize = 16F
                // A click first switches the pager, then reports an event named by tab and side.
                // For example, tapping tab 1 in a sell fragment reports the sell pending-orders
                // event.
                simplePagerTitleView.setOnClickListener {
                    val viewpager = this@TradedealFragment.view?.findViewById<ViewPager>(R.id.viewpager)
                    viewpager?.currentItem = index
                    when (index) {
                        0 -> {
                            if (type_fragment == TYPE_BUY_IN) {
                                var reportEvent = ReportEvent();
                                reportEvent.setEventName("模拟交易_买入_我的持仓tab");
                                EventReporter.report(reportEvent);
                            } else {
                                var reportEvent = ReportEvent();
                                reportEvent.setEventName("模拟交易_卖出_我的持仓tab");
                                EventReporter.report(reportEvent);
                            }
                        }
                        1 -> {
                            if (type_fragment == TYPE_BUY_IN) {
                                var reportEvent = ReportEvent();
                                reportEvent.setEventName("模拟交易_买入_当前委托tab");
                                EventReporter.report(reportEvent);
                            } else {
                                var reportEvent = ReportEvent();
                                reportEvent.setEventName("模拟交易_卖出_当前委托tab");
                                EventReporter.report(reportEvent);
                            }
                        }
                    }
                }
                return simplePagerTitleView
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.tab_indicator).navigator = navigator
        // Binding makes swipes on the pager move the indicator, in addition to clicks moving the
        // pager.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.tab_indicator), requireView().findViewById<ViewPager>(R.id.viewpager))
        requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(current)
        // Pulling down reloads both pages. The spinner keeps running until a "finishRefresh" event
        // arrives in onMessageEvent.
        requireView().findViewById<LcsRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            this.onRefresh()
        }

    }

    /**
     * Takes Any and branches on the runtime type, so unrelated posted objects fall through all
     * branches and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {
        if (event is MAccountData) {
            mTraderHeaderView?.setAccountData(event)
            val accountData: MAccountData = event
            // Only positions with available > 0 go to the header. For example, holdings [A: 100,
            // B: 0] become [A].
            val holdInfos: MutableList<MAccountData.HoldInfoBean> = mutableListOf()

            if (accountData.hold_info.isNullOrEmpty().not()) {
                for (index in 0 until accountData.hold_info.size) {
                    if (accountData.hold_info[index].available > 0) {
                        holdInfos.add(accountData.hold_info[index])
                    }
                }
            }
            mTraderHeaderView?.setDelegateListInfo(holdInfos)

            //根据account data 重置 symbol 隐藏
            if (type_fragment == TYPE_BUY_IN) {
                // The buy side shows the argument symbol without checking holdings.
                mTraderHeaderView?.setSymbol(this@TradedealFragment.symbol)
            } else if (type_fragment == TYPE_SELL_OUT) {
                // The sell side presets the symbol only when it has an available quantity above
                // zero. It uses the first matching entry; otherwise the header symbol is left
                // unchanged.
                if (symbol.isNullOrEmpty().not()) {
                    if (accountData.hold_info.isNullOrEmpty().not()) {
                        for (index in 0 until accountData.hold_info.size) {
                            if (symbol == accountData.hold_info[index].symbol && accountData.hold_info[index].available > 0) {
                                mTraderHeaderView?.setSymbol(symbol, accountData.hold_info[index].available)
                                break
                            }
                        }
                    }
                }
            }
        } else if ("finishRefresh" == event) {
            // A plain string event ends the pull-to-refresh animation. view may be null once the
            // view is destroyed, so the call is skipped then.
            val refreshLayout: SmartRefreshLayout? =
                    view?.findViewById<LcsRefreshLayout>(R.id.mRefreshLayout)
            refreshLayout?.finishRefresh()
        } else if (event is TradeEvent) {
            // Only the sell side passes the held quantity with the symbol.
            if (type_fragment == TYPE_BUY_IN) {
                mTraderHeaderView?.setSymbol(event.symbol)
            } else {
                mTraderHeaderView?.setSymbol(event.symbol, event.hold)
            }
            // Expands the app bar so the header with the new symbol is visible.
            scrollToTop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Called by the header through OnTradeEventListener, so both list pages reload after an order
     * action.
     */
    override fun refreshDelegateList() {
        onRefresh()
    }

    /**
     * Setting the behavior offset to 0 fully expands the AppBarLayout. The casts throw if the
     * layout params are not CoordinatorLayout params or the behavior is not AppBarLayout.Behavior.
     */
    fun scrollToTop() {
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.mAppBarLayout)
        val params: CoordinatorLayout.LayoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior

        behavior.topAndBottomOffset = 0
    }

    companion object {
        const val TYPE_BUY_IN = 1
        const val TYPE_SELL_OUT = 2
        /**
         * Writes the same keys that initView reads. The return type is nullable, but this code
         * always returns a fragment.
         */
        fun getInstance(type: Int, accountId: String?, symbol: String?): TradedealFragment? {
            val fragment = TradedealFragment()
            val args = Bundle()
            args.putInt("param_fragment_type", type)
            args.putString("param_account_id", accountId)
            args.putString("param_symbol", symbol)
            fragment.setArguments(args);
            return fragment
        }
    }
}

/*
 * Shows a four-tab query screen for mock trading, where each tab is a MockTradeDelegateFragment
 * built from a type code plus the shared isMatch flag and account id. getInstance puts those two
 * values in the arguments Bundle, and initView reads them back into fields. onViewCreated then
 * calls init, which builds the pages, a pager adapter and a title navigator bound to the same
 * ViewPager. Tapping a title switches pages and reports a named event for that tab.
 */
package com.sina.licaishi.mock_trade.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter
import com.sina.licaishi.commonuilib.indicator.helper.ViewPagerHelper
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigator
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigatorAdapter
import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator
import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView
import com.sina.licaishi.commonuilib.indicator.impl.titles.SimplePagerTitleView
import com.sina.licaishi.mock_trade.R
import com.sina.licaishi.mock_trade.TradeBaseFragment
import kotlinx.android.synthetic.main.mock_trade_fragment_search.*

class TradeSearchFragment : TradeBaseFragment() {

    var pagerAdapter: CommonPagerAdapter? = null
    // The order must match the order in which init adds pages, because the adapter and the title
    // views both look items up by the same position.
    val titles = arrayOf("当日委托", "当日成交", "历史委托", "历史成交")
    var listFragment: MutableList<Fragment> = mutableListOf()
    var isMatch = false
    var account_id: String? = null
    // Index of the page selected at the end of init; it starts at the first tab.
    var current = 0


    override fun getLayoutId(): Int {
        return R.layout.mock_trade_fragment_search
    }

    override fun initView() {
        // These keys must match the ones getInstance writes, or the values read back as null or
        // false.
        account_id = arguments?.getString("param_account_id")
        isMatch = arguments?.getBoolean("isMatch") ?: false
    }

    override fun reloadData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init() {
        // The list outlives the view, so without clearing it a second onViewCreated would append
        // four more pages.
        listFragment.clear()
        // Type codes do not follow tab order: tabs 0 to 3 receive codes 2, 1, 4 and 3.
        listFragment.add(MockTradeDelegateFragment.getInstance(2, isMatch, account_id))//当日委托
        listFragment.add(MockTradeDelegateFragment.getInstance(1, isMatch, account_id))//当日成交
        listFragment.add(MockTradeDelegateFragment.getInstance(4, isMatch, account_id))//历史委托
        listFragment.add(MockTradeDelegateFragment.getInstance(3, isMatch, account_id))//历史成交

        // childFragmentManager makes the pages children of this fragment.
        pagerAdapter = CommonPagerAdapter(
            childFragmentManager,
            listFragment,
            listOf(*titles)
        )
        viewpager.adapter = pagerAdapter

        //tab
        val context = context!!


        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The count comes from listFragment while the title comes from titles at the same
            // index, so the two must keep the same length.
            override fun getCount(): Int {
                return listFragment.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.normalColor = Color.parseColor("#77808F")
                simplePagerTitleView.selectedColor = resources.getColor(R.color.lcs_color_theme)
                simplePagerTitleView.textSize = 14f
                // This is a safe call because the synthetic view lookup yields null once the
                // fragment's view is gone.
                simplePagerTitleView.setOnClickListener { view ->
                    viewpager?.currentItem = index
                    // Each index reports an event named after its tab title, and an index outside
                    // 0 to 3 reports nothing.
                    when (index) {
                        0 -> {
                            EventReporter.report(ReportEvent().apply {
                                name = "模拟交易_查询_当日委托tab"
                            })
                        }
                        1 -> {
                            EventReporter.report(ReportEvent().apply {
                                name = "模拟交易_查询_当日成交tab"
                            })
                        }
                        2 -> {
                            EventReporter.report(ReportEvent().apply {
                                name = "模拟交易_查询_历史委托tab"
                            })
                        }
                        3 -> {
                            EventReporter.report(ReportEvent().apply {
                                name = "模拟交易_查询_历史成交tab"
                            })
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                return simplePagerTitleView
            }

            // Returning null draws no indicator under the titles; only the title colours show the
            // selection.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        tab_indicator.navigator = commonNavigator
        // This links the navigator with the pager so that swipes also move the selected title.
        ViewPagerHelper.bind(tab_indicator, viewpager)
        viewpager.currentItem = current
    }

    companion object {
        fun getInstance(isMatch: Boolean, accountId: String?): TradeSearchFragment? {

            return TradeSearchFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isMatch", isMatch)
                    putString("param_account_id", accountId)
                }

            }
        }
    }
}

/*
 * Hosts two tabs, a quote page and an opportunity page, in a pager with a title strip above it,
 * plus a search button that opens the search screen and reports a click event. initData builds the
 * pager adapter and the title strip once. Both child fragments are created as fields, so
 * onTabRefresh reaches the same instances that the adapter displays. Title clicks move the pager
 * and record defaultIndex, and onTabRefresh uses that index to choose which child to refresh.
 */
package com.sina.licaishi.ui.fragment.kotlin

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.android.uilib.view.ScaleTransitionPagerTitleView
import com.reporter.ClickEvent
import com.sina.lcs.aquote.home.fragment.QuoteFragment
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.licaishi.R
import com.sina.licaishi.ui.adapter.kotlin.MagicTabAdapter
import com.sina.licaishi.ui.fragment.BaseFragment
import com.sina.licaishi_discover.sections.ui.home.LcsHomeChanceFragment
import kotlinx.android.synthetic.main.fragment_quote_with_chance.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 行情机会Fragment
 */
class QuoteWithChanceFragment : BaseFragment() {

    val quoteFragment = QuoteFragment()
    val lcsHomeChanceFragment = LcsHomeChanceFragment()

    /**
     * Index of the last title clicked, with 0 for quotes and 1 for opportunities; it starts at 0
     * and only the title click handler changes it.
     */
    private var defaultIndex = 0

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_quote_with_chance
    }

    override fun initData() {
        initView()
        initEvent()
    }

    /**
     * 初始化
     */
    private fun initView() {
        // Called with false; in this fragment, page changes come from the title click handler
        // below.
        quoteChanceVp.setScroll(false)
        initMagicTab()
        (findViewById(R.id.iv_circle_toolbar_search) as ImageView).setOnClickListener {
            AppUtil.turnToSearchHomeActivity(activity)
            val pageEvent = ClickEvent()
            pageEvent.setEventName("行情_搜索")
            pageEvent.report()
        }
    }

    private fun initMagicTab() {
        val dataList = arrayListOf("行情", "机会")
        val fragmentList = arrayListOf<Fragment>()
        fragmentList.add(quoteFragment)
        fragmentList.add(lcsHomeChanceFragment)
        // With this behavior only the visible child is resumed, and the other child is held at a
        // lower lifecycle state while off screen.
        val quoteChanceAdapter = MagicTabAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        quoteChanceAdapter.setData(fragmentList)
        // With two tabs the limit is 2, so neither page is destroyed when the other one is shown.
        quoteChanceVp.offscreenPageLimit = dataList.size
        quoteChanceVp.adapter = quoteChanceAdapter
        val commonNavigator = CommonNavigator(requireContext())
        // Titles keep their own widths instead of being stretched evenly across the strip.
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return dataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                // With the 22sp text size, the smallest scale of 0.727 gives roughly 16sp (22 ×
                // 0.727 ≈ 16).
                simplePagerTitleView.minScale = 0.727f
                simplePagerTitleView.setNormalType(Typeface.DEFAULT)
                simplePagerTitleView.setSelectedType(Typeface.DEFAULT_BOLD)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.lcs_color_666d80)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.lcs_color_0e1b34)
                simplePagerTitleView.text = dataList[index]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                simplePagerTitleView.setOnClickListener {
                    // Recorded before switching pages so that onTabRefresh targets the tab now
                    // shown.
                    defaultIndex = index
                    quoteChanceVp.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No indicator is drawn; the selected title is shown only by its scale, color and
                // bold type.
                return null
            }
        }
        quoteChanceMagic.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection events to the strip, so the titles
        // animate as pages change.
        ViewPagerHelper.bind(quoteChanceMagic, quoteChanceVp)

    }

    override fun reloadData() {

    }

    /**
     * tab刷新状态
     */
    fun onTabRefresh(showAnim: Boolean) {
        // The two branches follow the order of fragmentList, and any other value does nothing.
        when (defaultIndex) {
            0 -> {
                quoteFragment.onTabRefresh(showAnim)
            }
            1 -> {
                lcsHomeChanceFragment.refreshWithAnimator(showAnim)
            }
        }
    }

    private fun initEvent() {

    }
}

/*
 * Builds the quote home screen: a row of market tabs above a pager of child quote fragments, plus
 * a floating ad and a refresh of the current tab. The `titles` and `fragmentList` lists are filled
 * in the same order, with the gold/T+D tab present only when `AppUtil.isTdShow()` is true, so
 * every index-based branch depends on that order. `initViewModel` has to run before
 * `getDataBindingConfig`, because the config reads the lateinit view model. Tabs, pager and ad are
 * set up once, from the first global layout after `onViewCreated`. `onTabRefresh` then refreshes
 * whichever child is selected and posts a completion event on EventBus.
 */
package com.sina.lcs.aquote.home.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.home.FundsListActivity
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.lcs.aquote.viewmodel.QuoteActivityViewModel
import com.sina.lcs.quotation.BR
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.databinding.QuoteLcsFragmentQuoteBinding
import com.sina.lcs.quotation.fragment.QuotationlistFragment
import com.sina.lcs.quotation.fragment.buildFragment
import com.sina.lcs.quotation.model.MarketType
import com.sina.licaishi.commonuilib.indicator.helper.ViewPagerHelper
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigator
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigatorAdapter
import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator
import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView
import com.sina.licaishi.commonuilib.indicator.impl.indicators.LinePagerRoundIndicator
import com.sina.licaishi.commonuilib.indicator.impl.titles.CommonPagerTitleView
import com.sina.licaishi.commonuilib.indicator.util.UIUtil
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

import org.greenrobot.eventbus.EventBus

/**
 * Hosts the market tabs; each child fragment field keeps a reference to the page created in
 * `initFragmentSetup1`, so `onTabRefresh` can call it directly.
 */
class QuoteFragment : MvvmBaseFragment() {
    //股票
    private var hsStockFragment: HSStockFragment2? = null

    //科创
    private var quoteKeChuangFragment: QuoteKeChuangFragment? = null

    //板块
    private var plateFragment: PlateFragment? = null

    //T+D
    private var tDQuotationFragment: TDQuotationFragment? = null

    //港股
    private var hkFragment: QuotationlistFragment? = null

    //美股通
    private var usFragment: QuotationlistFragment? = null
    /**
     * Written only by `onTabRefresh`, from the pager's current position, just before it chooses
     * which child to refresh.
     */
    private var mCurrentTab = 0
    /**
     * Set to true on the first global layout. While it is true, a newly created view does not
     * register the layout listener, so the tabs and ad are not set up again from `onViewCreated`.
     */
    var isInit = false
    /**
     * Created lazily by `loadAdData`, with the activity and view current at that moment, and
     * reused on every later call.
     */
    private var floatAdvertiesementManager: FloatAdvertiesementManager? = null
    private lateinit var quoteActivityViewModel: QuoteActivityViewModel
    private lateinit var mBinding: QuoteLcsFragmentQuoteBinding
    /**
     * Parallel to `fragmentList`: the title at index i labels the page at index i, so both lists
     * must be rebuilt together and with the same conditions.
     */
    private val titles = mutableListOf<String>()
    private var fragmentList = ArrayList<Fragment>()

    override fun getDataBindingConfig(): DataBindingConfig {
        // Reads `quoteActivityViewModel`, so `initViewModel` must already have run, or the
        // lateinit access throws.
        return DataBindingConfig(R.layout.quote_lcs_fragment_quote, BR.vm, quoteActivityViewModel)
    }

    override fun initData() {
        // Tied to the view lifecycle, so the observer is dropped with the view. Each emission
        // reloads the floating ad.
        quoteActivityViewModel.floatAvRefresh.observe(viewLifecycleOwner) {
            loadAdData()
        }
    }

    override fun initView() {
        mBinding = binding as QuoteLcsFragmentQuoteBinding
    }

    override fun initViewModel() {
        // Scoped to the activity, so other fragments of the same activity that ask for this class
        // get the same instance and its `floatAvRefresh` signal.
        quoteActivityViewModel = getActivityScopeViewModel(QuoteActivityViewModel::class.java)
    }

    /**
     * Reads `fragmentList` on every call rather than copying it, so its count and pages follow
     * whatever `initFragmentSetup1` last built.
     */
    private inner class MyFragmentStateAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position] ?: Fragment()
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    /**
     * Rebuilds titles, pages, navigator and pager binding from scratch. It returns early when no
     * activity is attached, leaving the existing state untouched.
     */
    fun initMagicIndicator() {
        if (activity == null) return
        // Clearing both lists first stops repeated calls from appending duplicate tabs.
        titles.clear()
        fragmentList.clear()
        titles.add("沪深")
        titles.add("科创")
        titles.add("板块")

        // The same check in `initFragmentSetup1` inserts the matching page. For example, with it
        // shown there are 6 tabs and HK is index 4; without it there are 5 and HK is index 3.
        if (AppUtil.isTdShow()) {
            titles.add("黄金")
        }

        titles.add("港股")
        titles.add("美股")

        initFragmentSetup1()
        // Uses the child fragment manager, so the pages are nested inside this fragment.
        mBinding.vp2Viewpager.adapter = childFragmentManager.let { MyFragmentStateAdapter(it) }
        mBinding.tlTabs.setBackgroundColor(Color.parseColor("#F8F9FC"))
        // With no context, no navigator is created and the tab strip gets no titles, but the pager
        // is still bound below.
        val commonNavigator = context?.let { CommonNavigator(it) }
        if (commonNavigator != null) {
            commonNavigator.isAdjustMode = true
            commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator =
                        LinePagerRoundIndicator(context)
                    indicator.mode = 2
                    // Converts dp to pixels; at a density of 2.0, the 3dp line becomes 6px and the
                    // 1.5dp radius becomes 3px.
                    indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                    indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                    indicator.setColors(Color.parseColor("#337EFD"))
                    return indicator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView =
                        CommonPagerTitleView(context)
                    val contentView =
                        LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null)
                    // Each title view captures its own `TextView`, so the select and deselect
                    // callbacks restyle only that title.
                    val titlesetText = contentView.findViewById<TextView>(R.id.title_text)
                    titlesetText.text = titles[index]

                    colorTransitionPagerTitleView.setContentView(contentView)

                    colorTransitionPagerTitleView.onPagerTitleChangeListener =
                        object : CommonPagerTitleView.OnPagerTitleChangeListener {
                            // Highlights the title and reports an analytics click whose name
                            // depends on the index. Index 1 reports nothing.
                            override fun onSelected(index: Int, totalCount: Int) {
                                titlesetText.setTextColor(Color.parseColor("#337EFD"))
                                titlesetText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                                when (index) {
                                    0 -> {
                                        val event: ReportEvent = ClickEvent()
                                        event.setEventName("行情首页_沪深tab")
                                        event.report()
                                    }
                                    2 -> {
                                        val event: ReportEvent = ClickEvent()
                                        event.setEventName("行情首页_板块tab")
                                        event.report()
                                    }
                                    else -> {
                                    }
                                }

                                // When `isTdHide()` is true, indices 3 and 4 are taken as HK and
                                // US, matching the list built without the gold tab. Otherwise the
                                // gold tab moves HK and US to 4 and 5.
                                if (AppUtil.isTdHide()) {
                                    when (index) {
                                        3 -> {
                                            val event: ReportEvent = ClickEvent()
                                            event.setEventName("行情_点击港股tab")
                                            event.report()
                                        }
                                        4 -> {
                                            val event: ReportEvent = ClickEvent()
                                            event.setEventName("行情_点击美股tab")
                                            event.report()
                                        }
                                        else -> {
                                        }
                                    }
                                } else {
                                    when (index) {
                                        3 -> {
                                            val event: ReportEvent = ClickEvent()
                                            event.setEventName("行情_T+D")
                                            // Only the T+D event adds the common parameters before
                                            // reporting.
                                            event.addCommonParams()
                                            event.report()
                                        }
                                        4 -> {
                                            val event: ReportEvent = ClickEvent()
                                            event.setEventName("行情_点击港股tab")
                                            event.report()
                                        }
                                        5 -> {
                                            val event: ReportEvent = ClickEvent()
                                            event.setEventName("行情_点击美股tab")
                                            event.report()
                                        }
                                        else -> {
                                        }
                                    }
                                }

                            }

                            // Restores the unselected colour and a normal typeface, so only the
                            // selected title stays bold.
                            override fun onDeselected(index: Int, totalCount: Int) {
                                titlesetText.setTextColor(Color.parseColor("#0E1B34"))
                                titlesetText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            }

                            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            }

                            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                            }
                        }
                    // A tap jumps straight to the page without smooth scrolling.
                    colorTransitionPagerTitleView.setOnClickListener {
                        mBinding.vp2Viewpager.setCurrentItem(index, false)
                    }
                    return colorTransitionPagerTitleView
                }

            })
            mBinding.tlTabs.navigator = commonNavigator
        }
        val tlTabs = mBinding.tlTabs
        // Links the tab strip to the pager, so swiping pages and selecting tabs stay in step.
        ViewPagerHelper.bind(tlTabs, mBinding.vp2Viewpager)
    }

    /**
     * Skips loading while the activity is finishing or destroyed, and does nothing if the fragment
     * is detached.
     */
    fun loadAdData() {
        activity?.let {
            if (it.isDestroyed || it.isFinishing) {
                return
            }
            if (floatAdvertiesementManager == null) {
                // Built once with the fragment's current view; later calls, including those from
                // `floatAvRefresh`, only reload data.
                floatAdvertiesementManager =
                    FloatAdvertiesementManager(it, view, "syl_balloon_price")
            }
            floatAdvertiesementManager?.loadFloatAdvData()
        }
    }

    /**
     * Adds pages in exactly the order `initMagicIndicator` adds titles. Each call creates fresh
     * child instances and replaces the fields that `onTabRefresh` uses.
     */
    private fun initFragmentSetup1() {
        fragmentList.clear()
        hsStockFragment = HSStockFragment2()
        hsStockFragment?.let { fragmentList.add(it) }
        quoteKeChuangFragment = QuoteKeChuangFragment()
        quoteKeChuangFragment?.let { fragmentList.add(it) }
        plateFragment = PlateFragment()
        plateFragment?.let { fragmentList.add(it) }

        if (AppUtil.isTdShow()) {
            //T + D
            tDQuotationFragment = TDQuotationFragment()
            tDQuotationFragment?.let { fragmentList.add(it) }
        }

        // The HK and US pages come from `buildFragment` with their market type, not from dedicated
        // classes.
        hkFragment = buildFragment(MarketType.HK)
        hkFragment?.let { fragmentList.add(it) }
        usFragment = buildFragment(MarketType.US)
        usFragment?.let { fragmentList.add(it) }

    }

    fun clickFunds() {
        val intent = Intent(context, FundsListActivity::class.java)
        // Opens the funds list with the "CURRENT_TYPE" extra set to the same label as the first
        // tab.
        intent.putExtra("CURRENT_TYPE", "沪深")
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup is deferred to the first global layout, so the view has been laid out before the
        // status bar padding is applied and the tabs are built.
        if (!isInit) {
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val viewTreeObserver = view.viewTreeObserver
                    // Removed first, so this body runs only once even though global layout fires
                    // repeatedly.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    isInit = true
                    // Adjusts padding for the status bar before the tabs are built.
                    StatusBarUtil.setPaddingSmart(context, view)
                    //初始化磁贴指示器
                    initMagicIndicator()
                    loadAdData()
                }
            })
        }
    }

    /**
     * Refreshes only the page at the pager's current position, using the same index mapping as the
     * tab click reporting.
     */
    fun onTabRefresh(showAnim: Boolean) {
        // Skipped when the fragment is detached or hidden, because it reads `mBinding`, which is
        // set only once the view exists.
        if (context != null && isVisible) {
            mCurrentTab = mBinding.vp2Viewpager.currentItem
            when (mCurrentTab) {
                0 -> {
                    hsStockFragment?.let {
                        // The child refreshes only if its `userVisibleHint` is set. The completion
                        // event is posted either way.
                        if (it.userVisibleHint) {
                            it.refreshWithAnim(showAnim)
                        }
                    }
                    // Posts a plain string on the default EventBus. Subscribers match on the
                    // `String` type and this value.
                    EventBus.getDefault().post("QuotationRefreshComplete")
                }
                1 -> {
                    quoteKeChuangFragment?.let {
                        if (it.userVisibleHint) {
                            it.refreshWithAnim(showAnim)
                        }
                    }
                    EventBus.getDefault().post("QuotationRefreshComplete")
                }
                2 -> {
                    plateFragment?.let {
                        if (it.userVisibleHint) {
                            it.refreshWithAnim(showAnim)
                        }
                    }
                    EventBus.getDefault().post("QuotationRefreshComplete")
                }
            }

            // Indices 0–2 were handled above; here 3 and above are resolved depending on whether
            // the gold tab occupies index 3.
            if (AppUtil.isTdHide()) {
                when (mCurrentTab) {
                    3 -> {
                        hkFragment?.let {
                            if (it.userVisibleHint) {
                                it.refreshWithAnim(showAnim)
                            }
                        }
                        EventBus.getDefault().post("QuotationRefreshComplete")
                    }
                    4 -> {
                        usFragment?.let {
                            if (it.userVisibleHint) {
                                it.refreshWithAnim(showAnim)
                            }
                        }
                        EventBus.getDefault().post("QuotationRefreshComplete")
                    }
                }
            } else {
                when (mCurrentTab) {
                    3 -> {
                        tDQuotationFragment?.let {
                            if (it.userVisibleHint) {
                                it.refreshWithAnim(showAnim)
                            }
                        }
                        EventBus.getDefault().post("QuotationRefreshComplete")
                    }
                    4 -> {
                        hkFragment?.let {
                            if (it.userVisibleHint) {
                                it.refreshWithAnim(showAnim)
                            }
                        }
                        EventBus.getDefault().post("QuotationRefreshComplete")
                    }
                    // Index 5 exists only when the gold tab is present, so it is handled only in
                    // this branch.
                    5 -> {
                        usFragment?.let {
                            if (it.userVisibleHint) {
                                it.refreshWithAnim(showAnim)
                            }
                        }
                        EventBus.getDefault().post("QuotationRefreshComplete")
                    }
                }
            }

        }
    }
}

/*
 * A screen that pages through four ShapeNewStockFragment rankings under a sliding tab bar. An
 * intent boolean picks one of two modes: signal mode or new-stock mode. The mode sets the toolbar
 * title, the tab titles, each fragment's rank type and sub-column labels, and which analytics
 * event a page change reports. onCreate runs a fixed order: read the intent, run super.onCreate,
 * set the content view, then find views, attach listeners, and finally build the pages and link
 * them to the tabs. The NBS calls in the lifecycle overrides only bracket the matching super
 * calls.
 */
package com.sina.lcs.aquote.quote

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.widgets.RecyclerRadioGroup
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.fragment.ShapeNewStockFragment

class HSNewSignalStockRankActivity : BaseActivity() {
    /**
     * Set only from the intent extra. It stays false when the extra is absent.
     */
    private var isSignal: Boolean = false
    /**
     * Indexed by top-tab position in onTabSelect. Nothing in this class fills it, so getOrNull
     * there returns null.
     */
    private var subTitles: Array<Array<String>> = arrayOf()
    private var titleList: Array<String> = arrayOf()
    private var fragments: ArrayList<Fragment>? = null
    private lateinit var tabTitles: SlidingTabLayout
    private var viewPager: ViewPager? = null
    private lateinit var tabSubTitles: RecyclerRadioGroup
    private var clRowLayout: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent is read before super.onCreate. So if BaseActivity calls onInitToolBar during
        // super.onCreate, the title already reflects the mode.
        NBSTraceEngine.startTracing(HSNewSignalStockRankActivity::class.java.name)
        initIntent()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lcs_quotation_activity_new_shape_rank_stock)
        // initView must run before addListener and initData, because both use the lateinit tab
        // views it assigns.
        initView()
        addListener()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initIntent() {
        isSignal = intent.getBooleanExtra(IS_SIGNAL, false)
    }

    override fun onInitToolBar(toolbar: Toolbar) {
        super.onInitToolBar(toolbar)
        title = if (isSignal) {
            "买卖信号"
        } else {
            "新股与次新股"
        }
    }

    private fun initView() {
        clRowLayout = findViewById<View>(R.id.cl_row_layout)
        tabTitles = findViewById<SlidingTabLayout>(R.id.tab_titles)
        viewPager = findViewById<ViewPager>(R.id.vp_signal_new)
        tabSubTitles = findViewById<RecyclerRadioGroup>(R.id.rg_subtitles)
    }

    private fun addListener() {
        // Choosing a subtitle item also moves the pager to that index and reports its event, the
        // same as choosing a top tab.
        tabSubTitles.setOnSelectedItemChangedListener { checkTab(it) }
        tabTitles.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The pager jumps without animation. Then the subtitle group is refreshed for this
                // position; an out-of-range index gives null, which hides it.
                checkTab(position)
                setSubTitles(subTitles.getOrNull(position))
            }
            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun checkTab(pos: Int) {
        // Jumps straight to the page with no scroll animation. Positions 0 to 3 each report one
        // event for the current mode; any other position reports nothing.
        viewPager?.setCurrentItem(pos, false)
        if (isSignal) {
            when (pos) {
                0 -> {
                    val clickEvent = ClickEvent()
                    clickEvent.setEventName("行情首页沪深tab_形态好股_MACD金叉")
                    clickEvent.report()
                }
                1 -> {
                    val clickEvent = ClickEvent()
                    clickEvent.setEventName("行情首页沪深tab_形态好股_MACD底背离")
                    clickEvent.report()
                }
                2 -> {
                    val clickEvent = ClickEvent()
                    clickEvent.setEventName("行情首页沪深tab_形态好股_KDJ金叉")
                    clickEvent.report()
                }
                3 -> {
                    val clickEvent = ClickEvent()
                    clickEvent.setEventName("行情首页沪深tab_形态好股_KDJ底背离")
                    clickEvent.report()
                }
            }
        } else {
            when (pos) {
                0 -> {
                    val clickEvent = ClickEvent()
                    clickEvent.setEventName("行情首页_新股次新股_今日涨幅")
                    clickEvent.report()
                }
                1 -> {
                    val clickEvent = ClickEvent()
                    clickEvent.setEventName("行情首页_新股次新股_累计涨幅")
                    clickEvent.report()
                }
                2 -> {
                    val clickEvent = ClickEvent()
                    clickEvent.setEventName("行情首页_新股次新股_涨跌停率")
                    clickEvent.report()
                }
                3 -> {
                    val clickEvent = ClickEvent()
                    clickEvent.setEventName("行情首页_新股次新股_破发股票")
                    clickEvent.report()
                }
            }
        }
    }

    private fun setSubTitles(titles: Array<String>?) {
        // A null or empty array sets the group to GONE and skips setup, so setup is only called
        // with at least one title.
        if (!titles.isNullOrEmpty()) {
            tabSubTitles.visibility = View.VISIBLE
            tabSubTitles.setup(titles)
        } else {
            tabSubTitles.visibility = View.GONE
        }
    }


    private val titleListNew = arrayOf(
        "今日涨幅",
        "累计涨幅",
        "涨跌停率",
        "破发股票"
    )

    private val titleListSignal = arrayOf(
        "MACD金叉",
        "MACD底背离",
        "KDJ金叉",
        "KDJ底背离"
    )

    /**
     * Always builds exactly four pages. RANKING_TYPE is the 1-based position. For example, page i
     * = 2 in new-stock mode gets PRICE_LIMIT, ranking 3, and three column labels.
     */
    private fun initFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        var i = 0
        // Declared outside the loop, so each new-stock case overwrites it. In signal mode it stays
        // an empty array, which every page receives.
        var tabSubTitle: Array<String> = arrayOf()
        while (i < 4) {
            // Every branch of both whens reassigns this, so for i from 0 to 3 the BEHAVIOUR
            // default only matters for a case that assigns nothing.
            var rankType: HSRankType = HSRankType.BEHAVIOUR
            if (isSignal) {
                when (i) {
                    0 -> rankType = HSRankType.MACDCROSS  //MACD金叉
                    1 -> rankType = HSRankType.MACDAWAY  //MACD底背离
                    2 -> rankType = HSRankType.KDJCROSS   //KDJ金叉
                    3 -> rankType = HSRankType.KDJAWAY   //KDJ底背离
                }
            } else {
                when (i) {
                    0 -> {
                        tabSubTitle = arrayOf("最新价", "今日涨幅")
                        rankType = HSRankType.BEHAVIOUR
                    }
                    1 -> {
                        tabSubTitle = arrayOf("最新价", "今日涨幅", "累计涨幅")
                        rankType = HSRankType.CONSTANT_RISE
                    }
                    2 -> {
                        tabSubTitle = arrayOf("最新价", "今日涨幅", "涨跌停率")
                        rankType = HSRankType.PRICE_LIMIT
                    }
                    3 -> {
                        tabSubTitle = arrayOf("最新价", "破发跌幅", "上市天数")
                        rankType = HSRankType.IPO_TUMBLE
                    }
                }
            }
            val fragment = ShapeNewStockFragment()
            val bundle = Bundle()
            bundle.putInt(ShapeNewStockFragment.RANK_TYPE, rankType.type)
            bundle.putInt(ShapeNewStockFragment.RANKING_TYPE, i + 1)
            bundle.putStringArray(ShapeNewStockFragment.RANK_TYPES, tabSubTitle)
            fragment.arguments = bundle
            fragments.add(fragment)
            i++
        }
        return fragments
    }

    private fun initData() {
        titleList = if (isSignal) titleListSignal else titleListNew
        fragments = initFragments()
        // Four is at least the page count minus one, so all four fragments stay alive offscreen
        // instead of being recreated while switching tabs.
        viewPager?.offscreenPageLimit = 4
        viewPager?.adapter = object :
            FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // fragments is assigned just above, before the adapter is created, so both
                // overrides see the four-page list.
                return fragments!!.get(position)
            }

            override fun getCount(): Int {
                return fragments!!.size
            }
        }
        if (!isSignal) {
            tabTitles.setTabSpaceEqual(true)
        }
        // This runs after the adapter is set. Each title array has four entries, one per page.
        tabTitles.setViewPager(viewPager, titleList)
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HSNewSignalStockRankActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HSNewSignalStockRankActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HSNewSignalStockRankActivity::class.java.name)
        super.onStop()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HSNewSignalStockRankActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,HSNewSignalStockRankActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * The intent extra key that selects signal mode. Callers that omit it get new-stock mode.
         */
        const val IS_SIGNAL = "IsSignal"
    }
}

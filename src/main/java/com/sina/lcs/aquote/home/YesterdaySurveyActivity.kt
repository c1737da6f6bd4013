/*
 * Shows yesterday's limit-up stocks as three tabs in a ViewPager, each tab a StockRateFragment,
 * with tab labels from titles. A page-change listener reports one analytics event per selected
 * tab, using the BEHAVIOUR_SUBPAGE_TAB_* names. The layout is set in onCreate before initView,
 * which the synthetic view_pager and tab_indicator lookups need.
 */
package com.sina.lcs.aquote.home

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.constant.StockSensorConstant
import com.sina.lcs.aquote.home.adapter.FragmentAdapter
import com.sina.lcs.aquote.home.fragment.StockRateFragment
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_yesterday_survey.*

/**
 * @desc: 昨日涨停表现
 */
class YesterdaySurveyActivity : BaseActivity() {
    // The order must match the fragments in initViewPager and the positions in onPageSelected:
    // index 0 is rise, 1 is fall, 2 is turnover.
    private val titles = listOf("今日涨幅榜","今日跌幅榜","换手率榜")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_yesterday_survey, R.drawable.bg_white, true)
        initView()
    }

    private fun initView() {
        initViewPager()
    }

    private fun initViewPager() {
        // Page positions 0, 1 and 2 get the arguments "1", "2" and "4" respectively; the list
        // index, not the argument, decides which event is reported.
        val fragments = listOf<Fragment>(
            StockRateFragment.newInstance("1"),
            StockRateFragment.newInstance("2"),
            StockRateFragment.newInstance("4")
        )
        val adapter = FragmentAdapter(supportFragmentManager, fragments, titles)
        view_pager.adapter = adapter
        tab_indicator.setupWithViewPager(view_pager)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Fires only when the selected page changes, so the first page shown at launch reports
            // nothing until the user selects it again; positions other than 0 to 2 report nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        val event = ReportEvent()
                        event.setEventName(StockSensorConstant.BEHAVIOUR_SUBPAGE_TAB_UP)
                        EventReporter.report(event)
                    }
                    1 -> {
                        val event = ReportEvent()
                        event.setEventName(StockSensorConstant.BEHAVIOUR_SUBPAGE_TAB_DOWN)
                        EventReporter.report(event)
                    }
                    2 -> {
                        val event = ReportEvent()
                        event.setEventName(StockSensorConstant.BEHAVIOUR_SUBPAGE_TAB_HANDOFF)
                        EventReporter.report(event)
                    }
                }
            }

        })
    }

    fun getTitles(): List<String> {
        return titles
    }

    override fun onInitToolBar(toolbar: Toolbar?) {
        super.onInitToolBar(toolbar)
        setTitle("昨日涨停表现")
    }
}

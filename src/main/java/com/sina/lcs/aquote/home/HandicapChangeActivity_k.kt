/*
 * Sets up a screen with one tab per entry in titles, then builds its fragment list. The list holds
 * three SingleStockChange instances followed by a PlateStockChangeFragment whose arguments carry
 * the chartsBean parcelable from the launching intent.
 */
package com.sina.lcs.aquote.home

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.home.fragment.PlateStockChangeFragment
import com.sina.lcs.aquote.home.fragment.SingleStockChange
import com.sina.lcs.quotation.R

class HandicapChangeActivity_k: BaseActivity() {
    var titles = listOf("板块异动", "个股异动", "涨跌分布", "快讯")
    private var fragments: ArrayList<Fragment>? = null

    private fun addTab(tabLayout: TabLayout, text: String) {
        // The custom layout's root must be a TextView: the cast throws otherwise, and the !!
        // throws if the view is null.
        val tab = tabLayout.newTab().setCustomView(R.layout.item_quotation_detail_fragment_bottom_tab)
        val tv = tab.customView as TextView?
        tv!!.text = text
        tabLayout.addTab(tab)
    }

    private fun initData() {
        fragments = ArrayList()
        fragments?.add(SingleStockChange())
        fragments?.add(SingleStockChange())
        fragments?.add(SingleStockChange())
        val bundle = Bundle()
        // If the intent has no chartsBean extra, null is stored under the key.
        bundle.putParcelable("chartsBean", intent.getParcelableExtra("chartsBean"))
        val per = PlateStockChangeFragment()
        per.arguments = bundle
        fragments?.add(per)
    }

    private fun initTabLayout(titles: List<String>) {
        val tabLayout = findViewById<TabLayout?>(R.id.tab_layout)
        if (null != tabLayout) {
            // Clearing first keeps a second call from adding the tabs twice.
            tabLayout.removeAllTabs()
            for (s in titles) {
                addTab(tabLayout, s)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handicap_change)
        initTabLayout(titles)
        initData()
    }
}

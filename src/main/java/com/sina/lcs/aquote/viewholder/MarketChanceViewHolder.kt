/*
 * Builds one list row that holds four prebuilt page views in a pager switched by a row of tabs.
 * The constructor inflates the row, then initView creates the pages, attaches a PagerAdapter over
 * viewList and adds four tabs in the same order, so tab N shows page N. Callers push data
 * afterwards through the bind methods, each forwarding to one page view.
 */
package com.sina.lcs.aquote.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.tabs.TabLayout
import com.reporter.ClickEvent
import com.sina.lcs.aquote.home.view.StrongStockView
import com.sina.lcs.aquote.home.view.SubNewStockView
import com.sina.lcs.aquote.home.view.WinnerView
import com.sina.lcs.aquote.widgets.NoScrollViewPager
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NMarketChanceModel
import com.sina.lcs.quotation.model.NStockModel
import com.sina.lcs.quotation.model.NWinnerListModel

/**
 * lifecycleOwner is passed to three of the page views; parent only supplies the context for
 * inflation and page creation.
 */
class MarketChanceViewHolder(lifecycleOwner: LifecycleOwner, parent: View) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_layout_market_chance, null, false)) {
    private lateinit var winnerView: WinnerView
    private lateinit var subNewStockView: SubNewStockView
    private lateinit var signalStockView: SubNewStockView
    private lateinit var strongStockView: StrongStockView

    private var tabLayout: TabLayout? = null

    /**
     * The list index is the pager position, so it must stay in step with the order in which the
     * tabs are added.
     */
    private var viewList = ArrayList<View>()

    init {
        initView(lifecycleOwner, parent)
    }

    /**
     * The tab's custom layout must have a TextView as its root, or the cast below throws.
     */
    private fun addTab(tabLayout: TabLayout, text: String) {
        val customView = tabLayout.newTab().setCustomView(R.layout.item_quotation_market_chance_tab)
        val textView = customView.customView as TextView
        textView.text = text
        tabLayout.addTab(customView)
    }

    private fun initView(lifecycleOwner: LifecycleOwner, parent: View) {
        // Needed because the constructor inflates with a null root, which drops the root's XML
        // layout params; without this the row would get the RecyclerView's default params.
        itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        viewList.clear()

        val context = parent.context
        // These adds fix pager positions 0 to 3 (signal, winner, new-stock, strong-stock),
        // matching the four tab labels added below.
        signalStockView = SubNewStockView(lifecycleOwner, context, true)
        viewList.add(signalStockView)
        winnerView = WinnerView(context)
        viewList.add(winnerView)
        subNewStockView = SubNewStockView(lifecycleOwner, context, false)
        viewList.add(subNewStockView)
        strongStockView = StrongStockView(lifecycleOwner, context)
        viewList.add(strongStockView)

        val viewPager = itemView.findViewById<NoScrollViewPager>(R.id.vp_market_chance)

        viewPager.setCanSroll(false)
        // instantiateItem attaches the list's view and returns it as its own key, so
        // isViewFromObject can compare by equality; destroyItem only detaches it, and viewList
        // keeps the instance for the next attach.
        viewPager.adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(viewList[position])
            }

            override fun getCount(): Int {
                return viewList.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = viewList[position]
                container.addView(view)
                return view
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

        }

        tabLayout = itemView.findViewById(R.id.tab_layout)
        tabLayout!!.tabRippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
        addTab(tabLayout!!, "买卖信号")
        addTab(tabLayout!!, "龙虎动态")
        addTab(tabLayout!!, "新股与次新股")
        addTab(tabLayout!!, "近五日强势股")

        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions 0 to 2 report a click event with the shared event id and the tab label
                // as title; position 3 reports nothing but still switches the page.
                when (tab.position) {
                    0 -> {
                        ClickEvent().apply {
                            eventId = "行情_沪深_市场机会tab"
                            title = "买卖信号"
                        }.report()
                    }
                    1 -> {
                        ClickEvent().apply {
                            eventId = "行情_沪深_市场机会tab"
                            title = "龙虎动态"
                        }.report()
                    }
                    2 -> {
                        ClickEvent().apply {
                            eventId = "行情_沪深_市场机会tab"
                            title = "新股与次新股"
                        }.report()
                    }
                    else -> {

                    }
                }
                // The second argument false switches pages without a smooth scroll.
                viewPager.setCurrentItem(tab.position, false)
            }

        })
    }

    /**
     * The lateinit pages are assigned during construction, so these can be called as soon as the
     * holder exists.
     */
    fun onBind(nWinnerListModel: NWinnerListModel) = winnerView.onBind(nWinnerListModel)

    fun onBindSignal(nShapeStock: List<NMarketChanceModel>) = signalStockView.onBind(nShapeStock)

    fun onBindNew(nipoModel: List<NMarketChanceModel>) = subNewStockView.onBind(nipoModel, false)

    fun onBindStrongStock(data: List<NStockModel>?) {
        strongStockView.onBind(data)
    }
}

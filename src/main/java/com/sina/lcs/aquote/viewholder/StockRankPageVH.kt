/*
 * Builds a list item that shows ten ranking tabs over a pager of ranking fragments, and maps
 * ranking type and subtype codes to the matching list inside a ranking model. The constructor
 * wires a radio group of tab titles to the pager: picking a tab stores its index in
 * selectedPosition, switches the pager without animation and reports a click event through
 * getTypeNames. initFragments must run after the titles, types and subtypes arrays are set and
 * before the adapter reads fragments. The companion's getSelectedList and setSelectedList read or
 * copy one list of a RankingBean, chosen by the same codes that are put into each fragment's
 * arguments.
 */
package com.sina.lcs.aquote.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.adapter.BaseViewHolder
import com.sina.lcs.aquote.widgets.NoScrollViewPager
import com.sina.lcs.aquote.widgets.RecyclerRadioGroup
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.fragment.StockRankFragment
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NPageStockModel

class StockRankPageVH : BaseViewHolder<NHSStockModel> {


    /**
     * Index of the chosen tab, 0..9. It starts at 0 and is set only by the radio group listener,
     * and stockType reads types at this index.
     */
    private var selectedPosition: Int = 0
    /**
     * Pager holding one StockRankFragment per tab; pages change through onTabClicked, and
     * setCanSroll(false) is applied to it in the constructor.
     */
    private val vp2RankStock: NoScrollViewPager
    private val sustainRadioGroup: RecyclerRadioGroup
    /**
     * Tab titles shown by the radio group. Their order must match types, subtypes and the
     * getTypeNames branches, since all of them are indexed by the same tab position.
     */
    private val titles = arrayOf("涨幅榜", "跌幅榜", "连涨", "连跌", "涨停表现", "涨速", "换手", "量比", "振幅", "年创新高")
    // Ranking type and subtype passed to the fragment of each tab, by tab position
    private val types = arrayOf(4, 256, 1, 1, 2, 1024, 16, 32, 8, 64)
    /**
     * Tabs 1 and 8 both use subtype 1, and tabs 2 and 3 differ only by subtype.
     */
    private val subtypes = arrayOf(1, 1, 1, 2, 1, 1, 1, 1, 1, 8)
    /**
     * Null only until initFragments returns in the constructor. getTypeNames relies on that null
     * state to skip reporting, and the adapter force-unwraps it.
     */
    private var fragments: kotlin.collections.ArrayList<androidx.fragment.app.Fragment>? = null
    /**
     * Ranking type of the chosen tab, e.g. 256 when selectedPosition is 1; the subtype is not
     * exposed.
     */
    val stockType: Int
        get() = types[selectedPosition]

    /**
     * Fragment manager from the caller, handed to the pager adapter, which adds and detaches the
     * tab fragments through it.
     */
    val childFragmentManager: FragmentManager

    /**
     * Private so that instances come from getViewHolder, which inflates the layout. Order matters
     * here: the views are looked up first, then the titles go into the radio group, then the
     * fragments are built while fragments is still null, and only then is the adapter set.
     */
    private constructor(itemView: View, childFragmentManager: FragmentManager) : super(itemView) {
        this.childFragmentManager = childFragmentManager
        vp2RankStock = itemView.findViewById(R.id.vp_rank_stock)
        sustainRadioGroup = itemView.findViewById(R.id.radio_group_sustain)
        setupSubTitles(titles)
        sustainRadioGroup.setOnSelectedItemChangedListener(object : RecyclerRadioGroup.OnSelectedItemChangedListener {
            override fun onItemSelected(position: Int) {
                selectedPosition = position
                onTabClicked()
            }
        })

        // Runs before the adapter is attached, so getCount and getItem never see a null list. Each
        // getTypeNames call made inside it returns headers without reporting.
        fragments = initFragments()
        vp2RankStock.setCanSroll(false)
        // Keeps two pages on each side of the current one alive, so with ten pages at most five
        // pages keep their views at once.
        vp2RankStock.offscreenPageLimit = 2
        vp2RankStock.adapter = object : androidx.fragment.app.FragmentPagerAdapter(childFragmentManager) {

            override fun getCount(): Int {
                return fragments!!.size
            }

            // Returns the prebuilt instance for the position; FragmentPagerAdapter calls this only
            // when its manager does not already hold a fragment for that page.
            override fun getItem(position: Int): androidx.fragment.app.Fragment {
                return fragments!![position]
            }

        }

    }

    /**
     * Besides returning the column headers, each branch reports a click event once fragments is
     * set. It runs from initFragments before that, so nothing is reported when the holder is built,
     * and onTabClicked calls it for the selected tab. A
     * position outside 0..9 gets an empty array and reports nothing.
     */
    private fun getTypeNames(pos: Int): Array<String?> {
        when (pos) {
            0 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_涨幅榜")
                if (fragments != null) event.report()
                return arrayOf("最新价", null, "今日涨幅")
            }
            1 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_跌幅榜")
                if (fragments != null) event.report()
                return (arrayOf("最新价", null, "今日跌幅"))
            }
            2 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_连涨连跌")
                if (fragments != null) event.report()
                return arrayOf("最新价", "连续涨幅", "连涨天数")
            }
            3 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_连涨连跌")
                if (fragments != null) event.report()
                return (arrayOf("最新价", "连续跌幅", "连跌天数"))
            }
            4 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_涨停表现")
                if (fragments != null) event.report()
                return (arrayOf("最新价", "今日涨幅", "涨停历史"))
            }
            5 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_涨停表现")
                if (fragments != null) event.report()
                return (arrayOf("最新价", "今日涨幅", "涨停历史"))
            }
            6 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_换手率")
                if (fragments != null) event.report()
                return arrayOf("最新价", "今日涨幅", "换手率")
            }
            7 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_量比榜")
                if (fragments != null) event.report()
                return arrayOf("最新价", "今日涨幅", "量比")
            }
            8 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_振幅榜")
                if (fragments != null) event.report()
                return arrayOf("最新价", "今日涨幅", "今日振幅")
            }
            9 -> {
                var event: ReportEvent = ClickEvent()
                event.setEventName("行情首页_股票排行_创新高_年新高")
                if (fragments != null) event.report()
                return arrayOf("最新价", "今日涨幅", "最大涨幅")
            }
        }
        return arrayOf()
    }

    /**
     * Builds the ten tab fragments in tab order. Each gets rank_type and rank_subtype from the
     * arrays at its index, plus rank_types holding the column headers, where an entry may be null.
     * For tab 3 this gives type 1, subtype 2 and the three headers of that branch.
     */
    private fun initFragments(): kotlin.collections.ArrayList<androidx.fragment.app.Fragment> {
        var rankFragments: kotlin.collections.ArrayList<androidx.fragment.app.Fragment> = kotlin.collections.ArrayList()
        for (i in 0..9) {
            var rf: androidx.fragment.app.Fragment = StockRankFragment()
            var b = Bundle()
            b.putInt("rank_type", types[i])
            b.putInt("rank_subtype", subtypes[i])
            b.putStringArray("rank_types", getTypeNames(i))

            rf.arguments = b
            rankFragments.add(rf)
        }
        return rankFragments
    }

    /**
     * Called on each radio group selection. It switches page without smooth scrolling, then calls
     * getTypeNames only for its reporting side effect and drops the returned headers. Because
     * fragments is set by now, the event is reported.
     */
    private fun onTabClicked() {
        vp2RankStock.setCurrentItem(selectedPosition, false)
        getTypeNames(selectedPosition)
    }

    /**
     * A null or empty title array hides the radio group. The constructor passes the ten titles, so
     * the group is shown and set up with them.
     */
    private fun setupSubTitles(subTitles: Array<String>?) {
        if (subTitles == null || subTitles.size == 0) {
            sustainRadioGroup.visibility = View.GONE
        } else {
            sustainRadioGroup.visibility = View.VISIBLE
            sustainRadioGroup.setup(subTitles)
        }
    }

    fun onBind() {

    }

    /**
     * Leaves the holder unchanged for any model, including null; the tab fragments are built in
     * the constructor rather than from bound data.
     */
    override fun onBind(t: NHSStockModel?) {
    }


    companion object {

        /**
         * Inflates the page layout with attachToRoot false, so the parent list attaches the view
         * itself, and builds the holder with the given child fragment manager.
         */
        fun getViewHolder(parent: ViewGroup, childFragmentManager: FragmentManager): StockRankPageVH {
            val vh = StockRankPageVH(LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_layout_stock_rank_page, parent, false), childFragmentManager)
            return vh
        }

        /**
         * Picks the list for a type and subtype. A null type, or a type matching no branch such as
         * 1024, gives null; so do a null model and a missing nested group. Within a type, subtype
         * 1 picks the first list and any other or null subtype falls to the last branch. For
         * example, type 4 with subtype 2 gives rise_five, type 64 with subtype 8 gives year, and
         * type 512 with subtype 16 falls back to rise.
         */
        fun getSelectedList(hsStockModel: NHSStockModel.RankingBean?, type: Int?, subType: Int?): NPageStockModel? {
            return if (type != null && type == 1) {
                if (subType != null && subType == 1) {
                    hsStockModel?.up_down?.up_three
                } else {
                    hsStockModel?.up_down?.down_three
                }
            } else if (type != null && type == 2) {
                hsStockModel?.limit_up
            } else if (type != null && type == 4) {
                if (subType != null && subType == 1) {
                    hsStockModel?.rise?.rise_today
                } else {
                    hsStockModel?.rise?.rise_five
                }
            } else if (type != null && type == 256) {
                if (subType != null && subType == 1) {
                    hsStockModel?.fall?.fall_today
                } else {
                    hsStockModel?.fall?.fall_five
                }
            } else if (type != null && type == 64) {
                if (subType != null && subType == 1) {
                    hsStockModel?.new_high?.week
                } else if (subType != null && subType == 2) {
                    hsStockModel?.new_high?.month
                } else if (subType != null && subType == 4) {
                    hsStockModel?.new_high?.season
                } else {
                    hsStockModel?.new_high?.year
                }
            } else if (type != null && type == 128) {
                if (subType != null && subType == 1) {
                    hsStockModel?.new_low?.week
                } else if (subType != null && subType == 2) {
                    hsStockModel?.new_low?.month
                } else if (subType != null && subType == 4) {
                    hsStockModel?.new_low?.season
                } else {
                    hsStockModel?.new_low?.year
                }
            } else if (type != null && type == 8) {
                if (subType != null && subType == 1) {
                    hsStockModel?.swing?.swing_today
                } else {
                    hsStockModel?.swing?.swing_five
                }
            } else if (type != null && type == 16) {
                hsStockModel?.turnover_rate
            } else if (type != null && type == 32) {
                hsStockModel?.quantity
            } else if (type != null && type == 512) {
                if (subType != null && subType == 1) {
                    hsStockModel?.star_market?.rise
                } else if (subType != null && subType == 2) {
                    hsStockModel?.star_market?.fall
                } else if (subType != null && subType == 4) {
                    hsStockModel?.star_market?.turnover_rate
                } else if (subType != null && subType == 8) {
                    hsStockModel?.star_market?.swing
                } else {
                    hsStockModel?.star_market?.rise
                }
            } else {
                null
            }
        }

        /**
         * Copies the list chosen by type and subtype from targetModel into sourceModel, with the
         * same subtype rules as getSelectedList. Only types 1, 2, 4, 8, 16, 32, 64 and 128 copy
         * anything; any other type, or null, leaves sourceModel as it was. A null sourceModel or a
         * missing nested group skips the assignment, while a null targetModel writes null over the
         * chosen list.
         */
        fun setSelectedList(sourceModel: NHSStockModel.RankingBean?, targetModel: NHSStockModel.RankingBean?, type: Int?, subType: Int?) {
            if (type != null && type == 1) {
                if (subType != null && subType == 1) {
                    sourceModel?.up_down?.up_three = targetModel?.up_down?.up_three

                } else {
                    sourceModel?.up_down?.down_three = targetModel?.up_down?.down_three
                }
            } else if (type != null && type == 2) {
                sourceModel?.limit_up = targetModel?.limit_up
            } else if (type != null && type == 4) {
                if (subType != null && subType == 1) {
                    sourceModel?.rise?.rise_today = targetModel?.rise?.rise_today
                } else {
                    sourceModel?.rise?.rise_five = targetModel?.rise?.rise_five
                }
            } else if (type != null && type == 64) {
                if (subType != null && subType == 1) {
                    sourceModel?.new_high?.week = targetModel?.new_high?.week
                } else if (subType != null && subType == 2) {
                    sourceModel?.new_high?.month = targetModel?.new_high?.month
                } else if (subType != null && subType == 4) {
                    sourceModel?.new_high?.season = targetModel?.new_high?.season
                } else {
                    sourceModel?.new_high?.year = targetModel?.new_high?.year
                }
            } else if (type != null && type == 128) {
                if (subType != null && subType == 1) {
                    sourceModel?.new_low?.week = targetModel?.new_low?.week
                } else if (subType != null && subType == 2) {
                    sourceModel?.new_low?.month = targetModel?.new_low?.month
                } else if (subType != null && subType == 4) {
                    sourceModel?.new_low?.season = targetModel?.new_low?.season
                } else {
                    sourceModel?.new_low?.year = targetModel?.new_low?.year
                }
            } else if (type != null && type == 8) {
                if (subType != null && subType == 1) {
                    sourceModel?.swing?.swing_today = targetModel?.swing?.swing_today
                } else {
                    sourceModel?.swing?.swing_five = targetModel?.swing?.swing_five
                }
            } else if (type != null && type == 16) {
                sourceModel?.turnover_rate = targetModel?.turnover_rate
            } else if (type != null && type == 32) {
                sourceModel?.quantity = targetModel?.quantity
            }

        }


    }
}

/*
 * Shows a home card of up to three stock themes: each theme is a tab and also one page of a
 * horizontal list that snaps to one page at a time. refresh fills the title, tabs and pages from a
 * model. Selecting a tab smooth-scrolls the pages, and when a scroll settles the fully visible
 * page selects its tab; lastPos is shared so the two listeners do not keep re-triggering each
 * other. Each page binds a nested StockAdapter that colours rates, offers an add-to-watchlist
 * button and routes clicks to other screens through ModuleProtocolUtils or ARouter, reporting a
 * ClickEvent first. initData attaches the adapter and the listeners, so tab and page syncing only
 * works once it has run.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.app.Activity
import android.graphics.Color
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.reporter.ClickEvent
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeIndexItemModel
import com.sina.licaishi_discover.model.HomeStockItemModel
import com.sina.licaishi_discover.model.HomeStockModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

class LcsHomeStockFragment : BaseFragment() {

    /**
     * Created once with the fragment, attached to the page list in initData and fed by refresh.
     */
    private val pageAdapter = PageAdapter()
    /**
     * Themes from the last successful refresh, capped at three; null before then. Only read to
     * look up the title of the selected tab for reporting.
     */
    private var stockList: List<HomeStockModel>? = null
    private var onMoreClickListener: OnMoreClickListener? = null
    /**
     * Index of the tab last treated as selected. Both listeners compare against it to tell a user
     * tab change from a selection they caused themselves.
     */
    private var lastPos = 0
    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_fragment_item_stock
    }

    override fun initData() {
        contentView.findViewById<RecyclerView>(R.id.rv_page).adapter = pageAdapter

        // With snapping, a settled scroll leaves one page fully visible, which the idle handler
        // below relies on to pick the matching tab.
        val pageSnapHelper = PagerSnapHelper()
        pageSnapHelper.attachToRecyclerView(contentView.findViewById(R.id.rv_page))

        contentView.findViewById<TabLayout>(R.id.tab_layout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val nowPos = contentView.findViewById<TabLayout>(R.id.tab_layout)?.selectedTabPosition ?: 0
                    // Equal positions mean the selection came from the scroll-idle handler, or
                    // from the first tab being selected automatically while refresh rebuilds tabs
                    // after resetting lastPos to 0. Returning here avoids a second scroll and a
                    // duplicate report.
                    if (nowPos == lastPos) {
                        return
                    }
                    lastPos = nowPos

                    ClickEvent().apply {
                        eventName = "首页_每日金股_板块名称"
                        // Falls back to an empty block name when refresh has not supplied a list
                        // or the index is past its end.
                        blockName = stockList?.getOrNull(nowPos)?.title ?: ""
                    }.report()


                    contentView.findViewById<RecyclerView>(R.id.rv_page)
                        .smoothScrollToPosition(nowPos)
                }

            })

        contentView.findViewById<RecyclerView>(R.id.rv_page).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If no page is fully visible, this is -1; getTabAt then returns null and
                    // nothing is selected.
                    val nowPos =
                        ((contentView.findViewById<RecyclerView>(R.id.rv_page).layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                            ?: return)
                    contentView.findViewById<TabLayout>(R.id.tab_layout).getTabAt(nowPos)?.let {
                        // lastPos is updated before select(), so onTabSelected sees the same
                        // position and returns without reporting or scrolling back.
                        lastPos = nowPos
                        it.select()
                    }
                }
            }
        })

        contentView.findViewById<LinearLayout>(R.id.ll_more).setSingleClickListener {
            ClickEvent().apply {
                eventName = "首页_每日金股_全部"
            }.report()
            // Without a registered listener the tap is only reported.
            onMoreClickListener?.onMoreClick()
        }
    }

    //多用于刷新赋值
    fun refresh(model: HomeIndexItemModel<HomeStockModel>?) {
        // The title is applied even when the model is null, falling back to the default text.
        contentView.findViewById<TextView>(R.id.tv_title).text = model?.title ?: "每日金股"
        // A null model or data list returns here, keeping the tabs and pages from the previous
        // refresh. Only the first three themes are kept.
        stockList = model?.data?.take(3) ?: return
        lastPos = 0
        contentView.findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
        // Each tab text is the title with a '#' prefix, e.g. "科技" becomes "#科技", and a null title
        // gives just "#".
        stockList?.forEach {
            contentView.findViewById<TabLayout>(R.id.tab_layout).addTab(
                contentView.findViewById<TabLayout>(R.id.tab_layout).newTab()
                    .setCustomView(createTextTab("#${it.title ?: ""}"))
            )
        }
        pageAdapter.refresh(stockList)
        // Jumps to the first page without animation so the pages match the first tab selected
        // above.
        contentView.findViewById<RecyclerView>(R.id.rv_page).scrollToPosition(0)
    }

    /**
     * Replaces any previously set listener.
     */
    fun setOnmoreClickListener(onMoreClickListener: OnMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener
    }

    /**
     * Binds one page per theme. Each page shows the theme description and a nested list of its
     * stocks.
     */
    class PageAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        private var list = listOf<HomeStockModel>()
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return object :
                RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.lcs_home_stock_page_item,
                        parent,
                        false
                    )
                ) {}
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // A new StockAdapter is made on every bind, so a recycled page never keeps the stock
            // list of another theme.
            val stockAdapter = StockAdapter()
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = stockAdapter

            //股票描述
            holder.itemView.findViewById<TextView>(R.id.tv_stock_des).text =
                list[position].desc

            stockAdapter.refresh(list[position].stocks ?: listOf())

            //tag
            holder.itemView.findViewById<TextView>(R.id.tv_stock_des).tag = list[position]
            holder.itemView.findViewById<TextView>(R.id.tv_stock_des).setSingleClickListener {
                onClick(it)
            }
        }


        fun refresh(list: List<HomeStockModel>?) {
            // Capped at three like the fragment's own list, and null becomes empty so getItemCount
            // returns 0.
            this.list = list?.take(3) ?: listOf()
            notifyDataSetChanged()
        }

        override fun onClick(v: View?) {
            // Views without a HomeStockModel tag are ignored.
            val item = v?.tag as? HomeStockModel
            item ?: return

            ClickEvent().apply {
                eventName = "首页_每日金股_板块描述"
                blockDesc = item.title
            }.report()

            // Only the id is copied into the bean passed to the subject detail route.
            val info = ReCommendModel.SpecialListBean()
            info.id = item.id
            ARouter.getInstance().build("/news/subject/detail")
                .withSerializable("subject", info)
                .navigation(v.context)
        }

    }

    /**
     * Binds the stock rows of one theme, each with a name, tag text, coloured rate and an
     * add-to-watchlist button.
     */
    class StockAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        private var list = listOf<HomeStockItemModel>()

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return object :
                RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.lcs_home_stock_item, parent, false)
                ) {}
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val item = list[position]
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
            holder.itemView.findViewById<TextView>(R.id.tv_rate_desc).text = item.tag

            holder.itemView.findViewById<NumberTextView>(R.id.tv_rate).text = item.rate

            // "--" and a zero rate such as "0.00%" are shown grey. A leading '-' is green, e.g.
            // "-1.25%", and anything else is red, e.g. "2.10%".
            if (item.rate != "--") {
                // Stripping signs first means "-0.00%" becomes "0.00%" and is shown grey rather
                // than green, because the zero test comes before the sign test.
                if (item.rate?.trimStart('+', '-')?.startsWith("0.00") == true) {
                    holder.itemView.findViewById<NumberTextView>(R.id.tv_rate)
                        .setTextColor(Color.parseColor("#a5a5a5"))
                } else if (item.rate?.get(0) == '-') {
                    holder.itemView.findViewById<NumberTextView>(R.id.tv_rate)
                        .setTextColor(Color.parseColor("#19bd7a"))
                } else {
                    holder.itemView.findViewById<NumberTextView>(R.id.tv_rate)
                        .setTextColor(Color.parseColor("#f74143"))
                }
            } else {
                holder.itemView.findViewById<NumberTextView>(R.id.tv_rate)
                    .setTextColor(Color.parseColor("#a5a5a5"))
            }

            if (position == 0) {
                // INVISIBLE rather than GONE keeps the divider's space on the first row, so every
                // row has the same height.
                holder.itemView.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            }

            // A value of 1 means the stock is already in the watchlist: the button is greyed out.
            // Any other value shows the red add button.
            when (item.is_self_optional) {
                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_add).text = "已添加"
                    holder.itemView.findViewById<TextView>(R.id.tv_add).setTextColor(
                        holder.itemView.context.resources.getColor(R.color.gray_a5a5a5)
                    )
                    holder.itemView.findViewById<TextView>(R.id.tv_add).backgroundTintList =
                        ColorStateList.valueOf(
                            holder.itemView.context.resources.getColor(R.color.color_e6e6e6)
                        )
                }

                else -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_add).text = "+自选"
                    holder.itemView.findViewById<TextView>(R.id.tv_add).setTextColor(
                        holder.itemView.context.resources.getColor(R.color.white)
                    )
                    holder.itemView.findViewById<TextView>(R.id.tv_add).backgroundTintList =
                        ColorStateList.valueOf(
                            holder.itemView.context.resources.getColor(R.color.red_f74143)
                        )
                }
            }


            // Row taps reach the else branch of onClick, because the row view's id is not tv_add,
            // and open the stock detail for this tagged item.
            holder.itemView.tag = item
            holder.itemView.setSingleClickListener { onClick(it) }

            when (item.is_self_optional) {
                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_add).setSingleClickListener {
                        // Passing null makes onClick fall into its else branch and return on the
                        // missing tag. The tap is handled here, so it does not fall through to the
                        // row click and open the detail screen.
                        onClick(null)
                    }
                }

                else -> {
                    // The bound position is the tag, so onClick can look the item up in list.
                    holder.itemView.findViewById<TextView>(R.id.tv_add).tag = position
                    holder.itemView.findViewById<TextView>(R.id.tv_add).setSingleClickListener {
                        onClick(it)
                    }
                }
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tv_add -> {
                    val position = v.tag as? Int
                    position ?: return
                    // The lookup guards against a position that no longer fits a list replaced
                    // since binding.
                    val item = list.getOrNull(position) ?: return

                    ClickEvent().apply {
                        eventName = "首页_每日金股_加自选"
                        symbol = item.symbol
                        stockName = item.name
                    }.report()

                    ModuleProtocolUtils.getCommonModuleProtocol(v.context)
                        .turntoAddCustomChooseActivity(
                            v.context,
                            item.symbol,
                            item.name,
                            true
                        )

                    // The item is marked as added right after the add screen is launched, and
                    // rebinding switches the button to "已添加" straight away.
                    list[position].is_self_optional = 1
                    notifyItemChanged(position)
                }
                else -> {
                    // Reached by row taps and by the null argument from an already-added button;
                    // only rows carry a HomeStockItemModel tag.
                    val item = v?.tag as? HomeStockItemModel
                    item ?: return

                    ClickEvent().apply {
                        eventName = "首页_每日金股_股票信息"
                        symbol = item.symbol
                        stockName = item.name
                    }.report()

                    ModuleProtocolUtils.getCommonModuleProtocol(v?.context)
                        .turnToStockDetailActivity(
                            v?.context as Activity,
                            item.symbol,
                            item.name
                        )
                }
            }
        }

        fun refresh(list: List<HomeStockItemModel>) {
            // Replaces the whole list and redraws every row.
            this.list = list
            notifyDataSetChanged()
        }

    }

    /**
     * Inflated without a parent, because the tab attaches the view itself through setCustomView.
     */
    private fun createTextTab(text: String?): TextView {
        val tabTextView = LayoutInflater.from(context)
            .inflate(R.layout.tab_text_view_home_stock, null) as TextView
        tabTextView.text = text
        return tabTextView
    }

    override fun reloadData() {

    }

    /**
     * Implemented by the host to handle taps on the "more" area, and registered through
     * setOnmoreClickListener.
     */
    interface OnMoreClickListener {
        fun onMoreClick()
    }
}

/*
 * Shows up to three stock pages in a horizontally snapping list kept in step with a tab strip, and
 * each page holds a nested list of stocks. The host pushes data through refresh, which builds one
 * tab per page and hands the pages, the lock flag and an optional mini-program route to
 * PageAdapter. PageAdapter gives each page a fresh StockAdapter with the same flag and route.
 * While locked, page and stock clicks go through the banner click protocol with that route; while
 * unlocked, they open a subject detail, a stock detail or the add-to-watchlist screen. Selecting a
 * tab scrolls the list, an idle scroll selects the matching tab, and lastPos keeps these two
 * callbacks from feeding each other.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeIndexItemModel
import com.sina.licaishi_discover.model.HomeStockItemModel
import com.sina.licaishi_discover.model.HomeStockModel
import com.sina.licaishi_discover.model.WeixinPro
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.FrameworkApp

import kotlinx.android.synthetic.main.lcs_home_fragment_item_stock.view.*
import kotlinx.android.synthetic.main.lcs_home_stock_item.view.*
import kotlinx.android.synthetic.main.lcs_home_stock_page_item.view.*

/**
 * 推广首页-金股
 */
class LcsHomePushStockFragment : BaseFragment() {

    // One adapter instance lives as long as the fragment; refresh replaces its contents instead of
    // creating a new one.
    private val pageAdapter = PageAdapter()

    private var stockList: List<HomeStockModel>? = null
    // Set by refresh from is_lock: only a value of 0 makes it true, and a missing value counts as
    // 1, which makes it false.
    private var isLock = true
    // Tab position last scrolled to; onTabSelected returns early when the selected tab equals it,
    // so tab-driven scrolling and scroll-driven tab selection do not loop.
    private var lastPos = 0

    // Inflates without a parent, so layout params from the XML root are not applied until the tab
    // adds the view.
    private fun createTextTab(text: String): TextView {
        val view = LayoutInflater.from(context).inflate(R.layout.tab_text_view_home_stock, null) as TextView
        view.text = text
        return view
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_fragment_item_stock
    }

    override fun initData() {
        contentView.rv_page.adapter = pageAdapter
        // Snapping makes each scroll settle on a single page, so the last completely visible
        // position read on idle is the page shown.
        PagerSnapHelper().attachToRecyclerView(contentView.rv_page)

        contentView.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabLayout = contentView.tab_layout
                // Falls back to 0 only if the tab layout view is missing.
                val pos = tabLayout?.selectedTabPosition ?: 0
                if (pos == lastPos) {
                    return
                }
                lastPos = pos
                // Example: tapping tab 2 while on page 0 sets lastPos to 2 and scrolls; when the
                // scroll idles, tab 2 is selected again, which is harmless because it is already
                // selected and equals lastPos.
                contentView.rv_page.smoothScrollToPosition(pos)
            }
        })
        contentView.rv_page.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Gives NO_POSITION (-1) while no page is fully visible; getTabAt then returns
                    // null and no tab is selected.
                    val position = (contentView.rv_page.layoutManager as? LinearLayoutManager)
                            ?.findLastCompletelyVisibleItemPosition() ?: return
                    contentView.tab_layout.getTabAt(position)?.select()
                }
            }
        })

        // Does nothing until setOnmoreClickListener has supplied a listener.
        contentView.ll_more.setSingleClickListener {
            onMoreClickListener?.onPushMoreClick()
        }
    }


    fun refresh(model: HomeIndexItemModel<HomeStockModel>?, zlXcxProgram: WeixinPro?= null) {
        // Resets the guard so that, after the tabs are rebuilt, page 0 matches lastPos.
        0.also { lastPos = it }
        contentView.tv_title.text = model?.title ?: "每日金股"
        // Returns before touching tabs or pages if data is null or not a MutableList, so only the
        // title changes; otherwise at most three pages are kept, e.g. five entries give three
        // tabs.
        val list = (model?.data as? MutableList<HomeStockModel>)?.asSequence()?.take(3)?.toList() ?: return
        stockList = list
        contentView.tab_layout.removeAllTabs()
        stockList?.forEach {
            // A null title gives a tab reading just "#".
            contentView.tab_layout.addTab(contentView.tab_layout.newTab().setCustomView(createTextTab("#${it.title ?: ""}")))
        }
        val lock = model?.is_lock ?: 1
        isLock = lock == 0
        // The route is built only when locked and a mini-program is given; otherwise pages get no
        // route, and locked clicks do nothing beyond reporting.
        if (isLock && zlXcxProgram != null) {
            val model = TalkTopModel().apply {
                route.setType("goto_wxminipro")
                // path2 and id2 are used only when both are non-empty; if either is empty, path
                // and id are used together instead.
                if (TextUtils.isEmpty(zlXcxProgram.path2) || TextUtils.isEmpty(zlXcxProgram.id2)) {
                    route.setPath(zlXcxProgram.path)
                    route.setRelation_id(zlXcxProgram.id)
                } else {
                    route.setPath(zlXcxProgram.path2)
                    route.setRelation_id(zlXcxProgram.id2)
                }
            }
            pageAdapter.refresh(stockList, isLock, model)
        } else {
            pageAdapter.refresh(stockList, isLock)
        }
    }

    // One adapter acts as the click listener for every page and reads the lock flag and route set
    // by refresh at click time.
    class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        private var list: List<HomeStockModel> = emptyList()
        var isLock = true
        var model: TalkTopModel? = null

        override fun onClick(v: View?) {

            // Locked: the route is forwarded to the common banner protocol, and with no route the
            // click is ignored. Unlocked: the view's tag must be the page's HomeStockModel, whose
            // id becomes the subject opened at the detail path.
            if (isLock){
                if (model!=null){
                    // The !! throws if no base app is registered.
                    val turn3BaseApp = ModuleProtocolUtils.getBaseApp( FrameworkApp.getInstance())!!
                    turn3BaseApp.commonModuleProtocol.BannerClickListenerInvoke(v?.context,model,1,"",0)
                }
            }else{
                val model = v?.tag as? HomeStockModel ?: return
                val bean = ReCommendModel.SpecialListBean()
                bean.id = model.id
                ARouter.getInstance().build("/news/subject/detail").withSerializable("subject", bean).navigation(v.context)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_home_stock_page_item, parent, false)) {}
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            with(holder.itemView) {
                // A new StockAdapter is made on every bind, so stock rows never share state
                // between pages or across rebinds.
                val adapter = StockAdapter()
                recycler_view.adapter = adapter
                tv_stock_des.text = list[position].desc
                val stocks = list[position].stocks ?: emptyList()
                adapter.refresh(stocks, isLock,model)
                // Both click paths read the page from this tag, so it must be set on every bind.
                tv_stock_des.tag = list[position]
                // Locked pages respond only on the description text. Unlocked pages respond
                // anywhere on the item, and the description view is passed so that onClick finds
                // the tag.
                if (isLock) {
                    tv_stock_des.setSingleClickListener {
                        onClick(it)
                    }
                } else {
                    this.setSingleClickListener {
                        onClick(tv_stock_des)
                    }
                }
            }
        }


        fun refresh(list: List<HomeStockModel>?, isLock: Boolean,model: TalkTopModel? = null) {
            this.model = model
            this.isLock = isLock
            // Caps the list at three again, so a direct caller gets the same limit as the
            // fragment; null becomes an empty list.
            this.list = list?.asSequence()?.take(3)?.toList() ?: emptyList()
            notifyDataSetChanged()
        }
    }

    // Each instance serves one page; rows and their add buttons share this single listener and are
    // told apart by view id and tag type.
    class StockAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        private var list: List<HomeStockItemModel> = emptyList()
        var isLock = true
        var model: TalkTopModel? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_home_stock_item, parent, false)) {}
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            with(holder.itemView) {
                val model = list[position]
                tv_name.text = model.name
                tv_rate_desc.text = model.tag
                tv_rate.text = model.rate
                // "--" and a zero rate such as "0.00%" are grey. Otherwise a leading '-' is green
                // and anything else is red, e.g. "-1.20%" is green and "+3.45%" is red.
                if (model.rate != "--") {
                    // A null rate passes the "--" test and fails this one, then reaches the red
                    // branch because its first character is null rather than '-'.
                    if (model.rate?.trimStart('+', '-')?.startsWith("0.00") != true) {
                        if (model.rate?.get(0) != '-') {
                            tv_rate.setTextColor(Color.parseColor("#f74143"))
                        } else {
                            tv_rate.setTextColor(Color.parseColor("#19bd7a"))
                        }
                    } else {
                        tv_rate.setTextColor(Color.parseColor("#a5a5a5"))
                    }
                } else {
                    tv_rate.setTextColor(Color.parseColor("#a5a5a5"))
                }
                // The first row has no divider above it; INVISIBLE keeps the divider's space, so
                // rows stay the same height.
                if (position == 0) {
                    view_divider.visibility = View.INVISIBLE
                } else {
                    view_divider.visibility = View.VISIBLE
                }
                // Lock state wins over the watchlist flag: a locked row shows "解锁" even if
                // is_self_optional is 1.
                if (isLock) {
                    tv_add.text = "解锁"
                    tv_add.setTextColor(context.resources.getColor(R.color.white))
                    tv_add.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.red_f74143))
                } else if (model.is_self_optional == 1) {
                    tv_add.text = "已添加"
                    tv_add.setTextColor(context.resources.getColor(R.color.gray_a5a5a5))
                    tv_add.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.color_e6e6e6))
                } else {
                    tv_add.text = "+自选"
                    tv_add.setTextColor(context.resources.getColor(R.color.white))
                    tv_add.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.red_f74143))
                }
                // The row's tag is the stock, so onClick can report it and open it.
                tag = model
                setSingleClickListener {
                    onClick(it)
                }
                // An already added stock's button passes null, which both branches of onClick turn
                // into no action, so the stock cannot be added twice from here.
                if (model.is_self_optional == 1) {
                    tv_add.setSingleClickListener {
                        onClick(null)
                    }
                } else {
                    // The position, not the stock, is stored so that the add path can update that
                    // row after the click.
                    tv_add.tag = position
                    // While locked, no add listener is set here, so row clicks carry the locked
                    // flow.
                    if (!isLock) {
                        tv_add.setSingleClickListener {
                            onClick(it)
                        }
                    }
                }

            }
        }

        override fun onClick(v: View?) {
            if (isLock){
                // Views without a stock tag return here before anything is reported.
                val model = v?.tag as? HomeStockItemModel ?: return

                val clickEvent: ReportEvent = ClickEvent()
                clickEvent.setPageName("推广首页_每日金股")
                clickEvent.setStockSymbol(model.symbol)
                clickEvent.setStockName(model.name)
                clickEvent.setUserType("渠道用户")
                // isLock is true in this branch, so this always reports "未解锁".
                clickEvent.setLockStatus(if (isLock) "未解锁" else "已解锁")
                clickEvent.report()

                if (this.model!=null){
                    val turn3BaseApp = ModuleProtocolUtils.getBaseApp( FrameworkApp.getInstance())!!
                    turn3BaseApp.commonModuleProtocol.BannerClickListenerInvoke(v?.context,this.model,1,"",0)
                }
            }else{
                if (v?.id == R.id.tv_add) {
                    // Reads the position tag set at bind; getOrNull ignores a position the list no
                    // longer has.
                    val position = v.tag as? Int ?: return
                    val item = list.getOrNull(position) ?: return
                    ModuleProtocolUtils.getCommonModuleProtocol(v.context).turntoAddCustomChooseActivity(v.context, item.symbol, item.name, true)
                    // Marks the item locally without waiting for the add screen, so the rebind
                    // shows "已添加" and later taps go to onClick(null).
                    item.is_self_optional = 1
                    notifyItemChanged(position)
                } else {
                    val model = v?.tag as? HomeStockItemModel ?: return

                    val clickEvent: ReportEvent = ClickEvent()
                    clickEvent.setPageName("推广首页_每日金股")
                    clickEvent.setStockSymbol(model.symbol)
                    clickEvent.setStockName(model.name)
                    clickEvent.setUserType("渠道用户")
                    clickEvent.setLockStatus(if (isLock) "未解锁" else "已解锁")
                    clickEvent.report()
                    // Requires the row's context to be an Activity; the cast throws otherwise.
                    ModuleProtocolUtils.getCommonModuleProtocol(v!!.context).turnToStockDetailActivity(v.context as Activity, model.symbol, model.name)
                }
            }
        }


        /**
         * Takes the list as given, without the three-item cap used for pages.
         */
        fun refresh(list: List<HomeStockItemModel>, isLock: Boolean, model: TalkTopModel?) {
            this.model = model
            this.isLock = isLock
            this.list = list
            notifyDataSetChanged()
        }
    }

    // Set from outside; stays null until setOnmoreClickListener runs.
    private var onMoreClickListener: OnMoreClickListener? = null

    interface OnMoreClickListener {
        fun onPushMoreClick()
    }

    fun setOnmoreClickListener(onMoreClickListener: OnMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener
    }

    // Does nothing; data arrives only through refresh.
    override fun reloadData() {}

}

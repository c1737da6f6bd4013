/*
 * Shows a tab strip over a pager of column pages whose tabs are loaded from the network. initData
 * calls initView first, which creates the adapter and the page-change listener, and then loadData,
 * whose success callback builds one NewsReadFragment per tab and swaps them into the adapter. The
 * callback, the page-change listener and the visibility and refresh methods share tabs, preIndex
 * and the adapter's list. Pages are told through onLeave and onVisit when the user moves away from
 * them or to them, and the scroll listener passed to the constructor is given to each page
 * created.
 */
package com.sina.licaishi_discover.sections.ui.fragment

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.reporter.ClickEvent
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.SpecialColumnModel
import com.sina.licaishi_discover.sections.view.NoScrollViewPager
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import kotlinx.android.synthetic.main.fragment_news_special.*

class NewsSpecialFragment : BaseFragment {
    private lateinit var pagerAdapter: Adapter
    private var tabs: List<SpecialColumnModel.TabBean>? = null
    // Position of the page last told it was visited; it starts at 0 to match the first tab shown.
    private var preIndex: Int = 0
    var listener: RecyclerView.OnScrollListener? = null

    // The listener may be null, as with the no-argument constructor; it is only read when pages
    // are built in loadData.
    constructor(l: RecyclerView.OnScrollListener?) {
        listener = l
    }

    constructor() : this(null)

    private fun initView() {
        // The progress view stays up until a non-null response arrives; a failure only shows a
        // toast.
        progress_layout.showProgress()
        pagerAdapter = Adapter(childFragmentManager)
        view_pager.adapter = pagerAdapter
        tab_layout.setViewPager(view_pager)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // The tab's click event is reported first; then the page at preIndex leaves and the
            // new page is visited. If either page is missing, the method returns before preIndex
            // is updated, so the next selection is still compared against the old index.
            override fun onPageSelected(position: Int) {
                val tabBean = tabs?.getOrNull(position)
               tabBean?:return
                ClickEvent().apply {
                    setEventName("首页_专栏_内容号专栏")
                    setContentId(tabBean.id)
                    setContentTitle(tabBean.title)
                    report()
                }
                val prePage = pagerAdapter.list.getOrNull(preIndex)
                if (prePage == null)
                    return
                if (prePage is NewsReadFragment)
                    prePage.onLeave()
                val curPage = pagerAdapter.list.getOrNull(position)
                if (curPage == null)
                    return
                if (curPage is NewsReadFragment)
                    curPage.onVisit()
                preIndex = position
            }
        })
    }

    private fun loadData() {
        DiscoverApis.getSpecialColumn(NewsSpecialFragment::class.java.simpleName, this, activity, null, 1, object : ResponseCallback<SpecialColumnModel>() {
            override fun onSuccess(model: SpecialColumnModel?) {
                if (model == null)
                    return
                progress_layout.showContent()
                tabs = model.tab
                val pages = ArrayList<Fragment>()
                for (index in 0 until (model.tab?.size ?: 0)) {
                    val tab = model.tab[index]
                    // Only the first page receives model.data as initial content; every other page
                    // gets null.
                    pages.add(NewsReadFragment.newInstance(tab, if (index == 0) model.data else null).apply {
                        setOnScrollAnimListener(this@NewsSpecialFragment.listener)
                    })
                }
                pagerAdapter.refresh(model.tab.orEmpty(), pages)
                // The pager is bound again after refresh so the strip reflects the new adapter
                // contents before getTitleView is used for each index below.
                tab_layout.setViewPager(view_pager)
                // For example, at density 3 the padding is 30 px and the tab margin is 15 px.
                val padding = dp2px(context!!, 10f)
                tab_layout.setTabMargin(padding / 2)
                for (index in model.tab.orEmpty().indices) {
                    tab_layout.getTitleView(index).apply {
                        setBackgroundResource(R.drawable.selector_tab_special_column)
                        setPadding(padding, 0, padding, 0)
                        // The first title is marked selected to match page 0, which the pager
                        // shows first.
                        if (index == 0)
                            isSelected = true
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                // A toast appears only when both the message and the context are non-null.
                message?.let {
                    context?.let {
                        ToastUtil2.showMessage(it, message)
                    }
                }
            }
        })
    }

    // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28.
    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_news_special
    }

    override fun reloadData() {

    }

    override fun initData() {
        initView()
        loadData()
    }

    // Acts on the page at the strip's current tab; it does nothing if the strip is gone or no page
    // exists at that index.
    fun refreshWithAnim() {
        val page = tab_layout?.currentTab?.let {
            pagerAdapter.list.getOrNull(it)
        } ?: return
        if (page is NewsReadFragment)
            page.refreshWithAnim()
    }

    fun refreshWithoutAnim() {
        val page = tab_layout?.currentTab?.let {
            pagerAdapter.list.getOrNull(it)
        } ?: return
        if (page is NewsReadFragment)
            page.refreshWithoutAnim()
    }

    // The adapter check returns early until initView has run; pagerAdapter is assigned just before
    // the pager's adapter, so a non-null adapter means the lateinit field is ready.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view_pager?.adapter == null)
            return
        if (isVisibleToUser) {
            val page = pagerAdapter.list.getOrNull(preIndex) ?: return
            if (page is NewsReadFragment)
                page.onVisit()
        } else {
            val page = pagerAdapter.list.getOrNull(preIndex) ?: return
            if (page is NewsReadFragment)
                page.onLeave()
        }
    }

    // getItem returns the stored fragment instances. The count comes from list while titles is
    // indexed by the same position, so both lists must have equal length.
    class Adapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        var list: List<Fragment> = listOf()
        var titles: List<SpecialColumnModel.TabBean> = listOf()

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position].title
        }

        override fun getCount(): Int {
            return list.size
        }

        /**
         * Both lists are replaced together and the pager is notified so it rebuilds its pages.
         */
        fun refresh(titles: List<SpecialColumnModel.TabBean>, list: List<Fragment>) {
            this@Adapter.list = list
            this@Adapter.titles = titles
            notifyDataSetChanged()
        }
    }
}

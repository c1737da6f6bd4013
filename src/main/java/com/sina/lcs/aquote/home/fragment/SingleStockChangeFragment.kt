/*
 * Shows a paged list of single-stock change entries that reloads from page 1 on pull or retry and
 * appends further pages on load-more. Each request goes through StockChangeVm, and results come
 * back through its singleModel LiveData. There, the isRefresh flag set by the latest loadData call
 * decides whether the page replaces the adapter's data or is added to it. A second LiveData,
 * isRefreshFinish, ends the pull or load-more animation. Load-more is switched off once the
 * reported page equals the page count.
 */
package com.sina.lcs.aquote.home.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.sina.lcs.aquote.home.adapter.SingleStockAdapter
import com.sina.lcs.aquote.viewmodel.StockChangeVm
import com.sina.lcs.quotation.BR
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.SinglePlateModel
import com.sina.lcs.quotation.model.SingleStockModel
import kotlinx.android.synthetic.main.lcs_quotation_single_stock_recyclerview.*

/**
 * 个股异动
 */
class SingleStockChangeFragment : MvvmBaseFragment() {
    override fun getDataBindingConfig(): DataBindingConfig {
        // Needs initViewModel to have assigned stockChangeVm before this runs, since the !! throws
        // on null.
        return DataBindingConfig(R.layout.lcs_quotation_single_stock_recyclerview, BR.vm, stockChangeVm!!)
    }

    private var stockChangeVm: StockChangeVm? = null

    // Holds the mode of the most recent request; both observers read it because the responses
    // carry no mode of their own.
    private var isRefresh = false

    private lateinit var adapter: SingleStockAdapter

    //页码
    private var page: Int = 1
    //每页最大个数
    private val num: Int = 20

    override fun initView() {
        initProgressWidget()

        recycler_view?.layoutManager = LinearLayoutManager(context)
        adapter = SingleStockAdapter(arrayListOf())
        recycler_view?.adapter = adapter

        // Fetches page 1 as soon as the list and adapter are in place.
        loadData(true)

        smartRefreshLayout?.setOnRefreshListener {
            loadData(true)
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            loadData(false)
        }
    }

    //初始化加载状态控件
    private fun initProgressWidget() {
        progress_layout?.let {
            it.findViewById<View>(R.id.tv_refresh)?.run {
                //网络错误页面刷新
                setOnClickListener {
                    // Retry from the error view shows the spinner again and starts over at page 1.
                    progress_layout.showProgress()
                    loadData(true)
                }
            }
        }
    }

    //加载数据
    private fun loadData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        }
        
        // Asks for the page after the last loaded one, so a load-more from page 1 asks for page 2;
        // page itself advances only once that page has arrived.
        stockChangeVm?.getStockMarket(2, if (isRefresh) page else page + 1, num)
    }

    //刷新完成
    private fun setRefreshing(hasMoreData: Boolean) {
        smartRefreshLayout?.finishRefresh(hasMoreData)
    }

    override fun initViewModel() {
        stockChangeVm = getFragmentScopeViewModel(StockChangeVm::class.java)
    }

    override fun initData() {

        stockChangeVm?.isRefreshFinish?.observe(this, Observer {
            //刷新完毕 结束动画
            if (isRefresh) {
                smartRefreshLayout.finishRefresh()
            } else {
                smartRefreshLayout.finishLoadMore()
            }
        })


        stockChangeVm?.singleModel?.observe(this, Observer<SinglePlateModel?> { result ->
            //结果为空时不处理
            if (result == null) return@Observer
            val list = result.stock_changes.data
            if (isRefresh) {
                // The footer is dropped before the data is replaced, so a fresh first page does
                // not keep the end-of-list footer from an earlier complete load.
                adapter.removeFooter()
                adapter.setData(list as MutableList<SingleStockModel>)
            } else {
                adapter.add(list)
                // Advancing only on append keeps page equal to the last page shown, while a
                // refresh result leaves it at 1.
                page++
            }

            //判断是否已经加载完成
            if (result.stock_changes.page == result.stock_changes.pages) {
                smartRefreshLayout?.setEnableLoadMore(false)
                adapter.addFooter()
            } else {
                smartRefreshLayout?.setEnableLoadMore(true)
            }

            showContent()
        })
    }

    private fun showContent() {
        setRefreshing(true)
        // An empty adapter after a result shows the "暂无数据" empty state instead of the list.
        if (adapter.itemCount == 0) {
            progress_layout?.showEmpty()
            progress_layout?.setEmptyText("暂无数据")
        } else {
            progress_layout?.showContent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


}

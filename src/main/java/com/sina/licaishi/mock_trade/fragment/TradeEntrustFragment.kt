/*
 * Shows a paged list of entrust orders for one account, with pull-to-refresh, load-more and a
 * confirm dialog that cancels an order. initView reads the arguments that getInstance stores.
 * onViewCreated then builds the list and requests page 1. Every load path goes through
 * loadListData, which keeps page in step with what the server returned. A successful cancel calls
 * reloadData, which reloads page 1 and turns load-more back on after a short page has turned it
 * off. Analytics events are reported only when source is 2.
 */
package com.sina.licaishi.mock_trade.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.reporter.ReportEvent
import com.reporter.EventReporter
import com.sina.licaishi.commonuilib.dialog.MaterialDialog
import com.sina.licaishi.mock_trade.R
import com.sina.licaishi.mock_trade.TradeBaseFragment
import com.sina.licaishi.mock_trade.api.StockApi
import com.sina.licaishi.mock_trade.delegate.TradeEntrustAdapter
import com.sina.licaishi.mock_trade.listener.OnTradeEventListener
import com.sina.licaishi.mock_trade.model.MDelegateStockModel
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import kotlinx.android.synthetic.main.mock_trade_fragment_entrust.*
import org.greenrobot.eventbus.EventBus

class TradeEntrustFragment : TradeBaseFragment(), OnTradeEventListener {
    var adapter: TradeEntrustAdapter? = null
    /**
     * The 1-based page last requested. loadListData sets it before each request, and a failed
     * load-more steps it back.
     */
    var page = 1
    var account_id: String? = null
    var is_curr: Int? = null
    var source: Int? = null
    var type_fragment: Int? = null
    /**
     * account_id is passed as plan_id. On success the list reloads from page 1 through reloadData,
     * so the cancelled order's new state is shown. On failure only the server's reason is shown.
     */
    private fun cancelOrder(plan_id: String, order_id: String) {
        StockApi.cancelOrder(
            activity,
            plan_id,
            order_id,
            object : ResponseCallback<Any>() {
                override fun onFailure(errorcode: Int, reason: String) {
                    ToastUtil2.show(reason)
                }

                override fun onSuccess(data: Any?) {
                    ToastUtil2.show("撤单成功")
                    reloadData()
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.mock_trade_fragment_entrust
    }

    fun initRecyclerView() {
        adapter = TradeEntrustAdapter(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter
        adapter?.setOnClickListener(object : TradeEntrustAdapter.OnClickListener {
            override fun onItemClicked(model: MDelegateStockModel) {
                // Only source 2 reports analytics, both here and in the dialog buttons below.
                if (source == 2) {
                    // Because null never equals 1, this is the same as type_fragment != 1. For
                    // example, type_fragment 0 or null reports the sell-list event, and only 1
                    // reports the buy-list event.
                    if (type_fragment == null || type_fragment != 1) {
                        ReportEvent().also {
                            it.setName("模拟交易_卖出_当前委托列表项_撤单")
                            it.setSymbol(model.symbol)
                            it.setStockName(model.stock_name)
                            EventReporter.report(it)
                        }
                    } else {
                        ReportEvent().also {
                            it.setName("模拟交易_买入_当前委托列表项_撤单")
                            it.setSymbol(model.symbol)
                            it.setStockName(model.stock_name)
                            EventReporter.report(it)
                        }
                    }

                }
                val dialog = MaterialDialog(context)
                dialog.setTitle("提示")
                        .setMessage("是否确认撤单")
                        .setCanceledOnTouchOutside(true)
                        .setNegativeButton("取消"
                ) { v: View? ->
                    if (source == 2) {
                        ReportEvent().also {
                            it.setName("当前委托列表项_撤单_取消")
                            EventReporter.report(it)
                        }
                    }
                    dialog.dismiss()
                }.setPositiveButton("确认"
                ) { v: View? ->
                    if (source == 2) {
                        ReportEvent().also {
                            it.setName("当前委托列表项_撤单_确定")
                            EventReporter.report(it)
                        }
                    }
                    // A missing account id is sent as an empty string. The order id is turned into
                    // a string by concatenation.
                    cancelOrder(
                            account_id ?: "",
                            "" + model.id)
                    dialog.dismiss()
                }.show()
            }
        })

        // The progress state stays until the first load's callback switches to content, empty or
        // error.
        progress_layout.showProgress()

        refresh_layout.setOnRefreshListener { reloadData() }

        refresh_layout.setOnLoadMoreListener {
            loadListData(true)
        }
    }

    override fun initView() {
        account_id = arguments?.getString("param_account_id")
        // is_curr defaults to 1 when the key is missing. loadListData dereferences it with !!, so
        // initView has to run before any load.
        is_curr = arguments?.getInt("param_type", 1)
        source = arguments?.getInt("param_source", 0)
        if (source == 2) {
            // type_fragment is read only for source 2. For other sources it stays null, and only
            // the source-2 click branch looks at it.
            type_fragment = arguments?.getInt("type_fragment")
        }
    }

    fun loadListData(loadMore: Boolean) {
        // For example, from page 3 a load-more requests page 4, while a refresh requests page 1.
        // The page size is fixed at 10.
        page = if (loadMore) page + 1 else 1
        StockApi.getTradeOrderList(
                this,
                account_id,
                is_curr!!, "", "", 10,
                page,
                object : ResponseCallback<List<MDelegateStockModel>>() {
                    override fun onFailure(errorCode: Int, reason: String) {
                        // Stepping back makes the next load-more ask for the same page again.
                        if (loadMore) page--
                        EventBus.getDefault().post("finishRefresh")
                        // The event is posted even when the fragment has no activity. The view
                        // updates below run only while the fragment is attached.
                        if (activity == null) return

                        if (loadMore) {
                            refresh_layout.finishLoadMore()
                        } else {
                            refresh_layout.finishRefresh()
                            progress_layout.showError()
                        }
                        ToastUtil2.show(activity, reason)
                    }

                    override fun onSuccess(mDelegateStockModels: List<MDelegateStockModel>?) {
                        EventBus.getDefault().post("finishRefresh")
                        if (activity == null) return
                        // An empty load-more means the end of the list was reached, so load-more
                        // is turned off until reloadData turns it on again. An empty refresh shows
                        // the empty state instead.
                        if (mDelegateStockModels == null || mDelegateStockModels.isEmpty()) {
                            if (loadMore) {
                                progress_layout.showContent()
                                refresh_layout.setEnableLoadMore(false)
                                refresh_layout.finishLoadMore()
                            } else {
                                refresh_layout.finishRefresh()
                                progress_layout.showEmpty()
                            }
                            return
                        }
                        if (loadMore) {
                            // A load-more appends to the list, while a refresh replaces it.
                            adapter?.addData(mDelegateStockModels)
                            refresh_layout.finishLoadMore()
                        } else {
                            adapter?.refreshData(mDelegateStockModels)
                            refresh_layout.finishRefresh()
                        }
                        progress_layout.showContent()
                    }
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        loadListData(false)
    }

    override fun refreshDelegateList() {
        loadListData(false)
    }

    /**
     * Load-more is turned back on here because an earlier empty page may have turned it off. The
     * safe call lets this run when the view has not been created.
     */
    override fun reloadData() {
        loadListData(false)

        refresh_layout?.setEnableLoadMore(true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // For source 1, the list reloads from page 1 each time the fragment becomes visible.
        if (isVisibleToUser && source == 1) {
            loadListData(false)
        }
    }

    companion object {
        /**
         * Stores every argument under the keys that initView reads. type_fragment is stored even
         * though it is only read back when source is 2.
         */
        fun getInstance(accountId: String?, type: Int, source: Int, type_fragment: Int): TradeEntrustFragment? {
            val fragment = TradeEntrustFragment()
            val bundle = Bundle()
            bundle.putString("param_account_id", accountId)
            bundle.putInt("param_type", type)
            bundle.putInt("param_source", source)
            bundle.putInt("type_fragment", type_fragment)
            fragment.arguments = bundle
            return fragment
        }
    }
}

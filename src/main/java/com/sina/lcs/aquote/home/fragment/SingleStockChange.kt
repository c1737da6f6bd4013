/*
 * Fragment that shows a paged list of stock-change rows with pull-up loading. onViewCreated wires
 * the retry button, then initData sets up the RecyclerView and SingleStockAdapter and requests
 * page 1; each load-more gesture requests the next page. loadData moves the shared page counter
 * before the request and moves it back when a load-more fails, so a failed page is requested again
 * next time. Responses replace or extend the adapter, toggle load-more and the end-of-list footer,
 * and switch the progress layout between content, empty and error. The remaining overrides report
 * lifecycle events to the NBS session around the superclass calls.
 */
package com.sina.lcs.aquote.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.fragment.BaseFragment
import com.sina.lcs.quotation.model.SinglePlateModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.HttpApiFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@NBSInstrumented
class SingleStockChange : BaseFragment<BaseFragmentPresenter<*,*>>() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * 1-based page of the latest request, shared by every loadData call.
     */
    private var page = 1
    private val num = 20
    /**
     * Created in initData; loadData, showContent and the callbacks need it to be set.
     */
    private lateinit var adapter: SingleStockAdapter

    private fun initProgressWidget() {
        // Both lookups use !!, so this must run once the view exists; a tap shows the spinner and
        // reloads from page 1.
        view?.findViewById<ProgressLayout>(R.id.progress_layout)!!.findViewById<View>(R.id.tv_refresh).setOnClickListener {
            view?.findViewById<ProgressLayout>(R.id.progress_layout)!!.showProgress()
            loadData(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun loadData(isRefresh: Boolean){
        if (isRefresh) {
            page = 1
        } else {
            // For example, with pages 1 and 2 loaded, a load-more requests page 3; if that fails,
            // onError puts page back to 2.
            page++
        }

        // The work runs on Schedulers.io() and results arrive on the main thread, so adapter and
        // view updates here happen on the UI thread. AutoDispose drops the subscription when the
        // fragment's view lifecycle ends its scope.
        HttpApiFactory.create(CommonApi::class.java, Domain.APP).getStockMarket(2, page, num).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
                .subscribe(object : Observer<FdResult<SinglePlateModel>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(result: FdResult<SinglePlateModel>) {
                        // The load-more spinner is stopped on every response. A failed result or
                        // null data leaves the list unchanged and ends the loading as a failed
                        // request does.
                        view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)!!.finishLoadMore()
                        if (result.isSuccess && result.data != null) {
                            val dataList = result.data.stock_changes.data
                            if (isRefresh) {
                                // A refresh drops any end-of-list footer before replacing the
                                // rows, since the new data may have further pages.
                                adapter.removeFooter()
                                adapter.setData(dataList)
                            } else {
                                adapter.add(dataList)
                            }
                            // On the last page, for example page 3 of 3, load-more is turned off
                            // and the footer is shown; any earlier page turns load-more back on.
                            if (result.data.stock_changes.page == result.data.stock_changes.pages) {
                                view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMore(false)
                                adapter.addFooter()
                            } else {
                                view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMore(true)
                            }
                            // Reached only with fresh data, so the refresh indicator is finished
                            // as a success.
                            showContent()
                        } else {
                            // Sending the failure to onError gives both failure paths the same
                            // page rollback and indicator handling.
                            onError(IllegalStateException(result.errorMsg()))
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The load-more and refresh indicators are stopped; the list stays as it
                        // was, and with no rows a failed refresh shows the error view and its retry.
                        if (!isRefresh) {
                            page--
                        }
                        view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)!!.finishLoadMore()
                        if (isRefresh) {
                            setRefreshing(false)
                            if (adapter.itemCount == 0) {
                                view?.findViewById<ProgressLayout>(R.id.progress_layout)!!.showError()
                            }
                        }
                    }
                })
    }

    private fun setRefreshing(refreshing:Boolean){
        // The flag goes straight to finishRefresh: showContent passes true and a failed refresh
        // passes false.
        view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)!!.finishRefresh(refreshing)
    }

    private fun showContent(){
        setRefreshing(true)
        // With no items, the empty state and its text replace the list.
        if (adapter.itemCount == 0){
            view?.findViewById<ProgressLayout>(R.id.progress_layout)!!.showEmpty()
            view?.findViewById<ProgressLayout>(R.id.progress_layout)!!.setEmptyText("暂无数据")
        }else{
            view?.findViewById<ProgressLayout>(R.id.progress_layout)!!.showContent()
        }
    }

    /**
     * Registers load-more, installs a fresh adapter and starts page 1. Every view lookup uses !!,
     * so the view must exist, and a second call would discard the current rows.
     */
    fun initData() {
        //完成上拉加载更多事件处理
        view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)!!.setOnLoadMoreListener {
            loadData(false)
        }

        view?.findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager = LinearLayoutManager(context)
        adapter = SingleStockAdapter(ArrayList())
        view?.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        loadData(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The NBS begin and end calls bracket the inflation, so begin must come before inflate and
        // end after it.
        NBSFragmentSession.fragmentOnCreateViewBegin(SingleStockChange::class.java.name,
                "com.sina.lcs.aquote.home.fragment.SingleStockChange", container)
        val view = inflater.inflate(R.layout.lcs_quotation_single_stock_recyclerview, container,false)
        NBSFragmentSession.fragmentOnCreateViewEnd(SingleStockChange::class.java.name,
                "com.sina.lcs.aquote.home.fragment.SingleStockChange")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs here because both helpers look up child views, which exist only once onCreateView
        // has returned.
        super.onViewCreated(view, savedInstanceState)
        initProgressWidget()
        initData()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the end call follows it, so the superclass work
        // falls inside.
        NBSTraceEngine.startTracingInFragment(SingleStockChange::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(SingleStockChange::class.java.name)
    }

    override fun onPause() {
        // Pause is reported before the superclass call, together with whether the fragment is
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(SingleStockChange::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        // The resume, start and visibility overrides follow the same order: NBS begin, then the
        // superclass call, then NBS end where there is one.
        NBSFragmentSession.fragmentSessionResumeBegin(SingleStockChange::class.java.name,
                "com.sina.lcs.aquote.home.fragment.SingleStockChange")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(SingleStockChange::class.java.name,
                "com.sina.lcs.aquote.home.fragment.SingleStockChange")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SingleStockChange::class.java.name,
                "com.sina.lcs.aquote.home.fragment.SingleStockChange")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(SingleStockChange::class.java.name,
                "com.sina.lcs.aquote.home.fragment.SingleStockChange")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SingleStockChange::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}

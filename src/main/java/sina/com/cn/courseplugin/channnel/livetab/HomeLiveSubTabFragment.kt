/*
 * Shows one tab of a live-video channel as a paged RecyclerView list, and the integer tab type
 * from the fragment arguments picks which endpoint to call. loadData sets the page counter and
 * calls the API for that tab. Each response is handled on the main thread by addDataToList, which
 * turns banners, paired live cards, notices and planner rows into entries in the shared dataList
 * that the lazily built adapter renders. Pull-to-refresh, load-more, the adapter's own callback
 * and the progress layout's retry all go through loadData, so onViewCreated must have wired the
 * views first. onResume and onPause report visit and leave events and reload after 300 seconds
 * away, and tab 4 shows a web view instead of the list.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.commonuilib.adapter.NoMoreDataFooterDecoration
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.util.ToastUtil2
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.callback.LoadFinishCallback
import sina.com.cn.courseplugin.channnel.model.PageBeanWrapper
import sina.com.cn.courseplugin.model.MRecommendationPlanner

/**
 * Open so a subclass can supply another layout through getLayoutId and react to list changes
 * through onDataListUpdated. Any such layout must still contain the refresh_layout,
 * progress_layout and rv ids that this class looks up.
 */
@NBSInstrumented
open class HomeLiveSubTabFragment : Fragment() {

    companion object {
        /**
         * Stores the tab type under "key_tab_type", and onViewCreated reads it back from there;
         * pass 0 to 4, since loadData's when has no branch for other values and such a tab would
         * never load.
         */
        fun getInstance(tabType: Int): HomeLiveSubTabFragment {
            return HomeLiveSubTabFragment().apply {
                arguments = Bundle().also { it.putInt("key_tab_type", tabType) }
            }
        }
    }

    /**
     * Assigned in onViewCreated. Touching this field, or progressLayout, earlier throws, so
     * loadData must not run before the view is created.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressLayout: ProgressLayout

    /**
     * Set only from tab 0 responses. The adapter's load-more callback passes it back into loadData
     * as lastId.
     */
    protected var recommendLastId: String? = null

    /**
     * Raw value copied from each tab 0 response. It is protected for subclasses and is not read
     * elsewhere in this class.
     */
    protected var isAtten: Int = 0

    /**
     * Time of the last onResume visit report; onPause subtracts it to get the stay duration.
     */
    private var visitStartTime: Long = 0

    /**
     * Handed to refresh and retry loads so another object learns whether the load succeeded.
     * Load-more calls pass no listener.
     */
    private var loadListener: LoadFinishCallback? = null

    /**
     * Zero until the first resume. After that it holds the last pause time, which onResume uses to
     * decide whether the data is stale.
     */
    private var pauseTime: Long = 0L

    /**
     * Defaults to 1 when the fragment has no arguments. If arguments exist but lack the key,
     * Bundle.getInt returns 0, so the tab becomes 0.
     */
    private var tabType = 1

    /**
     * Footer decoration that shows the no-more-data state. It is attached only for tabs other than
     * 0.
     */
    private val noMoreDataFooterLazy = lazy {
        NoMoreDataFooterDecoration()
    }
    private val noMoreDataFooterDecoration: NoMoreDataFooterDecoration
        get() = noMoreDataFooterLazy.value

    /**
     * Single backing list shared by reference with the adapter. Each change here must be followed
     * by a notify call on the adapter, or the adapter's view of the list goes stale.
     */
    private val dataListLazy = lazy {
        ArrayList<ListItem>()
    }
    private val dataList: ArrayList<ListItem>
        get() = dataListLazy.value

    /**
     * Captures tabType when first read. The first read is in onViewCreated, after the arguments
     * have set tabType. Reading adapter any earlier would freeze the default tab 1 into it.
     */
    private val adapterLazy = lazy {
        LiveTabMultiTypeAdapter(this, tabType, dataList) { loadData(false, recommendLastId) }
    }
    private val adapter: LiveTabMultiTypeAdapter
        get() = adapterLazy.value

    private val pageSize = 10

    /**
     * One-based page counter. A refresh resets it to 1, a load-more increments it, and a failed
     * load-more steps it back.
     */
    private var page = 1

    /**
     * True until tab 4 first adds its web view. Later refreshes pass the negated value so the
     * helper can treat them as reloads.
     */
    private var firstWebLoad = true

    /**
     * Appends rows to dataList in a fixed order: banners, live pairs, top notices, one row per mid
     * notice, one row per other notice, paired wrapper entries, then planners. Returns whether any
     * row was added, and callers treat false on a later page as the end of the data. The list is
     * never cleared here, so callers must clear it first when refreshing.
     */
    private fun addDataToList(banners: List<NBanner>?,
                              lives: List<MLiveInfo>?,
                              pro: MPro?,
                              wrapper: PageBeanWrapper<List<MLiveInfo>>?,
                              planners: List<MRecommendationPlanner>?): Boolean {
        var hasAdd = false
        // The banner row is added whenever the list is non-null, even when it is empty, and it
        // counts as an addition.
        banners?.also {
            dataList.add(ListItem(banners = it))
            hasAdd = true
        }
        lives?.also { liveList ->
            if (liveList.isNotEmpty()) {
                // Pairs items two per row. For five items, step(2) gives 0, 2, 4, so maxIndex is 4
                // and the rows are (0,1), (2,3) and (4,null), where getOrNull fills the missing
                // partner. For four items, maxIndex is 2 and the rows are (0,1) and (2,3).
                liveList.indices.step(2).lastOrNull()?.also { maxIndex ->
                    var index = 0
                    do {
                        val aIndex = index++
                        val a = liveList[aIndex]
                        val b = liveList.getOrNull(index++)
                        // Stops early only when both elements of a pair are null, so no row of two
                        // nulls is ever added.
                        if (a == null && b == null) {
                            break
                        }
                        // Every item in this list is marked as live, whatever its own tag says.
                        a?.type = MLiveInfo.Type.LIVING
                        b?.type = MLiveInfo.Type.LIVING

                        dataList.add(ListItem(liveInfos = arrayOf(a, b)))
                        hasAdd = true
                    } while (aIndex != maxIndex)
                }
            }
        }
        // top becomes a single row, while mid and other.data each add one row per notice. Tab 2
        // nulls top and mid on later pages so that only other grows.
        pro?.also {
            it.top?.also { topList ->
                if (topList.isNotEmpty()) {
                    dataList.add(ListItem(focusNotices = topList))
                    hasAdd = true
                }
            }
            it.mid?.also { midList ->
                if (midList.isNotEmpty()) {
                    for (advanceNotice in midList) {
                        dataList.add(ListItem(goldDurationNotice = advanceNotice))
                        hasAdd = true
                    }
                }
            }
            it.other?.also { wrapperOther ->
                if (wrapperOther.data?.isNotEmpty() == true) {
                    for (advanceNotice in wrapperOther.data!!) {
                        dataList.add(ListItem(normalNotice = advanceNotice))
                        hasAdd = true
                    }
                }
            }
        }
        // Paired the same way as lives, but each item's type comes from tag_type.
        wrapper?.also {
            it.data?.also { data ->
                if (data.isNotEmpty()) {
                    data.indices.step(2).lastOrNull()?.also { maxIndex ->
                        var index = 0
                        do {
                            val aIndex = index++
                            val a = data[aIndex]
                            val b = data.getOrNull(index++)
                            if (a == null && b == null) {
                                break
                            }
                            // "3" marks a replay and "1" marks a live item. Any other value, or a
                            // null or empty one, leaves the item's existing type as it is.
                            a?.also { info ->
                                if (!info.tag_type.isNullOrEmpty() && info.tag_type == "3") {
                                    info.type = MLiveInfo.Type.LOOK_BACK
                                } else if (!info.tag_type.isNullOrEmpty() && info.tag_type == "1") {
                                    info.type = MLiveInfo.Type.LIVING
                                }
                            }
                            b?.also { info ->
                                if (!info.tag_type.isNullOrEmpty() && info.tag_type == "3") {
                                    info.type = MLiveInfo.Type.LOOK_BACK
                                } else if (!info.tag_type.isNullOrEmpty() && info.tag_type == "1") {
                                    info.type = MLiveInfo.Type.LIVING
                                }
                            }
                            dataList.add(ListItem(liveInfos = arrayOf(a, b)))
                            hasAdd = true
                        } while (aIndex != maxIndex)
                    }
                }
            }
        }
        // All planners go into one row, which tab 0's non-refresh path later finds by its non-null
        // starRecommends.
        planners?.also {
            if (it.isNotEmpty()) {
                dataList.add(ListItem(starRecommends = it))
                hasAdd = true
            }
        }

        // The subclass hook runs only when something was appended, not after a clear alone.
        if (hasAdd) {
            onDataListUpdated(dataList)
        }
        return hasAdd
    }

    /**
     * refresh resets to page 1 and clears the list once the response arrives. Otherwise it asks
     * for the next page and appends. Each network branch runs on the IO scheduler and is delivered
     * on the main thread. It is also bound to this fragment's lifecycle through AutoDispose, so a
     * pending request is disposed when the lifecycle ends.
     */
    protected fun loadData(refresh: Boolean, lastId: String? = null, onLoadFinishListener: LoadFinishCallback? = null) {
        if (refresh) {
            // A refresh re-enables load-more, which an earlier empty page may have switched off.
            // Tab 0 keeps load-more off.
            if (tabType != 0) {
                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
            }
            page = 1
            // The full-screen spinner shows only when there is nothing on screen. A refresh with
            // rows showing relies on the pull header instead.
            if (adapter.itemCount == 0) {
                progressLayout.showProgress()
            }
        } else {
            page++
        }

        val api = ApiClientFactory.create(LiveTabApi::class.java, Domain.APP)
        when (tabType) {
            0 -> {
                // Tab 0 sends recommendLastId with the paging values. If a load-more fails,
                // doOnError rolls page back. For example, page 1 plus a failed load-more goes to 2
                // and back to 1, so the next attempt asks for page 2 again.
                api.compositeVideoAttention(lastId, pageSize, page)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { if (!refresh) page-- }
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(object : Observer<DataWrapper<MLiveAttention>> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(dataWrapper: DataWrapper<MLiveAttention>) {
                                // Refresh and load-more are finished, and the listener is told,
                                // before the null-data check. A response without data therefore
                                // still stops the spinners but leaves the list and progress layout
                                // unchanged.
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                                onLoadFinishListener?.onLoadFinish(this@HomeLiveSubTabFragment, true)
                                val data = dataWrapper.data ?: return

                                // Overwritten on every response, including non-refresh ones. The
                                // next adapter callback therefore sends the latest id.
                                recommendLastId = data.recommend_last_id
                                isAtten = data.is_atten

                                if (refresh) {
                                    dataList.clear()
                                    // Builds the tab 0 screen from its own response shape. The
                                    // preview notices are wrapped as a single mid notice with a
                                    // fixed title, and the replays are wrapped in a
                                    // PageBeanWrapper so they are paired like other wrapper data.
                                    addDataToList(null, data.live, MPro(listOf(MPro.GoldDurationAdvanceNotice("直播预告", null, data.pro))), PageBeanWrapper(data.back), data.planner_recommend)
                                    adapter.notifyDataSetChanged()
                                } else {
                                    // A non-refresh load on this tab appends nothing. It swaps the
                                    // planner list into every existing planner row, flags that
                                    // row, and redraws only that position.
                                    dataList.forEachIndexed { index, item ->
                                        if (item.starRecommends != null) {
                                            item.starRecommends = data.planner_recommend
                                            dataList[index].isAtten = true
                                            adapter.notifyItemChanged(index)
                                        }
                                    }
                                }

                                // The empty view appears only when the list is still empty after
                                // the response is applied.
                                if (dataList.isEmpty()) {
                                    progressLayout.showEmpty()
                                } else {
                                    progressLayout.showContent()
                                }
                            }

                            // With nothing on screen, the error view is shown, and its retry goes
                            // through onRetryRequest. With existing rows, those rows stay, and a
                            // toast reports the failure.
                            override fun onError(e: Throwable) {
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                                onLoadFinishListener?.onLoadFinish(this@HomeLiveSubTabFragment, false)
                                if (dataList.isEmpty()) {
                                    progressLayout.showError()
                                } else {
                                    ToastUtil2.showLoadError()
                                    progressLayout.showContent()
                                }
                            }

                            override fun onComplete() {

                            }

                        })
            }
            1 -> {
                // Recommendation tab. The first page carries banners, live items, notices and
                // paged replays, while later pages add only the paged other list.
                api.compositeVideoRecommend(pageSize, page)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { if (!refresh) page-- }
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(object : Observer<DataWrapper<MLiveRecommend>> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(dataWrapper: DataWrapper<MLiveRecommend>) {
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                                onLoadFinishListener?.onLoadFinish(this@HomeLiveSubTabFragment, true)
                                val data = dataWrapper.data ?: return

                                if (refresh) {
                                    dataList.clear()
                                }

                                // Tested on page rather than refresh. A refresh always sets page
                                // to 1, so both lead here for a fresh list.
                                if (page == 1) {
                                    addDataToList(data.banner, data.live, data.pro, data.other, null)

                                    noMoreDataFooterDecoration.setNoMoreData(false)
                                    adapter.notifyDataSetChanged()
                                } else {
                                    // The count is captured before appending, so the insert
                                    // notification covers exactly the new rows. For example, 12
                                    // rows plus 5 new ones gives notifyItemRangeInserted(12, 5).
                                    val itemCount = adapter.itemCount
                                    // A later page that adds nothing marks the footer as no more
                                    // data and turns off load-more until the next refresh.
                                    if (!addDataToList(null, null, null, data.other, null)) {
                                        noMoreDataFooterDecoration.setNoMoreData(true)
                                        requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                                    }
                                    adapter.notifyItemRangeInserted(itemCount, dataList.size - itemCount)
                                }

                                if (dataList.isEmpty()) {
                                    progressLayout.showEmpty()
                                } else {
                                    progressLayout.showContent()
                                }
                            }

                            override fun onError(e: Throwable) {
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                                onLoadFinishListener?.onLoadFinish(this@HomeLiveSubTabFragment, false)
                                if (dataList.isEmpty()) {
                                    progressLayout.showError()
                                } else {
                                    ToastUtil2.showLoadError()
                                    progressLayout.showContent()
                                }
                            }

                            override fun onComplete() {

                            }

                        })
            }
            2 -> {
                // Preview-notice tab, where the whole MPro response goes through the pro branch of
                // addDataToList.
                api.proList(pageSize, page)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { if (!refresh) page-- }
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(object : Observer<DataWrapper<MPro>> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(dataWrapper: DataWrapper<MPro>) {
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                                onLoadFinishListener?.onLoadFinish(this@HomeLiveSubTabFragment, true)
                                val data = dataWrapper.data ?: return

                                if (refresh) {
                                    dataList.clear()
                                }

                                // Pages after the first keep only other, so the top row and mid
                                // notices are not added again.
                                if (page > 1) {
                                    data.top = null
                                    data.mid = null
                                }

                                val itemCount = adapter.itemCount
                                val hasAdd = addDataToList(null, null, data, null, null)

                                // Keyed on refresh here, while tabs 1 and 3 use page == 1. For a
                                // refresh both give the same result.
                                if (refresh) {
                                    noMoreDataFooterDecoration.setNoMoreData(false)
                                    adapter.notifyDataSetChanged()
                                } else {
                                    if (!hasAdd) {
                                        noMoreDataFooterDecoration.setNoMoreData(true)
                                        requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                                    }
                                    adapter.notifyItemRangeInserted(itemCount, dataList.size - itemCount)
                                }

                                if (dataList.isEmpty()) {
                                    progressLayout.showEmpty()
                                } else {
                                    progressLayout.showContent()
                                }
                            }

                            override fun onError(e: Throwable) {
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                                onLoadFinishListener?.onLoadFinish(this@HomeLiveSubTabFragment, false)
                                if (dataList.isEmpty()) {
                                    progressLayout.showError()
                                } else {
                                    ToastUtil2.showLoadError()
                                    progressLayout.showContent()
                                }
                            }

                            override fun onComplete() {

                            }

                        })
            }
            3 -> {
                // Replay tab. Each page is a PageBeanWrapper whose entries are paired and typed by
                // tag_type.
                api.playBackList(pageSize, page)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { if (!refresh) page-- }
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(object : Observer<DataWrapper<PageBeanWrapper<List<MLiveInfo>>>> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(dataWrapper: DataWrapper<PageBeanWrapper<List<MLiveInfo>>>) {
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                                onLoadFinishListener?.onLoadFinish(this@HomeLiveSubTabFragment, true)
                                val data = dataWrapper.data ?: return

                                if (refresh) {
                                    dataList.clear()
                                }

                                val itemCount = adapter.itemCount
                                val hasAdd = addDataToList(null, null, null, data, null)

                                if (page == 1) {
                                    noMoreDataFooterDecoration.setNoMoreData(false)
                                    adapter.notifyDataSetChanged()
                                } else {
                                    if (!hasAdd) {
                                        noMoreDataFooterDecoration.setNoMoreData(true)
                                        requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                                    }
                                    adapter.notifyItemRangeInserted(itemCount, dataList.size - itemCount)
                                }

                                if (dataList.isEmpty()) {
                                    progressLayout.showEmpty()
                                } else {
                                    progressLayout.showContent()
                                }
                            }

                            override fun onError(e: Throwable) {
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                                onLoadFinishListener?.onLoadFinish(this@HomeLiveSubTabFragment, false)
                                if (dataList.isEmpty()) {
                                    progressLayout.showError()
                                } else {
                                    ToastUtil2.showLoadError()
                                    progressLayout.showContent()
                                }
                            }

                            override fun onComplete() {

                            }
                        })
            }

            // Tab 4 has no list. The RecyclerView is hidden and the course service adds a web view
            // into the progress_layout container, then load-more is disabled, success is reported
            // and the refresh is finished at once.
            4 -> {
                //推广插件
                recyclerView.visibility = View.GONE
                val recommendPlugin = LcsCourseHelper.getInstance().getCourseService()
                recommendPlugin.addWebView(activity,
                        "http://promo.example/FE_vue_wap/livePromote.html#/index",
                        requireView().findViewById<FrameLayout>(R.id.progress_layout), !firstWebLoad)
                // From here on, every refresh of this tab passes true to addWebView.
                firstWebLoad = false
                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                onLoadFinishListener?.onLoadFinish(this@HomeLiveSubTabFragment, true)
                requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
            }
        }


    }

    /**
     * Pull-to-refresh and the progress layout's retry behave the same way, and both pass
     * loadListener.
     */
    private fun onRefreshRequest(refreshLayout: RefreshLayout) {
        loadData(true, onLoadFinishListener = loadListener)
    }

    /**
     * The plain load-more sends no lastId, unlike the adapter's callback, which sends
     * recommendLastId.
     */
    private fun onLoadMoreRequest(refreshLayout: RefreshLayout) {
        loadData(false)
    }

    private fun onRetryRequest() {
        loadData(true, onLoadFinishListener = loadListener)
    }

    /**
     * Layout used by onCreateView. An override must keep the view ids that onViewCreated and
     * loadData look up.
     */
    open fun getLayoutId(): Int {
        return R.layout.fragment_home_live_sub_tab
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Performance-tracing hooks placed around inflation. They do not change the view that is
        // returned.
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "sina.com.cn.courseplugin.channnel.livetab.HomeLiveSubTabFragment", container)
        val contentView = inflater.inflate(getLayoutId(), container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "sina.com.cn.courseplugin.channnel.livetab.HomeLiveSubTabFragment")
        return contentView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before adapter is first read below, because the lazy adapter captures tabType
        // when it is built.
        arguments?.getInt("key_tab_type")?.also { tabType = it }

        // Tab 0 gets refresh only, with load-more disabled and marked as finished. Every other tab
        // gets both refresh and load-more.
        if (tabType != 0) {
            requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(::onRefreshRequest)
            requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(::onLoadMoreRequest)
        } else {
            requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(::onRefreshRequest)
            requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setNoMoreData(true)
            requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMoreWhenContentNotFull(false)
            requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        }
        progressLayout = view.findViewById(R.id.progress_layout)
        recyclerView = view.findViewById(R.id.rv)
        // The no-more-data footer is attached only on paged tabs. Tab 0 instead declares a
        // fixed-size list.
        if (tabType != 0) {
            recyclerView.addItemDecoration(noMoreDataFooterDecoration)
        } else {
            recyclerView.setHasFixedSize(true)
        }
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        // The retry button on the error view runs a full refresh.
        progressLayout.setOnRefreshListener(object : ProgressLayout.OnRefreshListener {
            override fun onRefresh() {
                onRetryRequest()
            }

        })
    }

    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "sina.com.cn.courseplugin.channnel.livetab.HomeLiveSubTabFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "sina.com.cn.courseplugin.channnel.livetab.HomeLiveSubTabFragment")
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "sina.com.cn.courseplugin.channnel.livetab.HomeLiveSubTabFragment")
        super.onResume()

        // Keeps an earlier pause time. On the very first resume it uses the current time, so the
        // staleness check sees 0 seconds and does not reload.
        pauseTime = if (pauseTime > 0L) pauseTime else System.currentTimeMillis()
        // With no view yet, the method only ends the tracing session and returns, since loadData
        // needs the view.
        if (view == null) {
            NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "sina.com.cn.courseplugin.channnel.livetab.HomeLiveSubTabFragment")
            FragmentTrackHelper.trackFragmentResume(this)
            return
        }
        // Whole seconds since the last pause. For example, a pause at 1,000,000 ms and a resume at
        // 1,301,000 ms gives 301, so the list reloads.
        val pastTime = (System.currentTimeMillis() - pauseTime) / 1000
        if (pastTime >= 300) {
            loadData(true, onLoadFinishListener = loadListener)
        }

        // Page name for the visit event. Tab 4 and any other value share the tab 3 name.
        val pageName =
                when (tabType) {
                    0 -> "直播tab_关注页访问"
                    1 -> "直播tab_推荐页访问"
                    2 -> "直播tab_预告页访问"
                    3 -> "直播tab_回看页访问"
                    else -> "直播tab_回看页访问"
                }
        EventReporter.report(PageVisitEvent().apply {
            setPageName(pageName)
        })
        visitStartTime = System.currentTimeMillis()
        // Also reloads when the root view is not yet visible and makes it visible. No listener is
        // passed for this load.
        if (view?.visibility != View.VISIBLE) {
            view?.visibility = View.VISIBLE
            loadData(true, onLoadFinishListener = null)
        }
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "sina.com.cn.courseplugin.channnel.livetab.HomeLiveSubTabFragment")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
        // Recorded before the leave event. The next onResume measures its 300-second staleness
        // check from this time.
        pauseTime = System.currentTimeMillis()

        val pageName =
                when (tabType) {
                    0 -> "直播tab_关注页离开"
                    1 -> "直播tab_推荐页离开"
                    2 -> "直播tab_预告页离开"
                    3 -> "直播tab_回看页离开"
                    4 -> "直播tab_回看页离开"
                    else -> "直播tab_回看页离开"
                }
        EventReporter.report(PageLeaveEvent().apply {
            setPageName(pageName)
            // Stay duration in whole seconds since the last resume, sent as text. For example, a
            // resume at 10,000 ms and a pause at 75,500 ms gives "65".
            setStayDuration(((System.currentTimeMillis() - visitStartTime) / 1000).toString())
        })
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    // Called after items were added to the list; subclasses may override.
    open fun onDataListUpdated(dataList: ArrayList<ListItem>) {

    }

}

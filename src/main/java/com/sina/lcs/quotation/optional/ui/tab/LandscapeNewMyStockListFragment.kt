/*
 * Shows the watch list in landscape as two linked RecyclerViews: a name column and a horizontally
 * scrolling data column, under a SortTabView header whose title strip scrolls together with the
 * data columns. initData reads groupId and groupName from the arguments, builds the group list
 * from the stored tab JSON, wires the linkage, scroll, sort and refresh listeners, creates both
 * adapters and then calls reloadData. NewMyStockListPresenter does the fetching and sorting and
 * pushes results back through setListData, the show methods and updateStockInfo. While either list
 * is scrolling, a new list is held in willRefreshData and applied only when scrolling stops.
 * Picking a group in the dialog changes mGroupId and mGroupName, which getCurrentGroupModel copies
 * into the shared MGroupModel passed to every reload and refresh.
 */
package com.sina.lcs.quotation.optional.ui.tab

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.home.entity.ResponseStockStauts
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.aquote.home.view.MyStockListView
import com.sina.lcs.aquote.widgets.CustomLinkageHorizontalScrollView
import com.sina.lcs.aquote.widgets.LinkageHorizontalScrollView
import com.sina.lcs.aquote.widgets.PartialLoadRecyclerView
import com.sina.lcs.aquote.widgets.SortTabView
import com.sina.lcs.getMyStockTabTitleJson
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.MyStockTabSelectDialogAdapter
import com.sina.lcs.quotation.dialog.MyStockTabSelectDialog
import com.sina.lcs.quotation.fragment.NewBaseStockFragment
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.MyStockExecutors
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.constant.OptEventConstant
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.model.NStockInformationModel
import com.sina.lcs.quotation.optional.ui.adapter.MyStockListAdapter
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LandscapeNewMyStockListFragment : NewBaseStockFragment<NewMyStockListPresenter>(),
    MyStockListView {

    /**
     * Never reassigned in the shown code, so createPresenter always passes 0.
     */
    private var stockType: Int = 0
    private var llGroupSelectBtn: LinearLayout? = null
    internal var tvGroupName: TextView? = null

    private var horizontalScrollView: CustomLinkageHorizontalScrollView? = null
    internal var sortTabView: SortTabView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var progressLayout: ProgressLayout? = null
    private var rcDataListView: PartialLoadRecyclerView? = null
    private var rcTitleListView: PartialLoadRecyclerView? = null
    private var adapter: MyStockListAdapter? = null
    private var nameAdapter: MyStockListAdapter? = null
    /**
     * Starts as 1000,1000 and is overwritten with the root view's screen position after the first
     * layout pass, posted in initData.
     */
    private val locationOnScreen = intArrayOf(1000, 1000)
    /**
     * Set, together with willRefreshData, when setListData arrives mid-scroll;
     * dealScrollDataStatus consumes both once the lists are idle.
     */
    private var hasDataListChange: Boolean = false
    internal var mGroupId: String? = null
    internal var mGroupName: String? = null
    /**
     * True while either list is in any state other than idle; the data adapter reads it through
     * getScrollingStatus.
     */
    private var isListScrolling = false
    /**
     * Cached group model reused across calls; read it only through getCurrentGroupModel, which
     * keeps it in step with mGroupId.
     */
    private var mGroupModel: MGroupModel? = null
    private var willRefreshData: List<MOptionalModel>? = null
    /**
     * Only groups whose is_hide is "0"; this list is handed to the group select dialog, and
     * parseCurGroupInfo clears and refills it.
     */
    internal val mGroupList = ArrayList<MGroupModel>()
    private var myStockGroupInfo: ArrayList<MGroupModel>? = null
    internal var groupSelectDialog: MyStockTabSelectDialog? = null

    /**
     * Returns -1 until a group has been picked in the dialog, because current is set only in the
     * dialog callback.
     */
    fun getSelectPosition(): Int {
        return current
    }

    var current = -1

    /**
     * Both lists route their scroll state here. On idle, a pending list is pushed to both
     * adapters; with none pending, each visible row of the data list is bound again from the
     * MOptionalModel stored in its itemView tag. Dragging or settling only marks the lists as
     * scrolling.
     */
    private fun dealScrollDataStatus(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            isListScrolling = false
            if (hasDataListChange) {
                hasDataListChange = false
                adapter?.refreshData(willRefreshData)
                nameAdapter?.refreshData(willRefreshData)
            } else {
                val count = rcDataListView?.childCount ?: 0
                for (index in 0 until count) {
                    val childAt = rcDataListView?.getChildAt(index)
                    val childViewHolder = rcDataListView?.getChildViewHolder(childAt!!)
                    if (childViewHolder is MyStockListAdapter.ListViewHolder) {
                        val data = childViewHolder.itemView.tag
                        val bean = data as MOptionalModel
                        (childViewHolder as MyStockListAdapter.ListViewHolder).bind(bean)
                    }
                }
            }
        } else {
            isListScrolling = true
        }
    }

    /**
     * Creates the model on first use; afterwards it copies mGroupId and mGroupName only when the
     * ids differ. For example, a cached id "3" with mGroupId "5" takes id "5" and the current
     * name, while equal ids keep the old name even if mGroupName changed.
     */
    private fun getCurrentGroupModel(): MGroupModel? {
        var groupModel = mGroupModel
        if (groupModel == null) {
            groupModel = MGroupModel()
            groupModel.group_id = mGroupId
            groupModel.group_name = mGroupName
            mGroupModel = groupModel
        } else {
            if (!TextUtils.equals(mGroupModel!!.group_id, mGroupId)) {
                mGroupModel!!.group_id = mGroupId
                mGroupModel!!.group_name = mGroupName
            }
        }
        return mGroupModel
    }

    /**
     * Filled on a background thread by loadLocalOptionList and read in onViewCreated to seed the
     * presenter.
     */
    private var localOptionalList: List<MOptionalModel>? = null

    private fun getLocalOptionData(): List<MOptionalModel>? {
        return localOptionalList
    }

    override fun createPresenter() = NewMyStockListPresenter(this, stockType)

    override fun getLayoutResource(): Int = R.layout.fragment_new_my_stock_list_landscape

    override fun initData() {
        val bundle = this.arguments
        // With no arguments, both the id and the name stay null, and getCurrentGroupModel then
        // builds a model with null fields.
        mGroupId = if (bundle != null) bundle.getString("groupId") else null
        mGroupName = if (bundle != null) bundle.getString("groupName") else null
        rcTitleListView = rootView.findViewById(R.id.plrv_title_newMyStockListLand_fragment)
        rcDataListView = rootView.findViewById(R.id.plrv_data_newMyStockListLand_fragment)
        horizontalScrollView = rootView.findViewById(R.id.clhsv_newMyStockListLand_fragment)
        sortTabView = rootView.findViewById(R.id.stv_newMyStockListLand_fragment)
        refreshLayout = rootView.findViewById(R.id.lrl_newMyStockListLand_fragment)
        progressLayout = rootView.findViewById(R.id.pl_newMyStockListLand_fragment)
        progressLayout?.setEmptyText("暂无数据")
        progressLayout?.setEmptyImg(R.drawable.lcs_quotation_icon_common_stock_empty)

        llGroupSelectBtn = rootView.findViewById(R.id.ll_groupSelect_newMyStockListLand_fragment)
        tvGroupName = rootView.findViewById(R.id.tv_groupName_newMyStockListLand_frament)
        tvGroupName?.text = mGroupName
        // 横屏 title list 的 marginLeft
        var titleHScrollLp = horizontalScrollView?.layoutParams as FrameLayout.LayoutParams
        // The left margin is one sixth of the screen width minus 7dp. For example, 2340px wide at
        // density 3 gives (2340 − 21) / 6 = 386px.
        titleHScrollLp.leftMargin = ((ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(context,7f)) / 6).toInt()

        //判断是否默认选中
        parseCurGroupInfo()

        // A touch down on the name list stops any running horizontal fling. Returning false lets
        // the list still handle the touch.
        rcTitleListView?.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                horizontalScrollView?.fling(0)
            }
            return@OnTouchListener false
        })

        sortTabView?.setShowType(1)

        // The header title strip and the data scroll view are linked to each other in both
        // directions, and so are the two RecyclerViews.
        val linkageView = sortTabView!!.findViewById<View>(R.id.hsTitlesContainer) as LinkageHorizontalScrollView
        horizontalScrollView?.setLinkageView(linkageView)
        linkageView.setLinkageView(horizontalScrollView)
        rcTitleListView?.setLinkageRecyclerView(rcDataListView)
        rcDataListView?.setLinkageRecyclerView(rcTitleListView)

        rcDataListView?.itemAnimator = null
        rcTitleListView?.itemAnimator = null

        // Posted so that the position is read after the root view has been laid out.
        rootView.post {
            rootView.getLocationOnScreen(locationOnScreen)
        }

        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener { refreshData() }
        // Pull-to-refresh is enabled only when the first completely visible position is 0 or less.
        // That includes -1, which is returned when no row is fully visible, for example in an
        // empty list.
        rcDataListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val position: Int = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                if (position <= 0) {
                    refreshLayout?.isEnabled = true
                } else {
                    refreshLayout?.isEnabled = false
                }
            }
        })
        // Both lists report their scroll state through setScrollListener, so scrolling either
        // column defers data updates.
        rcDataListView?.setScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                dealScrollDataStatus(newState)
            }
        })
        rcTitleListView?.setScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                dealScrollDataStatus(newState)
            }
        })

        val nameLayoutManager = LinearLayoutManager(context)
        // Both adapters start empty with the same group id and their own layout managers. Only the
        // data adapter gets the callback that exposes the header container, the scrolling flag and
        // a title size of 0.
        nameAdapter = MyStockListAdapter(context, ArrayList(), mGroupId, nameLayoutManager, true, 1, null)
        rcTitleListView?.layoutManager = nameLayoutManager
        rcTitleListView?.adapter = nameAdapter
        val dataLayoutManager = LinearLayoutManager(context)
        adapter = MyStockListAdapter(
            context, ArrayList(),
            mGroupId, dataLayoutManager, false, 1, object : MyStockListAdapter.OnStockListInfoCallback {
                override fun getRelativeView(): ViewGroup? {
                    return sortTabView?.titlesContainer
                }

                override fun getScrollingStatus(): Boolean {
                    return isListScrolling
                }

                override fun getStockTitleSize(): Int {
                    return 0
                }
            }
        )
        rcDataListView?.layoutManager = dataLayoutManager
        rcDataListView?.adapter = adapter

        // Header taps map to presenter sort keys: a given tag, "price", "rate", and "Fluctuation"
        // for changePriceSort.
        sortTabView!!.setOnSortCallback(object : SortTabView.OnSortCallback {
            override fun onSort(sortTag: String?, sortType: Int) {
                presenter.sort(sortTag, sortType)
            }

            override fun onPriceSort(sortType: Int) {
                presenter.sort("price", sortType)
            }

            override fun onRateSort(sortType: Int) {
                presenter.sort("rate", sortType)
            }

            override fun changePriceSort(sortType: Int) {
                presenter.sort("Fluctuation", sortType)

            }

            override fun onSortActivity() {
            }
        })

        // Keeps the value that setGroupId returns for the initial group.
        formSize = sortTabView?.setGroupId(mGroupId)

        llGroupSelectBtn?.setOnClickListener {
            val event: ReportEvent = ClickEvent()
            event.label = "自选tab-横屏模式-选择分组点击"
            EventReporter.report(event)

            // The dialog is created once and reused on later clicks.
            if (groupSelectDialog == null)
                groupSelectDialog = MyStockTabSelectDialog(mGroupList, object : MyStockTabSelectDialogAdapter.CallBack {
                    override fun onClick(model: MGroupModel?, position: Int) {
                        // Clears every selection flag first, so only the picked group stays
                        // marked.
                        mGroupList.iterator().forEach {
                                group ->
                            group.isselect = false
                        }
                        current = position
                        mGroupName = model?.group_name
                        // Compared before mGroupId is overwritten, so the header gets the new id
                        // only when the group actually changes.
                        if (mGroupId != model?.group_id)
                            sortTabView?.setGroupId(model?.group_id)
                        mGroupId = model?.group_id
                        model?.isselect = true
                        tvGroupName?.text = mGroupName
                        refreshData()
                        groupSelectDialog?.dismissAllowingStateLoss()
                    }
                })
            groupSelectDialog?.show(childFragmentManager, "LandscapeNewMyStockListFragment")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        reloadData()
    }

    /**
     * Reads the stored list on the network IO executor. An empty or missing preference leaves
     * localOptionalList unchanged.
     */
    fun loadLocalOptionList() {
         MyStockExecutors.getInstance().netWorkIO().execute {
             val json = SPUtil.getParam(context, "local_optional_list", "") as String
             if (!TextUtils.isEmpty(json)) {
                   localOptionalList = JSON.parseArray(json, MOptionalModel::class.java)
                 }
         }
    }

    private var formSize: Int? = null

    /**
     * Any exception is swallowed, leaving mGroupList with whatever groups were added before it, or
     * empty if parsing itself fails.
     */
    private fun parseCurGroupInfo() {

        mGroupList.clear()
        val json = getMyStockTabTitleJson(context, null)
        try {
            myStockGroupInfo = JSON.parseArray(json, MGroupModel::class.java) as ArrayList<MGroupModel>
            myStockGroupInfo?.iterator()?.forEach {
                group ->
                if (TextUtils.equals(group.is_hide, "0")){
                    if (TextUtils.equals(group.group_id, mGroupId))
                        group.isselect = true
                    mGroupList.add(group)
                }
            }

        } catch (e : Exception){

        }
    }

    /**
     * Clears the optional sort indicator before refreshing. Pull-to-refresh and group selection
     * both come through here.
     */
    fun refreshData() {

        sortTabView?.resetTvOptional()
        refreshData(true)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with unregister in onDetach; EventBus throws if the same subscriber is registered
        // twice.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; only OPTION_RESET_ORDER is handled, and it resets sorting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent) {
        if (event.code == OptEventConstant.OPTION_RESET_ORDER) {
            resetSortTab()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
        val event: ReportEvent = PageLeaveEvent()
        event.label = "自选tab-横屏模式离开"
        EventReporter.report(event)
    }

    /**
     * Every resume shows the progress view and reloads the current group, then asks the presenter
     * for the stock status.
     */
    override fun onResume() {
        super.onResume()
        showHeaderView(true)
        presenter.onResume()
        reloadData()
        presenter.getMyStockStatus()

        val event: ReportEvent = PageVisitEvent()
        event.label = "自选tab-横屏模式访问"
        EventReporter.report(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the presenter only with a non-null, non-empty local list.
        if (presenter != null && getLocalOptionData() != null && !getLocalOptionData().isNullOrEmpty()) {
            presenter.initLocalData(getCurrentGroupModel(), getLocalOptionData() as List<MOptionalModel>)
        }
    }

    /**
     * For the group named "我的自选" with a logged-in user, the cached model's id is set to "-1". The
     * next getCurrentGroupModel call sees "-1" differ from mGroupId and restores mGroupId and
     * mGroupName before this check runs again.
     */
    fun reloadData() {

        val currentGroupModel = getCurrentGroupModel()!!
        if (currentGroupModel.group_name == "我的自选")
            if (QuotationHelper.getInstance().navigator.isLogin(activity))
                    currentGroupModel.group_id = "-1"

        progressLayout?.showProgress()
        presenter.reloadData(currentGroupModel)
    }

    /**
     * Does nothing before the views are bound. Otherwise it clears the indicator and sorts by
     * "rate" with type 0.
     */
    fun resetSortTab() {
        if (sortTabView == null) {
            return
        }
        sortTabView!!.resetTvOptional()
        presenter.sort("rate", 0)
    }

    /**
     * Runs on the main thread and drops results while the fragment is not visible. A null list is
     * passed to the adapters but never shows the empty view, because null?.size == 0 is false.
     */
    override fun setListData(datas: List<MOptionalModel>?) {

        MyStockExecutors.getInstance().mainThread().execute {
            if (!isVisible) return@execute

            if (isListScrolling) {
                // Only the latest list is kept; an earlier pending one is replaced.
                hasDataListChange = true
                willRefreshData = datas
            } else {
                hasDataListChange = false
                adapter?.refreshData(datas)
                nameAdapter?.refreshData(datas)
            }
            if (datas?.size == 0) {
                showEmpty()
            }
        }
    }

    /**
     * 单个刷新
     */
    override fun setListData(data: MOptionalModel?) {

        MyStockExecutors.getInstance().mainThread().execute {
            if (!isVisible) return@execute
            adapter?.refreshData(data)
            nameAdapter?.refreshData(data)
        }
    }

    override fun showCustomToast(msg: String?, flag: Boolean) {
        if (flag) {
            OptionDialogUtil.showSuccessDialog(msg)
        } else {
            OptionDialogUtil.showErrorDialog(msg)
        }
    }

    override fun showToast(msg: String?) {
        ToastUtil2.showToast(msg)
    }

    /**
     * Only the data adapter receives per-stock info; the no-argument overload below refreshes only
     * the name column, and only once the data adapter exists.
     */
    override fun updateStockInfo(market: String?, instrument: String?, commonStockInfo: MCommonStockInfo?) {
        adapter?.updateStockInfo(market, instrument, commonStockInfo)
    }

    override fun updateStockInfo() {
        if (adapter != null) {
            nameAdapter?.notifyDataSetChanged()
        }
    }

    fun refreshData(isRefresh: Boolean) {
        presenter.refreshData(getCurrentGroupModel(), isRefresh)
    }

    /**
     * The refresh header is finished only while it is opening, so calls outside a pull leave it
     * untouched. The toast is dismissed 50ms later.
     */
    override fun showContent() {
        progressLayout?.showContent()
        if (refreshLayout != null && refreshLayout!!.state.isOpening) {
            refreshLayout?.finishRefresh()
        }
        refreshLayout?.postDelayed({ ToastUtil2.dismiss() }, 50L)
    }

    override fun showEmpty() {
        progressLayout?.showEmpty()
        if (refreshLayout != null && refreshLayout!!.state.isOpening) {
            refreshLayout?.finishRefresh()
        }
    }

    /**
     * Leaves the progress layout in its current state and only ends an open pull-to-refresh.
     */
    override fun showError() {
        if (refreshLayout != null && refreshLayout!!.state.isOpening) {
            refreshLayout?.finishRefresh()
        }
    }

    /**
     * Turns pull-to-refresh on or off; onResume always turns it on.
     */
    override fun showHeaderView(isShow: Boolean) {
        refreshLayout?.setEnableRefresh(isShow)
    }

    /**
     * These view callbacks have no effect in this landscape list.
     */
    override fun hasOptionStock(has: Boolean, informationModel: NStockInformationModel?) {
    }

    override fun refreshStatus(result: ResponseStockStauts?) {
    }

    override fun setIndexPrice(stockInfo: MCommonStockInfo?) {
    }

    override fun setStrategyStockVisibility(isVisible: Boolean) {
    }

    override fun showOrHideJumpPosition(sourceBanner: DayKSignalModel.SourceBannerModel?) {
    }

    override fun showProgress() {
    }

    override fun syncStocks() {
    }
}

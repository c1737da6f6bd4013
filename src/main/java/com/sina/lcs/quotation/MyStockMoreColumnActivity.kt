/*
 * Shows the stocks of one watchlist group as a grid of QuoteChartView charts, with the number per
 * row, line type, index and display options picked from header popups. Settings restored from
 * preferences in onCreate seed the popups and the adapter, and onPause writes them back. Each
 * popup applies its choice only in its dismiss listener, which updates the matching field, the
 * header label and the adapter, then rebinds every row. The group list is fetched once in
 * onCreate; its callback resolves the current group, builds the group popup and fetches that
 * group's stocks. Stocks are also fetched again on resume, on pull-to-refresh and on a group
 * change, and a pending-load flag stops these fetches from overlapping.
 */
package com.sina.lcs.quotation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.nortevio.chart.model.LineType
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.utils.AppUtil
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.popupwindow.MyStockMoreAvgIndexPopupWindow
import com.sina.lcs.popupwindow.MyStockMoreColumnPopupWindow
import com.sina.lcs.popupwindow.MyStockMoreGroupPopupWindow
import com.sina.lcs.popupwindow.MyStockMoreIndexPopupWindow
import com.sina.lcs.popupwindow.MyStockMoreLineTypePopupWindow
import com.sina.lcs.popupwindow.MyStockMoreOtherSettingPopupWindow
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.net.APIClient
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.lcs.quotation.util.SpUtils
import com.sina.lcs.quotation.view.QuoteChartView
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.DataCallback
import com.pelrezo.framework.network.httpserver.DataViewModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.util.ScreenUtil
import io.reactivex.disposables.CompositeDisposable

@NBSInstrumented
class MyStockMoreColumnActivity : FragmentActivity() {

    /**
     * The grid has 12 spans, which divides evenly into 1, 2, 3 or 4 items per row (12, 6, 4 or 3
     * spans each).
     */
    private val spanCount = 12

    /**
     * Built later than the other popups, in initGroupPopupWindow, once the group list is known; it
     * stays null until then.
     */
    private var moreGroupPopupWindow: MyStockMoreGroupPopupWindow? = null
    private var moreLineTypePopupWindow: MyStockMoreLineTypePopupWindow? = null
    private var moreAvgIndexPopupWindow: MyStockMoreAvgIndexPopupWindow? = null
    private var moreIndexPopupWindow: MyStockMoreIndexPopupWindow? = null
    private var moreColumnPopupWindow: MyStockMoreColumnPopupWindow? = null
    private var moreOtherSettingPopupWindow: MyStockMoreOtherSettingPopupWindow? = null

    /**
     * Index into MyStockMoreLineTypePopupWindow.lineTypes. initView falls back to the avg line
     * type when it is out of range.
     */
    private var lineIndex = 0//分时选择
    /**
     * The avg line type and the other line types each keep their own index selection. Both are
     * saved, and the line type decides which one drives the shared tvIndex label.
     */
    private var avgIndexPosition = 0
    private var indexPosition = 0
    private var groupIndex = 0
    private var fqIndex = 0
    /**
     * Zero-based. The column count used for spans, offsets and the adapter is curColumnIndex + 1.
     */
    private var curColumnIndex = 0

    private var showTradeDetail = false
    private var showAxis = true

    /**
     * True while a stock-list request is pending. loadGroupStockList ignores calls made during
     * that time; they are not queued.
     */
    private var hasLoadStockList = false//是否正在加载股票列表

    //当前自选分组
    private var curGroupModel: MGroupModel? = null
    private var mGroupList = ArrayList<MGroupModel>()
    private var myAdapter: MyAdapter? = null

    /**
     * Visible range recorded when scrolling last went idle. Charts are told to update only when a
     * new idle range differs from it.
     */
    private var firstShowItemPosition = 0
    private var lastShowItemPosition = 0

    /**
     * Blocks a second refresh tap while the rotation animation runs. The animator listener clears
     * it on end or cancel.
     */
    private var isTopRefreshAnimator = false//刷新按钮是否执行动画

    private var topRefreshAnimator: ObjectAnimator? = null

    /**
     * Holds the stock-list subscriptions so onDestroy can dispose them together.
     */
    private var compositeSubscription: CompositeDisposable = CompositeDisposable()

    companion object {
        // A null group id is stored as an empty string, so the extra is always present when
        // parseLocalData reads it.
        fun startStockMoreColumnActivity(context: Context, groupId: String?) {
            val intent = Intent(context, MyStockMoreColumnActivity::class.java)
            intent.putExtra("group_id", groupId ?: "")
            context.startActivity(intent)
        }
    }

    /**
     * parseLocalData must run before initView and initSelectPopup, because both read the restored
     * indices. The group-list request starts last, once the views and popups exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MyStockMoreColumnActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, true)

        setContentView(R.layout.lcs_quotation_my_stock_more_column_layout)
        parseLocalData()
        initView()
        initSelectPopup()
        initListener()
        loadStockGroupList()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Dismisses every popup so none outlives the activity, then disposes pending stock-list
     * subscriptions so their callbacks do not run on a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        moreGroupPopupWindow?.dismiss()
        moreLineTypePopupWindow?.dismiss()
        moreAvgIndexPopupWindow?.dismiss()
        moreIndexPopupWindow?.dismiss()
        moreColumnPopupWindow?.dismiss()
        moreOtherSettingPopupWindow?.dismiss()

        if (!compositeSubscription.isDisposed) {
            compositeSubscription.dispose()
        }
    }

    /**
     * Stops the refresh spin and saves the current display settings as JSON under the same key
     * that parseLocalData reads on the next create.
     */
    override fun onPause() {
        super.onPause()
        val reportEvent = ReportEvent()
        reportEvent.eventName = "自选tab-多股同列离开"
        reportEvent.setLeave()
        reportEvent.report()
        cancelTopRefreshAnimator()
        SpUtils.setParam(this, "my_stock_more_column_selected_info", JSON.toJSONString(MoreColumnSelectedInfo(
                lineIndex, avgIndexPosition, indexPosition, curColumnIndex, fqIndex, showTradeDetail, showAxis
        )))
    }

    /**
     * Refetches the current group's stocks on every resume. On the first resume the group is still
     * the one built from the intent extra. The fetch is skipped if that group id is empty or a
     * load is already pending.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyStockMoreColumnActivity::class.java.name)
        super.onResume()
        val reportEvent = ReportEvent()
        reportEvent.eventName = "自选tab-多股同列访问"
        reportEvent.setVisit()
        reportEvent.report()
        loadGroupStockList(curGroupModel, true)
        NBSAppInstrumentation.activityResumeEndIns()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyStockMoreColumnActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyStockMoreColumnActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyStockMoreColumnActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyStockMoreColumnActivity::class.java.name)
        super.onStop()
    }

    /**
     * Removes listeners before cancelling, so the cancel does not trigger the listener callbacks.
     */
    private fun cancelTopRefreshAnimator() {
        topRefreshAnimator?.removeAllListeners()
        topRefreshAnimator?.cancel()
    }

    /**
     * Builds a provisional group holding only the requested id. dealSelectedGroupInfo later swaps
     * it for the matching entry of the loaded group list.
     */
    private fun parseLocalData() {
        //分组id
        val groupId = intent?.getStringExtra("group_id")
        curGroupModel = MGroupModel()
        curGroupModel!!.group_id = groupId

        // If the stored JSON cannot be read or parsed, the exception is swallowed, and the fields
        // keep their defaults or whatever was already assigned.
        try {
            val paramStr = SpUtils.getParam(this, "my_stock_more_column_selected_info", "") as String
            val info = JSON.parseObject(paramStr, MoreColumnSelectedInfo::class.java)
            lineIndex = info.lineIndex
            avgIndexPosition = info.avgIndexPosition
            indexPosition = info.indexPosition
            curColumnIndex = info.curColumnIndex
            fqIndex = info.fqIndex
            showTradeDetail = info.showTradeDetail
            showAxis = info.showAxis
        } catch (e: Exception) {
        }
    }

    private fun initView() {
        // Pads the header by the status bar height, since onCreate makes the status bar
        // translucent.
        findViewById<RelativeLayout>(R.id.topContainer).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)

        findViewById<LcsRefreshLayout>(R.id.refreshView).apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener {
                loadGroupStockList(curGroupModel, true)
            }
        }

        findViewById<ProgressLayout>(R.id.progress_layout).apply {
            setEmptyImg(R.drawable.lcs_quotation_icon_common_stock_empty)
            setEmptyText("暂无数据")
        }

        val rcList = findViewById<RecyclerView>(R.id.rcList)
        // Vertical-only grid; horizontal scrolling is disabled.
        rcList.layoutManager = object : GridLayoutManager(this, spanCount) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        // Out-of-range stored indices fall back to the avg line type and the default index name.
        // The index name comes from the avg list or from the general list, depending on the
        // resolved line type.
        val lineType = if (lineIndex >= 0 && lineIndex < MyStockMoreLineTypePopupWindow.lineTypes.size) MyStockMoreLineTypePopupWindow.lineTypes[lineIndex] else LineType.avg
        val indexLine = if (lineType.name == LineType.avg.name) {
            if (avgIndexPosition >= 0 && avgIndexPosition < MyStockMoreAvgIndexPopupWindow.indexNames.size) MyStockMoreAvgIndexPopupWindow.indexNames[avgIndexPosition] else "成交量"
        } else {
            if (indexPosition >= 0 && indexPosition < MyStockMoreIndexPopupWindow.indexNames.size) MyStockMoreIndexPopupWindow.indexNames[indexPosition] else "成交量"
        }
        // The adapter takes a column count, not an index, so 1 is added. Example: a stored
        // curColumnIndex of 2 gives 3 charts per row.
        myAdapter = MyAdapter(curColumnIndex + 1, lineType, indexLine, fqIndex, showTradeDetail, showAxis)
        rcList.adapter = myAdapter
        // Reads curColumnIndex each time offsets are computed, so the spacing follows the current
        // column choice. Positions are taken modulo the column count, which assumes every item
        // fills exactly one column.
        rcList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPos = parent.getChildAdapterPosition(view)
                if (curColumnIndex + 1 == 1) {
                    //纵向模式，每行一个
                } else if (curColumnIndex + 1 == 2) {//每行两个
                    // With two per row, each item gives up 2 dp on its inner side, so the gap
                    // between them is 4 dp and both keep equal width.
                    outRect.top = ScreenUtil.dp2px(parent.context, 4f).toInt()
                    if (itemPos % 2 == 0) {//偶数
                        outRect.right = ScreenUtil.dp2px(parent.context, 2f).toInt()
                    } else {
                        outRect.left = ScreenUtil.dp2px(parent.context, 2f).toInt()
                    }
                } else if (curColumnIndex + 1 == 3) {//每行三个
                    // With three per row, each item loses 2.6 dp in total (2.6, 1.3+1.3, 2.6). The
                    // widths stay equal, and each gap is 2.6+1.3 = 3.9 dp.
                    outRect.top = ScreenUtil.dp2px(parent.context, 4f).toInt()
                    when (itemPos % 3) {
                        0 -> {
                            outRect.right = ScreenUtil.dp2px(parent.context, 2.6f).toInt()
                        }

                        1 -> {
                            outRect.left = ScreenUtil.dp2px(parent.context, 1.3f).toInt()
                            outRect.right = ScreenUtil.dp2px(parent.context, 1.3f).toInt()
                        }

                        else -> {
                            outRect.left = ScreenUtil.dp2px(parent.context, 2.6f).toInt()
                        }
                    }
                } else if (curColumnIndex + 1 == 4) {//每行四个
                    // With four per row, each item loses 2.925 dp in total (2.925, 0.975+1.95,
                    // 1.95+0.975, 2.925), and each gap is 3.9 dp: 2.925+0.975, 1.95+1.95,
                    // 0.975+2.925.
                    outRect.top = ScreenUtil.dp2px(parent.context, 4f).toInt()
                    when (itemPos % 4) {
                        0 -> {
                            outRect.right = ScreenUtil.dp2px(parent.context, 2.925f).toInt()
                        }

                        1 -> {
                            outRect.left = ScreenUtil.dp2px(parent.context, 0.975f).toInt()
                            outRect.right = ScreenUtil.dp2px(parent.context, 1.95f).toInt()
                        }

                        2 -> {
                            outRect.left = ScreenUtil.dp2px(parent.context, 1.95f).toInt()
                            outRect.right = ScreenUtil.dp2px(parent.context, 0.975f).toInt()
                        }

                        else -> {
                            outRect.left = ScreenUtil.dp2px(parent.context, 2.925f).toInt()
                        }
                    }
                }
            }
        })
        (rcList.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Every item gets the same span count, chosen from the live column selection. Example:
            // 12 / (2 + 1) = 4 spans, so three per row.
            override fun getSpanSize(position: Int): Int {
                return spanCount / (curColumnIndex + 1)
            }
        }
        rcList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The adapter passes this state to each chart it binds, so charts bound during a
                // scroll know the list is moving.
                myAdapter?.scrollState = newState

                if (newState != RecyclerView.SCROLL_STATE_IDLE) {//不空闲
                    return
                }
                // Only idle states reach here. Charts are refreshed only when the visible range
                // has changed since the last idle state.
                val firstVisibleItem = (rcList.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                val lastVisibleItem = (rcList.layoutManager as GridLayoutManager).findLastVisibleItemPosition()

                if (firstVisibleItem != firstShowItemPosition || lastVisibleItem != lastShowItemPosition) {//可见区域有变化，才需要更新
                    firstShowItemPosition = firstVisibleItem
                    lastShowItemPosition = lastVisibleItem
                    val childCount = findViewById<RecyclerView>(R.id.rcList).childCount
                    for (i in 0 until childCount) {
                        //更新可见列表中的chart
                        val childView: View? = findViewById<RecyclerView>(R.id.rcList).getChildAt(i)
                        // Every child is a QuoteChartView, because onCreateViewHolder creates only
                        // those. The safe cast skips anything else.
                        val itemView: QuoteChartView? = childView as? QuoteChartView
                        itemView?.onRecyclerViewIdleUpdate()
                    }
                }
            }
        })
    }

    private fun initSelectPopup() {
        // The line-type dismiss listener reads moreAvgIndexPopupWindow and moreIndexPopupWindow,
        // which are created below. This works because the listener runs only after initSelectPopup
        // has finished.
        moreLineTypePopupWindow = MyStockMoreLineTypePopupWindow(this, findViewById(R.id.tvTime), lineIndex)
        moreLineTypePopupWindow?.let { window ->
            window.setOnDismissListener {
                // Acts only when the selection changed. The index label is then reset from
                // whichever index popup matches the new line type, because avg and the other line
                // types have separate index lists.
                if (lineIndex != moreLineTypePopupWindow?.getLineTypeIndex()) {
                    lineIndex = moreLineTypePopupWindow?.getLineTypeIndex() ?: 0
                    val lineType = moreLineTypePopupWindow?.getLineType() ?: LineType.avg
                    findViewById<TextView>(R.id.tvTime).text = lineType.name
                    if (TextUtils.equals(lineType.name, LineType.avg.name)) {
                        findViewById<TextView>(R.id.tvIndex).text = moreAvgIndexPopupWindow?.getIndexName() ?: "成交量"
                    } else {
                        findViewById<TextView>(R.id.tvIndex).text = moreIndexPopupWindow?.getIndexName() ?: "成交量"
                    }
                    // Tells the display-settings popup about the new line type, then pushes the
                    // new index name and line type to the adapter before rebinding.
                    moreOtherSettingPopupWindow?.updateUibyLineType(lineIndex)
                    myAdapter?.indexLine = findViewById<TextView>(R.id.tvIndex).text.toString()
                    myAdapter?.lineType = lineType
                    findViewById<RecyclerView>(R.id.rcList).adapter?.notifyDataSetChanged()
                    // A line-type change can enable or disable the five-day option, so the mutual
                    // limits with the column choice are reapplied.
                    dealAvg5AndColumnStatus()
                }
            }
        }
        findViewById<TextView>(R.id.tvTime).text = moreLineTypePopupWindow?.getLineType()?.name ?: LineType.avg.name

        moreIndexPopupWindow = MyStockMoreIndexPopupWindow(this, findViewById(R.id.tvIndex), indexPosition)
        moreIndexPopupWindow?.let { window ->
            window.setOnDismissListener {
                // The general index popup only changes the index name. indexPosition is kept apart
                // from avgIndexPosition, so switching line types restores each list's own choice.
                if (indexPosition != moreIndexPopupWindow?.indexPosition) {
                    indexPosition = moreIndexPopupWindow?.indexPosition ?: 0
                    findViewById<TextView>(R.id.tvIndex).text = moreIndexPopupWindow?.getIndexName() ?: "成交量"
                    myAdapter?.indexLine = moreIndexPopupWindow?.getIndexName() ?: "成交量"
                    findViewById<RecyclerView>(R.id.rcList).adapter?.notifyDataSetChanged()
                }
            }
        }

        moreAvgIndexPopupWindow = MyStockMoreAvgIndexPopupWindow(this, findViewById(R.id.tvIndex), avgIndexPosition)
        moreAvgIndexPopupWindow?.let { window ->
            window.setOnDismissListener {
                // Same flow as the general index popup, but it updates avgIndexPosition, which is
                // used while the line type is avg.
                if (avgIndexPosition != moreAvgIndexPopupWindow?.indexPosition) {
                    avgIndexPosition = moreAvgIndexPopupWindow?.indexPosition ?: 0
                    myAdapter?.indexLine = moreAvgIndexPopupWindow?.getIndexName() ?: "成交量"
                    findViewById<TextView>(R.id.tvIndex).text = moreAvgIndexPopupWindow?.getIndexName() ?: "成交量"
                    findViewById<RecyclerView>(R.id.rcList).adapter?.notifyDataSetChanged()
                }
            }
        }

        // Both index popups share the tvIndex anchor and label. The restored line type decides
        // which popup's name is shown first.
        if (TextUtils.equals(moreLineTypePopupWindow?.getLineType()?.name, LineType.avg.name)) {
            findViewById<TextView>(R.id.tvIndex).text = moreAvgIndexPopupWindow?.getIndexName() ?: "成交量"
        } else {
            findViewById<TextView>(R.id.tvIndex).text = moreIndexPopupWindow?.getIndexName() ?: "成交量"
        }

        moreColumnPopupWindow = MyStockMoreColumnPopupWindow(this, findViewById(R.id.tvColumn), curColumnIndex)
        moreColumnPopupWindow?.let { window ->
            window.setOnDismissListener {
                // getCurSelectedColumn is passed to the adapter as the column count, while the
                // index is stored in curColumnIndex. The offsets and span lookup read that index
                // live and pick up the new layout once the rows rebind.
                if (curColumnIndex != moreColumnPopupWindow?.getCurSelectedColumnIndex()) {
                    curColumnIndex = moreColumnPopupWindow?.getCurSelectedColumnIndex() ?: 0
                    myAdapter?.curColumn = moreColumnPopupWindow?.getCurSelectedColumn() ?: 1
                    findViewById<TextView>(R.id.tvColumn).text = moreColumnPopupWindow?.getCurSelectedColumnText()
                    findViewById<RecyclerView>(R.id.rcList).adapter?.notifyDataSetChanged()
                    dealAvg5AndColumnStatus()
                }
            }
        }
        findViewById<TextView>(R.id.tvColumn).text = moreColumnPopupWindow?.getCurSelectedColumnText()

        //显示设置
        moreOtherSettingPopupWindow = MyStockMoreOtherSettingPopupWindow(this, findViewById(R.id.rlSetting), lineIndex, fqIndex, showTradeDetail, showAxis)
        moreOtherSettingPopupWindow?.let { window ->
            window.setOnDismissListener {
                var isFresh = false
                if (fqIndex != moreOtherSettingPopupWindow?.fqIndex) {
                    fqIndex = moreOtherSettingPopupWindow?.fqIndex ?: 0
                    myAdapter?.fqIndex = fqIndex
                    isFresh = true
                }

                if (showTradeDetail != moreOtherSettingPopupWindow?.showTradeDetail) {
                    showTradeDetail = moreOtherSettingPopupWindow?.showTradeDetail ?: false
                    myAdapter?.showTradeDetail = showTradeDetail
                    isFresh = true
                }

                if (showAxis != moreOtherSettingPopupWindow?.showAxis) {
                    showAxis = moreOtherSettingPopupWindow?.showAxis ?: true
                    myAdapter?.showAxis = showAxis
                    isFresh = true
                }

                // Rebinds only if at least one of the three settings changed, so closing the popup
                // without changes does nothing.
                if (isFresh) {
                    myAdapter?.notifyDataSetChanged()
                }
            }
        }

        dealAvg5AndColumnStatus()
    }

    //五日分钟和多列列表无法兼容
    private fun dealAvg5AndColumnStatus() {
        if ((moreColumnPopupWindow?.getCurSelectedColumn() ?: 0) > 1) {//多列
            moreLineTypePopupWindow?.showAvg5LineType(false)
        } else {
            moreLineTypePopupWindow?.showAvg5LineType(true)
        }

        if (TextUtils.equals(moreLineTypePopupWindow?.getLineType()?.name, LineType.avg5d.name)) {//五日分钟
            moreColumnPopupWindow?.showMoreOneColumn(false)
        } else {
            moreColumnPopupWindow?.showMoreOneColumn(true)
        }
    }

    private fun initListener() {
        findViewById<FrameLayout>(R.id.pageBack).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            val reportEvent = ClickEvent()
            reportEvent.eventName = "多股同列-搜索点击"
            reportEvent.report()
            AppUtil.turnToSearchHomeActivity(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ImageView>(R.id.ivRefresh).setOnClickListener {
            // Taps are ignored while the spin runs. A tap only rebinds the existing rows via
            // notifyDataSetChanged; it does not refetch the stock list.
            if (!isTopRefreshAnimator) {
                isTopRefreshAnimator = true
                // Listeners are removed before cancelling, so an earlier animator's cancel
                // callback cannot clear the flag that was just set.
                cancelTopRefreshAnimator()
                // Two full turns over 1000 ms.
                topRefreshAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivRefresh), "rotation", 0.0f, 720f).setDuration(1000)
                topRefreshAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        isTopRefreshAnimator = false
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        isTopRefreshAnimator = false
                    }

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                topRefreshAnimator?.start()

                myAdapter?.notifyDataSetChanged()

                val reportEvent = ClickEvent()
                reportEvent.eventName = "多股同列-刷新点击"
                reportEvent.report()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<TextView>(R.id.tvGroup).setOnClickListener {
            // Skips showing popups once the activity is finishing or destroyed. The group popup is
            // null until the group list loads, so a tap before then only reports the click.
            if (!isFinishing && !isDestroyed) {
                val reportEvent = ClickEvent()
                reportEvent.eventName = "多股同列-选择分组点击"
                reportEvent.report()
                moreGroupPopupWindow?.updatePopContentPosition()
                moreGroupPopupWindow?.showAtLocation(findViewById<View>(R.id.rootView), Gravity.TOP, 0, 0)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tvTime).setOnClickListener {
            if (!isFinishing && !isDestroyed) {
                val reportEvent = ClickEvent()
                reportEvent.eventName = "多股同列-选择分时点击"
                reportEvent.report()
                moreLineTypePopupWindow?.updatePopContentPosition()
                moreLineTypePopupWindow?.showAtLocation(findViewById<View>(R.id.rootView), Gravity.TOP, 0, 0)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The same tvIndex tap opens the avg index popup while the line type is avg, and the
        // general index popup otherwise.
        findViewById<TextView>(R.id.tvIndex).setOnClickListener {
            if (!isFinishing && !isDestroyed) {
                val reportEvent = ClickEvent()
                reportEvent.eventName = "多股同列-选择指标点击"
                reportEvent.report()
                if (TextUtils.equals(moreLineTypePopupWindow?.getLineType()?.name, LineType.avg.name)) {
                    moreAvgIndexPopupWindow?.updatePopContentPosition()
                    moreAvgIndexPopupWindow?.showAtLocation(findViewById<View>(R.id.rootView), Gravity.TOP, 0, 0)
                } else {
                    moreIndexPopupWindow?.updatePopContentPosition()
                    moreIndexPopupWindow?.showAtLocation(findViewById<View>(R.id.rootView), Gravity.TOP, 0, 0)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<TextView>(R.id.tvColumn).setOnClickListener {
            if (!isFinishing && !isDestroyed) {
                val reportEvent = ClickEvent()
                reportEvent.eventName = "多股同列-选择列数点击"
                reportEvent.report()
                moreColumnPopupWindow?.updatePopContentPosition()
                moreColumnPopupWindow?.showAtLocation(findViewById<View>(R.id.rootView), Gravity.TOP, 0, 0)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<RelativeLayout>(R.id.rlSetting).setOnClickListener {
            if (!isFinishing && !isDestroyed) {
                val reportEvent = ClickEvent()
                reportEvent.eventName = "多股同列-显示设置点击"
                reportEvent.report()
                moreOtherSettingPopupWindow?.updatePopContentPosition()
                moreOtherSettingPopupWindow?.showAtLocation(findViewById<View>(R.id.rootView), Gravity.TOP, 0, 0)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Built only once, on the first group-list callback. It receives mGroupList itself and the
     * groupIndex already resolved by dealSelectedGroupInfo.
     */
    private fun initGroupPopupWindow() {
        if (moreGroupPopupWindow == null) {
            moreGroupPopupWindow = MyStockMoreGroupPopupWindow(this, mGroupList, findViewById(R.id.tvGroup), groupIndex)
            moreGroupPopupWindow?.let { window ->
                window.setOnDismissListener {
                    // A changed group replaces curGroupModel and reloads its stocks. Dismissing on
                    // the same group does nothing.
                    if (groupIndex != moreGroupPopupWindow?.groupIndex) {
                        groupIndex = moreGroupPopupWindow?.groupIndex ?: 0
                        curGroupModel = moreGroupPopupWindow?.getCurGroupModel()
                        findViewById<TextView>(R.id.tvGroup).text = curGroupModel?.group_name ?: "我的自选"

                        loadGroupStockList(curGroupModel, true)
                    }
                }
                // Sets the header label to the resolved group's name, or to the default name when
                // the model or its name is null.
                findViewById<TextView>(R.id.tvGroup).text = moreGroupPopupWindow?.getCurGroupModel()?.group_name ?: "我的自选"
            }
        }
    }

    //更新显示当前选中分组信息
    private fun dealSelectedGroupInfo() {
        var found = false
        if (mGroupList.size > 0) {
            var i = 0
            val size = mGroupList.size
            while (i < size) {
                if (TextUtils.equals(curGroupModel?.group_id, mGroupList[i]?.group_id)) {//选中
                    groupIndex = i
                    curGroupModel = mGroupList[i]
                    found = true
                    break
                }
                i++
            }
        }

        if (!found) {//未找到指定的分组,默认取第一个
            if (mGroupList.size > 0) {
                groupIndex = 0
                curGroupModel = mGroupList[0]
            } else {//没有分组信息
                groupIndex = 0
                curGroupModel = MGroupModel()
                curGroupModel!!.group_id = "-1"
                curGroupModel!!.group_name = "我的自选"
                mGroupList.clear()
                mGroupList.add(curGroupModel!!)
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field. A null group or
     * empty id shows the empty or content state right away and clears the pending flag without
     * fetching.
     */
    private fun loadGroupStockList(curGroupModel: MGroupModel?, isRefresh: Boolean) {
        if (!hasLoadStockList) {
            hasLoadStockList = true
            //获取这个分组下的stock列表以及最新信息
            if (curGroupModel == null || TextUtils.isEmpty(curGroupModel?.group_id)) {
                showEmptyOrContentUIStatus()
                hasLoadStockList = false
                return
            }
            // On success the adapter gets its own copy of the list and the empty or content state
            // is updated. On error the flag is cleared, the adapter keeps its previous rows, and
            // only the view state is refreshed.
            val dt = MyStockHelper.getOptionalStockList(curGroupModel!!.group_id).subscribe(object : ConsumerResult<List<MOptionalModel>> {
                override fun accept(t: List<MOptionalModel>) {
                    hasLoadStockList = false
                    if (!isDestroyed && !isFinishing) {
                        myAdapter?.updateDataList(ArrayList(t))
                        showEmptyOrContentUIStatus()
                    }
                }
            }, object : ConsumerError<Throwable>() {
                override fun onError(errorCode: Int, message: String) {
                    hasLoadStockList = false
                    if (!isDestroyed && !isDestroyed) {
                        showEmptyOrContentUIStatus()
                    }
                }

            })
            // Tracked so onDestroy can dispose the subscription if the request is still pending.
            compositeSubscription.add(dt)
        }
    }

    /**
     * Ends any pull-to-refresh indicator first. The content or empty view then depends only on how
     * many items the adapter holds.
     */
    private fun showEmptyOrContentUIStatus() {
        findViewById<LcsRefreshLayout>(R.id.refreshView).finishRefresh()
        findViewById<LcsRefreshLayout>(R.id.refreshView).finishLoadMore()
        if ((myAdapter?.mDataList?.size ?: 0) > 0) {//显示内容
            findViewById<ProgressLayout>(R.id.progress_layout).showContent()
        } else {//显示空布局
            findViewById<ProgressLayout>(R.id.progress_layout).showEmpty()
        }
    }

    /**
     * Called once from onCreate. Both outcomes run the same three steps in order: resolve the
     * selected group, build the group popup from it, then fetch that group's stocks.
     */
    private fun loadStockGroupList() {
        DataViewModel.build(this)
                .loadAutoSwitchThread(ApiClientFactory.create(APIClient::class.java, Domain.APP)
                        .getNewStockGroupList(), object : DataCallback<ArrayList<MGroupModel>, DataWrapper<ArrayList<MGroupModel>>>() {
                    override fun onError(errorCode: Int, message: String?) {
                        // A failed request adds the placeholder group only when no groups are held
                        // yet.
                        if (mGroupList.isEmpty()) {
                            val curGroupModel = MGroupModel()
                            curGroupModel.group_id = "-1"
                            curGroupModel.group_name = "我的自选"
                            mGroupList.add(curGroupModel)
                        }
                        dealSelectedGroupInfo()
                        initGroupPopupWindow()
                        loadGroupStockList(curGroupModel, true)
                    }

                    override fun onSuccess(result: DataWrapper<ArrayList<MGroupModel>>?) {
                        // Non-empty data replaces the held groups. Otherwise the placeholder group
                        // is appended so a group can still be selected.
                        if (!result?.data.isNullOrEmpty()) {
                            result?.data?.let {
                                mGroupList.clear()
                                mGroupList.addAll(it)
                            }
                        } else {
                            val curGroupModel = MGroupModel()
                            curGroupModel.group_id = "-1"
                            curGroupModel.group_name = "我的自选"
                            mGroupList.add(curGroupModel)
                        }
                        dealSelectedGroupInfo()
                        initGroupPopupWindow()
                        loadGroupStockList(curGroupModel, true)
                    }
                })
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Every row has a fixed height of 218 dp and the full width of its spans.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(itemView.context, 218f).toInt())
        }

        fun bindData(curColumn: Int, lineType: LineType, indexLine: String, fqIndex: Int, showTradeDetail: Boolean, showAxis: Boolean, scrollState: Int, model: MOptionalModel?) {
            // A null model leaves the chart view as it was.
            if (model != null) {
                (itemView as QuoteChartView).bindData(model, curColumn, lineType, indexLine, fqIndex, showTradeDetail, showAxis, scrollState)
            }
        }

    }

    /**
     * Holds the current display settings as mutable properties. The activity sets them and then
     * calls notifyDataSetChanged, so every row is rebound with the new values.
     */
    class MyAdapter(var curColumn: Int = 1,//默认一列
                    var lineType: LineType = LineType.avg,
                    var indexLine: String = "成交量", var fqIndex: Int = 0, var showTradeDetail: Boolean = false,
                    var showAxis: Boolean = true, var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE,
                    var mDataList: ArrayList<MOptionalModel>? = null) : RecyclerView.Adapter<MyViewHolder>() {

        /**
         * Maps the item's market to a type constant, or to the base adapter's default. All types
         * create the same QuoteChartView, so the types only keep separate recycling pools.
         */
        override fun getItemViewType(position: Int): Int {
            val model = mDataList?.get(position)
            return when {
                Stock.isHsExchange(model?.market) -> TYPE_HS
                Stock.isHkExchange(model?.market) || Stock.isUsExchange(model?.market) -> TYPE_HKUS
                Stock.isTD(model?.market) -> TYPE_TD
                else -> super.getItemViewType(position)
            }
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.bindData(curColumn, lineType, indexLine, fqIndex, showTradeDetail, showAxis, scrollState, mDataList?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder((QuoteChartView(parent.context)))
        }

        override fun getItemCount(): Int {
            return mDataList?.size ?: 0
        }

        /**
         * Copies the input into mDataList rather than keeping a reference. Null or empty input
         * clears the rows; if no list exists yet, it stays null and getItemCount returns 0.
         */
        fun updateDataList(dataList: ArrayList<MOptionalModel>?) {
            if (dataList != null && !dataList.isEmpty()) {
                if (mDataList == null) {
                    mDataList = ArrayList()
                }
                mDataList?.clear()
                mDataList?.addAll(dataList)
                notifyDataSetChanged()
            } else {
                mDataList?.clear()
                notifyDataSetChanged()
            }
        }

        companion object {
            val TYPE_HS = 1//沪深
            val TYPE_HKUS = 2//港美股
            val TYPE_TD = 3
        }
    }

    /**
     * The JSON shape saved in onPause and read in parseLocalData. Every parameter has a default,
     * so Kotlin also generates a no-argument constructor, and the defaults match the activity's
     * initial field values.
     */
    private class MoreColumnSelectedInfo(
            var lineIndex: Int = 0,
            var avgIndexPosition: Int = 0,
            var indexPosition: Int = 0,
            var curColumnIndex: Int = 0,
            var fqIndex: Int = 0,
            var showTradeDetail: Boolean = false,
            var showAxis: Boolean = true
    )
}

/*
 * Lets the user reorder the header columns of a stock group's list and apply that layout to one or
 * more groups. onCreate records the incoming group id as the first selected group and calls
 * loadData. loadData fetches the group list, then on success or error parses the cached groups and
 * header fields and only then builds the views in initView. Disabled fields are hidden from the
 * drag list, and every exit path puts them back, marked selected, ahead of the adapter's current
 * order. dealFinalSubscribleStock caches that merged list for each selected group id, then
 * uploadMyForm sends it with each field's position as its sort value.
 */
package com.sina.lcs.quotation

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.getMyStockGroupJson
import com.sina.lcs.getMyStockGroupTitleJson
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.quotation.adapter.MyFormManagerAdapter
import com.sina.lcs.quotation.dialog.MyStockTabIndexSettingDialog
import com.sina.lcs.quotation.model.ApplySelectFieldsUploadModel
import com.sina.lcs.quotation.model.HeaderFields
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.APIClient
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.DataCallback
import com.pelrezo.framework.network.httpserver.DataViewModel
import com.pelrezo.framework.network.httpserver.Domain
import com.sina.lcs.setMyStockGroupJson
import com.sina.lcs.setMyStockGroupTitleJson

/**
 * 描述   我的页面表头管理页
 */
@NBSInstrumented
class MyFormManagerActivity : FragmentActivity() {
    /**
     * Group list parsed from the cache by parseCurGroupInfo; null until then or if parsing fails.
     * It maps group ids to the names shown in the title label.
     */
    private var myStockGroupInfo: ArrayList<MGroupModel>? = null
    /**
     * Every group id in this list gets the saved layout, both in the cache and in the upload. The
     * list is passed to the apply dialog, and uploadMyForm reads whatever ids it holds when it
     * runs.
     */
    private var mySelectedGroupIds: ArrayList<String> = ArrayList() //保存自己选中的group_id
    private var groupApplyDialog: MyStockTabIndexSettingDialog? = null
    private var myStockTabGroupId: String? = null
    /**
     * Header fields shown in the drag list. Once parseCurTabFormList has run, it holds no disabled
     * fields, and it stays empty when the cache has nothing for this group.
     */
    private var myStockTabFormList: ArrayList<HeaderFields>? = ArrayList()
    /**
     * Fields with is_disabled == 1. They are never shown, but every save puts them at the head of
     * the list with is_selected forced to 1.
     */
    internal var disableTabFormList: ArrayList<HeaderFields> = ArrayList()
    private var myFormManagerAdapter: MyFormManagerAdapter? = null
    /**
     * Long-press drag is off, so drags start only from the adapter's drag callback.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MyFormManagerActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        setContentView(R.layout.activity_my_form_manager)
        // orEmpty makes the value non-null, so the !! on the next line cannot throw.
        myStockTabGroupId =
            intent?.getStringExtra("my_stock_group_id").orEmpty()
        mySelectedGroupIds.add(myStockTabGroupId!!)
        // Views are built only in loadData's callback, because initView needs the parsed group and
        // header lists.
        loadData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Wires the title bar, the apply-group and back actions, and the drag-sortable list, then
     * fills the group name label. It must run after both parse methods.
     */
    private fun initView() {
        findViewById<RelativeLayout>(R.id.rl_titleBg_myFormManager_activity).apply {
            // Pushes the title content below the translucent status bar set in onCreate.
            val paddingTop = StatusBarUtil.getStatusBarHeight(this@MyFormManagerActivity)
            setPadding(0, paddingTop, 0, 0)
        }
        findViewById<ConstraintLayout>(R.id.cl_utilizePage_myFormManager_activity).setOnClickListener {
            EventReporter.report(ClickEvent().apply { setEventName("自选-表头管理-应用分组点击") })
            // Any earlier dialog is closed before a new one is created, so repeated taps never
            // stack dialogs.
            groupApplyDialog?.dismissAllowingStateLoss()
            if (!isFinishing && !isDestroyed) {
                groupApplyDialog = MyStockTabIndexSettingDialog(mySelectedGroupIds, arrayListOf(),
                    myStockGroupInfo)
                // 点击回调
                groupApplyDialog?.setCallBack(object : MyStockTabIndexSettingDialog.CallBack {
                    override fun btnCancelOnClick() {
                        EventReporter.report(ClickEvent().apply { setEventName("自选-表头管理-应用分组弹窗-取消点击") })
                        //取消点击
                    }

                    override fun btnSureOnClick() {
                        EventReporter.report(ClickEvent().apply { setEventName("自选-表头管理-应用分组弹窗-确定点击") })
                        // Merges disabled fields first, then the adapter's current order. For
                        // example, disabled [A] and dragged order [C, B] give [A, C, B], uploaded
                        // with sort 0, 1, 2.
                        val makeFinalList: ArrayList<HeaderFields> = ArrayList()
                        if (disableTabFormList.isNotEmpty() && disableTabFormList.size > 0) {
                            for (i in 0..disableTabFormList.size - 1) {
                                disableTabFormList[i].is_selected = 1
                            }
                            makeFinalList.addAll(disableTabFormList)
                        }
                        (findViewById<RecyclerView>(R.id.rv_myFormManager_activity).adapter as MyFormManagerAdapter).mDataList?.let {
                            makeFinalList.addAll(it)
                            dealFinalSubscribleStock(makeFinalList)
                        }

                    }
                })
                groupApplyDialog?.show(
                    supportFragmentManager,
                    "MyStockTabIndexSettingDialog"
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Saves the same merged list as the dialog's confirm path. The upload is started before
        // finish, so finishing does not wait for its result.
        findViewById<FrameLayout>(R.id.fl_back_myFormManager_activity).setOnClickListener {
            val makeFinalList: ArrayList<HeaderFields> = ArrayList()
            if (disableTabFormList.isNotEmpty() && disableTabFormList.size > 0) {
                for (i in 0..disableTabFormList.size - 1) {
                    disableTabFormList[i].is_selected = 1
                }
                makeFinalList.addAll(disableTabFormList)
            }
            (findViewById<RecyclerView>(R.id.rv_myFormManager_activity).adapter as MyFormManagerAdapter).mDataList?.let {
                makeFinalList.addAll(it)
                dealFinalSubscribleStock(makeFinalList)
            }
            this.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        myFormManagerAdapter = MyFormManagerAdapter()
        //1.新建TouchHelperCallback 以及 ItemTouchHelper
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            //滑动不做处理
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            //拖动事件，两个过程数据交换和刷新
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                //数据交换，上下交换
                myFormManagerAdapter?.move(viewHolder.adapterPosition, target.adapterPosition)
                // Returning true tells the helper the move was applied, so it keeps tracking the
                // drag from the new position.
                return true
            }

            //判断是否操作上下滑动及拖拽执行方向
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Both the drag flags and the swipe flags are vertical only.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            }

            //开启长按拖拽开关，与自定义长按才能拖动二选一
            override fun isLongPressDragEnabled(): Boolean {
                // Because this is false, the adapter's onDrag callback below is the only way a
                // drag begins.
                return false
            }
        })
        myFormManagerAdapter?.setDragListenerCallBack(object :
            MyFormManagerAdapter.DragListenerCallBack {
            override fun onDrag(holder: MyFormManagerAdapter.MyFormManagerViewHolder) {
                // The adapter calls this with the row whose drag handle was touched.
                itemTouchHelper?.startDrag(holder)
            }
        })

        findViewById<RecyclerView>(R.id.rv_myFormManager_activity).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = myFormManagerAdapter
            // At this point the list has already had its disabled fields removed in
            // parseCurTabFormList.
            myFormManagerAdapter?.updateDataList(myStockTabFormList)
            // 将拖拽事件绑定到recyclerView上
            itemTouchHelper?.attachToRecyclerView(it)
        }

        //查询当前myStockTabGroupId所对应的group_name
        if (myStockGroupInfo?.isNotEmpty() == true) {
            (myStockGroupInfo as List<MGroupModel>).forEachIndexed { _, element ->
                if (TextUtils.equals(element.group_id, myStockTabGroupId)) {
                    // Shows the name of the page's group id. If several groups share that id, the
                    // last match wins.
                    findViewById<TextView>(R.id.tv_groupNames_myForManager_activity).text =
                        element.group_name
                }
            }
        }
        // Run after the label text is set, so the line count reflects the new name.
        showMoreTextView()
    }

    /**
     * Refreshes the group-list cache from the network. Both callbacks then build the page from the
     * cache, so an error still opens the page with whatever is cached.
     */
    private fun loadData() {
        DataViewModel.build(this)
            .loadAutoSwitchThread(ApiClientFactory.create(APIClient::class.java, Domain.APP)
                    .getNewStockGroupList(),
                object : DataCallback<ArrayList<MGroupModel>, DataWrapper<ArrayList<MGroupModel>>>() {
                    override fun onSuccess(t: DataWrapper<ArrayList<MGroupModel>>?) {
                        // Only a non-empty response overwrites the cache, so an empty result keeps
                        // the previous group list.
                        if (t?.data?.isNotEmpty() == true) {
                            t.data?.let { //更新自选分组列表缓存
                                setMyStockGroupJson(this@MyFormManagerActivity, null, it)
                            }

                        }

                        parseCurGroupInfo()
                        parseCurTabFormList()
                        initView()
                    }

                    override fun onError(code: Int, message: String?) {
                        parseCurGroupInfo()
                        parseCurTabFormList()
                        initView()
                    }
                })
    }

    /**
     * 获取分组 数据
     */
    private fun parseCurGroupInfo() {
        // On a parse failure the exception is swallowed and myStockGroupInfo keeps its previous
        // value.
        val cacheJson: String = getMyStockGroupJson(this, null)
        try {
            myStockGroupInfo = JSON.parseArray(cacheJson,MGroupModel::class.java) as ArrayList<MGroupModel>
        } catch (e: Exception) {
        }

    }

    /**
     * 获取分组 表头信息
     */
    private fun parseCurTabFormList() {
        val cacheJson: String = getMyStockGroupTitleJson(this, myStockTabGroupId)
        // An empty cache leaves the default empty list and no disabled fields, so the page shows
        // an empty list.
        if (TextUtils.isEmpty(cacheJson)) return
        try {
            myStockTabFormList = JSON.parseArray(cacheJson,HeaderFields::class.java) as ArrayList<HeaderFields>
        } catch (e: Exception) {
        }
        //记录不可编辑状态的表头fileds
        if ((myStockTabFormList?.isNotEmpty() == true) && (myStockTabFormList!!.size > 0)) {
            for (item in 0..myStockTabFormList!!.size - 1) {
                if (myStockTabFormList!![item].is_disabled == 1) {
                    disableTabFormList.add(myStockTabFormList!![item])
                }
            }
            //不可编辑状态的表头也不展示
            if (disableTabFormList.isNotEmpty() && disableTabFormList.size > 0) {
                // removeAll drops the elements matching those collected above, which are the same
                // instances taken from this list.
                myStockTabFormList?.removeAll(disableTabFormList)
            }
        }
    }

    /**
     * 是否显示完整的分组名称展示
     */
    private fun showMoreTextView() {
        // Hides the "more" view first, so it only reappears when the new text actually wraps.
        findViewById<TextView>(R.id.tv_more_myForManager_activity).visibility = View.GONE
        // post defers the check until the TextView is laid out. Before that, layout is null and
        // the line count cannot be read.
        findViewById<TextView>(R.id.tv_groupNames_myForManager_activity).post {
            val layout = findViewById<TextView>(R.id.tv_groupNames_myForManager_activity).layout
            if (layout != null) {
                val lines = layout.lineCount
                if (lines > 1) {
                    findViewById<TextView>(R.id.tv_more_myForManager_activity).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * 上报我的页面表头编辑
     * @param makeFinalList ：我的tab页表头field列表
     */
    private fun uploadMyForm(makeFinalList: ArrayList<HeaderFields>) {
        // productIdAllStr becomes the selected ids joined by commas, e.g. ["12", "34"] gives
        // "12,34". groupIdAllStr becomes their group names joined by "、".
        var productIdAllStr = ""
        var groupIdAllStr = ""
        val reqList = ArrayList<ApplySelectFieldsUploadModel>()
        for (index in 0..mySelectedGroupIds.size - 1) {
            if (index + 1 == mySelectedGroupIds.size) {
                productIdAllStr += mySelectedGroupIds[index]
            } else {
                productIdAllStr += mySelectedGroupIds[index].toString() + ","
            }

            // Ids with no matching group in myStockGroupInfo still go into productIdAllStr, but
            // add no name.
            if (myStockGroupInfo?.isNotEmpty() == true) {
                (myStockGroupInfo as List<MGroupModel>).forEachIndexed { _, element ->
                    if (TextUtils.equals(mySelectedGroupIds[index], element.group_id)) {
                        if (TextUtils.isEmpty(groupIdAllStr)) {
                            groupIdAllStr = element.group_name
                        }else{
                            groupIdAllStr += "、" + element.group_name
                        }
                    }
                }
            }
        }
        // The title now lists every group the layout was applied to, not just the page's own
        // group.
        findViewById<TextView>(R.id.tv_groupNames_myForManager_activity).text = groupIdAllStr
        showMoreTextView()

        for (index in 0..makeFinalList.size - 1) {
            val reqItem = ApplySelectFieldsUploadModel()
            reqItem.field = makeFinalList[index].field
            reqItem.is_selected = makeFinalList[index].is_selected
            // sort is the field's index in the merged list, so disabled fields always get the
            // lowest sort values.
            reqItem.sort = index
            reqList.add(reqItem)
        }
        // The whole field list is sent as one JSON string, alongside the comma-joined ids.
        val ss = JSON.toJSONString(reqList)
        DataViewModel.build(this)
            .loadAutoSwitchThread(ApiClientFactory.create(APIClient::class.java, Domain.APP)
                    .applySelectFields(
                        LcsQuotationHttpServiceHelper.getInstance()
                                .lcsQuotationService.commenParams, productIdAllStr, ss
                    ),
                object : DataCallback<String, DataWrapper<String>>() {
                    override fun onSuccess(t: DataWrapper<String>?) {
                        // The dialog closes only on success. On error it stays open and an error
                        // dialog shows the message.
                        groupApplyDialog?.dismiss()
                    }

                    override fun onError(code: Int, message: String?) {
                        OptionDialogUtil.showErrorDialog("$message")
                    }
                })

    }

    /**
     * 合成应用表头fields并进行上报
     */
    private fun dealFinalSubscribleStock(makeFinalList: ArrayList<HeaderFields>) {
        // The cache is written for each selected group before the upload starts, so the local
        // layout is kept even if the upload fails.
        val res = JSON.toJSONString(makeFinalList)
        for (item in mySelectedGroupIds) {
            setMyStockGroupTitleJson(this, item, res)
        }
        uploadMyForm(makeFinalList)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyFormManagerActivity::class.java.name)
        // The hardware back key saves the same merged list as the back button. Returning the super
        // result lets the activity finish as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val makeFinalList: ArrayList<HeaderFields> = ArrayList()
            if (disableTabFormList.isNotEmpty() && disableTabFormList.size > 0) {
                for (i in 0..disableTabFormList.size - 1) {
                    disableTabFormList[i].is_selected = 1
                }
                makeFinalList.addAll(disableTabFormList)
            }
            (findViewById<RecyclerView>(R.id.rv_myFormManager_activity).adapter as? MyFormManagerAdapter)?.mDataList?.let {
                makeFinalList.addAll(it)
                dealFinalSubscribleStock(makeFinalList)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The lifecycle overrides from here down only wrap their super calls with the monitoring
     * hooks.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyFormManagerActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyFormManagerActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyFormManagerActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyFormManagerActivity::class.java.name)
        super.onStop()
    }
}

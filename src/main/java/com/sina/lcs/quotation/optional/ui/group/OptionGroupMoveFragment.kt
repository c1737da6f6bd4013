/*
 * Shows a dialog that moves the given stock symbols from one watchlist group to a group the user
 * picks, and lets the user create a new group from the same dialog. When the view is created, the
 * group list is read from locally stored JSON, or fetched from the network if that is missing or
 * empty, and handed to the adapter with the source group preselected. Confirming calls moveStock
 * with the adapter's selection. A name entered in the edit dialog goes to addStockGroup, which
 * reloads the list and preselects the new group. Rx subscriptions are collected in
 * compositeDisposable and disposed in onDestroy.
 */
package com.sina.lcs.quotation.optional.ui.group

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.aquote.event.RefreshTabEvent
import com.sina.lcs.getMyStockTabTitleJson
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.APIClient
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.optional.ui.adapter.OptionGroupMoveAdapter
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.setMyStockGroupJson
import com.sina.lcs.setMyStockTabTitleJson
import com.sina.licaishi.commonuilib.dialog.CenterEditLimitDialog
import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.DataCallback
import com.pelrezo.framework.network.httpserver.DataViewModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.volley.ApiEvent
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

/**
 * 移动股票分组
 */
class OptionGroupMoveFragment() : DialogFragment() {
    /**
     * The values go into arguments rather than fields, so they survive when the system recreates
     * the fragment through the no-argument constructor.
     */
    constructor(mFromGroupId: String?, symbols: String?) : this() {
        arguments = Bundle().apply {
            putString("from_group_id", mFromGroupId)
            putString("symbols", symbols)
        }
    }
    /**
     * Both properties read arguments on every access and are null when the key is absent.
     */
    val mFromGroupId: String? get() = arguments?.getString("from_group_id")
    val symbols: String? get() = arguments?.getString("symbols")
    var mAdapter: OptionGroupMoveAdapter? = null
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the list parsed from local JSON; it stays null if parsing throws.
     */
    private var myStockGroupInfo: ArrayList<MGroupModel>? = null
    /**
     * The list shown by the adapter; it is cleared and refilled in place, never reassigned.
     */
    var mGroupList: ArrayList<MGroupModel> = ArrayList<MGroupModel>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lcs_quotation_fragment_groupmove, null)
    }

    private fun initData() {
        // 数据读取 我的分组数据
        val jsonStr = getMyStockTabTitleJson(activity, null)
        try {
            // Any parse exception is swallowed, which leaves myStockGroupInfo null so the check
            // below falls back to the network.
            myStockGroupInfo = JSON.parseArray(jsonStr, MGroupModel::class.java) as ArrayList<MGroupModel>?
        } catch (e: Exception) {
            // 解析失败时按无数据处理
        }
        // When the request is used, its result goes straight to the adapter and is not copied into
        // mGroupList.
        if (myStockGroupInfo == null || myStockGroupInfo!!.size <= 0) {
            getStockGroupList() // 如果数据 不存在 或者 异常  重新接口加载数据
        } else {
            myStockGroupInfo?.let {
                mGroupList.clear()
                mGroupList.addAll(it)
            }
        }
    }

    fun addStockGroup(groupName: String) {
        // The server answers with the whole updated group list, not just the new group.
        DataViewModel.build(this).loadAutoSwitchThread(ApiClientFactory.create(APIClient::class.java, Domain.APP).newAddStockGroup(groupName, LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.commenParams),object : DataCallback<List<MGroupModel>, DataWrapper<List<MGroupModel>>>() {
            override fun onError(errorCode: Int, message: String) {
                OptionDialogUtil.showErrorDialog("$message")
            }

            override fun onSuccess(data: DataWrapper<List<MGroupModel>>?) {
                data?.data?.let { list->
                    if (!list.isNullOrEmpty()) {
                        // The new group's id is found by matching names. Creating "Tech" with a
                        // reply of [Default, Tech] selects Tech's id; with no match the id is
                        // null.
                        val groupId = list.firstOrNull { TextUtils.equals(groupName,it.group_name) }?.group_id
                        mGroupList.clear()
                        mGroupList.addAll(list)
                        mAdapter?.setData(mGroupList, groupId)
                        // Both the group list and the tab-title JSON are saved from the same
                        // mGroupList, then tabs are told to refresh.
                        setMyStockGroupJson(context, null, mGroupList)
                        // 存分组之后存分组名称
                        setMyStockTabTitleJson(context, null, JSON.toJSONString(mGroupList))
                        EventBus.getDefault().post(RefreshTabEvent(2))
                    }
                }
            }
        })
    }

    fun getStockGroupList() {
        compositeDisposable.add(IMOptStockImpl.getOptionStockController()
                .getStockGroupList()
                .subscribe(ConsumerResult<List<MGroupModel>> {
                    if (!it.isNullOrEmpty()) {
                        // The source group is preselected. An empty or null reply leaves the
                        // adapter unchanged.
                        mAdapter?.setData(it, mFromGroupId)
                    }
                }, object : ConsumerError<Throwable>() {
                    override fun onError(errorCode: Int, message: String?) {
                        OptionDialogUtil.showErrorDialog(message)
                    }
                }))
    }

    @SuppressLint("CheckResult")
    fun moveStock(from_group_id:String, model: MGroupModel?, symbols:String) {
        compositeDisposable.add(IMOptStockImpl.getOptionStockController()
                .moveStock(from_group_id, model?.group_id ?: "", symbols)
                .subscribe(ConsumerResult<List<MGroupModel>> {
                    // On a null reply the dialog stays open and no events are posted.
                    if(it == null) return@ConsumerResult
                    // Event 10090 carries the target group id and name. Event 9004 is posted after
                    // dismissing, and the cancel button posts it too, so both ways of closing send
                    // it.
                    EventBus.getDefault().post(ApiEvent(10090, MGroupModel(model?.group_id,model?.group_name)))
                    this.dismissAllowingStateLoss()
                    EventBus.getDefault().post(ApiEvent(9004, null))
                }, object : ConsumerError<Throwable>() {
                    override fun onError(errorCode: Int, message: String?) {
                        OptionDialogUtil.showErrorDialog(message)
                    }
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels subscriptions still pending, so their callbacks cannot reach a
        // destroyed fragment.
        compositeDisposable.dispose()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        // DialogFragment is itself a dismiss listener, so it gets its own dismiss callback.
        dialog!!.setOnDismissListener(this)
        // The back key closes the dialog, but a tap outside does not.
        dialog!!.setCanceledOnTouchOutside(false)
        val window = dialog!!.window!!
        // A transparent background and zero decor padding let the layout reach the screen edges at
        // full width.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setPadding(0,0,0,0)
        val windowParams = window.attributes

        windowParams.gravity = Gravity.CENTER_VERTICAL
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = windowParams
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before the adapter exists, so a cached list is already in mGroupList when
        // setData is called below.
        initData()

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        mAdapter = OptionGroupMoveAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter?.setData(mGroupList, mFromGroupId)
        requireView().findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            // Null ids or symbols are passed on as empty strings.
            moveStock(mFromGroupId?:"", mAdapter?.getSelectData(), symbols?:"")
            val event = ReportEvent()
            event.eventName = "自选-自选股管理-修改至分组弹窗-确认点击"
            EventReporter.report(event)
        }
        requireView().findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            this.dismissAllowingStateLoss()
            EventBus.getDefault().post(ApiEvent(9004, null))
            val event = ReportEvent()
            event.eventName = "自选-自选股管理-修改至分组弹窗-取消点击"
            EventReporter.report(event)
        }
        requireView().findViewById<TextView>(R.id.tv_add)?.setOnClickListener {
            // The login state is passed to the edit dialog unchanged.
            showDialog(QuotationHelper.getInstance().navigator.isLogin(context))
        }
    }

    fun showDialog(isLogin : Boolean) {
        // The input is limited to 10 characters.
        DialogUtil.showCenterLimitedEditDialog(context, "新建分组", "最多输入10个字", "", 10, isLogin, object : DialogUtil.EditLimitDialogCallback {
            override fun sure(dialog: CenterEditLimitDialog?, editText: EditText?, view: View?, txt: String?) {
                // Empty text creates nothing, but the edit dialog is dismissed either way.
                if (!TextUtils.isEmpty(txt)) {
                    addStockGroup(txt!!)
                }
                dialog?.dismiss()
            }

            override fun cancel(view: View?) {

            }
        })

    }
}

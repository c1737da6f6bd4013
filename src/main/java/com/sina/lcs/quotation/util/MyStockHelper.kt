/*
 * Wraps the optional-stock controller from IMOptStockImpl so screens can add, delete, pin and list
 * watch-list stocks. The many turntoAddCustomChooseActivity overloads only fill in defaults and
 * then call either addStock or deleteStock, chosen by the add/delete flag, with "-1" as the
 * default group id. Each successful change sets the "local_optional_change" flag through SPUtil
 * and posts EventBus events. Outcomes reach callers through CallBack and reach the user as
 * dialogs. The list functions return controller observables, and getOptionalStockList also
 * reshapes and throttles its result.
 */
package com.sina.lcs.quotation.util

import android.content.Context
import android.text.TextUtils
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.event.ToLcsEvent
import com.sina.lcs.quotation.LcsQuotationInitHelper
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.optional.ui.group.OptionGroupMoveActivity
import com.pelrezo.framework.network.volley.ApiEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

object MyStockHelper {

    /**
     * Uses group "-1" with showGroup true, so a successful add shows the dialog that offers a
     * group change. On delete, showGroup has no effect.
     */
    fun turntoAddCustomChooseActivity(context: Context, symbols: String, addOrDel: Boolean, callBack: CallBack? = null) {
        turntoAddCustomChooseActivity(context, "-1", symbols, addOrDel, true, callBack)
    }

    /**
     * groupName matters only when adding with showGroup false. It turns the toast into "成功添加到"
     * plus the name, for example "成功添加到科技" for a group named 科技.
     */
    fun turntoAddCustomChooseActivity(context: Context, groupId: String, groupName: String, symbols: String, addOrDel: Boolean, showGroup: Boolean, callBack: CallBack? = null) {
        if (addOrDel) {
            addStock(context, groupId, groupName, symbols, showGroup, callBack)
        } else {
            deleteStock(symbols, groupId, callBack)
        }
    }

    /**
     * Passes an empty group name, so a plain add with showGroup false shows the generic
     * "成功添加到我的自选" toast.
     */
    fun turntoAddCustomChooseActivity(context: Context, groupId: String, symbols: String, addOrDel: Boolean, showGroup: Boolean, callBack: CallBack? = null) {
        if (addOrDel) {
            addStock(context, groupId, "", symbols, showGroup, callBack)
        } else {
            deleteStock(symbols, groupId, callBack)
        }
    }

    /**
     * Always adds to group "-1" and gives no callback, so the caller learns the outcome only from
     * dialogs and EventBus.
     */
    fun turntoAddCustomChooseActivity(context: Context, symbols: String, showGroup: Boolean) {
        turntoAddCustomChooseActivity(context, "-1", symbols, true, showGroup, null)
    }

    /**
     * Adds with showGroup false, giving the simple success toast rather than the group dialog.
     */
    fun turntoAddCustomChooseActivity(context: Context, symbols: String) {
        turntoAddCustomChooseActivity(context, symbols, false)
    }

    /**
     * Always adds to group "-1" without the group dialog and still reports the result through
     * callBack.
     */
    fun turntoAddCustomChooseActivity(context: Context, symbols: String, callBack: CallBack? = null) {
        turntoAddCustomChooseActivity(context, "-1", symbols, true, false, callBack)
    }

    //添加自选股
    fun addStock(activity: Context, group_id: String, groupName: String, symbols: String, showGroup: Boolean, callBack: CallBack? = null) {
        // On success, the steps run in this order: set the change flag, invoke the callback, show
        // a dialog, copy symbols into the model, then post two events. Subscribers to the ApiEvent
        // therefore see the symbol that was just added.
        IMOptStockImpl.getOptionStockController().addStock(group_id, symbols)
                .subscribe(object : ConsumerResult<StockAddModel> {
                    override fun accept(stockAddModel: StockAddModel) {
                        SPUtil.setParam(LcsQuotationInitHelper.getInstance().context, "local_optional_change", true)
                        if (callBack != null) {
                            callBack.onCallback(true, symbols)
                        }
                        if (showGroup) {
                            OptionDialogUtil.showNewSuccessDialog(activity, object : DialogUtil.OnUpdateGroupListener {
                                override fun onClick(text: String?, desc: String?) {
                                    val event = ReportEvent()
                                    event.setEventName("自选_成功加自选弹窗_多个分组场景下_修改分组")
                                    EventReporter.report(event)
                                    // With the default group "-1", the group to move from comes
                                    // from the first entry of the server's group_list. Otherwise
                                    // the caller's group_id is used.
                                    if (TextUtils.equals(group_id, "-1")) {
                                        turnToOptionGroupMoveActivity(activity, symbols, stockAddModel.group_list.get(0).group_id)
                                    } else {
                                        turnToOptionGroupMoveActivity(activity, symbols, group_id)
                                    }
                                }
                            })
                        } else {
                            if (TextUtils.isEmpty(groupName)) {
                                OptionDialogUtil.showSuccessDialog("成功添加到我的自选")
                            } else {
                                OptionDialogUtil.showSuccessDialog("成功添加到$groupName")
                            }
                        }
                        // The model's symbol is overwritten with the request string before it is
                        // posted as the ApiEvent payload.
                        stockAddModel.symbol = symbols
                        EventBus.getDefault().post(ToLcsEvent.sendIsAddOptional(true, "添加成功"))
                        EventBus.getDefault().post(ApiEvent(10086, stockAddModel))
                    }
                }, object : ConsumerError<Throwable>() {
                    // The callback gets false before the login check. When the navigator's
                    // isToLogin returns true, no error dialog is shown, so a login redirect
                    // replaces the message.
                    override fun onError(errorCode: Int, errorMesage: String) {
                        if (callBack != null) {
                            callBack.onCallback(false, symbols)
                        }
                        if (QuotationHelper.getInstance().getNavigator().isToLogin(activity)) {
                            return
                        }
                        OptionDialogUtil.showErrorDialog(errorMesage)
                    }
                })
    }

    //删除自选股
    fun deleteStock(symbols: String, group_id: String, callBack: CallBack? = null) {
        // Deletion has no group dialog and no login check. On error it always reports false to the
        // callback and shows the server message. The change flag is stored through the application
        // from LcsQuotationHttpServiceHelper instead of the init helper's context.
        IMOptStockImpl.getOptionStockController().deleteStock(group_id, symbols)
                .subscribe(object : ConsumerResult<List<MGroupModel>> {
                    override fun accept(data: List<MGroupModel>) {
                        SPUtil.setParam(LcsQuotationHttpServiceHelper.getApplication(), "local_optional_change", true)
                        if (callBack != null) {
                            callBack.onCallback(true, symbols)
                        }
                        OptionDialogUtil.showSuccessDialog("删除自选成功")
                        // Both events are posted only after the success toast and the callback.
                        EventBus.getDefault().post(ApiEvent(2000001, 1))
                        EventBus.getDefault().post(ToLcsEvent.sendIsAddOptional(false, "删除成功"))

                    }
                }, object : ConsumerError<Throwable>() {
                    override fun onError(errorCode: Int, errorMesage: String) {
                        if (callBack != null) {
                            callBack.onCallback(false, symbols)
                        }
                        OptionDialogUtil.showErrorDialog(errorMesage)
                    }
                })
    }

    /**
     * 跳转修改自选分组界面
     *
     * @param context
     * @param symbols  证券代码
     * @param group_id 证券所在组id
     */
    fun turnToOptionGroupMoveActivity(context: Context, symbols: String, group_id: String) {
        // Opens the group-move screen for these symbols, starting from group_id as the current
        // group.
        OptionGroupMoveActivity.startAction(context, symbols, group_id)
    }


    /**
     * name is ignored. This resolves to the (context, symbols, addOrDel, callBack) overload, so it
     * uses group "-1" and shows the group dialog when adding.
     */
    fun turntoAddCustomChooseActivity(context: Context, symbols: String, name: String?, isAddOrDel: Boolean, callBack: CallBack? = null) {
        turntoAddCustomChooseActivity(context, symbols, isAddOrDel, callBack)
    }


    /**
     * 添加自选. groupId
     *
     * @param context
     * @param callBack
     */
    fun turntoAddCustomChooseActivity(context: Context, groupId: String, symbols: String, callBack: CallBack? = null) {
        // Always adds into the given group and shows the group-change dialog on success.
        turntoAddCustomChooseActivity(context, groupId, symbols, true, true, callBack)
    }


    /**
     * 自选置顶
     *
     * @param symbls
     * @param groupId
     */
    fun turntoSelfTopActivity(context: Context, symbls: String, groupId: String) {
        // An empty group id becomes "-1", so in the check below only an empty symbol string can
        // cause the early return.
        val groupId = if (TextUtils.isEmpty(groupId)) {
            "-1"
        } else {
            groupId
        }
        if (TextUtils.isEmpty(symbls) || TextUtils.isEmpty(groupId)) {
            return
        }

        // A successful pin only sets the change flag and posts an ApiEvent with a null payload. It
        // shows no success dialog, and failures surface only as an error dialog.
        IMOptStockImpl.getOptionStockController().setTopStock(groupId, symbls).subscribe(object : ConsumerResult<List<MGroupStocksModel>> {
            public override fun accept(mGroupStocksModels: List<MGroupStocksModel>) {
                SPUtil.setParam(LcsQuotationInitHelper.getInstance().context, "local_optional_change", true)
                EventBus.getDefault().post(ApiEvent(2000002, null))
            }
        }, object : ConsumerError<Throwable>() {
            override fun onError(errorCode: Int, errorMesage: String) {
                OptionDialogUtil.showErrorDialog(errorMesage)
            }
        })
    }


    /**
     * Each read calls the controller's getStockList("-1") again, so every access yields a fresh
     * observable for the default group.
     */
    val stockList: Observable<MGroupStocksModel>
        get() = IMOptStockImpl.getOptionStockController().getStockList("-1")


    /**
     * Returns the controller's raw group stock observable unchanged, with no scheduler set here.
     */
    fun getStockList(group_id: String): Observable<MGroupStocksModel> {
        return IMOptStockImpl.getOptionStockController().getStockList(group_id)
    }


    /**
     * Hands back the controller's deleteUnloginStockList observable directly. Nothing runs until a
     * caller subscribes.
     */
    fun syncUnLoginStockList(): Observable<Any> {
        return IMOptStockImpl.getOptionStockController().deleteUnloginStockList()
    }

    /**
     * gid may be null and is passed through unchanged. throttleFirst keeps the first emission and
     * drops any that arrive within the next second, so rapid refreshes collapse into one list. The
     * controller call is subscribed on the io scheduler and results are delivered on the Android
     * main thread.
     */
    fun getOptionalStockList(gid: String?): Observable<List<MOptionalModel>> {
        val observable = IMOptStockImpl.getOptionStockController().getStockList(gid)
                .throttleFirst(1, TimeUnit.SECONDS)
                .map(object : Function<MGroupStocksModel, List<MOptionalModel>> {
                    override fun apply(data: MGroupStocksModel): MutableList<MOptionalModel> {
                        // A null or empty list maps to an empty ArrayList rather than null, so
                        // subscribers can iterate without checks.
                        if (data.list != null && data.list.size > 0) {
                            val optionalModels = ArrayList<MOptionalModel>()
                            for (item in data.list) {
                                val optionalModels1 = MOptionalModel()
                                optionalModels1.code = item.code
                                optionalModels1.symbol = item.symbol
                                optionalModels1.name = item.name
                                optionalModels1.market = item.market
                                // instrument is filled from code, the same value written to the
                                // code field two lines above.
                                optionalModels1.instrument = item.code
                                optionalModels.add(optionalModels1)
                            }
                            return optionalModels
                        } else {
                            return ArrayList(0)
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        return observable
    }

    /**
     * The single result hook for add and delete. isSuccess is true from the success consumer and
     * false from the error consumer, and symbol is the symbols string the operation was called
     * with. It runs before any dialog is shown.
     */
    interface CallBack {
        abstract fun onCallback(isSuccess: Boolean, symbol: String)
    }

}

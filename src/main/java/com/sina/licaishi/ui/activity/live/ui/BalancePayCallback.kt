/*
 * Handles the server's reply to a balance gift payment by reading and writing LiveGiftFragment's
 * state directly. Both paths first close the progress dialog and turn sending back on. Success
 * refreshes the coin balance, reports an analytics event and, for non-combo sends, notifies the
 * fragment. Failure branches on the error code: it shows a points dialog, a top-up alert gated by
 * the fragment's isDialogShow and lastSucc flags, or a toast.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.View
import android.widget.Toast
import com.reporter.DefaultReportEvent
import com.reporter.ReportManager
import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveUserInfo
import com.sina.licaishicircle.common.CircleConfig
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishicircle.dialog.IntegralInsufficientDialog
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.model.MGiftModel
import com.pelrezo.framework.network.volley.ResultCallback

/**
 * 余额支付回调
 */
class BalancePayCallback(private val fragment: LiveGiftFragment,
                         private val autoDismiss: Boolean,
                         private val mGiftModel: MGiftModel,
                         private val liveUserInfo: AlivcLiveUserInfo?,
                         private val fromCombo: Boolean,
                         private val amount: String)
    : ResultCallback<Any> {

    override fun onSuccess(data: Any?) {
        // The !! means the fragment must still be attached to an activity when the reply arrives,
        // otherwise this line throws.
        ProgressDialogUtil.dismiss(fragment.activity!!)
        if (autoDismiss) {
            fragment.dismiss()
        }
        fragment.setCanSendGift(true)
        // 刷新盈币余额
        fragment.liveVM.fetchYingCoins()
        // 直播间礼物打点
        val value = if (fragment.orientation == 0) {
            "视频直播_礼物_礼物送出"
        } else {
            "视频直播页_全屏__礼物_礼物送出"
        }
        // Tabs 0 and 2 and any unknown index share one label, so only tabs 1, 3 and 4 get distinct
        // labels; for example nowTab 7 reports the same label as 0.
        val type = fragment.nowTab.let {
            when (it) {
                0 -> "礼物"
                1 -> "背包"
                2 -> "礼物"
                3 -> "粉丝专属"
                4 -> "人气礼物"
                else -> "礼物"
            }
        }
        DefaultReportEvent().apply {
            setEventName(value)
            setTitle(mGiftModel.title)
            setUserId(liveUserInfo?.userId ?: "")
            setUserName(liveUserInfo?.nickName ?: "")
            setLabel(type)

            ReportManager.report(this)
        }
        // 非连击送礼时回调 onSendGift
        if (!fromCombo) {
            // A non-numeric amount such as "" or "1.5" throws NumberFormatException, which is
            // swallowed here, so onSendGift is skipped while the rest of the success handling
            // still runs.
            try {
                fragment.onSendGift(amount.toInt(), mGiftModel, false)
            } catch (e: NumberFormatException) {
            }
        }
        CircleConfig.onlyInitGift(fragment.activity)
    }

    /**
     * Sending is re-enabled before the error code is examined, so every failure leaves the
     * fragment able to send again, including those that return early below.
     */
    override fun onFailure(errorcode: Int, reason: String?) {
        fragment.setCanSendGift(true)
        ProgressDialogUtil.dismiss(fragment.activity!!)
        when (errorcode) {
            // 积分不足
            -2001 -> {
                // The dialog is shown on the activity's fragment manager under the tag
                // "integral_insufficient". Its close button only reports and re-enables sending.
                // Its earn button reports and then posts an "onlyShowLiveWindow" event to the view
                // model's eventLv.
                IntegralInsufficientDialog.build(object : IntegralInsufficientDialog.OnInsufficientDialogClickedListener {
                    override fun onCloseClicked() {
                        DefaultReportEvent().apply {
                            setEventName("直播间_积分不足弹窗")
                            setLabel("关闭")
                            setUserName(liveUserInfo?.nickName ?: "")
                            setUserId(liveUserInfo?.userId ?: "")
                            report()
                        }
                        fragment.setCanSendGift(true)
                    }

                    override fun onMakeIntegralClicked() {
                        DefaultReportEvent().apply {
                            setEventName("直播间_积分不足弹窗")
                            setLabel("赚积分")
                            setUserName(liveUserInfo?.nickName ?: "")
                            setUserId(liveUserInfo?.userId ?: "")
                            report()
                        }
                        fragment.liveVM.run {
                            eventLv.value = EventData(
                                    "onlyShowLiveWindow", null)
                        }
                    }
                }).show(fragment.activity!!.supportFragmentManager, "integral_insufficient")
            }
            // 盈元宝不足
            -2003 -> {
                // isDialogShow stops repeated -2003 failures from stacking alerts.
                if (fragment.isDialogShow) return
                // When lastSucc is false, it is set to true and nothing is shown, so the alert
                // appears only on a -2003 that arrives while lastSucc is already true. After this
                // block lastSucc is true either way.
                if (!fragment.lastSucc) {
                    fragment.lastSucc = true
                    return
                } else {
                    fragment.lastSucc = true
                }
                fragment.isDialogShow = true

                DialogUtil.showAlertDailog(fragment.context, "",
                        "盈元宝不足，是否前往充值", "立即充值", "取消",
                        object : DialogUtil.DialogCallBack {
                            override fun onCancel(view: View) {
                                fragment.isDialogShow = false
                            }

                            override fun onConfirm(view: View) {
                                // The flag is cleared before the login check, so a redirect to
                                // login does not block later alerts.
                                fragment.isDialogShow = false
                                if (CircleUtils.isToLogin(fragment.context)) {
                                    return
                                }
                                ModuleProtocolUtils.getCommonModuleProtocol(fragment.context)
                                        .startWalletDialig(fragment.context,
                                                fragment.fragmentManager,
                                                fragment.liveVM.mWalletDialogListener,
                                                fragment.lcsId, fragment.lcsName)
                                // The gift fragment closes only after the wallet dialog has been
                                // started, and not at all when the login check returns early.
                                fragment.dismiss()
                            }
                        }).setCanceledOnTouchOutside(false)
            }
            else -> {
                if (fragment.context != null) Toast.makeText(fragment.context, reason, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

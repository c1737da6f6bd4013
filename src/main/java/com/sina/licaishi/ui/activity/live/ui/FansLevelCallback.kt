/*
 * Handles the join button of the gift and first-charge dialog by calling PayApis.joinClub for the
 * fragment's current fans club, then acting on the shared LiveGiftFragment. A -2003 failure opens
 * a top-up alert gated by the fragment's isDialogShow flag, and any other failure toasts the
 * reason. On success it reloads the fans club and coin balance, shows a success toast and closes
 * the gift fragment.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.View
import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.sina.licaishi.dialog.LiveGiftAndFirstChargeDialog
import com.sina.licaishicircle.api.PayApis
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishicircle.sections.circledetail.CircleDetailFragment
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

class FansLevelCallback(private val fragment: LiveGiftFragment) : LiveGiftAndFirstChargeDialog.onFirstChargeCallBack {
    override fun onDissMiss() {
    }

    override fun onJoinClick() {
        // The club id comes through two safe calls, so it is passed on as null when fansClub or
        // its detail is null. The request is tagged with CircleDetailFragment's simple name.
        PayApis.joinClub(CircleDetailFragment::class.java.simpleName,
                fragment.activity!!,
                fragment.fansClub?.fansClubDetail?.id,
                object : ResponseCallback<Boolean>() {
                    override fun onFailure(errorcode: Int, reason: String?) {
                        when (errorcode) {
                            // 盈元宝不足
                            -2003 -> {
                                // There is no lastSucc check here, so each -2003 shows the alert
                                // unless one is already open.
                                if (fragment.isDialogShow) return
                                fragment.isDialogShow = true
                                DialogUtil.showAlertDailog(fragment.context, "",
                                        "盈元宝不足，是否前往充值", "立即充值", "取消",
                                        object : DialogUtil.DialogCallBack {
                                            override fun onCancel(view: View) {
                                                fragment.isDialogShow = false
                                                // Cancel re-enables sending, which the other failure
                                                // branch in this callback does not do.
                                                fragment.setCanSendGift(true)
                                            }

                                            override fun onConfirm(view: View) {
                                                fragment.isDialogShow = false
                                                // When the login check returns early, the
                                                // setCanSendGift(true) call below is not reached.
                                                if (CircleUtils.isToLogin(fragment.context)) {
                                                    return
                                                }
                                                ModuleProtocolUtils.getCommonModuleProtocol(fragment.context)
                                                        .startWalletDialig(fragment.context, fragment.fragmentManager, fragment.liveVM.mWalletDialogListener,
                                                                fragment.lcsId, fragment.lcsName)
                                                fragment.setCanSendGift(true)
                                                fragment.dismiss()
                                            }
                                        }).setCanceledOnTouchOutside(false)
                            }
                            else -> ToastUtil2.showToast(reason)
                        }
                    }

                    override fun onSuccess(data: Boolean?) {
                        // 更新粉丝团
                        fragment.liveVM.getFansClub()
                        // The coin balance is reloaded together with the fans club before the
                        // toast and before the fragment closes.
                        fragment.liveVM.fetchYingCoins()
                        ToastUtil2.showSuccessToast("加入粉丝团成功")
                        fragment.dismiss()
                    }
                })
    }
}

/*
 * Runs the same fans-club join flow as FansLevelCallback, and also holds an ObjectRef whose
 * element is closed on success. The -2003 failure path works the same way, through the fragment's
 * isDialogShow flag and the wallet dialog, and other failures toast the reason. On success it
 * reloads the fans club, closes the referenced dialog and then the gift fragment, and shows the
 * toast. It does not refresh the coin balance.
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
import kotlin.jvm.internal.Ref

/**
 * dialogFragment is read only in onSuccess, so its element may be set after this callback is
 * built, as long as it is set before the join reply arrives.
 */
class FansLevelRefCallback(private val fragment: LiveGiftFragment,
                           private val dialogFragment: Ref.ObjectRef<Any?>) : LiveGiftAndFirstChargeDialog.onFirstChargeCallBack {

    override fun onDissMiss() {
    }

    override fun onJoinClick() {
        PayApis.joinClub(CircleDetailFragment::class.java.simpleName,
                fragment.activity!!,
                fragment.fansClub?.fansClubDetail?.id,
                object : ResponseCallback<Boolean>() {
                    override fun onFailure(errorcode: Int, reason: String?) {
                        when (errorcode) {
                            // 盈元宝不足
                            -2003 -> {
                                // Without a lastSucc check, each -2003 shows the alert unless one
                                // is already open.
                                if (fragment.isDialogShow) return
                                fragment.isDialogShow = true
                                DialogUtil.showAlertDailog(fragment.context, "",
                                        "盈元宝不足，是否前往充值", "立即充值", "取消",
                                        object : DialogUtil.DialogCallBack {
                                            override fun onCancel(view: View) {
                                                fragment.isDialogShow = false
                                                // Cancel re-enables sending; the toast branch below
                                                // does not.
                                                fragment.setCanSendGift(true)
                                            }

                                            override fun onConfirm(view: View) {
                                                fragment.isDialogShow = false
                                                if (CircleUtils.isToLogin(fragment.context)) {
                                                    // A login redirect returns here, before sending is
                                                    // re-enabled and before the fragment is dismissed.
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
                        (dialogFragment.element as LiveGiftAndFirstChargeDialog).dismiss()
                        fragment.dismiss()
                        ToastUtil2.showSuccessToast("加入粉丝团成功")
                    }

                })
    }

}

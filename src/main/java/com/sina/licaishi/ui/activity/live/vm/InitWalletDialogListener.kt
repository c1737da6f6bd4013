/*
 * Turns wallet payment outcomes into a chain of dialogs on the given FragmentManager that ends at
 * the live-room gift panel. A first recharge shows the first-charge dialog, and its dismissal
 * opens the recharge-success dialog; other successful payments show the success dialog directly.
 * Closing the success dialog, or the wallet dialog itself, opens the gift fragment under tag
 * "gift".
 */
package com.sina.licaishi.ui.activity.live.vm

import androidx.fragment.app.FragmentManager
import com.sina.licaishi.dialog.LiveGiftAndFirstChargeDialog
import com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment
import com.sina.licaishi.ui.dialog.RechargeSuccDialog
import com.sina.licaishilibrary.protocol.WalletDialogListener

class InitWalletDialogListener(private val model: LiveViewModel?,
                               private val fm: FragmentManager): WalletDialogListener{
    override fun onPaySucc(num: String?, isFirstRecharge: Boolean) {
        // With a null model or amount, neither success dialog appears.
        if(model==null||num==null)
            return
        if(isFirstRecharge){
            val dialog = LiveGiftAndFirstChargeDialog()
            dialog.show(fm,"",2,null)
            dialog.setCallBack(object :LiveGiftAndFirstChargeDialog.onFirstChargeCallBack{
                // The success dialog is created only here, so it follows the first-charge dialog
                // instead of overlapping it.
                override fun onDissMiss() {
                    RechargeSuccDialog().show(fm,"RechargeDialog",num,object :RechargeSuccDialog.onDissMissListener{
                        override fun onDissmiss() {
                            LiveGiftFragment.newInstance("alivc_live_room", arrayListOf()).show(fm,"gift")
                        }
                    })
                }

                override fun onJoinClick() {
                }

            })
        }else{
            RechargeSuccDialog().show(fm,"RechargeDialog",num,object :RechargeSuccDialog.onDissMissListener{
                override fun onDissmiss() {
                    LiveGiftFragment.newInstance("alivc_live_room", arrayListOf()).show(fm,"gift")
                }
            })
        }
    }

    /**
     * Failure and cancellation show nothing.
     */
    override fun onPayFail() {
    }

    override fun onPayCancle() {
    }

    /**
     * Unlike onPaySucc, this runs even when model is null.
     */
    override fun onDialogDissmiss() {
        LiveGiftFragment.newInstance("alivc_live_room", arrayListOf()).show(fm,"gift")
    }
}

/*
 * Handles the result of an order-status query for PayConfirmNewActivity. A paid order dismisses
 * the status dialog, refreshes user info, and then either returns to the caller or opens the
 * success screen. For some activity types it also posts a PayResultEvent on EventBus. An unpaid
 * order or a failed request switches the dialog to its failure state.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.Intent

import com.sina.licaishi.model.OrderModel
import com.sina.licaishi.ui.view.PayStatusDialog
import com.sina.licaishi_discover.event.PayResultEvent
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils

import org.greenrobot.eventbus.EventBus

/**
 * 支付结果查询回调
 */
class PayOrderCallback(private val dialog: PayStatusDialog, private val activity: PayConfirmNewActivity) : VolleyCallback<OrderModel>() {

    override fun onSuccess(data: OrderModel) {
        // status 2: order has been paid
        if (data?.status == 2) {
            dialog?.dismiss()
            activity?.getUserInfo()
            // Type 7 returns result code 1 with an empty Intent and finishes; every other type
            // opens the success screen.
            if (activity.type == 7) {
                val data = Intent()
                activity.setResult(1, data)
                activity.finish()
            } else {
                activity.turn2PaySuccActivity()
            }
            // This runs after the navigation above. Only types 3 and 2 post an event, each with
            // relationId under its own extra key and result code.
            if (activity.type == 3) {
                val event = PayResultEvent()
                event.resultCode = 9
                val dataIntent = Intent()
                dataIntent.putExtra("q_id", activity.relationId)
                event.data = dataIntent
                EventBus.getDefault().post(event)
            } else if (activity.type == 2) {
                val event = PayResultEvent()
                event.resultCode = 18
                val dataIntent = Intent()
                dataIntent.putExtra("v_id", activity.relationId)
                event.data = dataIntent
                EventBus.getDefault().post(event)
            }
        } else {
            dialog?.showfail(true, "订单未支付")
        }
    }

    override fun onFailure(errorcode: Int, reason: String) {
        LogUtils.showMessage("支付失败")
        dialog?.showfail(true, null)
    }

}

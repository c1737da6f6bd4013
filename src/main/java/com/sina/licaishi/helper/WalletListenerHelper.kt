/*
 * Keeps a list of WalletDialogListener objects without duplicates in one shared instance, and
 * broadcasts payment failure, cancellation, dialog dismissal and success with an amount to them. A
 * plain success signal skips this list and goes to WalletHelper.checkStatu. Removing the last
 * listener clears WalletHelper's handler, which stops order polling.
 */
package com.sina.licaishi.helper

import com.sina.licaishilibrary.protocol.WalletDialogListener
import java.util.ArrayList

class WalletListenerHelper {
    /**
     * Filled in by init; listeners are notified in the order they registered.
     */
    private val mPayListeners: MutableList<WalletDialogListener>

    // 添加一个监听者
    fun addListener(listener: WalletDialogListener) {
        // Repeated adds are ignored, so each listener hears each event at most once.
        if (mPayListeners.contains(listener)) {
            return
        }
        mPayListeners.add(listener)
    }

    // 移除一个监听者
    fun removeListener(listener: WalletDialogListener?) {
        if (listener == null) {
            return
        }
        if (mPayListeners.contains(listener)) {
            mPayListeners.remove(listener)
        }
        // Also runs when the listener was not in the list, so any removal that leaves the list
        // empty stops the polling.
        if (mPayListeners.size <= 0) {
            WalletHelper.get().resetHandler()
        }
    }

    // 发送支付成功消息
    fun sendSuccMsg() {
        // This reaches WalletHelper's listeners through paySucc, not mPayListeners.
        WalletHelper.get().checkStatu()
    }

    // 发送支付失败消息
    fun sendFailedMsg() {
        for (listener in mPayListeners) {
            listener.onPayFail()
        }
    }

    // 发送支付取消消息
    fun sendCancleMsg() {
        for (listener in mPayListeners) {
            listener.onPayCancle()
        }
    }

    // 发送dialog关闭消息
    fun sendDissmissMsg() {
        for (listener in mPayListeners) {
            listener.onDialogDissmiss()
        }
    }

    // 发送支付成功消息及是否首充
    fun sendPaySuccMsg(num: String, isFirstRecharge: Boolean) {
        for (listener in mPayListeners) {
            listener.onPaySucc(num,isFirstRecharge)
        }
    }

    companion object {
        /**
         * Created on first read by the getter, the same way as in WalletHelper.
         */
        private var instance: WalletListenerHelper? = null
            get() {
                if (field == null) {
                    field = WalletListenerHelper()
                }
                return field
            }

        fun get(): WalletListenerHelper {
            return instance!!
        }
    }

    init {
        mPayListeners = ArrayList()
    }
}

/*
 * Shows a dialog with no title and a transparent window background that the user cannot cancel.
 * Its confirm and close buttons each dismiss it first and then call the matching method of the
 * listener that build attached. Only the confirm path also sends a click report event. The
 * listener lives only in a field, so clicks on a dialog created without it simply dismiss.
 */
package com.sina.licaishi.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.reporter.ClickReport
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.licaishi.R

/**
 * 积分宝箱页已满提示弹窗
 */
class IntegralMaxDialog : DialogFragment() {

    /**
     * Null until build or setOnMaxDialogClickedListener sets it, so every call on it goes through
     * a safe call.
     */
    private var mOnMaxDialogClickedListener: OnMaxDialogClickedListener? = null

    companion object {
        /**
         * Creates the dialog and attaches the listener in one step; the caller still has to show
         * it.
         */
        fun build(listener: OnMaxDialogClickedListener): IntegralMaxDialog {
            val dialog = IntegralMaxDialog()
            dialog.setOnMaxDialogClickedListener(listener)
            return dialog
        }
    }


    private fun initView() {
        // Turns off dismissal by the back key and by touching outside, so the two buttons are the
        // only way to close it.
        isCancelable = false
        (view?.findViewById<View>(R.id.btn_confirm) as TextView).setOnClickListener {
            // Dismisses before notifying, and works even after the host's state has been saved.
            dismissAllowingStateLoss()
            mOnMaxDialogClickedListener?.onConfirmClicked()
            val event: ReportEvent = ClickReport()
            event.setEventName("内容详情页_积分宝箱_领取弹窗_引导按钮")
            event.setEventType("2")
            ReportSender.send(event)
        }
        (view?.findViewById<View>(R.id.tv_close) as TextView).setOnClickListener {
            dismissAllowingStateLoss()
            mOnMaxDialogClickedListener?.onCloseClicked()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Requesting the no-title feature has to happen before the dialog's content is set, which
        // is why it runs here rather than in onViewCreated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_fragment_integral_max, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button lookups go through view, which is only available once onCreateView has
        // returned.
        initView()
    }

    fun setOnMaxDialogClickedListener(listener: OnMaxDialogClickedListener) {
        this.mOnMaxDialogClickedListener = listener
    }


    interface OnMaxDialogClickedListener {
        fun onConfirmClicked()
        fun onCloseClicked()
    }

}

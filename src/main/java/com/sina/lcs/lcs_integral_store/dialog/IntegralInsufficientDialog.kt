/*
 * Non-cancelable dialog with two actions, shown when points are insufficient. build creates an
 * instance, optionally storing a listener in mOnDialogClickedListener. Once the view exists,
 * initView wires the make button to start IntegralStoreActivity, dismiss, then notify the
 * listener, and the close text to dismiss and notify. The listener lives only in a field, so a
 * fragment recreated by the system has none.
 */
package com.sina.lcs.lcs_integral_store.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.ui.activity.IntegralStoreActivity

class IntegralInsufficientDialog: DialogFragment() {
    private var mOnDialogClickedListener: OnInsufficientDialogClickedListener? = null

    companion object {
        /**
         * 构建一个IntegralInsufficientDialog
         * @return IntegralInsufficientDialog
         */
        fun build(): IntegralInsufficientDialog{
            return IntegralInsufficientDialog()
        }

        /**
         * 构建一个IntegralInsufficientDialog并设置事件监听器
         * @param listener OnInsufficientDialogClickedListener
         * @return IntegralInsufficientDialog
         */
        fun build(listener: OnInsufficientDialogClickedListener): IntegralInsufficientDialog{
            val dialog = IntegralInsufficientDialog()
            // The listener is set on the new instance as a field, not passed through arguments.
            dialog.setOnInsufficientDialogClickedListener(listener)
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Disables both back-press and outside-touch dismissal, so only the two buttons close it.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_fragment_integral_insufficient, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        val btnMake = requireView().findViewById<TextView>(R.id.btn_integral_make)
        btnMake.setOnClickListener {
            //打开积分商城
            openIntegralMall()
            // dismissAllowingStateLoss avoids an exception when the click arrives after state is
            // saved; the listener is notified only after dismissal.
            dismissAllowingStateLoss()
            mOnDialogClickedListener?.onMakeIntegralClicked()
        }
        val tvClose = requireView().findViewById<TextView>(R.id.tv_close)
        tvClose.setOnClickListener {
            dismissAllowingStateLoss()
            mOnDialogClickedListener?.onCloseClicked()
        }
    }
    private fun openIntegralMall(){
        val integralStore = Intent(context, IntegralStoreActivity::class.java)
        // startActivity needs the fragment still attached to its host, which is why the store
        // opens before the dialog is dismissed.
        startActivity(integralStore)
    }

    interface OnInsufficientDialogClickedListener {
        fun onMakeIntegralClicked()
        fun onCloseClicked()
    }

    fun setOnInsufficientDialogClickedListener(listener: OnInsufficientDialogClickedListener) {
        // Replaces any previous listener; with none set, clicks still dismiss and the make button
        // still opens the store.
        mOnDialogClickedListener = listener
    }
}

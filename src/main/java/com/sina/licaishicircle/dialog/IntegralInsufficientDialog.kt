/*
 * Shows a non-cancelable, title-less dialog with a transparent window background and two buttons.
 * The earn button opens a web page through the common module protocol, dismisses the dialog and
 * then calls onMakeIntegralClicked. The close button dismisses and calls onCloseClicked. A
 * listener is attached through build(listener) or the setter before showing, and the click
 * handlers are wired in onViewCreated, once the view exists.
 */
package com.sina.licaishicircle.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishicircle.R
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

/**
 * 积分余额不足弹窗
 */
@NBSInstrumented
class IntegralInsufficientDialog : DialogFragment() {

    private var mOnDialogClickedListener: OnInsufficientDialogClickedListener? = null

    interface OnInsufficientDialogClickedListener {
        fun onCloseClicked()
        fun onMakeIntegralClicked()
    }

    companion object {
        fun build(onInsufficientDialogClickedListener: OnInsufficientDialogClickedListener): IntegralInsufficientDialog {
            val integralInsufficientDialog = IntegralInsufficientDialog()
            integralInsufficientDialog.setOnInsufficientDialogClickedListener(
                onInsufficientDialogClickedListener
            )
            return integralInsufficientDialog
        }

        fun build(): IntegralInsufficientDialog {
            return IntegralInsufficientDialog()
        }
    }

    private fun initView() {
        // Called only from onViewCreated, so view is set and the !! lookups succeed as long as the
        // layout holds both ids; otherwise they throw.
        view?.findViewById<TextView>(R.id.btn_integral_make)!!.setOnClickListener {
            openIntegralMall()
            // dismissAllowingStateLoss does not throw if the host has already saved its state; the
            // listener is told only after the dismiss is requested.
            dismissAllowingStateLoss()
            mOnDialogClickedListener?.onMakeIntegralClicked()
        }
        view?.findViewById<TextView>(R.id.tv_close)!!.setOnClickListener {
            dismissAllowingStateLoss()
            mOnDialogClickedListener?.onCloseClicked()
        }
    }

    /**
     * 打开积分商城
     */
    private fun openIntegralMall() {
        ModuleProtocolUtils.getCommonModuleProtocol(context)
            .turnToLinkDetailActivity(context,"http://points.example/FE_vue_wap/signIn.html",true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches do nothing, so the two buttons are the only ways to
        // close the dialog.
        isCancelable = false
        return inflater.inflate(
            R.layout.dialog_fragment_integral_insufficient,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setOnInsufficientDialogClickedListener(onInsufficientDialogClickedListener: OnInsufficientDialogClickedListener) {
        this.mOnDialogClickedListener = onInsufficientDialogClickedListener
    }
}

/*
 * Shows a full-screen, transparent dialog that displays a recharge amount and offers a confirm
 * button and a close icon, both of which dismiss it. The custom show overload stores the amount
 * and a dismiss listener. onStart writes the amount into the view, and onDismiss notifies the
 * listener. Neither field is written to saved state, so a recreated dialog keeps the layout's
 * default text and notifies no one.
 */
package com.sina.licaishi.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.R
import sina.com.cn.courseplugin.ui.view.NumberTextView

@NBSInstrumented
class RechargeSuccDialog : DialogFragment() {
    private var mMoney: String? = null
    private var mListener: onDissMissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists by the time onCreateView runs, and the title feature must be
        // requested before its content is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.clipToOutline = false
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT // -1
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        params?.windowAnimations = R.style.BottomToTopAnim
        dialog?.window?.attributes = params
        isCancelable = true


        return inflater.inflate(R.layout.lcs_recharge_succ_layout, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal path: the button, the close icon, and back or outside
        // touches, since the dialog is cancelable.
        mListener?.onDissmiss()
    }

    override fun onStart() {
        super.onStart()
        // The amount text is replaced only when an amount was supplied.
        mMoney?.let {
            requireView().findViewById<NumberTextView>(R.id.lcs_recharge_succ).text = mMoney
        }

        requireView().findViewById<TextView>(R.id.lcs_recharge_succ_btn).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.lcs_recharge_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The fields are assigned after super.show, which commits the fragment asynchronously, so
     * onStart normally reads them already set.
     */
    fun show(manager: FragmentManager, tag: String?, money: String, listener: onDissMissListener) {
        super.show(manager, tag)
        mMoney = money
        mListener = listener
    }

    interface onDissMissListener {
        fun onDissmiss()
    }
}

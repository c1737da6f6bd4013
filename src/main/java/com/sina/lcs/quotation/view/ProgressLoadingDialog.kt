/*
 * Shows a fixed-size, centered dialog that cannot be cancelled by the user, with a progress ring
 * and a percentage label, and runs an optional callback after it is dismissed. setProgress only
 * has an effect once onCreateView has inflated the layout.
 */
package com.sina.lcs.quotation.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.quotation.R
import com.sina.lcs.view.CircularProgressView
import com.sina.licaishi.commonuilib.utils.ViewUtils

@NBSInstrumented
class ProgressLoadingDialog : DialogFragment() {

    private var dismissCallback: (() -> Unit)? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_loading_progress, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass has handled the dismissal; if no listener was set, nothing
        // extra happens.
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        // Neither an outside touch nor the back key closes it, so only code that dismisses it can
        // close it.
        dialog?.setCancelable(false)
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // Both sides are 156 dp, converted to pixels by ViewUtils, so the window is a square box.
        params.width = ViewUtils.dp2px(156f)
        params.height = ViewUtils.dp2px(156f)
        window.attributes = params
    }

    fun setOnDismissListener(callback: () -> Unit) {
        dismissCallback = callback
    }

    fun setProgress(pos: Int) {
        // Only values from 1 to 100 pass. For example, setProgress(42) sets the ring to 42 and the
        // label to "42%", while 0, negative numbers or 101 are ignored.
        if (pos <= 0 || pos > 100) return
        view?.findViewById<View>(R.id.progress) ?: return
        view?.findViewById<CircularProgressView>(R.id.progress)?.setProgress(pos)
        view?.findViewById<TextView>(R.id.tv_progress)?.text = "$pos%"
    }
}

/*
 * A push-permission prompt whose layout and click wiring are supplied through the base class's
 * getLayoutId and setViewListener overrides. Both buttons close the dialog and then call the
 * optional listener.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.widget.ImageView
import android.widget.TextView

import com.sina.licaishi_discover.R

class PushOpenDialog : BaseDialogFragment() {

    /**
     * Optional: with no listener set, both buttons simply dismiss.
     */
    private var pushListener: OnPushListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_lcs_push_open
    }

    fun setOnPushListener(listener: OnPushListener) {
        pushListener = listener
    }

    override fun setViewListener() {
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            // The dialog is dismissed before the listener callback runs, for both buttons.
            dismiss()
            pushListener?.close()
        }

        requireView().findViewById<TextView>(R.id.btnOpen).setOnClickListener {
            dismiss()
            pushListener?.open()
        }
    }

    interface OnPushListener {
        fun close()
        fun open()
    }
}

/*
 * Listens for a dialog's dismissal and then calls setWindowAlpa(false) on the PayStatusDialog it
 * was constructed with.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.DialogInterface
import com.sina.licaishi.ui.view.PayStatusDialog

internal class PayConfirmNewActivityDismissListener(private val dialog: PayStatusDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        dialog.setWindowAlpa(false)
    }
}

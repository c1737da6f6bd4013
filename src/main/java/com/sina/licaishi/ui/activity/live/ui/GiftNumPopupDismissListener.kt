/*
 * Runs when the gift-count popup closes and applies its choice to LiveGiftFragment. A preset count
 * goes straight into selectNum and the mSelectNum label. The custom choice opens
 * GiftNumInputDialogFragment, whose GiftNumInputListener applies the typed value later.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.widget.PopupWindow
import com.sina.licaishi.ui.dialog.GiftNumInputDialogFragment
import com.sina.licaishi.ui.popupwindows.GiftNumPopupWindow

class GiftNumPopupDismissListener(
    private val popupWindow: GiftNumPopupWindow,
    private val fragment: LiveGiftFragment,
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val selected = popupWindow.selected
        // -1 means the user chose to enter a custom amount
        if (selected == -1) {
            val dialog = GiftNumInputDialogFragment(GiftNumInputListener(fragment))
            dialog.show(fragment.childFragmentManager, null)
        } else {
            // Preset counts are written without the 100 cap that GiftNumInputListener applies to
            // typed ones.
            fragment.selectNum = selected
            fragment.mSelectNum.text = fragment.selectNum.toString()
        }
    }
}

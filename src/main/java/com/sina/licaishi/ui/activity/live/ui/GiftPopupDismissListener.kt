/*
 * When the gift-count popup closes, copies its selection into the fragment's selectNum and the
 * mSelectNum label. For the value -1 it instead opens an input dialog on the child fragment
 * manager and applies the entered number later, in submit.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.widget.PopupWindow
import com.sina.licaishi.ui.dialog.GiftNumInputDialogFragment
import com.sina.licaishi.ui.popupwindows.GiftNumPopupWindow

class GiftPopupDismissListener(private val fragment: LiveGiftFragment,
                               private val popupWindow: GiftNumPopupWindow) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val seletedNum = popupWindow.selected
        if (seletedNum == -1) {
            // 自定义数量：弹出输入框，最多 100
            val dialog = GiftNumInputDialogFragment(object : GiftNumInputDialogFragment.InputListener {
                override fun submit(num: Int) {
                    // Inputs above 100 are capped, so 250 becomes 100; any value of 100 or less,
                    // including 0, is kept as entered.
                    fragment.selectNum = if (num > 100) 100 else num
                    fragment.mSelectNum.text = fragment.selectNum.toString()
                }

            })
            dialog.show(fragment.childFragmentManager, null)
        } else {
            fragment.selectNum = seletedNum
            fragment.mSelectNum.text = fragment.selectNum.toString()
        }
    }
}

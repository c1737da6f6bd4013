/*
 * Takes the gift count typed into GiftNumInputDialogFragment and writes it to selectNum and the
 * mSelectNum label.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.sina.licaishi.ui.dialog.GiftNumInputDialogFragment

class GiftNumInputListener(private val fragment: LiveGiftFragment) : GiftNumInputDialogFragment.InputListener {
    override fun submit(num: Int) {
        // Counts above 100 are capped, so 250 becomes 100. Values of 100 or less, including zero
        // or negatives, pass through unchanged.
        fragment.selectNum = if(num>100) 100 else num
        fragment.mSelectNum.text = fragment.selectNum.toString()
    }
}

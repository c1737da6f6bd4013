/*
 * Rewraps a tab's current text in a style span covering its whole length, bold when selected and
 * normal otherwise. A null tab is left untouched. For the text "Tab", the span covers indices 0 to
 * 3.
 */
package com.sina.lcs.quotation.fragment

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

internal object TabTextStyler : (TabLayout.Tab?, Boolean) -> Unit {
    override fun invoke(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.let {
            val text = SpannableString(it.text)
            val style = StyleSpan(if (selected) Typeface.BOLD else Typeface.NORMAL)
            text.setSpan(style, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.text = text
        }
    }

}

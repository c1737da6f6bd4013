package com.pelrezo.framework.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

/**
 * Styling of action bar menu items.
 */
public class MenuItemUtil {

    /** Shows the item's title in the given colour. */
    public static void setTextColor(MenuItem item, int color) {
        CharSequence title = item.getTitle();
        if (title == null) {
            return;
        }
        SpannableString text = new SpannableString(title.toString());
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(text);
    }
}

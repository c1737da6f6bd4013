/*
 * A text view whose constructors all chain to the three-argument one, which applies the FontUtils
 * font to the view after the normal AppCompat setup.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sina.lcs.utils.FontUtils;

public class NumberTextView extends AppCompatTextView {

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.getInstance(context).on(this);
    }
}

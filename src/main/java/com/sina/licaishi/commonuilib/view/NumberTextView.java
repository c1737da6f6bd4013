/*
 * TextView that, in each constructor, hands itself to the shared FontUtils instance, with the two
 * shorter constructors passing down a null AttributeSet and the default textViewStyle.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sina.licaishi.commonuilib.utils.FontUtils;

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

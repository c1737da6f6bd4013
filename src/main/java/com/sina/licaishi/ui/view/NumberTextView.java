package com.sina.licaishi.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text view for numbers, the same as the common UI library's: the app's number font is
 * applied once per instance, from code or XML.
 */
public class NumberTextView extends com.sina.licaishi.commonuilib.view.NumberTextView {
    public NumberTextView(Context context) {
        super(context);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A text view that centres its text whichever constructor builds it, from code or from XML.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of the centred dialogs: every line is centred.
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        // Passes the platform's default text view style, as a plain TextView would.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so it overrides any gravity set in XML or a style.
        setGravity(Gravity.CENTER);
    }
}

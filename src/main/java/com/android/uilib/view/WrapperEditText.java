/*
 * Stacks an EditText that takes all spare height over a right-aligned count line. After every edit
 * the text watcher writes calculateLength of the new text into the count line, so the count always
 * follows the box, including after setText.
 */
package com.android.uilib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishilibrary.util.NumberUtil;

/**
 * A text box with a count of what is typed under it (a Chinese character counts 1, an ASCII
 * character half, see calculateLength).
 */
public class WrapperEditText extends LinearLayout {

    private final EditText editText;
    private final TextView countText;

    public WrapperEditText(Context context) {
        this(context, null);
    }

    public WrapperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // A height of 0 with weight 1 lets the box take whatever height the count line leaves.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        countText = new TextView(context);
        countText.setGravity(Gravity.END);
        addView(countText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, whether typed or set in code, and shows the length
                // value as a string.
                countText.setText(String.valueOf(calculateLength(s)));
            }
        });
        // The watcher fires only on changes, so the count for the empty start is set here.
        countText.setText("0");
    }

    /**
     * Returns whatever NumberUtil.calculateLength gives for the text; the count line shows this
     * value unchanged.
     */
    public static long calculateLength(CharSequence c) {
        return NumberUtil.calculateLength(c);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Goes through the EditText, so the watcher updates the count line too.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; with GONE the box also takes over the count line's
     * height.
     */
    public void setCountTextVisibility(int visibility) {
        countText.setVisibility(visibility);
    }
}

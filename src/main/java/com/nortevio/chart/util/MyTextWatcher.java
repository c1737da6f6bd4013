package com.nortevio.chart.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the number typed into an index setting field within min..max: a number above max becomes
 * max, one below min becomes min if it is 0 or once no further digit could bring it into range (an
 * empty field is left for the user to fill).
 */
public class MyTextWatcher implements TextWatcher {

    private final int max;
    private final int min;
    private final EditText editText;

    public MyTextWatcher(int max, int min, EditText editText) {
        this.max = max;
        this.min = min;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        int value;
        try {
            value = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            value = max;
        }
        int fixed = Math.min(max, value);
        if (fixed < min && (fixed == 0 || (long) fixed * 10 > max)) {
            fixed = min;
        }
        String text = String.valueOf(fixed);
        if (!text.contentEquals(s)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }
}

/*
 * Keeps an EditText, a RangeSeekBar's selected maximum and a label in step while the user types a
 * number. Each change of up to four characters is clamped to the range. Above max it rewrites the
 * field; below min it leaves the field alone for further typing but shows min in the seek bar and
 * label. Losing focus fills in min for an empty or low entry. Only the five-argument constructor
 * sets the fields and the focus listener.
 */
package com.sina.lcs.quotation.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class MyTextWatcher implements TextWatcher {

    private String mRangeStr;
    private int mRangeMax; //最大值
    private int mRangeMin; //最小值
    private RangeSeekBar mRangeSeekBar;
    private EditText mEditText;
    private TextView mTextView;

    public MyTextWatcher() {
    }

    public MyTextWatcher(int rangeMax, int rangeMin, RangeSeekBar rangeSeekBar, EditText editText, TextView textView) {

        mRangeMax = rangeMax;
        mRangeMin = rangeMin;
        mRangeSeekBar = rangeSeekBar;
        mEditText = editText;
        mTextView = textView;

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Filling in on focus loss lets a low partial entry such as "3" stand while
                // typing; with a min of 5 it becomes "5" once focus leaves.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEditText.getText())) {
                        mEditText.setText(String.valueOf(mRangeMin));
                    } else {
                        if (Integer.parseInt(mEditText.getText().toString()) < mRangeMin) {
                            mEditText.setText(String.valueOf(mRangeMin));
                        }
                    }
                }
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mRangeStr = s.toString();
        System.out.println("rangeStr:" + s.toString());

        // Text longer than four characters is ignored, so the seek bar and label keep their last
        // values.
        if (mRangeStr != null && mRangeStr.length() <= 4 && !TextUtils.isEmpty(mRangeStr)) {
            int range = Integer.parseInt(mRangeStr);
            System.out.println("range:" + range);
            if (range > mRangeMax) {
                mRangeSeekBar.setSelectedMaxValue(Double.valueOf(mRangeMax).intValue());
                // Rewriting the field calls onTextChanged again with max, which then takes the
                // in-range branch. Example with a max of 250: typing "300" sets the field, the
                // label and the seek bar to 250.
                mEditText.setText(String.valueOf(mRangeMax));
                mTextView.setText(String.valueOf(mRangeMax));
            } else if (range < mRangeMin) {
                mRangeSeekBar.setSelectedMaxValue(Double.valueOf(mRangeMin).intValue());
                mTextView.setText(String.valueOf(mRangeMin));
            } else {
                mRangeSeekBar.setSelectedMaxValue(range);
                mTextView.setText(String.valueOf(range));
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

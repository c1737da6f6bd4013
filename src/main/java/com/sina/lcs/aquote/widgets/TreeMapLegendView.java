package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.aquote.utils.TreeMapColorUtil;
import com.sina.licaishi.commonuilib.utils.ViewUtils;

/**
 * The colour key under the cloud map: a row of swatches from the largest fall (green) through zero
 * (grey) to the largest rise (red), each labelled with the value it stands for, as percentages
 * (type 0) or as amounts of money (fund flow).
 */
public class TreeMapLegendView extends LinearLayout {

    private static final int STEPS = 7;

    public TreeMapLegendView(Context context) {
        this(context, null);
    }

    public TreeMapLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param max the largest value (0 or more)
     * @param min the smallest value (0 or less)
     */
    public void generatorLeegend(int type, double max, double min) {
        removeAllViews();
        int half = STEPS / 2;
        for (int i = 0; i < STEPS; i++) {
            double value = i < half ? min * (half - i) / half : max * (i - half) / half;
            TextView swatch = new TextView(getContext());
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextColor(Color.WHITE);
            swatch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            swatch.setBackgroundColor(Color.parseColor(TreeMapColorUtil.getTargetColor(value, max, min)));
            swatch.setText(type == 0 ? ViewUtils.formatDouble(value) + "%" : ViewUtils.formatData(value));
            int padding = (int) (4 * getResources().getDisplayMetrics().density);
            swatch.setPadding(padding, padding, padding, padding);
            addView(swatch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

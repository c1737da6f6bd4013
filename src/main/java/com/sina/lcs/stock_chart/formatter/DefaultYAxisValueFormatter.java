package com.sina.lcs.stock_chart.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Labels of a price axis with a fixed number of decimals (the instrument's price digits),
 * rounded half up: 10.125 with 2 digits is "10.13".
 */
public class DefaultYAxisValueFormatter implements IAxisValueFormatter {

    private int digits;

    public DefaultYAxisValueFormatter(int digits) {
        this.digits = digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getDigits() {
        return digits;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "--";
        }
        return new BigDecimal(Float.toString(value)).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).toPlainString();
    }
}

/*
 * Formats a money amount for both chart value labels and Y-axis labels. The magnitude picks one of
 * three units, and the result is rounded half-up to two decimals. Both interface methods ignore
 * their extra arguments and share the private format method, so value and axis text always match.
 */
package com.sina.lcs.stock_chart.formatter;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;

public class TurnoverValueFormatter implements ValueFormatter, YAxisValueFormatter {

    private static final int A_HUNDRED_MILLION = 100000000;
    private static final int TEN_THOUSAND = 10000;

    private static final String UNIT_TEN_THOUSAND = "万";
    private static final String UNIT_HUNDRED_MILLION = "亿";

    private static final String DEFAULT_UNIT = "元";

    @NonNull
    private String format(float value) {
        String retValue;
        // Anything below 10,000, including every negative value, keeps the base unit. For example,
        // 1234.5 becomes "1234.50" followed by the base unit.
        if (value < TEN_THOUSAND) {
            // BigDecimal is built from the float's exact binary value, so rounding works on that
            // value rather than on its shortest decimal display.
            retValue = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + DEFAULT_UNIT;
        } else if (value < A_HUNDRED_MILLION) {
            // Multiplying by 1.0 promotes the value to double before dividing. For example,
            // 25,000,000 / 10,000 = 2500 gives "2500.00" with the ten-thousand unit.
            retValue = new BigDecimal(1.0 * value / TEN_THOUSAND).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + UNIT_TEN_THOUSAND;
        } else {
            // For example, 350,000,000 / 100,000,000 = 3.5 gives "3.50" with the hundred-million
            // unit.
            retValue = new BigDecimal(1.0 * value / A_HUNDRED_MILLION).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + UNIT_HUNDRED_MILLION;
        }
        return retValue;
    }

    private String formatDigit(float value) {
        return String.format("%.01f", value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, YAxis axis) {
        return format(value);
    }
}

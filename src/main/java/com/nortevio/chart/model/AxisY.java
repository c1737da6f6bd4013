/*
 * Y-axis counterpart of AxisX: holds YAxisValue ticks, formats doubles through an optional
 * YAxisValueFormatter, and carries two extra label colors.
 */
package com.nortevio.chart.model;

import android.graphics.Color;

import com.nortevio.chart.formatter.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class AxisY extends Axis {
    private YAxisValueFormatter formatter;
    private List<YAxisValue> values = new ArrayList<>();
    /**
     * Both colors are parsed from hex strings when the axis is created; only their getters and
     * setters touch them here, so choosing between them is left to callers.
     */
    private int labelColorUp = Color.parseColor("#F0082C");
    private int labelColorBelow = Color.parseColor("#2FA931");

    public AxisY() {}

    /**
     * Null becomes an empty list; otherwise the caller's list is kept by reference.
     */
    public AxisY(List<YAxisValue> values) {
        if (values == null) {
            this.values = new ArrayList<>();
        } else {
            this.values = values;
        }
    }

    /**
     * Returns an empty string when no formatter is set.
     */
    public String format(double value) {
        if (formatter == null) {
            return "";
        }
        return formatter.format(value);
    }

    public int getLabelColorBelow() {
        return labelColorBelow;
    }

    public int getLabelColorUp() {
        return labelColorUp;
    }

    public List<YAxisValue> getValues() {
        return values;
    }

    public void setFormatter(YAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setLabelColorBelow(int labelColorBelow) {
        this.labelColorBelow = labelColorBelow;
    }

    public void setLabelColorUp(int labelColorUp) {
        this.labelColorUp = labelColorUp;
    }

    public void setValues(List<YAxisValue> values) {
        this.values = values;
    }
}

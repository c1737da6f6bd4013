/*
 * Keeps an X axis's list of XAxisValue ticks and turns DateTime values into label text through an
 * optional XAxisValueFormatter.
 */
package com.nortevio.chart.model;

import com.nortevio.chart.formatter.XAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AxisX extends Axis {
    private XAxisValueFormatter formatter;
    private List<XAxisValue> values = new ArrayList<>();

    public AxisX() {}

    /**
     * A null list becomes a new empty one; any other list is kept by reference, so later edits to
     * it show in getValues.
     */
    public AxisX(List<XAxisValue> values) {
        if (values == null) {
            this.values = new ArrayList<>();
        } else {
            this.values = values;
        }
    }

    /**
     * Without a formatter every value formats to an empty string.
     */
    public String format(DateTime value) {
        if (formatter == null) {
            return "";
        }
        return formatter.format(value);
    }

    public List<XAxisValue> getValues() {
        return values;
    }

    public void setFormatter(XAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValues(List<XAxisValue> values) {
        this.values = values;
    }
}

package com.nortevio.chart.model;

import org.joda.time.DateTime;

/**
 * A bottom-axis label and the time it stands at; a label without a time is only listed.
 */
public class XAxisValue extends AxisValue<String, DateTime> {

    public XAxisValue(String value) {
        super(value);
    }

    public XAxisValue(String value, DateTime position) {
        super(value, position);
    }
}

/*
 * Pairs a line type's request value with the PopupLineTypeTab holding its display name; the
 * container keeps lists of these for its popup tabs and hands one back on selection.
 */
package com.nortevio.chart.widget.lineType;

public class KeyLineValueCombine {
    private String key;
    private PopupLineTypeTab value;

    public KeyLineValueCombine(String key, PopupLineTypeTab value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public PopupLineTypeTab getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(PopupLineTypeTab value) {
        this.value = value;
    }
}

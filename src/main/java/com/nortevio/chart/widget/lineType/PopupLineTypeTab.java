/*
 * Holds one popup option's display text, which becomes the tab's label when that option is chosen.
 */
package com.nortevio.chart.widget.lineType;

public class PopupLineTypeTab {
    private final String lineTypeShow;

    public PopupLineTypeTab(String lineTypeShow) {
        this.lineTypeShow = lineTypeShow;
    }

    public String getLineTypeShow() {
        return lineTypeShow;
    }
}

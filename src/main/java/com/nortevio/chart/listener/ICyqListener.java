/*
 * Declares callbacks for highlighting an entry by index and dragging the main K-line view.
 */
package com.nortevio.chart.listener;

public interface ICyqListener {
    void showHighlight(int index);
    void dragMainKlineView();
}

/*
 * Chooses which highlight lines the candle renderer draws: both lines, the vertical only, or the
 * horizontal only.
 */
package com.nortevio.chart.base.renderer;

public enum HighlightType {
    /**
     * 十字线
     */
    CROSS_LINE,
    /**
     * 竖线
     */
    VERTICAL_LINE,
    /**
     * 横线
     */
    HORIZONTAL_LINE
}

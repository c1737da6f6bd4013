package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.ChartData;
import com.nortevio.chart.util.ViewPortHandler;

/**
 * Interface that describes a ChartViewInterface.
 */
public interface IChartViewInterface {

    /**
     * Returns the ViewPortHandler of the chart.
     */
    ViewPortHandler getViewPortHandler();

    /**
     * Returns the data object that represents all given values the chart represents.
     */
    ChartData getChartData();

    /**
     * getHeight returns whole pixels, while the content and cell sizes are float.
     */
    int getHeight();

    float getContentHeight();

    float getContentWidth();

    float getCellHeight();
}

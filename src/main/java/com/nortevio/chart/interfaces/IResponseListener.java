package com.nortevio.chart.interfaces;

import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;

/**
 * Listener for callbacks when K-line Data response
 */
public interface IResponseListener {

    /**
     * Called when a K-line request fails.
     */
    void processErrorResponse(Throwable throwable, String market, String contractCode, LineType lineType, QueryType queryType, KlineServiceType klineServiceType);

    /**
     * Called when a K-line request succeeds.
     */
    void processSuccessResponse(String market, String contractCode, LineType lineType, QueryType queryType, KlineServiceType klineServiceType);
}

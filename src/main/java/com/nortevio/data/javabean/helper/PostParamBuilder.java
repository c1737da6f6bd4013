package com.nortevio.data.javabean.helper;

import com.nortevio.data.javabean.Parameter;

/**
 * Builds the bodies of the chart's POST requests.
 */
public class PostParamBuilder {

    /**
     * The 黄金BS点 request of an instrument between two times in seconds.
     */
    public static Parameter.GoldBsRequestBody buildGoldBsRequestBody(String market, String contractCode, long beginTime, long endTime) {
        Parameter.GoldBsRequestBody body = new Parameter.GoldBsRequestBody();
        body.market = market;
        body.contractCode = contractCode;
        body.beginTime = beginTime;
        body.endTime = endTime;
        return body;
    }
}

/*
 * Sets up ApiClientFactory with a lambda that calls ApiUtil.getHeaderParams when invoked, plus the
 * flag false.
 */
package com.sina.licaishi.util.network;

import com.sina.licaishi.api.ApiUtil;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;

public class SylRetrofit {
    public static void init() {
        ApiClientFactory.init(() -> ApiUtil.getHeaderParams(), false);
    }
}

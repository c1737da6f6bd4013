/*
 * Holds one shared CommonHeader built by ApiUtil: init builds it only while still null, and
 * refreshHeader always rebuilds and replaces it.
 */
package com.sina.licaishi.util.network;

import com.sina.licaishi.api.ApiUtil;
import com.pelrezo.framework.network.volley.CommonHeader;

public class SylHeader {
    public static CommonHeader commonHeader;

    public static void init() {
        if (commonHeader == null) {
            commonHeader = ApiUtil.getHeader();
        }
    }

    public static void refreshHeader() {
        commonHeader = ApiUtil.getHeader();
    }
}

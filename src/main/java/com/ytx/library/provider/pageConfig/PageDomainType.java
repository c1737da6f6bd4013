package com.ytx.library.provider.pageConfig;

/**
 * The web pages that describe the paid chart indexes, by the page path on the web server.
 */
public enum PageDomainType {
    HJBS_INFO("vip/index/hjbs"),
    CMFB_INFO("vip/index/cmfb"),
    SQJZ_INFO("vip/index/sqjz"),
    BDW_INFO("vip/index/bdw"),
    DKQS_INFO("vip/index/dkqs"),
    HJTD_INFO("vip/index/hjtd"),
    HLCD_INFO("vip/index/hlcd");

    public final String path;

    PageDomainType(String path) {
        this.path = path;
    }
}

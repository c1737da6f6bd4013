/*
 * Gathers H5 page addresses in one place; URL_MINE_RULES is mutable, not final.
 */
package com.sina.licaishilibrary.constants;

/**
 * H5地址统一管理类
 */

public class H5UrlConstants {

    public static String URL_MINE_RULES = "http://test-web.example/FE_vue_wap/helpCenter.html#/compliance/Index";

}

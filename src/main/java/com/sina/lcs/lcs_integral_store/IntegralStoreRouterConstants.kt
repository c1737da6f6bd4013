/*
 * Holds the route path strings for the integral store's main, guess detail and gift pages.
 */
package com.sina.lcs.lcs_integral_store

/**
 * 积分商城路由常量
 */
object IntegralStoreRouterConstants {

    const val INTEGRAL_STORE_MAIN_PAGE = "/integral/main/page"//主页面
    const val INTEGRAL_STORE_GUESS_PAGE = "/integral/guess/page"//竞猜详情
    const val INTEGRAL_STORE_GIFT_PAGE = "/integral/gift/page"

}

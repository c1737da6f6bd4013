/*
 * Integer event codes for watchlist actions such as reordering, browsing, adding, deleting all and
 * syncing.
 */
package com.sina.lcs.quotation.optional.constant

object OptEventConstant {
    // 自选本地 + 合并自选 重新排序
    const val OPTION_RESET_ORDER = 989821
    // 浏览自选tab
    const val OPTION_BROWSE_STOCK = 990144

    const val OPTION_STOCK_ADD_STOCK = 2000005

    const val OPTION_STOCK_DELETE_ALL = 2000003

    const val OPTION_STOCK_SYNC = 2000006
}

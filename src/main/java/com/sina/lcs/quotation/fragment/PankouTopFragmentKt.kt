/*
 * Builds a PankouTopFragment with the stock and category id stored under the "stock" and
 * "categoryID" keys that onCreateView reads.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import com.sina.lcs.lcs_quote_service.fd.Stock

fun buildPankouTopFragment(stock: Stock, categoryID: String): PankouTopFragment {
    var targetFragment = PankouTopFragment()
    var bundle = Bundle().apply {
        putParcelable("stock", stock)
        putString("categoryID", categoryID)
    }
    targetFragment.arguments = bundle
    return targetFragment
}

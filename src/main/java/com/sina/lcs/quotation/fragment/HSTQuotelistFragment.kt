package com.sina.lcs.quotation.fragment

import android.os.Bundle

fun buildHSTFragment(market: String): HSTQuotelistFragment {
    val fragment = HSTQuotelistFragment()
    val bundle = Bundle()
        bundle.putString(KEY_MARKET, market)
    fragment.arguments = bundle
    return fragment
}

/**
 * The market code is stored under this key. HGT and SGT are the values passed.
 */
private const val KEY_MARKET:String = "key_page"

const val HGT = "SH"

const val SGT = "SZ"

/*
 * Defines the extra key and builds the intent that opens FhsQuoteListDetailActivity with an
 * Industry attached.
 */
package com.sina.lcs.quotation

import android.app.Activity
import android.content.Intent

import com.sina.lcs.lcs_quote_service.fd.Industry

const val KEY_INDUSTRY = "key_industry"

fun buildListDetaiIntent(industry: Industry, activity: Activity) =
    Intent(activity, FhsQuoteListDetailActivity::class.java).apply {
        putExtra(KEY_INDUSTRY, industry)
    }

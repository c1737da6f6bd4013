/*
 * Builds the list-detail fragment with the industry in its arguments under "key_industry", the key
 * parseArgument reads.
 */
@file:JvmName("FhsQuoteListDetailFragmentKt")

package com.sina.lcs.quotation.fragment

import android.os.Bundle
import com.sina.lcs.lcs_quote_service.fd.Industry

fun buildListDetailFragment(industry: Industry):FhsQuoteListDetailFragment{
    return FhsQuoteListDetailFragment().also{
        it.arguments= Bundle().also{
            it.putParcelable("key_industry", industry)
        }
    }
}

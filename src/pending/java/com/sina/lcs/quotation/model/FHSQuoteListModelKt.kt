/*
 * Extension functions on Stock that build a display code and an exchange-qualified code from its
 * symbol and exchange.
 */
@file:JvmName("FHSQuoteListModelKt")

package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.fd.Stock

fun Stock.getDisPalycode(): String {
        var code : String = symbol
        if (exchange != null && exchange.startsWith("HK")) {
                // Only four-character symbols on an exchange starting with HK get a leading zero,
                // e.g. "1234" becomes "01234"; other symbols are returned unchanged.
                if (symbol != null && symbol.length == 4) {
                        code = "0" + symbol
                }
        }
        return code
}

fun Stock.getExchangeSymbol(): String {
        return symbol + "." + exchange
}

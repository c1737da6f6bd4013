package com.sina.lcs.quotation.fragment

import io.reactivex.functions.Consumer

// Failures of the trade info query are ignored.
object QuotationDetailTradeErrorConsumer : Consumer<Throwable> {
    /**
     * The throwable may be null and is never read.
     */
    override fun accept(t: Throwable?) {
    }
}

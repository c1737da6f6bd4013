/*
 * Holds broker key constants and entry points for trading, assets, trade records and quote-detail
 * registration, reached through the key property and QuoteDetailListener.
 */
package com.sina.licaishi.util.kotlin

import android.content.Context

import com.sina.licaishi.model.kotlin.XctTradeQuoteModel

object XctTradeTool {
    const val BROKER_RELEASE_KEY = "YOUR_BROKER_RELEASE_KEY"
    const val BROKER_DEBUG_KEY = "YOUR_BROKER_DEBUG_KEY"

    /**
     * Always returns the release key; BROKER_DEBUG_KEY is never read here.
     */
    val key: String
        get() = BROKER_RELEASE_KEY

    /**
     * 交易
     *
     * @param context 上下文
     */
    fun trade(context: Context, key: String, stockId: String, buy: Boolean) {
    }

    /**
     * 持仓
     *
     * @param context 上下文
     */
    fun turnMyAssetPage(context: Context) {
    }


    /**
     * 交易记录
     *
     * @param context 上下文
     */
    fun turnMyTradePage(context: Context) {
    }

    fun registerQuoteDetail(context: Context, listener: QuoteDetailListener?) {
    }

    interface QuoteDetailListener {
        fun onShowQuote(model: XctTradeQuoteModel)
    }
}

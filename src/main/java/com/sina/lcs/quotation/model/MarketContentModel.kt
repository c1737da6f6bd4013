/*
 * Bundles four optional market sections into one Parcelable object; each is null unless set, so
 * readers must null-check every section.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class MarketContentModel(
        var north_capital_flow: NorthCapitalFlow ?= null,
        var limit_move_detail: LimitMoveDetail ?= null,
        var stock_market_in_out: StockMarketInOut ?= null,
        var trade_info: TradeInfo ?= null
) : Parcelable

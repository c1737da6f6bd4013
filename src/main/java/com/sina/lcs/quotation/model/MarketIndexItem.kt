/*
 * Groups six non-null MarketIndexBean entries, so each must be supplied on construction and the
 * whole tree stays Serializable.
 */
package com.sina.lcs.quotation.model

import java.io.Serializable

data class MarketIndexItem(
        val DJI: MarketIndexBean,
        val ixic: MarketIndexBean,
        val inx: MarketIndexBean,
        val hsi: MarketIndexBean,
        val hscei: MarketIndexBean,
        val hscci: MarketIndexBean
) : Serializable

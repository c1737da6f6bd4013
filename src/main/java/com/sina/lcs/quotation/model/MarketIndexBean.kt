/*
 * Holds rise, fall and equal values as immutable Serializable floats.
 */
package com.sina.lcs.quotation.model

import java.io.Serializable

data class MarketIndexBean(
        val rise: Float,
        val fall: Float,
        val equal: Float
) : Serializable

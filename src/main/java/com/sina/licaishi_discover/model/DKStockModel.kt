/*
 * Holds one entry's market, code, name and price; State and LastTime default to -1.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

data class DKStockModel(
    val Market: String? = "",
    val Code: String? = "",
    val Name: String? = "",
    val Price: Double? = 0.0,
    val State: Int? = -1,
    val LastTime: Int? = -1
) :Serializable

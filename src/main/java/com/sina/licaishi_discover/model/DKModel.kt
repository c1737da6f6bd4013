/*
 * Pairs an Int Code and optional Msg with DKStockModel entries.
 */
package com.sina.licaishi_discover.model

data class DKModel(
    val Code: Int,
    val Msg: String? = "",
    val Data: List<DKStockModel>? = null
)

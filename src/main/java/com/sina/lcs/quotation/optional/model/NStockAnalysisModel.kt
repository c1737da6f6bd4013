/*
 * Per-symbol analysis record whose rate is kept as a String and whose signal list holds
 * NSignalModel entries, or is null when absent.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NStockAnalysisModel(

    var symbol: String? = null,
    var symbol_name: String? = null,
    var rate: String? = null,
    var signal: List<NSignalModel>? = null,

) : Serializable

/*
 * Top-level record that ties a banner to a list of NStockAnalysisModel entries; stock_num defaults
 * to 0 and is set separately from the size of data.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NStockInformationModel(
    var stock_num: Int = 0,
    var banner_image: NBannerImage? = null,
    var data: List<NStockAnalysisModel>? = null,
) : Serializable

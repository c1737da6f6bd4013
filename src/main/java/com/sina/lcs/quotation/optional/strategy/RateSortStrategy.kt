/*
 * Contract for filling a quote row's price, change and rate views from one optional-stock model.
 */
package com.sina.lcs.quotation.optional.strategy

import android.widget.TextView

import com.sina.lcs.quotation.model.MOptionalModel

interface RateSortStrategy {

    fun onSort(
            priceView: TextView,
            limitView: TextView,
            rateView: TextView,
            optionModel: MOptionalModel
    )
}

/*
 * Bundles three capital-flow lists and related market objects into one Parcelable holder whose
 * properties all default to null.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parceling code from these constructor properties.
 */
@Parcelize
class StockMarketInOut(
        //沪股通概念相关
        var shcapitalflow: ArrayList<StockMarketInfo>? = null,
        //深股通概念相关
        var szcapitalflow: ArrayList<StockMarketInfo>? = null,
        //创业板概念相关
        var chcapitalflow: ArrayList<StockMarketInfo>? = null,
        var relation_live_data: RelationLiveData? = null,
        var change_percent_info:ChangePercentInfo?=null,
        var change_percent_flow_data: List<IndexStockPercentInfo>? = null
) : Parcelable

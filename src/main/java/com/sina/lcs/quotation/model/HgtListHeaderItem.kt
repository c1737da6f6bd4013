/*
 * Serializable header row that pairs a stock's name and code with four Sgt values: sgt, gst, hgt
 * and ggt.
 */
package com.sina.lcs.quotation.model

import java.io.Serializable

data class HgtListHeaderItem(val stockName:String,
                             val stockCode:String,
                             val sgt:Sgt,
                             val gst:Sgt,
                             val hgt:Sgt,
                             val ggt:Sgt):Serializable

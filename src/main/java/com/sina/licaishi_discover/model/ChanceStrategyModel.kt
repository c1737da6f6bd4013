/*
 * Describes one strategy card: its type code, texts, seven-day return, symbols, tags, time, header
 * image and jump URL. Each field is a nullable string or list that @Parcelize writes into a
 * parcel.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * seven_day and u_time are kept as strings, so any maths or sorting on them needs parsing first.
 */
@Parcelize
class ChanceStrategyModel(var type: String? = null, // 策略类型 Y:独仓策略 T:Top策略 Z：组合策略
                          var title: String? = null, // 策略标题
                          var desc: String? = null, // 策略简述
                          var content: String? = null, // 策略详细描述
                          var seven_day: String? = null, // 最近7日收益
                          var symbols: MutableList<SymbolsInfo>? = null, // 策略与组合包含的标的
                          var tags: MutableList<StgTag>? = null, // 策略标签
                          var u_time: String? = null, // 创建时间
                          var header_image: String? = null, // 理财师头像
                          var url: String? = null // 跳转地址(门户，h5)
) : Parcelable

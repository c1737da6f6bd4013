/*
 * Parcelable record of one consumption order, passed between Android components through
 * Parcelize-generated code.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field is a nullable String that defaults to null, so quantity and coin values must be
 * parsed before any arithmetic.
 */
@Parcelize
data class ConsumeRecordItem(
    var order_time: String? = null,       //交易时间
    var coin: String? = null,             //消费性质
    var product_id: String? = null,       //商品ID
    var product_img: String? = null,      //商品头像名称
    var product_name: String? = null,     //商品名称
    var product_quantity: String? = null, //商品数量（针对不同性质产品均可能存在）
    var p_uid: String? = null,            //理财师ID
    var type: String? = null,             //订单状态
    var planner_name: String? = null      //理财师名称
) : Parcelable

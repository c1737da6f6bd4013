package com.sina.lcs.quotation.model

import android.os.Parcelable

import com.alibaba.fastjson.JSONObject

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

/**
 * 弹框所需要的实体类
 */
@Parcelize
class FloatAdvBean(var img: String? = null,
                   var img2: String? = null,
                   var route: JSONObject? = null,
                   var title: String? = null,
                   var text: String? = null,
) : Parcelable, Serializable

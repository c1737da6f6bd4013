package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

//特选资讯卡片数据模型
@Parcelize
data class NHomeSpecialStockItem(
        var id:String? = null,
        var name:String? = null,
        var tag:String? = null,
        var desc:String? = null,
        var detail_info: SpecialDetailModel? = null,
        var router : TalkTopModel? = null
) : Serializable, Parcelable

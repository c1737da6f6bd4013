/*
 * Carries route parameters (type, url, relation_id) as three nullable strings, and can be passed
 * as either Serializable or Parcelable. The Parcel constructor and writeToParcel must read and
 * write the fields in the same order. CREATOR rebuilds instances through that constructor.
 */
package com.sina.licaishi_library.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * 功能：路由参数
 */

class LcsMarketRouteModel(): Serializable,Parcelable{


    var type: String? = null

    var url: String? = null

    var relation_id: String? = null

    /**
     * Read order is type, relation_id, url, which differs from declaration order; it must match
     * writeToParcel exactly, or the values shift between fields.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        relation_id = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(relation_id)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LcsMarketRouteModel> {
        override fun createFromParcel(parcel: Parcel): LcsMarketRouteModel {
            return LcsMarketRouteModel(parcel)
        }

        override fun newArray(size: Int): Array<LcsMarketRouteModel?> {
            return arrayOfNulls(size)
        }
    }


}

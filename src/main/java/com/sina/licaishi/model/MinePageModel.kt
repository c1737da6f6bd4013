/*
 * Holds the user, compass, banner list and entrance list for one page, each nullable and
 * defaulting to null.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import com.sina.licaishi_discover.model.EntranceModel
import kotlinx.android.parcel.Parcelize

@Parcelize
class MinePageModel(
    var user:UserInfoModel?=null,
    var compass:CompassInfoModel?=null,
    var banner:List<BannerInfoModel>?=null,
    var entrance:List<EntranceModel>?=null
) : Parcelable

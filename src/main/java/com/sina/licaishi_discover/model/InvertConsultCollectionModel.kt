/*
 * Groups an author with four media lists, each null until set, and a trace_id that starts empty
 * rather than null, all carried through a Parcel.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class InvertConsultCollectionModel (
    var history: MutableList<MultiMediaModel>? =null,
    var author: LcsAuthorModel? = null,
    var audios: MutableList<MultiMediaModel>? =null,
    var dynamics: MutableList<MultiMediaModel>? =null,
    var videos: MutableList<MultiMediaModel>? =null,
    var trace_id:String? = ""
): Parcelable

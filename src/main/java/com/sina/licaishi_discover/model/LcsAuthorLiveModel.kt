/*
 * Carries one live room's fields as nullable strings, and @Parcelize generates the Parcel code so
 * it can be put in a Bundle.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class LcsAuthorLiveModel(
        var author_id: String? = null,
        var title: String? = null,
        var room_no: String? = null, var url: String? = null,
        var visitor_num: String? = null,
        var status: String? = null
) : Parcelable

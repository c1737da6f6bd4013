/*
 * Holds an author's string fields plus nested live-room, summary and extend objects, and
 * @Parcelize writes and reads them all through a Parcel.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Every parameter defaults to null, so a caller may set only the fields it has.
 */
@Parcelize
class LcsAuthorModel(
        var author_id: String? = null,
        var author_name: String? = null, var logo: String? = null,
        var introduction: String? = null, var real_name: String? = null,
        var cert_id: String? = null, var certification: String? = null,
        var type: String? = null, var is_column_show: String? = null,
        var image: String? = null, var fans: String? = null,
        var tags: String? = null, var live_room: LcsAuthorLiveModel? = null,
        var summary: LcsSummaryModel? = null,
        var extend: ExtendModel? = null

) : Parcelable

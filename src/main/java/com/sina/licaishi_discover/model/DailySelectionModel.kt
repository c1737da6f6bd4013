/*
 * Holds ids, author fields, images, title, publish time, hit, praise and detailLink as nullable
 * Strings, so hit and praise need parsing before any arithmetic.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class DailySelectionModel(
        var news_id: String? = null,
        var label_name: String? = null,
        var author_id: String? = null,
        var author_name: String? = null,
        var author_img: String? = null,
        var cover_img: String? = null,
        var title: String? = null,
        var publish_time: String? = null,
        var hit: String? = null,
        var praise: String? = null,
        var detailLink: String? = null
) : Parcelable

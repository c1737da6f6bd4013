/*
 * A Parcelable wrapper around a nullable, mutable list of author models.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ColumnAuthorModel(
    var authors: MutableList<LcsAuthorModel>? = null
) : Parcelable

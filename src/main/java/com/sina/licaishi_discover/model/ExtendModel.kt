/*
 * Wraps an optional TabsModel so it can be passed as Parcelable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ExtendModel(
        var tabs: TabsModel? = null
) : Parcelable

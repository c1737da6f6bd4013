/*
 * Carries one titled, described group of stock items, and every field may be null.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Parcelize writes the four constructor properties.
 */
@Parcelize
data class HomeStockModel(var id: String? = null, var title: String? = null, var desc: String? = null, var stocks: List<HomeStockItemModel>? = null) : Parcelable, Serializable

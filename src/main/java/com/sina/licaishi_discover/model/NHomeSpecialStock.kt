/*
 * Parcelable and Serializable container of NHomeSpecialStockItem entries with a nullable is_unlock
 * flag.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NHomeSpecialStock(var is_unlock: Int? = null,
                             var items: List<NHomeSpecialStockItem>? = null) : Serializable, Parcelable

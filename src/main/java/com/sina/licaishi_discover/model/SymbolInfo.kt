/*
 * Pairs a symbol string with its name, both nullable, so they can be passed as a Parcelable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class SymbolInfo(
    var symbol: String? = null,
    var name: String? = null
) : Parcelable

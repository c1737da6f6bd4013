/*
 * Pairs one StockChanges with one PlateChanges, passable through Parcel or Java serialization.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Both parts default to empty instances.
 */
@Parcelize
data class SinglePlateModel(val stock_changes: StockChanges = StockChanges(),
                            val plate_changes: PlateChanges = PlateChanges()) : Parcelable, Serializable

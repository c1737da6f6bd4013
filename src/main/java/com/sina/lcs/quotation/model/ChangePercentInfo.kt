/*
 * Parcelable change-percent range with numeric max and min, two text fields that default to "--",
 * and abs_in_out and abs_percent, which default to 100 and 0.5.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ChangePercentInfo(var max: Float = 0f,
                        var min: Float = 0f,
                        var change_percent: String? = "--",
                        var current_ch_in_out: String? = "--",

                        var abs_in_out: Float = 100f,
                        var abs_percent: Float = 0.5f,
):Parcelable

/*
 * Bundles a page's banner entries and broker list into one Parcelable value; either list may be
 * null.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.BannerDataModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BrokerPageModel(
    var banner: List<BannerDataModel>? = null,
    var list: List<BrokerModel>? = null
): Parcelable

/*
 * Pairs an optional title and image with a PlannerInfoModel; it has no default, so callers must
 * supply it. The bean can be passed as either Parcelable or Serializable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.PlannerInfoModel
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LcsHomeLiveAttentionBean(
        var title: String? = null,
        var image: String? = null,
        var lcsInfo: PlannerInfoModel
) : Parcelable, Serializable

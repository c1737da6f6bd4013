/*
 * Extends MallModel with an optional news pop-up window and makes it parcelable.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import com.sina.lcs.lcs_integral_store.model.MallModel
import kotlinx.android.parcel.Parcelize

@Parcelize
class NewMallModel(var news_pop_up_window: NewsPopUpWindow? = null) : MallModel(),
    Parcelable

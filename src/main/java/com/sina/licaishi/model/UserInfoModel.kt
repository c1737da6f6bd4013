/*
 * Carries nullable user and image strings. Being a plain class, equality compares instances.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class UserInfoModel(var user:String?=null,var image:String?=null) : Parcelable

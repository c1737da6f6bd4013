/*
 * Title plus optional TalkTopModel router, both mutable, that is both Serializable and Parcelable.
 */
package com.sina.licaishi_discover.model

import android.annotation.SuppressLint
import android.os.Parcelable

import com.sina.licaishilibrary.model.TalkTopModel

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class NHomePop(var title: String? = null,
                    var router: TalkTopModel? = null
                    ):Serializable,Parcelable

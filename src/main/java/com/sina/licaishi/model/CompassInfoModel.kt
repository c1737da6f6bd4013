/*
 * Holds compass data: the unlocked voice IDs as one comma-separated string, plus the top route
 * data.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize

@Parcelize
class CompassInfoModel(
    var unlocked: String? =null,//已解答语音ID，用逗号分隔,
             //已解锁的语音可展示“已听”标记
    var route: TalkTopModel? = null                 //专属行情指南顶部数据
) : Parcelable

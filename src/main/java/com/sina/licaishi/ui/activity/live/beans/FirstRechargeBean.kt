/*
 * Maps the JSON is_first_time flag and banners for the first-recharge guide.
 */
package com.sina.licaishi.ui.activity.live.beans

import com.google.gson.annotations.SerializedName
import com.sina.licaishilibrary.model.TalkTopModel

data class FirstRechargeBean(@SerializedName("is_first_time") val fistRecharge: Int, val banner: List<TalkTopModel>)

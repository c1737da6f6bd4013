/*
 * Live room popularity count as returned by the liveInfo endpoint.
 */
package com.sina.licaishi.ui.activity.live.beans

data class LiveInfo(
    val live_popularity_num:String   // 人气
)

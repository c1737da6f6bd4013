/*
 * Treasure chest state returned by both the chest status and claim endpoints.
 */
package com.sina.licaishi.ui.activity.live.beans

data class BoxDataBean(
    val duration: Long,
    val reward: String,
    val type: Int,
    val round: Int,
    val img: String,
    var isCanGet: Boolean = false,
    val sts: Long
)

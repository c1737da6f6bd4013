/*
 * Carries one Int, point, as an immutable data class value.
 */
package com.sina.licaishi.ui.activity.live.beans

data class ReceivePrizeResponse(
    val point: Int
)

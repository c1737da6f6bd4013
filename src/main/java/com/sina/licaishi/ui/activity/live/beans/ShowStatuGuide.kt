/*
 * Wraps a single Int, if_notice, as an immutable data class.
 */
package com.sina.licaishi.ui.activity.live.beans

data class ShowStatuGuide(
    val if_notice: Int
)

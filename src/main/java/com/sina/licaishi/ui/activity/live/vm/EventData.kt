/*
 * Pairs a type tag that can be changed with a payload that may be null.
 */
package com.sina.licaishi.ui.activity.live.vm

data class EventData<T>(
    var type: String,
    val data: T?
)

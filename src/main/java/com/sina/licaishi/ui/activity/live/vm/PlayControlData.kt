/*
 * Holds a section index with a flag telling whether to increase.
 */
package com.sina.licaishi.ui.activity.live.vm

data class PlayControlData(val section: Int, val increase: Boolean)

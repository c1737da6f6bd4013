/*
 * Callback told which share event an action is about to perform.
 */
package com.sina.lib.sdkproxy.share

/**
 * desc   :分享事件监听
 *
 */
fun interface OnShareListener {
    fun onShare(type: EnumShareEvent)
}

package com.sina.lib.sdkproxy.share

/**
 * A share listener that reports the outcome of a share. The share dialogs hand a share to its
 * channel without waiting for a result, so a share handed off is reported as done (res true).
 */
interface IOnShareLisnter : OnShareListener {

    override fun onShare(type: EnumShareEvent) {
        onStatusReport(type, true)
    }

    fun onStatusReport(shareEvent: EnumShareEvent?, res: Boolean)
}

package com.sina.lib.sdkproxy.share

/**
 * A share listener that reports the outcome of a share. The share dialogs hand a share to its
 * channel without waiting for a result, so a share handed off is reported as done (res true).
 * Picking a video quality (Original, Hd, Sd) in the same sheet is no share and is not reported.
 */
interface IOnShareLisnter : OnShareListener {

    override fun onShare(type: EnumShareEvent) {
        if (type.channel <= EnumShareEvent.CopyLink.channel) {
            onStatusReport(type, true)
        }
    }

    fun onStatusReport(shareEvent: EnumShareEvent?, res: Boolean)
}

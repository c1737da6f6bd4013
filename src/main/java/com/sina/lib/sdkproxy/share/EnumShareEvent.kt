package com.sina.lib.sdkproxy.share

/**
 * lcs_defeni is compared with 5–7; reports send 0–4 as text.
 */
enum class EnumShareEvent(val channel: Int) {
    WeChatSession(0),
    WeChatMoment(1),
    Weibo(2),
    Download(3),
    CopyLink(4),
    Original(5), //原画
    Hd(6),
    Sd(7)
}

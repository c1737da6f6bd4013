package com.sina.lib.sdkproxy.share

/**
 * lcs_defeni is compared with 5–7; reports send 0–4 as text, or desc, the channel's name.
 */
enum class EnumShareEvent(val channel: Int, val desc: String) {
    WeChatSession(0, "微信好友"),
    WeChatMoment(1, "微信朋友圈"),
    Weibo(2, "微博"),
    Download(3, "保存图片"),
    CopyLink(4, "复制链接"),
    Original(5, "原画"), //原画
    Hd(6, "高清"),
    Sd(7, "标清")
}

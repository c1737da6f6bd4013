package com.sina.licaishi_discover.mine

/**
 * Top-level constants, so other files use them without a class prefix.
 */
const val EVENT_NOTIFY_MSG_DISS : Int = 9002

const val EVENT_NOTIFY_LOGOUT_REFRESH: Int = 9000

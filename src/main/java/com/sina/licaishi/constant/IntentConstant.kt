/*
 * Intent extra key that selects a message tab, with its values; the default equals the system tab.
 */
package com.sina.licaishi.constant

object IntentConstant {

    const val MSG_TAB_KEY = "MSG_TAB_KEY"

    const val MSG_TAB_VAL_DEFAULT = "MSG_TAB_SYSTER"

    const val MSG_TAB_VAL_SYSTER = "MSG_TAB_SYSTER"

    const val MSG_TAB_VAL_SERVICE = "MSG_TAB_SERVICE"

}

/*
 * Callback interface with a single onEnd method that takes no arguments and returns nothing.
 */
package com.sina.licaishi.ui.activity.live.widget

interface AnimateEndListener {
    fun onEnd()
}

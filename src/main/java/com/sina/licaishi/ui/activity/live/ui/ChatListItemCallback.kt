/*
 * Declares four callbacks that take no arguments and return nothing; implementers must provide all
 * four.
 */
package com.sina.licaishi.ui.activity.live.ui

interface ChatListItemCallback {

    fun onWebClick()

    fun onAttentionClick()

    fun onShareClick()

    fun onBack()
}

/*
 * Mutable holder for an item's type, drawable resource id and unread-count text.
 */
package com.sina.licaishi.ui.fragment.kotlin

data class MineItemModel(var type: String = "", var drawableId: Int = 0, var unreadNum: String = "")

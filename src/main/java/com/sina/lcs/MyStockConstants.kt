package com.sina.lcs

import android.content.Context
import com.alibaba.fastjson.JSON
import com.sina.lcs.quotation.model.MGroupModel

/**
 * The watchlist's local cache, kept in the app's preferences: the user's groups (as the server
 * last sent them, and as the tabs show them), and per group its table columns and its index slots.
 * A null group id is the key of the whole list.
 */
private const val MY_STOCK_PREFS = "lcs_my_stock"
private const val KEY_GROUP = "my_stock_group_json"
private const val KEY_TAB_TITLE = "my_stock_tab_title_json"
private const val KEY_TAB_INDEX = "my_stock_tab_index_json"
private const val KEY_GROUP_TITLE = "my_stock_group_title_json"

/** The columns of a group whose columns were never chosen. */
fun getMyStockDefaultTitles(): List<String> = listOf("最新", "涨幅", "涨跌", "总手", "金额", "量比", "振幅", "换手")

private fun key(name: String, groupId: String?) = if (groupId == null) name else "${name}_$groupId"

private fun read(context: Context?, name: String, groupId: String?): String {
    if (context == null) return ""
    return context.getSharedPreferences(MY_STOCK_PREFS, Context.MODE_PRIVATE).getString(key(name, groupId), "") ?: ""
}

private fun write(context: Context?, name: String, groupId: String?, json: String?) {
    if (context == null) return
    context.getSharedPreferences(MY_STOCK_PREFS, Context.MODE_PRIVATE).edit().putString(key(name, groupId), json ?: "").apply()
}

fun getMyStockGroupJson(context: Context?, groupId: String?): String = read(context, KEY_GROUP, groupId)

fun setMyStockGroupJson(context: Context?, groupId: String?, groups: List<MGroupModel>?) =
    write(context, KEY_GROUP, groupId, if (groups == null) "" else JSON.toJSONString(groups))

fun getMyStockTabTitleJson(context: Context?, groupId: String?): String = read(context, KEY_TAB_TITLE, groupId)

fun setMyStockTabTitleJson(context: Context?, groupId: String?, json: String?) = write(context, KEY_TAB_TITLE, groupId, json)

fun getMyStockTabIndexJson(context: Context?, groupId: String?): String = read(context, KEY_TAB_INDEX, groupId)

fun setMyStockTabIndexJson(context: Context?, groupId: String?, json: String?) = write(context, KEY_TAB_INDEX, groupId, json)

fun getMyStockGroupTitleJson(context: Context?, groupId: String?): String = read(context, KEY_GROUP_TITLE, groupId)

fun setMyStockGroupTitleJson(context: Context?, groupId: String?, json: String?) = write(context, KEY_GROUP_TITLE, groupId, json)

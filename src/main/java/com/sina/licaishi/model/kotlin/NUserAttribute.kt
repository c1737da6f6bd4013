/*
 * Holds four immutable integer attributes of a user, each 0 by default.
 */
package com.sina.licaishi.model.kotlin

data class NUserAttribute (val planner_num: Int = 0, val stock_num: Int = 0, val hide_td: Int = 0, val hide_live: Int = 0)

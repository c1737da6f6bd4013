/*
 * Holds fifteen String fields and one optional Router.
 */
package com.sina.licaishi.ui.activity.live.beans

/**
 * Only router has a default, null; every other field must be passed.
 */
data class Task(
    val c_time: String,
    val complete_num: String,
    val data: String,
    val desc: String,
    val grant_prize: String,
    val id: String,
    val image: String,
    val last_staff_uid: String,
    val name: String,
    val num: String,
    val prize_type: String,
    val router: Router? = null,
    val status: String,
    val task_type: String,
    val type: String,
    val u_time: String
)

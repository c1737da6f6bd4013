/*
 * Serializable data class for one planner entry, with every property null by default.
 */
package com.sina.licaishi.model.kotlin

import java.io.Serializable

data class LivePlannerDataModel(
    var p_uid: String? = null,
    var name: String? = null,
    var image: String? = null,
    var title: String? = null
) : Serializable

/*
 * Bundles five read-only fields, one a list of strings, together.
 */
package com.sina.licaishi.ui.activity.live.beans

data class Router(
    val action_queue: List<String>,
    val action_target: String,
    val relation_id: String,
    val type: String,
    val url: String
)

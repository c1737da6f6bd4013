/*
 * Serializable holder grouping ProgramChildModel entries under a time and status; list starts
 * null.
 */
package com.sina.licaishi.model.kotlin

import java.io.Serializable

data class ProgramGroupModel(var time: String? = null, var status: Int? = 0, var list: MutableList<ProgramChildModel>? = null ): Serializable

/*
 * Serializable value holder for one entry; all four fields are nullable, and live defaults to 0.
 */
package com.sina.licaishi.model.kotlin

import java.io.Serializable

data class ProgramChildModel(var time: String? = null, var title: String? = null, var column: String? = null, var live: Int? = 0) : Serializable

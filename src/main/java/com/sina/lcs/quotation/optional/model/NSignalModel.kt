/*
 * Signal record in which only name can change; tag, type and optional_guidance are fixed once the
 * record is built.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NSignalModel(
    val tag: String? = null,
    var name: String? = null,
    val type: String? = null,
    val optional_guidance: String? = null
) : Serializable

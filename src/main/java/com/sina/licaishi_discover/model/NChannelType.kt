/*
 * Names one channel tab by title and id, both nullable strings.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

data class NChannelType(
    val title: String? = null,
    val id: String? = null,
) : Serializable {
}

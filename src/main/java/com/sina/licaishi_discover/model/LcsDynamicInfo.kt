/*
 * Pairs a type string with a sub-info object, and Java serialization carries both.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

class LcsDynamicInfo(
        var type: String? = null, var info: LcsDynamicSubInfo? = null
) : Serializable

/*
 * Serializable holder of a token that starts as an empty string but may be set to null.
 */
package com.sina.licaishi.model.kotlin

import java.io.Serializable

class OkTokenModel : Serializable {
    var token: String? = ""
}

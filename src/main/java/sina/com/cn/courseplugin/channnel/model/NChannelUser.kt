/*
 * Holds one user's profile and guess fields as a mutable serializable value.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

/**
 * is_click and is_guess are non-null Ints starting at 0; the other fields are nullable Strings
 * starting null.
 */
data class NChannelUser(var study_day: String? = null,
                        var image: String? = null,
                        var name: String? = null,
                        var tag: String? = null,
                        var is_click: Int = 0,
                        var is_guess: Int = 0,
                        var guess_result:String? = null,
                        var integral: String? = null) : Serializable

/*
 * Holds one course entry as a mutable serializable value, with only the equals, hashCode, toString
 * and copy a data class generates.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists; price and percentage are
 * non-null Ints starting at 0, while the other fields start null.
 */
data class NChannelMyCourse(var id: String? = null,
                            var image: String? = null,
                            var title: String? = null,
                            var subscription_price: String? = null,
                            var price: Int = 0,
                            var free_show: String? = null,
                            var p_uid: String? = null,
                            var name: String? = null,
                            var percentage: Int = 0,
                            var recommend_desc: String? = null,
                            var class_number: String? = null,
                            var tag: String? = null) : Serializable

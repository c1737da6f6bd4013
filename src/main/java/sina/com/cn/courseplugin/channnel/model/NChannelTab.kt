/*
 * Carries one tab's title, is_hot flag and group_id as a serializable value.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

data class NChannelTab(var title: String? = null, var is_hot: Int? = 0, var group_id: String? = null) : Serializable

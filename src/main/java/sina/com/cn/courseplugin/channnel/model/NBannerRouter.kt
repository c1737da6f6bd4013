/*
 * Serializable banner route with a type, content id, a navigation-bar flag held as a string, and a
 * URL.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

data class NBannerRouter(

    var type: String? = null, // 路由类型 type字段表示各种类型的内容
    var relation_id: String? = null, // 关联的内容Id
    var isTransparentNavigationBar: String? = null,
    var url: String? = null,
) : Serializable

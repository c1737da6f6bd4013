/*
 * Holds one banner record as a Serializable data class; every field is nullable and defaults to
 * null, so any field may be omitted.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

/**
 * Java serialization writes the nested route too, so a non-null route must itself be Serializable
 * or writing fails.
 */
data class NCourseBanner(
      //定义Banner的title
      var title: String? = null,
      var id: String? = null,
      //定义Banner的摘要
      var summary: String? = null,
      //定义Banner的type
      var type: String? = null,
      //定义Banner跳转全量页面参数
      var route: NBannerRouter? = null,
      //定义跳转页面参数id
      var relation_id: String? = null,
      //定义Bannerimg的路径
      var img: String? = null,
      //定义Banner的area_code
      var area_code: String? = null,
      //是否透明导航栏
      var isTransparentNavigationBar: String? = null,
      //定义Banner的链接
      var url: String? = null
) : Serializable

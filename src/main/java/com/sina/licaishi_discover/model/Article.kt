/*
 * Describes one article through its author, route, shown time, stocks, title and image, and every
 * field is mutable and nullable with a default.
 */
package com.sina.licaishi_discover.model

import com.sina.licaishilibrary.model.TalkTopModel

/**
 * id starts at 0 and every other field starts as null.
 */
class Article(var id: Int? = 0, //文章id
              var planner_id: Long? = null, //用户id
              var planner_image: String? = null, //用户头像链接
              var planner_name: String? = null, //用户名称
              var route: TalkTopModel? = null, // 路由跳转对象
              var show_time: String? = null, //"6-27" 显示的时间
              var stock: MutableList<Stock>? = null,
              var title: String? = null,
              var image: String? = null)

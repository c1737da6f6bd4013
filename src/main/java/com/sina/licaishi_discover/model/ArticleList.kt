package com.sina.licaishi_discover.model

import com.sina.licaishilibrary.model.TalkTopModel

/**
 * lock and subscribe are 0/1 flags that default to 0, meaning no purchase needed.
 */
class ArticleList(
    var article: Article? = null,
    var desc: String? = null, // 简述
    var id: Int? = 0, //文章id
    var img: String? = null, // 图片链接
    var labels: MutableList<String>? = null,
    var lock: Int? = 0, //是否需要购买查看 1需要 0不需要
    var mini_program: TalkTopModel? = null, //小程序跳转链接
    var planner_id: Long? = null, //理财师id
    var planner_image: String? = null, // 理财师图像
    var planner_name: String? = null, // 理财师名称
    var subscribe: Int? = 0, // 是否关注这个理财师
    var title: String? = null // 标题
)

package com.sina.licaishi_discover.mine

import com.alibaba.fastjson.JSONObject

import java.io.Serializable

// 内容栏目
data class NUserModuleModel(
        var title: String? = null,
        var desc: String? = null,
        var image: String? = null,
        var router: JSONObject? = null
): Serializable {
}

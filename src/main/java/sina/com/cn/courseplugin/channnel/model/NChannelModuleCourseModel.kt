package sina.com.cn.courseplugin.channnel.model

import com.alibaba.fastjson.JSONObject

import java.io.Serializable

/**
 * 课程频道金融功能的model
 * */
data class NChannelModuleCourseModel(
        //标题
        var title: String? = null,
        //描述
        var desc: String? = null,
        //图片
        var image: String? = null,
        //跳转路由
        var router: JSONObject? = null
) : Serializable

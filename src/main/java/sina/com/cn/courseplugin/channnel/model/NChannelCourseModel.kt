package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

/**
 * 推荐课程分组的model
 * */
data class NChannelCourseModel(
        //标题
        var group_title: String? = null,
        //描述
        var group_desc: String? = null,
        //分组id
        var group_id:String? = null,
        // 课程列表
        var group_course: MutableList<NCourseModel>? = null
) : Serializable

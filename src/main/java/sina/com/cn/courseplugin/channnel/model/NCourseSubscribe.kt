package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

/**
 * 新课程订阅页
 */
data class NCourseSubscribe(
        //订阅id
        val id:String,
        //课程id
        val course_id: String,
        //订阅摘要
        val summary:String,
        //按钮名称
        val button_name: String
) : Serializable

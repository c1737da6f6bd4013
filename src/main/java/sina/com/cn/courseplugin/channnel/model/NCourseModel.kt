package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

/**
 * 新课程model
 */
data class NCourseModel(
        /**
        课程id
         */
        var id: String? =null,
        /**
        课程title
         */
         var title: String? = null,
        /**
        课程图片
         */
        var image: String? = null,
        /**
        课程推荐语
         */
        var recommend_desc: String? = null,
        /**
        课程描述
         */
        var desc: String? =null,
        /**
        课时数量
         */
        var class_number: String? = null,
        /**
        价格
         */
        var price: String? = null,
        /**
         标签
         */
        var tag: String? = null,
        /**
        排序
         */
        var sequence: String? = null,
        //是否是试听课
        var free_show: Int? = 0

) : Serializable

package com.sina.licaishi_discover.model

import java.io.Serializable

//关注标题矩阵实体
class NMyFollowModel(val page: Int? = 1, val num: Int? = 0, val total: Int? = 0
                     , val pages: Int? = 1, val data: MutableList<NFollowModel>? = null) : Serializable {

}

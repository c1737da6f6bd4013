/*
 * Describes one live broadcast entry: its host, title, cover, counters and this viewer's follow
 * and booking flags.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

class LiveListModel(
    val planner_s_uid : String? = null,
    //姓名.
    val planner_name : String? = null,
    //主播头像.
    val planner_logo : String? = null,
    //标题
    val title : String? = null,
    //推荐封面
    val head_image : String? = null,
    val live_type : Int = 0,
    val live_status : Int = 0,
    val hit_count : Int = 0,
    val start_time : String? = null,
    //是否关注 0未关注，1关注.
    val follow : Int = 0,
    //是否预约 0未预约，1预约.
    val order_live : Int = 0,
    val circle_id : Int = 0,
    //直播id
    val id : Int = 0
): Serializable{

}

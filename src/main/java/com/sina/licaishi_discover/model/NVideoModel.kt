package com.sina.licaishi_discover.model

import java.io.Serializable

/**
 * Java serialization also needs NChannelType and NStockModel to be Serializable. Data-class
 * equality covers every var, so changing one changes hashCode.
 */
data class NVideoModel(
    var id: String? = null,//返回的id
    var title: String? = null,//标题
    var video_id: String? = null,//返回的视频id
    var video_duration: String? = null,//视频时长，时间戳
    var cover_images: String? = null,//封面图
    var time: String? = null,//t多久以前发布的
    var p_uid: String? = null,//库里直播间
    var type: String? = null,//video
    var desc: String? = null, //标题
    var unique_value: String? = null,//唯一标示
    var video_time: String? = null,//视频时长
    var is_praise: Int? = 0,//是否点赞了
    var tags: List<NChannelType>? = null,//频道标签
    var width: Int? = 0,//宽
    var height: Int? = 0,
    var is_playback_video: String? = null, //点播｜直播
    var symbols: List<NStockModel>?= null,//关联股票
) : Serializable

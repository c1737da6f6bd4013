package com.sina.lcs.quotation.optional.model

import java.io.Serializable

/**
 * Serializable requires every field type to serialize as well, including NStrategyStock in pool;
 * every field has a default, so a no-argument instance is possible.
 */
data class NStrategyModel(
        var id: Int? = 0, //持仓ID  用于获取买入卖出消息流
        var title: String? = null, // 策略名称 例:铂金5号
        var is_subscription: Int = 0, // 是否订阅  0：没订阅 1：已订阅
        var last_buy_time: String? = null, // 最新操作时间 例:2017-10-19 19:59:05
        var update_tag: String? = null, // 最新操作标签 例:最新操作：买入铄电科技
        var income: String? = null, // 累计收益率 例:23.26
        var desc: String? = null, // 调仓时间 例:周一/周五 14:50
        var pool: MutableList<NStrategyStock>? = null,// 选股范围
        var tag: MutableList<String>? = null, // 特色标签 例:['稳健低风险','工具','稳定收益']
        var goodShapeType: String? = null//goodShape类型 例:低风险

) : Serializable

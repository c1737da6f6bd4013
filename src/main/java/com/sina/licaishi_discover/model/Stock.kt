package com.sina.licaishi_discover.model

/**
 * tag发现明星理财师 选股宣言
 */
class Stock(
        var change_percent: String? = null,//涨跌幅
        var name: String? = null,//股票名称
)

/*
 * String keys and labels for the watchlist. They cover local-data keys, keys for the operation
 * float layer, the default group's name "我的自选" and id "-1", and Chinese event names for tracking
 * clicks on the watchlist screen. The default id "-1" matches the default groupId of
 * OptionStockController.getStockList.
 */
package com.sina.lcs.quotation.optional.constant

/**
 * Every value is a compile-time constant. Renaming a key string changes which stored entry it
 * refers to, and renaming an event string changes the name under which the event is recorded.
 */
object OptionConstant {

    /**
     * 自选股本地数据
     */
    const val GROUP_MODE_ID = "local_group_id"
    /**
     * Key for the watchlist itself, kept next to the group id key in the local-data set.
     */
    const val GROUP_OPTION_LIST = "local_optional_list"
    /**
     * Key for the flag or marker of local watchlist changes, separate from the list key above.
     */
    const val OPTION_STOCK_LOCAL_CHANGE = "local_optional_change"

    /**
     * 自选股操作浮层命名
     */
    const val OPTION_STOCK_FLOAT_HIDE = "option_float_hide"
    /**
     * Key paired with OPTION_STOCK_FLOAT_HIDE for the float layer's click count. Both name stored
     * entries rather than holding the values themselves.
     */
    const val OPTION_STOCK_FLOAT_CLICK_COUNT = "option_float_click_count"

    /**
     * 自选股系统默认分组名称
     */
    const val OPTION_DEFAULT_GROUP_NAME = "我的自选"

    /**
     * 自选股系统默认分组id
     */
    const val OPTION_DEFAULT_GROUP_ID = "-1"

    //自选股顶部分组切换事件
    const val OPTION_CHOOSE_STOCK_GROUP = "自选_导航栏_切换自选分组"
    //自选股顶部自选图标点击/点击自选情报事件
    const val OPTION_STOCK_BOTTOM_SIGNAL = "自选_自选情报"
    //自选股顶部自选情报内容点击事件
    const val OPTION_STOCK_SIGNAL_DETAIL = "自选_自选情报_内容详情"
    //自选股顶部大盘指数概览展开事件
    const val OPTION_STOCK_INDEX_EXPAND = "自选_大盘指数概览（点击展开）"
    //自选股顶部大盘指数概览指数tab切换事件
    const val OPTION_STOCK_INDEX_TAB_CHANGE = "自选_大盘指数概览_指数tab切换"
    //自选股股票列表表头涨跌幅/涨跌额/总市值切换事件
    const val OPTION_STOCK_TYPE_TOOGLE = "自选_股票列表_涨跌幅/涨跌额/总市值切换"
    //自选股股票列表表头编辑按钮点击事件
    const val OPTION_HEADER_EDIT = "自选_股票列表表头_编辑（自选）"
    //自选股股票列表表头最新价切换排序按钮点击事件
    const val OPTION_HEADER_PRICE_SORT = "自选_股票列表表头_最新价切换排序"
    //自选股股票列表表头涨跌幅切换排序按钮点击事件
    const val OPTION_HEADER_RISE_SORT = "自选_股票列表表头_涨跌幅切换排序"
    //自选股股票列表表头价值分切换排序
    const val OPTION_HEADER_SCORE_SORT = "自选_股票列表表头_价值分切换排序"
    //自选股登录提示
    const val OPTION_STOCK_LOGIN_TIP = "自选_登录提示"
    //自选空态策略推荐卡片股_股票_加自选
    const val OPTION_STRATEGY_CARD_ADD_STOCK = "自选_空态_策略推荐卡片股_股票_加自选"
    //自选空态策略推荐卡片股_股票_股票详情
    const val OPTION_STRATEGY_CARD_STOCK_DETAIL = "自选_空态_策略推荐卡片股_股票_股票详情"
    //自选空态策略推荐卡片股_换一换
    const val OPTION_STRATEGY_CHANGE = "自选_空态_策略推荐卡片股_换一换"
    //自选空态策略推荐卡片股_策略名称
    const val OPTION_STRATEGY_CARD_NAME = "自选_空态_策略推荐卡片股_策略名称"
    //自选空态默认添加自选按钮
    const val OPTION_EMPTY_ADD_STOCK = "自选_空态_默认添加自选按钮"
    //自选列表底部添加自选按钮
    const val OPTION_BOTTOM_ADD_STOCK = "自选_自选列表底部_添加自选按钮"
    //成功加自选弹窗_多个分组场景下_修改分组
    const val OPTION_DIALOG_MODIF_GROUP = "自选_成功加自选弹窗_多个分组场景下_修改分组"

}

package com.nortevio.base.constant;

/**
 * 消息内容类别，每项尾注说明对应的页面区域；常量不带数据，只靠身份和声明顺序区分。
 */
public enum MessageType {
    TYPE_NEWS,//公司快讯
    TYPE_POINT,//交易提示
    TYPE_ANNOUNCEMENT,//约定事项and交易公告
    TYPE_TODAY,//今日最看好
    TYPE_FIVE_DAY,//近5日综评
    TYPE_F10,//个股资料f10
    TYPE_F10_DIVIDEND_DISTRIBUTION,//个股资料--分红配送
    TYPE_F10_MAIN_BUSINESS_COMPOSITION,//个股资料--主营构成
    TYPE_F10_STOCKER_STOCK,//个股资料--股东股本
    TYPE_F10_TEN_STOCKER,//个股资料--十大股东
    TYPE_FINANCE_REPORT,//个股资料--财报
    TYPE_RESEARCH_REPORT,//个股资料--研报
    TYPE_QUOTE_TRADE_DETAIL_A,//个股资料--盘中交易明细
    TYPE_QUOTE_TRADE_DETAIL_B,//个股资料--历史交易记录
    TYPE_QUOTE_TRADE_STATISTICS_A,//个股资料--当日交易统计
    TYPE_QUOTE_TRADE_STATISTICS_B,//个股资料--每周交易统计
    TYPE_STOCK_BASE_INFO,//个股资料--基本资料
    TYPE_QUOTE_PK_CHART,//紫币PK图表
    TYPE_QUOTE_PK_OTHER,//其他页面的紫币PK相关页面
    TYPE_STOCK_AI,//智能选股
    TYPE_FUTURE_KLINE,//期货提示圈k线
    TYPE_VIDEO_LIVE_BANNER,//直播间顶部banner/小助手
    TYPE_VIDEO_LIVE_PROGRAM,//直播间顶部节目单/插播区
    TYPE_VIDEO_LIVE_CHAT,//直播间聊天区
    TYPE_FAMOUS_TEACHER,//名师
    TYPE_FAMOUS_TEACHER_A,//紫币Banner
    TYPE_FAMOUS_TEACHER_B,//紫币--名师
    TYPE_TODAY_FOCUS_RECOMMEND,//今日焦点-推荐
    TYPE_TODAY_FOCUS,//今日焦点-焦点
    TYPE_HISTORY_FOCUS,//历史焦点
    TYPE_FOCUS_AD,//焦点广告
    TYPE_F10_COMPANY_EXECUTIVE,//公司高管人员
    TYPE_FINANCIAL_INDEX,// 主要指标

}

package com.sina.licaishi_library.model;

/**
 * Known values of ReCommendModel.type. String equality is case-sensitive, so a value such as
 * "subject_ARTICLE" must be matched exactly as written.
 */
public interface ReComendType {
    String ASK = "ask";//问答
    String DYNAMIC = "dynamic";//动态
    String VIEWTYPE = "view";//观点
    String PACKAGE = "package";//团队课程
    String SILK = "silk";//直播课
    String NEWDETAIL = "new";//自选未读的
    String COURSE = "course";//课程
    String STOCK = "taoguRecord";//套股
    String BANNER = "banner";//轮播图
    String TODAYREAD = "today";
    String VIDEO = "video";//经典视频
    String OPENVIP = "openVip";//VIP预约直播课
    String SUBJECT_CONTENT_TITLE = "subject_content_title";//话题标题
    String SUBJECT_HEADER = "subject_header";//轮播icon
    String SUBJECT_ARTICLE = "subject_ARTICLE";//热门文章
    String HEADER = "header";//个股动向日期排列
    String PLAN = "plan";
    String PLANNER = "planner";//理财师
    String HOT = "hot";
}

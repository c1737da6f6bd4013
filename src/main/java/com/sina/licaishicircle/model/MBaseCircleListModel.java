/*
 * Describes one circle entry in a list: its identity, owner and planner, counts, live-broadcast
 * state, unread information, stock details and latest comment. All fields are public and there are
 * no methods, so callers read and write them directly. Several counts are Strings while others are
 * ints, so numeric use of the String counts needs parsing. Unread data is carried twice: as the
 * int un_read_num and as an MCircleUnReadModel whose count is a String.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.pelrezo.framework.model.MStockHqModel;

import java.io.Serializable;
import java.util.List;

public class MBaseCircleListModel extends MBaseModel implements Serializable {

    /**
     * 圈子id
     */
    public String circle_id;

    /**
     * 是否在线
     */
    public int is_online;

    /**
     * 是否为运营类型
     */
    public String circleTop;

    /**
     * 圈子类型
     */
    public int type;

    /**
     * 圈子title
     */
    public String title;
    /**
     * 关联投顾名字
     */
    public String planner_name;
    /**
     * 圈子编号码
     */
    public String p_uid;
    /**
     * 圈子编号码
     */
    public String relation_id;
    /**
     * 圈子简介
     */
    public String summary;
    /**
     * 圈子头像地址
     */
    public String image;
    /**
     * 圈子成员数量
     */
    public String user_num;
    /**
     * 圈子评论数量
     */
    public String comment_num;
    /**
     * 圈子状态
     */
    public String status;
    /**
     * 创建时间
     */
    public String c_time;
    /**
     * 股票标的
     */
    public MSymbolInfoModel symbol_info;
    /**
     * UI 内部的判断
     */
    public int circle_type;

    /**
     * 牛人信息
     */
    public PlannerInfoModel planner_info;

    /**
     * 剩余时间(秒)
     */
    public int app_max_time_gift;
    /**
     * 发言剩余时间
     */
    public int user_free_send_time;

    /**
     * 圈子未读消息
     */
    public MBaseNoticeModel unread_notice_info;

    /**
     * 股票信息 详细
     */
    public MStockHqModel mStockHqModel;

    /**
     * 股票代码
     */
    public String symbol;
    /**
     * 头像下的提示信息
     */
    public String weixin;

    /**
     * 是否直播中
     */
    public int is_live;
    public String authority;

    public int show_selected_content;

    /**
     * 直播模块返回数据，代表有多少人在线
     */
    public String hot_sum;

    /**
     * 未读信息数量
     */
    public int un_read_num;
    /**
     * An int, while hot_sum above is a String; the two are kept separately and never reconciled
     * here.
     */
    public int hot;

    /**
     * 直播圈子返回直播状态
     */
    public String is_option;

    public String identify;

    public String end_time;

    public int liveType;
    public int is_join;

    /**
     * 未读信息数量
     */
    public MCircleUnReadModel mCircleUnReadModel;

    public int is_top;

    /**
     * A list of rankModel entries kept alongside the HotLiveModel in live. Neither one is filled
     * or checked in this class.
     */
    public List<rankModel> ranking;
    public HotLiveModel live;

    public String latest_comment_time;

    /**
     * Pairs with latest_comment_time. Both are accessed by these exact field names.
     */
    public MBaseCommentModel lasest_comment;

    public String y_comment_num;

    public String y_user_num;


}

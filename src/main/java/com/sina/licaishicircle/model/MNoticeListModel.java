/*
 * One page of notices, with paging counters and the circle's planner info, and no logic.
 */
package com.sina.licaishicircle.model;

import java.util.List;

public class MNoticeListModel extends MBaseModel {
    public int pages; //总页数
    public int page; //当前页
    public int num;
    public int total;
    //返回当前圈子的牛人信息
    public MPlannerInfoModel planner_info;
    public List<MBaseNoticeModel> data;
}

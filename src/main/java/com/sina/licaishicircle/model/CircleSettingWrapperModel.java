/*
 * Collects one circle's settings as public fields: status ints, a notice count, page settings, and
 * circle, notice, planner, follow and video data.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.PageSettingModel;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子设置
 */
public class CircleSettingWrapperModel implements Serializable {
    public int plan_status;//计划状态
    public int silk_status;//小组状态
    public int course_status;
    public int user_service;
    public int notice_total;
    /**
     * The field name starts with a capital letter, so code that maps by field name sees
     * PageSetting with a capital P.
     */
    public PageSettingModel PageSetting;
    public MBaseCircleListModel circle_info;
    /**
     * notice_info holds a single MBaseNoticeModel, and notice_live_info holds a list of the same
     * type.
     */
    public MBaseNoticeModel notice_info;

    public List<MBaseNoticeModel> notice_live_info;

    public MPlannerInfoModel planner_info;

    public MTalkModel.UserFollow userFollow;//关注预约信息

    public LiveModel video_circle;
}

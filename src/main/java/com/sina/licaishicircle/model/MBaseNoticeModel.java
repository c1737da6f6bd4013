/*
 * Holds one circle notice. Its notice field carries JSON text, which getNoticeContent parses on
 * first use into a NoticeContentModel with start, end and content strings, then caches. NoticeType
 * holds two type codes as strings.
 */
package com.sina.licaishicircle.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelrezo.framework.json.JsonUtils2;

import java.io.Serializable;

public class MBaseNoticeModel extends MBaseModel implements Serializable{
    public String id;
    public String name;
    public String title;
    public String c_time;
    public String content;
    public String type;
    public String notice;
    private NoticeContentModel noticeContentModel;
    public String c_time_fmt;
    public String notice_id;

    public String live_status;
    public String p_uid;

    public MPlannerInfoModel mPlannerInfoModel;
    public String circle_id;

    /**
     * Returns the cached parse when there is one. Otherwise a null or empty notice gives null and
     * nothing is cached, so a later call tries again. The cache is never cleared, so changing
     * notice after the first successful parse has no effect.
     */
    public @Nullable
    NoticeContentModel getNoticeContent(){
        if (noticeContentModel != null){
            return noticeContentModel;
        }
        if (!TextUtils.isEmpty(notice)){
            noticeContentModel = (NoticeContentModel) JsonUtils2.fromJson(notice, NoticeContentModel.class);
            return noticeContentModel;
        }
        return null;
    }

    public interface NoticeType{
        String notice_type_normal = "1";
        String notice_type_live = "2";
    }

    public class NoticeContentModel implements Serializable{
        public String start_time;
        public String end_time;
        public String content;
    }
}

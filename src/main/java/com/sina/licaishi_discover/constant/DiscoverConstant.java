/*
 * H5 share and comment addresses for the discover channel. Each getter appends query pieces to a
 * fixed base and passes the result through UrlHelper.buildUrl. The bases already end in "?" or
 * carry a parameter, so the getters add "&name=value" pairs.
 */
package com.sina.licaishi_discover.constant;

import com.pelrezo.framework.network.httpserver.UrlHelper;

/**
 * 发现频道，分享地址管理
 */

public class DiscoverConstant {

    //动态详情页
    public static final String SHARE_DYNAMIC_URL = "https://h5host.example/FE_vue_wap/dynamicInfo.html#/?";

    //视频直播的分享地址
    public static final String SHARE_VIDEO_URL = "https://h5host.example/FE_vue_wap/h5VideoLive.html#/h5VideoLive?video_page=1";

    //slide 点击的路由地址
    public final static String SLIDE_RECOMMEND_BUTTON = "";

    //观点
    public static final String SHARE_VIEW_URL = "https://h5host.example/FE_vue_wap/h5Guide.html#/?";

    //动态详情页的评论地址
    public static String DYNAMIC_COMMENT_URL = "https://h5host.example/FE_vue_wap/appComment.html#/?cmn_type=dynamicInfo&relation_id=";

    /**
     * 动态h5地址，拼接did
     */
    public static String getShareDynamicUrl(String did){
        // For example, did "123" gives "...#/?&did=123" before buildUrl. The value is concatenated
        // without encoding.
        String relationUrl = SHARE_DYNAMIC_URL + "&did=" + did;
        return UrlHelper.buildUrl(relationUrl);
    }

    /**
     * 动态h5的评论url
     */
    public static String getDynamicCommentUrl(String did){
        // The base ends with "relation_id=", so the did is appended bare as that parameter's
        // value.
        return UrlHelper.buildUrl(DYNAMIC_COMMENT_URL + did);
    }


    /**
     * 视频h5分享地址
     */
    public static String getShareVideoUrl(String puid, String resource_id, String unique) {
        // The platform value is fixed. puid and unique are inserted as given, without encoding.
        String relationUrl = SHARE_VIDEO_URL + "&planner_id=" + puid + "&unique_value=" + unique + "&platform=licaishiSpeed";
        return UrlHelper.buildUrl(relationUrl);
    }


    public static String getShareViewUrl(String planner_id) {
        String url = SHARE_VIEW_URL + "&v_id=" + planner_id;
        return UrlHelper.buildUrl(url);
    }
}

/*
 * Builds share links for the video, guide-view and dynamic detail pages. Each one prefixes "https"
 * to a base URL stored without a scheme and appends the relevant id as a query parameter.
 */
package com.sina.licaishi_library.constant;

/**
 * @desc 分享需要使用的常量
 */
public class ShareConstant {

    /**
     * 分享需要用到的h5界面链接
     */
    public final static String SHARE_VIDEO_URL = "://h5.example/FE_vue_wap/h5VideoLive.html#/h5VideoLive?video_page=1";
    public final static String SHARE_VIEW_URL = "://h5.example/FE_vue_wap/h5Guide.html#/?";
    public final static String SHARE_DYNAMIC_URL = "://h5.example/FE_vue_wap/dynamicInfo.html#/?";



    /**
     * 分享视频详情页需要拼的url
     *
     * @param planner_id
     * @param video_id 未使用
     * @param username
     */
    public static String getShareVideoUrl(String planner_id, String video_id,String username) {
        // The username is sent under the key unique_value, next to planner_id, after the base
        // URL's own video_page=1.
        String link = "https" + SHARE_VIDEO_URL + "&planner_id=" + planner_id + "&unique_value=" + username;
        return link;
    }

    /**
     * 分享观点详情页需要拼的url
     *
     * @param view_id
     */
    public static String getShareViewUrl(String view_id) {
        // The base already ends in "?", so view_id 42 gives a link ending in "#/?&v_id=42";
        // getShareDynamicUrl joins the did the same way.
        String link = "https" + SHARE_VIEW_URL + "&v_id=" + view_id;
        return link;
    }

    /**
     * 分享动态详情页需要拼的url
     *
     * @param did
     */
    public static String getShareDynamicUrl(String did) {
        String link = "https" + SHARE_DYNAMIC_URL + "&did=" + did;
        return link;
    }

    /**
     * 滑动查看投资建议的文字
     */
    public final static String SLIDE_RECOMMEND_BUTTON = "";

}

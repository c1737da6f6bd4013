/*
 * Holds event name strings as public static fields, grouped in two nested classes,
 * HomeTabNewsPageEvent and GlobalEvent; the outer class has no members of its own.
 */
package com.sina.licaishi_library.model;

/**
 * Following the note below, names that carry an extra part join it with '/': the three radio
 * events all start "home_tab_news_radio/" and differ only after the slash, while
 * HOME_NEWS_REFRESH_EVENT has no suffix at all.
 */
public class FlutterNativeEvent {
    //参数值静态类，包名+方法名
    //注意，如果参数后面要携带附加参数，则分隔符为'/',否则用'_'

    public static class HomeTabNewsPageEvent {
        //刷新
        public static String HOME_NEWS_REFRESH_FINISH_EVENT = "home_tab_news_refresh/finish";

        //自动刷新
        public static String HOME_NEWS_REFRESH_EVENT = "home_tab_news_refresh";

        //推荐tab滑动到最顶
        public static String HOME_NEWS_JUMP_INDEX_EVENT = "home_tab_news_jump/index";

        //存储H5的router内容
        public static String HOME_NEWS_JUMP_ROUTER_EVENT = "home_tab_news_jump/router";

        //控制收听电台
        public static String HOME_NEWS_RADIO_EVENT = "home_tab_news_radio/radio";

        //获取收听电台状态
        public static String HOME_NEWS_RADIO_STATUS_EVENT = "home_tab_news_radio/status";

        //收听动作
        public static String HOME_NEWS_RADIO_ACTION_EVENT = "home_tab_news_radio/action";

        //获取广告通过广告code
        public static String HOME_NEWS_RECOMMEND_ADBYCODE_EVENT = "home_tab_news_recommend/getAdByCode";

        //获取精彩资讯
        public static String HOME_NEWS_RECOMMEND_HEADLINE_EVENT = "home_tab_news_recommend/headlineRecommend";

        //个股tab推荐获取动态详情接口
        public static String HOME_NEWS_STOCK_EVENT = "home_tab_news_stock/headlineStockChoice";

        //获取视频
        public static String HOME_NEWS_VIDEO_EVENT = "home_tab_news_video/headlineVideo";

        //牛人热榜
        public static String HOME_NEWS_RECOMMEND_HOSTLIST_EVENT = "home_tab_news_recommend/tuyereHotList";
    }

    /**
     * App-wide names; neither value contains '/', so both use only the '_' form.
     */
    public static class GlobalEvent {
        public static String LCS_NET_REQUEST = "lcs_net_request";
        public static String LOGIN_EVENT = "login";
    }
}

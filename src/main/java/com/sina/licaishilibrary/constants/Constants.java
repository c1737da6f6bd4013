/*
 * Central store of app-wide values: broadcast action names, base and page URLs for server,
 * web-page and quote endpoints, paging sizes, numeric codes for empty-list screens, share kinds
 * and trade status, preference keys for notification priority and switches, and cache directory
 * paths. Nearly all are compile-time constants. The exceptions are CUR_SELECT and the share group
 * (SHARE_BITMAP, SHART_TITLE and the other SHARE_ fields), which are mutable statics shared by the
 * whole process, so whichever code writes them last decides what readers see.
 */
package com.sina.licaishilibrary.constants;

import android.graphics.Bitmap;

import com.pelrezo.framework.AppConstants;

/**
 * Extends AppConstants, so inherited values can also be reached through Constants.
 */
public class Constants extends AppConstants {
    /**
     * As a static final boolean with a literal value, DEBUG is a compile-time constant: code
     * guarded by if (DEBUG) is compiled with the value false inlined, and changing it means
     * recompiling the code that uses it.
     */
    public static final boolean DEBUG = false;
    /**
     * 退出app
     */
    public static final String ACTION_TO_FINISH = "com.sina.licaishi.to.finish.action";
    /**
     * 游客模式
     */
    public static final int VISITOR_CODE = -1001;
    /**
     * 推送消息
     */
    public static final String ACTION_PUSH = "com.sina.licaishi.push";
    /**
     * 跳转到登录页面
     */
    public static final String ACTION_TO_LOGIN = "com.sina.licaishi.to.login.action";
    /**
     * 跳转到哪个tab
     */
    public static final String ACTION_TO_TAB = "com.sina.licaishi.to.tab.action";
    /**
     * This is a different string from ACTION_TO_LOGIN, so a receiver filtering on one never gets
     * intents sent with the other.
     */
    public static final String ACTION_LOGIN = "com.sina.licaishi.login.action";
    /**
     * 跳转到特定的activity
     */
    public static final String ACTION_ROUTER = "com.sina.licaishi.router";
    public static final String PREFER_NAME = "com.iflytek.setting";
    /**
     * 行情接口
     */
    public static final String HQ_URL = "http://hq.sinajs.cn?format=text&list=";
    /**
     * 妙评推荐
     */
    public static final String NEWS = "lcs_recpmmend_news";
    public static final String NEWS_STATUS = "lcs_recpmmend_news_status";
    /**
     * 获取股票提示接口
     */
    public static final String SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11,31,41&name=suggestData&key=";
    /**
     * Ends with key= so the search text is appended directly; it requests a single type, whereas
     * SUGGEST_URL requests three.
     */
    public static final String SFL_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=";
    /**
     * 妙评新闻页地址
     */
    public static final String NEWS_URL = "http://web.example/FE_vue_wap/newInfo.html#/newInfo?n_id=";
    /**
     * 积分规则
     */
    public static final String INTEGRAL_RULE = "http://web.example/lcs/wap/index.html#/scoreRule";
    /**
     * 福利中心H5地址
     */
    public static final String URL_WELFARE = "http://web.example/FE_vue_wap/welfareCenter.html#/";
    /**
     * 微信token获取地址
     */
    public static final String BASE_URL_WX = "http://main.example/weixinbwgs/ClientPlatform/GetToken";
    public static final String BASE_URL_APIC1 = "http://main.example/apic1/";
    /**
     * 后台相关地址
     */
    public static final String BASE_URL = "http://main.example/api/";
    public static final String BASE_API_URL = "http://api.example/api/";
    /**
     * wap相关地址
     */
    public static final String WAP_URL = "http://main.example/wap/";
    /**
     * 后台管理系统地址
     */
    public static final String BASE_ADMIN_URL = "http://main.example/admin/apic1/";
    /**
     * wap内容地址
     */
    public static final String NEW_BASE_URL_APP = "http://api.example/app/";

    /**
     * Page sizes are held as strings so they can go straight into request parameters;
     * Integer.parseInt is needed wherever a number is required.
     */
    public static final String CIRCLE_PAGE = "20";
    public static final String PER_PAGE = "15";

    public static final int EXPIRTIME = 10;
    public static final int MAX_FILTER_ITEM = 6;
    /**
     * Not final, so any code can change it and all readers see the new value; it starts at 0, the
     * int field default, and has no locking.
     */
    public static int CUR_SELECT;

    /**
     * Holds the same string as HUAWEIPAY, so a channel check against either constant gives the
     * same result.
     */
    public static final String DEFAULT_CHANNEL = "huawei";
    public static final String DYJY_KEY = "";
    public static final String ACTION_OFFLINE_NOTIFICATION = "android.intent.action.oppopush";
    public static final String ACTION_ONLINE_NOTIFICATION = "android.intent.action.getuipush";

    public static final String XIAOMI = "xiaomi";
    public static final String VIVO = "vivo";
    public static final String HUAWEIPAY = "huawei";
    public static final String OPPO = "oppo";

    public static final String H5BUNDLE = "ctrip_android";
    /**
     * 分享图片参数
     */
    public static Bitmap SHARE_BITMAP = null;
    /**
     * These fields, together with SHARE_BITMAP, form one process-wide share payload with no
     * synchronization; each writer overwrites what the previous share left, and the static Bitmap
     * references keep those images in memory until they are set back to null.
     */
    public static String SHART_TITLE;
    public static String SHARE_URL;
    public static String SHARE_SUMMARY;
    public static String SHARE_SMALL_TITLE;
    public static Bitmap SHARE_SMALL_BITMSP = null;
    public static String SHARE_WEIBO_DESCRIPTION = null;
    public static String SHARE_SMALL_PATH;
    /**
     * Defaults to 0, which matches none of the TYPE_SHARE_ codes (1 to 5, 7 and 8), so an unset
     * type fails any equality check against them.
     */
    public static int SHARE_TYPE = 0;
    public static int SHARE_SMALL_TYPE = 0;
    public static String SHARE_RELATION_ID = null;

    /**
     * SF_SUGGEST_URL and A_SUGGEST_URL are the same string, and unlike SFL_SUGGEST_URL they do not
     * end with key=, so a key has to be added as a separate &key= parameter; F_SUGGEST_URL differs
     * only in type=21.
     */
    public static final String SF_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData";
    public static final String A_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData";
    public static final String F_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=21&name=suggestData";

    /**
     * The empty-list codes run from 1 to 7 with no gaps and no repeats, so each value selects a
     * distinct empty-state variant.
     */
    public static final int TYPE_EMPTY_PLAN = 1;
    public static final int TYPE_EMPTY_OBSERVED_PLAN = 2;
    public static final int TYPE_EMPTY_VIEWPOINT = 3;
    public static final int TYPE_EMPTY_OBSERVED_VIEWPOINT = 4;
    public static final int TYPE_EMPTY_QUES_ANSWER = 5;
    //过度用户空列表
    public static final int TYPE_EMPTY_ACCOUNT_BROKER_LIST = 6;
    //过渡用户查询 搜索
    public static final int TYPE_EMPTY_HOME_SEARCH = 7;

    /**
     * 分享类型
     */
    public static final int TYPE_SHARE_PLAN = 1;
    /**
     * The share type codes skip 6.
     */
    public static final int TYPE_SHARE_VIEWPOINT = 2;
    public static final int TYPE_SHARE_PACKAGE = 3;
    public static final int TYPE_SHARE_ASK = 4;
    public static final int TYPE_SHARE_LCS = 5;
    public static final int TYPE_SHARE_TRADE = 7;
    public static final int TYPE_SHARE_NORMAL = 8;


    /**
     * 提醒内容
     */
    public static final String PRIORITY_OBSERVED_PLAN = "observed_plan";

    public static final String PRIORITY_OBSERVED_VIEWPOINT = "observed_viewpoint";

    public static final String PRIORITY_PURCHASED_PLAN = "purchased_plan";

    public static final String PRIORITY_PURCHASED_VIEWPOINT = "purchased_viewpoint";

    public static final String PRIORITY_FINANCE_GIRL = "finance_girl";

    public static final String PRIORITY_QUES_ANSWER = "ques_answer";

    public static final String PRIORITY_SERVICE_NOTIFICATION = "service_notify";

    /**
     * 提醒开关
     */
    public static final String SWITCH_OBSERVED_PLAN = "switch_observed_plan";

    /**
     * Each switch key is "switch_" followed by the matching PRIORITY_ value; for example "switch_"
     * + PRIORITY_SERVICE_NOTIFICATION equals SWITCH_SERVICE_NOTIFICATION.
     */
    public static final String SWITCH_OBSERVED_VIEWPOINT = "switch_observed_viewpoint";
    public static final String SWITCH_PURCHASED_PLAN = "switch_purchased_plan";
    public static final String SWITCH_PURCHASED_VIEWPOINT = "switch_purchased_viewpoint";
    public static final String SWITCH_FINANCE_GIRL = "switch_finance_girl";
    public static final String SWITCH_QUES_ANSWER = "switch_ques_answer";
    public static final String SWITCH_SERVICE_NOTIFICATION = "switch_service_notify";

    public static final String STOCKSUGGEST_URL = "http://quotes.example/stockbase/searchInstCodeByKey";

    public static final String BASE_ADMIN3_URL = "http://main.example/admin2/apic1/";

    /**
     * 交易类型类型
     * 1:观察
     * 2:购买
     * 3:分享
     */
    public static final int TYPE_SHARE_STATUS_OBSERVED = 1;
    public static final int TYPE_SHARE_STATUS_BUY = 2;
    public static final int TYPE_SHARE_STATUS_SHARE = 3;

    public static final String VIDEO_URL = "http://video.example/video.php";
    public static final String XF_APP_KEY = "=YOUR_XF_APP_ID";
    /**
     * The cache paths start and end with a slash, so they are joined as-is: storage root +
     * DISK_IMAGE_CACHE_DIR + file name.
     */
    public static final String DISK_CACHE_DIR = "/sina/lcs/cache/";
    public static final String DISK_IMAGE_CACHE_DIR = "/sina/lcs/image/";
    public static final String APP_CACHE_DIR = "/sina/lcs_cache/";
    public static final String APP_IMAGE_CACHE_DIR = "/sina/lcs_image/";

    /**
     * Ends with a dot, so appending a callback name forms a member expression; prefix + "cb1"
     * gives jsBridge.CBS.cb1.
     */
    public static final String JS_CALLBACK_PREFIX = "jsBridge.CBS.";

    /**
     * Unlike the API bases this has no trailing slash, so any path joined to it needs a leading
     * one.
     */
    public static final String BASE_CLOUD_URL = "http://cloud.galvevio.com.cn";

    public static final String STOCK_URL = "http://finance.galvevio.com.cn/licaishi/hqcard.shtml?";

    public static final String SINA_STORAGE_URL = "http://sinastorage.com/licaishi/";

    public static final String S3_URL = "http://s3.licaishi.galvevio.com.cn/";

    public static final String LOOK_HAPPENING = "http://web.example/lcs/wap/aggregateNews.html#/index";
    public static final String REFRENCE_TIME = "2115-04-01 10:33:39";

    /**
     * The two PDF viewer URLs end with file=, so the document address follows directly; BASE_PDF
     * keeps only the host and path, with no scheme or query.
     */
    public static final String BASE_PDF_URL = "http://web.example/lcs-static/pdf-website/index.html?file=";
    public static final String BASE_PDF_URL_HTTPS = "https://web.example/lcs-static/pdf-website/index.html?file=";
    public static final String BASE_PDF = "web.example/lcs-static/pdf-website/index.html";

    public static final String LICAISHI_APP_URL = "http://finance.galvevio.com.cn/licaishi/app_landing.shtml";

    /**
     * Always returns the HTTPS variant; BASE_PDF_URL is never returned here.
     */
    public static String getBasePdfUrl(){
        return BASE_PDF_URL_HTTPS;
    }

}

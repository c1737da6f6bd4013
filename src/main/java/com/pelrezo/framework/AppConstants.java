/*
 * Holds app-wide constants: server base addresses, key strings, a cache path, two debug/cache
 * flags, shared Universal Image Loader display presets and hex color strings. Nothing here
 * computes; callers read the fields directly. Several base URLs and both flags are public
 * non-final statics, so any code can reassign them at runtime and every later reader sees the new
 * value. All image presets are built once during class initialization and the same objects are
 * shared by every caller, so changing one preset changes every image displayed with it.
 */
package com.pelrezo.framework;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrezo.framework.util.CircleBorderDisplayer;
import com.pelrezo.framework.util.CircleDisplayer;

/**
 * 存放一些常量属性
 */
public class AppConstants {

    /**
     * Ends with a slash, so a path joined to it by plain concatenation should not start with one,
     * or the result contains a double slash.
     */
    public static final String S3_URL = "http://s3.assets.example/";

    /**
     * A key compared as plain text, so writer and reader must use this exact constant rather than
     * retyping the string.
     */
    public final static String LOGINS_STATUS = "com.sina.licaishi.login.status";


    /**
     * Like the other base addresses it ends with a slash; relative paths are expected after it.
     */
    public static final String BASE_ADMIN_URL = "http://main.appserver.example/admin/apic1/";

    /**
     * 渠道号
     */
    public static final String CHANNAL_ID = "cn.com.galvevio.licaishi.channal_id";
    /**
     * Not final, so it can be reassigned at runtime; a URL string already built from the old value
     * keeps the old address.
     */
    public static String BASE_URL = "http://main.appserver.example/api/";
    /**
     * Also mutable; reassigning BASE_URL does not change this field, so each base address must be
     * updated on its own.
     */
    public static String BASE_URL_APIC1 = "http://main.appserver.example/apic1/";
    /**
     * Mutable like BASE_URL, while BASE_ADMIN_URL above is final and cannot be changed at runtime.
     */
    public static String BASE_ADMIN3_URL = "http://main.appserver.example/admin2/apic1/";
    /**
     * Final, unlike BASE_URL, so it is fixed at compile time and inlined into callers.
     */
    public static final String BASE_URL_WX = "http://main.appserver.example/weixin/";
    public static final String WAP_URL = "http://main.appserver.example/wap/";
    /**
     * Mutable flag with a default of true; readers see whatever value was last assigned.
     */
    public static boolean isCacheData = true;

    /**
     * Starts and ends with a slash, so it reads as a directory fragment to be placed after a
     * storage root without extra separators.
     */
    public static final String CACHE_DIR = "/sina/licaishi/framework/cache/";

    //接口数据log调试
    public static boolean isDebug = true;


    /**
     * 圆角相关
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions radius_options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(18)).build();

    /**
     * Same as radius_options except the corner radius: 10 pixels instead of 18; one shared
     * placeholder covers loading, empty URI and failure, with memory and disk caching and EXIF
     * orientation honoured.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions radius_10_options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(10)).build();

    /**
     * Same rounded preset with a 5-pixel corner radius.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions radius_5_options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(5)).build();

    /**
     * Same rounded preset, built with a corner radius of 2 pixels.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions radius_3_options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(2)).build();

    /**
     * 圆角用户头像相关--------------------------------------------
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions radiu_90_options_borderc0c0c0 = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .displayer(new CircleBorderDisplayer(Color.parseColor("#c0c0c0")))
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, and since this runs
     * in a static initializer such a failure would stop AppConstants from loading at all; the
     * parsed ARGB int is handed to CircleBorderDisplayer.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions radiu_90_options_border_red = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .displayer(new CircleBorderDisplayer(Color.parseColor("#ff484a")))
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * Uses CircleBorderDisplayer's no-argument constructor; unlike the rounded-corner presets,
     * these circular presets do not set considerExifParams.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions radiu_90_options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .displayer(new CircleBorderDisplayer())
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Swaps in CircleDisplayer while keeping the same circular placeholder and caching as the
     * bordered variants.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions radiu_90_noborder_options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .displayer(new CircleDisplayer())
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Rounded-corner displayer with a 360-pixel radius, paired with the circular-avatar
     * placeholder rather than the square one.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions radiu_360_options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer(360))
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_radiu90) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * No displayer is set, so the library's default displayer is used; ARGB_8888 keeps an alpha
     * channel at 4 bytes per pixel.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions no_radius_options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .showImageForEmptyUri(com.pelrezo.framework.R.drawable.pic_loading_icon)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .showImageOnFail(com.pelrezo.framework.R.drawable.pic_loading_icon) // resource
            // or
            // drawable
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Only a loading placeholder is set, so an empty URI or failed load shows nothing.
     * EXACTLY_STRETCHED scales the image to the target size, enlarging small images too, and a
     * fade of 0 ms shows the bitmap at once.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions photoview_options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageOnLoading(com.pelrezo.framework.R.drawable.pic_loading_icon)
            .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(0)).build();


    /**
     * No placeholders at all. RGB_565 drops alpha and uses 2 bytes per pixel, so a 1000x1000 image
     * takes about 2 MB instead of 4 MB under ARGB_8888; EXACTLY scales down to the target size.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions options_not = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    /**
     * 股票相关
     */
    public static final String HQ_URL = "http://hq.sinajs.cn?format=text&list=";
    /**
     * Ends with key=, so the search text goes last; characters that are not URL-safe must be
     * encoded before appending.
     */
    public static final String SUGGEST_URL    = "http://suggest3.sinajs.cn/suggest/type=11,31,32,33,41&name=suggestData&key=";
    /**
     * Same endpoint as SUGGEST_URL but with a single type value, so fewer kinds of results are
     * requested.
     */
    public static final String A_SUGGEST_URL  = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=";
    /**
     * 股票颜色相关
     */
    public static final String COLOR_RED      = "#ea5a3d";
    /**
     * All color constants use the #RRGGBB form that Color.parseColor accepts; a typo would only
     * fail at the point of parsing.
     */
    public static final String COLOR_GREEN    = "#08c991";
    public static final String COLOR_BLACK    = "#333333";
    public static final String COLOR_BLUE     = "#586c95";
    public static final String COLOR_GREY     = "#808080";
    public static final String COLOR_YELLOW   = "#ec940e";
    public static final String COLOR_ORANGE   = "#e6b43c";
    public static final String COLOR_BLUE_LIGHT   = "#56BCFC";


    /**
     * 卡片背景色
     */
    public static final String ABILITY_BG_COLOR = "#9ec6e3";

    /**
     * 消息推送标签 背景色
     */
    public static final String MSG_COLOR_RED    = "#FF6E6E";
    /**
     * Same #RRGGBB form as the red message tag color above.
     */
    public static final String MSG_COLOR_GREEN  = "#7ED75E";
    public static final String MSG_COLOR_YELLOW = "#FFBE3C";

    /**
     * indicator常用色
     */

    public static final String IND_COLOR_FUND = "#e27b0f";
    /**
     * Indicator colors are plain strings, so callers must parse them before use as color ints.
     */
    public static final String IND_COLOR_OTHER = "#8e704c";
    public static final String IND_COLOR_FUTURES = "#2e9b95";
    public static final String IND_COLOR_GOLD = "#a70040";
    public static final String IND_COLOR_INSURANCE = "#f3c300";
    public static final String IND_COLOR_STOCK_A = "#de4d1e";
    public static final String IND_COLOR_STOCK_HK = "#375d81";
    public static final String IND_COLOR_STOCK_US = "#70368f";

}

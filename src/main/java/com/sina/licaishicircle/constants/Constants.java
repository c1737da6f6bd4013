/*
 * Holds app-wide constants shared by the circle module: tab titles, numeric content-type codes,
 * preference keys, a process-wide notification flag and two prebuilt Universal Image Loader option
 * sets for avatar images.
 */
package com.sina.licaishicircle.constants;

import android.graphics.Color;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.RoundBitmapNoBorderDisplayer;
import com.pelrezo.framework.AppConstants;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class Constants extends AppConstants {
    public static final String LICAISHI_TAB_HOME = "首页";
    public static final String LICAISHI_TAB_MINE = "我的";
    public static final String LICAISHI_TAB_QUOTE = "行情";
    public static final String LICAISHI_TAB_MY_STOCK = "自选";
    public static final String LICAISHI_TAB_CHANCE = "学炒股";
    public static final String LICAISHI_TAB_LCS = "理财师";
    public static final String LICAISHI_TAB_LOOK = "看一看";

    /**
     * Content-type codes run from 1 to 4, so no type uses 0.
     */
    public static final int TYPE_PKG = 1;
    public static final int TYPE_VIEWPOINT = 2;//观点 viewpoint
    public static final int TYPE_PLAN = 3;//个股计划 plan
    public static final int TYPE_ASK = 4;//提问 ask

    public static final String KEY_TIME_GIFT = "key_time_gift";
    public static final String KEY_TIME_SHARE = "key_time_share";

    /**
     * Mutable static flag, not final, that starts as false; any code in the process can set or
     * read it, so its value is whatever was written last.
     */
    public static boolean isFromNotification;
    /**
     * Built once when the class loads: the image is cropped to a circle with a border colour,
     * shows the same default drawable while loading, for an empty URI and on failure, and is
     * cached in memory and on disk.
     */
    public static DisplayImageOptions lcs_circle_options_0c0c0 = new DisplayImageOptions.Builder().displayer(new CircleBitmapDisplayer(Color.parseColor("#E6E6E6")))
            .showImageOnLoading(R.drawable.lcs_org_avatar_default)
            .showImageForEmptyUri(R.drawable.lcs_org_avatar_default)
            .showImageOnFail(R.drawable.lcs_org_avatar_default).cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Draws images with rounded corners of radius 4.0 through RoundBitmapNoBorderDisplayer and
     * uses the user default drawable for the loading, empty and failure cases; caching matches the
     * circle options above.
     */
    public static DisplayImageOptions lcs_circle_options_E6E6E6 = new DisplayImageOptions.Builder().displayer(new RoundBitmapNoBorderDisplayer(Color.parseColor("#E6E6E6"), 4.0F)).showImageOnLoading(R.drawable.lcs_user_default).showImageForEmptyUri(R.drawable.lcs_user_default).showImageOnFail(R.drawable.lcs_user_default).cacheInMemory(true).cacheOnDisk(true).build();

}

/*
 * Tracks, in one SharedPreferences file, which first-use guides have already been shown, so each
 * screen can ask whether to show its guide now. Most checks are one-shot: a missing key means
 * "show", and the key is written with true at once, so the next call returns false. For these
 * checks the stored boolean is never read. Two checks are time based: the rank guide stores a day
 * of year, and the live-room prompt stores a millisecond timestamp, returning true again on a new
 * day or after seven days. Each write uses commit, so asking a question also records the answer.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;

import java.util.Calendar;
import java.util.Date;

public class GuideUtils {

    /**
     * Returns 0 when the key is absent. The weekly live-room check and its reset share this key
     * space with the boolean flags.
     */
    public static long getLongValue(Context ctx, String fileName) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        return pref.getLong(fileName, 0);
    }

    /**
     * commit writes synchronously, so the value is on disk before the method returns.
     */
    public static void putLongValue(Context ctx, String fileName, long value) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(fileName, value);
        editor.commit();
    }

    //排行榜新手引导，每天只显示一次
    public static boolean isRankGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The day of year runs from 1 to 366 and is compared only for equality. A new day always
        // shows the guide, even across New Year. However, if day 45 is stored and the app is next
        // opened on day 45 of the following year, the call returns false.
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);

        // The first call ever stores today's day and then reaches the final return true.
        if (!pref.contains("isRankGuide")) {
            //如果没有,记录今天的值
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("isRankGuide", dayOfYear);
            editor.commit();
        } else {
            //如果有，比较今天和上次的值
            int valueFromPre = pref.getInt("isRankGuide", -1);
            if (valueFromPre == dayOfYear) {
                return false;
            } else {
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("isRankGuide", dayOfYear);
                editor.commit();
                return true;
            }
        }
        return true;
    }


    //是否需要显示 计划收藏新手引导
    public static boolean isPlanCollectionGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        // This is the one-shot pattern that the following checks repeat: only the key's presence
        // matters, so writing any value under the key suppresses the guide, and removing it makes
        // the guide show again.
        if (!pref.contains("isPlanCollectionGuide")) {
            putBooleanValue(ctx, "isPlanCollectionGuide", true);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCircleFragmentGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isCircleFragmentGuide")) {
            putBooleanValue(ctx, "isCircleFragmentGuide", true);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCircleGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isCircleGuide")) {
            putBooleanValue(ctx, "isCircleGuide", true);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isxiaomeiGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isxiaomeiGuide")) {
            putBooleanValue(ctx, "isxiaomeiGuide", true);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLimitGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isLimitGuide")) {
            putBooleanValue(ctx, "isLimitGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The stored key is "UserMineFragment", not the method name.
     */
    public static boolean isUserFragmentGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("UserMineFragment")) {
            putBooleanValue(ctx, "UserMineFragment", true);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isfindGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        // The stored key is "isfindGuideFund".
        if (!pref.contains("isfindGuideFund")) {
            putBooleanValue(ctx, "isfindGuideFund", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when user info exists, coupon_num is non-empty and parses to more than 0,
     * and the key is not yet set. For example, with "3" the key is written and true is returned
     * once. With "0", false is returned and nothing is written, so the user is asked again later.
     */
    public static boolean isfindCouponGuide(Context ctx) {
        try {
            SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                    Context.MODE_APPEND);
            VMLUserModel vmlUserModel = UserUtil.getUserInfo(ctx);
            if (vmlUserModel != null) {
                WbUserModel user = vmlUserModel.getUser();
                if (user != null && !TextUtils.isEmpty(user.getCoupon_num())) {
                    if (!pref.contains("isfindCouponGuide")) {
                        if (Integer.parseInt(user.getCoupon_num()) > 0) {
                            putBooleanValue(ctx, "isfindCouponGuide", true);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric coupon_num throwing NumberFormatException, ends
            // at the final return false without writing the key.
            e.getMessage();
        }
        return false;
    }

    /*
     * 是否点击了底导航中的 消息
     */
    public static boolean isMsgGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isMsgGuide")) {
            putBooleanValue(ctx, "isMsgGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /*
     * 消息列表按钮的引导
     */
    public static boolean isMsgPlanNeedGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isMsgPlanNeedGuide")) {
            putBooleanValue(ctx, "isMsgPlanNeedGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /*
     * 消息列表包按钮的引导
     */
    public static boolean isMsgPkgNeedGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isMsgPkgNeedGuide")) {
            putBooleanValue(ctx, "isMsgPkgNeedGuide", true);
            return true;
        } else {
            return false;
        }
    }

    /*
     * 直播间的引导
     */
    public static boolean isLiveRoomGuideShow(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isLiveRoomGuideShow")) {
            putBooleanValue(ctx, "isLiveRoomGuideShow", true);
            return true;
        } else {
            return false;
        }

    }

    public static boolean isTalkGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isTalkGuide")) {
            putBooleanValue(ctx, "isTalkGuide", true);
            return true;
        } else {
            return false;
        }

    }

    /*
     * 等级引导
     */
    public static boolean isGradeGuide(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("isGradeGuide")) {
            putBooleanValue(ctx, "isGradeGuide", true);
            return true;
        } else {
            return false;
        }

    }

    /**
     * 按页面序号（0-4）判断对应页面的引导是否需要显示
     */
    public static boolean isTradeTimeFragment(int pagerIndex, Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        // Each index from 0 to 4 has its own key. Indexes 1 and 2 use keys containing "A", and 3
        // and 4 use keys containing "Gold". Any other index returns false and writes nothing.
        if (pagerIndex == 0) {
            if (!pref.contains("isTradeTimeFragment0")) {
                putBooleanValue(ctx, "isTradeTimeFragment0", true);
                return true;
            } else {
                return false;
            }
        } else if (pagerIndex == 1) {
            if (!pref.contains("isTradeTimeAFragment1")) {
                putBooleanValue(ctx, "isTradeTimeAFragment1", true);
                return true;
            } else {
                return false;
            }
        } else if (pagerIndex == 2) {
            if (!pref.contains("isTradeTimeAFragment2")) {
                putBooleanValue(ctx, "isTradeTimeAFragment2", true);
                return true;
            } else {
                return false;
            }
        } else if (pagerIndex == 3) {
            if (!pref.contains("isTradeTimeGoldFragment3")) {
                putBooleanValue(ctx, "isTradeTimeGoldFragment3", true);
                return true;
            } else {
                return false;
            }
        } else if (pagerIndex == 4) {
            if (!pref.contains("isTradeTimeGoldFragment4")) {
                putBooleanValue(ctx, "isTradeTimeGoldFragment4", true);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 认证直播间有礼的显示和隐藏
     */
    public static void clearLcsLiveVideoShowGuide(Context ctx) {

        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        // Sets the stored time to 0 but keeps the key present, so the weekly check takes its
        // elapsed-time branch. Because now minus 0 exceeds seven days, the next
        // isLcsLiveVideoShowGuide call returns true and stores the current time. If the key is
        // absent, nothing is written.
        if (pref.contains("isLivePermissonShow")) {
            putLongValue(ctx, "isLivePermissonShow", 0);
        }
    }

    //分析师直播间的的显示隐藏（一周弹一次）

    /**
     * 认证直播间有礼的显示和隐藏,
     */
    public static boolean isLcsLiveVideoShowGuide(Context ctx) {

        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        // The first call stores the current time and shows the prompt.
        if (!pref.contains("isLivePermissonShow")) {
            putLongValue(ctx, "isLivePermissonShow", System.currentTimeMillis());
            return true;
        } else {
            long lastMillis = getLongValue(ctx, "isLivePermissonShow");
            // 7*24*60*60*1000 is 604,800,000 ms, which still fits in an int. The comparison is
            // strict, so exactly seven days after the stored time returns false, and one
            // millisecond later returns true and stores the new time.
            if ((System.currentTimeMillis() - lastMillis) > 7 * 24 * 60 * 60 * 1000) {
                putLongValue(ctx, "isLivePermissonShow", System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Every one-shot check writes through this method, and callers can also use it to pre-set a
     * key so that its guide is suppressed.
     */
    public static void putBooleanValue(Context ctx, String fileName, boolean value) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(fileName, value);
        editor.commit();
    }

    //发现页的下滑版本的引导
    public static boolean isFindValueNeedSwipe(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("findvalue")) {
            putBooleanValue(ctx, "findvalue", true);
            return true;
        } else {
            return false;
        }

    }

    //首页的右滑版本的引导
    public static boolean isMainTabNeedSwipe(Context ctx) {
        // This is the same one-shot pattern, stored under the key "mainTab".
        SharedPreferences pref = ctx.getSharedPreferences("com_sina_licaishi_nav_info",
                Context.MODE_APPEND);
        if (!pref.contains("mainTab")) {
            putBooleanValue(ctx, "mainTab", true);
            return true;
        } else {
            return false;
        }

    }

}

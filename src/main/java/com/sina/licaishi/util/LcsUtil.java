package com.sina.licaishi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.uilib.util.FundUtils;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.sina.licaishi.util.time.SylTimeLine;
import com.sina.licaishi_library.R;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's helpers for planners, guides, times and logins.
 */
public class LcsUtil {

    private static final String BASE62 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * The decimal value of a base-62 token (digits, then a-z, then A-Z), as the share token in a
     * copied text carries a planner's id.
     */
    public static String convertBase62ToDecimal(String token) {
        long value = 0;
        for (int i = 0; i < token.length(); i++) {
            int digit = BASE62.indexOf(token.charAt(i));
            if (digit < 0) {
                throw new NumberFormatException("not base 62: " + token);
            }
            value = value * 62 + digit;
        }
        return String.valueOf(value);
    }

    private static final String COMMENT_PREFS = "lcs_comment";
    private static final String KEY_LAST_COMMENT_TIME = "last_comment_time";
    /** An unpaid order closes this long after it was placed. */
    private static final long ORDER_PAY_PERIOD = 30 * 60 * 1000L;

    /** When the user last sent a comment (ms), 0 if never; the comment boxes allow one per 5 s. */
    public static long getLastCommentTime(Context context) {
        return context.getSharedPreferences(COMMENT_PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_COMMENT_TIME, 0L);
    }

    public static void setLastCommentTime(Context context, long time) {
        context.getSharedPreferences(COMMENT_PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_COMMENT_TIME, time).apply();
    }

    /** The device's id as the token request sends it. */
    public static String getDeviceUid(Context context) {
        return SylDeviceId.Companion.getDeviceId(context);
    }

    /** Whether an app answers Alipay's scheme (the Alipay client is installed). */
    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Milliseconds left to pay an order placed at createTime, by the server's clock sysTime (both
     * "yyyy-MM-dd HH:mm:ss"); 0 once the period is over or a time cannot be read.
     */
    public static long getCountDownTime(String sysTime, String createTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long left = format.parse(createTime).getTime() + ORDER_PAY_PERIOD - format.parse(sysTime).getTime();
            return Math.max(0L, left);
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** Whether the code is a fund's that has a fund detail page (see FundUtils). */
    public static boolean turn2FundDetailActivity(Context context, String code) {
        return FundUtils.turn2FundDetailActivity(context, code);
    }

    private static final String KEY_GUIDE_TIP = "guide_tip_shown";
    private static final String KEY_MAIN_FIND_PAGE_GUIDE = "main_find_page_guide_shown";
    private static final String KEY_FIRST_USE_TIME = "first_use_time";
    private static final String KEY_POPUP_SIGN_DIALOG = "popup_sign_dialog_date";
    private static final String KEY_CACHE_MODEL = "cache_model_";

    /** Remembers that the start guide was gone through (GuideActivity's last page). */
    public static void storeGuideTip(Context context) {
        LcsSharedPreferenceUtil.saveBoolean(context, KEY_GUIDE_TIP, true);
    }

    /** Whether the find page's guide was shown already. */
    public static boolean hasMainFindPageGuide(Context context) {
        return LcsSharedPreferenceUtil.getBoolean(context, KEY_MAIN_FIND_PAGE_GUIDE, false);
    }

    public static void storeMainFindPageGuideTip(Context context) {
        LcsSharedPreferenceUtil.saveBoolean(context, KEY_MAIN_FIND_PAGE_GUIDE, true);
    }

    /** Lets the find page's guide show once more. */
    public static void resetMainFindPageGuideTip(Context context) {
        LcsSharedPreferenceUtil.saveBoolean(context, KEY_MAIN_FIND_PAGE_GUIDE, false);
    }

    /** The time of the app's first start as stored ("yyyy-MM-dd HH:mm:ss"), null before it. */
    public static String getFirstUseTime(Context context) {
        return LcsSharedPreferenceUtil.getString(context, KEY_FIRST_USE_TIME, null);
    }

    public static void setFirstUseTime(Context context, String time) {
        LcsSharedPreferenceUtil.saveString(context, KEY_FIRST_USE_TIME, time);
    }

    /** Remembers the day (TimeTools.getCurDate) on which the sign-in popup was answered. */
    public static void savePopupSignDialog(Context context, String date) {
        LcsSharedPreferenceUtil.saveString(context, KEY_POPUP_SIGN_DIALOG, date);
    }

    /** A value stored in the app's preferences under key (the push receiver reads "current_tab"), "" if none. */
    public static String getTabInfo(Context context, String key) {
        return LcsSharedPreferenceUtil.getString(context, key, "");
    }

    /** Keeps model as JSON under its class's name, for getCacheModel when no model is passed. */
    public static void saveCacheModel(Context context, Object model) {
        if (context == null || model == null) {
            return;
        }
        LcsSharedPreferenceUtil.saveString(context, KEY_CACHE_MODEL + model.getClass().getName(), JSON.toJSONString(model));
    }

    /** The model of that class that saveCacheModel kept, or null. */
    public static Object getCacheModel(Context context, Class<?> clazz) {
        if (context == null) {
            return null;
        }
        String json = LcsSharedPreferenceUtil.getString(context, KEY_CACHE_MODEL + clazz.getName(), null);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
    }

    /** Whether an app with that package name is installed. */
    public static boolean hasThisApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The file path of a picked file's uri: a file uri's path, or a content uri's data column. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** Null, empty, blank or the text "null". */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /** A search result's title: "name(symbol)", or whichever of the two is there. */
    public static String getSearchResultTitle(String symbol, String name) {
        if (TextUtils.isEmpty(name)) {
            return symbol;
        }
        if (TextUtils.isEmpty(symbol)) {
            return name;
        }
        return name + "(" + symbol + ")";
    }

    /** The relative time label of a "yyyy-MM-dd HH:mm:ss" time (see SinaLcsUtil.formatTimeline). */
    public static String formatTimeline(String time) {
        return SinaLcsUtil.formatTimeline(time);
    }

    /**
     * Whether two message times ("yyyy-MM-dd HH:mm:ss") fall on the same day, so that the later
     * one needs no date header of its own. False when either does not parse.
     */
    public static boolean compareMsgTime(String time, String otherTime) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(otherTime)) {
            return false;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return day.format(day.parse(time)).equals(day.format(day.parse(otherTime)));
        } catch (ParseException e) {
            return false;
        }
    }

    /** Milliseconds since the app started cold. */
    public static long getTimeFromColdBoot() {
        return SylTimeLine.getTimeFromColdBoot();
    }

    /**
     * Milliseconds from a "yyyy-MM-dd HH:mm:ss" time until now; 0 when it does not parse.
     */
    public static long elapseTimeFrom(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            return System.currentTimeMillis() - date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Links the stocks, topics and addresses in a text (CircleUtils.setURLClickEvent). */
    public static void setURLClickEvent(TextView textView, View itemView) {
        CircleUtils.setURLClickEvent(textView, itemView);
    }

    /**
     * Shows a planner's grade as a star picture at the end of the text: the plan grade when
     * isPlan, else the package grade. Red (plan) or yellow (package) stars when the grade's status
     * is "0", grey ones otherwise; none when there is no grade or it is "0".
     */
    public static void setLcsGrade(MGrageInfoModel gradeInfo, TextView textView, boolean isPlan) {
        if (textView == null) {
            return;
        }
        int res = 0;
        if (gradeInfo != null) {
            String grade = isPlan ? gradeInfo.getGrade_plan() : gradeInfo.getGrade_pkg();
            boolean rated = "0".equals(isPlan ? gradeInfo.getGrade_plan_status() : gradeInfo.getGrade_pkg_status());
            int[] stars;
            if (isPlan) {
                stars = rated ? new int[]{R.drawable.grade_redstar_small_one, R.drawable.grade_redstar_small_two,
                        R.drawable.grade_redstar_small_three, R.drawable.grade_redstar_small_four, R.drawable.grade_redstar_small_five}
                        : new int[]{R.drawable.grade_greystar_red_small_one, R.drawable.grade_greystar_red_small_two,
                        R.drawable.grade_greystar_red_small_three, R.drawable.grade_greystar_red_small_four, R.drawable.grade_greystar_red_small_five};
            } else {
                stars = rated ? new int[]{R.drawable.grade_yellowstar_small_one, R.drawable.grade_yellowstar_small_two,
                        R.drawable.grade_yellowstar_small_three, R.drawable.grade_yellowstar_small_four, R.drawable.grade_yellowstar_small_five}
                        : new int[]{R.drawable.grade_greystar_small_one, R.drawable.grade_greystar_small_two,
                        R.drawable.grade_greystar_small_three, R.drawable.grade_greystar_small_four, R.drawable.grade_greystar_small_five};
            }
            if (grade != null && grade.length() == 1 && grade.charAt(0) >= '1' && grade.charAt(0) <= '5') {
                res = stars[grade.charAt(0) - '1'];
            }
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }

    /** Opens the log-in from any context (the top activity's log-in flow). */
    public static void toLogin(Context context) {
        if (context instanceof Activity) {
            LoginHandler.startLoginActivity((Activity) context);
        } else {
            LoginHandler.startNormalLoginActivity(context);
        }
    }

    public static void showVerifyPhoneDialog(Activity activity) {
        showVerifyPhoneDialog(activity, null);
    }

    /**
     * Tells that the account's phone must be verified first (the back end's code -2004, msg its
     * text) and offers the verification screen.
     */
    public static void showVerifyPhoneDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(msg) ? "为了您的账户安全，请先验证手机号" : msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("去验证", (dialog, which) ->
                        activity.startActivity(new Intent(activity, VerifyPhoneNumberActivity.class)))
                .show();
    }
}

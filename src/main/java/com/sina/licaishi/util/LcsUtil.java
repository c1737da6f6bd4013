package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.uilib.util.FundUtils;
import com.sina.licaishi.util.deviceid.SylDeviceId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
}

/*
 * Persists and reads the signed-in user's state through Android SharedPreferences: the login type
 * and per-channel tokens, the API tokens and expiry in "settings", the cached user profile JSON, a
 * guest's stock list, and per-user account flags in "com_sina_licaishi_plan_info". login records
 * one login type and clears the other channels' tokens. logout wipes cookies, tokens, the type and
 * the profile, and both end with SylHeader.refreshHeader. Profile getters go through getUserInfo,
 * which prefers the in-memory VMLUserModel instance, falls back to the stored JSON and publishes
 * the result back. Visitor status depends only on whether "access-token" in "settings" is empty.
 */
package com.sina.licaishi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.push.PushService;
import com.sina.licaishi.router.LcsPluginRouterManager;
import com.sina.licaishi.service.NotificationService;
import com.sina.licaishi.ui.activity.BaseActionBarActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi.util.login.LoginStatusUtil;
import com.sina.licaishi.util.login.SylToken;
import com.sina.licaishi.util.network.SylHeader;
import com.sina.licaishi.util.push.SylPush;
import com.sina.licaishi_library.huawei.HuaweiTokenKeeper;
import com.sina.licaishi_library.wechat.WeChatTokenKeeper;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.RiskAssessResultModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserLevelModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.user.UserLoginType;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static-only helper with no instance state; all data lives in preference files or in the shared
 * VMLUserModel instance, so any caller with a Context sees the same values.
 */
public class UserUtil {
    /**
     * Preference file holding the login type, the phone token, "userInfo" and "visitor_stocklist".
     */
    private static final String PREFERENCES_NAME = "com_sina_licaishi_android";
    private static final String KEY_LOGIN_TYPE = "User_loginType";
    private static final String KEY_PHONE_TOKEN = "User_phoneToken";
    /**
     * Used as a preference file name by getLogoutToken only; nothing in this class writes to it.
     */
    private static final String LAST_LOGIN_TOKEN = "com_sina_licaishi_android_logout";


    /**
     * 获取登录类型
     *
     * @param context
     * @return
     */
    public static String getApiAccessTokenFrom(Context context) {
        // Returns the raw login-type value written by saveOauthTokenFrom, not a token; "" when it
        // was never saved or was cleared by cleanOauthTokenFrom.
        SharedPreferences spf = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spf.getString(KEY_LOGIN_TYPE, "");
    }

    /**
     * 登录类型
     *
     * @param context
     * @return
     */
    public static UserLoginType getUserLoginType(Context context) {
        String accessToken = "";
        // Any failure while reading leaves accessToken as "", which takes the same default as an
        // unknown value below.
        try {
            SharedPreferences spf = context.getSharedPreferences(
                    PREFERENCES_NAME, Context.MODE_PRIVATE);
            accessToken = spf.getString(KEY_LOGIN_TYPE, "");
        } catch (Throwable e) {
            // 读取失败时按默认登录类型处理
        }
        if (UserLoginType.WEIBO.value.equals(accessToken)) {
            return UserLoginType.WEIBO;
        } else if (UserLoginType.WECHAT.value.equals(accessToken)) {
            return UserLoginType.WECHAT;
        } else if (UserLoginType.PHONE.value.equals(accessToken)) {
            return UserLoginType.PHONE;
        } else if (UserLoginType.HUAWEI.value.equals(accessToken)) {
            return UserLoginType.HUAWEI;
        }
        // Empty, unknown or unreadable values all default to WEIBO, so after logout stores "" this
        // still returns WEIBO and never null.
        return UserLoginType.WEIBO;
    }

    /**
     * 获取电话token
     *
     * @param context
     * @return
     */
    public static String getPhoneTokenFrom(Context context) {
        String phoneToken = "";
        SharedPreferences spf = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // Yields "" when no phone token was saved or after cleanPhoneTokenFrom.
        phoneToken = spf.getString(KEY_PHONE_TOKEN, "");
        return phoneToken;
    }

    /**
     * 保存token类型
     *
     * @param context
     */
    public static void saveOauthTokenFrom(Context context, UserLoginType type) {
        // A null type is ignored and the previously stored type stays in effect.
        if (type == null)
            return;
        SharedPreferences spf = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(KEY_LOGIN_TYPE, type.value);
        // commit writes to disk synchronously on the calling thread, unlike the apply used in
        // saveToken and storeUserInfo.
        editor.commit();
    }

    /**
     * 保存手机token
     *
     * @param context
     */
    public static void savePhoneTokenFrom(Context context, String phoneToken) {
        // Only null is skipped; an empty string is stored and reads back the same as a missing
        // token.
        if (phoneToken == null)
            return;
        SharedPreferences spf = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(KEY_PHONE_TOKEN, phoneToken);
        editor.commit();
    }

    /**
     * 登录token
     *
     * @param context
     * @return
     */
    public static String getApiToken(Context context) {
        // Reads the same "token" key as getToken(Context); both return what saveToken last stored
        // there, or "".
        SharedPreferences pref = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        String token = pref.getString("token", "");
        return token;
    }

    /**
     * 登录token
     *
     * @param context
     * @return
     */
    public static String getToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        String token = pref.getString("token", "");
        return token;
    }

    /**
     * 登录token
     *
     * @param context
     * @return
     */
    public static String getNewApiAccessToken(Context context) {
        // The "access-token" value written by saveToken; its emptiness alone decides isVisitor.
        SharedPreferences pref = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        String token = pref.getString("access-token", "");
        return token;
    }

    /**
     * 最近一次登录的token
     *
     * @param context
     * @return
     */
    public static String getLogoutToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(LAST_LOGIN_TOKEN,
                Context.MODE_PRIVATE);
        // Returns "" when the file or key is absent.
        String token = pref.getString("latest_token", "");
        return token;
    }

    /**
     * token过期时间
     *
     * @param context
     * @return
     */
    public static long getTokenExpire(Context context) {
        SharedPreferences pref = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Holds the access_expire passed to saveToken; 0 when never saved or after clearToken.
        long expire = pref.getLong("expire", 0l);
        return expire;
    }

    /**
     * acces的token
     *
     * @param context
     */
    public static String getApiAccessToken(Context context) {
        // getUserLoginType never returns null and defaults to WEIBO, so a WEIBO or unset login
        // type falls through every check below to the final null.
        UserLoginType type = getUserLoginType(context);

        if (type == null)
            return null;

        // Each supported channel reads its own store: WECHAT and HUAWEI use their keepers, PHONE
        // uses KEY_PHONE_TOKEN in this class's file.
        if (type.isEqual(UserLoginType.WECHAT)) {
            return WeChatTokenKeeper.readWeChatToken(context);
        }
        if (type.isEqual(UserLoginType.PHONE)) {
            return getPhoneTokenFrom(context);
        }
        if (type.isEqual(UserLoginType.HUAWEI)) {
            return HuaweiTokenKeeper.readHuaweiToken(context);
        }
        return null;
    }

    /**
     * 保存token
     *
     * @param context
     * @param access_token
     */
    public static void saveToken(Context context, String access_token, String token, long access_expire) {
        SharedPreferences pref = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);

        // 未传入token和过期时间时沿用已保存的值
        if (TextUtils.isEmpty(token) && access_expire == -1l) {
            // Fallback only when token is empty and access_expire is exactly -1. Example:
            // saveToken(ctx, "A", null, -1) stores the previous "access-token" value as "token"
            // and the stored "access-expire" (0 if missing) as "expire", then overwrites
            // "access-token" with "A". A call with an empty token but a real expiry stores the
            // empty token unchanged.
            token = pref.getString("access-token", "");
            access_expire = pref.getLong("access-expire", 0l);
        }
        String msg = "=====saveToken====access-token[" + access_token + "]";

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("token", token);
        editor.putLong("expire", access_expire);
        editor.putString("access-token", access_token);
        // apply updates the in-memory preferences at once and persists them in the background, so
        // reads made right after this call already see the new values.
        editor.apply();
        // Runs after the new values are in place, as login and logout also do when credentials
        // change.
        SylHeader.refreshHeader();
    }

    /**
     * 清除token
     *
     * @param context
     */
    public static void clearToken(Context context) {
        // Empties "token" and "access-token" and zeroes "expire"; afterwards isVisitor returns
        // true. Login type, channel tokens and the cached profile are untouched.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "settings", Context.MODE_PRIVATE).edit();
        editor.putString("token", "");
        editor.putString("access-token", "");
        editor.putLong("expire", 0);
        editor.commit();
    }

    /**
     * 清除用户信息
     *
     * @param context
     */
    public static void clearUserInfo(Context context) {
        // Only empties the stored JSON; the in-memory VMLUserModel instance is not changed here,
        // and getUserInfo still returns it until it is reset, as logout does.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("userInfo", "");
        editor.commit();
    }

    public static boolean isVisitor() {
        // Uses the application instance, so it works without a Context and is independent of the
        // stored login type or channel tokens.
        String accsssToken = getNewApiAccessToken(LCSApp.getInstance());
        if (TextUtils.isEmpty(accsssToken)) {
            return true;
        }
        return false;
    }

    public static void logout(Context context) {
        //删除cookie值
        removeCookie(context);
        AccessTokenKeeper.clear(context);
        WeChatTokenKeeper.clear(context);
        HuaweiTokenKeeper.clear(context);
        cleanOauthTokenFrom(context);
        clearToken(context);
        clearUserInfo(context);
        SylToken.token = null;
        VMLUserModel.updateUserModel(null);
        // Refreshed last, after every credential has been cleared.
        SylHeader.refreshHeader();
    }

    public static void login(Context context, UserLoginType type, Object token) {
        // A null context or type makes the call a no-op, with no push registration either.
        if (context == null || type == null) {
            return;
        }
        // Each branch saves one channel and clears the others, so getApiAccessToken only finds the
        // new channel's token. WEIBO or any other type matches no branch: no tokens change, but
        // push setup and the login event below still run.
        if (type.isEqual(UserLoginType.WECHAT)) {
            UserUtil.saveOauthTokenFrom(context, type);
            // A non-String or null token is silently skipped for WECHAT, while the type is still
            // saved.
            if (token != null && token instanceof String) {
                WeChatTokenKeeper.writeWeChatToken(context, (String) token);
            }
            HuaweiTokenKeeper.clear(context);
            AccessTokenKeeper.clear(context);
            UserUtil.cleanPhoneTokenFrom(context);
        } else if (type.isEqual(UserLoginType.PHONE)) {
            // The cast throws ClassCastException for a non-String token; a null token passes the
            // cast and is then ignored by savePhoneTokenFrom.
            UserUtil.savePhoneTokenFrom(context, (String) token);
            UserUtil.saveOauthTokenFrom(context, type);
            AccessTokenKeeper.clear(context);
            WeChatTokenKeeper.clear(context);
            HuaweiTokenKeeper.clear(context);
        } else if (type.isEqual(UserLoginType.HUAWEI)) {
            UserUtil.saveOauthTokenFrom(context, type);
            // As in the PHONE branch, a non-String token throws ClassCastException here.
            HuaweiTokenKeeper.writeHuaweiToken(context, (String) token);
            AccessTokenKeeper.clear(context);
            WeChatTokenKeeper.clear(context);
            UserUtil.cleanPhoneTokenFrom(context);
        }
        // Push registration uses the application context, not the passed one, and runs after every
        // successful call that gets past the null check.
        PushManager.getInstance().initialize(LCSApp.applicationContext, PushService.class);
        PushManager.getInstance().registerPushIntentService(LCSApp.applicationContext, NotificationService.class);
        SylPush.startGeTuiPush();
        // Notifies the stock contest plugin through the router with the "login_success_event"
        // action and no extra data.
        LcsPluginRouterManager.callStockContestPluginAction(context, "login_success_event", null);
        SylHeader.refreshHeader();
    }

    private static void removeCookie(Context context) {
        // createInstance runs before CookieSyncManager.getInstance is used below; sync then
        // flushes the removal of all cookies.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static void cleanPhoneTokenFrom(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        // Writes "" instead of removing the key; reads treat it the same as a missing token.
        editor.putString(KEY_PHONE_TOKEN, "");
        editor.commit();
    }

    public static void cleanOauthTokenFrom(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        // After this, getUserLoginType falls back to WEIBO because "" matches no type.
        editor.putString(KEY_LOGIN_TYPE, "");
        editor.commit();
    }

    /**
     * Narrower than logout: only AccessTokenKeeper and the "settings" tokens are cleared; login
     * type, the other channel tokens and the profile stay.
     */
    public static void cleanOauthToken(Context context) {
        AccessTokenKeeper.clear(context);
        clearToken(context);
    }

    public static String getUserGender(Context context) {
        // Returns "" when there is no cached profile or no user object; otherwise whatever the
        // user model holds, which may itself be null.
        VMLUserModel model = UserUtil.getUserInfo(context);
        String gender = "";
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                gender = model.getUser().getGender();
            }
        }
        return gender;
    }

    public static String getUserName(Context context) {
        // Same guards as getUserGender, returning the user's name field.
        VMLUserModel model = UserUtil.getUserInfo(context);
        String gender = "";
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                gender = model.getUser().getName();
            }
        }
        return gender;
    }

    public static String getUserPlatformId(Context context) {
        // Returns the user's uid, the same field as getUId; setMyAccountStatus and
        // setMyAccountType store it as the owner key.
        VMLUserModel model = UserUtil.getUserInfo(context);
        String gender = "";
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                gender = model.getUser().getUid();
            }
        }
        return gender;
    }

    public static String getUserId(Context context) {
        // Unlike the other getters this defaults to null, and reads the planner model rather than
        // the user model.
        VMLUserModel model = UserUtil.getUserInfo(context);
        String id = null;
        if (model != null) {
            MUserModel mUserModel = model.getPlanner();
            if (mUserModel != null) {
                id = model.getPlanner().getP_uid();
            }
        }
        return id;
    }

    public static String getWbName(Context context) {
        // Reads the same wb_name field as getWbUserName; both return "" without a profile.
        VMLUserModel model = UserUtil.getUserInfo(context);
        String image = "";
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                image = wbModel.getWb_name();
            }
        }
        return image;
    }

    public static String getWeNeedName(Context context) {
        // Strips the prefix of the stored name using the rules of getWeNeedName(String).
        return getWeNeedName(getUserName(context));
    }

    /**
     * Drops everything up to and including the first underscore. Examples: "abc" returns "abc";
     * "_abc" splits to ["", "abc"] and returns "abc"; "a_b_c" returns "b_c"; "abc_" splits to
     * ["abc"] because split drops trailing empty parts, so the length-1 branch returns "abc".
     */
    public static String getWeNeedName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (!name.contains("_")) {
            return name;
        }
        String tempStr = name;
        String[] strs = tempStr.split("_");
        if (strs.length == 1) {
            return strs[0];
        }
        try {
            tempStr = tempStr.substring(tempStr.indexOf("_") + 1, tempStr.length());
        } catch (Exception e) {
            // 截取失败时返回原昵称
        }
        return tempStr;

    }

    public static String getWbUserName(Context context) {
        VMLUserModel model = UserUtil.getUserInfo(context);
        String image = "";
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                image = wbModel.getWb_name();
            }
        }
        return image;
    }

    public static String getUserImage(Context context) {
        // Returns "" without a profile or user; this image field is also copied into wb_image by
        // updateUserInfo.
        VMLUserModel model = UserUtil.getUserInfo(context);
        String image = "";
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                image = model.getUser().getImage();
            }
        }
        return image;
    }

    public static String getUserPhone(Context context) {
        VMLUserModel model = UserUtil.getUserInfo(context);
        String image = "";
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                image = model.getUser().getPhone();
            }
        }
        return image;
    }

    public static String getWbId(Context context) {
        // Returns the user's s_uid field, distinct from the uid returned by getUId.
        VMLUserModel model = UserUtil.getUserInfo(context);
        String id = "";
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                id = model.getUser().getS_uid();
            }
        }
        return id;
    }

    public static boolean isLcs(Context context) {
        // True whenever the profile carries any planner object, whatever its contents.
        VMLUserModel model = UserUtil.getUserInfo(context);
        boolean isLcs = false;
        if (model != null) {
            MUserModel mUserModel = model.getPlanner();
            if (mUserModel != null) {
                isLcs = true;
            }
        }
        return isLcs;
    }


    public static int getCertId(Context context) {
        // 0 when there is no profile or user; isCertificated treats any non-zero value as
        // certified.
        VMLUserModel model = UserUtil.getUserInfo(context);
        if (model != null && model.getUser() != null) {
            return model.getUser().getCert_id();
        }
        return 0;
    }

    public static void setCertId(Context context) {
        // Mutates the shared model returned by getUserInfo, so the new value is visible in memory
        // at once and is then persisted through the application instance.
        VMLUserModel model = UserUtil.getUserInfo(context);
        if (model != null && model.getUser() != null) {
            model.getUser().setCert_id(4);
            UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtils2.toJson2(model));
        }
    }


    public static double getBalance(Context context) {
        // Defaults to 0 without a profile or user.
        VMLUserModel model = UserUtil.getUserInfo(context);
        double balance = 0;
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                balance = wbModel.getBalance();
            }
        }
        return balance;
    }

    public static boolean isCertificated(Context context) {
        return UserUtil.getCertId(context) != 0;
    }

    public static boolean needIdentification(Context context) {
        // Shows the auth dialog and returns true when the cert id is 0, so callers can stop the
        // action they were about to perform.
        if (!isCertificated(context)) {
            AuthAlertDialog.newInstance().show(context);
            return true;
        }
        return false;
    }

    public static String getUId(Context context) {
        // Returns "" without a profile; this uid also prefixes the keys used by the choose-stock
        // and push-dialog methods.
        VMLUserModel model = UserUtil.getUserInfo(context);
        String uid = "";
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                uid = wbModel.getUid();
            }
        }
        return uid;
    }

    public static String getTradeId(Context context) {
        VMLUserModel userModel = UserUtil.getUserInfo(context);
        // Returns the id of the first trade account whose active_id is "1", or null; the
        // constant-first equals also copes with a null active_id.
        if (userModel != null && userModel.getUser() != null && userModel.getUser().getTrade_account_id() != null && userModel.getUser().getTrade_account_id().size() > 0) {
            for (WbUserModel.TradeList tradeList : userModel.getUser().getTrade_account_id()) {
                if ("1".equals(tradeList.getActive_id())) {
                    return tradeList.getId();
                }
            }
        }
        return null;
    }

    public static String getMatchTradeId(Context context) {
        VMLUserModel userModel = UserUtil.getUserInfo(context);
        // Same scan as getTradeId but matches active_id "2".
        if (userModel != null && userModel.getUser() != null && userModel.getUser().getTrade_account_id() != null && userModel.getUser().getTrade_account_id().size() > 0) {
            for (WbUserModel.TradeList tradeList : userModel.getUser().getTrade_account_id()) {
                if ("2".equals(tradeList.getActive_id())) {
                    return tradeList.getId();
                }
            }
        }
        return null;
    }

    public static boolean getIsTrade(Context context) {
        // True only when getTradeId finds a non-empty id.
        String tradeId = getTradeId(context);
        return !TextUtils.isEmpty(tradeId);
    }



    public static boolean isAssessConservative(Context context) {
        VMLUserModel model = UserUtil.getUserInfo(context);
        if (model != null && model.getUser() != null) {
            RiskAssessResultModel result = model.getUser().getRisk_test_info();
            // Matches only when the stored risk type is exactly 10.
            if (result != null && result.getType() == 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true 用户已做风险测评且有风险值
     */
    public static boolean isRiskAssessed(Context context, RiskAssessResultModel type) {
        VMLUserModel model = UserUtil.getUserInfo(context);
        if (model != null && model.getUser() != null) {
            // The content of type is never compared; the result is true whenever the user has any
            // risk info and type is not null.
            return model.getUser().getRisk_test_info() != null && type != null;
        }
        return false;
    }

    /**
     * @param context
     * @param type    被判断的风险测评类型
     * @return 用户身上的风险测评风险值是否大于等于被判断的风险值
     */
    public static boolean isRiskAssessQualified(Context context, RiskAssessResultModel type) {
        VMLUserModel model = UserUtil.getUserInfo(context);
        if (model != null && model.getUser() != null) {
            RiskAssessResultModel result = model.getUser().getRisk_test_info();
            // Example: stored type 3 against required type 2 gives true, 2 against 3 gives false;
            // a missing stored result or a null type gives false.
            return result != null && type != null && result.getType() >= type.getType();
        }
        return false;
    }

    public static boolean isToLogin(Context context) {
        // Passing -1001 makes isVisitor(int) reduce to isVisitor(), so this logs out and opens
        // login whenever "access-token" is empty.
        if (isVisitor(-1001)) {
            UserUtil.logout(context);
            LoginHandler.startLoginActivity(LCSApp.mTopActivity.get());
            return true;
        }
        return false;
    }

    public static boolean isToLogin(Context context, int code) {
        // Acts only when code is -1001 and the access token is empty; any other code returns false
        // without side effects.
        if (isVisitor(code)) {
            UserUtil.logout(context);
            LcsUtil.toLogin(context);
            return true;
        }
        return false;
    }



    /**
     * 存储用户信息
     *
     * @param context
     * @param json
     */
    public static void storeUserInfo(Context context, String json) {
        // Empty JSON is ignored, so this cannot clear the profile; clearUserInfo does that.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("userInfo", json);
        editor.apply();
    }

    public static void storeUserInfo(Context context, VMLUserModel model) {
        // Serialises with JsonUtils2.toJson2, the same call used by updateUserInfo and setCertId.
        storeUserInfo(context, JsonUtils2.toJson2(model));
    }

    public static VMLUserModel getUserInfo(Context context) {
        // The in-memory instance wins; the stored JSON is only parsed when it is null, and always
        // through the application instance rather than the passed context.
        VMLUserModel userModel = VMLUserModel.getInstance();
        if (userModel == null) {
            SharedPreferences spf = LCSApp.getInstance().getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            String userInfo = spf.getString("userInfo", null);
            if (!TextUtils.isEmpty(userInfo)) {
                try {
                    // A parse failure is printed and leaves userModel null.
                    userModel = JsonUtils2.fromJson(userInfo, VMLUserModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Always publishes the result, so a missing or corrupt profile resets the shared instance
        // to null and a parsed one is cached for later calls. Callers get the shared object, which
        // is why setters mutate it and then call storeUserInfo.
        VMLUserModel.updateUserModel(userModel);
        return userModel;
    }

    public static void updateUserInfo(VMLUserModel model) {
        // Requires a non-null model with a non-null user; both are dereferenced below without
        // checks.
        VMLUserModel.updateUserModel(model);
        LcsSharedPreferenceUtil.writedUserSettingAccountPassword(model.getUser().getIs_passwd(), LCSApp.getInstance());
        // If either wb_name or wb_image is empty, both are replaced: wb_image from image and
        // wb_name from getWeNeedName(name), so a name "x_Tom" yields wb_name "Tom". The model was
        // already published above, so memory sees the patched values too.
        if (TextUtils.isEmpty(model.getUser().getWb_name()) || TextUtils.isEmpty(model.getUser().getWb_image())) {
            model.getUser().setWb_image(model.getUser().getImage());
            model.getUser().setWb_name(UserUtil.getWeNeedName(model.getUser().getName()));
        }
        storeUserInfo(LCSApp.getInstance(), JsonUtils2.toJson2(model));
    }

    public static void storeUserPhone(Context context, String phoneNum) {
        VMLUserModel model = UserUtil.getUserInfo(context);
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                wbModel.setPhone(phoneNum);

                // has_phone becomes 0 for a null or empty number and 1 otherwise. The whole method
                // does nothing when there is no profile or user.
                if (TextUtils.isEmpty(phoneNum)) {
                    wbModel.setHas_phone(0);
                } else {
                    wbModel.setHas_phone(1);
                }

                UserUtil.storeUserInfo(context, model);
            }
        }
    }

    public static void storeHeadImage(Context context, String image) {
        VMLUserModel model = UserUtil.getUserInfo(context);
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                wbModel.setImage(image);
                UserUtil.storeUserInfo(context, model);
            }
        }
    }

    public static void updateRiskAssessInfo(Context context, RiskAssessResultModel model) {
        // A null result is ignored, so this cannot clear stored risk info.
        if (model == null)
            return;

        VMLUserModel userInfo = UserUtil.getUserInfo(context);
        if (userInfo != null && userInfo.getUser() != null) {
            userInfo.getUser().setRisk_test_info(model);
            UserUtil.storeUserInfo(context, JsonUtils2.toJson2(userInfo));
        }
    }

    /**
     * 获取vip等级信息
     *
     * @param context
     * @return
     */
    public static WbUserLevelModel getUserLevelModel(Context context) {
        VMLUserModel model = UserUtil.getUserInfo(context);
        // Stays null without a profile or user.
        WbUserLevelModel levelModel = null;
        if (model != null) {
            WbUserModel wbModel = model.getUser();
            if (wbModel != null) {
                levelModel = model.getUser().getLevel();
            }
        }
        return levelModel;
    }

    /**
     * 获取游客自选股信息
     *
     * @param context
     * @return
     */
    public static List<MOptionalModel> getVistorStock(Context context) {
        // Returns null, not an empty list, when nothing is stored or after cleanVisitorStock
        // stored "". The TypeToken carries the List<MOptionalModel> element type into the parse.
        String visitorStock = LCSApp.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).getString("visitor_stocklist", null);
        List<MOptionalModel> optionalModels = null;
        if (!TextUtils.isEmpty(visitorStock)) {
            optionalModels = (List<MOptionalModel>) JsonUtils2.fromJsonType(visitorStock, new TypeToken<List<MOptionalModel>>() {
            }.getType());
        }
        return optionalModels;
    }

    public static void storeVistorStock(Context context, MOptionalModel stockModel) {
        if (stockModel == null) {
            return;
        }
        List<MOptionalModel> optionalModels = UserUtil.getVistorStock(context);
        if (optionalModels == null) {
            optionalModels = new ArrayList<>();
        }

        // Duplicates are found with MOptionalModel.equals and not re-added; new stocks go to the
        // front. Example: [B] plus A gives [A, B]; adding B again leaves [A, B].
        if (!optionalModels.contains(stockModel)) {
            optionalModels.add(0, stockModel);
        }
        cleanVisitorStock(context);
        storeVistorStock(context, optionalModels);
    }

    public static void removeVisitorStock(Context context, MOptionalModel model) {
        if (model == null) {
            return;
        }

        List<MOptionalModel> visitor_stocklist = getVistorStock(context);
        if (visitor_stocklist != null && !visitor_stocklist.isEmpty()) {
            // Removal also relies on equals; when nothing is stored, nothing is written.
            visitor_stocklist.remove(model);
            cleanVisitorStock(context);
            storeVistorStock(context, visitor_stocklist);
        }
    }

    public static void removeVisitorStock(Context context, List<MOptionalModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        List<MOptionalModel> visitor_stocklist = getVistorStock(context);
        if (visitor_stocklist != null && !visitor_stocklist.isEmpty()) {
            for (MOptionalModel model : models) {
                visitor_stocklist.remove(model);
            }
            // If every stock was removed, cleanVisitorStock leaves "" and the empty list is not
            // written, so getVistorStock then returns null.
            cleanVisitorStock(context);
            storeVistorStock(context, visitor_stocklist);
        }
    }

    public static void cleanVisitorStock(Context context) {
        SharedPreferences spf = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("visitor_stocklist", "");
        // Stores "" rather than removing the key; readers treat it as no list.
        editor.commit();
    }

    public static void storeVistorStock(Context context, List<MOptionalModel> optionalModels) {
        // Null or empty input writes nothing, which is why callers clear the key first when the
        // list may have become empty.
        if (optionalModels == null || optionalModels.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();

        int count = optionalModels.size();
        // Joins each model's JSON with commas inside brackets; two models give "[{...},{...}]",
        // which getVistorStock parses back as a list.
        sb.append("[");
        for (int i = 0; i < count; i++) {
            MOptionalModel model = optionalModels.get(i);
            sb.append(JsonUtils2.toJson2(model));
            if (i != count - 1) {
                sb.append(",");
            }
        }
        sb.append("]");

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("visitor_stocklist", sb.toString());
        editor.commit();

    }

    public static RiskAssessResultModel getRiskAssessInfo(Context context) {
        // Null when there is no profile, no user or no stored risk info.
        VMLUserModel userInfo = UserUtil.getUserInfo(context);
        if (userInfo != null && userInfo.getUser() != null) {
            return userInfo.getUser().getRisk_test_info();
        }
        return null;
    }

    public static boolean isAdminUser(Context context) {
        VMLUserModel userModel = UserUtil.getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            // Only the value 1 counts as admin.
            return userModel.getUser().getIs_admin_user() == 1;
        }
        return false;
    }

    public static void setMyAccountStatus(Context context, Class<?> clazz) {
        // Stores the class name together with the current platform id as owner. setMyAccountType
        // shares "now_uid", so saving either one for another user changes the owner of both
        // values.
        SharedPreferences.Editor edit = context.getSharedPreferences("com_sina_licaishi_plan_info", Context.MODE_PRIVATE).edit();
        edit.putString("now_uid", UserUtil.getUserPlatformId(context));
        edit.putString("myaccount_status", clazz.getName());
        edit.commit();
    }

    public static Class<?> getMyAccountStatus(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com_sina_licaishi_plan_info", Context.MODE_PRIVATE);
        String myAccountStatus = pref.getString("myaccount_status", null);
        String currentUid = pref.getString("now_uid", null);

        // A value saved for a different or empty owner is ignored, so one user's setting never
        // leaks to the next.
        if (TextUtils.isEmpty(currentUid) || !currentUid.equals(UserUtil.getUserPlatformId(context))) {
            return null;
        }

        if (!TextUtils.isEmpty(myAccountStatus)) {
            Class<?> aClass = null;
            try {
                // Loads the name written by clazz.getName(); if the class cannot be loaded, the
                // exception is printed and null is returned.
                aClass = Class.forName(myAccountStatus);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            return aClass;
        } else {
            return null;
        }
    }

    public static void setMyAccountType(Context context, int type) {
        SharedPreferences.Editor edit = context.getSharedPreferences("com_sina_licaishi_plan_info", Context.MODE_PRIVATE).edit();
        edit.putString("now_uid", UserUtil.getUserPlatformId(context));
        edit.putInt("myaccount_type", type);
        edit.commit();
    }

    public static int getMyAccountType(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com_sina_licaishi_plan_info", Context.MODE_PRIVATE);
        String currentUid = pref.getString("now_uid", null);
        // Returns 0 for a different owner, as well as when no type was saved.
        if (TextUtils.isEmpty(currentUid) || !currentUid.equals(UserUtil.getUserPlatformId(context))) {
            return 0;
        }
        return pref.getInt("myaccount_type", 0);
    }

    public static void setUserChooseStockPermission(String type, long time) {
        LCSApp app = LCSApp.getInstance();
        String id = getUId(app);
        // The key is uid + "--" + type; for uid "123" and type "x" that is "123--x".
        // isPopPushDialog reads the same key scheme.
        LcsSharedPreferenceUtil.saveLong(app, id + "--" + type, time);
    }

    public static boolean getUserChooseStockPermission(String type, long time) {
        LCSApp app = LCSApp.getInstance();
        String id = getUId(app);
        long long1 = LcsSharedPreferenceUtil.getLong(app, id + "--" + type, 0l);

        // Both timestamps are formatted as yyyyMMdd digits in the default time zone and parsed as
        // longs, so they compare equal only on the same local calendar day. An unsaved value of 0
        // formats as the epoch's day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long first = Long.parseLong(sdf.format(long1)); //获取是几月几日
        long second = Long.parseLong(sdf.format(time)); //获取是几月几日

        return second == first;
    }

    public static boolean isPopPushDialog(String type) {
        LCSApp app = LCSApp.getInstance();
        String id = getUId(app);
        long long1 = LcsSharedPreferenceUtil.getLong(app, id + "--" + type, 0l);
        // Never stored (0) means the dialog may show.
        if (long1 == 0l) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long l = currentTimeMillis - long1;
        long l1 = l / 1000;
        // Integer division truncates to whole days: 8.5 days elapsed gives 8 and returns true, 6.9
        // days gives 6 and returns false. A stored time in the future yields a negative count and
        // false.
        long day = l1 / (24 * 60 * 60);
        if (day >= 7) {
            return true;
        }
        return false;
    }


    public static boolean getUserFundAccountIsOpen(Context context) {
        VMLUserModel userInfo = UserUtil.getUserInfo(context);
        boolean isSuc = false;
        if (userInfo != null && userInfo.getUser() != null) {
            // Only a fund_account value of 1 counts as open.
            if (userInfo.getUser().getFund_account() == 1) {
                isSuc = true;
            }
        }
        return isSuc;
    }

    public static boolean isBoundPhone(Context context) {
        if (context == null) {
            return false;
        }
        VMLUserModel userInfo = getUserInfo(context);
        if (userInfo == null) {
            return false;
        }
        WbUserModel user = userInfo.getUser();
        if (user == null) {
            return false;
        }

        String phone = user.getPhone();

        // Based on the phone string, not the has_phone flag kept by storeUserPhone.
        return !TextUtils.isEmpty(phone);
    }

    public static boolean isToBindPhone(Context context) {
        return isToBindPhone(context, null);
    }

    public static boolean isToBindPhone(Context context, String phoneStr) {
        if (isBoundPhone(context)) {
            return false;
        }

        // phoneStr is not used. Returning true tells the caller that navigation to phone
        // verification has started.
        context.startActivity(new Intent(context, VerifyPhoneNumberActivity.class));

        return true;
    }

    public static boolean isVisitor(int code) {
        // The code must be -1001 and the access token empty; any other code is never treated as a
        // visitor.
        return code == -1001 && isVisitor();
    }


    public static boolean isLogin() {
        return !isVisitor();
    }

    public static void toLogin(Context context) {
        // Clears all credentials before showing login, so the login screen starts from a
        // logged-out state.
        logout(context);
        LoginHandler.startLoginActivity(LCSApp.mTopActivity.get());
    }

    public static void toLogin(Context context, LoginHandler.OnLoginFlowCompleteListener listener) {
        logout(context);
        LoginHandler.startLoginActivity(LCSApp.mTopActivity.get(), listener);
    }

    public static void dealLoginState(ApiEvent apiEvent, boolean reload, Activity activity) {
        // b stays true for codes handled here; the expiry check below runs only when b ends false.
        int errorCode = apiEvent.getCode();
        boolean b = true;
        // With reload false, these codes do nothing at all, because b stays true.
        if (errorCode == -1030 || errorCode == -1031) {
            if (reload) {
                UserUtil.logout(activity);
                LoginStatusUtil.showErrorTipDialog(activity);
            }
        } else if (errorCode == -1032) {
            // activity is an Activity, so this resolves to the getToken(Activity) overload, which
            // sends a token request, not the preference read.
            UserUtil.getToken(activity);
        } else if (UserUtil.isVisitor(errorCode)) {
            b = false;
        } else if (errorCode == -1001) {
            if (reload) {
                UserUtil.logout(activity);
                LoginStatusUtil.showErrorTipDialog(activity);
            }
        } else if (errorCode == 9001) {
            ((BaseActionBarActivity) activity).reloadData();
            return;
        } else {
            b = false;
        }

        if (!b) {
            if (!isVisitor(errorCode)) {
                if (SylToken.expire != null) {
                    // l is the time past SylToken.expire in ms; a negative value (not expired yet)
                    // returns. Example: 3 minutes past gives 3 < 10 and a new token is requested;
                    // 15 minutes past requests nothing.
                    long l = new Date().getTime() - SylToken.expire.getTime();
                    if (l < 0) {
                        return;
                    }
                    if (l / 60000L < 10) {
                        String msg = "认证信息快过期，已重新获取!" + UserUtil.isVisitor(errorCode);
                        UserUtil.getToken(activity);
                    }
                }

            }
        }
    }

    public static void syncUserOption() {
        syncUserOption(null);
    }

    public static void getToken(Activity activity){
        // Requests a token tagged with this class's simple name and the device uid; success does
        // nothing here, and failure shows a toast.
        CommenApi.getToken(UserUtil.class.getSimpleName(), LcsUtil.getDeviceUid(activity), new ResponseCallback() {
            @Override
            public void onSuccess(Object t) {

            }

            @Override
            public void onFailure(int arg0, String arg1) {
                ToastUtil2.show(LCSApp.getInstance(),"获取token失败,请刷新重试！");
            }
        });
    }

    public static void syncUserOption(final OnOptionStockSyncListener listener) {
        // 本地是否存储有游客自选股
        boolean ret = isHasVisitorOptStock();
        // Without guest stocks the listener is called at once and no request is sent.
        if (!ret) {
            if (listener != null) {
                listener.onOptionStockSyncCompleted();
            }
            return;
        }

        // Not null here, because isHasVisitorOptStock just confirmed a non-empty list.
        List<MOptionalModel> optionalModels = UserUtil.getVistorStock(FrameworkApp.getInstance().getApplicationContext());


        StringBuilder sb = new StringBuilder();
        int count = optionalModels.size();
        // Joins symbols with commas and no trailing comma: [A, B, C] gives "A,B,C".
        for (int i = 0; i < count; i++) {
            if (i < count -1) {
                sb.append(optionalModels.get(i).getSymbol()).append(",");
            } else {
                sb.append(optionalModels.get(i).getSymbol());
            }
        }
        // The listener fires on success and on failure alike, so it only signals that the attempt
        // ended; the stored guest list is not cleared here.
        CommenApi.addMyStock("", "add", sb.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                if (listener != null) {
                    listener.onOptionStockSyncCompleted();
                }
            }

            @Override
            public void onFailure(int arg0, String arg1) {
                if (listener != null) {
                    listener.onOptionStockSyncCompleted();
                }
            }
        });

    }

    public static boolean isHasVisitorOptStock() {
        // getVistorStock returns null for a missing or cleared list; both that and an empty list
        // count as none.
        List<MOptionalModel> optionalModels = UserUtil.getVistorStock(FrameworkApp.getInstance().getApplicationContext());
        if (optionalModels == null || optionalModels.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Called once per syncUserOption call, whatever the outcome.
     */
    public interface OnOptionStockSyncListener {
        void onOptionStockSyncCompleted();
    }

}

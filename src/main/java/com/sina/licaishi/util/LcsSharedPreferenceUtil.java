/*
 * Wraps Android SharedPreferences in static read and write helpers, one pair per stored setting,
 * so callers never handle editors themselves. The generic helpers use the file named after the
 * package, and most fixed-key helpers use a file named "share". The mini program id uses its own
 * file "xcx_id", and several settings go through PrefUtil.getParam and setParam instead. Many
 * "share" helpers reassign the static fields preferences and editor on every call, so those fields
 * only hold whatever was opened last. Each value getter supplies a default, and callers see that
 * default until the matching setter has run once.
 */
package com.sina.licaishi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.pelrezo.framework.util.PrefUtil;

/**
 * @describe: SharedPreference工具类
 */
public class LcsSharedPreferenceUtil {

    /**
     * These keys are read and written only through PrefUtil below, never through the local
     * getSharedPreference helpers.
     */
    public static final String MSG_INFO_NAME = "com_sina_licaishi_msg_info";
    public static final String FINANCE_GIRL_IS_NOTIFY = "com_sina_licaishi_finance_girl_is_notify";
    public static final String FINANCE_GIRL_NEW_MGS_TIME = "new_msg_time_from_girl";
    public static final String FINANCE_GIRL_NEW_MGS_CONTENT = "new_msg_content_from_girl";
    public static final String RISK_ASSESS_RESULT_ABILITY = "lcs_riskassessresultability";
    public static final String RISK_ASSESS_RESULT_NOTICE = "lcs_riskassessresultnotice";

    /**
     * Every method that uses these two fields assigns them first, so their value between calls
     * carries no meaning for later callers.
     */
    public static SharedPreferences preferences;      //声明引用
    public static SharedPreferences.Editor editor;     //编辑

    /**
     * The hide flags are kept as ints through PrefUtil with 0 as the default, so a flag that was
     * never set reads as 0.
     */
    public static final String IS_TD_HIDE = "is_td_enable";
    public static final String IS_SHARE_HIDE = "is_share_hide";
    public static final String IS_LIVE_HIDE = "is_live_hide";

    public static int getIsTdHide(Context context) {
        // The int cast relies on PrefUtil returning an Integer for this key; the setter below
        // always passes an int, which keeps the two in step.
        int isHide = (int) PrefUtil.getParam(context, IS_TD_HIDE, 0);
        return isHide;
    }

    public static void setIsTdHide(Context context, int isHide) {
        PrefUtil.setParam(context, IS_TD_HIDE, isHide);
    }

    public static int getIsShareHide(Context context) {
        int isHide = (int) PrefUtil.getParam(context, IS_SHARE_HIDE, 0);
        return isHide;
    }

    public static void setIsShareHide(Context context, int isHide) {
        PrefUtil.setParam(context, IS_SHARE_HIDE, isHide);
    }

    public static int getIsLiveHide(Context context) {
        int isHide = (int) PrefUtil.getParam(context, IS_LIVE_HIDE, 0);
        return isHide;
    }

    public static void setIsLiveHide(Context context, int isHide) {
        PrefUtil.setParam(context, IS_LIVE_HIDE, isHide);
    }

    /**
     * Opens the private file named after the package, and every generic save, get, remove and
     * contains helper below goes through this overload.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreference(Context context, String name) {
        // A null or empty name falls back to the package file, so saveString(ctx, "", k, v) lands
        // in the same file as saveString(ctx, k, v).
        if (TextUtils.isEmpty(name)) {
            name = context.getPackageName();
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences preferences = getSharedPreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously and returns only once the write finishes; the boolean it
        // returns is not passed back to the caller.
        editor.remove(key).commit();
    }

    /**
     * 判断key是否存在
     */
    public static boolean hasKey(Context context, String key) {
        SharedPreferences preferences = getSharedPreference(context);
        // Reports the key as present whatever type its stored value has, so a later typed getter
        // can still fail on a mismatched type.
        return preferences.contains(key);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences preferences = getSharedPreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value).commit();
    }

    public static void saveString(Context context, String spname, String key, String value) {
        SharedPreferences preferences = getSharedPreference(context, spname);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = getSharedPreference(context);
        // If the key holds a non-String value in the package file, the platform getter throws
        // ClassCastException instead of returning defValue.
        return preferences.getString(key, defValue);
    }

    public static String getString(Context context, String spname, String key, String defValue) {
        SharedPreferences preferences = getSharedPreference(context, spname);
        return preferences.getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = getSharedPreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = getSharedPreference(context);
        return preferences.getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {

        SharedPreferences preferences = getSharedPreference(context);
        // The platform getter throws ClassCastException when the key holds a value of another
        // type, such as an int written by saveInt.
        return preferences.getFloat(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {

        SharedPreferences preferences = getSharedPreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {

        SharedPreferences preferences = getSharedPreference(context);
        return preferences.getLong(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {

        SharedPreferences preferences = getSharedPreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {

        SharedPreferences preferences = getSharedPreference(context);
        return preferences.getInt(key, defValue);
    }

    public static void writeDeviceId(String deviceid, Context con) {
        // Stores under the fixed key "deviceid" in the "share" file, and the write completes
        // before the method returns.
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("deviceid", deviceid);
        editor.commit();
    }


    /**
     * Writes a caller-chosen key into the same "share" file that holds fixed keys such as "Cid"
     * and "phonenum", so a livedkey equal to one of those replaces that value.
     */
    public static void setTeamStatus(String livedkey, String conten_id, Context mContext) {
        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString(livedkey, conten_id);
        editor.commit();
    }

    public static String getTeamStatus(String livedkey, Context mContext) {

        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);

        // An unset key reads as the empty string, so a caller cannot tell an unset key from one
        // stored as "".
        String ismeet = preferences.getString(livedkey, "");
        return ismeet;

    }

    /**
     * setInit, setFirstOpenGame and setOpen all write a boolean into "share" under the caller's
     * key; the only difference is the default their readers use.
     */
    public static void setInit(String key, boolean c, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean(key, c);
        editor.commit();
    }

    public static boolean hasInit(String key, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);

        // Defaults to false, whereas isFirstOpenGame defaults to true: before any write,
        // hasInit(k) is false and isFirstOpenGame(k) is true for the same k.
        boolean b = preferences.getBoolean(key, false);
        return b;
    }

    public static boolean isFirstOpenGame(String key, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, true);
    }

    public static void setFirstOpenGame(String key, boolean c, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean(key, c);
        editor.commit();
    }

    public static boolean isOpen(String key, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Uses the same file and default as hasInit, so isOpen and hasInit return the same value
        // for any key.
        return preferences.getBoolean(key, false);
    }

    public static void setOpen(String key, boolean c, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean(key, c);
        editor.commit();
    }

    public static void writeFirstPlayVideo(int i, Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("is_first_play_video", i);
        editor.commit();
    }

    public static int readFirstPlayVideo(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Defaults to 1, so this reads 1 until writeFirstPlayVideo stores another value.
        int is = preferences.getInt("is_first_play_video", 1);
        return is;
    }

    public static void writeFirstOpenApp(int i, Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("is_first_open", i);
        editor.commit();
    }

    public static int readFirstOpenApp(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Defaults to 1, so this reads 1 until writeFirstOpenApp stores another value.
        int is = preferences.getInt("is_first_open", 1);
        return is;
    }

    public static String readCoursePopuwindow(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        String is = preferences.getString("CoursePopuwindow", "");
        return is;
    }

    public static void writeCoursePopuwindow(String c, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("CoursePopuwindow", c);
        editor.commit();
    }

    public static void writePopuwindowshowTag(String c, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("PopuwindowshowTag", c);
        editor.commit();
    }

    public static String readPopuwindowshowTag(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        String is = preferences.getString("PopuwindowshowTag", "");
        return is;
    }

    /**
     * @description 保存是否评论过订阅了内容
     */
    public static void writeComment_pay(int c, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("Comment_pay", c);
        editor.commit();
    }

    /**
     * @description 读取是否评论过订阅了内容
     */
    public static int readComment_pay(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Defaults to 0 until writeComment_pay stores a value.
        int is = preferences.getInt("Comment_pay", 0);
        return is;
    }

    /**
     * @description 读取cid
     */
    public static String readCID(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Reads "" when no cid has been stored yet.
        String cid = preferences.getString("Cid", "");
        return cid;
    }

    /**
     * 存储cid
     */
    public static void writeCID(String cid, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("Cid", cid);
        editor.commit();
    }

    /**
     * @param version
     * @description 存储最后一次显示的新手引导版本
     */
    @SuppressLint("CommitPrefEdits")
    public static void updateDisplayedGuideVersion(Context con, String version) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("last_displayed_guide_version", version);
        // apply updates the in-memory values at once, so lastDisplayedGuideVersion sees the new
        // version immediately, and it writes to disk in the background without waiting.
        editor.apply();
    }

    /**
     * @description 获取最后一次显示的新手引导版本
     */
    public static String lastDisplayedGuideVersion(Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Returns null, not an empty string, when no guide version has been stored.
        return preferences.getString("last_displayed_guide_version", null);
    }

    @SuppressLint("CommitPrefEdits")
    public static void updateDisplayedPermissionDialogVersion(Context con, String version) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("last_displayed_permission_dialog_version", version);
        // Writes with apply like the guide version above; lastDisplayedPermissionDialogVersion
        // returns null until this has run.
        editor.apply();
    }

    /**
     * 获取最后一次显示的弹窗版本
     */
    public static String lastDisplayedPermissionDialogVersion(Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        return preferences.getString("last_displayed_permission_dialog_version", null);
    }

    @SuppressLint("CommitPrefEdits")
    public static void updateLastSavePermissionVersion(Context con, String version) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("last_save_permission_version", version);
        editor.apply();
    }

    /**
     * 获取最后一次弹窗权限列表的版本
     */
    public static String lastSavePermissionVersion(Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        // The default is read from the application instance on every call, even when the key is
        // already stored, so LCSApp.getInstance() must be ready before this runs.
        return preferences.getString("last_save_permission_version", LCSApp.getInstance().appPolicy);
    }
    /**
     * 获取上次支付渠道
     */
    public static String getCourseLastPayChannel(Context mContext) {
        // Delegates with "2" as the fallback channel.
        return getCourseLastPayChannel(mContext, "2");
    }
    /**
     * 获取上次支付渠道
     */
    public static String getCourseLastPayChannel(Context mContext, String defChannel) {

        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        // A null or empty default is replaced by "2", so getCourseLastPayChannel(ctx, "") returns
        // "2" before any setCourseLastPayChannel call, while a stored channel is returned whatever
        // default is passed.
        if (TextUtils.isEmpty(defChannel))
            defChannel = "2";
        String ischannel = preferences.getString("course_pay_chl", defChannel);
        return ischannel;

    }

    /**
     * 记录上次支付渠道
     */
    public static void setCourseLastPayChannel(Context mContext, String conten_id) {

        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("course_pay_chl", conten_id);
        // Uses commit rather than apply, so the channel is on disk before the method returns.
        editor.commit();

    }

    /**
     * @description 读取电话号码
     */
    public static String readphonenum(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Reads "" when no phone number has been stored.
        String is = preferences.getString("phonenum", "");
        return is;
    }

    /**
     * @description 存储电话号码
     */
    public static void writephonenum(String c, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("phonenum", c);
        editor.commit();
    }

    /**
     * @description 读取记录是否设置过密码
     */
    public static int readUserSettingAccountPassword(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Defaults to 0 until writedUserSettingAccountPassword stores a value.
        int is = preferences.getInt("UserSettingAccountPassword", 0);
        return is;
    }

    /**
     * @description 记录是否设置过密码
     */
    public static void writedUserSettingAccountPassword(int c, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("UserSettingAccountPassword", c);
        editor.commit();
    }

    /**
     * @description 读取小程序id
     */
    public static String read_xcx_id(Context context) {
        String cfg_name = "xcx_id";
        // Uses its own file named "xcx_id" rather than "share", so clearing the "share" file
        // through clearPreference leaves this id in place.
        preferences = context.getSharedPreferences(cfg_name, Context.MODE_PRIVATE);
        String is = preferences.getString("xcx_id", "");
        return is;
    }
    /**
     * @description 存储小程序id
     */
    public static void write_xcx_id(String c, Context con) {
        String cfg_name = "xcx_id";
        preferences = con.getSharedPreferences(cfg_name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("xcx_id", c);
        editor.commit();
    }

    /**
     * 存储A/B测试tag
     */
    public static void writeABTestTag(String tag, Context con) {
        preferences = con.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("ABTestTag", tag);
        editor.commit();
    }

    /**
     * @description 获取A/B测试tag
     */
    public static String readABTestTag(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Returns "discovery" until a tag has been written by writeABTestTag.
        return preferences.getString("ABTestTag", "discovery");
    }
    /**
     * @description 计算时选取股票的数量
     */
    public static int getReportStockNum(Context context) {
        // A value of -1 marks an unset count, which keeps it distinct from a stored 0.
        int stockNum = (int) PrefUtil.getParam(context, REPORT_STOCK_NUM, -1);
        return stockNum;
    }

    /**
     * @description 计算时选取投顾的数量
     */
    public static int getReportPlannerNum(Context context) {
        int plannerNum = (int) PrefUtil.getParam(context, REPORT_PLANNER_NUM, -1);
        return plannerNum;
    }

    /**
     * These are declared after the getters that use them; static final String constants are
     * compile-time constants, so the order has no effect.
     */
    public static final String REPORT_STOCK_NUM = "stock_num";
    public static final String REPORT_PLANNER_NUM = "planner_num";

    /**
     * @description 记录计算时选取股票的数量
     */
    public static void setReportStockNum(Context context, int stockNum) {

        PrefUtil.setParam(context, REPORT_STOCK_NUM, stockNum);

    }

    /**
     * @description 记录计算时选取投顾的数量
     */
    public static void setReportPlannerNum(Context context, int plannerNum) {

        PrefUtil.setParam(context, REPORT_PLANNER_NUM, plannerNum);

    }

    /**
     * @description 获取风险评测页面的通知
     */
    public static String getRiskAssessResultNotice(Context context) {

        // The String cast relies on PrefUtil returning a String for this key, and the setter below
        // keeps that true by always passing one.
        return (String) PrefUtil.getParam(context, RISK_ASSESS_RESULT_NOTICE, "");
    }

    public static void setRiskAssessResultNotice(Context context, String s) {

        PrefUtil.setParam(context, RISK_ASSESS_RESULT_NOTICE, s);
    }

    public static String getRiskAssessResultAbility(Context context) {
        return (String) PrefUtil.getParam(context, RISK_ASSESS_RESULT_ABILITY, "");
    }

    public static void setRiskAssessResultAbility(Context context, String s) {

        PrefUtil.setParam(context, RISK_ASSESS_RESULT_ABILITY, s);
    }

    /**
     * @description 存储我的界面消息
     */
    public static void setMsgInfo(Context context, String msgInfo) {
        PrefUtil.setParam(context, MSG_INFO_NAME, msgInfo);

    }

    /**
     * @description 获取我的界面消息
     */
    public static String getMsgInfo(Context context) {
        return (String) PrefUtil.getParam(context, MSG_INFO_NAME, "");
    }

    /**
     * @description 存储是否关闭消息push
     */
    public static void storeMsgSettingInfo(Context context, int isNotify) {
        PrefUtil.setParam(context, FINANCE_GIRL_IS_NOTIFY, isNotify);
    }

    /**
     * @description 获取是否关闭消息push
     */
    public static int getMsgSettingInfo(Context context) {
        // Defaults to 1 until storeMsgSettingInfo writes a value.
        return (int) PrefUtil.getParam(context, FINANCE_GIRL_IS_NOTIFY, 1);
    }

    public static void setNewMsgFromGril(Context context, String msgContent) {
        PrefUtil.setParam(context, FINANCE_GIRL_NEW_MGS_CONTENT, msgContent);
    }

    public static String getNewMsgFromGril(Context context) {
        // The default hint text is looked up from resources on every call and is returned until a
        // message has been stored.
        return (String) PrefUtil.getParam(context, FINANCE_GIRL_NEW_MGS_CONTENT, context.getString(R.string.msg_finance_girl_hint));
    }

    public static void setNewMsgTimeFromGril(Context context, Long msgTime) {
        PrefUtil.setParam(context, FINANCE_GIRL_NEW_MGS_TIME, msgTime);
    }

    public static long getNewMsgTimeFromGril(Context context) {
        // The default (long) 0 is boxed to Long, which matches the Long that the setter stores, so
        // this returns 0 before any time is stored.
        return (long) PrefUtil.getParam(context, FINANCE_GIRL_NEW_MGS_TIME, (long) 0);
    }

    public static void clearPreference(Context c, SharedPreferences p) {
        // Clears every key in the given file p and commits synchronously; the context c is not
        // used.
        SharedPreferences.Editor editor = p.edit();
        editor.clear();
        editor.commit();
    }

    private static String getUserid(Context context) {
        String userid = "";
        // Signed-in users are identified by UserUtil.getUId and visitors by the device id, so the
        // empty string set above is replaced on both branches.
        if (!UserUtil.isVisitor()) {
            userid = UserUtil.getUId(context);
        } else {
            String deviceId = SylDeviceId.Companion.getDeviceId(context);
            userid = deviceId;
        }
        return userid;

    }
    /**
     * 记录是否开启环流
     */
    public static void writeShowCircleChange(boolean huanliuback,Context context){
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean("circle_change", huanliuback);
        editor.commit();
    }
    /**
     * 读取是否开启环流
     */
    public static boolean readShowCircleChange(Context context){
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Defaults to true, so this reads as on until writeShowCircleChange(false, ...) is called.
        boolean huanliuback = preferences.getBoolean("circle_change",true);
        return huanliuback;
    }
    /**
     * @description 获取云控的登录方式
     */
    public static String readLoginType(Context context) {
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Returns the string "0" until writeLoginType has stored a value.
        String is = preferences.getString("login_type", "0");
        return is;
    }
    /**
     * 记录云控的登录方式
     */
    public static void writeLoginType(String loginType,Context context){
        preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("login_type", loginType);
        editor.commit();

    }

}

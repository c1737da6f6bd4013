/*
 * Builds Intents for app and plugin screens and launches them from the caller's Context, or hands
 * off to helpers for stock detail, course links, link pages and mini-programs. Most methods target
 * one activity, copy their arguments into string-keyed extras and call startActivity at once. The
 * personal-home-page methods turn numeric tab indexes into tab names and use
 * startActivityForResult only when given a non-zero request code and an Activity. Two broker
 * methods check the stored user phone, then query the broker list asynchronously and act inside
 * the callback. No state is kept between calls.
 */
package com.sina.licaishi.turn2control;

import com.sina.licaishi_discover.sections.ui.activity.HotTopicActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.quote.StrongStockRankActivity;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.business.dynamicdetail.DynamicDetailActivity;
import com.sina.licaishi.common.login.BindHandler;
import com.sina.licaishi.lcs_share.LcsShareUtil;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.ui.activity.AboutActivity;
import com.sina.licaishi.ui.activity.ChargeRecordActivity;
import com.sina.licaishi.ui.activity.LcsLiveLoadingActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyProfileActivity;
import com.sina.licaishi.ui.activity.MyViewPointActivity;
import com.sina.licaishi.ui.activity.NewsTagActivity;
import com.sina.licaishi.ui.activity.SettingActivity;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channels.MiniProgramConfig;
import com.sina.licaishi_discover.sections.ui.activity.FindLcsActivity;
import com.sina.licaishi_discover.sections.ui.activity.VideoDetailActivity;
import com.sina.licaishi_discover.sections.ui.activity.VideoListActivity;
import com.sina.licaishi_discover.sections.ui.activity.WealthCollegeActivity;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.model.RecommendModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.PhoneUtil;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.ui.activity.CourseFortuneDetailLoadingActivity;
import sina.com.cn.courseplugin.ui.activity.FurtuneCircleListActivity;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.activity.LcsFortuneCircleMiddleActivity;
import sina.com.cn.courseplugin.ui.activity.MyFortuneCircleActivity;

/**
 * All members are static and the class declares no fields, so each call is independent and needs
 * no instance.
 */
public class ActivityTurn2Control {
    // 个股详情
    public static void turn2StockDetailActivity(Context context, String stockCode) {
        // Passes stockCode through unchanged; any validation or fallback is left to
        // StockDetailNavHelper.
        StockDetailNavHelper.startStockDetailActivity(context, stockCode);
    }

    /**
     * 跳转到course插件中的无限课列表
     *
     * @param context
     * @param map
     */
    public static void turn2InfinityCourseActivity(Context context, Map map) {
        Intent intent = new Intent(context, InfinityCourseActivity.class);
        // Every entry becomes a String extra through an unchecked cast, so a key or value that is
        // not a String throws ClassCastException when it is read for putExtra. A null map throws
        // NullPointerException before any launch.
        for (Object value : map.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) value;
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到course插件中的有限课列表
     *
     * @param context
     * @param groupId
     * @param title
     */
    public static void turn2FortuneCircleList(Context context, String groupId, String title) {
        Intent intent = new Intent(context, FurtuneCircleListActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 跳转到course插件中的我的有限课列表
     *
     * @param context
     */
    public static void turn2MyFortuneCircleList(Context context) {
        context.startActivity(new Intent(context, MyFortuneCircleActivity.class));
    }

    /**
     * 跳转到course插件中的有限课详情
     *
     * @param context
     * @param circleID
     */
    public static void turn2FortuneCircleDetail(Context context, String circleID) {
        Intent intent = new Intent(context, LcsFortuneCircleMiddleActivity.class);
        intent.putExtra("furtune_circle_id", circleID);
        context.startActivity(intent);
    }

    /**
     * 跳转到course插件中的有限课动态详情
     *
     * @param context
     * @param dynamicId
     */
    public static void turn2FortuneCircleDynamicDetail(Context context, String dynamicId) {
        // The dynamic id is used twice: appended to the page address as the did query parameter,
        // and passed again as relation_id. The map then goes to the course plugin's link-detail
        // page with share and close buttons turned off.
        String urrl = "http://dynamic.host.example/FE_vue_wap/newDynamic.html#/dynamic?did=" + dynamicId;
        Map<String, Object> map = new HashMap<>();
        map.put("title", "动态详情");
        map.put("show_share", false);
        map.put("show_close", false);
        map.put("base_url", urrl);
        map.put("comment_type", 94);
        map.put("relation_id", dynamicId);
        LcsCourseHelper.getInstance().getCourseService().turnToLinkDetailActivity(context, map);
    }


    /**
     * 跳转到course插件中的课程详情加载页
     *
     * @param context
     * @param courseId
     */
    public static void turn2CourseFortuneDetail(Context context, String courseId) {
        Intent intent = new Intent(context, CourseFortuneDetailLoadingActivity.class);
        intent.putExtra("EXTRA_COURSE_ID", courseId);
        context.startActivity(intent);
    }

    /**
     * The boolean picks one of two fixed source tags for KEY_LIST_FROM. The whole RecommendModel
     * rides along as the data extra, so the list screen can open on the tapped item's data.
     */
    public static void turn2VideoList(Context context, RecommendModel recommendModel, boolean isRecommend) {
        // Every video-list method returns quietly on a null context instead of throwing. Other
        // arguments are not checked, so null strings are stored as null extras.
        if (context == null) return;
        Intent intent = new Intent(context, VideoListActivity.class);
        if (isRecommend) {
            intent.putExtra("KEY_LIST_FROM", "LIST_FROM_HOME_RECOMMEND");
        } else {
            intent.putExtra("KEY_LIST_FROM", "LIST_FROM_HOME_PLANNER");
        }
        intent.putExtra("data", recommendModel);
        context.startActivity(intent);
    }

    /**
     * The overloads differ only in which extras they set. A key an overload does not take, such as
     * unique_id here, is simply absent from the Intent.
     */
    public static void turn2VideoList(Context context, String listFrom,String pUid) {
        if (context == null) return;
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("KEY_LIST_FROM", listFrom);
        intent.putExtra("p_uid",pUid);
        context.startActivity(intent);
    }


    public static void turn2VideoList(Context context, String listFrom,String pUid,String uniqueId) {
        if (context == null) return;
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("KEY_LIST_FROM", listFrom);
        intent.putExtra("p_uid",pUid);
        intent.putExtra("unique_id",uniqueId);
        context.startActivity(intent);
    }

    public static void turn2VideoList(Context context, RecommendModel recommendModel, String listFrom,String pUid) {
        if (context == null) return;
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("KEY_LIST_FROM", listFrom);
        intent.putExtra("p_uid",pUid);
        intent.putExtra("data", recommendModel);
        context.startActivity(intent);
    }

    /**
     * The only overload that also sends area_code, alongside tab_type and unique_id.
     */
    public static void turn2VideoList(Context context, String listFrom,String tabType,String pUid,String uniqueId,String areaCode) {
        if (context == null) return;
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("KEY_LIST_FROM", listFrom);
        intent.putExtra("p_uid",pUid);
        intent.putExtra("tab_type",tabType);
        intent.putExtra("unique_id",uniqueId);
        intent.putExtra("area_code",areaCode);
        context.startActivity(intent);
    }

    /**
     * Adds an int index extra to the RecommendModel form, presumably the starting position; its
     * meaning is read only by the list screen.
     */
    public static void turn2VideoList(Context context, RecommendModel recommendModel, String listFrom,String pUid,int index) {
        if (context == null) return;
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("KEY_LIST_FROM", listFrom);
        intent.putExtra("p_uid",pUid);
        intent.putExtra("data", recommendModel);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * The source tag is fixed to LIST_FROM_DEFAULT, so callers supply only the unique id.
     */
    public static void turn2VideoList(Context context,String uniqueId) {
        if (context == null) return;
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("KEY_LIST_FROM", "LIST_FROM_DEFAULT");
        intent.putExtra("unique_id",uniqueId);
        context.startActivity(intent);
    }

    /**
     * Unlike the turn2VideoList overloads, this one sends tab_group_id.
     */
    public static void turnToVideoList(Context context, String listFrom, String tabType, String tabGroupId, String uniqueId) {
        if (context == null) return;
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("KEY_LIST_FROM", listFrom);
        intent.putExtra("tab_type", tabType);
        intent.putExtra("tab_group_id", tabGroupId);
        intent.putExtra("unique_id", uniqueId);
        context.startActivity(intent);
    }

    public static void turnToVideoDetail(Context context, String newsId) {
        if (context == null) return;
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("news_id", newsId);
        context.startActivity(intent);
    }

    /**
     * 跳转到找理财师页面
     * @param context
     */
    public static void turnToFindLcsActivity(Context context){
        // No null check on context here, unlike the video helpers, so a null context throws
        // NullPointerException.
        Intent intent = new Intent(context, FindLcsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 根据参数表跳转到个人主页
     * @param context
     * @param map
     */
    public static void turn2LcsPersonHomePage(Context context, HashMap<String,Object> map ){
        // A null map is ignored. Every key is optional and has a default: from_push "0", index 0,
        // requestCode 0, giftBoard "0", and data (the circle id) empty.
        if (map ==null){
            return ;
        }
        String fromPush = "0";
        if (map.containsKey("from_push") ){
            fromPush = (String) map.get("from_push");
        }

        int index = 0;
        if (map.containsKey("index")){
            // index and requestCode must be stored as Integer. Any other type throws
            // ClassCastException, and a present key with a null value throws NullPointerException
            // when unboxed.
            index = (int) map.get("index");
        }

        int requestCode =0;
        if (map.containsKey("requestCode")){
            requestCode = (int) map.get("requestCode");
        }

        String userId = "";
        if (map.containsKey("data")) {
            userId = (String) map.get("data");
        }

        String giftBoard = "0";
        if (map.containsKey("giftBoard")){
            giftBoard = (String) map.get("giftBoard");
        }

        // A missing or empty data value stops the launch with a toast, so the page never opens
        // without an id.
        if (TextUtils.isEmpty(userId)){
            ToastUtil2.showMessage("圈子id不能为空");
            return;
        }
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        // The id is sent under circleId, while the String-id overloads below use p_uid, so callers
        // of the screen may see either key.
        intent.putExtra("circleId",userId);
        intent.putExtra("giftBoard",giftBoard);
        String indexStr = "live";
        // Maps 0 to live, 1 to chat, 2 to video and 3 to service. Any other value keeps the
        // default, so index 7 or -1 still opens the live tab.
        switch (index) {
            case 0:
                indexStr = "live";
                break;
            case 1:
                indexStr = "chat";
                break;
            case 2:
                indexStr = "video";
                break;
            case 3:
                indexStr = "service";
                break;
        }
        intent.putExtra("index",indexStr);
        intent.putExtra("from_push",fromPush);
        // A request code of 0 means no result is wanted. A non-zero code launches only when the
        // context is an Activity; with, say, requestCode 5 and an application context, nothing
        // opens and no error is shown.
        if (requestCode  == 0 ){
            context.startActivity(intent);
        }else {
            if (context instanceof Activity){
                ((Activity)context).startActivityForResult(intent,requestCode);
            }
        }
    }

    /**
     * Returns early on a null context or id. A zero request code falls back to the plain p_uid
     * launch, and a non-zero code again needs an Activity context or nothing happens.
     */
    public static void turn2LcsPersonHomePageForResult(Context context, String userId, int requestCode) {
        if (context == null || userId == null) {
            return;
        }
        if (requestCode == 0) {
            turn2LcsPersonHomePage(context, userId);
            return;
        }
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", userId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }


    public static void turn2LcsLiveActivity(Context context,String circleId){
        Intent intent = new Intent(context, LcsLiveLoadingActivity.class);
        intent.putExtra("circle_id",circleId);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also passes giftBoard through unchanged.
     */
    public static void turn2LcsLiveActivity(Context context,String circleId,String giftBoard){
        Intent intent = new Intent(context, LcsLiveLoadingActivity.class);
        intent.putExtra("circle_id",circleId);
        intent.putExtra("giftBoard",giftBoard);
        context.startActivity(intent);
    }

    public static void turn2LcsPersonHomePage(Context context,String userId){
        // Only null is rejected; an empty userId still opens the page with an empty p_uid.
        if (context == null|| userId== null){
           return;
        }
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid",userId);
        context.startActivity(intent);
    }

    public static void turn2LcsPersonHomePageFromPush(Context context,String userId){
        if (context == null|| userId== null){
            return;
        }
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid",userId);
        // from_push is stored as the string "1", the same form the map-based overload uses, not as
        // a boolean.
        intent.putExtra("from_push","1");
        context.startActivity(intent);
    }

    public static void turn2LcsPersonHomePage(Context context,String p_uid,String index){
        if (context == null){
            return;
        }
        // A null or empty index falls back to the plain overload, which also rejects a null p_uid.
        // A non-empty index launches even when p_uid is null.
        if(TextUtils.isEmpty(index)){
            turn2LcsPersonHomePage(context,p_uid);
            return;
        }
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid",p_uid);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    public static void turn2LcsPersonHomePage(Context context,String p_uid,String index,boolean showShortcutInputView,String[] questions){
        if (context == null){
            return;
        }
        // When the index is empty, the fallback drops questions and showShortcutInputView too;
        // only p_uid is sent.
        if(TextUtils.isEmpty(index)){
            turn2LcsPersonHomePage(context,p_uid);
            return;
        }
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid",p_uid);
        intent.putExtra("index",index);
        intent.putExtra("questions", questions);
        intent.putExtra("showShortcutInputView",showShortcutInputView);
        context.startActivity(intent);
    }

    /**
     * Told apart from the overload above only by parameter order (questions before the boolean).
     * It does not fall back on an empty index, so index may be stored as null, and questions is
     * attached only when it has at least one element.
     */
    public static void turn2LcsPersonHomePage(Context context,String p_uid,String index,String[] questions,boolean showShortcutInputView){
        if (context == null || p_uid == null){
            return;
        }
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid",p_uid);
        intent.putExtra("index",index);
        intent.putExtra("showShortcutInputView",showShortcutInputView);
        if (questions != null
                && questions.length >0) {
            intent.putExtra("questions", questions);
        }
        context.startActivity(intent);
    }

    //强势股排行
    public static void turn2StrongStockActivity(Context context){
        context.startActivity(new Intent(context, StrongStockRankActivity.class));
    }

    /**
     * 板块详情跳转方法
     */
    public static void turn2BKDetailActivity(Context mContext, String plateKey) {
        String key;
        if (plateKey != null) {
            // Keys starting with gn, hy or dy lose their first two characters, so "hy123" becomes
            // "123". Other keys pass unchanged, and a null key shows a toast instead of launching.
            if (plateKey.startsWith("gn") || plateKey.startsWith("hy") || plateKey.startsWith("dy")) {
                key = plateKey.substring(2);
            } else {
                key = plateKey;
            }
            Intent intent = new Intent(mContext, InPlateRankActivity.class);
            intent.putExtra("plate_key", key);
            mContext.startActivity(intent);
        } else {
            ToastUtil2.showMessage("代码有误！");
        }
    }

    /**
     * 观点详情跳转方法
     */
    public static void turn2ViewDetailActivity(String vID, String title, Activity activity) {
        // Any exception from building or starting the Intent is caught and printed, so the caller
        // never learns that the launch failed. A null title is sent as an empty string.
        try {
            Intent intent = new Intent(activity, ViewDetailNewActivity.class);
            intent.putExtra("v_id", vID);
            intent.putExtra("title", title == null ? "" : title);
            intent.putExtra("type", 1);
            activity.startActivityForResult(intent, 1111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shorthand for the titled form with an empty title.
     */
    public static void turn2ViewDetailActivity(String vID, Activity activity) {
        turn2ViewDetailActivity(vID, "", activity);
    }


    public static void turn2ViewDetailActivity(Intent intent, Activity activity) {
        // Reuses the caller's Intent and only retargets it, so all extras the caller set reach the
        // detail screen. Request code 1111 matches the other overloads, so one onActivityResult
        // branch can handle all three.
        intent.setClass(activity, ViewDetailNewActivity.class);
        activity.startActivityForResult(intent, 1111);
    }

    /**
     * 规划师详情跳转方法
     */
    public static void turn2PlannerDetialActivity(String pUid, Context mContext) {
        // Only reorders the arguments; null handling is that of the two-argument home-page
        // overload.
        turn2LcsPersonHomePage(mContext, pUid);
    }

    public static void turn2AboutActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    public static void turnTo8Am(Context context, String url) {
        // Opens the given url in the shared link-detail page under a fixed title.
        ActivityUtils.turn2LinkDetailActivity(context, url, "自选早八点", null, true);
    }

    public static void turn2NewsAttention(Context context) {
        // Both news shortcuts open the main tab screen with the same current_tab_extra value; they
        // differ only in the tab extra (0 here, 3 below).
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("current_tab_extra", 4);
        intent.putExtra("tab", 0);
        context.startActivity(intent);
    }

    public static void turn2NewsFlash(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("current_tab_extra", 4);
        intent.putExtra("tab", 3);
        context.startActivity(intent);
    }


    public static void turn2NewsTagActivity(Context context, Map map) {
        // Copies map entries the same way as the infinity-course helper, with the same String-only
        // and non-null map rules.
        Intent intent = new Intent(context, NewsTagActivity.class);
        for (Object value : map.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) value;
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startActivity(intent);
    }

    public static void turn2WealthCollegeActivity(Context context) {
        context.startActivity(new Intent(context, WealthCollegeActivity.class));
    }

    // 我的观点
    public static void turn2MyViewActivity(Context context) {
        context.startActivity(new Intent(context, MyViewPointActivity.class));
    }

    //设置
    public static void turn2SettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void turn2MyAccountLoginActivity(BrokerModel brokerModel, Activity activity) {
        String url;
        // Prefers the URL nested in interface_info's h5_trade_buy object, then falls back to the
        // flat h5_trade_buy string in interfaces, else "". A null brokerModel throws
        // NullPointerException.
        if (brokerModel.getInterface_info() != null && brokerModel.getInterface_info().getH5_trade_buy() != null) {
            url = brokerModel.getInterface_info().getH5_trade_buy().getUrl();
        } else if (brokerModel.getInterfaces() != null) {
            url = brokerModel.getInterfaces().getH5_trade_buy();
        } else {
            url = "";
        }
        // Only an empty or missing trade URL reaches the network-error toast.
        if (!TextUtils.isEmpty(url)) {
            return;
        } else {
            ToastUtil2.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
        }
    }

    // 热点首页
    public static void turn2HotTopicHomeActivity(Context context) {
        context.startActivity(new Intent(context, HotTopicActivity.class));
    }

    public static void turn2DynamicDetailActivity(Context mContext, String dynamicId) {
        Intent intent = new Intent(mContext, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        mContext.startActivity(intent);
    }

    // 我的资料界面
    public static void turn2MyProfileActivity(Context context) {
        context.startActivity(new Intent(context, MyProfileActivity.class));
    }

    public static void turn2OpenAccount(Context mContext) {
        // Users who still need binding go to the bind screen first. The cast means mContext must
        // be an Activity here, and on the other path it must also be a ViewModelStoreOwner, or
        // ClassCastException is thrown.
        if (BindHandler.isNeedBind(mContext)) {
            BindHandler.startBindActivity((Activity) mContext);
        } else {
            VMLUserModel userInfo = UserUtil.getUserInfo(mContext);
            String userPhone = "";
            // Assumes a stored user model always carries a user object; a null getUser() would
            // throw here.
            if (userInfo != null) {
                userPhone = userInfo.getUser().getPhone();
            }
            // The broker query runs only for a non-empty phone that PhoneUtil accepts; otherwise
            // the method does nothing.
            if (!TextUtils.isEmpty(userPhone) && PhoneUtil.isPhoneNumber(userPhone)) {
                BrokerApi.getMyBrokerList(BannerClickListener.class.getSimpleName(), (ViewModelStoreOwner) mContext, (Activity) mContext, new ResponseCallback<VMMyBrokerModel>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (mContext == null) return;
                        // On failure the server's message is shown as a toast through the
                        // application context.
                        ToastUtil2.showToast(LCSApp.getInstance(), msg);
                    }

                    @Override
                    public void onSuccess(VMMyBrokerModel vmMyBrokerModel) {
                        if (mContext == null) return;
                        ArrayList<BrokerModel> completes = (ArrayList<BrokerModel>) vmMyBrokerModel.getComplete();
                        ArrayList<BrokerModel> underways = (ArrayList<BrokerModel>) vmMyBrokerModel.getUnderway();
                        if ((completes == null || completes.size() <= 0) && underways != null) {
                            // 结果未被使用
                            underways.size();
                        }
                    }
                });
            }
        }
    }


    public static void turn2ChargeRecordActivity(Context context, String circleId) {
        Intent intent = new Intent(context, ChargeRecordActivity.class);
        // The circle id is sent under relationId.
        intent.putExtra("relationId", circleId);
        context.startActivity(intent);
    }

    public static void turn2MarketListActivity(Context context, Map map) {
    }


    /**
     * 跳转到个人主页
     * @param context
     * @param model
     */
    public static void turn2LcsPersonHomePageFromPush(Context context, String circleId, int index, LcsNewPageModel model ){
        // Push counterpart of the indexed model overload: same index mapping, with from_push fixed
        // to "1". It has no null checks, so a null context throws.
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        // Extras are gathered in a Bundle and merged with putExtras; the model goes in as a
        // Serializable.
        Bundle bundle = new Bundle();
        bundle.putString("circleId",circleId);
        String indexStr = "live";
        switch (index) {
            case 0:
                indexStr = "live";
                break;
            case 1:
                indexStr = "chat";
                break;
            case 2:
                indexStr = "video";
                break;
            case 3:
                indexStr = "service";
                break;
        }
        bundle.putString("index",indexStr);
        bundle.putString("from_push","1");
        bundle.putSerializable("model", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到个人主页
     * @param context
     * @param model
     */
    public static void turn2LcsPersonHomePageFromPush(Context context, String circleId, LcsNewPageModel model ){
        // The non-indexed model variants reject a null context or id and send the id as p_uid
        // instead of circleId.
        if (context ==null ||circleId ==null ){
            return;
        }
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("p_uid",circleId);
        bundle.putString("from_push","1");
        bundle.putSerializable("model", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到个人主页
     * @param context
     * @param model
     */
    public static void turn2LcsPersonHomePage(Context context, String circleId, int index, LcsNewPageModel model ){
        // Same as the push variant above but without from_push, so the screen sees that key as
        // absent.
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("circleId",circleId);
        String indexStr = "live";
        switch (index) {
            case 0:
                indexStr = "live";
                break;
            case 1:
                indexStr = "chat";
                break;
            case 2:
                indexStr = "video";
                break;
            case 3:
                indexStr = "service";
                break;
        }
        bundle.putString("index",indexStr);
        bundle.putSerializable("model", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 跳转到个人主页
     * @param context
     * @param model
     */
    public static void turn2LcsPersonHomePage(Context context, String circleId, LcsNewPageModel model ){
        if (context ==null ||circleId ==null ){
            return;
        }
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("p_uid",circleId);
        bundle.putSerializable("model", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 根据券商开户状态跳转
     * @param activity
     */
    public static void turnUserStock(Activity activity){
        // Uses the same phone gate as turn2OpenAccount; the activity must also be a
        // ViewModelStoreOwner for the cast to succeed.
        VMLUserModel userInfo = UserUtil.getUserInfo(activity);
        String userPhone = "";
        if (userInfo != null) {
            userPhone = userInfo.getUser().getPhone();
        }
        if (!TextUtils.isEmpty(userPhone) && PhoneUtil.isPhoneNumber(userPhone)){
            BrokerApi.getMyBrokerList(ActivityTurn2Control.class.getSimpleName(), (ViewModelStoreOwner) activity, activity, new ResponseCallback<VMMyBrokerModel>() {
                @Override
                public void onFailure(int errorCode, String msg) {
                    // Runs asynchronously after the request; the captured activity is used without
                    // checking whether it is still alive.
                    ToastUtil2.showToast(LCSApp.getInstance(), msg);
                }

                @Override
                public void onSuccess(VMMyBrokerModel vmMyBrokerModel) {
                    ArrayList<BrokerModel> completes = (ArrayList<BrokerModel>) vmMyBrokerModel.getComplete();
                    ArrayList<BrokerModel> underways = (ArrayList<BrokerModel>) vmMyBrokerModel.getUnderway();
                    // Only the first completed broker is checked. If its user_status is anything
                    // but "3", for example "1", the broker list opens; for "3" nothing is
                    // launched. A null status throws NullPointerException.
                    if ( completes!= null && completes.size() > 0){
                        BrokerModel completeBrokerModel = completes.get(0);
                        if (!completeBrokerModel.getUser_status().equals("3")){
                            Intent intent = new Intent(activity, MyAccountBrokerListActivity.class);
                            activity.startActivity(intent);
                        }
                    }else if (underways!= null && underways.size() > 0){
                        Intent intent = new Intent(activity, MyAccountBrokerListActivity.class);
                        activity.startActivity(intent);
                    }else if (underways== null || underways.size() <= 0){
                        String userPhone  = UserUtil.getUserInfo(activity).getUser().getPhone();
                        if (TextUtils.isEmpty(userPhone)){
                            // 结果未被使用
                            PhoneUtil.isPhoneNumber(userPhone);
                        }
                    }
                }
            });
        }
    }


    /**
     * 跳转微信小程序
     */
    public static void turn2WXMinipro(Context context, String userName, String path){
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // userName identifies the target mini-program; it is not checked, so a null or empty value
        // goes into the request as is.
        req.userName = userName; // 填小程序原始id
        // A null or empty path leaves req.path unset, so the mini-program opens on its default
        // page.
        if (!TextUtils.isEmpty(path)){
            req.path = path;//拉起小程序页面的可带参路径
            // Appends the configured bid as rid unless the path already contains "rid=" in any
            // letter case. For example "pages/a" becomes "pages/a?rid=" plus the bid,
            // "pages/a?x=1" gets "&rid=" instead, and "pages/a?RID=9" is left unchanged.
            if(!path.toLowerCase().contains("rid=")){
                req.path = path + (path.contains("?") ? "&rid=" : "?rid=") +  MiniProgramConfig.getInstance().getBid();
            }

        }
        req.miniprogramType = 0;// 正式版
        // The request is sent through the API object from LcsShareUtil; its result is not checked,
        // so a failed launch is silent.
        LcsShareUtil.getWXApi(context).sendReq(req);
    }

    
}

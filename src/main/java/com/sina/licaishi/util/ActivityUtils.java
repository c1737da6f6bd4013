/*
 * Static helpers that open the app's screens. Each one builds an explicit Intent for one activity,
 * adds the extras that screen reads under fixed string keys, and calls context.startActivity; some
 * instead hand off to ActivityTurn2Control or ARouter. Most of the H5 link-page overloads only
 * fill in defaults and forward, so that family ends in three full turn2LinkDetailActivity
 * variants, which check the URL and write the extras. No state is kept between calls. Some entry
 * points do nothing when the context is null or the id is empty, while others do no checks and
 * leave that to the caller.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sina.licaishi.havealook.entity.LiveInfo;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.CoursePayActivity;
import com.sina.licaishi.ui.activity.FlashDetailActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MyProfileActivity;
import com.sina.licaishi.ui.activity.MyViewPointActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberSuccActivity;
import com.sina.licaishi.ui.activity.ViewDetailNewActivity;
import com.sina.licaishi.ui.activity.kotlin.LcsLiveDetailActivity;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;
import com.sina.licaishi_library.model.ReCommendModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @discript:跳转
 */

public class ActivityUtils {
    /**
     * 跳转热点长文详情页
     *
     * @param topicId
     */
    public static void turn2HotSpotDetailActivity(Context context, String topicId) {
        // The topic id is appended without URL encoding and the page opens with sharing shown;
        // even an empty topicId gives a non-empty URL, so the empty-URL guard further down does
        // not stop it.
        turn2LinkDetailActivity(context, "http://www.app.example/wap/hotTopic?topic_id=" + topicId, true);
    }

    /**
     * 跳转牛人个人中心
     *
     * @param context
     * @param niuId
     */
    public static void turn2LcsActivity(Context context, String niuId) {
        // Unlike turn2PlannerActivity, the id is handed on without a null or empty check.
        ActivityTurn2Control.turn2LcsPersonHomePage(context,niuId);
    }

    /**
     * 跳转H5页
     *
     * @param context
     * @param url
     * @param isShowShare
     */
    public static void turn2LinkDetailActivity(Context context, String url, boolean isShowShare) {
        // Passes a null title and summary; the next overload adds an empty share title, and the
        // one after it sets isShowClose to true.
        turn2LinkDetailActivity(context, url, null, null, isShowShare);
    }

    /**
     * 跳转直播间
     */
    public static void turn2LiveDetailActivity(Context context) {
        // Opens the live room with no extras at all, unlike the overload that takes liveJson.
        Intent intent = new Intent(context, LcsLiveDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转TabMain
     *
     * @param currentTab  主跳转的类型
     */
    public static void turn2MainTabActivity(Context context, int currentTab) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // current_tab_extra selects the top-level tab; turn2TabHomeActivity and
        // turn2TabLookActivity send 0 and turn2TabQuotationsActivity sends 1.
        intent.putExtra("current_tab_extra", currentTab);
        context.startActivity(intent);
    }

    /**
     * 跳转TabMain
     *
     * @param currentTab  主跳转的类型
     * @param tab         子页的位置
     */
    public static void turn2MainTabActivity(Context context, int currentTab, int tab) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("current_tab_extra", currentTab);
        // tab is a second extra for the sub-page inside the chosen top tab.
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    /**
     * 跳转调仓提醒
     *
     * @param context
     * @param msgModel
     */
    public static void turn2PlanStockDetailsActivity(Context context, MsgModel msgModel) {
        // The jump goes ahead only when UserUtil.isToLogin returns false.
        if (!UserUtil.isToLogin(context)) {
            String relationId = msgModel.getRelation_id();
            String pTime = msgModel.getP_time();
            String symbol = null;
            String contentClient = msgModel.getContent_client();
            // content_client holds a JSON string, and only its symbol field is read. An empty
            // string skips parsing, and malformed JSON is logged and leaves symbol null, so the
            // call below still happens. For example, {"symbol":"X"} gives "X", and an object
            // without that key gives "" because optString returns an empty string.
            if (!TextUtils.isEmpty(contentClient)) {
                try {
                    symbol = new JSONObject(contentClient).optString("symbol");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            turn2PlanStockDetailsActivity(context, relationId, symbol, pTime);
        }
    }

    public static void turn2PlanStockDetailsActivity(Context context, String relationId, String symbol, String pTime) {
    }

    /**
     * 跳转牛人界面
     *
     * @param context
     * @param lcsId
     */
    public static void turn2PlannerActivity(Context context, String lcsId) {
        // A null context or an empty id makes this a no-op rather than an error.
        if (context != null && !TextUtils.isEmpty(lcsId)) {
            ActivityTurn2Control.turn2LcsPersonHomePage(context, lcsId);
        }
    }

    public static void turn2SearchResultActivity(Context context, String lcsId) {
        // Passes a null key; the three-argument overload hands only its second argument to
        // turn2StockDetailActivity.
        turn2SearchResultActivity(context, lcsId, null);
    }

    /**
     * 跳转7*20详情
     *
     * @param context
     * @param liveId
     */
    public static void turn2SevenTwentyActivity(Context context, Object liveId, boolean isPush) {
        Intent intent = new Intent(context, FlashDetailActivity.class);//7*20直播详情
        // liveId may be any object and its toString() is sent as id, so an Integer 42 is sent as
        // "42" and a null liveId throws NullPointerException here.
        intent.putExtra("id", liveId.toString());
        intent.putExtra("isPush", isPush);
        // With FLAG_ACTIVITY_SINGLE_TOP, a FlashDetailActivity already on top of the task gets
        // this intent through onNewIntent instead of a second copy being stacked on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void turn2CoursePayActivity(Context context, Intent intent, boolean isFromMyCoures ,int courseId) {
        // setClass retargets the caller's own intent, and whatever extras and flags it already
        // holds are sent along unchanged.
        intent.setClass(context, CoursePayActivity.class);
        context.startActivity(intent);
    }

    /** Order confirmation and payment, with the order's extras (order_num, type, price, ...) in intent. */
    public static void turn2PayConfirmActivity(Context context, Intent intent) {
        intent.setClass(context, PayConfirmNewActivity.class);
        context.startActivity(intent);
    }

    /** Order confirmation and payment of an order the page built. */
    public static void turn2PayConfirmActivity(Context context, OrderModel orderModel) {
        Intent intent = new Intent(context, PayConfirmNewActivity.class);
        // The whole OrderModel travels as one extra under the key orderModel, so it has to be a
        // type that Intent.putExtra accepts, such as Parcelable or Serializable.
        intent.putExtra("orderModel", orderModel);
        context.startActivity(intent);
    }



    /**
     * 跳转股票详情页
     *
     * @param context
     * @param config
     */
    public static void turn2SearchResultActivity(Context context, String config, String key) {
        // Despite the method name, this opens the stock detail page for config; a null context or
        // an empty config makes it do nothing.
        if (context != null && !TextUtils.isEmpty(config)) {
            ActivityTurn2Control.turn2StockDetailActivity(context, config);
        }
    }

    /**
     * 观点详情
     * @param context
     * @param vId
     */
    public static void turn2ViewDetailActivity(Context context, String vId) {
        // type 1 is sent for a plain viewpoint, and turn2VoteViewDetailActivity sends the same key
        // with 2. The try block logs any exception from building or starting the intent instead of
        // letting it crash the caller.
        if (context != null && !TextUtils.isEmpty(vId)) {
            try {
                Intent intent = new Intent(context, ViewDetailNewActivity.class);
                intent.putExtra("v_id", vId);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 观点详情（带标题）
     * @param context
     * @param vId
     * @param title
     */
    public static void turn2ViewDetailActivity(Context context, String vId, String title) {
        // Unlike the two-argument version there is no guard here: a null context fails inside the
        // try and is only logged, and an empty vId still opens the page.
        try {
            Intent intent = new Intent(context, ViewDetailNewActivity.class);
            intent.putExtra("v_id", vId);
            intent.putExtra("title", title);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void turn2UserViewActivity(Context context, int curSelection, int subSelection) {
        // Both positions are passed through as given, without range checks.
        Intent intent = new Intent(context, MyViewPointActivity.class);
        intent.putExtra("cur_selection", curSelection);
        intent.putExtra("sub_selection", subSelection);
        context.startActivity(intent);
    }

    /**
     * 观点投票详情
     *
     * @param context
     * @param vId
     */
    public static void turn2VoteViewDetailActivity(Context context, String vId) {
        // Same guard, keys and error handling as turn2ViewDetailActivity; only type differs, set
        // to 2.
        if (context != null && !TextUtils.isEmpty(vId)) {
            try {
                Intent intent = new Intent(context, ViewDetailNewActivity.class);
                intent.putExtra("v_id", vId);
                intent.putExtra("type", 2);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转个人信息页
     *
     * @param context
     */
    public static void turn2UserActivity(Context context) {
        context.startActivity(new Intent(context, MyProfileActivity.class));
    }

    /**
     * 跳转手机验证页
     *
     * @param context
     */
    public static void turn2VerifyPhoneNumberSuccActivity(Context context, int type) {
        Intent intent = new Intent(context, VerifyPhoneNumberSuccActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转直播中心
     *
     * @param context
     */
    public static void turn2LiveDetailActivity(Context context, String liveJson) {
        Intent intent = new Intent(context, LcsLiveDetailActivity.class);
        // Gson parses liveJson into LiveInfo, which is then sent whole as live_info and its
        // current item also alone as current_item. A null or empty liveJson makes fromJson return
        // null, so getCurrent_item throws NullPointerException, and malformed JSON throws
        // JsonSyntaxException; neither is caught here.
        LiveInfo liveInfo = new Gson().fromJson(liveJson, LiveInfo.class);
        intent.putExtra("live_info", liveInfo);
        String link = "big_live_item=" + liveInfo.getCurrent_item();
        intent.putExtra("current_item",liveInfo.getCurrent_item());
        context.startActivity(intent);
    }

    public static void turn2SubjectDetailActivity(Context context, String id) {
        // Only the id is set on the bean. ARouter then routes to the subject-detail path and
        // attaches the bean as a Serializable under the key subject.
        ReCommendModel.SpecialListBean subject = new ReCommendModel.SpecialListBean();
        subject.id = id;
        ARouter.getInstance().build("/news/subject/detail").withSerializable("subject", subject).navigation(context);
    }

    /**
     * 跳转推荐
     *
     * @param context
     * @param selection
     */
    public static void turn2TabHomeActivity(Context context, int selection) {
        Intent intent = null;
        // Same extras as turn2MainTabActivity(context, 0, selection): top tab 0 with a sub-tab
        // position.
        intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("current_tab_extra", 0);
        intent.putExtra("tab", selection);
        context.startActivity(intent);
    }

    /**
     * 跳转看啥
     *
     * @param context
     */
    public static void turn2TabLookActivity(Context context) {
        Intent intent;
        intent = new Intent(context, MainTabActivity.class);
        // Top tab 0 with no tab extra, the same as turn2MainTabActivity(context, 0).
        intent.putExtra("current_tab_extra", 0);
        context.startActivity(intent);
    }

    public static void turn2TabQuotationsActivity(Context context) {
        Intent intent;
        intent = new Intent(context, MainTabActivity.class);
        // Top tab 1 with no sub-tab extra.
        intent.putExtra("current_tab_extra", 1);
        context.startActivity(intent);
    }

    public static void turn2LinkDetailActivity(Context context, String baseUrl, String title, String summary, boolean isShowShare) {
        // Adds an empty share title; the six-argument overload then sets isShowClose to true.
        turn2LinkDetailActivity(context, baseUrl, title, "", summary, isShowShare);
    }

    public static void turn2LinkDetailActivity(Context context, String baseUrl, String title, String summary, boolean isShowShare, boolean isTransparentTopBar) {
        // Goes straight to the eight-argument variant with an empty share title and the close
        // button shown, which also writes is_transparent.
        turn2LinkDetailActivity(context, baseUrl, title, "", summary, isShowShare, true, isTransparentTopBar);
    }

    public static void turn2LinkDetailActivity(Context context, String baseUrl, String title, String summary, boolean isShowShare, boolean isTransparentTopBar, int backBtKey) {
        // Goes to the nine-argument variant with an empty share title and the close button shown;
        // that variant also carries the back-button colour key.
        turn2LinkDetailActivity(context, baseUrl, title, "", summary, isShowShare, true, isTransparentTopBar, backBtKey);
    }

    public static void turn2LinkDetailActivity(Context context, String baseUrl, String title, String shareTitle, String summary, boolean isShowShare) {
        // Sets isShowClose to true and reaches the six-argument variant, which does not write
        // is_transparent.
        turn2LinkDetailActivity(context, baseUrl, title, shareTitle, summary, isShowShare, true);
    }

    public static void turn2LinkDetailActivity(Context context, String baseUrl, String title, String shareTitle, String summary, boolean isShowShare, boolean isShowClose) {
        // A null context or an empty URL returns without starting anything and without any error.
        if (context != null && !TextUtils.isEmpty(baseUrl)) {
            Intent intent = new Intent(context, LinkDetailActivity.class);
            // A URL that contains the service-page path gets is_service set to true. The check is
            // a plain substring test, so the same page with extra query parameters still matches.
            if (baseUrl.contains("vip.example/lcs/wap/vipService.html")) {
                intent.putExtra("is_service", true);
            }
            intent.putExtra("base_url", baseUrl);
            intent.putExtra("title", title);
            intent.putExtra("share_title", shareTitle);
            intent.putExtra("summary", summary);
            intent.putExtra("isShowShare", isShowShare);
            // The close flag is sent under the key isClose, not under the parameter's name.
            intent.putExtra("isClose", isShowClose);
            context.startActivity(intent);
        }
    }

    public static void turn2LinkDetailActivity(Context context, String baseUrl, String title, String shareTitle, String summary, boolean isShowShare, boolean isShowClose, boolean isTransparentTopBar, int backBtKey) {
        // Same guard and extras as the eight-argument variant, plus the back-button colour.
        if (context != null && !TextUtils.isEmpty(baseUrl)) {
            Intent intent = new Intent(context, LinkDetailActivity.class);
            if (baseUrl.contains("vip.example/lcs/wap/vipService.html")) {
                intent.putExtra("is_service", true);
            }
            intent.putExtra("base_url", baseUrl);
            intent.putExtra("title", title);
            intent.putExtra("share_title", shareTitle);
            intent.putExtra("summary", summary);
            intent.putExtra("isShowShare", isShowShare);
            intent.putExtra("isClose", isShowClose);
            intent.putExtra("is_transparent", isTransparentTopBar);
            // back_btn_color is written only when the top bar is transparent, so a call with
            // (false, 3) sends no back_btn_color at all.
            if (isTransparentTopBar){
                intent.putExtra("back_btn_color",backBtKey);
            }
            context.startActivity(intent);
        }
    }

    public static void turn2LinkDetailActivity(Context context, String baseUrl, String title, String shareTitle, String summary, boolean isShowShare, boolean isShowClose, boolean isTransparentTopBar) {
        // Same as the six-argument variant, plus is_transparent; no back-button colour is sent.
        if (context != null && !TextUtils.isEmpty(baseUrl)) {
            Intent intent = new Intent(context, LinkDetailActivity.class);
            if (baseUrl.contains("vip.example/lcs/wap/vipService.html")) {
                intent.putExtra("is_service", true);
            }
            intent.putExtra("base_url", baseUrl);
            intent.putExtra("title", title);
            intent.putExtra("share_title", shareTitle);
            intent.putExtra("summary", summary);
            intent.putExtra("isShowShare", isShowShare);
            intent.putExtra("isClose", isShowClose);
            intent.putExtra("is_transparent", isTransparentTopBar);
            context.startActivity(intent);
        }
    }
}

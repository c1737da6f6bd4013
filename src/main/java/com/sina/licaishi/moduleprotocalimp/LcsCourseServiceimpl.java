/*
 * Implements the course module's service contract by forwarding each request to this app's
 * activities, user utilities, API helpers or the common module protocol. Most methods are one-line
 * delegations. The ones with logic build Intents with fixed extra keys, choose between a
 * live-video screen and the home page, or reuse one shared MainTabWebView across containers.
 * Several contract methods have empty bodies or return fixed values such as null, 0 or false.
 * Methods that cast their Context need an Activity of the named type.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.lcs.protocol.service.ILcsCourseService;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.common.login.BindHandler;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MyProfileActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;
import com.sina.licaishi.ui.view.MainTabWebView;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.ui.view.listener.BannerClickListenerUtils;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsVerticalWindowManger;
import com.sina.licaishi.util.LcsWindowManger;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.CommonHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter finds this implementation by the path given here, so a lookup must use exactly this
 * string.
 */
@Route(path = "/course_provider/helpservice", name = "课程模块服务")
public class LcsCourseServiceimpl implements ILcsCourseService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void test(String url) {
    }

    /**
     * The first argument is parsed as a float and truncated to an int "price", so "19.9" becomes
     * 19, and a non-numeric string throws NumberFormatException. Besides it, only type, orderNo,
     * productName and timeAllowPay are put on the Intent. orderType is the request code, so the
     * result comes back to context's onActivityResult under that value.
     */
    @Override
    public void turnToPayConfirmActivity(Activity context, String apId, int type, String orderNo, String productName, String productRemark
            , String payTitle, String payDesc, String sinamichannelId, int timeAllowPay, int orderType) {
        // The course plugin passes the price, the order type (8 course, 9 lesson), its name, the
        // product's id and title, two unused texts, the price label, the months and the request code.
        Intent intent = new Intent(context, PayConfirmNewActivity.class);
        intent.putExtra("price", (int) Float.parseFloat(apId));
        intent.putExtra("type", type);
        intent.putExtra("type_info", orderNo);
        intent.putExtra("relation_id", productName);
        intent.putExtra("amount", timeAllowPay);
        context.startActivityForResult(intent, orderType);
    }

    @Override
    public void turnToPkgDetailActivity(Context context, String pkgId) {
    }

    @Override
    public void turnToReChargeActivity(Context context) {
    }

    @Override
    public void turnToCourseIMWebActivity(Context context) {
    }

    @Override
    public void turnToAudioDetailActivity(Context context, String ot, String track_id) {
    }

    /**
     * Builds a bare Intent holding only "course_id". ActivityUtils starts the pay screen with the
     * flag true and the caller's request code, so the result returns under that code.
     */
    @Override
    public void turnToCoursePayActivity(Activity activity, String courseId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("course_id", courseId);
        ActivityUtils.turn2CoursePayActivity(activity, intent, true, requestCode);
    }

    /**
     * Same as the two-argument version, with courseType added as the string extra "is_first_buy".
     */
    @Override
    public void turnToCoursePayActivity(Activity activity, String courseId, String courseType, int requestCode) {
        // The plugin's course type is "1" for the first-order price and "0" for the original price.
        Intent intent = new Intent();
        intent.putExtra("course_id", courseId);
        intent.putExtra("is_first_buy", courseType);
        ActivityUtils.turn2CoursePayActivity(activity, intent, true, requestCode);
    }

    @Override
    public void turnToGiftDetailActivity(Context context, String objId) {
    }

    /**
     * Forwards the map unchanged to the common module protocol resolved from context.
     */
    @Override
    public void turnToLinkDetailActivity(Context context, Map<String, Object> mapData) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLinkDetailActivity(context, mapData);

    }

    /**
     * The Fortune Circle and course-detail requests here pass their ids straight to
     * ActivityTurn2Control.
     */
    @Override
    public void turnToFortuneCircleDynamicDetail(Context context, String messageId) {
        ActivityTurn2Control.turn2FortuneCircleDynamicDetail(context, messageId);
    }

    @Override
    public void turnToFortuneCircleRechargeDialog(Context context, FragmentManager fragmentManager) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turn2ChargeActivity(context);
    }

    @Override
    public void turnToCourseFortuneCircleDetail(Context context, String courseId) {
        ActivityTurn2Control.turn2CourseFortuneDetail(context, courseId);
    }

    //分享
    @Override
    public void turnToShareByWeChat(Context mContext, boolean isShowShare, String title, String imgUrl, String link, String description, String desSrc, String shareType) {
    }

    @Override
    public void turnToShareTransParentActivity(Context context, String shareTitle, String shareText, String shareUrl, String logo) {
    }


    @Override
    public void turnToShareTransParentActivity(Context context, String shareTitle, String shareText, String shareUrl, String logo, boolean isShowShare, String title, String channel) {
    }

    //登录
    //到登录界面
    @Override
    public void turnToLoginActivity(Activity activity, int requestCode) {
        LoginHandler.startLoginActivity(activity);
    }

    /**
     * Visitor and login state all come from UserUtil; this class keeps no fields of its own, so
     * each call reads the current state.
     */
    @Override
    public boolean isVisitor() {
        return UserUtil.isVisitor();
    }

    @Override
    public String getUserId(Context context) {
        return UserUtil.getUId(context);
    }

    @Override
    public boolean isToLogin(Context context) {
        return UserUtil.isToLogin(context);
    }

    @Override
    public void toLogin(Context context) {
        UserUtil.toLogin(context);
    }



    /**
     * Selects tab 0 on the personal home page. mContext must be an LcsPersonalHomePageActivity, or
     * the cast throws ClassCastException.
     */
    @Override
    public void toLcsTab(Context mContext, int position) {
        ((LcsPersonalHomePageActivity) mContext).setCurrentTab(0);
    }


    @Override
    public boolean isBoundPhone(Context context) {
        return UserUtil.isBoundPhone(context);
    }

    @Override
    public void turnToVerifyPhoneNumberActivity(Context mContext) {
        Intent intent = new Intent(mContext, VerifyPhoneNumberActivity.class);
        mContext.startActivity(intent);
    }

    //我的
    @Override
    public void turnToMyProfileActivity(Context context) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same profile screen as turnToMyProfileActivity, with no extras.
     */
    @Override
    public void turnToUserPersonalPage(Context mContext) {
        Intent intent = new Intent(mContext, MyProfileActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public String getFr() {
        return null;
    }

    @Override
    public boolean isOpenTrade(Context context) {
        return UserUtil.getIsTrade(context);
    }

    @Override
    public String getPhone() {
        return null;
    }

    /**
     * Only an Activity can start the bind flow, so any other Context is ignored without error.
     */
    @Override
    public void turnToBindPhone(Context mContext) {
        if (mContext instanceof  Activity) {
            BindHandler.startBindActivity((Activity) mContext);
        }
    }

    /**
     * 模拟交易
     */
    @Override
    public void turnToMockTradeActivity(Context context) {
        // The mock market screen opens only when isToLogin returns false. The flag passed along is
        // read from the TYPE_TJ_MY switch in shared preferences at call time.
        if (!isToLogin(context)) {
            ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMockMarketActivity(context,LcsSharedPreferenceUtil.isOpen(SwitchConstans.TYPE_TJ_MY, context));
        }
    }

    //积分商城
    @Override
    public void turnToIntegralStoreActivity(Context context) {
            // Opens the integral store page in the common link-detail screen with the flag set to
            // true.
            ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLinkDetailActivity(context, "http://shop.example/FE_vue_wap/signIn.html", true);
    }


    /**
     * This method, getCommenHeaderMap, getCommenHeader and the Uri.Builder overload all return
     * ApiUtil's results directly, so the plugin's requests carry the same common parameters and
     * headers as the app's own.
     */
    @Override
    public HashMap<String, String> getCommenParam() {
        return ApiUtil.getCommenParams();
    }

    @Override
    public HashMap<String, String> getCommenHeaderMap() {
        return ApiUtil.getHeaderParams();
    }

    @Override
    public CommonHeader getCommenHeader() {
        return ApiUtil.getHeader();
    }

    @Override
    public void action(String action, Map mapData) {

    }

    @Override
    public Uri.Builder getCommenParams(Uri.Builder builder) {
        return ApiUtil.getCommenParams(builder);
    }

    /**
     * Passes uid to the home page inside a map under the key "data", not as a plain argument.
     */
    @Override
    public void turnToCircleActivity(Context context, String uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", uid);
        ActivityTurn2Control.turn2LcsPersonHomePage(context, map);
    }

    @Override
    public void turnToLcsPersonalHomePageActivity(Context context, String uid) {
        ActivityTurn2Control.turn2LcsPersonHomePage(context, uid);
    }

    /**
     * Only a stringExtra of exactly "living" opens the live video, with uid passed as both ids.
     * Any other value, including null or empty, opens the home page with stringExtra passed
     * through.
     */
    @Override
    public void turnToLcsPersonalHomePageActivity(Context context, String uid, String stringExtra) {
        if(!TextUtils.isEmpty(stringExtra) && stringExtra.equals("living"))
        {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsLiveVideoActivity(context, uid, uid);
        }else{
            ActivityTurn2Control.turn2LcsPersonHomePage(context, uid, stringExtra);

        }
    }

    @Override
    public void turnToLcsChatTab(Context context, String uid) {
        // Opens the home page with the fixed extra "chat".
        ActivityTurn2Control.turn2LcsPersonHomePage(context, uid, "chat");
    }

    /**
     * Copies list into a String array of the same length, so ["a","b"] gives a two-element array,
     * then opens the chat tab with the array and the flag true. An empty list yields an empty
     * array, and a null list throws NullPointerException.
     */
    @Override
    public void turnToLcsChatTab(Context context, String uid, List<String> list) {
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        ActivityTurn2Control.turn2LcsPersonHomePage(context, uid, "chat", array, true);
    }

    @Override
    public void turnToWealthCollegeActivity(Context context) {
        ActivityTurn2Control.turn2WealthCollegeActivity(context);
    }

    /**
     * Parses value into a TalkTopModel and fires the listener at once with a null view, so
     * navigation happens right away under page key "course_banner" at position 0. The transparent
     * navigation bar flag is true only when the route's value is the string "1".
     */
    @Override
    public void setBannerClickListener(Context context, View view, String value) {
        TalkTopModel pojoRecommendContent = BannerClickListenerUtils.parseJsonToBean(value, TalkTopModel.class);
        BannerClickListener clickListener = new BannerClickListener(context
                , pojoRecommendContent //对应的实体类
                , 0
                , "course_banner"  //页面
                , pojoRecommendContent.getRoute().getIsTransparentNavigationBar() != null && "1".equals(pojoRecommendContent.getRoute().getIsTransparentNavigationBar())  ///是否是透明导航栏
        );
        clickListener.onClick(null);
    }

    /**
     * Starts LinkDetailActivity with base_url and the two display flags under the keys
     * "isShowShare" and "isClose".
     */
    @Override
    public void turnToLinkDetailActivity(Context mContext, String basUrl, boolean isShowShare, boolean isShowClose) {
        Intent intent = new Intent(mContext, LinkDetailActivity.class);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("isClose", isShowClose);
        intent.putExtra("base_url", basUrl);
        mContext.startActivity(intent);
    }

    /**
     * requestCode is both stored as an extra and used for startActivityForResult, so the opened
     * page can read it and the result returns under it.
     */
    @Override
    public void turnToLinkDetailActivityForResult(Activity mContext, String baseUrl, int requestCode) {
        Intent intent = new Intent(mContext, LinkDetailActivity.class);
        intent.putExtra("base_url", baseUrl);
        intent.putExtra("requestCode", requestCode);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showSignedDialog(FragmentManager fm, Context context, String s, boolean b) {
    }

    @Override
    public void getTodayProfit(Context context, TextView tvProfit, boolean b) {

    }

    @Override
    public int getTargetApp() {
        return 0;
    }

    /**
     * True only when the app's current top activity is a showing MainTabActivity on the expected
     * tab: tab 0 when position is 4, and tab 2 for any other position. For example, position 4
     * with the main screen on tab 2 returns false, and a null top activity returns false.
     */
    @Override
    public boolean getTopActivityIsMainActivity(int position) {
        if (LCSApp.mTopActivity.get() != null && LCSApp.mTopActivity.get() instanceof MainTabActivity) {
            if (position == 4) {
                if (((MainTabActivity) (LCSApp.mTopActivity.get())).getNowPosition() == 0 && ((MainTabActivity)
                        (LCSApp.mTopActivity.get())).getIsShowing()) {
                    return true;
                }
            } else {
                if (((MainTabActivity) (LCSApp.mTopActivity.get())).getNowPosition() == 2
                        && ((MainTabActivity) (LCSApp.mTopActivity.get())).getIsShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isTjapp() {
        return false;
    }

    /**
     * Reads the isExtension field of the application singleton at call time.
     */
    @Override
    public boolean getIsExtension() {
        return LCSApp.getInstance().isExtension;
    }


    /**
     * MainTabWebView is a shared instance that may already sit in another container, and a null
     * instance ends the call. With isReLoad false, the view is detached from any previous parent,
     * because a View may have only one parent and addView would otherwise throw. It is then added
     * to fill container. With isReLoad true, it only reloads in place.
     */
    @Override
    public void addWebView(Activity context, String base_url, FrameLayout container, boolean isReLoad) {
        MainTabWebView mainTabWebView = MainTabWebView.getInstance(context);
        if(mainTabWebView == null) {
            return;
        }
        if (!(isReLoad)) {
            // 重复添加的问题
            if(mainTabWebView.getParent() != null){
                ((ViewGroup)mainTabWebView.getParent()).removeView(mainTabWebView);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainTabWebView.setLayoutParams(lp);
            container.addView(mainTabWebView, lp);
            // An empty base url marks the first attachment, so config and loading run once and
            // reattaching keeps the page already loaded.
            if (TextUtils.isEmpty(mainTabWebView.getBase_url())) {
                mainTabWebView.setConfig();
                mainTabWebView.loadData(base_url, false);
            }
        } else {
            mainTabWebView.reloadWebView();
        }
    }


    /**
     * Closes the windows of both LcsWindowManger and LcsVerticalWindowManger in one call.
     */
    @Override
    public void closeWindow() {
        LcsWindowManger.get().close();
        LcsVerticalWindowManger.get().close();
    }
}

/*
 * Declares the operations one module exposes to others as an ARouter IProvider: reads of the
 * current user (uid, phone, bound-phone, visitor and login state), common network headers and
 * query parameters, and many navigation calls that open H5, share, payment, profile, chat, login
 * and other pages. Only signatures are declared, so behaviour and any state come from whichever
 * implementation ARouter supplies. Several names are overloaded with shorter and longer parameter
 * lists, so callers can leave out the extra values.
 */
package com.sina.lcs.protocol.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelrezo.framework.network.volley.CommonHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 理财诗模块外部可调用的方法
 */
public interface ILcsCourseService extends IProvider {

    void test(String tag);

    void setBannerClickListener(Context context, View rootView, String phone);

    /**
     * 判读版本
     *
     * @return
     */
    boolean isTjapp();

    /**
     * @param context
     * @return 获取用户uid
     */
    String getUserId(Context context);

    /**
     * @return 获取用户phone
     */
    String getPhone();

    /**
     * @param context
     * @return 获取用户是否绑定手机号码
     */
    boolean isBoundPhone(Context context);

    String getFr();

    /**
     * Four getters return common request data in different shapes: a CommonHeader object, two
     * String-to-String HashMaps, and parameters applied to a caller's Uri.Builder.
     */
    CommonHeader getCommenHeader();

    HashMap<String, String> getCommenParam();

    HashMap<String, String> getCommenHeaderMap();

    /**
     * Takes the caller's Uri.Builder and returns a Uri.Builder, so the call fits into a builder
     * chain; whether the same instance comes back depends on the implementation.
     */
    Uri.Builder getCommenParams(Uri.Builder urlBuilder);


    /**
     * 界面跳转__h5界面跳转
     */
    void turnToLinkDetailActivity(Context context, String url, boolean isShowShare,
                                  boolean isCollect);

    /**
     * Overload that takes its options as a String-to-Object map instead of fixed url and flag
     * parameters, so the keys and value types are not checked by the compiler.
     */
    void turnToLinkDetailActivity(Context context, Map<String, Object> param);

    /**
     * Needs an Activity, not just a Context, together with an int request code.
     */
    void turnToLinkDetailActivityForResult(Activity activity, String url, int requestCode);

    void addWebView(Activity activity, String url, FrameLayout container, boolean isShowShare);

    boolean getTopActivityIsMainActivity(int id);

    void turnToShareTransParentActivity(Context context, String title, String content,
                                        String icon, String webUrl);

    /**
     * Longer overload that adds isWx, oid and tn after the five parameters shared with the version
     * above.
     */
    void turnToShareTransParentActivity(Context context, String title, String content,
                                        String icon, String webUrl, boolean isWx, String oid, String tn);

    void turnToVerifyPhoneNumberActivity(Context context);

    void turnToAudioDetailActivity(Context context, String audio_id, String ipname);

    /**
     * 跳转朋友圈详情
     */
    void turnToCircleActivity(Context context, String dyid);

    void turnToCoursePayActivity(Activity context, String courseid, int paytype);

    /**
     * The two overloads differ by parameter list: one takes a course id, the other a product id
     * plus an order id, and both take an int pay type.
     */
    void turnToCoursePayActivity(Activity context, String productid, String orderid, int paytype);

    void turnToCourseIMWebActivity(Context context);

    void turnToFortuneCircleRechargeDialog(Context mContext, FragmentManager mFragmentManager);

    void turnToMyProfileActivity(Context context);

    /**
     * 跳转个人主页
     */
    void turnToLcsPersonalHomePageActivity(Context context, String toUid);

    /**
     * Overload that adds an fr string after the target uid.
     */
    void turnToLcsPersonalHomePageActivity(Context context, String toUid, String fr);

    /**
     * 聊天tab跳转
     */
    void turnToLcsChatTab(Context context, String fromUser, List<String> toUserIds);

    /**
     * Overload without the list of target user ids.
     */
    void turnToLcsChatTab(Context context, String fromUser);

    /**
     * 跳转理财师主界面
     *
     * @param context
     * @param position tab位置
     */
    void toLcsTab(Context context, int position);

    /**
     * 打开理财馆
     */
    void turnToWealthCollegeActivity(Context mContext);

    void turnToIntegralStoreActivity(Context context);

    /**
     * param is a raw Map, so its key and value types are not checked at compile time.
     */
    void action(String nav, Map param);

    /**
     * Eleven positional arguments, seven of them Strings, so swapping two String arguments still
     * compiles; keep the order exactly as declared.
     */
    void turnToPayConfirmActivity(Activity activity, String pid, int ptype, String title, String amount, String couponId, String currency, String renewUrl, String backUrl, int isEqum, int actionType);

    void turnToGiftDetailActivity(Context context, String pid);

    void turnToPkgDetailActivity(Context context, String pid);

    void turnToFortuneCircleDynamicDetail(Context mContext, String dyid);

    void showSignedDialog(FragmentManager fm, Context context, String allow_apply_button_text, boolean showUniqueId);

    void turnToMockTradeActivity(Context mContext);

    void turnToReChargeActivity(Context mContext);

    /**
     * 微信分享
     *
     * @param context
     * @param isTimeline 是否是朋友圈
     * @param shareTitle
     * @param shareDesc
     * @param shareUrl
     * @param shareThumbUrl
     * @param shareType     类型
     */
    void turnToShareByWeChat(Context context, boolean isTimeline, String shareTitle, String shareDesc, String shareUrl, String shareThumbUrl, String shareBigImageUrl, String shareType);

    boolean isToLogin(Context mContext);

    void toLogin(Context mContext);

    /**
     * Uses the fully qualified android.app.Activity, the same type as the imported Activity.
     */
    void turnToLoginActivity(android.app.Activity activity, int requestCode);

    void turnToUserPersonalPage(Context mContext);

    /**
     * 页面关闭方法
     */
    void closeWindow();

    /**
     * 判断是否开放交易入口
     *
     * @param context
     * @return
     */
    boolean isOpenTrade(Context context);

    int getTargetApp();

    /**
     * Receives the TextView to fill and a show flag instead of returning a value.
     */
    void getTodayProfit(Context context, TextView v, boolean isShow);

    /**
     * 是否游客状态
     *
     * @return
     */
    boolean isVisitor();

    /**
     * 跳转绑定手机
     *
     * @param context
     */
    void turnToBindPhone(Context context);

    /**
     * 跳转fortuneCircleDetail
     *
     * @param context
     * @param roomId
     */
    void turnToCourseFortuneCircleDetail(Context context, String roomId);

    boolean getIsExtension();

}

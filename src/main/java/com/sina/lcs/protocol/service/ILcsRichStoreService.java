/*
 * Declares the calls another module offers as an ARouter IProvider: user and login state, common
 * request header and parameters, and navigation to H5, share, course, order, coupon, payment and
 * login pages. Many signatures repeat ones in ILcsCourseService, but the two interfaces are
 * unrelated types, so a change to one must be copied by hand wherever both should match.
 */
package com.sina.lcs.protocol.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelrezo.framework.network.volley.CommonHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 理财识特权模块外部可调用的方法
 */
public interface ILcsRichStoreService extends IProvider {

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
     * @return
     * 获取用户uid
     */
    String getUserId(Context context);

    /**
     * @return
     * 获取用户phone
     */
    String getPhone();

    /**
     * @param context
     * @return
     * 获取用户是否绑定手机号码
     */
    boolean isBoundPhone(Context context);

    String getFr();

    CommonHeader getCommenHeader();

    HashMap<String, String> getCommenParam();

    HashMap<String, String> getCommenHeaderMap();

    Uri.Builder getCommenParams(Uri.Builder urlBuilder);

    /**
     * 界面跳转__h5界面跳转
     *
     * @param context
     * @param url
     * @param isShowShare
     * @param isCollect
     */
    void turnToLinkDetailActivity(Context context, String url, boolean isShowShare, boolean isCollect);

    void turnToShareTransParentActivity(Context context, String title, String content,
                                        String icon, String webUrl);

    void turnToVerifyPhoneNumberActivity(Context context);

    /**
     * 跳转理财师主界面
     *
     * @param context
     * @param position tab位置
     */
    void toLcsTab(Context context, int position);

    /**
     * 查看课程详情
     *
     * @param context
     * @param courseId 课程id
     * @param pos      课程标签位置索引
     */
    void toCourse(Context context, String courseId, String pos);

    /**
     * param is a raw Map, so its key and value types are not checked at compile time.
     */
    void action(String nav, Map param);

    /**
     * 跳转订单详情
     *
     * @param context
     */
    void turnToOrderDetailActivity(Context context);

    void turnToPlusActivity(Context context);

    /**
     * Same eleven positional arguments, in the same order, as the payment method in
     * ILcsCourseService; seven are Strings, so a swapped pair still compiles.
     */
    void turnToPayConfirmActivity(Activity activity, String pid, int ptype, String title, String amount, String couponId, String currency, String renewUrl, String backUrl, int isEqum,int actionType);

    void turnToMyCouponActivityActivity(Context context);

    void turnToViewDetailActivity(Context context, String view_id);

    /**
     * Uses the fully qualified android.app.Activity, the same type as the imported Activity.
     */
    void turnToLoginActivity(android.app.Activity activity, int requestCode);

    boolean isToLogin(Context mContext);

    /**
     * 是否游客状态
     */
    boolean isVisitor();

    int getTargetApp();

    /**
     * 页面关闭方法
     */
    void closeWindow();

}

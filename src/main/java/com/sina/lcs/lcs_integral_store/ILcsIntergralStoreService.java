/*
 * Declares the host-side service that the integral-store module calls for user identity, login and
 * visitor state, navigation to host screens, sign-in, and shared request parameters. It extends
 * ARouter's IProvider, so LcsIntegralStoreInitHelper looks up an implementation by route path.
 * When none resolves, the helper substitutes a fallback whose methods do nothing. Callers must
 * therefore tolerate null strings, false flags and navigation requests that are silently ignored.
 */
package com.sina.lcs.lcs_integral_store;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelrezo.framework.network.volley.CommonHeader;

import java.util.HashMap;
import java.util.Map;

public interface ILcsIntergralStoreService extends IProvider {

    /**
     * The fallback implementation returns 0 here, so 0 is what callers see when no host service
     * has been routed.
     */
    int getTargetApp();

    /**
     * Returns null from the fallback implementation, so callers that build requests from it need a
     * null path.
     */
    String getUserId(Context mContext);

    /**
     * 获取用户名
     */
    String getUserName(Context mContext);

    /**
     * 获取头像
     */
    String getUserImage(Context mContext);

    /**
     * 是否跳去登录
     */
    boolean isToLogin(Context mContext);

    /**
     * @param courseId   课程id
     */
    void toCourse(Context mContext, String courseId, String courseType);

    /**
     * @param trackId  组合id
     */
    void turnToPlusClubActivity(Context mContext, String trackId, boolean isNeedLogin, boolean isHideTitle);

    /**
     * 跳转到详情页
     */
    void turnToLinkDetailActivity(Context mContext, String url, boolean isShowBackIcon);

    /**
     * 跳转到详情页
     */
    void turnToLinkDetailActivity(Context mContext, String url, boolean isShowBackIcon, boolean isShowShareIcon);

    /**
     * 跳转到登录页
     */
    void turnToLoginActivity(Activity context, int requestCode);

    /**
     * 跳转到行情页
     */
    void turn2QuotePage(Context context);

    /**
     * 展示弹框
     */
    void turn2GuessIntegralDialog(FragmentManager manager,String requestId);

    /**
     * 跳转到个股详情页
     */
    void turnToStockDetailActivity(Context mContext, String stockCode, String stockName, String from, boolean reportData, boolean isSZ);

    /**
     * 跳转到订单详情页
     */
    void turnToOrderDetailActivity(Context mContext);

    /**
     * 标签点击事件
     *
     * @param action 方式
     * @param params 带的参数
     */
    void action(String action, Map params);

    /**
     * 判断是否是游客（true：是游客）
     */
    boolean isVisitor();

    void test(String hashCode);

    void showSZStock(Context mContext, TextView textView_name, TextView textView_price);

    /**
     * 跳转到优惠券页面
     */
    void turnToMyCouponActivityActivity(Context mContext);

    /**
     * 公共运营位跳转方法
     */
    void setBannerClickListener(Context mContext, View imageView, String itemUrl);

    /**
     * 跳转到绑定手机号页面
     */
    void turnToBindPhoneActivity(Context mContext, int type);

    /**
     * 点击签到
     */
    void saveSign(Context mContext);

    /**
     * 返回用户是否签到
     */
    boolean isUserSigned(Context mContext);

    /**
     * IntegralStoreApi.getCommenParams forwards this map unchanged as the common parameters of
     * each request it sends. The fallback implementation returns null.
     */
    HashMap<String, String> getCommenParams();

    /**
     * Handed out as-is by IntegralStoreApi.getCommenHeader. The fallback implementation returns
     * null.
     */
    HashMap<String, String> getHeaderParams();

    public CommonHeader getCommenHeader();
    public CommonHeader getCommenHeader(Context context);
    public Uri.Builder getCommenParams(Uri.Builder builder);

    String getFr();
}

/*
 * Drives phone-number binding for a user who is logged in but has no bound phone.
 * startBindActivity checks isNeedBind and then opens the one-key SDK page with the bind theme. If
 * that page cannot open, the flow falls back to BindActivity. The SDK's token result is parsed and
 * sent to the bind API, and a response code of "0" leads to onBindSuccess, which refreshes the
 * local user info and closes the SDK page. The public success hooks for the other login types end
 * the same way.
 */
package com.sina.licaishi.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.reporter.ClickEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.common.login.onekeylogin.OneKeyConfig;
import com.sina.licaishi.model.LoginModel;
import com.sina.licaishi.model.kotlin.OkTokenModel;
import com.sina.licaishi.ui.activity.kotlin.BindActivity;
import com.sina.licaishi.util.AbScreenUtils;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.io.Serializable;

/**
 * 用户一键绑定手机号流程
 */
public class BindHandler {


    /**
     * Returns true only for a logged-in user without a bound phone; a logged-out user never needs
     * binding.
     */
    public static boolean isNeedBind(Context context) {
        if (UserUtil.isLogin()) {
            return !UserUtil.isBoundPhone(context);
        }
        return false;
    }

    /**
     * direct open bind
     */
    public static void startBindActivity(Activity context) {
        if (!isNeedBind(context)) {
            return;
        }
        startOneKeyBind(context);
    }

    /**
     * The fallback bind screen, started without extras.
     */
    public static void startNormalBindActivity(Context context) {
        Intent intent = new Intent(context, BindActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts BindActivity with type "2" and the given payload. The result comes back to the
     * caller's onActivityResult under request code 0x900.
     */
    public static void startHwBindActivity(Activity context, Serializable extraData) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("extraData", extraData);
        context.startActivityForResult(intent, 0x900);
    }

    private static void startOneKeyBind(Activity activity) {
        // A null, finishing or destroyed activity gets no SDK page.
        if (!isActivityStatusOk(activity)) {
            return;
        }
        final ShanYanUIConfig uiConfig = OneKeyConfig.getBindConfig(activity);
        // The bind theme is set on the shared SDK manager before the page is opened.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig);
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Any status other than 1000 counts as the page failing to open. The loading view
                // is hidden, the plain BindActivity is started instead and the SDK page is closed.
                if (code != 1000) {
                    hideLoadingView(uiConfig);
                    startNormalBindActivity(activity);
                    finishOkBindActivity();
                } else {
                    //page visit event
                    ReportEvent event = new PageVisitEvent();
                    event.setEventName("一键绑定页访问");
                    event.prepare();
                    event.report();
                }
                String msg = "=onGranted=getOpenLoginAuthStatus==getAuthCode=" + code + "result=" + result;
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                String msg = "=onGranted=getOneKeyLoginStatus==getAuthCode=" + code + "result=" + result;
                ReportEvent event = new ClickEvent();
                event.setEventName("一键绑定页_绑定按钮");
                event.report();
                onOneKeyTokenSuccess(uiConfig, activity, result);
            }
        });
    }

    /**
     * 闪验 Token回调
     */
    private static void onOneKeyTokenSuccess(final ShanYanUIConfig uiConfig, Activity activity, String result) {
        // An empty result shows a toast and closes the SDK page.
        if (TextUtils.isEmpty(result)) {
            AbScreenUtils.showToast(activity.getApplicationContext(), "一键绑定token返回为空");
            finishOkBindActivity();
            return;
        }
        OkTokenModel okTokenModel;
        try {
            okTokenModel = JSON.parseObject(result, OkTokenModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            finishOkBindActivity();
            return;
        }
        // A model without a token only hides the loading view, so the SDK page stays open.
        if (okTokenModel == null || TextUtils.isEmpty(okTokenModel.getToken())) {
            hideLoadingView(uiConfig);
            return;
        }
        // The activity is cast to ViewModelStoreOwner, so the caller's activity must implement it
        // or a ClassCastException is thrown here.
        UserApi.oneKeyBind("OkBind", (ViewModelStoreOwner) activity, okTokenModel.getToken(), new ResponseCallback<LoginModel>() {
            @Override
            public void onSuccess(LoginModel loginModel) {
                // Only a code of "0" counts as bound. Any other code, like a network failure,
                // hides the loading view and toasts the message, leaving the SDK page open.
                if ("0".equals(loginModel.getCode())) {
                    onOneKeyBindSuccess(loginModel);
                } else {
                    onOneKeyBindFailed(uiConfig, loginModel.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                onOneKeyBindFailed(uiConfig, strMsg);
            }
        });

    }

    private static void onOneKeyBindFailed(final ShanYanUIConfig uiConfig, String msg) {
        hideLoadingView(uiConfig);
        ToastUtil2.showToast(msg);
    }

    /*---------------------------------------------login success-----------------------------------------------------------------*/

    public static void onWxLoginSuccess(LoginModel loginModel) {
        onBindSuccess(loginModel);
        finishOkBindActivity();
    }

    public static void onWbLoginSuccess(LoginModel loginModel) {
        onBindSuccess(loginModel);
        finishOkBindActivity();
    }

    public static void onHwLoginSuccess(LoginModel loginModel) {
        onBindSuccess(loginModel);
        finishOkBindActivity();
    }

    private static void onOneKeyBindSuccess(LoginModel loginModel) {
        onBindSuccess(loginModel);
        finishOkBindActivity();
    }

    /**
     * If the response carries user info, the local copy is updated directly. If it does not, a
     * fresh user-info request is sent instead.
     */
    private static void onBindSuccess(LoginModel loginModel) {
        if (loginModel == null || loginModel.getUser_info() == null) {
            UserApi.getUserInfo("BindHandler", null);
        } else {
            UserUtil.updateUserInfo(loginModel.getUser_info());
        }
    }

    /**
     * 关闭一键登陆弹框
     */
    public static void finishOkBindActivity() {
        // Closes the SDK auth page. Every bind-success path and the empty or unparsable token
        // paths end here.
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * Returns false for a null, finishing or destroyed activity, so no SDK page is opened over a
     * screen that is going away.
     */
    private static boolean isActivityStatusOk(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (activity.isDestroyed())
            return false;
        return true;
    }

    /**
     * Does nothing when there is no config or the config has no loading view.
     */
    private static void hideLoadingView(ShanYanUIConfig uiConfig) {
        if (uiConfig != null && uiConfig.getLoadingView() != null) {
            uiConfig.getLoadingView().setVisibility(View.GONE);
        }
    }

    private static void showLoadingView(ShanYanUIConfig uiConfig) {
        if (uiConfig != null && uiConfig.getLoadingView() != null) {
            uiConfig.getLoadingView().setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Runs the login flow and all the work that follows a successful login from any source.
 * startLoginActivity finishes at once for a user who is already logged in; otherwise it opens the
 * one-key SDK page, and a failed open falls back to FastLoginActivity. The SDK token goes to the
 * one-key login API. Every login type ends in onLoginSuccess, which saves tokens and user info,
 * marks the user logged in, runs the post-login side effects and syncs option stocks. Only when
 * that sync calls back does it notify the flow listener and the registered OnLoginListeners and
 * close the SDK page. The listener list and the push-notice retry counter are static and shared by
 * all callers.
 */
package com.sina.licaishi.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.idlefish.flutterboost.FlutterBoost;
import com.reporter.ClickEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.common.login.onekeylogin.OneKeyConfig;
import com.sina.licaishi.commonuilib.listener.OnLoginListener;
import com.sina.licaishi.model.LoginModel;
import com.sina.licaishi.model.kotlin.OkTokenModel;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.kotlin.FastLoginActivity;
import com.sina.licaishi.util.AbScreenUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.kotlin.UserAttributeHelper;
import com.sina.licaishi.util.report.EventTrack;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.user.UserLoginType;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一键登陆流程
 */
public class LoginHandler {
    /**
     * A per-call callback. It fires right away for a user who is already logged in, or after the
     * option-stock sync that follows a login.
     */
    public interface OnLoginFlowCompleteListener {
        void onLoginFlowCompleted();
    }

    /**
     * 通知服务器连接失败后的重试次数,最多重试3次
     */
    private static int repeatCount = 0;

    /**
     * Only addOnLoginListener adds to this list, and it clears the list first, so the list never
     * holds more than one listener.
     */
    private static List<OnLoginListener> mOnLoginFlowCompleteListeners =
            new ArrayList<>();

    public static void addOnLoginListener(OnLoginListener listener) {
        // A listener that is already registered is kept and nothing changes. A different listener
        // replaces whatever is there. Example: with A registered, adding B leaves only B, and
        // adding B again does nothing.
        if (listener != null && !mOnLoginFlowCompleteListeners.contains(listener)) {
            clearOnLoginListener();
            mOnLoginFlowCompleteListeners.add(listener);
        }
    }

    public static void clearOnLoginListener() {
        mOnLoginFlowCompleteListeners.clear();
    }

    /**
     * Removing a null or unregistered listener does nothing.
     */
    public static void removeOnLoginListener(OnLoginListener listener) {
        if (listener != null && mOnLoginFlowCompleteListeners.contains(listener)) {
            mOnLoginFlowCompleteListeners.remove(listener);
        }
    }

    public static void startLoginActivity(Activity context) {
        startLoginActivity(context, null);
    }

    /**
     * The fallback login screen, used when the one-key page cannot open.
     */
    public static void startNormalLoginActivity(Context context) {
        Intent intent = new Intent(context, FastLoginActivity.class);
        context.startActivity(intent);
    }

    private static void startOnKeyLogin(Activity activity, OnLoginFlowCompleteListener loginFlowCompleteListener) {
        if (!isActivityStatusOk(activity)) {
            return;
        }
        final ShanYanUIConfig uiConfig = OneKeyConfig.getAuthConfig(activity);
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig);
        // Searches the SDK page's custom views for the one with id ok_tips_rela and takes its
        // protocol tips TextView. The search stops at the first match that has that view. If none
        // is found, mTipsTv stays null and the blink below is skipped.
        TextView mTipsTv = null;
        ArrayList<com.chuanglan.shanyan_sdk.core.LoginViewItem> clauseLayoutList = uiConfig.getCustomViews();
        for (int i = 0; i < clauseLayoutList.size(); i++) {
            if (clauseLayoutList.get(i).getView().getId() == R.id.ok_tips_rela) {
                mTipsTv = (TextView) clauseLayoutList.get(i).getView().findViewById(cn.com.syl.client.fast.R.id.protocol_tips_text);
                if (mTipsTv != null) {
                    break;
                }
            }
        }
        final TextView finalMTipsTv = mTipsTv;
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Any status other than 1000 counts as the page failing to open. The loading view
                // is hidden, FastLoginActivity is started and the SDK page is closed.
                if (code != 1000) {
                    hideLoadingView(uiConfig);
                    startNormalLoginActivity(activity);
                    finishOkLoginActivity();
                } else {
                    //page visit event
                    ReportEvent event = new PageVisitEvent();
                    event.setEventName("一键登录页访问");
                    event.report();
                    // Once the page is open, the tips text blinks. It is hidden now, shown at 300
                    // ms, hidden at 600 ms and left visible from 900 ms. Each step is posted on
                    // the view's queue from the step before it.
                    if (finalMTipsTv != null) {
                        finalMTipsTv.setVisibility(View.GONE);
                        finalMTipsTv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (finalMTipsTv == null) {
                                    return;
                                }
                                finalMTipsTv.setVisibility(View.VISIBLE);
                                finalMTipsTv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalMTipsTv == null) {
                                            return;
                                        }
                                        finalMTipsTv.setVisibility(View.GONE);
                                        finalMTipsTv.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (finalMTipsTv == null) {
                                                    return;
                                                }
                                                finalMTipsTv.setVisibility(View.VISIBLE);
                                            }
                                        }, 300);
                                    }
                                }, 300);
                            }
                        }, 300);
                    }
                }
                String result1 = "=onGranted=getOpenLoginAuthStatus==getAuthCode=" + code + "result=" + result;
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                String msg = "=onGranted=getOneKeyLoginStatus==getAuthCode=" + code + "result=" + result;

                // Code 1011 is the user's cancel: the SDK has closed the page, so nothing is shown.
                if (code == 1011) {
                    return;
                }
                // Every other callback goes on whatever its code. An empty or malformed result is
                // handled inside.
                onOneKeyTokenSuccess(uiConfig, activity, result, loginFlowCompleteListener);
            }
        });

    }

    /**
     * 闪验 Token回调
     */
    private static void onOneKeyTokenSuccess(final ShanYanUIConfig uiConfig, Activity activity, String result,
                                             OnLoginFlowCompleteListener loginFlowCompleteListener) {
        // An empty token result shows a toast and closes the SDK page.
        if (TextUtils.isEmpty(result)) {
            AbScreenUtils.showToast(activity.getApplicationContext(), "一键登录token返回为空");
            finishOkLoginActivity();
            return;
        }
        OkTokenModel okTokenModel;
        try {
            okTokenModel = JSON.parseObject(result, OkTokenModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            finishOkLoginActivity();
            return;
        }
        // A model without a token hides the loading view and shows a message, leaving the one-key page open.
        if (okTokenModel == null || TextUtils.isEmpty(okTokenModel.getToken())) {
            hideLoadingView(uiConfig);
            AbScreenUtils.showToast(activity.getApplicationContext(), "一键登录token返回为空");
            return;
        }
        // The login-button click is reported only after a token has been parsed, just before the
        // login request is sent.
        ReportEvent event = new ClickEvent();
        event.setEventName("一键登录页_登录按钮");
        event.report();

        // The activity is cast to ViewModelStoreOwner, so the caller's activity must implement it
        // or a ClassCastException is thrown here.
        UserApi.oneKeyLogin("OkLogin", (ViewModelStoreOwner) activity, okTokenModel.getToken(), new ResponseCallback<LoginModel>() {

            @Override
            public void onSuccess(LoginModel loginModel) {
                // No response code is checked here; any successful response goes straight into the
                // shared login-success path.
                onOneKeyLoginSuccess(loginModel, loginFlowCompleteListener);
            }


            @Override
            public void onFailure(int code, String msg) {
                // A failed request hides the loading view and toasts the message, and the SDK page
                // stays open.
                hideLoadingView(uiConfig);
                ToastUtil2.showToast(msg);
            }
        });
    }

    public static void onPhoneCodeLoginSuccess(final LoginModel loginModel, OnLoginFlowCompleteListener loginFlowCompleteListener) {
        // Unlike the other entry points, this one does not close the SDK page first; the page is
        // closed only after the option-stock sync.
        onLoginSuccess(UserLoginType.PHONE, loginModel, loginFlowCompleteListener);

    }

    public static void onWxLoginSuccess(final LoginModel loginModel, OnLoginFlowCompleteListener loginFlowCompleteListener) {
        // The SDK page is closed before the session is saved and closed again after the
        // option-stock sync.
        finishOkLoginActivity();
        onLoginSuccess(UserLoginType.WECHAT, loginModel, loginFlowCompleteListener);
    }

    public static void onWbLoginSuccess(final LoginModel loginModel, OnLoginFlowCompleteListener loginFlowCompleteListener) {
        finishOkLoginActivity();
        onLoginSuccess(UserLoginType.WEIBO, loginModel, loginFlowCompleteListener);
    }

    public static void onHwLoginSuccess(final LoginModel loginModel, OnLoginFlowCompleteListener loginFlowCompleteListener) {
        finishOkLoginActivity();
        onLoginSuccess(UserLoginType.HUAWEI, loginModel, loginFlowCompleteListener);
    }

    private static void onOneKeyLoginSuccess(final LoginModel loginModel, OnLoginFlowCompleteListener loginFlowCompleteListener) {
        onLoginSuccess(UserLoginType.PHONE, loginModel, loginFlowCompleteListener);
    }

    /**
     * Passes no flow listener, but any registered OnLoginListener still fires after the sync.
     */
    public static void onLoginSuccess(UserLoginType loginType, LoginModel loginModel) {
        onLoginSuccess(loginType, loginModel, null);
    }

    public static void onLoginSuccess(UserLoginType loginType, final LoginModel loginModel, OnLoginFlowCompleteListener
            loginFlowCompleteListener) {
        // loginModel and its user info are used without null checks, so both must be present.
        // Tokens and stored user info are written before UserUtil.login marks the user logged in.
        UserUtil.saveToken(LCSApp.getInstance(), loginModel.getAccess_token(), loginModel.getToken(), -1L);
        UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtils2.toJson2(loginModel.getUser_info()));
        UserUtil.login(FrameworkApp.getInstance(), loginType, loginModel.getAccess_token());
        // The user object inside user info may be null, in which case handleUserInfo skips its
        // side effects.
        handleUserInfo(loginModel.getUser_info().getUser());
        UserUtil.updateUserInfo(loginModel.getUser_info());
        // The flow listener, the OnLoginListeners and the closing of the SDK page all run only
        // inside this sync callback.
        UserUtil.syncUserOption(new UserUtil.OnOptionStockSyncListener() {
            @Override
            public void onOptionStockSyncCompleted() {
                // Registered OnLoginListeners fire whether or not a flow listener was passed. The
                // one-key page closes either way.
                if (loginFlowCompleteListener != null) {
                    loginFlowCompleteListener.onLoginFlowCompleted();
                }
                onLoginFlowComplete();
                finishOkLoginActivity();
            }
        });
    }

    /**
     * 登陆监听回调
     */
    public static void onLoginFlowComplete() {
        // An exception from the listener is caught and printed, not rethrown, so it cannot break
        // the login-success path.
        try {
            for (OnLoginListener listener : mOnLoginFlowCompleteListeners) {
                listener.onLoginCompleted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishOkLoginActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    private static boolean isActivityStatusOk(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (activity.isDestroyed())
            return false;
        return true;
    }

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

    /**
     * A user who is already logged in gets the flow callback at once, with no SDK page and no
     * OnLoginListener calls.
     */
    public static void startLoginActivity(Activity activity, OnLoginFlowCompleteListener loginFlowCompleteListener) {
        if (UserUtil.isLogin()) {
            if (loginFlowCompleteListener != null) {
                loginFlowCompleteListener.onLoginFlowCompleted();
            }
        } else {
            startOnKeyLogin(activity, loginFlowCompleteListener);
        }
    }


    public static void handleUserInfo(WbUserModel userInfo) {
        // A null user skips every side effect below.
        if (userInfo == null) {
            return;
        }
        LcsSharedPreferenceUtil.writephonenum(userInfo.getPhone(), FrameworkApp.getInstance());
        // The login type is written as "3" whatever type was actually used.
        LcsSharedPreferenceUtil.writeLoginType("3", FrameworkApp.getInstance());

        // Team name and tag colour are stored only when corps info is present.
        if (userInfo.getCorps() != null) {
            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setTeamStatus(SwitchConstans.TEAM_NAME, userInfo.getCorps().getTeamName(), FrameworkApp.getInstance());
            ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setTeamStatus(SwitchConstans.TEAM_TAG_COLOR, userInfo.getCorps().getTeamTagColor(), FrameworkApp.getInstance());
        }
        // Tracking parameters are set up now and set up again if the user-attribute fetch below
        // succeeds.
        EventTrack.sensorEventInitPubParams();
        // Starts a new push-connection notice with a fresh retry count.
        LoginHandler.noticeService(false);
        // Event 9001 is posted on the default EventBus, and "loginOrout" is sent to the Flutter
        // side with an empty map.
        EventBus.getDefault().post(new ApiEvent(9001, null));
        FlutterBoost.instance().sendEventToFlutter("loginOrout", new HashMap<>());
        UserAttributeHelper.INSTANCE.getUserAttribute(LCSApp.getInstance(), "LoginHandler", (isSuccess) -> {
                    if (isSuccess) {
                        EventTrack.sensorEventInitPubParams();
                    }
                }
        );
    }

    public static void noticeService(boolean isRepeat) {
        // A fresh call resets the shared counter; retries pass true so that the count keeps
        // growing.
        if (!isRepeat) {
            repeatCount = 0;
        }
        final String flag = LoginActivity.class.getSimpleName();
        final String CID = LcsSharedPreferenceUtil.readCID(FrameworkApp.getInstance());

        // Without a stored CID nothing is sent and no retry is made.
        if (TextUtils.isEmpty(CID)) {
            return;
        }
        CommenApi.noticeServicePushConnected(flag, CID, new ResponseCallback() {

            @Override
            public void onSuccess(Object obj) {
                String log = "通知服务器连接成功 == " + obj.toString();
                // A success resets the counter for the next round.
                repeatCount = 0;
            }

            @Override
            public void onFailure(int code, String msg) {
                String log = "通知服务器连接 == " + code + "   :　　" + msg;
                // A failure with code -1001 ends the round with no retry and leaves the counter as
                // it is.
                if (-1001 == code) {
                    return;
                }
                // Example: a fresh call starts at 0. Failures raise the counter to 1, 2 and 3,
                // each followed by a retry, so up to four requests are sent. The fourth failure
                // finds 3, stops and resets the counter to 0.
                if (repeatCount < 3) {
                    repeatCount++;
                    noticeService(true);
                } else {
                    repeatCount = 0;
                }
            }
        });
    }
}

/*
 * Base for tabbed action-bar screens that react to API result codes by reloading, asking for phone
 * verification, logging out or fetching a new token. onReceiverMessageEvent passes each event to
 * dealLoginState, which also refreshes the token when the shared expiry in SylToken.expire has
 * only just passed.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.login.LoginStatusUtil;
import com.sina.licaishi.util.login.SylToken;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarWithTabActivity;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.Date;

public abstract class BaseActionBarWithTabActivity extends SinaBaseActionBarWithTabActivity {

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void getToken() {
        // Requests a new token, tagged with this class's simple name and sent with the device uid;
        // a failure only shows a toast asking the user to refresh, and success needs no handling
        // here.
        CommenApi.getToken(BaseActionBarWithTabActivity.class.getSimpleName(), LcsUtil.getDeviceUid(this), new ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                ToastUtil2.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }

            @Override
            public void onSuccess(Object object) {
            }
        });
    }

    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    
    public void onPause() {
        super.onPause();
    }

    public void onReceiverMessageEvent(ApiEvent action) {
        dealLoginState(action);
    }

    
    public void onResume() {
        super.onResume();
    }

    private void dealLoginState(ApiEvent action) {
        int code = action.getCode();
        // Code 9001 reloads the data and -2004 shows the phone check only when the screen is
        // visible; both return before the logout switch.
        if (code == 9001) {
            // 直接重新加载数据
            reloadData();
            return;
        } else if (code == -2004) {
            if (isBaseActionBarActivityVisible()) {
                LcsUtil.showVerifyPhoneDialog(this);
            }
            return;
        }

        boolean logout = false;
        switch (code) {
            case -1032:
                // 重新获取token
                getToken();
                logout = true;
                break;
            // For -1001 a visitor stops here; otherwise it falls through to the -1031/-1030 case.
            // That case shows the error dialog only when the screen is visible, but sets logout
            // either way.
            case -1001:
                if (UserUtil.isVisitor(code)) {
                    break;
                }
            case -1031:
            case -1030:
                if (isBaseActionBarActivityVisible()) {
                    UserUtil.logout(this);
                    LoginStatusUtil.showErrorTipDialog(this);
                }
                logout = true;
                break;
        }
        // With no logout and no visitor, diff is now minus expiry in milliseconds. A future expiry
        // gives a negative diff and returns; an expiry 5 minutes past gives 300000 / 60000 = 5,
        // under 10, so a token is fetched, while 15 minutes past fetches nothing.
        if (!logout && !UserUtil.isVisitor(code)) {
            //当前还没有注销操作
            if (SylToken.expire != null) {
                long diff = new Date().getTime() - SylToken.expire.getTime();
                if (diff < 0) {
                    return;
                }
                // 认证信息快过期，重新获取token
                if (diff / (1000 * 60) < 10) {
                    getToken();
                }
            }
        }
    }

    public void turn2LoginActivity() {
        // Clears the login, shows a toast saying authorization has expired, then opens the login
        // screen.
        UserUtil.logout(this);
        ToastUtil2.showToast(LCSApp.getInstance(), "授权过期");
        LoginHandler.startLoginActivity(this);
    }

}

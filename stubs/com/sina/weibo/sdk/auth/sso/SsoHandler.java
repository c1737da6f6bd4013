// Stand-in for the Weibo SDK (com.sina.weibo.sdk), the maker's own and not served: signing in goes through the Weibo
// app, which is not on this device, so every attempt fails as "not installed" and no one signs in.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.utils.WbUtils;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        if (listener == null) {
            return;
        }
        if (!WbUtils.isWeiboInstall(activity)) {
            listener.onFailure(new WbConnectErrorMessage("not_installed", "微博客户端未安装"));
        } else {
            // Even where a Weibo app is found, the stand-in cannot reach it.
            listener.cancel();
        }
    }

    /** No sign-in was started, so there is no result to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

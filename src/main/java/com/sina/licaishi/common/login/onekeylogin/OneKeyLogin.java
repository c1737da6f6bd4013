/*
 * Initialises the one-key login SDK against the app-wide FrameworkApp instance with debug mode
 * off; the status callback only builds a message string from the code and result.
 */
package com.sina.licaishi.common.login.onekeylogin;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.pelrezo.framework.FrameworkApp;

public class OneKeyLogin {
    public static void init(){
        OneKeyLoginManager.getInstance().setDebug(false);
        // 初始化sdk
        OneKeyLoginManager.getInstance().init(FrameworkApp.getInstance(), "YOUR_SHANYAN_APP_ID",new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                String s = "初始化code=" + code + "result==" + result;

            }
        });
    }
}

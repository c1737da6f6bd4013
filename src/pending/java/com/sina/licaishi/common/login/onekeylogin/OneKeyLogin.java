package com.sina.licaishi.common.login.onekeylogin;

import com.chuanglan.shanyan_sdk.a_2;
import com.chuanglan.shanyan_sdk.f.d;
import com.pelrezo.framework.FrameworkApp;

public class OneKeyLogin {
    /**
     * Initialisation uses the application instance from FrameworkApp, so it can run before any
     * Activity exists.
     */
    public static void init(){
        a_2.b().g(false);
        // 初始化sdk
        a_2.b().c(FrameworkApp.getInstance(), "YOUR_SHANYAN_APP_ID",new d() {
            @Override
            public void getInitStatus(int code, String result) {
                String s = "初始化code=" + code + "result==" + result;

            }
        });
    }
}

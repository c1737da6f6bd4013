/*
 * ARouter provider contract through which the quote module asks the host app for login state,
 * permission, user id, common request parameters and headers, a config string and the running app
 * variant.
 */
package com.sina.lcs.lcs_quote_service.arouter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface ILcsQuotationService extends IProvider {
    // 本地型号
    int LCS_APP = 0;
    // VIP型号
    int LCS_APP_VIP = 1;
    // 各类收费，登录相关的信息.
    void setBannerClick(View view, String url);
    boolean isLogin(Context context);
    boolean hasBsPermission();
    HashMap<String, String> getCommenParams();
    HashMap<String, String> getHeaderParams();
    String getdiscoverConfig();
    String getUserId();
    int getTargetApp();
}

/*
 * Declares the share service the host app supplies through ARouter; LcsShareInitHelper looks it
 * up, derives its VIP flag from getTargetApp, and falls back to a do-nothing implementation when
 * none is found.
 */
package com.sina.licaishi.lcs_share;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface ILcsShareService extends IProvider {

    void action(String key, Map args);

    void lcs_more_function(String message);

    void test(String msg);

    int getTargetApp();

    boolean isAdminUser(Context context);

    String getFr();

    boolean openChannelUrlShare(Context context);

    boolean openInviteUrlSahre(Context context);

    boolean openCircleUrlSahre(Context context);

    boolean openPHBUrlSahre(Context context);
}

/*
 * Routed share-module service that answers switch queries and returns fixed values. Each of the
 * four URL-share methods reads one SwitchConstans key through LcsSharedPreferenceUtil.isOpen. The
 * admin check is passed on to ModuleProtocolUtils, and action, test, lcs_more_function and init
 * are left empty.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.lcs_share.ILcsShareService;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.Map;

/**
 * ARouter registers this class under this path, and callers look the service up by that path
 * string, so renaming it breaks the lookup.
 */
@Route(path = "/share/helpservice", name = "分享模块服务")
public class LcsShareServiceImpl implements ILcsShareService {

    @Override
    public void action(String s, Map map) {

    }

    @Override
    public boolean openChannelUrlShare(Context mContext) {
        return LcsSharedPreferenceUtil.isOpen(SwitchConstans.ChannelUrlShare, mContext);
    }

    @Override
    public boolean openCircleUrlSahre(Context mContext) {
        return LcsSharedPreferenceUtil.isOpen(SwitchConstans.CircleUrlShare, mContext);
    }

    @Override
    public boolean openInviteUrlSahre(Context mContext) {
        return LcsSharedPreferenceUtil.isOpen(SwitchConstans.InviteUrlShare, mContext);
    }

    @Override
    public boolean openPHBUrlSahre(Context mContext) {
        return LcsSharedPreferenceUtil.isOpen(SwitchConstans.PHBUrlShare, mContext);
    }

    @Override
    public boolean isAdminUser(Context mContext) {
        return ModuleProtocolUtils.isAdminUser(mContext);
    }

    @Override
    public void test(String test) {

    }

    @Override
    public String getFr() {
        // Constant fr value that is handed to any caller asking for it; it does not depend on the
        // context or the user.
        return "syl_speed_android";
    }

    @Override
    public int getTargetApp() {
        // Always 0: the target-app value does not vary at runtime.
        return 0;
    }

    @Override
    public void lcs_more_function(String annotation) {

    }

    @Override
    public void init(Context context) {

    }
}

/*
 * Implements the quotation module's service contract, answering from this app's API helpers, user
 * state, database and banner click handling. No state is held here; each call reads current
 * values. getUserId falls back to a device id for visitors, so quotation requests carry an
 * identifier even when no user is logged in.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.lcs.lcs_quote_service.arouter.ILcsQuotationService;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.ui.view.listener.BannerClickListenerUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

import java.util.HashMap;

@Route(path = "/lcs/quotation/helpservice", name = "行情模块服务")
public class LcsQuotationServiceImpl implements ILcsQuotationService {

    @Override
    public void init(Context context) {

    }

    @Override
    public HashMap<String, String> getCommenParams() {
        return ApiUtil.getCommenParams();
    }

    @Override
    public HashMap<String, String> getHeaderParams() {
        return ApiUtil.getHeaderParams();
    }

    /**
     * Visitors get the device id and logged-in users get their user id. Both come from the
     * framework application instance, not a passed context.
     */
    @Override
    public String getUserId() {
        if(UserUtil.isVisitor()){
            return SylDeviceId.Companion.getDeviceId((FrameworkApp.getInstance()));
        }
        return UserUtil.getUId(FrameworkApp.getInstance());
    }

    @Override
    public boolean isLogin(Context context) {
        return ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().isLogin(context);
    }

    /**
     * Builds the banner click handler from the view's own context and the given url.
     */
    @Override
    public void setBannerClick(View view, String url) {
        new BannerClickListenerUtils().getBannerClickListener(view.getContext(), view, url);
    }

    @Override
    public int getTargetApp() {
        return 0;
    }

    @Override
    public boolean hasBsPermission() {
        return false;
    }

    /**
     * Returns the common-data entry stored under key 25 in the DBManager singleton.
     */
    @Override
    public String getdiscoverConfig() {
        return DBManager.getInstance().getCommonData(25);
    }

}

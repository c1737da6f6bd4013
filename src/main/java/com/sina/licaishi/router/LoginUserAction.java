/*
 * Answers a router request with the current user's login data. It gathers tokens, ids, profile
 * fields, device id, app version and market channel into a new map and returns it as the
 * RouterResult params. The incoming params are never read. Some values are looked up with the
 * passed context, others with the LCSApp instance.
 */
package com.sina.licaishi.router;

import android.content.Context;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.lcs_router.RouterAction;
import com.sina.licaishi.lcs_router.RouterResult;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi.util.deviceid.SylDeviceId;

import java.util.HashMap;

public class LoginUserAction extends RouterAction {

    @Override
    public RouterResult invoke(Context context, HashMap<String, Object> params) {

        // The access token and most later fields use LCSApp.getInstance(); uid, name, icon and
        // device id use the passed context.
        String token = UserUtil.getApiAccessToken(LCSApp.getInstance());
        String uid = UserUtil.getUId(context);
        String name = UserUtil.getUserName(context);
        String icon = UserUtil.getUserImage(context);
        String device_id = SylDeviceId.Companion.getDeviceId(context);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("userName",name);
        paramsMap.put("userId", uid);
        paramsMap.put("userIcon", icon);
        paramsMap.put("deviceId",device_id);
        paramsMap.put("isVisitor", UserUtil.isVisitor());

        // s_uid and wx_uid are added only when user info and its user both exist; otherwise those
        // keys are absent rather than mapped to null.
        if (UserUtil.getUserInfo(LCSApp.getInstance()) != null && UserUtil.getUserInfo(LCSApp.getInstance()).getUser() != null) {
            paramsMap.put("s_uid", UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getS_uid());
            paramsMap.put("wx_uid", UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getWx_unionid());
        }

        // Fixed client identifier.
        paramsMap.put("fr", "syl_speed_android");
        paramsMap.put("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
        paramsMap.put("token_fr",UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
        paramsMap.put("channel", SylMarketChannel.getMarketChannel());
        paramsMap.put("client_token", UserUtil.getToken(LCSApp.getInstance()));
        // account_id comes from getMatchTradeId.
        paramsMap.put("account_id", UserUtil.getMatchTradeId(LCSApp.getInstance()));
        paramsMap.put("match_time", SwitchConstans.PLAY_TIME);

        String matchId = "LoginUserAction account_id: " + UserUtil.getMatchTradeId(LCSApp.getInstance());

        // A fixed Referer value is sent with the params.
        paramsMap.put("Referer", "http://app.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://app.example/admin/iframe/tree.IO.CDproxy.html");


        return new RouterResult.Build().setParams(paramsMap).build();
    }
}

/*
 * Builds mini-program page paths that carry the app's tracking parameters: market channel,
 * business id, OS, app version, device id and ad account id. A lazily created singleton holds a
 * table from channel names to numeric codes. The business-id lookup takes a channel but returns
 * one fixed value.
 */
package com.sina.licaishi.util.channels;

import android.text.TextUtils;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.sina.licaishi.util.popu.PopularizeManager;
import com.pelrezo.framework.FrameworkApp;

import java.util.HashMap;

public class MiniProgramConfig {
    /**
     * Assigned only by getInstance, inside the class lock.
     */
    public static MiniProgramConfig mInstance;

    /**
     * Table from channel name to code, built by a double-brace initializer as an anonymous HashMap
     * subclass; the last four store channels share one code.
     */
    HashMap<String,String> mpMap = new HashMap<String,String>(){
        {
            put("bdys-1","10256");
            put("bdys-2","10257");
            put("bdys-3","10260");
            put("bdys-4","10261");
            put("bdys-5","10264");
            put("bdys-6","10265");
            put("bdys-7","10268");
            put("bdys-8","10269");
            put("jrtt-1","10272");
            put("jrtt-2","10273");
            put("jrtt-3","10276");
            put("jrtt-4","10277");
            put("jrtt-5","10280");
            put("jrtt-6","10281");
            put("jrtt-7","10284");
            put("jrtt-8","10285");
            put("huawei","10288");
            put("oppo","10289");
            put("vivo","10290");
            put("xiaomi","10291");
            put("baidu","10336");
            put("yingyongbao","10336");
            put("meizu","10336");
            put("wandoujia","10336");
        }
    };

    private MiniProgramConfig(){
        super();
    }

    /**
     * Double-checked creation. The outer test skips the lock once the instance exists. The inner
     * test stops a thread that waited on the lock from building a second instance.
     */
    public static MiniProgramConfig getInstance(){
        if(null == mInstance){
            synchronized (MiniProgramConfig.class) {
                if(null == mInstance){
                    mInstance = new MiniProgramConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null or empty path gives "". The parameters start with "&" when path already has a query
     * and with "?" when it has none. For example, "pages/a?x=1" becomes
     * "pages/a?x=1&channel=huawei&bid=10436&os=Android&...", and "pages/a" becomes
     * "pages/a?channel=huawei&...".
     */
    public String formatWMPPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Each value is appended exactly as returned, with no URL encoding. The channel, device id
        // and ad account id are read fresh on every call.
        return new StringBuilder(path)
                .append(path.contains("?") ? "&channel=" : "?channel=").append(SylMarketChannel.getMarketChannel())
                .append("&bid=").append(getBid())
                .append("&os=").append(("Android"))
                .append("&fc_v=").append(AppEnvironment.getAppVersion(LCSApp.getInstance()))
                .append("&deviceid=").append(SylDeviceId.Companion.getDeviceId(FrameworkApp.getInstance()))
                .append("&ad_account_id=").append(PopularizeManager.getInstance().getmAdAccountId())
                .toString();
    }

    public String getBid() {
        return getBid(SylMarketChannel.getMarketChannel());
    }

    /**
     * Ignores channel and returns "10436" for any input, so getBid() and getBid(x) always give the
     * same result.
     */
    public String getBid(String channel) {
        String bid = "10436";
        return bid;
    }
}

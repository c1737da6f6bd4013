/*
 * Routes a Weex JS call to a native screen: the last path segment of urlStr picks a RouterEnum
 * value, and the matching branch reads typed values from param and passes them to navigation
 * helpers. The context is taken from the Weex instance on the first call and kept for later calls.
 * An unknown name logs and returns; a branch whose values are missing or of the wrong type does
 * nothing.
 */
package com.sina.licaishi.weex.module.base;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.weex.RouterEnum;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.common.WXModule;

public class WxRouterModule extends WXModule {

    public static final String TAG = "WxRouterModule";

    /**
     * Filled lazily on the first route call and reused afterwards.
     */
    private Context context;
    public static final String LZCJ = "LZCJ://";

    @JSMethod
    public void routerWithURLStr(String urlStr, Map<String, Object> param) {
        if (context == null) {
            context = mWXSDKInstance.getContext();
        }
        String apiName = urlStr.substring(urlStr.lastIndexOf('/') + 1);
        RouterEnum router = RouterEnum.getRouterByName(apiName);
        if (router == null) {
            Log.e(TAG, "无法找到" + apiName + "，检查apiName拼写");
            return;
        }
        switch (router) {
            case BANNER:
                Object routeObj = param.get("route");
                Object positionObj = param.get("position");
                // Both type checks must pass: route must be a fastjson JSONObject and position a
                // boxed Integer, otherwise no navigation happens.
                if (routeObj instanceof JSONObject && positionObj instanceof Integer) {
                    TalkTopModel route = JSON.toJavaObject((JSONObject) routeObj, TalkTopModel.class);
                    if (route != null) {
                        int position = (int) positionObj;
                        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().BannerClickListenerInvoke(context, route, 1, "", position);
                    }
                }
                break;
            case QUOTE:
                Object cObject = param.get("symbol");
                if (cObject instanceof String) {
                    String condition = (String) cObject;
                    StockDetailNavHelper.startStockDetailActivity(context, condition);
                }
                break;
            case SEARCH:
                // SEARCH reads nothing from param and always opens the search with scope "ALL".
                ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol()
                        .turntosearch(context, "ALL");
                break;
            case SUGGEST_WEB: {
                Object soObject = param.get("url");
                Object soidObject = param.get("relation_id");
                if (soObject instanceof String) {
                    String url = (String) soObject;
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("base_url", url);
                    map.put("title", "爱选股");
                    map.put("show_share", false);
                    // Here relation_id is forwarded only when it arrives as an Integer, converted
                    // to text; a String id is dropped.
                    if (soidObject != null && soidObject instanceof Integer) {
                        map.put("relation_id", soidObject.toString());
                    }
                    ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().turnToLinkDetailActivity(context, map);
                }
                break;
            }
            case VIDEO_DETAIL:
                Object videoIdObject = param.get("from");
                Object videoAuthorObject = param.get("authorId");
                Object videoIdprevVideoObject = param.get("prevValue");
                // All three values must be Strings; if any is missing or of another type, nothing
                // opens.
                if (videoIdObject instanceof String && videoAuthorObject instanceof String && videoIdprevVideoObject instanceof String) {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsMoreVideoActivity(context, (String) videoIdObject, (String) videoAuthorObject, (String) videoIdprevVideoObject);
                }
                break;
            case VIDEO_AUTHOR:
                Object videoAuthor_Object = param.get("authorId");
                if (videoAuthor_Object instanceof String) {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, (String) videoAuthor_Object);
                }
                break;
            case WEBVIEW: {
                Object webObject = param.get("url");
                Object idObject = param.get("news_id");
                if (webObject instanceof String) {
                    String url = (String) webObject;
                    Map<String, Object> map = new HashMap<>();
                    map.put("base_url", url);
                    map.put("title", "爱选股");
                    map.put("show_share", false);
                    // Unlike SUGGEST_WEB, news_id is accepted as either String or Integer and
                    // stored as text in both cases, e.g. 123 becomes "123".
                    if (idObject instanceof String) {
                        map.put("relation_id", idObject);
                    }
                    if (idObject instanceof Integer) {
                        map.put("relation_id", idObject.toString());
                    }
                    ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().turnToLinkDetailActivity(context, map);
                }
                break;
            }
            case TWENTY_SEVEN:
                Object seven_Object = param.get("id");
                if (seven_Object instanceof String) {
                    // The id is checked to be a String but passed on as the untouched Object.
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToSevenTwentyActivity(context, seven_Object);
                }
                break;
        }
    }

}

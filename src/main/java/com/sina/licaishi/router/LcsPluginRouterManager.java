/*
 * Builds RouterRequests for named plugin providers and sends them through the RouterManager
 * singleton, handing back the RouterResult. Each call pairs a provider with an action.
 * courseAction goes to coursePlugin, and CommonStockContestAction goes to stockContestProvider
 * together with a window id.
 */
package com.sina.licaishi.router;

import android.content.Context;

import com.sina.licaishi.lcs_router.RouterManager;
import com.sina.licaishi.lcs_router.RouterRequest;
import com.sina.licaishi.lcs_router.RouterResult;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.HashMap;

public class LcsPluginRouterManager {

    /**
     * 登录“事件”
     */
    public static final String LOGIN_SUCCESS_EVENT = "login_success_event";

    // 定义所有的Action
    private static final String COURSE_PLUGIN_ACTION = "courseAction";

    private static final String COURSE_PLUGIN_PROVIDER = "coursePlugin";
    private static final String STOCK_CONTEST_PROVIDER = "stockContestProvider";

    private static final String STOCK_CONTEST_ACTION = "CommonStockContestAction";


    /**
     * 调用courseProvider
     */
    private static RouterResult callCoursePluginProvider(Context context, String action,
                                                         HashMap<String, Object> params) {
        // The provider key comes first and selects the target; the action picks the entry inside
        // it.
        RouterRequest.Builder builder = new RouterRequest.Builder(COURSE_PLUGIN_PROVIDER, action);
        RouterRequest routerRequest = builder.data(params).build();
        RouterResult result = RouterManager.getInstance().router(context, routerRequest);
        return result;
    }

    /**
     * 测试插件方法
     */
    public static void callCoursePluginTestAction(Context context) {
        // Sends no data and shows the result's value as text in a toast; nothing is shown when the
        // result is null.
        RouterResult result = callCoursePluginProvider(context, COURSE_PLUGIN_ACTION, null);
        if (result != null) {
            ToastUtil2.show(result.getValue().toString());
        }
    }

    /**
     * vWindowId is carried as value1, separate from the map sent as data.
     */
    public static RouterResult callStockContestPluginAction(Context context, String vWindowId, HashMap<String, Object> map) {
        return callStockContestPluginProvider(context, STOCK_CONTEST_ACTION,vWindowId,map);
    }

    private static RouterResult callStockContestPluginProvider(Context context, String action, String vWindowId, HashMap<String, Object> params) {
        // Same request shape as the course call, plus value1.
        RouterRequest.Builder builder = new RouterRequest.Builder(STOCK_CONTEST_PROVIDER, action).value1(vWindowId);
        RouterRequest routerRequest = builder.data(params).build();
        RouterResult result = RouterManager.getInstance().router(context, routerRequest);
        return result;
    }

}

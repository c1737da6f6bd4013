/*
 * Startup wiring for the app's feature modules. It initialises each module helper against the
 * application instance, registers a host provider with the router, and installs protocol
 * implementations on the base app. The module helpers are initialised in the fixed order written,
 * each with the same false flag.
 */
package com.sina.licaishi.util.component;

import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper;
import com.sina.lcs.quotation.LcsQuotationInitHelper;
import com.sina.licaishi.lcs_router.RouterManager;
import com.sina.licaishi.lcs_share.LcsShareInitHelper;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.moduleprotocalimp.CircleProtocolImp;
import com.sina.licaishi.moduleprotocalimp.CommonModuleProtocolImp;
import com.sina.licaishi.moduleprotocalimp.QuotationNavigator;
import com.sina.licaishi.router.LcsHostProvider;
import com.sina.licaishilibrary.BaseApp;
import com.pelrezo.framework.FrameworkApp;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.LcsCourseHelper;

public class ComponentManager {


    public static void initComponent(){
        MockTradeInitHelper.init(FrameworkApp.getInstance(),false);
        LcsIntegralStoreInitHelper.init(FrameworkApp.getInstance(),false);
        LcsShareInitHelper.init(FrameworkApp.getInstance(),false);
        // initShare is called on the share helper's instance right after that helper's init.
        LcsShareInitHelper.getInstance().initShare();
        LcsQuotationInitHelper.init(FrameworkApp.getInstance(),false);
        // The quotation navigator is set after the quotation module's init.
        LcsQuotationInitHelper.setLcsQuotationNavigator(new QuotationNavigator());
        // The course module takes two calls, LcsCourseHelper.init and then CourseInitHelper.init2,
        // in this order.
        LcsCourseHelper.init(FrameworkApp.getInstance(), false);
        CourseInitHelper.init2(FrameworkApp.getInstance(), false);
    }

    /**
     * 初始化路由相关
     */
    public static void initRouter(){
        RouterManager lcsRouterManager = getLcsRouterManager();
        // Registers the host provider on the router singleton under the key "hostProvider";
        // lookups must use the same key.
        lcsRouterManager.registerProvider("hostProvider", new LcsHostProvider());
    }

    public static RouterManager getLcsRouterManager() {
        return RouterManager.getInstance();
    }

    public static void initComm(BaseApp app){
        // Sets app's common-module and circle protocol implementations, replacing whatever it held
        // before.
        app.setCommonModuleProtocol(new CommonModuleProtocolImp());
        app.setCircleProtocol(new CircleProtocolImp());
    }
}

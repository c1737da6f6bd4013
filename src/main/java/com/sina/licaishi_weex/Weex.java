/*
 * Sets up the Weex SDK for the app through one static call. It stores the server id and debug flag
 * in public statics, then starts the engine with a shared config, registers the caller's modules
 * and components, registers the BindingX plugin and finally initializes the bundle manager.
 */
package com.sina.licaishi_weex;

import android.app.Application;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.sina.licaishi_weex.adapter.ImageAdapter;
import com.sina.licaishi_weex.manager.WeexBundleManager;

import java.util.Map;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.common.WXException;
import org.apache.weex.common.WXModule;
import org.apache.weex.ui.component.WXComponent;

public class Weex {
    public static int SERVER_ID;
    public static boolean IS_DEBUG;
    /**
     * Built once when the class loads, and carries the custom image adapter into engine
     * initialization.
     */
    public static InitConfig initConfig = new InitConfig.Builder()
            .setImgAdapter(new ImageAdapter())
            .build();

    private Weex() {
    }

    public static void init(Application base, int serverId,
                            boolean isDebug, Map<String, Class<? extends WXModule>> modules,
                            Map<String, Class<? extends WXComponent>> components) {
        SERVER_ID = serverId;
        IS_DEBUG = isDebug;
        WXSDKEngine.initialize(base, initConfig);
        // One try block covers both loops, so a WXException from any registration skips the
        // registrations after it, but init still goes on. Null or empty maps are skipped.
        try {
            if (modules != null && modules.entrySet().size() > 0) {
                for (Map.Entry<String, Class<? extends WXModule>> entry : modules.entrySet()) {
                    WXSDKEngine.registerModule(entry.getKey(), entry.getValue());
                }
            }
            if (components != null && components.entrySet().size() > 0) {
                for (Map.Entry<String, Class<? extends WXComponent>> entry : components.entrySet()) {
                    WXSDKEngine.registerComponent(entry.getKey(), entry.getValue());
                }
            }
        } catch (WXException e) {
            e.printStackTrace();
        }
        //插件注册
        try {
            // This call has its own try block, so a BindingX failure does not prevent the bundle
            // manager from being initialized.
            BindingX.register();
        } catch (WXException e) {
            e.printStackTrace();
        }

        // Runs last, after the engine and plugins are set up, with the same server id that was
        // stored above.
        WeexBundleManager.getInstance().init(base, serverId);
    }

}

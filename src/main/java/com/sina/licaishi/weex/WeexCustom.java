/*
 * Holds the custom Weex module classes keyed by the name JS code uses to reach them, plus a
 * component map. Both maps are built in a static initializer when the class first loads, and the
 * component map stays empty.
 */
package com.sina.licaishi.weex;

import com.sina.licaishi.weex.module.WXCommonModule;
import com.sina.licaishi.weex.module.base.QuoteModule;
import com.sina.licaishi.weex.module.base.RequestModule;
import com.sina.licaishi.weex.module.base.SensorModule;
import com.sina.licaishi.weex.module.base.WXCustomModalModule;
import com.sina.licaishi.weex.module.base.WxRouterModule;

import java.util.HashMap;

import org.apache.weex.common.WXModule;
import org.apache.weex.ui.component.WXComponent;

public class WeexCustom {
    /**
     * Created empty and never filled in this class.
     */
    public static HashMap<String, Class<? extends WXComponent>> components;

    public static HashMap<String, Class<? extends WXModule>> modules;

    static {
        components = new HashMap<>();
        // Anonymous HashMap subclass filled by an instance initializer; each key is the module
        // name called from JS, so "modal" resolves to the custom modal module and "request" to
        // RequestModule.
        modules = new HashMap<String, Class<? extends WXModule>>() {{
            put("request", RequestModule.class);
            put("SensorModule", SensorModule.class);
            put("QuoteModule", QuoteModule.class);
            put("modal", WXCustomModalModule.class);
            put("WXRouter", WxRouterModule.class);
            put("WXCommonModule", WXCommonModule.class);
        }};
    }
}

/*
 * Forwards analytics events from Weex pages to EventReporter. When an event has both v1_isfirst
 * and v1_element_content, v1_isfirst is rewritten to "1" the first time that content string is
 * seen and to "0" after that, with the content string stored in preferences as the key.
 */
package com.sina.licaishi.weex.module.base;

import com.reporter.EventReporter;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.PreferenceUtil;

import java.util.HashMap;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.common.WXModule;

/**
 * weex 神策埋点
 */
public class SensorModule extends WXModule {
    public static final String weex_load_success = "weex_load_success";
    public static final String weex_render_error = "weex_render_error";

    @JSMethod()
    public void trackEvent(String eventName, HashMap<String, String> attr) {
        // Both keys are required; for content "x", the first call stores "x" and sends "1", and
        // later calls send "0". The map passed in is changed in place.
        if (attr.containsKey("v1_isfirst") && attr.containsKey("v1_element_content")) {
            if (!PreferenceUtil.contains(FrameworkApp.getInstance(), attr.get("v1_element_content"))) {
                attr.put("v1_isfirst", "1");
                PreferenceUtil.put(FrameworkApp.getInstance(), attr.get("v1_element_content"), 1);
            } else {
                attr.put("v1_isfirst", "0");
            }
        }
        // The event is tracked whether or not the first-time rewrite ran.
        EventReporter.getInstance().track(eventName, attr);
    }
}

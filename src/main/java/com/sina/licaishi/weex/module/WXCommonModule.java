/*
 * Links the native tab-refresh signal with a Weex page through EventBus. The constructor
 * subscribes the module, JS stores a callback with setTabRefreshClickCallback, and each
 * TabRefreshClickEvent then calls that callback on the main thread. JS reports that refreshing is
 * done with setTabRefreshFinish, which posts a string event. onActivityDestroy unsubscribes and
 * drops the callback.
 */
package com.sina.licaishi.weex.module;

import com.sina.licaishi_weex.event.WxEvent;

import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXCommonModule extends WXModule {
    /**
     * Set from JS and reused for every click event until the activity is destroyed.
     */
    private JSCallback tabRefreshClickCallback;

    public WXCommonModule() {
        // Each instance subscribes itself, so onActivityDestroy must unregister it or the bus
        // keeps delivering to a stale module.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        EventBus.getDefault().unregister(this);
        tabRefreshClickCallback = null;
    }

    @JSMethod
    public void setTabRefreshClickCallback(JSCallback callback) {
        tabRefreshClickCallback = callback;
    }

    @JSMethod
    public void setTabRefreshFinish() {
        // Posts a plain String event; only subscribers that take String receive it.
        EventBus.getDefault().post("MineRefreshComplete");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabRefreshClickEvent(WxEvent.TabRefreshClickEvent event) {
        // Null before JS registers a callback and after destroy; invokeAndKeepAlive lets the same
        // callback fire again on later clicks, with an empty string as its payload.
        if (tabRefreshClickCallback != null)
            tabRefreshClickCallback.invokeAndKeepAlive("");
    }

    @JSMethod
    public void changeStatusBarStyle(String flag) {

    }

    @JSMethod
    public void getAppInfo(JSCallback callback) {
    }

    @JSMethod
    public void addOption(Map<String, String> data, JSCallback callback) {
    }

    @JSMethod
    public void isOption(String key, String value, JSCallback callback) {
    }

    @JSMethod
    public void isTestEnv(JSCallback callback) {
    }
}

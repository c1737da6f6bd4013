// Stand-in for Apache Weex (org.apache.weex), which no registry serves: the engine's start-up and registry. Its
// JavaScript engine cannot run here, so registered modules and components are never called.
package org.apache.weex;

import android.app.Application;
import android.text.TextUtils;

import org.apache.weex.common.WXException;
import org.apache.weex.common.WXModule;
import org.apache.weex.ui.component.WXComponent;

public class WXSDKEngine {
    /** A module that is told when its page goes away. */
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }

    public static void initialize(Application application, InitConfig config) {
    }

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        check(name, moduleClass);
    }

    public static void registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        check(type, componentClass);
    }

    /** Restarts the engine, as after switching to a debug server. */
    public static void reload() {
    }

    private static void check(String name, Class<?> type) throws WXException {
        if (TextUtils.isEmpty(name) || type == null) {
            throw new WXException("cannot register " + type + " as \"" + name + "\"");
        }
    }
}

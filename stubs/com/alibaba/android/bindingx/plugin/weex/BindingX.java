// Stand-in for BindingX's Weex plugin (com.alibaba.android.bindingx), which no registry serves: registers the plugin's
// module with Weex, whose pages never run here.
package com.alibaba.android.bindingx.plugin.weex;

import org.apache.weex.common.WXException;

public final class BindingX {
    private BindingX() {
    }

    public static void register() throws WXException {
    }
}

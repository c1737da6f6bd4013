// Stand-in for Apache Weex (org.apache.weex), which no registry serves: what a page's host hears about its render.
package org.apache.weex;

import android.view.View;

public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errorCode, String msg);
}

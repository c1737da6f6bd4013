// Stand-in for Apache Weex (org.apache.weex), which no registry serves: a native module that pages call; it follows its
// page's activity.
package org.apache.weex.common;

import org.apache.weex.WXSDKInstance;

public abstract class WXModule {
    /** The page this module serves. */
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResume() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }
}
